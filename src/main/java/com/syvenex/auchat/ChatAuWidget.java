/*
 * Runs a one-to-one chat screen as a widget. It builds the message list, input bar, gift panel and
 * title bar, sends user actions to a ChatPresenter, and implements ChatView so the presenter can
 * push results back. onAfterCreate reads the UserForm parameter, hands it to the presenter and
 * starts loading messages. Presenter callbacks such as onMessagesLoaded and onDataUpdated then
 * refresh the adapter and keep the list near the newest message. Anonymous listener fields turn
 * input, voice, menu and dialog events into presenter calls; onDestroy cancels pending scrolls,
 * releases the presenter and drops the input, adapter and gift panel.
 */
package com.syvenex.auchat;

import app.chat.ChatView;

import app.chat.ChatPresenter;

import click.ClickGuard;

import app.chat.ui.GiftComboHelper;


import app.base.BasePresenter;

import app.chat.ChatMessageAdapter;

import chat.ChatListHelper;

import app.gift.ui.GiftViewUtils;

import dialog.RemarkDialog;

import dialogs.RedPacketDialog;

import dialogs.RedPacketHelper;

import app.ui.dialog.SelectTopicDialog;

import com.app.dialog.MenuDialog;

import com.app.dialog.ConfirmDialog;

import menu.CategoryItem;

import app.ui.ConfirmDialogListener;

import app.ui.NormalClickListener;

import app.voice.VoiceListener;

import call.dialog.CallDialogManager;

import app.permission2.PermissionHelper;

import app.permission2.PermissionRequester;

import app.audio.MediaPlayerManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.Util;
import com.braletia.chatinput.ChatInput;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.view.ChatScrollLayoutManager;
import com.bravatro.kiwi.view.FastReplyListView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatAuWidget extends BaseWidget implements ChatView, FastReplyListView.FastReplyCallback {
    /**
     * Launch parameter read from getParam in onAfterCreate and onNewIntent; when it is null or the
     * cast fails, onAfterCreate finishes the screen.
     */
    private UserForm userForm;
    private RecyclerView recyclerView;
    private ChatMessageAdapter chatAdapter;
    private ChatInput chatInput;
    private ChatListDM chatListItem;
    /**
     * Set in onScrolled when the scroll delta is large and cleared when scrolling goes idle; this
     * class never reads it otherwise.
     */
    private boolean scrolledAway;
    /**
     * Position of the red packet whose dialog is open, stored so the dialog callback can update
     * the right row; a later click overwrites it.
     */
    private int redPacketPosition;

    private ChatPresenter chatPresenter;
    private RemarkDialog remarkDialog;
    private GiftView giftView;
    private View titleLayout;
    private ImageView topRightImage;

    /**
     * True until the first onResume, and set back to true by onChatClick, so loadUserInfo receives
     * true exactly once per chat shown.
     */
    private boolean firstResume = true;
    /**
     * Message code shared by scrollHandler and scheduleScrollToBottom; hasMessages checks this
     * code, so at most one delayed scroll is queued.
     */
    private int scrollMessageWhat = 2;

    /**
     * The no-argument Handler is bound to the looper of the thread that builds the widget, so
     * scrollToLatest runs on that thread; onDestroy clears its queue.
     */
    private final Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == scrollMessageWhat) scrollToLatest();
        }
    };

    private final SelectTopicDialog.TopicSelectListener topicListener = new SelectTopicDialog.TopicSelectListener() {
        @Override
        public void onTopicSelected(String topic) {
            // A chosen topic is sent as an ordinary text message.
            chatPresenter.sendText(topic);
        }
        @Override
        public void onDismiss() {}
    };

    private final GiftView.GiftViewCallback giftListener = new GiftView.GiftViewCallback() {
        @Override
        public void onGiftSent(Gift gift) {
            // Hides the gift panel before starting the combo, so the combo is not drawn under the
            // panel.
            setVisibility(giftView, View.GONE);
            GiftComboHelper.showGiftComboSimple(gift, null, null, chatPresenter.getUserId());
        }
        @Override
        public void onGiftSentToIds(Gift gift, String ids) {
            GiftViewUtils.showGiftEffect(this, gift, ids);
        }
        @Override
        public void onClose() {}
    };

    private final MenuDialog.MenuDialogListener moreMenuListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onItemClick(int position, CategoryItem item) {
            // Video and audio share one rule: when the presenter's matching button has a tip
            // popup, its error code is set to -2 and the button goes to handleDialogButton;
            // otherwise forwardUserCard runs directly.
            if ("video".equals(item.getType())) {
                DialogButton button = chatPresenter.findDialogButton("video");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    chatPresenter.handleDialogButton(button, false);
                } else {
                    chatPresenter.forwardUserCard("video");
                }
            } else if ("audio".equals(item.getType())) {
                DialogButton button = chatPresenter.findDialogButton("audio");
                if (button != null && button.getTip_popup() != null) {
                    button.setError_code(-2);
                    chatPresenter.handleDialogButton(button, false);
                } else {
                    chatPresenter.forwardUserCard("audio");
                }
            } else if (TextUtils.equals(item.getType(), "report")) {
                chatPresenter.getRouter().getRouter().reportUser(chatPresenter.getCurrentUser().getId());
            } else if (TextUtils.equals(item.getType(), "change_black")) {
                chatPresenter.toggleBlacklist();
            } else if (TextUtils.equals(item.getType(), "look_person_info")) {
                chatPresenter.getRouter().getRouter().openUserDetail(chatPresenter.getUserId());
            } else if (TextUtils.equals(item.getType(), "setting_top")) {
                chatPresenter.toggleTop(chatListItem);
            } else if (TextUtils.equals("add_remark", item.getType())) {
                // Without a loaded user there is nothing to build the remark dialog from, so the
                // item does nothing.
                if (chatPresenter.getCurrentUser() == null) return;
                // The remark dialog is built once and reused for later clicks; the listener is set
                // again before each show.
                if (remarkDialog == null) remarkDialog = new RemarkDialog(getActivity(), chatPresenter.getCurrentUser());
                remarkDialog.setListener(remarkListener);
                remarkDialog.show();
            }
        }
    };

    private final RemarkDialog.Listener remarkListener = new RemarkDialog.Listener() {
        @Override
        public void onRemarkSaved(String remark) {
            chatPresenter.setRemark2(remark);
        }
        @Override
        public void cancel() {}
    };

    private final NormalClickListener titleClickListener = new NormalClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                // Saves the draft and posts the list-changed event before finishing, matching the
                // back-key path in onKeyDown.
                stopChatInput();
                finish();
            } else if (v.getId() == R.id.iv_top_right) {
                chatPresenter.toggleFollow();
            } else if (v.getId() == R.id.iv_close_tip) {
                // no action
            } else if (v.getId() == R.id.iv_call) {
                // Passing false makes onAbilitiesLoaded take its direct video branch instead of
                // showing the action menu, when the presenter reports the result back that way.
                chatPresenter.loadAbilities(false);
            } else if (v.getId() == R.id.iv_left_avatar) {
                chatPresenter.getRouter().getRouter().openUserDetail(chatPresenter.getUserId());
            } else if (v.getId() == R.id.iv_right_avatar) {
                chatPresenter.getRouter().getRouter().openUserDetail(chatPresenter.getUser().getId());
            } else if (v.getId() == R.id.iv_gift) {
                showGiftPanel();
            }
        }
        @Override
        public void onNormalClick(View v) {}
    };

    private final ConfirmDialogListener leaveListener = new ConfirmDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };

    public ChatAuWidget(Context context) {
        super(context);
    }

    public ChatAuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatAuWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // MVP-layer methods

    @Override
    public void onRedPacketClicked(RedPacket redPacket, int position) {
        // Stored before the dialog opens, because the listener reads the field later, not the
        // parameter.
        redPacketPosition = position;
        // Only an unopened packet (status 0) sent by the other user opens the dialog; the sender's
        // own packet and opened packets go to the packet's client URL.
        if (redPacket.getStatus() == 0 && !chatPresenter.getMessage(position).isSelfSend()) {
            new RedPacketDialog(getContext(), redPacket).setListener(new RedPacketDialog.Listener() {
                @Override
                public void onOpened(RedPacket packet) {
                    chatPresenter.updateRedPacket(packet, redPacketPosition);
                }

                @Override
                public void onError(int errCode, String title, String dialog) {
                    RedPacketHelper.onError(this, errCode, title, dialog);
                }
            }).show();
        } else {
            chatPresenter.openUrl(redPacket.getClient_url());
        }
    }

    @Override
    public void onMessageChanged(int position) {
        // Guarded because releaseViews sets chatAdapter to null, which turns late presenter
        // callbacks into no-ops.
        if (chatAdapter != null) chatAdapter.notifyItemChanged(position);
    }

    @Override
    public void onMessageAdded(ChatMsgDM msg) {
    }

    @Override
    public void onDataUpdated() {
        // Presenter data changes always ask for a scroll to the last message, going through the
        // deferred path in updateScroll.
        updateScroll(true, false);
    }

    @Override
    public void onMessageSent() {
        chatInput.setContent("");
    }

    @Override
    public void onTopUserLoaded(User user) {
        // Ignores results that arrive after the activity is no longer usable, or with no user.
        if (!Util.isActivityUseable(getActivity()) || user == null) return;
        setText(R.id.txt_top_center, user.getShowName());
    }

    @Override
    public void onInteractionStatus(InterAction action) {
        // Only input-status actions are handled: status 1 shows the typing indicator and any other
        // status clears it.
        if (action.isInputtStatus()) {
            if (action.getStatus() == 1) {
                chatPresenter.showTyping();
            } else {
                chatPresenter.clearTypingIndicator();
            }
        }
    }

    /**
     * Size constants in dp: full gift background height and width, and the distance from the list
     * center at which shrinking reaches its maximum.
     */
    private static final int GIFT_BG_POD = 90;
    private static final int GIFT_BG_WIDTH = 95;
    private static final int GIFT_ANIMATION_DISTANCE = 200;

    /**
     * Scales a gift bubble by how far its center is from the middle of the refresh layout. Bubbles
     * at the center are drawn full size, and they shrink linearly out to GIFT_ANIMATION_DISTANCE.
     */
    private void updateGiftBubble(View giftView, boolean isSelfSend) {
        // 1. 这个需要根据位置信息那些子组件的宽高进行计算
        // 2. 相应的控制子组件的缩放，以及文字的缩放
        View ivBg = giftView.findViewById(R.id.iv_gift_bg);
        if (ivBg == null) return;
        int top = giftView.getTop();
        int bottom = giftView.getBottom();
        // Distance in pixels between the item's vertical center and the refresh layout's vertical
        // center.
        int distance = Math.abs((bottom + top) / 2 - smartRefreshLayout.getHeight() / 2);// 距离中心的距离
        distance = Math.min(distance, DisplayHelper.dp2px(GIFT_ANIMATION_DISTANCE));// 控制最大距离
        // Example: a center 100dp away gives percent 0.5; any distance of 200dp or more gives 1.
        float percent = (float) distance / (float) DisplayHelper.dp2px(GIFT_ANIMATION_DISTANCE);
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        // At percent 0.5 the background becomes about 90-19.5 = 70.5dp tall and 95-20.5 = 74.5dp
        // wide; at percent 1 it bottoms out at 51dp by 54dp.
        layoutParams.height = DisplayHelper.dp2px(GIFT_BG_POD) - (int)(percent * DisplayHelper.dp2px(39));
        layoutParams.width =  DisplayHelper.dp2px(GIFT_BG_WIDTH) - (int)(percent * DisplayHelper.dp2px(41));

        ivBg.setLayoutParams(layoutParams);
        TextView tvTitle = giftView.findViewById(R.id.tv_title);
        TextView tvContent = giftView.findViewById(R.id.tv_content);
        LinearLayout llTextContainer = giftView.findViewById(R.id.ll_text_container);
        if (null != tvTitle && null != tvContent && null != llTextContainer) {
            // The pivot sits on the left edge for the user's own gifts and on the container's
            // right edge otherwise, so text shrinks toward the bubble's anchored side. Title and
            // content scale to 1 - percent/2, for example 0.75 at percent 0.5 and 0.5 at the edge.
            tvTitle.setPivotX(isSelfSend ? 0 : llTextContainer.getWidth());
            // The title pivots on its bottom and the content on its top, so both shrink toward the
            // line between them.
            tvTitle.setPivotY(tvTitle.getHeight());
            tvTitle.setScaleX(1F - percent / 2);
            tvTitle.setScaleY(1F - percent / 2);
            tvContent.setPivotX(isSelfSend ? 0 : llTextContainer.getWidth());
            tvContent.setPivotY(0);
            tvContent.setScaleX(1F - percent / 2);
            tvContent.setScaleY(1F - percent / 2);
        }
    }

    @Override
    public void updateScroll(final boolean scrollToLast, final boolean forceRefresh) {
        if (recyclerView == null) return;
        // forceRefresh refreshes inline; the normal path hands the same refresh to
        // GiftComboHelper.runWhenAttached with the list.
        if (forceRefresh) {
            refreshMessages(scrollToLast);
            return;
        }
        GiftComboHelper.runWhenAttached(recyclerView, new Runnable() {
            @Override
            public void run() {
                refreshMessages(scrollToLast);
            }
        });
    }

    /**
     * Redraws the whole list, then scrolls to the newest message if the caller asked, if the list
     * is already at the bottom, or if one of the last two rows is visible.
     */
    private void refreshMessages(boolean scrollToLast) {
        if (chatAdapter != null) chatAdapter.notifyDataSetChanged();

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // Example: with 20 messages the threshold is 17, so a last visible position of 18 scrolls
        // and 17 does not.
        if (scrollToLast || isAtBottom() || layoutManager.findLastVisibleItemPosition() > chatPresenter.getMessages().size() - 3) {
            scrollToLatest();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Wires the input bar, title buttons, scroll listener and gift callback; recyclerView,
        // chatInput and giftView must already be set by onCreateContent.
        chatInput.setCallback(inputListener);
        chatInput.setAdapterOnClick(inputMenuListener);
        chatInput.setVoiceListener(voiceListener);
        setViewOnClick(R.id.view_top_left, titleClickListener);
        setViewOnClick(R.id.iv_top_right, titleClickListener);
        setViewOnClick(R.id.iv_close_tip, titleClickListener);
        setViewOnClick(R.id.iv_gift, titleClickListener);
        setViewOnClick(R.id.iv_call, titleClickListener);
        recyclerView.addOnScrollListener(scrollListener);
        giftView.setCallback(giftListener);
    }

    private final ChatInput.OnMenuClickListener inputMenuListener = new ChatInput.OnMenuClickListener() {
        @Override
        public void onMenuSelected(String item) {
            if (TextUtils.equals(item, "image")) {
                // The picked image returns through onActivityResult under REQUEST_IMAGE and is
                // sent with sendSelectedMedia.
                PictureSelectUtil.selectImage(1, false, false, true, PictureSelectUtil.REQUEST_IMAGE);
            } else if (TextUtils.equals(item, "camera")) {
                // Goes through launchCamera so the busy check blocks the camera during a call.
                launchCamera();
            } else if (TextUtils.equals(item, "audio")) {
                chatPresenter.forwardUserCard("audio");
            }
        }
    };

    @Override
    public void hideTopRightImage() {
        topRightImage.setVisibility(View.GONE);
    }

    @Override
    public void onChatClick(ChatListDM chat) {
        if (chat == null) return;
        // Loads the draft for the current pair before the presenter is reset and pointed at the
        // new user.
        if (chatInput != null) chatInput.loadDraft(userForm.userid, chatPresenter.getUser().getId());
        chatPresenter.resetChat(false);
        // Makes the next onResume pass true to loadUserInfo for the newly selected chat.
        firstResume = true;
        chatPresenter.setChatUser(chat.getUserId());
    }

    @Override
    public void onChatInfoLoaded(Chat chat) {
        if (chat == null || chatInput == null) return;
        // An empty placeholder keeps whatever hint is already set.
        if (!TextUtils.isEmpty(chat.getChat_placeholder())) {
            chatInput.setHint(chat.getChat_placeholder());
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: a vertical scroll with dx 0 and dy -60 gives |0 - (-60)| = 60, which passes
            // the 50 pixel threshold.
            if (Math.abs(dx - dy) > 50 && !scrolledAway) {
                scrolledAway = true;
            }
            // Runs on every scroll step so gift bubbles resize continuously as they move relative
            // to the center.
            refreshGiftBubbles();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledAway) {
                scrolledAway = false;
            }
        }
    };

    /**
     * 更新气泡信息
     */
    private void refreshGiftBubbles() {
        // Only rows currently attached as children are visited. Rows whose message lookup returns
        // null are skipped, and only gift messages are resized.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(itemView);
            ChatMsgDM chatMsg = chatPresenter.getMessage(position);
            if (null == chatMsg) continue;
            if (chatMsg.isGift()) {
                updateGiftBubble(itemView, chatMsg.isSelfSend());
            }
        }
    }

    private final VoiceListener voiceListener = new VoiceListener() {
        @Override
        public void onRecordStart() {
            // Recording start sends the "audio" notice and asks the adapter to release its audio;
            // end, success and error each follow with sendTextMessage("audio").
            chatPresenter.sendNotice("audio");
            chatAdapter.releaseAudio();
        }

        @Override
        public void onShowMessage(String message) {
            showToast(message);
        }

        @Override
        public void onRecordEnd() {
            chatPresenter.sendTextMessage("audio");
        }

        @Override
        public void onRecordSuccess(String filePath, long milliSecond) {
            chatPresenter.sendTextMessage("audio");
            // The "audio" sendTextMessage call goes out before the recorded file is handed to
            // sendAudio.
            chatPresenter.sendAudio(filePath, milliSecond);
        }

        @Override
        public void onRecordError(String message) {
            MLog.i("chat_debug", "录音出错啦! " + message);
            // Builds the analytics error text from the other user's id and the recorder message,
            // using a fixed fallback text when the message is empty.
            StringBuffer logStr = new StringBuffer();
            logStr
                    .append("uid:").append(chatPresenter.getUser().getId())
                    .append("\n\r")
                    .append(TextUtils.isEmpty(message) ? "录音出错了" : message);
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), logStr.toString());
            showToast(R.string.record_error);
            chatPresenter.sendTextMessage("audio");
        }

        @Override
        public boolean isRecordAllowed() {
            // Recording is refused while the call manager reports busy; the method name says it
            // shows its own toast in that case.
            return !CallDialogManager.getInstance().isBusyWithToast();// 如果忙线 不打开录音
        }

        @Override
        public boolean onPermissionCheck() {
            // Returns false when the microphone permission is already granted; otherwise it starts
            // a request and returns true.
            if (PermissionRequester.getInstance().hasPermissions("android.permission.RECORD_AUDIO")) return false;
            PermissionHelper.getInstance().requestAudio(null, true);
            return true;
        }

        @Override
        public void onRecordCancel() {}

        @Override
        public void onRecordTooShort() {}

        @Override
        public void onRecordPrepare() {}

        @Override
        public void onRecordTimeout() {}
    };

    private boolean textTyping = false;

    private ChatInput.ChatInputListener inputListener = new ChatInput.ChatInputListener() {
        @Override
        public void onKeyboardShown() {
            chatPresenter.sendNotice("text");
        }

        @Override
        public void onSendMessage(int requestCode, String extra) {
            // Drops sends that come too close together; the field is cleared only after a send
            // that passes this guard.
            if (ClickGuard.isFastClick()) return;
            chatPresenter.sendText(extra);
            if (null != chatInput) {
                chatInput.getEtContent().setText("");
            }
        }

        @Override
        public void onInputReady() {
            ChatInput.ChatInputListener.super.onInputReady();
        }

        @Override
        public void onTextChanged(CharSequence s) {
            // Clearing the field sends sendTextMessage("text") and any non-empty text sends the
            // "text" notice, the same pairing used for voice.
            if (TextUtils.isEmpty(s)) {
                chatPresenter.sendTextMessage("text");
            } else {
                chatPresenter.sendNotice("text");
            }
        }

        @Override
        public void onPanelHidden() {
            // Hiding the panel also sends the "text" sendTextMessage and resets textTyping.
            chatPresenter.sendTextMessage("text");
            if (textTyping) textTyping = false;
        }
    };

    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Reacts only when the list's height changes, for example when the keyboard opens, and
            // ignores moves that keep the height.
            if (bottom - top != oldBottom - oldTop) {
                scheduleScrollToBottom();
            }
        }
    };

    public void scheduleScrollToBottom() {
        // Debounces bursts of layout changes: while a scroll is pending, further requests are
        // ignored, and one scroll runs 100ms after the first request.
        if (scrollHandler.hasMessages(scrollMessageWhat)) return;
        scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, 100);
    }

    @Override
    public void onMessagesLoaded(List data) {
        ChatListHelper.appendOrRefresh(this, data);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (chatAdapter != null) {
            chatAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void onAvatarClick(int position) {
        // Opens the profile of the message's sender rather than the chat partner.
        chatPresenter.getRouter().getRouter().openUserDetail(chatPresenter.getMessage(position).getSender_id());
    }

    /**
     * Turns presenter dialog buttons into menu items: locked buttons get a lock icon, a price text
     * such as "20" becomes the sub-text "(20)", and a non-empty type is copied so moreMenuListener
     * can branch on it.
     */
    public void showActionDialog(List<DialogButton> buttons) {
        List<CategoryItem> items = new ArrayList<>();
        for (DialogButton b : buttons) {
            CategoryItem item = new CategoryItem(b.getTitle(), R.color.black_color);
            if (b.isIs_lock()) {
                item.setIconRes(R.mipmap.icon_dialog_status_lock);
            }
            if (!TextUtils.isEmpty(b.getPrice_text())) {
                item.setSubText("(" + b.getPrice_text() + ")");
            }
            if (!TextUtils.isEmpty(b.getType())) {
                item.setType(b.getType());
            }
            items.add(item);
        }
        // The cancel entry is appended last, with no type set here.
        items.add(new CategoryItem("取消", R.color.other_color));
        MenuDialog dialog = new MenuDialog(getContext(), items);
        dialog.setListener(moreMenuListener);
        dialog.show();
    }

    @Override
    public void onAbilitiesLoaded(AbilitiesP abilities, boolean newButtons) {
        // A null response or an empty button list leaves the screen unchanged.
        if (abilities == null || abilities.getDialog() == null || abilities.getDialog().size() < 1) return;

        if (newButtons) {
            showActionDialog(abilities.getDialog());
        } else {
            // The same video rule as the menu path: a button with a tip popup is routed through
            // handleDialogButton with error code -2; otherwise forwardUserCard runs.
            DialogButton button = chatPresenter.findDialogButton("video");
            if (button != null && button.getTip_popup() != null) {
                button.setError_code(-2);
                chatPresenter.handleDialogButton(button, false);
            } else {
                chatPresenter.forwardUserCard("video");
            }
        }
    }

    public boolean isAtBottom() {
        // A missing list counts as being at the bottom; otherwise the list is at the bottom when
        // it cannot scroll further down.
        return recyclerView == null || !recyclerView.canScrollVertically(1);
    }

    /**
     * Jumps without animation to the second-to-last message, then smooth-scrolls to the last, so
     * long jumps do not animate through the whole list. Example: 10 messages jump to index 8 and
     * animate to 9. With 2 messages, index 0 fails the beforeLast > 0 test and only the smooth
     * scroll runs. With none, nothing happens.
     */
    public void scrollToLatest() {
        int last = chatPresenter.getMessages().size() - 1;
        int beforeLast = last - 1;
        if (beforeLast > 0) {
            recyclerView.scrollToPosition(beforeLast);
        }
        if (last >= 0) {
            recyclerView.smoothScrollToPosition(last);
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Dispatches by message kind; messages of any other kind do nothing on click.
        ChatMsgDM dm = chatPresenter.getMessage(position);
        if (dm.isImage()) {
            previewImages(position);
        } else if (dm.isDialogVideo()) {
            sendDialogAction("video");
        } else if (dm.isDialogAudio()) {
            sendDialogAction("audio");
        } else if (dm.isRedPacket()) {
            onRedPacketClick(position);
        }
    }

    private void onRedPacketClick(int position) {
        ChatMsgDM msgDM = chatPresenter.getMessage(position);
        // Status 0 asks the presenter to open the packet; other statuses show its client URL.
        if (msgDM.getRedPacket().getStatus() == 0) {
            chatPresenter.openRedPacket(position);
        } else {
            chatPresenter.openUrl(msgDM.getRedPacket().getClient_url());
        }
    }

    /**
     * Builds a preview list of every image message and starts at the clicked one. If no id
     * matches, the preview starts at index 0; if several match, the last match wins. Every item is
     * labeled image/jpeg and uses its big URL.
     */
    private void previewImages(int position) {
        List<ChatMsgDM> images = chatPresenter.getAllImageMessages();
        List<LocalMedia> list = new ArrayList<LocalMedia>();
        int current = 0;
        for (int i = 0; i < images.size(); i++) {
            if (TextUtils.equals(chatPresenter.getMessage(position).getId(), images.get(i).getId())) {
                current = i;
            }
            LocalMedia media = new LocalMedia();
            media.setMimeType("image/jpeg");
            media.setPath(images.get(i).getImage().getBig_url());
            list.add(media);
        }
        PictureSelectUtil.preview(current, list);
    }

    @Override
    public void showGiftPanel() {
        if (this.giftView != null) {
            // Reloads the recipient list before showing, so the panel reflects the current chat.
            this.giftView.loadUsers();
            this.giftView.show();
        }
    }

    public void stopChatInput() {
        if (chatInput != null) {
            chatInput.saveDraft();
        }
        // Posted even when chatInput is already null, so the chat list still refreshes after
        // release.
        EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case PictureSelectUtil.REQUEST_IMAGE:
                List<LocalMedia> result = PictureSelectUtil.getSelectResult(data);
                if (result != null && result.size() > 0) {
                    // Gallery results are passed on whole, so several selected images are sent
                    // together.
                    chatPresenter.sendSelectedMedia(result);
                }
                break;
            case PictureSelectUtil.REQUEST_CAMERA:
                List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
                if (selectList == null || selectList.size() <= 0) return;
                // Only the first camera item is sent; its size goes with it as "widthXheight", for
                // example "1080X1920".
                LocalMedia media = selectList.get(0);
                String extra = media.getWidth() + "X" + media.getHeight();
                chatPresenter.sendImage(media.getPath(), extra);
                break;
            // This request code carries its text in the "str" extra, and non-empty text is sent as
            // a message.
            case 28:
                String text = data.getStringExtra("str");
                if (!TextUtils.isEmpty(text)) {
                    chatPresenter.sendText(text);
                }
                break;
        }
    }

    public void launchCamera() {
        if (CallDialogManager.getInstance().isBusyWithToast()) return;
        PictureSelectUtil.openCamera();
    }

    public void sendDialogAction(String type) {
        // The busy check comes before the fast-click guard, so a blocked attempt is not recorded
        // as a click.
        if (CallDialogManager.getInstance().isBusyWithToast()) return;
        if (ClickGuard.isFastClick()) return;
        chatPresenter.forwardUserCard(type);
    }

    ///////////////////////////////////////////////////////////////////////////
    // BaseWidget
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Any failure to read or cast the parameter is treated like a missing one.
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }
        MLog.d("chat_debug", "ChatWidget onAfterCreate userForm " + userForm);
        if (userForm == null) {
            finish();
            return;
        }

        // The presenter gets the form before the adapter, draft and gift panel read user ids from
        // it.
        chatPresenter.applyUserForm(userForm);

        chatAdapter = new ChatMessageAdapter(getContext(), chatPresenter);
        recyclerView.setAdapter(chatAdapter);
        // Lets keyboard-driven height changes pull the list to the bottom through
        // scheduleScrollToBottom.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);

        // 获取草稿啊
        chatInput.loadDraft(userForm.userid, chatPresenter.getUser().getId());
        // The gift panel targets the chat partner's id taken from the presenter.
        giftView.init(mActivity, chatPresenter.getUserId(), null, false);

        chatPresenter.loadLatestMessages();
        chatPresenter.loadBanners();
        EventBus.getDefault().post(BaseConst.EventBus.UPDATE_HOME_MESSAGE);
    }

    @Override
    public void onCreateContent() {
        // Dereferences chatPresenter below, so getPresenter must already have created it.
        loadLayout(R.layout.chat_widget_au);

        chatInput = findViewById(R.id.chat_input);
        chatInput.startVoiceInput(getActivity(), FileUtil.getCachePath());

        recyclerView = findViewById(R.id.recyclerview);
        // ChatScrollLayoutManager is a LinearLayoutManager or subclass, since refreshMessages
        // casts it to one.
        recyclerView.setLayoutManager(new ChatScrollLayoutManager(getContext()));

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is disabled; only pull-down refresh is used, and onRefresh loads older
        // messages.
        smartRefreshLayout.setEnableLoadMore(false);

        chatPresenter.getDataStore().setCallback(null);

        titleLayout = findViewById(R.id.layout_title);

        giftView = findViewById(R.id.giftview);
        topRightImage = findViewById(R.id.iv_top_right);

        // Sets the fixed safety tip, with two spans colored by font tags.
        setText(R.id.tv_p2p_chat_tip, Html.fromHtml("<font color='#60243F'>请文明聊天，</font>" + "要求微信转账或诱导送礼物加微信均为欺诈行为，<font color='#60243F'>切勿相信</font>"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a pending "gift" action so it is consumed once and not acted on again at a later
        // resume.
        if (userForm != null && TextUtils.equals(userForm.action, "gift")) {
            userForm.action = "";
        }
        chatPresenter.reportReadStatus();
        // firstResume is read before being cleared, so only the first resume per chat passes true.
        chatPresenter.loadUserInfo(firstResume);
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null-checked because pause can come after release or before the presenter exists.
        if (chatPresenter != null) chatPresenter.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }
        // A new intent for a different user resets the presenter and reloads; one for the same
        // user, or with no parameter, keeps the current chat.
        if (userForm != null && userForm.userid != chatPresenter.getUserId()) {
            chatPresenter.resetChat(false);
            chatPresenter.applyUserForm(userForm);
            chatPresenter.loadLatestMessages();
            EventBus.getDefault().post(BaseConst.EventBus.UPDATE_HOME_MESSAGE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (chatInput != null) {
            // Every touch goes to the input bar first, and the event still continues through
            // normal dispatch.
            chatInput.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back saves the draft; default handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            stopChatInput();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Pending scroll messages are removed first so scrollToLatest cannot run against a
        // released presenter or list.
        scrollHandler.removeCallbacksAndMessages(null);
        chatPresenter.release();
        releaseViews();
        MediaPlayerManager.getInstance().release();
        super.onDestroy();
    }

    private void releaseViews() {
        if (null != chatInput) {
            chatInput.release();
            chatInput.setCallback(null);
            // The listener field is also dropped along with the input bar.
            inputListener = null;
            chatInput = null;
        }
        if (null != chatAdapter) {
            chatAdapter.release();
        }

        if (null != giftView) {
            giftView.release();
            giftView = null;
        }

        // With the adapter null, the null-guarded callbacks such as onMessageChanged and
        // onItemRangeInserted become no-ops.
        chatAdapter = null;
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once on first call and returned on every later call, so all code shares one
        // presenter.
        if (chatPresenter == null) {
            chatPresenter = new ChatPresenter(this);
        }
        return chatPresenter;
    }

    @Override
    public void onUserLoaded(User user) {
        setText(R.id.txt_top_center, user.getShowName());
        // Besides the title, the loaded user is written into the chat list data, and an open
        // remark dialog is dismissed.
        ChatListDM.updateUserInfo(user);
        if (remarkDialog != null) {
            remarkDialog.dismiss();
        }
    }

    @Override
    public void onUserInfo(User user) {
        if (!Util.isActivityUseable(getActivity()) || user == null) return;
        setText(R.id.txt_top_center, user.getShowName());
        UserDynamic dynamic = user.getNewest_feed();
        if (dynamic != null) {
            chatPresenter.onDynamicPublished(dynamic);
        }
        if (chatInput != null) chatInput.setHint(user.getChat_placeholder());
        // A followed user gets INVISIBLE rather than GONE, which hides the follow button but keeps
        // its space in the title bar.
        if (user.isFollowing()) {
            topRightImage.setVisibility(View.INVISIBLE);
        } else {
            topRightImage.setVisibility(View.VISIBLE);
        }
        // For a sealed account, a dialog shows the status text, and confirming it closes the
        // screen through leaveListener.
        if (user.isSealAccount()) {
            ConfirmDialog dialog = new ConfirmDialog(getContext(), user.getStatus_text());
            dialog.setConfirmText(getString(R.string.got_it));
            dialog.setConfirmListener(leaveListener);
            dialog.show();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Stops the pull-to-refresh animation when a request finishes, whether or not it was
        // started by a pull.
        if (smartRefreshLayout != null) smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Each pull-down asks the presenter for the page before the oldest loaded message.
        chatPresenter.loadPrevMessages();
    }
}
