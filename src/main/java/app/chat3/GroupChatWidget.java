/*
 * Runs the group chat screen. It shows the message list, input bar, gift panel, banners, pinned
 * and arrival effects and news ticker, and passes user actions to a GroupChatPresenter that holds
 * the chat and pending lists. New chats arrive through addChats. When the list sits near the
 * bottom they are appended at once. Otherwise they wait in the presenter's pending list until
 * appendPendingChats runs, which happens on scrolling back down or tapping the new-message or
 * mention tip. The scroll listeners, the layout listener and addChats share the autoScroll and
 * scrolledAway flags and the flag passed to presenter.setCanFlush. getPresenter must have created
 * the presenter before onCreateContent runs, because that method uses it without a null check.
 */
package app.chat3;

import app.ui.NormalClickListener;

import click.ClickGuard;

import app.mention.LayoutMentionRenderer;
import app.mention.DelegatingMentionRenderer;
import app.mention.MentionUser;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.dialog.GeneralDialog;
import com.app.dialog.GeneralDialogListenerDefaults;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.view.ChatScrollLayoutManager;
import com.bravatro.kiwi.view.FastReplyListView;
import com.bravatro.kiwi.view.MemberComingView;
import com.bravatro.kiwi.view.TopMessageView;
import com.bravatro.kiwi.view.news.TVNewsView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import osb.yzxo.pnckmh.R;
import osb.yzxo.pnckmh.ranking.GroupRankingDialog;

import app.ui.dialog.UserCategoryDialog;
import dialogs.RedPacketDialog;
import dialogs.RedPacketHelper;
import record.RecordCallback;
import record.RecordCallbackDefaults;

import app.chat.group.GroupChatPresenter;
import app.chat.group.GroupChatView;
import app.api.ApiFactory;
import app.gift.ui.GiftViewUtils;
import app.chat.ui.GiftComboHelper;
import app.chat.ui.ChatViewUtil;
import cutout.CutoutManager;
import call.dialog.CallDialogManager;
import voicesend.VoiceSendController;
import voicesend.VoiceSendCallbackAdapter;
import chat.sendvoice.RecordErrorCode;
import chat.sendvoice.ChatSource;
import app.permission2.PermissionHelper;
import app.permission2.PermissionRequester;
import app.ui.adapter.BannerImageAdapter;
import chat.input.MoreItemAdapter;
import menu.CategoryItem;
import com.braletia.chatinputau.voice.AudioRecorder;
import chatinput.ChatInputDefaults;
import app.thread.AppExecutors;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * Implements GroupChatView so the presenter can push list changes, tips, dialogs and menus back.
 * Most of these callbacks post their UI work to the RecyclerView or the main thread rather than
 * touching views directly.
 */
public class GroupChatWidget extends BaseWidget implements GroupChatView {
	public DelegatingMentionRenderer mentionHelper;
	public SnqkGroupRecyclerView recyclerView;
	public View titleLayout;
	public TopMessageView topMessageView;
	public MemberComingView memberComingView;
	public ImageView contributeAvatarView;
	public ImageView fortuneBoxView;
	public ImageView chatBgView;
	public TVNewsView tvNewsView;
	public FastReplyListView fastReplyListView;
	public TextView atOwnView;
	public ChatInput2 chatInput;
	public GeneralDialog kickDialog;
	public AudioRecorder voiceRecorder;
	public UserCategoryDialog userPopupDialog;
	/**
	 * Position of the chat last passed to showRedPacket. The receive dialog's open callback reads
	 * this field, not its own argument, so a later showRedPacket call changes which position gets
	 * opened.
	 */
	public int clickedPosition;
	public GiftView giftView;
	public ChatAdapter adapter;
	public GroupRankingDialog rankingDialog;
	public Banner bannerView;
	public BannerImageAdapter bannerAdapter;
	public View bannerContainer;
	public GroupChatPresenter presenter;
	public ImagePresenter imageLoader;

	@Override
	public void onActionFinished() {
	}

	public GroupChatWidget(Context context) {
        super(context);
    }

    public GroupChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// A pull-down on the refresh layout asks the presenter for older history.
		// requestDataFinish later stops the refresh animation.
		presenter.loadHistory();
	}

	@Override
	public void onCreateContent() {
		// Registers with EventBus here and unregisters in onDestroy, so the red-packet event
		// handler only gets events while the widget lives.
		loadLayout(R.layout.group_chat_widget_ggin);
		EventBus.getDefault().register(this);
		chatInput = findViewById(R.id.chat_input);
		smartRefreshLayout = findViewById(R.id.refreshLayout);
		// Load-more is turned off, so the refresh layout only pulls from the top, which means
		// older history.
		smartRefreshLayout.setEnableLoadMore(false);
		recyclerView = findViewById(R.id.recyclerview);
		// The custom layout manager reports finished layout passes to layoutListener. That
		// listener re-arms autoScroll and the flush flag after a layout.
		scrollLayoutManager = new ChatScrollLayoutManager(getContext());
		scrollLayoutManager.setLayoutListener(layoutListener);
		recyclerView.setLayoutManager(scrollLayoutManager);
		giftView = findViewById(R.id.giftview);
		topMessageView = findViewById(R.id.tmv_message_top_view);
		memberComingView = findViewById(R.id.mcv_coming);
		contributeAvatarView = findViewById(R.id.iv_top_right_contribute_avatar);
		fortuneBoxView = findViewById(R.id.iv_top_right_fortune_box);
		chatBgView = findViewById(R.id.iv_chat_bg);
		tvNewsView = findViewById(R.id.tvNewsView);
		titleLayout = findViewById(R.id.layout_title);
		fastReplyListView = findViewById(R.id.fast_reply_list_view);
		atOwnView = findViewById(R.id.tv_at_own);
		bannerView = findViewById(R.id.banner);
		bannerContainer = findViewById(R.id.fl_bannner);
		RecyclerView rvImage = findViewById(R.id.rv_image);
		chatInput.setRvImage(rvImage);
		// With no client config, the emoticon keywords and keyword length limit are simply not set
		// on the input.
		ClientConfigP config = presenter.getClientConfig();
		if (config != null) {
			chatInput.setEmoticonKeywords(config.getEmoticon_keywords());
			chatInput.setKeyword_max_length(config.getKeyword_max_length());
		}
		CutoutManager.getInstance().fitCutout(mActivity, titleLayout);
		ScreenUtils.keepBright(getActivity());
	}

	@Override
	public void onChatUpdated(final Chat message) {
		updateInputForChat(message);
		// A pinned chat (top == 1) clears the draft here. onChatSent does the reverse and clears
		// it only for chats whose top is not 1.
		if (message.getTop() == 1) {
			if (chatInput != null) {
				chatInput.setContent("");
			}
		}
	}

	public final void updateInputForChat(Chat message) {
		if (chatInput != null && message != null) {
			// Any non-text chat turns the input's switch off. A text chat leaves the switch as it
			// is.
			if (!message.isText()) {
				chatInput.setSwitchChecked(false);
			}
		}
	}

	public View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			// Fires only when the view's height changes, for example when the keyboard resizes the
			// window. A change in width alone is ignored.
			if (bottom - top != oldBottom - oldTop) {
				scheduleScrollToBottom();
			}
		}
	};

	public void scheduleScrollToBottom() {
		// Waits 100 ms so the pending layout can settle first. It skips the scroll when the list
		// cannot move further down, either because it is already at the end or because it is
		// shorter than the screen.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// ✅ 检查是否还能滚动
				if (recyclerView != null && !recyclerView.canScrollVertically(1)) {
					return;
				}
				scrollToBottom();

			}
		}, 100L);
	}

	public void scrollToBottom() {
		MLog.d("group ", "scrollToBottom " + System.currentTimeMillis());
		if (presenter != null && recyclerView != null) {
			// With 10 items, this jumps straight to item 8 and then smooth-scrolls to item 9, so
			// the animation covers only one row. With 2 items, beforeLast is 0 and no jump
			// happens. An empty list gives lastPosition -1, so nothing scrolls.
			int lastPosition = presenter.getChatItems().size() - 1;
			int beforeLast = lastPosition - 1;
			if (beforeLast > 0) {
				recyclerView.scrollToPosition(beforeLast);
			}
			if (lastPosition >= 0) {
				recyclerView.smoothScrollToPosition(lastPosition);
			}
		}
	}

	public ChatScrollLayoutManager.LayoutCompletedListener layoutListener = new ChatScrollLayoutManager.LayoutCompletedListener() {
		@Override
		public void onLayoutCompleted(RecyclerView.State state) {
			// After each layout pass, autoScroll is re-armed and setCanFlush(true) is passed to
			// the presenter. This undoes the false that addChats sets while it appends.
			MLog.d("casey", "onLayoutCompleted " + state);
			autoScroll = true;
			if (presenter != null) {
				presenter.setCanFlush(true);
			}

		}
	};

	@Override
	public BasePresenter getPresenter() {
		// Creates the presenter and the image loader lazily on first call, and later calls reuse
		// them. onCreateContent and loadChatInfo use both objects without null checks.
		if (presenter == null) {
			presenter = new GroupChatPresenter(this);
		}
		if (imageLoader == null) {
			imageLoader = new ImagePresenter(-1);
		}
		return presenter;
	}

	public final void initMentionHelper() {
		if (chatInput == null) {
			return;
		}
		// The helper is only built once the input's EditText exists. If attaching throws, the
		// helper is destroyed and left null, and atUser then focuses the input without inserting a
		// mention.
		if (mentionHelper == null && chatInput.getEtContent() != null) {
			mentionHelper = new DelegatingMentionRenderer();
			mentionHelper.setDelegate(new LayoutMentionRenderer());
			try {
				mentionHelper.attach(chatInput.getEtContent());
			} catch (Exception e) {
				mentionHelper.destroy();
				mentionHelper = null;
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent can carry a different group, so the session is cleared before loadChatInfo
		// reads the group again from the router.
		presenter.clearSession();
		loadChatInfo();
	}


	@Override
	public void onAfterCreate() {
		super.onAfterCreate();
		// The adapter needs the presenter, so it is built here rather than in onCreateContent.
		// Only load requests from the top fetch history; bottom requests are ignored.
		adapter = new ChatAdapter(getContext(), presenter);
		adapter.setLoadListener(new GroupChatAdapter.LoadListener() {
			@Override
			public void onLoadRequested(boolean isTop) {
				if (isTop) presenter.loadHistory();
			}

		});
		recyclerView.setAdapter(adapter);
		chatInput.setKeyboardMenus(presenter.getExtensions(), moreMenuListener);
		chatInput.setHaveSwitchButton(true);
		if (topMessageView != null) {
			topMessageView.setCallback(topMessageActionListener);
		}
		giftView.init(mActivity, -1, "groupchat", false);
		loadChatInfo();

	}

	public TopMessageView.TipMenuListener topMessageListener = new TopMessageView.TipMenuListener() {
		@Override
		public void onMenuItemClick(String title, Chat message) {
			if (message == null) return;
			presenter.onMenuAction(title, message);
		}
	};

	private void onBannerClick(com.app.model.protocol.bean.Banner model, int position) {
		if (bannerView != null && model != null && !TextUtils.isEmpty(model.getRedirect_url())) {
			presenter.getRouter().openUrl(model.getRedirect_url());
		}
	}


	public final void loadChatInfo() {
		// The group is read from the router under the key "groupChat". Without it the screen
		// closes at once, because every step below dereferences the group.
		GroupChat chat = (GroupChat) presenter.getRouter().readValue("groupChat", true);
		if (chat == null) {
			finish();
			return;
		}
		presenter.setGroup(chat);

		bindGroupInfo(chat);
		if (topMessageView != null) {
			topMessageView.setTopViewParams(new TopMessageView.TopViewParams("group_chat", chat.getId(), topMessageListener));
		}
		if (chat.getBanners() != null && chat.getBanners().size() > 0) {
			showBanners(chat.getBanners());

		}
		if (chatBgView != null && !TextUtils.isEmpty(chat.getIcon_url())) {
			// The background is the group icon, blurred before display. If the download or the
			// blur returns null, the previous background stays in place.
			imageLoader.loadBitmap(chat.getIcon_url(), new RequestDataCallback<Bitmap>() {
				@Override
				public void dataCallback(Bitmap bitmap) {
					if (bitmap != null) {
						Bitmap blurBitmap = imageLoader.blurBitmap(getContext(), bitmap, 2);
						if (blurBitmap != null) {
							chatBgView.setImageBitmap(blurBitmap);
						}
					}
				}
			});
		}
		// The gift panel is tagged with the group id. Then history and abilities are requested;
		// the abilities supply the "mention" entry that atUser checks.
		giftView.setOptionId(String.valueOf(chat.getId()));
		presenter.reloadHistory();
		presenter.loadAbilities();
		chatInput.setHintText("", chat.getTop_price_text());
	}

	public boolean isAtBottom() {
		if (recyclerView == null) {
			return true;
		}
		if (scrollLayoutManager != null) {
			int lastItemPosition = scrollLayoutManager.findLastVisibleItemPosition();
			// Counts as bottom when the last visible item is within the last four. With 50 chats,
			// a last visible position of 46 or more returns true even if the list can still scroll
			// a little.
			if (lastItemPosition >= presenter.getChatItems().size() - 4) {
				return true;
			}
		}
		return !recyclerView.canScrollVertically(1);
	}

	/**
	 * A strict version of isAtBottom: true only when the list truly cannot scroll further down.
	 * The scroll listener uses it to hide the new-message tip.
	 */
	public boolean isListAtBottom() {
		if (recyclerView == null) {
			return true;
		}
		return !recyclerView.canScrollVertically(1);
	}

	public void bindGroupInfo(GroupChat chat) {
		setText(R.id.txt_top_center, chat.getName());
		showContributeAvatar(chat.getContribute_avatar_url(), chat.isIs_contribute());
		showBanners(chat.getBanners());
	}


	public void showBanners(List<com.app.model.protocol.bean.Banner> list) {
		if (bannerView == null) {
			return;
		}
		// A null or empty list hides the banner. The adapter is created once and later calls only
		// swap its data, so the lifecycle observer, indicator and click listener are registered a
		// single time.
		if (list == null || list.size() < 1) {
			bannerView.setVisibility(View.GONE);
			return;
		}
		bannerView.setVisibility(View.VISIBLE);
		if (bannerAdapter != null) {
			bannerAdapter.setBanners(list);
		} else {
			bannerAdapter = new BannerImageAdapter(list);
			bannerView.setAdapter(bannerAdapter);
			bannerView.addBannerLifecycleObserver(getActivity())
					.setIndicator(new CircleIndicator(getActivity()));
			bannerAdapter.setOnBannerListener(this::onBannerClick);
		}
	}

	/**
	 * One-shot permission for the bottom-reached listener to flush pending chats. It is cleared
	 * when used and set again when scrolling goes idle or a layout pass completes.
	 */
	public boolean autoScroll = true;

	public SnqkGroupRecyclerView.ScrollListener recyclerEventListener = new SnqkGroupRecyclerView.ScrollListener() {
		@Override
		public void onScrollBottom(boolean atBottom) {
			// Reaching the bottom with chats waiting posts one flush. Clearing autoScroll inside
			// the runnable stops repeated bottom events from flushing again until the flag is
			// re-armed.
			if (atBottom && presenter != null) {
				if (presenter.getPendingChats() != null && presenter.getPendingChats().size() > 0) {
					recyclerView.post(new Runnable() {
						@Override
						public void run() {
							if (autoScroll) {
								autoScroll = false;
								appendPendingChats();
							}
						}
					});

				}
			}
		}
	};

	/**
	 * Synchronized on the widget, so two calls never interleave their trim and append steps.
	 * Example: 990 chats and 30 pending. The trim gets -10 and does nothing, 30 chats are
	 * appended, positions 990 to 1019 are announced, and the pending list is cleared. The next
	 * call then trims down by 20.
	 */
	public final synchronized void appendPendingChats() {
		if (presenter == null || presenter.getPendingChats() == null || presenter.getPendingChats().isEmpty()) {
			return;
		}
		trimOldMessages(presenter.getChatItems().size() - pageSize);
		int oldSize = presenter.getChatItems().size();
		presenter.getChatItems().addAll(presenter.getPendingChats());
		itemRangeInserted(oldSize, presenter.getPendingChats().size());
		presenter.getPendingChats().clear();
	}

	// 列表中最多保留的消息数
	public int pageSize = 1000;
	// 待显示消息最多保留的条数
	public int keepSize = 500;

	/**
	 * Acts only when the adapter holds more than pageSize items. Each pass removes index 0, then
	 * decrements both i and removeSize, so exactly removeSize of the oldest chats are dropped.
	 * With 1200 items and removeSize 200, the first 200 go. A zero or negative removeSize removes
	 * nothing.
	 */
	public void trimOldMessages(int removeSize) {
		if (adapter == null) {
			return;
		}
		if (adapter.getItemCount() > pageSize) {
			for (int i = 0; i < removeSize; i++) {
				if (presenter == null) return;
				if (presenter.getChatItems() != null) {
					presenter.removeChatAt(i);
					adapter.notifyItemRemoved(i);
					i--;
					removeSize--;
				}
			}
		}
	}

	/**
	 * 显示@我的
	 */
	@Override
	public void showAtOwnView() {
		if (atOwnView != null) {
			atOwnView.post(new Runnable() {
				@Override
				public void run() {
					setVisibility(atOwnView, View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void hideAtOwnView() {
		if (atOwnView != null) {
			atOwnView.post(new Runnable() {
				@Override
				public void run() {
					setVisibility(atOwnView, View.GONE);
				}
			});
		}
		// The presenter's mention list is cleared even when the tip view is null, so old mentions
		// are forgotten either way.
		presenter.getMentions().clear();
	}

	public NormalClickListener clickListener = new NormalClickListener() {

		@Override
		public void onNormalClick(View v) {
			if (v.getId() == R.id.view_top_left) {
				finish();
			} else if (v.getId() == R.id.iv_top_right) {
				presenter.getRouter().getRouter().openGroupMembers(presenter.getGroup());
			} else if (v.getId() == R.id.tv_at_own) { // @我的
				// Pending chats are appended first so the first-mention position refers to the
				// full list. The 300 ms delay lets the posted insert notification run before the
				// list scrolls that mention to the top.
				appendPendingChats();
				if (recyclerView != null) {
					recyclerView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (presenter == null) return;
							int index = presenter.getFirstMentionPosition();
							if (index >= 0) {
								scrollLayoutManager.scrollToPositionWithOffset(index, 0);
							}
							hideAtOwnView();

						}
					}, 300L);
				}
			} else if (v.getId() == R.id.iv_top_right_contribute_avatar) {
				if (presenter != null && presenter.getGroup() != null) {
					showRankingDialog(presenter.getGroup().getId());
				}
			} else if (v.getId() == R.id.atv_new_message) {
				// Tapping the new-message tip hides it, moves the pending chats into the list and
				// then scrolls to the end.
				setVisibility(R.id.atv_new_message, View.GONE);
				appendPendingChats();
				scheduleScrollToBottom();

			}
		}
	};

	public final void showRankingDialog(int groupId) {
		if (rankingDialog == null) {
			// The ranking dialog is created once and reused. Each open reloads it for the given
			// group id.
			rankingDialog = new GroupRankingDialog(getActivity());
		}
		rankingDialog.reloadWithTab(groupId);
		rankingDialog.show();
	}

	public final void showContributeAvatar(String file_url, boolean isContribute) {
		// An empty avatar url leaves both views unchanged. INVISIBLE, unlike GONE, keeps the
		// fortune box's space in the layout.
		if (TextUtils.isEmpty(file_url)) {
			return;
		}
		imageLoader.showImage(file_url, contributeAvatarView, R.mipmap.icon_group_rank_default_oftc);
		setVisibility(contributeAvatarView, View.VISIBLE);
		if (isContribute) {
			setVisibility(fortuneBoxView, View.VISIBLE);
		} else {
			setVisibility(fortuneBoxView, View.INVISIBLE);
		}
	}

	@Override
	public void addViewAction() {
		super.addViewAction();
		// The voice callback is keyed by the group source value, and onDestroy removes it by the
		// same key. Of all record errors, only TOO_SHORT shows its message to the user.
		VoiceSendController.Companion.getInstance().addCallback(ChatSource.GROUP.getValue(), new VoiceSendCallbackAdapter() {
			@Override
			public void onRecordStart(String targetId) {
				presenter.setInputMode(1, "audio");
			}

			@Override
			public void onError(String errorMsg, RecordErrorCode code) {
				MLog.i("robin", "录音失败 ：VoiceRecordError = " + code.name());

				if (code == RecordErrorCode.TOO_SHORT) {
					showToast(errorMsg);
				}
			}


			@Override
			public void onRecordFinish(String filePath, long duration) {
				MLog.i("robin", "录音完成");
				presenter.setInputMode(0, "audio");
				presenter.sendAudio(filePath, duration);

			}

			@Override
			public void onCancel() {
				presenter.setInputMode(0, "audio");

			}


		});
		chatInput.setAudioFromType(ChatSource.GROUP);

		chatInput.setCallback(chatInputListener);
		giftView.setCallback(giftListener);
		setViewOnClick(R.id.view_top_left, clickListener);
		setViewOnClick(R.id.iv_top_right, clickListener);
		setViewOnClick(atOwnView, clickListener);
		setViewOnClick(contributeAvatarView, clickListener);
		// The plain scroll listener drives banner hiding and the new-message tip. The list's own
		// event listener reports reaching the bottom, which triggers pending flushes.
		recyclerView.addOnScrollListener(scrollListener);
		recyclerView.setIEventListener(recyclerEventListener);
		setViewOnClick(R.id.atv_new_message, clickListener);
		tvNewsView.setCallBack(tvNewsListener);
	}

	public void sendGuessingGame() {
		// Fast-click guard: rapid repeat taps are dropped. The dice game below uses the same guard
		// and the same presenter call with a different path.
		if (ClickGuard.isFastClick()) return;
		presenter.sendMessageWithTop("game/finger", "", "", 0, "", 0);
	}

	public final void sendDiceGame() {
		if (ClickGuard.isFastClick()) return;
		presenter.sendMessageWithTop("game/dice", "", "", 0, "", 0);
	}

	public void confirmKickOut(final User user) {
		if (user == null) return;
		String title = "您确定将" + user.getNickname() + "踢出广场吗？";
		// When the user has no kick tip of their own, a fixed default text is shown.
		String content = TextUtils.isEmpty(user.getKick_tip()) ? "踢出后，此用户30分钟内不可进入广场" : user.getKick_tip();
		kickDialog = new GeneralDialog(getActivity(), title, content,
				"", "再想想", "kick_out", new GeneralDialog.GeneralDialogListener() {
			@Override
			public void onConfirm(String type, String input) {
				// Only a confirmation whose dialog type is "kick_out" triggers the kick.
				if (TextUtils.equals(type, "kick_out")) {
					presenter.kickMember(user.getId());

				}
			}

			@Override
			public void onCancel(String type) {
				GeneralDialogListenerDefaults.onCancel(this, type);
			}

			@Override
			public void onClose(String type) {
				GeneralDialogListenerDefaults.onClose(this, type);
			}

		});
		kickDialog.setContentColor(getActivity().getResources().getColor(R.color.body_color));
		kickDialog.show();
	}


	@Override
	public void itemRangeInserted(int positionStart, int itemCount) {
		if (adapter != null && recyclerView != null) {
			// Notifications are posted so they run on the UI thread after the list change that
			// caused them. The adapter is checked again when the runnable runs.
			recyclerView.post(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						adapter.notifyItemRangeInserted(positionStart, itemCount);
					}
				}
			});

		}
	}

	@Override
	public void itemChanged(final int position) {
		if (adapter != null && recyclerView != null) {
			recyclerView.post(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						adapter.notifyItemChanged(position);
					}
				}
			});

		}
	}

	@Override
	public void onChatSent(Chat chat) {
		// A non-pinned sent chat clears the draft. A pinned one leaves it in place. Either way, a
		// non-text chat then turns off the input switch.
		if (chat.getTop() != 1) {

			if (chatInput != null) {
				chatInput.setContent("");
			}

		}
		updateInputForChat(chat);
	}

	/**
	 * After a full refresh, the list follows to the bottom when forced, or if the user was already
	 * near it.
	 */
	@Override
	public void notifyDataChanged(boolean forceScrollToBottom) {
		if (adapter != null && recyclerView != null) {
			recyclerView.post(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (forceScrollToBottom || isAtBottom()) {
						scrollToBottom();
					}
				}
			});

		}
	}

	@Override
	public void dataChanged(boolean scrolltop, final boolean upll) {
		MLog.i("robin", "ChatBaseWidget dataChanged");
		if (recyclerView != null) {
			recyclerView.post(new Runnable() {
				@Override
				public void run() {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					// Scrolls to the end only when upll is true. The scrolltop argument has no
					// effect here.
					if (upll) {
						scrollToBottom();
					}
				}
			});
		}
	}


	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		if (smartRefreshLayout != null) {
			smartRefreshLayout.finishRefresh();
		}

	}


	@Override
	public void showRedPacket(RedPacket redPacket, int position) {
		if (presenter == null) {
			return;
		}
		clickedPosition = position;
		// Status 0 opens the receive dialog. Any other status goes through the same checks that
		// openRedPacket uses.
		if (redPacket.getStatus() == 0) {
			RedPacketDialog receiveDialog = new RedPacketDialog(getContext(), redPacket);
			receiveDialog.setListener(new RedPacketDialog.Listener() {
				@Override
				public void onRedPacketOpened(RedPacket redPacket) {
					presenter.openRedPacket(clickedPosition);
				}

				@Override
				public void onError(int code, String message, String extra) {
					RedPacketHelper.onError(this, code, message, extra);
				}

			}).show();
		} else {
			Chat chat = presenter.getChatAt(clickedPosition);
			// && binds tighter than ||, so the url opens when the status is neither 2 nor 3, or
			// when the packet is the user's own. A packet from someone else with status 2 or 3 is
			// instead shown through the router, tagged with the group scene.
			if (redPacket.getStatus() != 2 && redPacket.getStatus() != 3 || chat.isSelfSend()) {
				presenter.openUrl(redPacket.getClient_url());
			} else {
				redPacket.setScene("group");
				redPacket.setScene_id(String.valueOf(presenter.getGroup().getId()));
				presenter.getRouter().getRouter().showRedPacket(redPacket);
			}
		}
	}

	@Override
	public void onChatItemClick(int position, View view) {
		if (presenter == null) {
			return;
		}
		Chat chat = presenter.getChatAt(position);
		if (chat == null) {
			return;
		}
		// Only image and red-packet chats react to a tap. Other chat types are ignored.
		if (chat.isImage()) {
			previewImage(position);
		} else if (chat.isRedPacket()) {
			openRedPacket(position);
		}
	}

	public void openCamera() {
		// The camera is blocked while a call is busy. Input mode 1 with "image" is reported before
		// the camera opens.
		if (CallDialogManager.getInstance().isBusyWithToast()) return;
		presenter.setInputMode(1, "image");
		PictureSelectUtil.openCamera();
	}

	public final void previewImage(int position) {
		if (chatInput != null) {
			chatInput.hideKeyboardAndPanels();
		}
		// 根据点中的图片，从消息列表中查找指定的图片预览
		int previewIndex = 0;
		List<LocalMedia> selectList = new ArrayList<>();
		// Collects every image chat in order and marks where the tapped one lands, matching by
		// reference. For chats [text, image, text, image], tapping position 3 gives two media and
		// previewIndex 1.
		for (int i = 0; i < presenter.getChatItems().size(); i++) {
			Chat chat = presenter.getChatAt(i);
			if (chat == null) {
				continue;
			}
			if (chat.isImage()) {
				// 找到初始点中的图片的索引
				if (chat == presenter.getChatAt(position)) {
					previewIndex = selectList.size();
				}
				LocalMedia media = new LocalMedia();
				media.setMimeType("image/jpeg");
				media.setPath(chat.getImage().getBig_url());
				selectList.add(media);
			}
		}
		PictureSelectUtil.preview(previewIndex, selectList);
	}

	public final void openRedPacket(int position) {
		if (presenter == null) {
			return;
		}
		Chat chat = presenter.getChatAt(position);
		RedPacket redPacket = chat.getRedPacket();
		if (redPacket == null) {
			return;
		}
		User sender = chat.getSender();
		// Own packets, or packets with a status other than 2 or 3, are handled locally: status 0
		// is opened through the presenter and any other status opens its client url.
		if (redPacket.getStatus() != 2 && redPacket.getStatus() != 3 || chat.isSelfSend()) {
			if (redPacket.getStatus() == 0) {
				presenter.openRedPacket(position);
			} else {
				presenter.openUrl(redPacket.getClient_url());
			}
		} else {
			// For packets from others with status 2 or 3, the sender's display and level fields
			// are copied onto the packet so the router's red packet view can show who sent it.
			redPacket.setAction("user");
			redPacket.setScene("group");
			redPacket.setScene_id(String.valueOf(presenter.getGroup().getId()));
			redPacket.setNickname(sender.getNickname());
			redPacket.setNoble_frame_url(sender.getNoble_frame_url());
			redPacket.setNoble_icon_url(sender.getNoble_icon_url());
			redPacket.setFortune_level_info(sender.getFortune_level_info());
			redPacket.setCharm_level_info(sender.getCharm_level_info());
			redPacket.setLive_level_info(sender.getLive_level_info());
			redPacket.setReal_person_status(sender.getReal_person_status());
			redPacket.setAvatar_url(sender.getAvatar_url());
			redPacket.setSex(sender.getSex());
			presenter.getRouter().getRouter().showRedPacket(redPacket);
		}

	}


	// 标记用户是否已滑走
	public boolean scrolledAway = false;
	/**
	 * Time of the last typing report, in whole seconds since the epoch.
	 */
	public long lastTypingTime;

	public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// When scrolling stops, autoScroll and the flush flag are re-armed, and the
			// new-message tip is hidden if the list is at its true end.
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				autoScroll = true;
				if (presenter != null) {
					presenter.setCanFlush(true);
				}
				if (isListAtBottom()) {
					setVisibility(R.id.atv_new_message, View.GONE);
				}
			}
			// The banner slides back only after it was hidden by scrolling, only when no input
			// panel is open, and only when at least one banner exists.
			if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledAway && chatInput != null && !chatInput.isAnyPanelShowing()) {
				scrolledAway = false;
				if (bannerView == null || bannerView.getRealCount() <= 0) {
					return;
				}
				ChatViewUtil.slideView(bannerContainer, true);
			}

		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Compares dx with dy, so mostly vertical movement counts. A drag with dy = -60 and dx
			// = 0 gives 60, which is over 50 and hides the banner once until the next idle.
			if (Math.abs(dx - dy) > 50) {
				// 当 RecyclerView 在滚动时
				if (!scrolledAway) {
					scrolledAway = true;
					// 隐藏横幅区域
					ChatViewUtil.slideView(bannerContainer, false);
					if (bannerView == null || bannerView.getRealCount() <= 0) {
						return;
					}
					ChatViewUtil.slideView(bannerContainer, false);
				}
			}
		}
	};

	public ChatScrollLayoutManager scrollLayoutManager;

	/**
	 * Reports input mode 1 with "audio" when recording starts, and mode 0 when it finishes, is
	 * cancelled or fails.
	 */
	public RecordCallback recordListener = new RecordCallback() {
		@Override
		public void onRecordStart() {
			presenter.setInputMode(1, "audio");
		}

		@Override
		public void onRecordMessage(String message) {
			showToast(message);
		}

		@Override
		public void onRecordCancel() {
			presenter.setInputMode(0, "audio");
		}

		@Override
		public void onRecordTooShort() {
			MLog.i("robin", "录音时间太短了。。。");
		}

		@Override
		public void onRecordFinish(String filePath, long duration) {
			MLog.i("robin", "录音完成");
			presenter.setInputMode(0, "audio");
			presenter.sendAudio(filePath, duration);
		}

		@Override
		public void onRecordFail(String message) {
			MLog.i("robin", "录音出错啦!");
			showToast(R.string.record_error);
			presenter.setInputMode(0, "audio");
		}

		@Override
		public boolean canRecord() {
			return !CallDialogManager.getInstance().isBusyWithToast();
		}

		@Override
		public boolean needPermission() {
			// Returning true means the permission was missing and a request has just been made.
			// Returning false means recording may go ahead.
			if (PermissionHelper.getInstance().hasPermission("android.permission.RECORD_AUDIO")) {
				return false;
			}
			PermissionRequester.getInstance().requestRecordAudio(null, true);
			return true;
		}

		@Override
		public void onRecordProgress(long time) {
			RecordCallbackDefaults.onRecordProgress(this, time);
		}

		@Override
		public void onRecordPause() {
		}

		@Override
		public void onRecordResume() {
		}

		@Override
		public void onRecordStop() {
		}
	};

	public ChatInput2.InputCallback chatInputListener = new ChatInput2.InputCallback() {
		@Override
		public void onKeyboardShown(View view) {
			// Opening the emoticon panel counts as typing. Every keyboard or panel shown also
			// schedules a scroll to the end.
			if (view.getId() == R.id.el_emoticon_panel) {
				presenter.setInputMode(1, "text");
			}
			scheduleScrollToBottom();
		}

		@Override
		public void onReady() {
			// The mention helper is only set up once the EditText has a layout, so its attach step
			// has rendered text to work with.
			if (chatInput != null && chatInput.getEtContent() != null && chatInput.getEtContent().getLayout() != null) {
				initMentionHelper();
			}
		}

		@Override
		public void onSendMessage(int messageType, String content, String other) {
			if (ClickGuard.isFastClick()) return;
			// A non-empty other string sends the message as a mention message. Anything else goes
			// through sendTextWithTop.
			if (!TextUtils.isEmpty(other)) {
				presenter.sendMentionText(content, messageType, other);
			} else {
				presenter.sendTextWithTop(content, messageType);
			}
			if (chatInput != null) {
				// The text field is cleared after sending, except when messageType is 1.
				if (messageType != 1) {
					chatInput.getEtContent().setText("");
				}
			}
		}

		@Override
		public void onTextChanged2(CharSequence s) {
			// Throttles typing reports to one per 5 seconds. A keystroke at second 100 reports and
			// records 100; the next report comes at second 105 or later.
			if (((System.currentTimeMillis() / 1000) - lastTypingTime) >= 5) {
				lastTypingTime = (System.currentTimeMillis() / 1000);
				presenter.setInputMode(1, "text");
			}

		}


		@Override
		public void onEmoticonSelected(EmoticonImage image) {
			presenter.sendEmoticon(image);
		}


		@Override
		public void onKeyboardHidden() {
			presenter.setInputMode(0, "text");
			scheduleScrollToBottom();

		}

		@Override
		public void onCommonWordsClick() {
			if (presenter != null) {
				presenter.getRouter().getRouter().openCommonWords();
			}
		}


		@Override
		public void onPanelHidden() {
			// giftMode is set by the "gift" menu entry when a panel had to close first. The batch
			// gift panel opens here, once that panel is gone. The banner returns on this path only
			// when there is more than one banner.
			if (giftMode) {
				giftMode = false;
				showBatchGift();
			}
			scheduleScrollToBottom();
			if (bannerView != null && bannerView.getRealCount() > 1) {
				bannerContainer.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onInputClick() {
			ChatInputDefaults.onInputClick(this);
		}

		@Override
		public void onToolClick(View view) {
			ChatInputDefaults.onToolClick(this, view);
		}

		@Override
		public void onQuickReplyClick(QuickReply reply) {
			ChatInputDefaults.onQuickReplyClick(this, reply);
		}

		@Override
		public void onPanelShown() {
			ChatInputDefaults.onPanelShown(this);
		}

		@Override
		public void onInputCleared() {
			ChatInputDefaults.onInputCleared(this);
		}

	};

	public boolean giftMode = false;

	/**
	 * Batch mode uses user id -1 and loads the member list for the user to choose receivers.
	 */
	public void showBatchGift() {
		if (giftView != null) {
			giftView.setOptionType("groupchat_batch");
			giftView.setUserId(-1);
			giftView.setAll(false);
			giftView.loadUsers();
			giftView.show();
		}
	}


	public UserCategoryDialog.UserCategoryListener userOperationListener = new UserCategoryDialog.UserCategoryListener() {
		@Override
		public void onItemClick(int pos, CategoryItem item, User user) {
			if (user == null) return;
			// Menu items are matched by their title text against the same string resources that
			// showUserMenu uses to build them, so the two places must stay in step.
			if (TextUtils.equals(item.getTitle(), getString(R.string.send_gift))) {
				if (giftView == null) {
					return;
				}
				if (chatInput != null) {
					chatInput.hideKeyboardAndPanels();
				}
				giftView.setOptionType("groupchat_personal");
				giftView.setAll(false);
				giftView.setSingleUser(user);
				giftView.setUserId(user.getId());
				giftView.loadUsers();
				giftView.show();
			} else if (TextUtils.equals(item.getTitle(), getString(R.string.private_message))) {
				UserForm form = new UserForm();
				form.setUserid(user.getId());
				form.setAvatar_url(user.getAvatar_url());
				presenter.getRouter().getRouter().openChat(form);
			} else if (TextUtils.equals(item.getTitle(), getString(R.string.forbidden))) {
				presenter.muteMember(user.getId());
			} else if (TextUtils.equals(item.getTitle(), getString(R.string.cancel_forbidden))) {
				presenter.unmuteMember(user.getId());
			} else if (TextUtils.equals(item.getTitle(), getString(R.string.at))) {
				atUser(user);
			} else if (TextUtils.equals(item.getTitle(), getString(R.string.family_kickout))) {
				confirmKickOut(user);
			}
		}

		@Override
		public void onFormSubmit(UserForm form) {
			presenter.getRouter().getRouter().openUserDetailForm(form);
		}
	};

	@Override
	public void onMemberGroup(MemberGroup message) {
		if (presenter == null) {
			return;
		}
		// Handles three kinds of member event: an arrival effect (skipped when enter effects are
		// disabled), a new top-contributor avatar, and a punishment. A punishment shows its text
		// and closes the screen 1.5 seconds later.
		if (message.isEnter()) {
			if (memberComingView != null) {
				if (presenter.isEnterEffectDisabled()) {
					return;
				}
				memberComingView.setVisibility(View.VISIBLE);
				memberComingView.setData(message);
			}
		} else if (message.isUpdateRankAvatar()) {

			showContributeAvatar(message.getFile_url(), true);
		} else if (message.isPunish()) {
			showToast(message.getContent());
			AppExecutors.getInstance().mainThread().executeDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1500L);

		}
	}

	@Override
	public void onUserClick(User model) {
		// Taps on users are ignored while the soft keyboard is open. Tapping yourself opens your
		// own detail page; tapping anyone else asks the presenter to load that user.
		if (DisplayHelper.isSoftShowing(getActivity())) {
			return;
		}
		if (model != null && presenter != null) {
			if (model.getId() == presenter.getCurrentUser().getId()) {
				presenter.getRouter().getRouter().openUserDetail(model.getId());

			} else {
				presenter.loadUser(model.getId());
			}
		}
	}

	@Override
	public void addChats(List<Chat> chats) {
		if (recyclerView == null) {
			return;
		}
		// Fast path: used when the list is near the bottom and history is not loading. Anything
		// else falls through to buffering the chats in the pending list.
		if (isAtBottom() && !presenter.isLoadingHistory()) {
			recyclerView.post(new Runnable() {
				@Override
				public void run() {
					if (presenter == null) {
						return;
					}
					// Checks the bottom position again inside the posted runnable, since the user
					// may have scrolled before it ran. Pending chats go in first so the order
					// stays right.
					boolean atBottom = isAtBottom();
					presenter.setCanFlush(false);
					appendPendingChats();
					int addedCount = chats.size();
					trimOldMessages(presenter.getChatItems().size() - pageSize);
					int startPosition = presenter.getChatItems().size();
					// The presenter's list lock covers only the addAll and throttledFlush steps.
					// The inserted range is announced after the lock is released.
					presenter.getListLock().lock();
					presenter.getChatItems().addAll(chats);
					presenter.throttledFlush();
					presenter.getListLock().unlock();
					itemRangeInserted(startPosition, addedCount);
					// If the list was at the bottom, it scrolls after 100 ms and flushing is
					// re-enabled after 1 second. Otherwise flushing is re-enabled at once.
					if (atBottom) {
						AppExecutors.getInstance().mainThread().executeDelayed(new Runnable() {
							@Override
							public void run() {
								scrollToBottom();
							}
						}, 100L);
						postDelayed(new Runnable() {
							@Override
							public void run() {
								if (presenter != null) {
									presenter.setCanFlush(true);
								}
							}
						}, 1000L);
					} else if (presenter != null) {
						presenter.setCanFlush(true);
					}
				}
			});
			return;
		}
		presenter.getListLock().lock();
		// Buffer path: caps the pending list before adding. With 520 pending, the 20 oldest are
		// removed, both from the pending list and through presenter.removeChat, and then the new
		// chats are added. This means the pending list can end up above keepSize.
		int overflow = presenter.getPendingChats().size() - keepSize;
		for (int i = 0; i < overflow; i++) {
			presenter.removeChat(presenter.getPendingChats().remove(0));
		}
		presenter.getPendingChats().addAll(chats);
		presenter.throttledFlush();
		presenter.getListLock().unlock();
		presenter.setCanFlush(true);
	}

	@Override
	public void showNewMessageTip() {
		AppExecutors.getInstance().mainThread().execute(new Runnable() {
			@Override
			public void run() {
				// The tip only appears when the user is away from the bottom, so chats that arrive
				// at the bottom show no tip.
				if (!isAtBottom()) {
					setVisibility(R.id.atv_new_message, View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void showTvNews(Televisions news) {
		AppExecutors.getInstance().mainThread().execute(new Runnable() {
			@Override
			public void run() {
				if (tvNewsView != null) {
					tvNewsView.setVisibility(View.VISIBLE);
					tvNewsView.addNews(news);
				}
			}
		});
	}

	@Override
	public void showGiftForUser(int match, String nickname, String avatar_url) {
		if (giftView == null) {
			return;
		}
		// A match of 0 opens the batch gift panel. Any other value builds a minimal user from the
		// given id, nickname and avatar as the single receiver.
		if (match == 0) {
			showBatchGift();
		} else {
			User user = new User();
			user.setId(match);
			user.setNickname(nickname);
			user.setAvatar_url(avatar_url);
			giftView.setOptionType("groupchat_personal");
			giftView.setAll(false);
			giftView.setUserId(match);
			giftView.setSingleUser(user);
			giftView.loadUsers();
			giftView.show();
		}
	}

	@Override
	public void showUserMenu(User user) {
		if (presenter == null) {
			return;
		}
		List<CategoryItem> itemList = new ArrayList<>();
		itemList.add(new CategoryItem(getString(R.string.send_gift), -1, R.mipmap.icon_voice_room_category_gift));
		itemList.add(new CategoryItem(getString(R.string.private_message), -1, R.mipmap.icon_voice_room_category_chat));
		itemList.add(new CategoryItem(getString(R.string.at), -1, R.mipmap.icon_voice_room_category_at));
		List<CategoryItem> specialItemList = new ArrayList<>();
		// Mute or unmute, and kick, appear only when the user object allows them. Their counter
		// text falls back to an empty string.
		if (user.isCan_forbidden()) {
			specialItemList.add(new CategoryItem(user.isForbidden() ? getString(R.string.cancel_forbidden) : getString(R.string.forbidden), -1, TextUtils.isEmpty(user.getPunish_free_num_text()) ? "" : user.getPunish_free_num_text()));
		}
		if (user.isCan_kick()) {
			specialItemList.add(new CategoryItem(getString(R.string.family_kickout), -1, TextUtils.isEmpty(user.getKick_surplus_num_text()) ? "" : user.getKick_surplus_num_text()));
		}
		// If a user menu is already open, the lists built above are thrown away and no second
		// dialog is shown.
		if (userPopupDialog != null && userPopupDialog.isShowing()) {
			return;
		}
		userPopupDialog = new UserCategoryDialog(getContext(), itemList, specialItemList, user);
		userPopupDialog.setListener(userOperationListener);
		userPopupDialog.show();

	}

	@Override
	public void atUser(User user) {
		// Mentions depend on the group's "mention" ability. If the ability is missing, nothing
		// happens; if it is unavailable, the recharge screen opens instead.
		GroupAbilitie ability = presenter.getAbility("mention");
		if (ability == null) {
			return;
		}
		if (!ability.isIs_available()) {
			presenter.getRouter().getRouter().showRecharge(ability.getRecharge());
			return;
		}
		if (chatInput != null && user != null && !TextUtils.isEmpty(user.getNickname())) {
			EditText etContent = chatInput.getEtContent();
			MentionUser[] spans = etContent.getText().getSpans(0, etContent.length(), MentionUser.class);
			// 已经@过该用户时不再重复添加
			for (MentionUser span : spans) {
				if (TextUtils.equals(span.getId(), String.valueOf(user.getId()))) {
					return;
				}
			}
			chatInput.focusChatInput();
			// The input is focused before the helper is checked. Without a helper, the focus still
			// happens but no mention is inserted.
			if (mentionHelper == null) {
				return;
			}
			MentionUser mention = new MentionUser(String.valueOf(user.getId()), user.getNickname(),
					presenter.getGroup().getMention_color());
			Spannable spannable = mentionHelper.render(mention);
			// The rendered mention plus a space is always appended to the end of the text,
			// whatever the cursor position.
			chatInput.getEtContent().getText().append(spannable).append(" ");
		}
	}

	@Override
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The chat input sees every touch before normal dispatch, whatever the result of that
		// dispatch.
		if (chatInput != null) {
			chatInput.onTouch(event);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		// Teardown order matters. The voice callback and EventBus registration go first, then the
		// views are released. The session is cleared before presenter.release, and the banner is
		// destroyed last.
		VoiceSendController.Companion.getInstance().removeCallback(ChatSource.GROUP.getValue());
		EventBus.getDefault().unregister(this);
		if (memberComingView != null) {
			memberComingView.stopSvgas();
		}
		if (topMessageView != null) {
			topMessageView.release();
		}
		presenter.clearSession();
		if (giftView != null) {
			giftView.release();
		}
		giftView = null;
		memberComingView = null;
		topMessageView = null;
		fastReplyListView = null;
		if (chatInput != null) {
			chatInput.release();
		}
		chatInput = null;
		layoutListener = null;
		removeAllViews();
		if (presenter != null) {
			presenter.release();
		}
		if (adapter != null) {
			adapter.release();
		}
		if (mentionHelper != null) {
			mentionHelper.destroy();
		}
		if (tvNewsView != null) {
			tvNewsView.release();
		}
		if (bannerView != null) {
			bannerView.destroy();
			bannerView = null;
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		presenter.onPause();
		if (memberComingView != null) {
			memberComingView.reset();
		}
		if (topMessageView != null) {
			topMessageView.hide();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();
		// Every resume reloads history and the fast reply list, and shows the pinned message again
		// after onPause hid it.
		presenter.reloadHistory();
		refreshFastReplyList();
		if (topMessageView != null) {
			topMessageView.show(); //显示顶部
		}
		if (chatInput != null) {
			chatInput.initQuickReplies();
		}
	}

	public final void refreshFastReplyList() {
		if (fastReplyListView != null) {
			// The reload is posted so it runs on the view's UI thread.
			fastReplyListView.post(new Runnable() {
				@Override
				public void run() {
					fastReplyListView.reload();
				}
			});
		}
	}

	@Override
	public void onReceiveMessage(ChatMsgDM session) {
		if (fastReplyListView != null) {
			fastReplyListView.onMessageReceived(session);
		}

	}

	public TopMessageView.ClickCallback topMessageActionListener = new TopMessageView.ClickCallback() {
		@Override
		public void onItemClick(View view, Chat message) {
			onUserClick(message.getSender());
		}
	};

	@Override
	public void showTopMessage(Chat message) {
		if (topMessageView == null) {
			return;
		}
		topMessageView.setData(message);
	}


	@Subscribe
	public void onEventMainThread(RedPacket redPacket) {
		// Only red packet events with scene "group" update the presenter. Events for other scenes
		// are ignored.
		if ("group".equals(redPacket.getScene())) {
			if (presenter != null) {
				presenter.updateRedPacket(redPacket);
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes must match the ones the pickers were started with: REQUEST_IMAGE for the
		// "image" menu entry, REQUEST_CAMERA for the camera (of which only the first result is
		// used), SELECT_COMMONWORDS for a text result in the "str" extra.
		if (resultCode != Activity.RESULT_OK || presenter == null) {
			return;
		}
		if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
			List<LocalMedia> mediaResult = PictureSelectUtil.getSelectResult(data);
			if (mediaResult != null && mediaResult.size() > 0) {
				presenter.sendMediaList(mediaResult);
			}
		} else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
			List<LocalMedia> groupList = PictureSelectUtil.getSelectResult(data);
			if (groupList == null || groupList.size() <= 0) {
				return;
			}
			LocalMedia localMedia = groupList.get(0);
			// The size string is width, then "X", then height; a 1080 by 1920 photo gives
			// "1080X1920".
			String groupOrigin = localMedia.getWidth() + "X" + localMedia.getHeight();
			presenter.sendImage(localMedia.getPath(), groupOrigin);
		} else if (requestCode == BaseConst.RequestCode.SELECT_COMMONWORDS) {
			String result = data.getStringExtra("str");
			if (TextUtils.isEmpty(result)) {
				return;
			}
			presenter.sendTextWithTop(result, 0);
		}
	}

	public MoreItemAdapter.OnItemClickListener moreMenuListener = new MoreItemAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(String key) {
			if (TextUtils.equals(key, "image")) {
				PictureSelectUtil.selectImage(1, false, false, true, PictureSelectUtil.REQUEST_IMAGE);
			} else if (TextUtils.equals(key, "camera")) {
				openCamera();
			} else if (TextUtils.equals(key, "guessing_game")) {
				sendGuessingGame();
			} else if (TextUtils.equals(key, "dice")) {
				sendDiceGame();
			} else if (TextUtils.equals("gift", key)) {
				if (chatInput == null) {
					return;
				}
				// Panels are closed first. If none remains open, the batch gift panel opens now.
				// If one is still open, giftMode is set and onPanelHidden opens the gift panel
				// once it closes.
				chatInput.hideAllPanels(false);
				if (!chatInput.isAnyPanelShowing()) {
					showBatchGift();
				} else {
					giftMode = true;
					chatInput.hideKeyboardAndPanels();
				}
			} else if (TextUtils.equals("send_redpacket", key)) {
				// Opens the send flow with the group scene and the current group id.
				presenter.getRouter().getRouter().showRedPacket(new RedPacket("send_redpacket", "group", String.valueOf(presenter.getGroup().getId())));
			}
		}
	};


	public GiftView.GiftCallback giftListener = new GiftView.GiftCallback() {
		@Override
		public void onClose() {
			GiftViewUtils.resetGiftView(this);
		}

		@Override
		public void onGiftSent(Gift gift) {
			GiftViewUtils.playGiftAnimation(this, gift);
		}

		@Override
		public void onGiftSentToIds(Gift gift, String receiverId) {
			if (giftView == null) {
				return;
			}
			if (presenter == null) {
				return;
			}
			// The gift panel is hidden before the combo is shown. The combo is tied to the current
			// group id and the panel's option type.
			setVisibility(giftView, View.GONE);
			GiftComboHelper.showGiftCombo(gift, String.valueOf(presenter.getGroup().getId()), "", "groupchat", gift.getReceiver_id(), receiverId, giftView.getOptionType(), null);
		}
	};

	public TVNewsView.NewsListener tvNewsListener = new TVNewsView.NewsListener() {
		@Override
		public void onNewsClick(String id, String target) {
			// The target is the news item's rule url.
			presenter.openUrl(target);
		}

		@Override
		public void onGroupClick(String group_id, String recipient_url) {
			// Tapping a news link to the group already open only shows a toast. Any other group is
			// loaded through the presenter.
			if (presenter.getGroup() != null && TextUtils.equals(group_id, String.valueOf(presenter.getGroup().getId()))) {
				showToast("您已经在当前聊天室");
				return;
			}
			presenter.loadGroup(group_id, recipient_url);
		}

	};

}
