/*
 * Runs a one-to-one chat screen as a widget. onCreateContent inflates the layout, looks up the
 * views and resets the presenter, which must already exist through getPresenter. onAfterCreate and
 * addViewAction both use those views, so they must run after it. onAfterCreate reads the UserForm
 * parameter and wires the ChatPresenter, adapters and input bar. The presenter loads and sends
 * data and calls back through the ChatView methods here, while click, menu, input-panel and
 * voice-recording listeners turn user actions into presenter calls. A shared uiHandler carries
 * delayed tip-dismiss and scroll messages, and flags such as scrolledFar, giftPending and
 * followGuideShown keep UI state across callbacks.
 */
package c.m.chat;

import app.ui.NormalClickListener;

import app.ui.ConfirmDialogListener;

import app.chat.ui.GiftComboHelper;
import app.chat.ui.ViewVisibilityUtil;

import app.chat2.TextMsgDelegate;
import app.chat2.ChatPresenter;
import app.chat2.ChatView;
import app.chat2.ChatAdapter;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import app.api.ApiFactory;
import app.api.ServiceLocator;

import app.permission2.PermissionHelper;
import app.permission2.PermissionRequester;

import dialogs.RedPacketDialog;
import dialog.RemarkDialog;
import app.ui.dialog.RewardGuideDialog;
import app.ui.dialog.SelectTopicDialog;
import app.ui.dialog.TipPopupDialog;

import call.dialog.CallDialogManager;

import chat.input.MoreItemAdapter;

import chat.sendvoice.ChatSource;
import chat.sendvoice.RecordErrorCode;

import click.ClickGuard;

import chatinput.ChatInputDefaults;

import cutout.CutoutManager;

import guide.GuideViewItem;

import menu.CategoryItem;

import record.RecordCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import slider.BaseSlider;

import svga.SvgaCallback;

import voicesend.VoiceSendCallbackAdapter;
import voicesend.VoiceSendController;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.dialog.MenuDialog;
import com.app.dialog.ConfirmDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.ChatAssistantMenu;
import com.app.model.protocol.bean.ChatRewardGuide;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.IntimacyInfo;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.LoveTreeTag;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RedPacketProgress;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.views.HtmlTextView;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideView;
import com.app.views.guideview.HighlightType;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.dialog.MessageEditDialog;
import com.bravatro.kiwi.view.ChatScrollLayoutManager;
import com.bravatro.kiwi.view.FastReplyListView;
import com.bravatro.kiwi.view.WsTipView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives presenter callbacks through ChatView and recent-chat clicks through
 * FastReplyListView.FastReplyCallback (see onChatClick). Most fields are view and listener
 * references that onCreateContent and onAfterCreate fill in and releaseViews or onDestroy null out
 * again.
 */
public class CMMChatWidget extends BaseWidget implements ChatView, FastReplyListView.FastReplyCallback {
    /**
     * Nulled in releaseViews during onDestroy, which is why later callbacks check it for null
     * before use.
     */
    public ChatInput2 chatInput;
    public RecyclerView messageList;
    public ChatAdapter messageAdapter;
    /**
     * Sits after messageAdapter inside concatAdapter, so its rows always follow the messages;
     * setLoadingState refreshes only this adapter.
     */
    public TextMsgDelegate footerAdapter;
    public LinearLayoutManager layoutManager;
    public View followLayout;
    public TextView titleText;
    public RemarkDialog remarkDialog;
    public TextView unreadCountView;
    public ConcatAdapter concatAdapter;
    public ImageView chatBackground;
    /**
     * Built lazily on the first onMsgSent and then reused; only its limits and message are
     * replaced on each later show, and showToast3 dismisses it.
     */
    public MessageEditDialog quickVoiceDialog;
    public SliderLayout bannerSlider;
    public PagerIndicator bannerIndicator;
    public View bannerContainer;

    /**
     * Parameter read in onAfterCreate and again in onNewIntent; a null form makes onAfterCreate
     * finish the screen, and its action field is consumed once in onResume.
     */
    public UserForm userForm;
    public ChatPresenter presenter;
    /**
     * Looked up lazily by chat user id in setListPosition and handed to toggleTop; it stays null
     * when there is no chat-list entry, and then the pin item is left out of the menu.
     */
    public ChatListDM chatListItem;
    public GiftView giftView;
    public FastReplyListView fastReplyList;
    /**
     * True while a scroll has hidden the banner, indicator and reward guide; it stops each later
     * scroll frame from hiding them again until the list settles.
     */
    public boolean scrolledFar;
    /**
     * Built once and reused; showVoiceQuickReplyGuide returns early while it is still showing.
     */
    public GuideBuilder guideView;
    public SVGAImageView intimacySvga;
    public HtmlTextView antiFraudTipView;
    /**
     * Set the first time the follow bar is shown, so showFollowGuide shows it at most once for
     * this widget instance.
     */
    public boolean followGuideShown;
    public ProgressBar rewardProgress;
    /**
     * Assigned only in showSenderInfo when the user has a reward guide, and null otherwise; every
     * user of it either checks for null or goes through ViewVisibilityUtil.
     */
    public LinearLayout rewardGuideLayout;
    public TextView chatGuideText;
    public View titleLayout;
    /**
     * Kept so the red-packet dialog listener, which runs later, can update the message that opened
     * the dialog.
     */
    public int redPacketIndex;
    /**
     * Passed to loadChatUser on the first onResume and then cleared, so later resumes pass false.
     */
    public boolean firstResume = true;
    /**
     * These two what codes must differ, because handleMessage and hasMessages tell the tip-dismiss
     * and scroll requests apart only by them.
     */
    public int tipDismissMessage = 1;
    public int scrollMessage = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the widget, so both
     * the delayed tip hide and the scroll run on that thread.
     */
    public Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Posted by showSenderInfo tip_duration seconds after the assistant tip appears.
            if (msg.what == tipDismissMessage) {
                setVisibility(chatGuideText, View.INVISIBLE);
            } else if (msg.what == scrollMessage) {
                // Only one scroll message is queued at a time, because both scheduling methods
                // return early while one is still pending.
                scrollToBottom2();
            }
        }
    };

    /**
     * Hides the banner, its indicator and the reward guide once a scroll moves far enough, and
     * shows them again when the list comes to rest. Neither step runs while an input panel is
     * open, because the panel callbacks manage those views themselves.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state restores the views; dragging and settling states leave them
            // hidden.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            if (scrolledFar && chatInput != null && !chatInput.isAnyPanelShowing()) {
                scrolledFar = false;
                ViewVisibilityUtil.setViewShown(bannerContainer, true);
                ViewVisibilityUtil.setViewShown(bannerIndicator, true);
                ViewVisibilityUtil.setViewShown(rewardGuideLayout, true);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // For example, a vertical frame with dx 0 and dy -60 gives 60 and hides the views,
            // while dy 30 gives 30 and leaves them shown.
            int diff = Math.abs(dx - dy);
            // The scrolledFar check hides the views once per scroll; the idle handler above resets
            // it.
            if (diff > 50 && !scrolledFar && chatInput != null && !chatInput.isAnyPanelShowing()) {
                scrolledFar = true;
                ViewVisibilityUtil.setViewShown(bannerContainer, false);
                ViewVisibilityUtil.setViewShown(bannerIndicator, false);
                ViewVisibilityUtil.setViewShown(rewardGuideLayout, false);
            }
        }
    };

    /**
     * Every view registered in addViewAction routes here, and onClick picks the action by view id.
     */
    public NormalClickListener clickListener = new NormalClickListener() {

        @Override
        public void onNormalClick(View v) {

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.svg_intimacy) {
                // The intimacy link opens only after both the chat user and their intimacy info
                // have loaded.
                if (presenter.getCurrentUser() == null || presenter.getCurrentUser().getIntimacy_info() == null)
                    return;
                presenter.openUrl(presenter.getCurrentUser().getIntimacy_info().getClick_url());
            } else if (v.getId() == R.id.view_top_left) {
                // The back button saves the draft and announces a list change through leaveChat
                // before closing, just as the hardware back key does in onKeyDown.
                leaveChat();
                finish();
            } else if (v.getId() == R.id.view_top_right) {
                if (presenter.getCurrentUser() == null)
                    return;
                presenter.getDataStore().openChatMenu(presenter.getCurrentUser());
            } else if (v.getId() == R.id.iv_close_tip) {
            } else if (v.getId() == R.id.iv_gift) {
                // hideKeyboard loads the gift view's users and shows the gift panel.
                hideKeyboard();
            } else if (v.getId() == R.id.iv_call) {
                // With false, showAbilities skips the menu and goes to the video path.
                presenter.loadAbilities(false);
            } else if (v.getId() == R.id.iv_left_avatar) {
                // The left avatar shows the signed-in user (getUser2), as loaded in
                // showIntimacyInfo, and the right avatar shows the chat partner.
                presenter.getDataStore().openUserProfile(presenter.getUser2().getId());
            } else if (v.getId() == R.id.iv_right_avatar) {
                presenter.getDataStore().openUserProfile(presenter.getChatUserId());
            } else if (v.getId() == R.id.tv_follow) {
                presenter.toggleFollow();
            } else if (v.getId() == R.id.iv_close_follow) {
                hideFollowGuide();
                // Closing the follow bar also sends a guide_follow report keyed by the partner's
                // id.
                ServiceLocator.getInstance().sendReport(String.valueOf(presenter.getChatUserId()), "guide_follow", "guide_follow", 0, null);
            } else if (v.getId() == R.id.ll_reward_guide) {

                if (presenter.getCurrentUser() == null || presenter.getCurrentUser().getChat_reward_guide() == null)
                    return;
                ChatRewardGuide chatRewardGuide = presenter.getCurrentUser().getChat_reward_guide();
                // Each click builds a new dialog from the user's current reward-guide data.
                RewardGuideDialog dialog = new RewardGuideDialog(getContext(), chatRewardGuide);
                dialog.show();
            } else if (v.getId() == R.id.iv_love_tree_tag) {
                User user = presenter.getCurrentUser();
                if (user == null)
                    return;
                LoveTreeTag tag = user.getLove_tree_tag();
                if (tag == null)
                    return;
                presenter.getDataStore().openUrl(tag.getClient_url());
            }
        }
    };

    /**
     * Submits the remark to the presenter; showFollow later dismisses remarkDialog.
     */
    public RemarkDialog.RemarkCallback remarkCallback = new RemarkDialog.RemarkCallback() {
        @Override
        public void onRemarkSubmit(String remark) {
            presenter.setRemark(remark);
        }

        @Override
        public void cancel() {

        }
    };
    /**
     * Shared by the chat menu built in setListPosition and the call menu built in showDialogMenu;
     * it dispatches on the item key.
     */
    public MenuDialog.MenuDialogListener dialogItemListener = new MenuDialog.MenuDialogListener() {

        @Override
        public void onMenuItemClick(int index, CategoryItem item) {
            if ("video".equals(item.getKey())) {
                // When the presenter holds a video button that carries a tip popup, the button
                // gets error code -2 and goes to handleProtocol instead of opening the detail
                // page.
                DialogButton button = presenter.findPopupButton("video");

                if (button != null && button.getTip_popup() != null) {

                    button.setError_code(-2);

                    presenter.handleProtocol(button, false);
                    return;
                }
                presenter.openUserDetail("video");
            } else if ("audio".equals(item.getKey())) {
                // The audio item follows the same rule as video, using the audio button.
                DialogButton button = presenter.findPopupButton("audio");

                if (button != null && button.getTip_popup() != null) {

                    button.setError_code(-2);

                    presenter.handleProtocol(button, false);
                    return;
                }
                presenter.openUserDetail("audio");

            } else if (TextUtils.equals(item.getKey(), "report")) {

                presenter.getDataStore().openComplain(presenter.getCurrentUser().getId());

            } else if (TextUtils.equals(item.getKey(), "change_black")) {

                presenter.toggleBlock();

            } else if (TextUtils.equals(item.getKey(), "change_follow")) {

                presenter.toggleFollow();

            } else if (TextUtils.equals(item.getKey(), "look_person_info")) {

                // 看对方资料
                presenter.getDataStore().openUserProfile(presenter.getChatUserId());

            } else if (TextUtils.equals(item.getKey(), "setting_top")) {

                // 设置置顶
                presenter.toggleTop(chatListItem);

            } else if (TextUtils.equals("add_remark", item.getKey())) {
                if (presenter.getCurrentUser() == null)
                    return;
                // The dialog is built once with the user known at that moment; the callback is set
                // again before every show.
                if (remarkDialog == null) {
                    remarkDialog = new RemarkDialog(getActivity(), presenter.getCurrentUser());
                }
                remarkDialog.setRemarkCallback(remarkCallback);
                remarkDialog.show();
            }else if(TextUtils.equals("feed_forbidden",item.getKey())){
                // The tag is the position that setListPosition stored on the item, and the cast
                // needs it to be an Integer. A tag of 1 calls setUserFlag(0), and any other value,
                // such as 0, calls setUserFlag(1).
                int state=(Integer)item.getTag();
                // 封禁或者解封
                presenter.setUserFlag(state==1?0:1);
            }


        }
    };

    /**
     * A banner tap opens its redirect URL only when one is set; an empty URL does nothing.
     */
    public BaseSlider.SliderClickListener bannerClickListener = new BaseSlider.SliderClickListener() {
        @Override
        public void onSliderClick(BaseSlider slider) {
            String redirectUrl = slider.getRedirectUrl();
            if (!TextUtils.isEmpty(redirectUrl)) {
                presenter.openUrl(redirectUrl);
            }
        }
    };
    /**
     * Used by the sealed-account dialog in showSenderInfo, so confirming it closes the chat.
     */
    public ConfirmDialogListener finishDialogListener = new ConfirmDialogListener() {

        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };

    public CMMChatWidget(Context context) {
        super(context);
    }

    public CMMChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A non-empty intimacy text updates the cached user and redraws the intimacy bar, an empty
     * text hides the bar, and a missing intimacy info stops the method before the follow check.
     * The follow guide check runs whether or not the action is an intimacy action.
     */
    @Override
    public void onInteractAction(InterAction action) {
        // 亲密度
        if (action.isIntimacy()) {
            IntimacyInfo intimacyInfo = action.getIntimacy_info();
            if (intimacyInfo == null) {
                return;
            }

            if (!TextUtils.isEmpty(intimacyInfo.getIntimacy_text())) {
                if (presenter.getCurrentUser() != null) {
                    presenter.getCurrentUser().setIntimacy_info(intimacyInfo);
                }
                showIntimacyInfo(presenter.getCurrentUser(), intimacyInfo);
            } else {

                setVisibility(R.id.cl_intimacy, View.GONE);
            }
        }

        // 关注
        showFollowGuide(action.isGuide_follow());


    }

    @Override
    public void showLoveTree(LoveTree tree) {
        // Each call shows a fresh popup built from the tree's tip_popup.
        TipPopupDialog dialog = new TipPopupDialog(getContext(), tree.getTip_popup());
        dialog.show();
    }

    @Override
    public void updateCoin(int index) {
        if(messageAdapter!=null){
            messageAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void showBanners(List<Banner> banners) {
        if (banners == null) {
            setVisibility(R.id.fl_bannner, View.GONE);
            return;
        }
        populateBanners(banners, bannerSlider);
    }

    @Override
    public void setLoadingState(boolean visible) {
        // Bottom position is measured before the footer refresh, so a footer that grows does not
        // count as having scrolled away. When the list was at the bottom and the indicator turns
        // visible, a scroll follows 300 ms later.
        boolean nearBottom = isAtBottom();
        if (footerAdapter != null)
            footerAdapter.notifyDataSetChanged();
        if (nearBottom && visible)
            scheduleScrollToBottom(300L);
    }

    /**
     * canScrollVertically(1) is false when nothing lies below the visible rows. Without a list,
     * the method reports being at the bottom.
     */
    public boolean isAtBottom() {
        if (messageList != null)
            return !messageList.canScrollVertically(1);
        return true;
    }

    @Override
    public void setButtonsState(boolean state, boolean viewChanged) {
        // With viewChanged the refresh runs at once; otherwise it goes through
        // GiftComboHelper.runWhenAttached on the list.
        if (messageList == null)
            return;
        if (viewChanged) {
            refreshMessages(state);
        } else {
            GiftComboHelper.runWhenAttached(messageList, () -> refreshMessages(state));
        }

    }

    @Override
    public void requestDataFinish() {
        // Ends the pull-to-refresh indicator that onRefresh started.
        super.requestDataFinish();
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }

    @Override
    public void scrollToBottom() {
        // Only clears the input text; the list itself is scrolled by scrollToBottom2.
        if (chatInput != null) {
            this.chatInput.setContent("");
        }
    }

    @Override
    public void showAbilities(AbilitiesP abilities, boolean isVideo) {
        // Needs at least one dialog button. isVideo true (the conversation panel item) shows the
        // button menu, while false (the call icon) goes to the video path, where a video button
        // with a tip popup is handed to handleProtocol first.
        if (abilities != null && abilities.getDialog() != null && abilities.getDialog().size() >= 1) {

            if (isVideo) {
                showDialogMenu(abilities.getDialog());
            } else {
                DialogButton button = presenter.findPopupButton("video");

                if (button != null && button.getTip_popup() != null) {

                    button.setError_code(-2);

                    presenter.handleProtocol(button, false);
                    return;
                }
                presenter.openUserDetail("video");
            }
        }
    }

    @Override
    public void showChat(Chat chat) {
        // An empty placeholder leaves the current hint in place.
        if (chat != null && chatInput != null && !TextUtils.isEmpty(chat.getChat_placeholder())) {
            chatInput.setHint(chat.getChat_placeholder());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the widget reaches the input bar first, including touches aimed at other
        // children, and then the normal dispatch runs.
        if (chatInput != null) {
            chatInput.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Starts saving a sent message as a quick reply, after checks. A non-empty create_tip is shown
     * instead of the editor. For audio, each limit applies only when it is above 0: with
     * max_duration 10, a 12 s clip is refused, and with min_duration 3, a 2 s clip is refused.
     */
    @Override
    public void onMsgSent(ChatMsgDM chatMsg) {
        if (presenter.getQuickReplyList()== null)
            return;
        if (!TextUtils.isEmpty(presenter.getQuickReplyList().getCreate_tip())) {
            showToast(presenter.getQuickReplyList().getCreate_tip());
            return;
        }

        if (chatMsg.isAudio()) {
            // 发送的是语音

            Audio audio = chatMsg.getAudio();
            // 判断上限
            if (presenter.getQuickReplyList().getMax_duration() > 0 && audio.getDuration() > presenter.getQuickReplyList().getMax_duration()) {
                showToast("快捷语音不能超过" + presenter.getQuickReplyList().getMax_duration() + "");
                return;
            }
            // 判断下限
            if (presenter.getQuickReplyList().getMin_duration() > 0 && audio.getDuration() < presenter.getQuickReplyList().getMin_duration()) {
                showToast("快捷语音不能少于" + presenter.getQuickReplyList().getMin_duration() + "");
                return;
            }
        }

        // The editor is made once with editCallback, and only its limits and message change on
        // each show.
        if (quickVoiceDialog == null) {
            quickVoiceDialog = new MessageEditDialog(getActivity(), editCallback);
            quickVoiceDialog.setTitleText("");
        }
        quickVoiceDialog.setLimits(presenter.getQuickReplyList().getRemark_tip(), presenter.getQuickReplyList().getMax_length(), presenter.getQuickReplyList().getMin_length());
        quickVoiceDialog.setMessage(chatMsg);
        quickVoiceDialog.show();
    }

    /**
     * Reads the audio of the edited message and sends it, together with the typed text, as a quick
     * voice.
     */
    public MessageEditDialog.EditCallback editCallback = new MessageEditDialog.EditCallback() {
        @Override
        public void onSend(String contentText, ChatMsgDM msg, QuickReply reply) {
            Audio audio = msg.getAudio();

            presenter.sendQuickVoice(msg.getId(), audio.getDuration(), audio.getAudio_url(), contentText);
        }
    };

    public final void openRedPacket(int index) {
        ChatMsgDM msgDM = presenter.getMessage(index);
        // Status 0 opens the packet through the presenter; any other status opens the packet's
        // client URL.
        if (msgDM.getRedPacket().getStatus() == 0) {
            presenter.openRedPacket(index);
        } else {
            presenter.openUrl(msgDM.getRedPacket().getClient_url());
        }
    }

    @Override
    public void showRedPacket(final RedPacket redPacket, int index) {
        // The index is stored in a field because the dialog listener runs after this method
        // returns.
        redPacketIndex = index;
        // The dialog appears only for an unopened packet that someone else sent; otherwise the
        // client URL opens.
        if (redPacket.getStatus() == 0 && !presenter.getMessage(index).isSelfSend()) {
            new RedPacketDialog(getContext(), redPacket)
                    .setListener(new RedPacketDialog.Listener() {
                        @Override
                        public void onRedPacketOpened(RedPacket packet) {
                            presenter.updateRedPacket(packet, redPacketIndex);
                        }
                    }).show();
        } else {
            presenter.openUrl(redPacket.getClient_url());
        }
    }

    @Override
    public void showRedPacketProgress(RedPacketProgress progress) {
    }

    /**
     * Builds the preview from recent image messages up to the tapped message's time, or up to now
     * when the message is missing. The preview starts at the tapped image, or at 0 if its id is
     * not among the results.
     */
    public final void previewImage(int index) {
        // 起始time
        ChatMsgDM chatMsg = presenter.getMessage(index);
        long time = System.currentTimeMillis();
        if (chatMsg != null)
            time = chatMsg.getCreated_at();
        // 根据time找到历史图片消息
        List<ChatMsgDM> historyImageUrl = presenter.getRecentImages(time);

        // 拼本地图片集合
        List<LocalMedia> mList = new ArrayList<>();
        // 初始化图片指针
        int initPos = 0;
        for (int i = 0; i < historyImageUrl.size(); i++) {
            // 点击图片指针和目前获取历史消息指针相等，明细点击了当前这张图片
            if (TextUtils.equals(presenter.getMessage(index).getId(), historyImageUrl.get(i).getId())) {
                initPos = i;
            }
            LocalMedia localMedia = new LocalMedia();

            // Every entry is marked image/jpeg and points at the big image URL, whatever the
            // source format.
            localMedia.setMimeType("image/jpeg");
            localMedia.setPath(historyImageUrl.get(i).getImage().getBig_url());
            mList.add(localMedia);
        }

        PictureSelectUtil.preview(initPos, mList);
    }

    @Override
    public void onLoadStart() {
        setButtonsState(false, false);
    }

    public final void updateUnreadCount() {

        // The count is read inside a Runnable posted to the view's queue. For example, 120 shows
        // 99+, 5 shows 5, and 0 hides the badge.
        unreadCountView.post(new Runnable() {
            @Override
            public void run() {
                // 获取未读消息数
                int unreadMsgCount = ChatListDM.getChatUnreadCount();

                if (MLog.debug) {
                    MLog.d("chatlist", "update " + unreadMsgCount);
                }

                if (unreadMsgCount > 0 && unreadCountView != null) {
                    unreadCountView.setVisibility(View.VISIBLE);

                    if (unreadMsgCount > 99) {
                        unreadCountView.setText("99+");
                    } else {
                        unreadCountView.setText("" + unreadMsgCount);
                    }

                } else if (unreadCountView != null) {
                    unreadCountView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The container follows the panel state, then old sliders are removed and one
     * DiscoverySliderView is added per banner, with its position and redirect URL. An empty list
     * hides the slider. A single banner stops auto-cycling and hides the indicator, since there is
     * nothing to page through.
     */
    public void populateBanners(List<Banner> banners, SliderLayout sliderLayout) {
        if (chatInput != null && chatInput.isAnyPanelShowing()) {
            setVisibility(R.id.fl_bannner, View.GONE);
        } else {
            setVisibility(R.id.fl_bannner, View.VISIBLE);
        }
        if (sliderLayout == null)
            return;
        sliderLayout.removeAllSliders();
        if (banners != null && banners.size() > 0) {
            sliderLayout.setVisibility((chatInput != null && chatInput.isAnyPanelShowing()) ? View.GONE : View.VISIBLE);
            int i = 0;
            while (i < banners.size()) {
                BaseSlider sliderView = new DiscoverySliderView(BaseRuntimeData.getInstance().getContext());
                sliderView.setImageUrl(banners.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                sliderView.setOnSliderClickListener(bannerClickListener);
                sliderView.setPosition(i);
                sliderView.setRedirectUrl(banners.get(i).getRedirect_url());
                sliderLayout.addSlider(sliderView);
                i++;
            }
        } else {
            sliderLayout.setVisibility(View.GONE);
        }
        if (banners != null && banners.size() == 1) {
            sliderLayout.stopAutoCycle();
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    @Override
    public void getQuickRepliesSuccess() {

        if (presenter == null || presenter.getCurrentUser() == null)
            return;
        if (chatInput != null && presenter.getCurrentUser()!=null && presenter.getCurrentUser().isShow_quick_reply()) {
            chatInput.setReplyList(presenter.getQuickReplyItems());
        } else {
            showVoiceReplyGuide();
        }
    }


    public void getUserFeedSealStatus() {

        // Only noble level 8 and above asks the presenter to check the dynamic. Lower levels open
        // the menu right away with -1, which adds no feed item.
        if (presenter.getUser2().getNoble_level() >= 8) {

            presenter.checkDynamic();

        } else {

            setListPosition(-1);
        }
    }

    /**
     * Builds the chat menu in this order: remark, pin (only with a chat-list entry), profile, the
     * feed item for position 1 or 0, follow, report, block, and cancel. No branch in
     * dialogItemListener matches the cancle key.
     */
    @Override
    public void setListPosition(int position) {

        if (presenter.getCurrentUser() == null)
            return;
        if (chatListItem == null) {
            chatListItem = ChatListDM.findByUserId(presenter.getChatUserId());
        }
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem(getString(R.string.add_remark), "add_remark", -1));
        if (chatListItem != null) {


            // A chat-list status of 1 labels the item as cancel-pin; any other status offers to
            // pin.
            items.add(new CategoryItem(getString(chatListItem.getStatus() == 1 ? R.string.cancel_top : R.string.open_top), "setting_top", -1));
        }
        items.add(new CategoryItem(getString(R.string.find_data), "look_person_info", -1));
        if(position==1){
            // The fourth argument stores the position as the item's tag, which dialogItemListener
            // reads back to choose the flag.
            items.add(new CategoryItem(getString(R.string.feed_forbidden), "feed_forbidden", -1,position));
        }else if(position==0){
            items.add(new CategoryItem(getString(R.string.feed_unforbidden), "feed_forbidden", -1,position));
        }

        items.add(new CategoryItem(getString(presenter.getCurrentUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        items.add(new CategoryItem(getString(R.string.report), "report", -1));
        items.add(new CategoryItem(getString(presenter.getCurrentUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));

        items.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog dialog = new MenuDialog(mActivity, items);
        dialog.setListener(dialogItemListener);
        dialog.show();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on the first call, and later calls return the same presenter.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    public void showFollowGuide(boolean guide_follow) {
        // Shows the bar only when the user is loaded, is not yet followed, the server asks for it,
        // and it has not appeared before. The posted Runnable checks the follow state again when
        // it runs.
        if (this.presenter.getCurrentUser() != null && !this.presenter.getCurrentUser().isFollowing() && guide_follow && !this.followGuideShown) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter.getCurrentUser() != null && !presenter.getCurrentUser().isFollowing()) {
                        followGuideShown = true;
                        setVisibility(followLayout, View.VISIBLE);
                    }

                }
            }, 0L);
        }
    }

    /**
     * The bar becomes INVISIBLE only in onAnimationEnd, so it stays on screen while the exit
     * animation plays.
     */
    public void hideFollowGuide() {
        Animation mHiddenAction = AnimationUtils.loadAnimation(getContext(), R.anim.top_dialog_exit);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(followLayout, View.INVISIBLE);
            }
        });
        followLayout.clearAnimation();
        followLayout.setAnimation(mHiddenAction);
    }

    @Override
    public void hideInput() {
        // Hides the follow bar only when it is on screen.
        if (followLayout != null && followLayout.isShown()) {
            hideFollowGuide();
        }
    }

    /***
     *
     * 初始化正在聊天的人
     */
    @Override
    public void showSenderInfo(User user) {
        // Works only while the activity can still be used and a user was given; each call also
        // reloads quick replies, whose result arrives in getQuickRepliesSuccess.
        if (!Util.isActivityUseable(getActivity()) || user == null)
            return;
        presenter.loadQuickReplies();
        setText(titleText, user.getShowName());

        IntimacyInfo intimacyInfo = user.getIntimacy_info();

        // A non-empty intimacy text replaces the centre title with the intimacy bar; otherwise the
        // title shows and the bar is hidden.
        if (intimacyInfo != null && !TextUtils.isEmpty(intimacyInfo.getIntimacy_text())) {

            showIntimacyInfo(user, intimacyInfo);
        } else {

            setVisibility(R.id.ll_center, View.VISIBLE);
            setVisibility(R.id.cl_intimacy, View.GONE);
        }

        if (!user.isHidden_dialog_icon()) {

            showCallSvga();
        }

        UserDynamic dynamic = user.getNewest_feed();

        if (dynamic != null) {
            presenter.saveDynamicMessage(dynamic);
        }

        // 关注
        showFollowGuide(user.isGuide_follow());

        if (!TextUtils.isEmpty(user.getLocation_text())) {
            setText(R.id.tv_distance, user.getLocation_text());
            setVisibility(R.id.tv_distance, View.VISIBLE);
        }

        presenter.updateLoveFlowerExtension(user.isIs_support_love_tree());
        if(chatInput !=null){

            chatInput.setHint(user.getChat_placeholder());
            chatInput.setSupportLoveTree(user.isIs_support_love_tree());
        }


        if (user.getChat_assistant_menu() != null&&chatInput!=null) {
            ChatAssistantMenu chatAssistantMenu = user.getChat_assistant_menu();

            if (!TextUtils.isEmpty(chatAssistantMenu.getTip())) {

                if (chatGuideText != null) {
                    chatGuideText.setVisibility(View.VISIBLE);
                    chatGuideText.setText(chatAssistantMenu.getTip());
                    // Any earlier pending hide is removed, so a new tip always gets its full time.
                    // For example, tip_duration 5 hides it after 5000 ms.
                    if (uiHandler.hasMessages(tipDismissMessage)) {
                        uiHandler.removeMessages(tipDismissMessage);
                    }
                    uiHandler.sendEmptyMessageDelayed(tipDismissMessage, chatAssistantMenu.getTip_duration() * 1000);
                } else {
                    setVisibility(chatGuideText, View.INVISIBLE);
                }

            } else {

                setVisibility(chatGuideText, View.INVISIBLE);
            }
        }

        if (user.getChat_reward_guide() != null) {
            // The layout is looked up here because it is not set in onCreateContent. With
            // denominator 10 and molecule 3, the bar shows 3 of 10.
            rewardGuideLayout = findViewById(R.id.ll_reward_guide);
            setVisibility(R.id.ll_reward_guide, View.VISIBLE);
            ChatRewardGuide rewardGuide = user.getChat_reward_guide();
            displayImageWithCacheable(R.id.iv_reward_guide, rewardGuide.getImage_url(), -1);
            rewardProgress.setMax(rewardGuide.getDenominator());
            rewardProgress.setProgress(rewardGuide.getMolecule());

        } else {

            rewardGuideLayout = null;
        }

        // The server's anti-fraud tip is shown when present; otherwise a built-in tip is chosen by
        // the signed-in user's gender.
        if (!TextUtils.isEmpty(user.getAnti_fraud_tip())) {
            if (antiFraudTipView != null) {
                antiFraudTipView.setHtmlText(user.getAnti_fraud_tip());
            }
        } else {
            String tipStr = getString(presenter.getUser2().isMan() ? R.string.p2p_chat_tip : R.string.p2p_chat_woman_tip);
            setText(R.id.tv_p2p_chat_tip, Html.fromHtml(tipStr));
        }

        // A sealed account shows the status text, and confirming finishes the screen through
        // finishDialogListener.
        if (user.isSealAccount()) {
            // 被封号了
            ConfirmDialog dialog = new ConfirmDialog(getContext(), user.getStatus_text());
            dialog.setConfirmText(getString(R.string.got_it));
            dialog.setConfirmListener(finishDialogListener);
            dialog.show();
        }

        // Loads the partner's avatar as the background only when the form had none, because
        // onAfterCreate already loaded the form's avatar in that case.
        if (userForm != null && TextUtils.isEmpty(userForm.getAvatar_url()) && !TextUtils.isEmpty(user.getAvatar_url())) {
            ImagePresenter imagePresenter = new ImagePresenter(-1);
            imagePresenter.loadBitmapNoCache(user.getAvatar_url(), new RequestDataCallback<Bitmap>() {
                @Override
                public void dataCallback(Bitmap object) {
                    if (object != null) {
                        MLog.d("tovan", "Width " + object.getWidth() + "; Height " + object.getHeight());
                        Bitmap bitmap = imagePresenter.transformBitmap(getContext(), object, 2);
                        chatBackground.setImageBitmap(bitmap);
                    }
                }
            });
        }

        if (!user.isShow_quick_reply() && user.isShow_audio_guide()) {
            showVoiceReplyGuide();
        }

        LoveTreeTag loveTreeTag = user.getLove_tree_tag();
        if (loveTreeTag != null) {
            setVisibility(R.id.iv_love_tree_tag, View.VISIBLE);
            displayImageWithCacheable(R.id.iv_love_tree_tag, loveTreeTag.getTag_url(), -1);
        } else {
            setVisibility(R.id.iv_love_tree_tag, View.INVISIBLE);
        }
    }

    /**
     * Shows the intimacy bar in place of the centre title, loads both avatars with a default
     * image, plays the SVGA and fills in the texts. An intimacy above 14 also switches the call
     * icon: 15 does, 14 does not.
     */
    public final void showIntimacyInfo(User user, IntimacyInfo intimacyInfo) {

        if (user == null)
            return;
        setVisibility(R.id.ll_center, View.GONE);

        setVisibility(R.id.cl_intimacy, View.VISIBLE);

        displayImageWithCacheable(R.id.iv_left_avatar, presenter.getUser2().getAvatar_url(), R.mipmap.icon_default_avatar);

        displayImageWithCacheable(R.id.iv_right_avatar, user.getAvatar_url(), R.mipmap.icon_default_avatar);

        intimacySvga.playUrlSimple(intimacyInfo.getSvga_url());

        setText(R.id.tv_left_level, intimacyInfo.getDescribe());

        setText(R.id.tv_intimacy_value, intimacyInfo.getIntimacy_text());

        setText(R.id.tv_right_distance, user.getLocation_text());

        if (intimacyInfo.getIntimacy() > 14) {
            showCallSvga();
        }
    }

    @Override
    public void showUserInfo(User self) {
        if (!Util.isActivityUseable(getActivity()) || self == null)
            return;


        // Sets the same title view as titleText, using the given user's name.
        setText(R.id.txt_top_center, self.getShowName());
    }

    @Override
    public void showFollow(User user) {
        setText(R.id.txt_top_center, user.getShowName());
        // Pushes the user change into the chat-list data, and dismisses the remark dialog if it
        // was ever created.
        ChatListDM.updateUserInfo(user);
        if (remarkDialog != null) {
            remarkDialog.dismiss();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Registered under the NORMAL_CHAT source id; onDestroy removes it with the same id. After
        // every record outcome the audio status is requested again through the throttled call.
        VoiceSendController.Companion.getInstance().addCallback(ChatSource.NORMAL_CHAT.getSourceId(), new VoiceSendCallbackAdapter() {

            @Override
            public void onRecordStart(String msgId) {
                MLog.d("mirot", "onStartRecord");
                // Starting a recording sends the audio status and stops any message audio that is
                // playing.
                presenter.requestTextStatus("audio");
                if (messageAdapter != null) {
                    messageAdapter.stopAudio();
                }

            }

            @Override
            public void onError(String message, RecordErrorCode errorCode) {
                MLog.d("mirot", "onErrorRecord : message =" + message + "---errorCode = " + errorCode.name());
                // OTHER shows a generic toast, reports the user id and message, and then toasts
                // the detail. TOO_SHORT only toasts the message, and other codes show nothing.
                if (errorCode == RecordErrorCode.OTHER) {
                    showToast(R.string.record_error);
                    String detail = TextUtils.isEmpty(message) ? "" : message;
                    MobclickAgent.reportError(RuntimeData.getInstance().getContext(), "uid:" + presenter.getUser2().getId() + "\n\r" + detail);
                    showToast(detail);
                } else if (errorCode == RecordErrorCode.TOO_SHORT) {
                    showToast(message);
                }
                presenter.requestStatusThrottled("audio");
            }


            @Override
            public void onRecordFinish(String msgId, long duration) {
                MLog.d("mirot", "onFinishRecord : path =" + msgId + "---duration = " + duration);
                presenter.requestStatusThrottled("audio");
                presenter.sendVoice(msgId, duration);
            }

            @Override
            public void onCancel() {
                MLog.d("mirot", "onCancelRecord");
                presenter.requestStatusThrottled("audio");
            }
        });

        // This wiring uses views from onCreateContent, so it must run after it.
        chatInput.setCallback(inputCallback);
        chatInput.setAudioFromType(ChatSource.NORMAL_CHAT);
        giftView.setCallback(giftCallback);
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        setViewOnClick(R.id.iv_close_tip, clickListener);
        setViewOnClick(R.id.iv_gift, clickListener);
        setViewOnClick(R.id.iv_call, clickListener);
        setViewOnClick(R.id.svg_intimacy, clickListener);
        setViewOnClick(R.id.tv_follow, clickListener);
        setViewOnClick(R.id.iv_close_follow, clickListener);
        setViewOnClick(R.id.iv_left_avatar, clickListener);
        setViewOnClick(R.id.iv_right_avatar, clickListener);
        messageList.addOnScrollListener(scrollListener);

        setViewOnClick(R.id.ll_reward_guide, clickListener);

        setViewOnClick(R.id.iv_love_tree_tag, clickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is ignored, including cancelled pickers.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            List<LocalMedia> selectResult = PictureSelectUtil.getSelectResult(data);
            if (selectResult != null && selectResult.size() > 0) {
                presenter.sendMedia(selectResult);
            }
        } else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            List<LocalMedia> selectResult = PictureSelectUtil.getSelectResult(data);
            if (selectResult == null || selectResult.size() <= 0) {
                return;
            }
            LocalMedia media = selectResult.get(0);
            // Only the first camera result is read here, but the whole list is sent.
            String extra = media.getWidth() + "" + media.getHeight();
            presenter.sendMedia(selectResult);
        } else if (requestCode == BaseConst.RequestCode.SELECT_COMMONWORDS) {
            String text = data.getStringExtra("str");
            if (!TextUtils.isEmpty(text)) {
                // Common-word text is sent with the fast_word tag, and empty text is dropped.
                presenter.sendTextWithTag(text, "fast_word");
            }
        } else if (requestCode == BaseConst.RequestCode.AUDIO_QUICKREPLY_RESULT) {
            presenter.loadQuickReplies();
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // unread-count events in between.
        EventBus.getDefault().register(this);

        try {

            // A failed cast counts as a missing form, and the screen closes below.
            this.userForm = (UserForm) this.getParam();
        } catch (Exception e) {

            this.userForm = null;
        }
        MLog.d("kelvo", "ChatWidget onAfterCreate userForm " + userForm);
        if (this.userForm == null) {

            this.finish();
            return;
        } else {
            titleText.setText(userForm.getNickName());
            if (chatBackground != null) {
                if (!TextUtils.isEmpty(userForm.getAvatar_url())) {
                    ImagePresenter imagePresenter = new ImagePresenter(-1);
                    imagePresenter.loadBitmapNoCache(userForm.getAvatar_url(), new RequestDataCallback<Bitmap>() {
                        @Override
                        public void dataCallback(Bitmap object) {
                            if (object != null) {
                                MLog.d("tovan", "Width " + object.getWidth() + "; Height " + object.getHeight());
                                Bitmap bitmap = imagePresenter.transformBitmap(getContext(), object, 2);
                                chatBackground.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }

            updateUnreadCount();

            // The presenter gets the form before giftView.init and the adapters read from it.
            presenter.loadForm(this.userForm);

            giftView.init(mActivity, presenter.getChatUserId(), null, false);

            messageAdapter = new ChatAdapter(getContext(), presenter);
            footerAdapter = new TextMsgDelegate(presenter);
            // Messages come first and the footer after, so scrollToBottom2 reaches footer rows by
            // adding getInputState2 to the last message index.
            concatAdapter = new ConcatAdapter(messageAdapter, footerAdapter);
            messageList.setAdapter(concatAdapter);

            // A change in the list's height, such as the keyboard opening, schedules a quick
            // scroll to the bottom.
            this.messageList.addOnLayoutChangeListener(layoutChangeListener);
            this.chatInput.switchScene(userForm.userid, presenter.getUser2().getId());
            this.chatInput.setKeyboardMenus(presenter.getExtensions(), inputPanelListener);

            presenter.loadMessages();

            presenter.loadAdvertise();


            // Customer-service and system chats hide both call icons in the input bar.
            if (presenter.isCustomerService() || presenter.isSystemUser()) {
                chatInput.setViewVisibilityById(R.id.fl_iv_call, View.GONE);
                chatInput.setViewVisibilityById(R.id.iv_call, View.GONE);
            }

        }

        // Posted only when a form was found, because the null path returns earlier.
        EventBus.getDefault().post(BaseConst.EventBus.UPDATE_HOME_MESSAGE);
    }

    @Override
    public void onCreateContent() {
        this.loadLayout(R.layout.cmm_chat_widget);

        WsTipView wsTipView = this.findViewById(R.id.view_ws_tip);


        this.chatInput = this.findViewById(R.id.chat_input);

        RecyclerView rvImage = this.findViewById(R.id.rv_image);
        // The input bar is given the image list before anything else uses it.
        this.chatInput.setRvImage(rvImage);

        // Needs the presenter already made by getPresenter, and resets it before the client config
        // is read.
        presenter.reset(false);

        ClientConfigP clientConfigP = presenter.getClientConfig();

        if (clientConfigP != null) {
            chatInput.setEmoticonKeywords(clientConfigP.getEmoticon_keywords());
            chatInput.setKeyword_max_length(clientConfigP.getKeyword_max_length());
        }
        this.followLayout = this.findViewById(R.id.arl_follow);
        ImageView iv_call = this.findViewById(R.id.iv_call);


        LinearLayout llTopTag = this.findViewById(R.id.ll_top_tag);

        unreadCountView = this.findViewById(R.id.tv_unread_count);
        chatGuideText = this.findViewById(R.id.tv_chat_guide);
        bannerIndicator = this.findViewById(R.id.pagerIndicator);
        bannerSlider = this.findViewById(R.id.slider_banner);
        // The slider pages through the indicator set here, which the scroll and panel callbacks
        // hide and show.
        bannerSlider.setCustomIndicator(bannerIndicator);

        rewardProgress = this.findViewById(R.id.pb_reward_guide);

        this.messageList = this.findViewById(R.id.recyclerview);
        layoutManager = new ChatScrollLayoutManager(getContext());
        messageList.setLayoutManager(layoutManager);

        this.giftView = this.findViewById(R.id.giftview);

        bannerContainer = findViewById(R.id.fl_bannner);
        this.smartRefreshLayout = this.findViewById(R.id.refreshLayout);


        // Only pull-to-refresh is on, and onRefresh uses it to load earlier messages.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);

        intimacySvga = this.findViewById(R.id.svg_intimacy);
        chatBackground = this.findViewById(R.id.iv_chat_bg);

        presenter.getDataStore().setCallback(null);
        titleLayout = findViewById(R.id.layout_title);
        // The fast-reply list is wired and shown only when the signed-in user is not a man;
        // otherwise the field stays null and its users skip it.
        if (!BaseRuntimeData.getInstance().getUser().isMan()) {
            this.fastReplyList = findViewById(R.id.fast_reply_list_view);
            fastReplyList.setIFastReplyCallback(this);
            fastReplyList.setVisibility(View.VISIBLE);
        }
        titleText = this.findViewById(R.id.txt_top_center);
        antiFraudTipView = this.findViewById(R.id.tv_p2p_chat_tip);
        CutoutManager.getInstance().adjustLayout(getActivity(), titleLayout);
    }

    @Override
    public void onDestroy() {
        // Dropping every pending handler message first means no delayed tip hide, scroll or
        // reward-guide Runnable runs against released views.
        uiHandler.removeCallbacksAndMessages(null);
        VoiceSendController.Companion.getInstance().removeCallback(ChatSource.NORMAL_CHAT.getSourceId());
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.getDataStore().clearCallback();

        releaseViews();

        if (messageAdapter != null)
            messageAdapter.release();
        messageAdapter = null;
    }

    /**
     * After this, chatInput, bannerSlider and giftView are null, and the null checks across the
     * widget skip them.
     */
    public final void releaseViews() {
        if (chatInput != null) {
            chatInput.release();
            chatInput.setCallback(null);
            inputCallback = null;
            chatInput = null;
        }
        if (bannerSlider != null) {
            bannerSlider.stopAutoCycle();
            this.bannerSlider = null;
        }
        if (giftView != null) {
            giftView.release();
            giftView = null;
        }
    }

    public void scrollToBottom2() {
        // For example, 20 messages with input state 1 give i = 20. The list jumps to 19, then
        // smooth-scrolls to 20, so the animation covers one row. With no messages and state 0, i
        // is -1 and nothing moves.
        int i = presenter.getMessageList().size() -1  + presenter.getInputState2();
        int position=i-1;

        if (position > 0) {
            messageList.scrollToPosition(position);
        }

        if (i >= 0) {
            messageList.smoothScrollToPosition(i);
        }
    }

    /**
     * 延迟滚动
     */
    public void scheduleScrollToBottom(long delayMs) {
        // If a scroll is already queued, the request is dropped rather than delaying the first
        // one.
        if (uiHandler.hasMessages(scrollMessage))
            return;
        uiHandler.sendEmptyMessageDelayed(scrollMessage, delayMs);
    }

    /**
     * Same merging as scheduleScrollToBottom, with a fixed 100 ms delay.
     */
    public void scheduleQuickScroll() {
        if (uiHandler.hasMessages(scrollMessage))
            return;
        uiHandler.sendEmptyMessageDelayed(scrollMessage, 100L);
    }

    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            // Only height is compared, so a horizontal-only change does not scroll.
            int h = bottom - top;

            int oldh = oldBottom - oldTop;

            // 高度变化时滚到底部
            if (h != oldh) {
                scheduleQuickScroll();
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();

        // The form's action is cleared once used, so a gift or love-tree request runs on a single
        // resume only.
        if (userForm != null && TextUtils.equals(userForm.action, "gift")) {
            userForm.action = "";
            hideKeyboard();
        } else if (userForm != null && TextUtils.equals(userForm.action, "love_tree")) {
            userForm.action = "";
            presenter.loadLoveTree();
        }
        // 设置聊天状态
        presenter.requestStatusThrottled("text");


        presenter.loadChatUser(firstResume);
        firstResume = false;

        refreshFastReplyList();

        if (chatInput != null) {
            // Any voice recording still running stops when the screen resumes.
            this.chatInput.stopVoiceRecord();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // The presenter is paused only if one was created.
            presenter.pause();
        }
    }

    public final void refreshFastReplyList() {
        if(fastReplyList!=null){
            fastReplyList.post(new Runnable() {
                @Override
                public void run() {
                    // Runs later from the list's message queue, not during onResume itself.
                    fastReplyList.loadRecentChats();
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(Integer event) {
        if (event == BaseConst.EventBus.UPDATE_UN_READ_COUNT) {
            updateUnreadCount();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh asks for earlier messages; requestDataFinish later stops the indicator.
        presenter.getPrevMessage();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {

            // A failed cast clears the form and leaves the current chat as it is.
            this.userForm = (UserForm) this.getParam();
        } catch (Exception e) {

            this.userForm = null;
            return;
        }
        if (this.userForm == null) {
            return;
        }
        // Only a different chat user resets and reloads; the same user leaves the screen
        // unchanged.
        if (this.userForm.userid != presenter.getChatUserId()) {

            presenter.reset(false);
            presenter.loadForm(this.userForm);

            giftView.setUserId(userForm.userid);

            presenter.loadMessages();

            EventBus.getDefault().post(BaseConst.EventBus.UPDATE_HOME_MESSAGE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back saves the draft, and the default handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            leaveChat();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void leaveChat() {
        if (chatInput != null) {
            this.chatInput.saveDraft();
        }

        // Lets the chat list reload after the draft has been saved.
        EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);

    }


    /*********************************/
    /********** UI interface**********/
    /********************************/

    @Override
    public void addMessage(ChatMsgDM chatMsgDM) {
        // Incoming messages are only forwarded to the fast-reply list here.
        if (fastReplyList != null) {
            fastReplyList.onMessageReceived(chatMsgDM);
        }
    }

    public final void refreshMessages(boolean enabled) {
        if (messageAdapter != null)
            messageAdapter.notifyDataSetChanged();

        LinearLayoutManager layoutManager = (LinearLayoutManager) messageList.getLayoutManager();

        if (layoutManager == null) {

            return;
        }

        // Scrolls when forced, already at the bottom, or within the last two rows. For example,
        // with 30 messages a last visible position of 28 scrolls (28 > 27), while 27 does not.
        boolean shouldScroll = enabled || isAtBottom() || layoutManager.findLastVisibleItemPosition() > presenter.getMessageList().size() - 3;

        if (shouldScroll) {
            scrollToBottom2();
        }
    }

    @Override
    public void setEnabledState(boolean enabled) {
        // Only disabling acts, by hiding the reply list and the quick replies; enabling changes
        // nothing here.
        if (chatInput != null) {
            if (!enabled) {
                chatInput.setShowReplyList(enabled);
                if (!enabled) {
                    chatInput.hideQuickReplies();
                }
            }

        }
    }

    @Override
    public void setUnreadCount(int position) {
        // Opens the profile of the sender of the message at this position.
        this.presenter.getDataStore().openUserProfile(this.presenter.getMessage(position).getSender_id());
    }

    @Override
    public void showPopup(View view, int position) {
        // Images open the preview, video and audio call messages start a call request, and red
        // packets open.
        ChatMsgDM item = presenter.getMessage(position);

        if (item.isImage()) {
            // 点击预览图片
            previewImage(position);
        } else if (item.isDialogVideo()) {

            sendDialogRequest("video");

        } else if (item.isDialogAudio()) {

            sendDialogRequest("audio");
        } else if (item.isRedPacket()) {
            openRedPacket(position);
        }
    }

    {
        // this recorder callback is created but not kept
        new RecordCallback() {
            @Override
            public void onRecordStart() {
                presenter.requestTextStatus("audio");
                messageAdapter.stopAudio();
            }

            @Override
            public void onRecordMessage(String message) {
                showToast(message);
            }

            @Override
            public void onRecordCancel() {
                presenter.requestStatusThrottled("audio");
            }

            @Override
            public boolean canRecord() {
                // Returns false while the call dialog manager reports busy.
                return CallDialogManager.getInstance().isBusyWithToast() ? false : true;
            }

            @Override
            public boolean needPermission() {
                // Returns false once RECORD_AUDIO is granted; otherwise it starts the audio
                // permission request and returns true.
                if (PermissionRequester.getInstance().hasPermissions("android.permission.RECORD_AUDIO")) {
                    return false;
                }
                PermissionHelper.getInstance().requestAudio(null, true);
                return true;
            }

            @Override
            public void onRecordFinish(String path, long duration) {
                presenter.requestStatusThrottled("audio");
                presenter.sendVoice(path, duration);
            }

            @Override
            public void onRecordFail(String errorMsg) {
                MLog.i("kelvo", "" + errorMsg);
                MobclickAgent.reportError(RuntimeData.getInstance().getContext(), "uid:" + presenter.getUser2().getId() + "\n\r" + (TextUtils.isEmpty(errorMsg) ? "" : errorMsg));
                showToast(R.string.record_error);
                presenter.requestStatusThrottled("audio");
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onRecordTooShort() {
            }

            @Override
            public void onRecordProgress(long duration) {
            }

            @Override
            public void onRecordPause() {
            }

            @Override
            public void onRecordResume() {
            }
        };
    }

    public ChatInput2.InputCallback inputCallback = new ChatInput2.InputCallback() {

        @Override
        public void onReady() {
            ChatInputDefaults.onReady(this);
        }

        @Override
        public void onQuickReplyMore() {

            // Sets a per-user preference flag before opening the quick reply page.
            SPManager.getInstance().putBoolean("quick_reply_show_add_audio_tip_" + presenter.getUser2().getId(), true);

            presenter.getDataStore().openQuickReply("open_dialog");
        }

        @Override
        public void onQuickReplyViewClick(View view) {

            showVoiceQuickReplyGuide(view);
        }

        /**
         * [接口] 扩展面板事件 - 切换回调
         */
        @Override
        public void onPanelShown(View view) {
            // Only the emoticon panel sends a text status. Every panel scrolls to the bottom and
            // hides the banner, which onPanelHidden shows again.
            if (view.getId() == R.id.el_emoticon_panel) {
                presenter.requestTextStatus("text");
            }
            scheduleQuickScroll();
            setVisibility(bannerIndicator, View.GONE);
            setVisibility(bannerContainer, View.GONE);
        }

        /**
         * [接口] 消息发送事件 - 回调
         */
        @Override
        public void onSendMessage(int what, String text, String key) {
            // Repeated sends blocked by ClickGuard are dropped before reaching the presenter.
            if (ClickGuard.isBlocked()) {
                return;
            }
            presenter.sendPlainText(text);
            if (chatInput != null) {
                chatInput.getEtContent().setText("");
            }
            // Resets the presenter's last refresh time to 0, as onPanelHidden also does.
            presenter.setLastRefreshTime(0L);

        }

        @Override
        public void onQuickReplySelected(QuickReply item) {
            presenter.sendQuickReply(item);
        }

        @Override
        public void onAssistantClick() {
            if (presenter.getCurrentUser() == null)
                return;
            MLog.i("kelvo", "");
            SelectTopicDialog topicDialog = new SelectTopicDialog(getActivity(), String.valueOf(presenter.getCurrentUser().getId()));
            topicDialog.setListener(topicSelectListener);
            topicDialog.show();
        }

        @Override
        public void onCommonWordsClick() {
            presenter.getDataStore().openCommonWords();
        }

        /**
         * [接口] 软键盘键事件 - 回调
         */
        @Override
        public void onKeyboardShown() {
            // The banner and reward guide stay hidden while the keyboard is up; onKeyboardHidden
            // brings the guide back.
            presenter.requestTextStatusThrottled();
            setVisibility(bannerContainer, View.GONE);
            setVisibility(bannerIndicator, View.GONE);
            if (rewardGuideLayout != null) {
                rewardGuideLayout.setVisibility(View.GONE);
            }
        }

        /**
         * [接口] 表情回调事件 - 回调
         */
        @Override
        public void onEmoticonSelected(EmoticonImage image) {
            presenter.sendEmoticon(image);
        }

        @Override
        public void onPanelHidden() {
            presenter.setLastRefreshTime(0L);
            presenter.requestStatusThrottled("text");
            // giftPending is set when gift was chosen while a panel was open, so the gift panel
            // opens only after the panels have closed.
            if (giftPending) {
                giftPending = false;
                hideKeyboard();
            }
            setVisibility(bannerContainer, View.VISIBLE);
            setVisibility(bannerIndicator, View.VISIBLE);
        }

        @Override
        public void onKeyboardHidden() {
            // Posted through uiHandler, so onDestroy's removeCallbacksAndMessages also drops it if
            // the screen closes within 300 ms.
            uiHandler.postDelayed(() -> {
                if (rewardGuideLayout != null) {
                    rewardGuideLayout.setVisibility(View.VISIBLE);
                }
            }, 300L);
        }

        /**
         * [接口] 聊天编辑框文本产生变化时的回调
         */
        @Override
        public void onTextChanged2(CharSequence sequence) {

            // Clearing the text sends the text status, while typing sends the throttled text
            // status.
            if (TextUtils.isEmpty(sequence)) {
                presenter.requestStatusThrottled("text");
            } else {
                presenter.requestTextStatusThrottled();
            }
        }
    };

    @Override
    public void hideKeyboard() {
        // Loads the gift view's user list and then shows the gift view.
        if (giftView != null) {
            this.giftView.loadUsers();
            this.giftView.show();
        }
    }

    public void sendDialogRequest(String key) {
        // A busy call state or a blocked repeat click stops the request before any detail page
        // opens.
        if (CallDialogManager.getInstance().isBusyWithToast()) {
            return;
        }
        if (ClickGuard.isBlocked()) {
            return;
        }
        presenter.openUserDetail(key);
    }

    //发送骰子
    public final void sendDiceMessage() {
        if (ClickGuard.isBlocked()) {
            return;
        }

        // ClickGuard blocks repeated taps before the typed message is sent.
        presenter.sendTypeMessage(16);
    }

    // 猜拳
    public void sendGuessingGame() {
        if (ClickGuard.isBlocked()) {
            return;
        }

        presenter.sendTypeMessage(15);
    }

    public SelectTopicDialog.TopicSelectListener topicSelectListener = new SelectTopicDialog.TopicSelectListener() {
        @Override
        public void onTopicSelected(String topic) {
            // The chosen topic is sent as text with the topic tag.
            presenter.sendTextWithTag(topic, "topic");
        }

        @Override
        public void onDismiss() {

        }
    };

    public MoreItemAdapter.OnItemClickListener inputPanelListener = new MoreItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String key) {
            if (TextUtils.equals(key, "image")) {
                // The image result returns with REQUEST_IMAGE through onActivityResult.
                PictureSelectUtil.selectImage(1, true, false, true, PictureSelectUtil.REQUEST_IMAGE);
            } else if (TextUtils.equals(key, "camera")) {
                openCameraPicker();
            } else if (TextUtils.equals(key, "conversation")) {
                presenter.loadAbilities(true);
            } else if (TextUtils.equals("guessing_game", key)) {
                sendGuessingGame();
            } else if (TextUtils.equals("dice", key)) {
                sendDiceMessage();
            } else if (TextUtils.equals("send_redpacket", key)) {
                ServiceLocator.getInstance().getRouter().sendRedPacket(new RedPacket("send_redpacket", "chat", String.valueOf(presenter.getChatUserId())));
            } else if (TextUtils.equals("gift", key)) {
                // Gift hides the soft keyboard first. With no panel open, the gift view opens at
                // once; otherwise giftPending is set and the panels reset, and onPanelHidden then
                // opens it.
                if (chatInput == null) {
                    return;
                }
                chatInput.hideSoftInput();
                if (!chatInput.isAnyPanelShowing()) {
                    hideKeyboard();
                } else {
                    giftPending = true;
                    chatInput.resetInputPanels();
                }
            } else if (TextUtils.equals("love_flower", key)) {
                if (chatInput != null) {
                    chatInput.onLoveFlowerClick();
                }
                presenter.loadLoveTree();
            }
        }
    };

    public void openCameraPicker() {

        // Nothing opens while the call dialog manager reports busy.
        if (CallDialogManager.getInstance().isBusyWithToast()) {
            return;
        }
        PictureSelectUtil.openCamera();
    }

    public void showDialogMenu(List<DialogButton> list) {
        List<CategoryItem> items = new ArrayList<>();
        // Each button becomes a black item with its title, a lock icon when locked, its price in
        // brackets (for example, price_text 20 becomes the subtitle (20)) and its type when set. A
        // final empty item is added after the buttons.
        for (DialogButton b : list) {
            CategoryItem item = new CategoryItem(b.getTitle(), getResources().getColor(R.color.black_color));
            if (b.isIs_lock()) {

                item.setIconRes(R.mipmap.icon_dialog_status_lock);
            }
            if (!TextUtils.isEmpty(b.getPrice_text())) {

                item.setSubtitle("(" + b.getPrice_text() + ")");
            }
            if (!TextUtils.isEmpty(b.getType())) {

                item.setType(b.getType());
            }
            items.add(item);
        }
        items.add(new CategoryItem("", getResources().getColor(R.color.other_color)));
        MenuDialog chatDialog = new MenuDialog(this.getContext(), items);
        chatDialog.setListener(dialogItemListener);
        chatDialog.show();
    }

    @Override
    public void onChatClick(ChatListDM chatListDM) {

        if (chatListDM == null)
            return;
        // The input bar switches scene and the presenter resets before the data store opens the
        // chosen chat.
        if (chatInput != null) chatInput.switchScene(userForm.userid, presenter.getUser2().getId());
        presenter.reset(false);
        presenter.getDataStore().openChatWithUser(chatListDM.getUserId());
    }

    public final void showCallSvga() {
        if (chatInput != null) {
            // Called from showSenderInfo and showIntimacyInfo to put the call animation on the
            // input bar.
            chatInput.setCallIconState("call", "chat_video_audio.svga");
        }
    }

    @Override
    public void updateProgress(int position, int count) {
        // The position and count are in messageAdapter's own item range.
        messageAdapter.notifyItemRangeInserted(position, count);
    }

    public final synchronized void showVoiceQuickReplyGuide(View anchor) {

        // Once the per-user flag is set, it goes straight to the voice reply guide. The flag is
        // written when this guide is dismissed, which then also chains into that guide.
        if (SPManager.getInstance().getUserIdBoolean("add_quick_voice_view", false)) {
            showVoiceReplyGuide();
            return;
        }

        if (anchor == null) {
            MLog.i("chatwiget", "");
            return;
        }

        // The builder is made once; while it is showing, a second request returns without adding a
        // target.
        if (guideView == null)
            guideView = new GuideBuilder(getActivity());
        else if (guideView.isShowing()) {
            return;
        }

        GiftComboHelper.runWhenAttached(anchor, () -> {
            guideView.addTarget(anchor, new GuideViewItem(R.layout.guide_voice_quick_reply, R.id.iv_point))
                    .setShape(HighlightType.NOLIGHT)
                    .setOnDismissListener(new GuideView.GuideDismissListener() {
                        @Override
                        public void dismiss() {
                            MLog.d("", " showVoiceQuickReplyGuide dismiss ");
                            SPManager.getInstance().putUserIdBoolean("add_quick_voice_view", true);
                            showVoiceReplyGuide();
                        }
                    });
            guideView.showSingle();
        });


    }

    public synchronized void showVoiceReplyGuide() {
        // Plays at most once per user, because the flag is written when the animation finishes.
        // Men never see it.
        if (SPManager.getInstance().getUserIdBoolean("voice_reply_guide", false))
            return;
        if (presenter.getUser2().isMan()) {
            return;
        }
        SVGAImageView svga = new SVGAImageView(getContext());
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        layoutParams.width = DisplayHelper.dp2px(246);
        layoutParams.height = DisplayHelper.dp2px(37);
        svga.setLayoutParams(layoutParams);
        if (chatInput != null)
            chatInput.requestLocation(new ChatInput2.LocationCallback() {
                @Override
                public void onLocation(int[] location) {
                    if (location != null && location[0] >= 0) {

                        // Places the 246×37 dp animation just above the anchor and 12 dp to its
                        // right. For example, a location of (100, 1500) at density 3 gives x 136
                        // and y 1389.
                        int x = location[0] + DisplayHelper.dp2px(12);
                        int y = location[1] - layoutParams.height;
                        svga.setX(x);
                        svga.setY(y);

                        ((RelativeLayout) findViewById(R.id.rootview)).addView(svga);
                        svga.setVisibility(View.VISIBLE);
                        svga.setLoops(1);
                        svga.setClearsAfterStop(true);
                        SvgaCallback callback = new SvgaCallback() {
                            @Override
                            public void onFinished() {
                                SPManager.getInstance().putUserIdBoolean("voice_reply_guide", true);
                            }
                        };
                        svga.setCallback(callback);
                        MLog.d("");
                        svga.playWithCallback("chat_voice_reply_guide.svga", new CustomerCallback() {
                            @Override
                            public void customerCallback(int code) {
                            }
                        });
                    } else {
                        MLog.i("chatwidget", "iv_voice location[0]" + location[0]);
                    }
                }
            });
    }

    @Override
    public void showToast3(String msg) {
        // Reloads quick replies and closes the edit dialog before showing the message.
        presenter.loadQuickReplies();
        if (quickVoiceDialog != null) {
            quickVoiceDialog.dismiss();
        }
        showToast(msg);
    }

    /**
     * Set by the gift panel item while another panel is open, and cleared by onPanelHidden once
     * the gift view is shown.
     */
    public boolean giftPending = false;



    public GiftView.GiftViewCallback giftCallback = new GiftView.GiftViewCallback() {

        @Override
        public void onGiftSent(Gift gift) {
            // A sent gift hides the gift view and shows the combo for the chat partner; the
            // multi-recipient callback takes the same path.
            setVisibility(giftView, View.GONE);
            GiftComboHelper.showGiftComboSimple(gift, null, null, presenter.getChatUserId());
        }

        @Override
        public void onGiftSentToIds(Gift gift, String ids) {
            onGiftSent(gift);
        }

        @Override
        public void onClose() {
        }
    };
}
