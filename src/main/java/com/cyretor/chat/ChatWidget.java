/*
 * Runs a chat screen with one other user. It binds the layout, connects the input bar, gift panel,
 * menus and dialogs to a ChatPresenter, and implements ChatView so the presenter can push message,
 * user, intimacy and gift updates back into the views. Setup happens in order: onCreateContent
 * finds the views, then onAfterCreate reads the UserForm parameter, sets the peer id, loads chat
 * and data, and attaches the adapter and input. onResume refreshes the screen each time the user
 * returns. Most user actions pass a check first (ChatRestriction, the ConfigManager busy state or
 * a permission request) before they reach the presenter. Shared mutable state includes the peer
 * form, the cached location address, the cupid countdown, the typing throttle timestamp and
 * several one-shot flags.
 */
package com.cyretor.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ExchangeWechatDialog;
import com.app.dialog.LocationDialog;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.LoversGift;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.Respond;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.model.form.UserForm;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.SoundManager;
import com.app.util.Util;
import com.app.views.GiftComboView;
import com.app.views.GiftView;
import com.app.views.WLinearLayoutManager;
import com.cyretor.dialog.IntimacyDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.cyretor.dialog.TopicDialog;
import com.bravatro.kiwi.view.ScrollLayoutManager;
import com.bravatro.kiwi.view.WsTipView;

import respond.RespondDialog;

import app.base.ImageLoader;
import fl.Presenter;

import dialog.RemarkDialog;
import popup.TipDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import menu.DialogItem;

import chat.ChatBottomAdapter;
import chat.ChatMsgAdapter;
import chat.ChatNoticeDialog;
import app.chat.ChatPresenter;
import app.chat.ChatView;

import listener.ConfirmCallback;
import listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionMenuDialog;
import dialog.CallOptionDialog;
import com.app.dialog.ConfirmDialog;
import dialog.MessageDialog;
import app.ui.dialog.TipPopupDialog;

import org.greenrobot.eventbus.EventBus;

import manager.AccountManager;
import manager.StatsManager;

import app.permission2.PermissionCallback;
import checker.PermissionChecker;
import app.permission2.PermissionItem;
import permission.PermissionManager;

import restriction.ChatRestriction;

import callback.ChoiceCallback;

import config.ConfigManager;

import session.SessionManager;

import app.voice.VoiceListener;
import voice.VoicePlayer;

public class ChatWidget extends BaseWidget implements ChatView {
    public ChatPresenter chatPresenter;
    public ChatMsgAdapter chatAdapter;
    public SwipeRecyclerView messageList;
    public ScrollLayoutManager layoutManager;
    public UserForm userForm;
    public ImageLoader imageLoader;
    public ChatInput2 chatInput;
    public View followLayout;
    public TextView chatTipText;
    public GiftView giftView;
    public ChatListDM chatListData;
    public AnsenImageView leftAvatar;
    public AnsenImageView rightAvatar;
    public AnsenTextView intimacyText;
    public AnsenTextView unreadVipText;
    public GiftComboView giftComboView;
    public SeekBar cupidProgress;
    public AnsenImageView giftImage;
    public TipDialog tipDialog;
    public TopicDialog topicDialog;
    /**
     * getPermissions checks both location permissions together before it fetches the location;
     * otherwise it shows the location tip.
     */
    public String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public RespondDialog respondDialog;
    public String locationAddress;
    /**
     * Index of the voice message being played in sequence. A value of -1 means there is no
     * continuous playback; playNextVoice and onSendComplete test it, and playNextVoice resets it
     * when nothing follows.
     */
    public int playingPosition = -1;
    /**
     * Handler bound to the looper of the thread that builds the widget. Only onInterAction uses
     * it, so removeCallbacksAndMessages(null) can drop a pending title restore without affecting
     * work posted through the view.
     */
    public Handler handler = new Handler();
    /**
     * True until the first onResume finishes. It is passed to chatPresenter.refresh, so only the
     * first refresh receives true.
     */
    public boolean firstResume = true;
    /**
     * Set when the follow guide becomes visible, so showFollowGuide shows it at most once for this
     * widget.
     */
    public boolean guideShown;
    /**
     * Lets refreshCupidState offer the respond dialog. It is cleared when the dialog is opened and
     * set again when the dialog is dismissed.
     */
    public boolean respondPending = true;
    public ChatBottomAdapter bottomAdapter;
    public RecyclerView bottomList;
    /**
     * Countdown behind the cupid progress bar. showCupidProgress, onChatInfo and onDestroy cancel
     * it before replacing or dropping it, so no more than one runs at a time.
     */
    public CountDownTimer cupidTimer;

    /**
     * One click handler shared by every view registered in addViewAction. It branches on the
     * clicked view's id, so a new clickable view needs both a setViewOnClick call there and a
     * branch here.
     */
    public OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                // exitChat releases the input and posts the list-changed event before finish()
                // closes the screen.
                exitChat();
                finish();
            } else if (view.getId() == R.id.view_top_right) {
                chatPresenter.getRouter().openChatSetting(chatPresenter.getToUser());
            } else if (view.getId() == R.id.iv_close_tip) {
                chatPresenter.closeTip(chatPresenter.getToUserId());
                setVisibility(R.id.ll_chat_tip, View.GONE);
            } else if (view.getId() == R.id.iv_gift) {
                // closeGiftPanel reloads and shows the gift view, so this tap opens the gift
                // panel.
                closeGiftPanel();
            } else if (view.getId() == R.id.iv_call) {
                showCallMenu();
            } else if (view.getId() == R.id.tv_follow) {
                chatPresenter.toggleFollow();
            } else if (view.getId() == R.id.iv_close_follow) {
                // The dismissal is reported as a "guide_follow" event keyed by the peer's id in
                // string form.
                hideFollowGuide();
                StatsManager.getInstance().reportEvent(
                        String.valueOf(chatPresenter.getToUserId()),
                        "guide_follow", "guide_follow",
                        0, null);
            } else if (view.getId() == R.id.iv_exchange_wechat) {
                chatPresenter.requestExchangeWechat();
            } else if (view.getId() == R.id.ll_intimacy) {
                IntimacyDialog dg = new IntimacyDialog(getContext(),
                        Integer.toString(chatPresenter.getToUser().getId()));
                dg.show();
            } else if (view.getId() == R.id.view_view) {
                // 点击空白区域不处理
            } else if (view.getId() == R.id.ll_guidance) {
                // Tapping the guidance banner goes straight to the call-permission request for a
                // video call. It then hides the banner and tells the presenter the guidance was
                // closed.
                checkPermissionAndCall("video", null);
                setVisibility(R.id.ll_guidance, View.GONE);
                chatPresenter.closeGuidance();
            } else if (view.getId() == R.id.iv_guidance_close) {
                setVisibility(R.id.ll_guidance, View.GONE);
                chatPresenter.closeGuidance();
            } else if (view.getId() == R.id.tv_unreadvip) {
                // If the presenter has no VIP recharge option, the tap does nothing.
                if (chatPresenter.getVipRecharge() == null) {
                    return;
                }
                AccountManager.getInstance().openRecharge(chatPresenter.getVipRecharge());
            } else if (view.getId() == R.id.rl_cpgift) {
                chatPresenter.sendCpGift("");
            }

        }
    };
    /**
     * Handles the action menu by the item's type string; items with any other type are ignored.
     */
    private ActionMenuDialog.MenuListener menuListener = new ActionMenuDialog.MenuListener() {
        @Override
        public void onItemClick(int position, DialogItem item) {
            if ("video".equals(item.getType())) {
                // When the ability for this call type carries a tip popup, no call is started.
                // Instead the ability's error code is set to -2 and the ability is handed to
                // handleAbility with false. Without a popup the call starts directly, with no
                // extra argument.
                GroupAbilitie ability = chatPresenter.getAbility("video");
                if (ability != null && ability.getTip_popup() != null) {
                    ability.setError_code(-2);
                    chatPresenter.handleAbility(ability, false);
                    return;
                }
                chatPresenter.startCall("video", null);
            } else if ("audio".equals(item.getType())) {
                GroupAbilitie ability = chatPresenter.getAbility("audio");
                if (ability != null && ability.getTip_popup() != null) {
                    ability.setError_code(-2);
                    chatPresenter.handleAbility(ability, false);
                    return;
                }
                chatPresenter.startCall("audio", null);
            } else if (TextUtils.equals(item.getType(), "report")) {
                chatPresenter.getRouter().openReport(chatPresenter.getToUser().getId());
            } else if (TextUtils.equals(item.getType(), "change_black")) {
                chatPresenter.toggleBlock();
            } else if (TextUtils.equals(item.getType(), "change_follow")) {
                chatPresenter.toggleFollow();
            } else if (TextUtils.equals(item.getType(), "look_person_info")) {
                StatsManager.getInstance().reportDetail("open", "chat");
                chatPresenter.getRouter().openUserDetail(chatPresenter.getToUserId());
            } else if (TextUtils.equals(item.getType(), "setting_top")) {
                chatPresenter.setTop(chatListData);
            } else if (TextUtils.equals(item.getType(), "user_note_remark")) {
                // The remark dialog is prefilled with the current remark, or with the nickname
                // when no remark is set.
                RemarkDialog remarkDialog = new RemarkDialog(getContext(),
                        TextUtils.isEmpty(chatPresenter.getToUser().getRemark())
                                ? chatPresenter.getToUser().getNickname()
                                : chatPresenter.getToUser().getRemark());
                remarkDialog.setListener(new RemarkDialog.RemarkListener() {
                    @Override
                    public void onConfirm(String remark) {
                        chatPresenter.updateRemark(remark);
                    }
                });
                remarkDialog.show();
            }
        }
    };
    /**
     * Finishing here closes the chat once the sealed-account message from showUserInfo has been
     * acknowledged.
     */
    public ConfirmCallback sealDismissListener = new ConfirmCallback() {
        @Override
        public void confirm(Dialog dialog) {
            //已经封号，点击了我知道了，退出会话页
            finish();
        }
    };
    public boolean voiceRecording = false;
    /**
     * Maps a tap in the input bar's menu grid to an action. It looks up the same position in
     * chatPresenter.getMenuItems(), which is the list passed to setMenuItems in onAfterCreate.
     * Types other than "guessing_game" and "dice" do nothing.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String type = chatPresenter.getMenuItems().get(position).getType();
            if (TextUtils.equals("guessing_game", type)) {
                sendGuessingGame();
            } else if (TextUtils.equals("dice", type)) {
                sendDice();
            }
        }
    };
    public VoiceListener voiceListener = new VoiceListener() {
        @Override
        public void onRecordStart() {
            // Starting a recording cancels the "audio" typing status. Finishing and errors cancel
            // it too, while a user cancel sends it again and stops any playing message.
            chatPresenter.cancelTypingStatus("audio");
        }

        @Override
        public void onRecordIdle() {

        }

        @Override
        public void onRecordTooShort() {
            MLog.i("recorder", "录音时间太短了。。。");
        }

        @Override
        public void onRecordCancel() {
            chatPresenter.sendTypingStatus("audio");
            chatAdapter.stopPlaying();
        }

        @Override
        public void onRecordFinish(String audioPath, long duration) {
            MLog.i("recorder", "录音完成");
            chatPresenter.cancelTypingStatus("audio");
            chatPresenter.sendAudio(audioPath, duration);
        }

        @Override
        public void onRecordStop() {

        }

        @Override
        public void onRecordReset() {

        }

        @Override
        public void onRecordError(String errorMessage) {
            MLog.i("recorder", "录音出错啦! " + errorMessage);
            StringBuffer buffer = new StringBuffer();
            // The error report joins the self user's id and the message with "\n\r". An empty
            // message is replaced by a default text, and the result is sent to MobclickAgent as an
            // error before the toast is shown.
            buffer.append("uid:").append(chatPresenter.getSelfUser().getId())
                    .append("\n\r")
                    .append(TextUtils.isEmpty(errorMessage) ? "录音出错了" : errorMessage);
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), buffer.toString());
            showToast(R.string.record_error);
            chatPresenter.cancelTypingStatus("audio");
        }

        @Override
        public boolean canRecord() {
            // Recording is refused while ConfigManager reports busy.
            return !ConfigManager.getInstance().isBusy();
        }

        @Override
        public boolean checkPermission() {
            // Returns true when the record-audio permission is missing, after starting a request
            // for it. Returns false when the permission is already granted.
            if (!PermissionChecker.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                PermissionManager.getInstance().requestRecordPermission(null, true);
                return true;
            }
            return false;
        }

        @Override
        public void onToast(String msg) {
            showToast(msg);
        }
    };
    public ChatInput2.Callback inputCallback = new ChatInput2.Callback() {
        @Override
        public void onTopicClick() {
            showTopicPicker();
        }

        // While ChatRestriction reports a restriction, nothing is sent and the field keeps its
        // text. Otherwise the text goes to the presenter, a "chat_reply" event is recorded, and
        // the field is cleared.
        @Override
        public void onSend(int quickReplyIndex, String text) {
            if (ChatRestriction.isRestricted()) {
                return;
            }

            chatPresenter.sendText(text);
            RuntimeData.getInstance().addStatisticalEvent("chat_reply", "回复");
            if (chatInput != null) {
                chatInput.getEtContent().setText("");
            }
        }

        @Override
        public void onVideoCall() {
            checkPermissionAndCall("video", null);
        }

        @Override
        public void onAudioCall() {
            checkPermissionAndCall("audio", null);
        }

        @Override
        public void onInputFocus() {
            chatPresenter.sendTypingStatus("text");
            scrollToBottomDelayed();
        }

        @Override
        public void onExchangeWechat() {
            showExchangeWechat();
        }

        @Override
        public void call() {
            // Calls the user id carried by the UserForm passed to this screen.
            chatPresenter.makeCall(userForm.getUserid());
        }

        @Override
        public void onSelectImage() {
            PictureSelectUtil.selectImage(1, false, false, true, PictureSelectUtil.REQUEST_IMAGE);
        }

        @Override
        public void onGiftClick() {
            chatInput.hidePanel();
            closeGiftPanel();
        }

        @Override
        public void onPanelHidden() {
            if (voiceRecording) {
                voiceRecording = false;
                closeGiftPanel();
            }
        }

        @Override
        public void onTextChanged(CharSequence text) {
            // Typing status is limited to one send per 5 seconds, measured in whole seconds. With
            // lastSendTime at 100, changes at 101 to 104 send nothing, and a change at 105 sends
            // and stores 105. The field starts at 0, so the first change always sends.
            if (System.currentTimeMillis() / 1000 - lastSendTime >= 5) { // 输入中，最多5秒
                lastSendTime = System.currentTimeMillis() / 1000;
                chatPresenter.sendTypingStatus("text");
            }
        }

        @Override
        public void onPanelShown(View view) {
            // Only the emoticon panel counts as typing, but every panel that opens scrolls the
            // list to the bottom.
            if (view.getId() == R.id.el_emoticon_panel) {
                chatPresenter.sendTypingStatus("text");
            }
            scrollToBottomDelayed();
        }

        @Override
        public void onSendLocation() {
            // Uses the address cached by getLocation; it stays null until a location callback has
            // delivered data.
            showLocationDialog(getContext(), locationAddress);
        }

        @Override
        public void onTopicButton() {
            showTopicPicker();
        }
    };

    /**
     * With the permissions granted, the location is fetched. Otherwise a dialog explains the
     * missing setting and offers to request them.
     */
    private void getPermissions() {
        if (!PermissionManager.getInstance().hasPermissions(locationPermissions)) {
            showLocationTip("请在手机设置中开启定位服务来使用附近功能");
        } else {
            getLocation();
        }
    }

    /**
     * Uses chatInput, giftView and unreadVipText, which onCreateContent assigns, so it must run
     * after that method. Every id registered here must have a matching branch in
     * viewClickListener.
     */
    @Override
    public void addViewAction() {
        super.addViewAction();
        chatInput.setVoiceListener(voiceListener);
        chatInput.setCallback(inputCallback);
        giftView.setCallback(giftCallback);
        setViewOnClick(R.id.view_top_left, viewClickListener);
        setViewOnClick(R.id.view_top_right, viewClickListener);
        setViewOnClick(R.id.iv_close_tip, viewClickListener);
        setViewOnClick(R.id.iv_gift, viewClickListener);
        setViewOnClick(R.id.iv_call, viewClickListener);
        setViewOnClick(R.id.tv_follow, viewClickListener);
        setViewOnClick(R.id.iv_close_follow, viewClickListener);
        setViewOnClick(R.id.ll_intimacy, viewClickListener);
        setViewOnClick(R.id.view_view, viewClickListener);
        setViewOnClick(R.id.ll_guidance, viewClickListener);
        setViewOnClick(R.id.iv_guidance_close, viewClickListener);
        setViewOnClick(R.id.iv_exchange_wechat, viewClickListener);
        setViewOnClick(unreadVipText, viewClickListener);
        setViewOnClick(R.id.rl_cpgift, viewClickListener);
    }

    public ChatWidget(Context context) {
        super(context);
    }

    public ChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSettled() {

    }

    @Override
    public void onCleared() {

    }

    /**
     * Passes the entered text together with chatId to replyWechat, while showExchangeWechat passes
     * text alone to sendWechat.
     */
    public void showWechatExchangeDialog(String chatId, Context context) {
        ExchangeWechatDialog dialog = new ExchangeWechatDialog(context);
        dialog.setListener(new ExchangeWechatDialog.WechatListener() {
            @Override
            public void onConfirm(String text) {
                chatPresenter.replyWechat(chatId, text);
            }
        });
        dialog.show();
    }

    @Override
    public void onMessageClick(View view, int position) {
        ChatMsgDM msg = chatPresenter.getMessage(position);
        if (msg.isAudio()) {
            if (ConfigManager.getInstance().isBusy()) {
                return;
            }
            playVoiceAt(position, view);
        } else if (msg.isImage()) {
            previewImage(position);
        } else if (msg.isDialogVideo()) {
            sendCallRequest("video");
        } else if (msg.isDialogAudio()) {
            sendCallRequest("audio");
        }
    }

    @Override
    public void showCupidGift(LoversGift gift) {
        if (!gift.getRecommend_gifts().isEmpty()) {
            setVisibility(R.id.rl_cpgift, View.VISIBLE);
            imageLoader.displayImage(gift.getRecommend_gifts().get(0).getImage_url(), giftImage);
            String giftId = gift.getRecommend_gifts().get(0).getId();

            chatPresenter.setRecommendGift(giftId);
        } else {
            setVisibility(R.id.rl_cpgift, View.GONE);
        }
    }

    /**
     * Used for text that does not come from the input field, such as topics and quick replies. It
     * applies the same restriction check but leaves the input field untouched.
     */
    public void sendText(String text) {
        if (ChatRestriction.isRestricted()) {
            return;
        }
        chatPresenter.sendText(text);
    }

    @Override
    public void onItemChanged(int position) {
        chatAdapter.or(position);
    }

    /**
     * Time, in whole seconds, of the last "text" typing status sent from onTextChanged.
     */
    public long lastSendTime;

    // 延迟滚动到底部
    public void scrollToBottomDelayed() {
        // The 100 ms delay lets the list lay out new rows or a new height before scrollToBottom
        // looks up the last row.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        }, 100);
    }

    public final void sendDice() {
        if (ChatRestriction.isRestricted()) {
            return;
        }
        // Like sendGuessingGame, this sends nothing while ChatRestriction reports a restriction.
        chatPresenter.sendGame(16);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch on the widget is offered to chatInput first. The event still reaches the
        // children because the superclass result is returned either way.
        if (chatInput != null)
            chatInput.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onGiftSelected(Gift gift) {
        // Same display rule as showCupidGift, but an empty recommendation list leaves the current
        // image and stored id unchanged and does not hide the button.
        if (!gift.getRecommend_gifts().isEmpty()) {
            imageLoader.displayImage(gift.getRecommend_gifts().get(0).getImage_url(),
                    giftImage);
            chatPresenter.setRecommendGift(gift.getRecommend_gifts().get(0).getId());
        }
    }

    public final void previewImage(int position) {
        // Builds a preview list from the big URL of every image message, each marked image/jpeg,
        // and opens it at the tapped image. The start index comes from matching message ids. If
        // the tapped message is the third image, currentPosition becomes 2; with no match it stays
        // 0.
        List<ChatMsgDM> allImage = chatPresenter.getImageMessages();
        List<LocalMedia> localMediaList = new ArrayList<>();
        int currentPosition = 0;
        for (int i = 0; i < allImage.size(); i++) {
            if (TextUtils.equals(chatPresenter.getMessage(position).getId(),
                    allImage.get(i).getId())) {
                currentPosition = i;
            }
            LocalMedia localMedia = new LocalMedia();
            localMedia.setMimeType("image/jpeg");
            localMedia.setPath(allImage.get(i).getImage().getBig_url());
            localMediaList.add(localMedia);
        }
        PictureSelectUtil.preview(currentPosition, localMediaList);
    }

    public final void showRespondDialog() {
        // Returns early while a respond dialog is already showing, or when the peer has no respond
        // messages.
        if (respondDialog != null && respondDialog.isShowing()) {
            return;
        }
        if (chatPresenter.getToUser().getRespond_message() == null) {
            return;
        }
        // Copies the peer's respond messages onto the self user before the dialog is built for the
        // peer.
        chatPresenter.getSelfUser().setRespond_message(chatPresenter.getToUser().getRespond_message());
        respondDialog = new RespondDialog(getContext(), chatPresenter.getToUser());
        respondDialog.setListener(new RespondDialog.RespondListener() {
            @Override
            public void onSend(ArrayList<Respond> list) {
                // Each chosen reply is sent in list order according to its type. Audio is sent
                // with its duration multiplied by 1000, image with its size and -1, and anything
                // else as text. finishRespond runs once, after all of them.
                for (int i = 0; i < list.size(); i++) {
                    Respond chooseBean = list.get(i);
                    if (TextUtils.equals(chooseBean.getType(), "audio")) {
                        chatPresenter.sendAudioReply(chooseBean.getDetail().getContent(),
                                chooseBean.getDetail().getAudio_duration() * 1000, true);
                    } else if (TextUtils.equals(chooseBean.getType(), "image")) {
                        chatPresenter.sendImageReply(chooseBean.getDetail().getContent(),
                                chooseBean.getDetail().getSize(), -1);
                    } else {
                        chatPresenter.sendTextReply(chooseBean.getDetail().getContent(), true);
                    }
                }
                chatPresenter.finishRespond();
            }

            @Override
            public void onDismiss() {
                // Sets respondPending again so a later refreshCupidState can offer the dialog
                // again.
                respondPending = true;
            }
        });
        respondDialog.show();
    }

    @Override
    public void onSendComplete(int position) {
        // findViewByPosition returns null for rows that are not laid out, so the progress view of
        // an off-screen row is left as it is.
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null && itemView.findViewById(R.id.progress_status) != null) {
            itemView.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        if (playingPosition == position) {
            playVoiceAt(position, itemView);
        }
    }

    @Override
    public void onAbilitiesLoaded(AbilitiesP p) {
        // A null result or ability list is ignored. Otherwise only "dialog/audio" and
        // "dialog/video" abilities are appended to the presenter's list, and the call menu opens.
        if (null == p || p.getAbilities() == null) return;
        for (int i = 0; i < p.getAbilities().size(); i++) {
            if (TextUtils.equals(p.getAbilities().get(i).getType(), "dialog/audio")) {
                chatPresenter.getAbilities().add(p.getAbilities().get(i));
            } else if (TextUtils.equals(p.getAbilities().get(i).getType(), "dialog/video")) {
                chatPresenter.getAbilities().add(p.getAbilities().get(i));
            }
        }
        showCallMenu();
        // When the chat was opened from "main", the exchange reply dialog is also shown for the
        // form's chat id.
        if (userForm != null
                && TextUtils.equals(userForm.getFrom(), "main")) {
            showWechatExchangeDialog(userForm.getChatId(), getContext());
        }
    }

    @Override
    public void hideChatTip() {
        setVisibility(R.id.ll_chat_tip, View.GONE);
    }

    @Override
    public void onSendFailed(int position) {
        // Shows a retry toast, hides the row's progress view if the row is on screen, and moves
        // continuous playback on to the next voice message.
        showToast("加载失败，请重试！");
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null && itemView.findViewById(R.id.progress_status) != null) {
            itemView.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        playNextVoice();
    }

    @Override
    public void showNoticeDialog() {
        if (chatPresenter.getNotice() != null) {
            ChatNoticeDialog dialog = new ChatNoticeDialog(getContext(), chatPresenter.getNotice());
            dialog.show();
        }
    }

    public void getLocation() {
        // The callback caches the address for the location dialog and the adapter, and stores the
        // full location in RuntimeData. A null result changes nothing.
        RequestDataCallback callback = new RequestDataCallback<Location>() {
            @Override
            public void dataCallback(Location data) {
                if (data != null) {
                    locationAddress = data.getAddrStr();
                    chatAdapter.setAddress(locationAddress);
                    RuntimeData.getInstance().updateLocation(data);
                }
            }
        };
        setVisibility(R.id.ll_location_no_permission, View.GONE);
        StatsManager.getInstance().requestLocation(callback);
    }

    @Override
    public Presenter getPresenter() {
        // The presenter is created once and then reused, but imageLoader is replaced on every
        // call.
        if (chatPresenter == null) {
            chatPresenter = new ChatPresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return chatPresenter;
    }

    public void showFollowGuide(boolean show) {
        // The guide is skipped when the peer is unknown or already followed, when show is false,
        // or after it has been shown once.
        if (chatPresenter.getToUser() == null) return;
        if (chatPresenter.getToUser().isFollowing()) return;
        if (!show || guideShown) return;
        // Posting with no delay defers the work to a later pass of the message loop, and the
        // follow state is checked again just before the layout is made visible.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatPresenter.getToUser().isFollowing()) {
                    return;
                }
                guideShown = true;
                followLayout.setVisibility(View.VISIBLE);
            }
        }, 0);
    }

    public boolean isAtBottom() {
        // True when the list cannot scroll further down, which includes a list with too few rows
        // to scroll at all.
        return !messageList.canScrollVertically(1);
    }

    public void showTipPopup(TipPopup pop) {
        tipDialog = new TipDialog(getContext(), pop);
        // Only the "confirm" choice starts a call. It uses "audio" when the popup type is "audio"
        // and video otherwise, and passes "1" as the extra. onChoice returns true for every
        // choice.
        tipDialog.setCallback(new ChoiceCallback() {
            @Override
            public boolean onChoice(Object choice) {
                String choices = (String) choice;
                if (TextUtils.equals(choices, "confirm")) {
                    if (TextUtils.equals(pop.getType(), "audio")) {
                        checkPermissionAndCall("audio", "1");
                    } else {
                        checkPermissionAndCall("video", "1");
                    }
                }
                return true;
            }

            @Override
            public void onDismiss(Object choice) {

            }
        });
        tipDialog.show();
    }

    public void showLocationTip(String content) {
        ConfirmDialog.DialogListener dialogListener = new ConfirmDialog.DialogListener() {
            @Override
            public void onConfirm(String type, String content) {
                // Only a confirm of type "open_location" requests the location permission;
                // cancelling does nothing.
                if ("open_location".equals(type)) {
                    requestLocationPermission();
                }
            }

            @Override
            public void onCancel(String type) {
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(getContext(), "定位未开启",
                content, "开启定位", "确定",
                "open_location", dialogListener);
        dialog.setTitleColor(-511597);
        dialog.setContentColor(Color.BLACK);
        dialog.show();
    }

    public void exitChat() {
        // Shared by the top-left button, which finishes right after it, and by onKeyDown.
        chatInput.release();
        EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);
    }

    @Override
    public void onChatInfo(Chat chat) {
        // A self user whose getSex() is 1 has the bottom row hidden.
        if (chatPresenter.getSelfUser().getSex() == 1) {
            setVisibility(R.id.rv_bottom, View.GONE);
        }
        // Intimacy below 1 shows the plain title row instead of the intimacy badge: 0 shows
        // ll_title, and 1 or more shows ll_intimacy. showUserInfo and refreshIntimacy apply the
        // same rule.
        intimacyText.setText("亲密度 " + chat.getSender().getIntimacy() + "°C");
        setVisibility(R.id.ll_intimacy, chat.getSender().getIntimacy() < 1 ?
                View.GONE : View.VISIBLE);
        setVisibility(R.id.ll_title, chat.getSender().getIntimacy() < 1 ?
                View.VISIBLE : View.GONE);
        // Whenever chat info arrives, any running cupid countdown is cancelled and its bar hidden.
        if (cupidTimer != null) {
            cupidTimer.cancel();
            cupidTimer = null;
            setVisibility(R.id.ll_cupid, View.GONE);
        }
    }

    public final void requestLocationPermission() {
        PermissionManager.getInstance().requestLocationPermission(new PermissionCallback() {
            @Override
            public void onForceDenied(int requestCode) {

            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                // Calls getPermissions again, which fetches the location once hasPermissions
                // reports the permissions as granted.
                setVisibility(R.id.ll_location_no_permission, View.GONE);
                getPermissions();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> denials) {

            }
        }, false);
    }

    public void showCallMenu() {
        // One TipPopup serves both call buttons, and each tap overwrites its content and type
        // before showTipPopup reads them. The confirm button's client_url is "confirm", the same
        // string that showTipPopup's callback checks.
        final TipPopup pop = new TipPopup();
        ArrayList<com.app.model.protocol.bean.Button> buttons = new ArrayList<>();
        com.app.model.protocol.bean.Button button = new com.app.model.protocol.bean.Button();
        button.setContent("确认");
        button.setStyle("background");
        button.setClient_url("confirm");
        com.app.model.protocol.bean.Button cancleButton = new com.app.model.protocol.bean.Button();
        cancleButton.setContent("取消");
        cancleButton.setStyle("close");
        buttons.add(button);
        buttons.add(cancleButton);
        pop.setButtons(buttons);
        pop.setTitle("收费提醒");
        pop.setShow_close(false);
        // The dialog lists the presenter's abilities, to which onAbilitiesLoaded appends the audio
        // and video entries.
        final CallOptionDialog dialog = new CallOptionDialog(getContext(), chatPresenter.getAbilities());
        dialog.setListener(new CallOptionDialog.CallOptionListener() {
            @Override
            public void onShowTip() {
                if (chatPresenter.getChargeAbility() == null) {
                    return;
                }
                TipPopupDialog dg = new TipPopupDialog(getContext(),
                        chatPresenter.getChargeAbility().getTip_popup());
                dg.show();
            }

            @Override
            public void onVideoCall() {
                // A video call asks for confirmation first only when the peer requires it and the
                // price is non-zero. Otherwise it goes straight to the permission request and
                // records a "dial_voice" event.
                if (chatPresenter.getToUser() == null) return;
                if (chatPresenter.getToUser().getVideo_confirm()
                        && chatPresenter.getToUser().getVideo_price() != 0) {
                    pop.setContent("对方设置收费" + chatPresenter.getToUser().getVideo_price_text());
                    pop.setType("video");
                    showTipPopup(pop);
                } else {
                    checkPermissionAndCall("video", null);
                    RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
                }
            }

            @Override
            public void onAudioCall() {
                // Same rule as onVideoCall, using the peer's audio confirm flag, price and price
                // text.
                if (chatPresenter.getToUser() == null) return;
                if (chatPresenter.getToUser().getAudio_confirm()
                        && chatPresenter.getToUser().getAudio_price() != 0) {
                    pop.setContent("对方设置收费" + chatPresenter.getToUser().getAudio_price_text());
                    pop.setType("audio");
                    showTipPopup(pop);
                } else {
                    checkPermissionAndCall("audio", null);
                    RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
                }
            }
        });
        // isVideoFirst decides which call option the dialog presents first.
        if (chatPresenter.isVideoFirst()) {
            dialog.showVideoFirst();
        } else {
            dialog.showAudioFirst();
        }
        dialog.show();
    }

    @Override
    public void closeGiftPanel() {
        if (giftView != null) {
            giftView.loadGifts();
            giftView.show();
        }
    }

    @Override
    public void onRemarkChanged(String remark) {
        // A non-empty remark becomes the title and is written to the stored ChatListDM for the
        // peer. An empty remark shows the nickname and leaves the stored remark as it was.
        if (!TextUtils.isEmpty(remark)) {
            setText(R.id.txt_top_center, remark);
            ChatListDM dm = ChatListDM.findByUserId(chatPresenter.getToUser().getId());
            dm.setRemark(remark);
            dm.update();
        } else {
            setText(R.id.txt_top_center, chatPresenter.getToUser().getNickname());
        }
    }

    @Override
    public void onItemRangeChanged(int pos, int count) {
        chatAdapter.pw(pos, count);
    }

    public final void playVoiceAt(int position, View view) {

    }

    @Override
    public void refreshCupidState(ChatMsgDM cupid) {
        List<ChatMsgDM> msgs = chatPresenter.getMessages();
        // With no cupid message given, the newest cupid message received after the self user's
        // last own message is used. The scan walks back from the end and stops at the first
        // self-sent message. With [cupid, self, other, cupid, other], index 3 is chosen; with
        // [cupid, other, self], nothing is.
        ChatMsgDM toshow = cupid;
        if (toshow == null) {
            for (int i = msgs.size() - 1; i >= 0; i--) {
                if (msgs.get(i).isSelfSend()) {
                    break;
                }
                if (msgs.get(i).isCupid()) {
                    toshow = msgs.get(i);
                    break;
                }
            }
        }
        if (chatPresenter.getToUser() == null) return;
        if (toshow != null) {
            // The bar appears only when the peer's isShow_progress_bar is set; otherwise it is
            // hidden even though a cupid message exists.
            if (chatPresenter.getToUser().isShow_progress_bar()) {
                setVisibility(R.id.ll_cupid, View.VISIBLE);
                showCupidProgress(toshow);
            } else {
                setVisibility(R.id.ll_cupid, View.GONE);
            }
            // The respond dialog is offered only while respondPending is set, the peer has respond
            // messages, and the self user's getSex() is 0.
            if (respondPending && chatPresenter.getToUser().getRespond_message() != null
                    && chatPresenter.getSelfUser().getSex() == 0) {
                List<Respond> listBeans = chatPresenter.getToUser().getRespond_message();
                int status = 0;
                // Counts the replies with status 1. A count of exactly 5 shows an under-review
                // toast and keeps respondPending set, while any other count opens the dialog and
                // clears it. For example, statuses [1,1,0,1,1,1] count 5 and show the toast.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getStatus() == 1) {
                        status++;
                    }
                }
                if (status == 5) {
                    showToast("您上传的常用回复语正在审核中，通过后可正常使用");
                } else {
                    showRespondDialog();
                    respondPending = false;
                }
            }
        } else {
            setVisibility(R.id.ll_cupid, View.GONE);
        }
    }

    @Override
    public void clearInput() {
        chatInput.setContent("");
    }

    @Override
    public void openGift() {
        // Hides the input panel before opening the gift view so the two do not overlap.
        chatInput.hidePanel();
        closeGiftPanel();
    }

    // 发送猜拳消息
    public void sendGuessingGame() {
        if (ChatRestriction.isRestricted()) {
            return;
        }
        chatPresenter.sendGame(15);
    }

    public void showExchangeWechat() {
        ExchangeWechatDialog dialog = new ExchangeWechatDialog(getContext());
        dialog.setListener(new ExchangeWechatDialog.WechatListener() {
            @Override
            public void onConfirm(String text) {
                chatPresenter.sendWechat(text);
                RuntimeData.getInstance().addStatisticalEvent("swap_wechat", "聊天");
            }
        });
        dialog.show();
    }

    public final void showTopicPicker() {
        // The dialog is created and shown on first use, and shown again if it has closed since.
        // The listener is set on every call, and a selected topic goes through sendText and its
        // restriction check.
        if (topicDialog == null) {
            topicDialog = new TopicDialog(getContext());
            topicDialog.show();
        }
        if (topicDialog.isClosed()) {
            topicDialog.show();
        }
        topicDialog.setListener(new TopicDialog.TopicListener() {
            @Override
            public void onTopicSelected(String topic) {
                sendText(topic);
            }
        });
    }

    @Override
    public void onRecommendGift() {
        // Only the newest message is checked. Its recommendations are used only when the self user
        // is its receiver and the list is non-empty.
        if (chatPresenter.getMessages() == null || chatPresenter.getMessages().isEmpty()) {
            return;
        }
        ChatMsgDM msg = chatPresenter.getMessages().get(chatPresenter.getMessages().size() - 1);
        if (msg.getReceiver().getId() == chatPresenter.getSelfUser().getId()) {
            if (!msg.getReceiver_recommend_gifts().isEmpty()) {
                imageLoader.displayImage(msg.getReceiver_recommend_gifts().get(0).getImage_url(),
                        giftImage);
                chatPresenter.setRecommendGift(msg.getReceiver_recommend_gifts().get(0).getId());
            }
        }
    }

    public final void checkPermissionAndCall(final String type, final String extra) {
        // The call starts only when the permission request reports a grant; denial leaves things
        // as they are.
        PermissionManager.getInstance().requestCallPermission(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                chatPresenter.startCall(type, extra);
            }

            @Override
            public void onForceDenied(int requestCode) {

            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> denials) {

            }
        });
    }

    public GiftView.GiftCallback giftCallback = new GiftView.GiftCallback() {

        // Choosing a gift hides the panel and starts the combo view for the current peer.
        @Override
        public void onGiftSelected(final Gift item) {
            giftView.setVisibility(View.GONE);
            giftComboView.showCombo(item, null, null, chatPresenter.getToUserId());
        }

        @Override
        public void onRecharge(Recharge rec) {
            AccountManager.getInstance().openRecharge(rec);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // REQUEST_IMAGE matches the code passed by onSelectImage, and an empty selection
            // sends nothing.
            case PictureSelectUtil.REQUEST_IMAGE:
                List<LocalMedia> selectedList = PictureSelectUtil.getSelectResult(data);
                if (selectedList != null && selectedList.size() > 0) {
                    chatPresenter.sendImages(selectedList);
                }
                break;
            // Only the first camera result is sent, with its size as width "X" height, for example
            // "1080X1920".
            case PictureSelectUtil.REQUEST_CAMERA:
                List<LocalMedia> result = PictureSelectUtil.getSelectResult(data);
                if (result == null || result.size() <= 0) {
                    return;
                }
                LocalMedia localMedia = result.get(0);
                String ext = localMedia.getWidth() + "X" + localMedia.getHeight();
                chatPresenter.sendImage(localMedia.getPath(), ext);
                break;
            case BaseConst.RequestCode.SELECT_COMMONWORDS:
                // A non-empty "str" extra closes an open topic dialog and is sent as text directly
                // through the presenter.
                String value = data.getStringExtra("str");
                if (!TextUtils.isEmpty(value)) {
                    if (topicDialog != null && !topicDialog.isClosed()) {
                        topicDialog.dismiss();
                    }
                    chatPresenter.sendText(value);
                }
                break;
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // A missing or wrongly typed parameter becomes null, and the screen then closes without
        // loading anything.
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }

        if (userForm == null) {
            finish();
            return;
        }
        // The peer id must be set first, because loadChat and giftView.init read it back from the
        // presenter.
        chatPresenter.setToUserId(userForm.userid);
        chatPresenter.loadChat();
        getPermissions();

        giftView.init(mActivity, chatPresenter.getToUserId(), null, false);
        chatPresenter.loadData();
        // The adapter reads from the presenter, and the layout listener scrolls to the bottom
        // whenever the list's height changes.
        chatAdapter = new ChatMsgAdapter(getContext(), chatPresenter);
        messageList.setAdapter(chatAdapter);
        messageList.addOnLayoutChangeListener(layoutChangeListener);
        // chatInput.init runs before the user ids and menu items are handed to the input.
        chatInput.init(getActivity(), FileUtil.getCachePath());
        chatInput.setUserIds(userForm.userid, chatPresenter.getSelfUser().getId());
        chatInput.setMenuItems(chatPresenter.getMenuItems(), itemClickListener);
        chatInput.setMenuVisible(true);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.chat_widget);
        WsTipView wsTipView = (WsTipView) findViewById(R.id.view_ws_tip);
        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        followLayout = findViewById(R.id.arl_follow);
        giftComboView = (GiftComboView) findViewById(R.id.gift_combo_view);
        ImageView call = (ImageView) findViewById(R.id.iv_call);
        messageList = (SwipeRecyclerView) findViewById(R.id.recyclerview);
        // scrollToBottom, onSendComplete and playNextVoice later query this layout manager for row
        // views and scroll positions.
        layoutManager = new ScrollLayoutManager(getContext());
        messageList.setLayoutManager(layoutManager);
        giftView = (GiftView) findViewById(R.id.giftview);
        giftImage = (AnsenImageView) findViewById(R.id.iv_cpgift);
        // Load-more is turned off. Pulling to refresh calls onRefresh, which calls
        // chatPresenter.loadMore, and requestDataFinish ends the refresh indicator.
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        chatTipText = (TextView) findViewById(R.id.tv_p2p_chat_tip);
        chatTipText.setSelected(true);
        ImageView exchangeWechat = (ImageView) findViewById(R.id.iv_exchange_wechat);
        ImageView gift = (ImageView) findViewById(R.id.iv_gift);
        RelativeLayout tipContent = (RelativeLayout) findViewById(R.id.ll_tip_content);
        TextView tipContentTv = (TextView) findViewById(R.id.tv_tip_content);
        leftAvatar = (AnsenImageView) findViewById(R.id.iv_avatar_left);
        ImageView intimacyImg = (ImageView) findViewById(R.id.iv_intimacy_heart);
        SVGAImageView intimacySvga = (SVGAImageView) findViewById(R.id.svga_intimacy_heart);
        intimacyText = (AnsenTextView) findViewById(R.id.tv_intimacy);
        rightAvatar = (AnsenImageView) findViewById(R.id.iv_avatar_right);
        cupidProgress = (SeekBar) findViewById(R.id.pro_cupid);
        TextView progressText = (TextView) findViewById(R.id.tv_progress);
        TextView cupidText = (TextView) findViewById(R.id.tv_cupid_content);
        unreadVipText = (AnsenTextView) findViewById(R.id.tv_unreadvip);
        AnsenLinearLayout guidance = (AnsenLinearLayout) findViewById(R.id.ll_guidance);
        ImageView guidanceClose = (ImageView) findViewById(R.id.iv_guidance_close);
        bottomList = (RecyclerView) findViewById(R.id.rv_bottom);
        // The bottom row is optional, so its adapter is created only when the view exists.
        if (bottomList != null) {
            bottomList.setLayoutManager(new WLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            bottomAdapter = new ChatBottomAdapter(chatPresenter);
            bottomList.setAdapter(bottomAdapter);
        }
    }

    private VoicePlayer.PlayListener playListener = new VoicePlayer.PlayListener() {
        @Override
        public void onError(String errorMessage) {
            SoundManager.getInstance().resetLevel();
            playingPosition = -1;
            showToast("---" + errorMessage);
        }

        @Override
        public void onPlay() {
            SoundManager.getInstance().setAudioLevel(2);
            MLog.i("player", "开启播放动画");

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onPlayFinish() {
            SoundManager.getInstance().resetLevel();
            playNextVoice();
            MLog.i("player", "结束播放动画");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops further ticks from changing views after destruction.
        if (cupidTimer != null) {
            cupidTimer.cancel();
            cupidTimer = null;
        }
        SessionManager.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The back key releases input and posts exit event EVENT_LIST_CHANGED on key down
                // only. The key is still passed to the superclass.
                exitChat();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing or wrongly typed parameter counts as null and keeps the current chat.
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }

        // The chat reloads only when the new parameter names a different peer; the same peer
        // leaves everything as it is.
        if (userForm == null
                || userForm.userid == chatPresenter.getToUserId()) {
            return;
        }
        chatPresenter.setToUserId(userForm.userid);
        giftView.setUser(userForm.userid, -1, null);
        chatPresenter.loadChat();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        chatPresenter.loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A "gift" action opens the gift panel once. Clearing the action keeps later resumes from
        // opening it again.
        if (userForm != null
                && TextUtils.equals(userForm.action, "gift")) {
            userForm.action = "";
            closeGiftPanel();
        }
        chatPresenter.resume();
        // refresh receives true only on the first resume after creation.
        chatPresenter.refresh(firstResume);
        firstResume = false;
        // An open topic dialog is refreshed on each resume.
        if (topicDialog != null && !topicDialog.isClosed()) {
            topicDialog.refresh();
        }
    }

    @Override
    public void onPaused() {
    }

    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // A change in the list's height, for example from 1600 to 900 px, scrolls to the
            // bottom after the 100 ms delay. A change in width alone does nothing.
            int heightNew = bottom - top;
            int heightOld = oldBottom - oldTop;
            if (heightNew != heightOld) {
                scrollToBottomDelayed();
            }

        }
    };

    @Override
    public void onSelectedChanged(boolean isEdit) {
        // After the adapter reloads its data, the list scrolls to the bottom only when isAtBottom
        // reports it cannot scroll further down.
        if (chatAdapter != null) {
            chatAdapter.refreshData();
            chatAdapter.notifyDataSetChanged();
        }
        if (isAtBottom()) {
            scrollToBottom();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Ends the pull-to-refresh indicator that onRefresh started.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    public void scrollToBottom() {
        // Works in two passes. The first brings the last row on screen at offset 0 so it can be
        // found. If that row is laid out, the second uses the list height minus the row height so
        // the row's bottom lines up with the list's bottom: a 1200 px list and a 300 px row give
        // an offset of 900.
        int count = chatPresenter.getMessages().size();
        // 设置结束点
        int bottomPos = count - 1;
        layoutManager.scrollToPositionWithOffset(bottomPos, 0);
        // 视图是否已经初始化
        View bottomView = layoutManager.findViewByPosition(bottomPos);
        if (bottomView != null) {
            int y = messageList.getMeasuredHeight() - bottomView.getMeasuredHeight();
            layoutManager.scrollToPositionWithOffset(bottomPos, y);
        }
    }

    public final void refreshTitle() {
        // Puts the nickname back in the title; onInterAction calls this when typing text expires
        // or stops.
        final User user = chatPresenter.getToUser();
        if (user != null) {
            setText(R.id.txt_top_center, user.getNickname());
        }
    }

    @Override
    public void onDataChanged(boolean clearList, boolean scrollToBottom) {
        // The adapter reloads the presenter's data and redraws all rows; scrolling happens only
        // when the caller asks for it.
        if (chatAdapter != null) {
            chatAdapter.refreshData();
            chatAdapter.notifyDataSetChanged();
        }
        if (scrollToBottom) {
            scrollToBottom();
        }
    }

    public final void playNextVoice() {
        // 不是连续播放
        if (playingPosition == -1) {
            return;
        }

        // 已经到页面最后
        int lastpos = chatPresenter.getMessages().size() - 1;
        if (playingPosition >= lastpos) {
            playingPosition = -1;
            return;
        }
        // 顺序查找下一个音频
        boolean hasNext = false;
        // The next candidate is the first later message that is audio, has status 2 and was not
        // sent by the self user. For example, playing index 3 of 10 with such a message at 6 moves
        // on to 6. If none is found, playingPosition resets to -1.
        for (int i = playingPosition + 1; i < chatPresenter.getMessages().size(); i++) {
            if (chatPresenter.getMessage(i).isAudio()
                    && chatPresenter.getMessage(i).getStatus() == 2
                    && !chatPresenter.getMessage(i).isSelfSend()) {
                hasNext = true;
                MLog.i("playlist", "position:" + i + "layoutManager.findViewByPosition(position):" + layoutManager.findViewByPosition(i));
                playVoiceAt(i, layoutManager.findViewByPosition(i));
                break;
            }
        }
        if (!hasNext) {
            playingPosition = -1;
        }
    }

    public void sendCallRequest(final String type) {
        // Message taps are dropped while ConfigManager is busy or ChatRestriction applies. Unlike
        // checkPermissionAndCall, no permission request is made here.
        if (ConfigManager.getInstance().isBusy()) {
            return;
        }
        if (ChatRestriction.isRestricted()) {
            return;
        }

        chatPresenter.startCall(type, null);
    }

    public void showLocationDialog(Context ctx, final String address) {
        // The address is the one captured when the dialog was opened. onShow replaces the default
        // text with it only when it is non-empty, and confirm sends it and records a
        // "swap_location" event.
        LocationDialog dialog = new LocationDialog(ctx);
        final AnsenTextView contentText = (AnsenTextView) dialog.findViewById(R.id.tv_content);
        final AnsenTextView defaultText = (AnsenTextView) dialog.findViewById(R.id.tv_default);
        dialog.setListener(new LocationDialog.LocationListener() {
            @Override
            public void onShow() {
                if (!TextUtils.isEmpty(address)) {
                    defaultText.setVisibility(View.GONE);
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(address);
                }
            }

            @Override
            public void onConfirm() {
                chatPresenter.sendLocation(address);
                RuntimeData.getInstance().addStatisticalEvent("swap_location", "聊天");
            }
        });
        dialog.show();
    }

    @Override
    public void showUserInfo(User user) {
        // Returns without touching any view when Util reports the activity is no longer usable.
        if (!Util.isActivityUseable(getActivity())) {
            return;
        }
        ImageView thumb = (ImageView) findViewById(R.id.iv_thumb);
        // The background image is loaded only for a non-empty URL. The peer's avatar goes on the
        // left and the self user's on the right.
        if (!TextUtils.isEmpty(user.getChat_background_url())) {
            displayImageWithCacheable(user.getChat_background_url(),
                    thumb, -1);
        }
        displayImageWithCacheable(user.getAvatar_url(), leftAvatar, -1);
        displayImageWithCacheable(chatPresenter.getSelfUser().getAvatar_url(),
                rightAvatar, -1);
        setVisibility(R.id.ll_intimacy, user.getIntimacy() < 1 ?
                View.GONE : View.VISIBLE);
        setVisibility(R.id.ll_title, user.getIntimacy() < 1 ?
                View.VISIBLE : View.GONE);
        intimacyText.setText("亲密度 " + user.getIntimacy() + "°C");
        // When the self user isMan, the guidance banner follows the peer's isShow_video_tip;
        // otherwise it is hidden.
        if (chatPresenter.getSelfUser().isMan()) {
            setVisibility(R.id.ll_guidance, user.isShow_video_tip());
        } else {
            setVisibility(R.id.ll_guidance, View.GONE);
        }
        setText(R.id.tv_p2p_chat_tip, user.getChat_notice());
        // The title shows the remark when one is set and the nickname otherwise, and its selected
        // state follows isRealAuthPerson.
        setText(R.id.txt_top_center, TextUtils.isEmpty(user.getRemark()) ?
                user.getNickname() : user.getRemark());
        setSelected(R.id.txt_top_center, user.isRealAuthPerson());
        UserDynamic dynamic = user.getNewest_feed();
        chatPresenter.setNewestFeed(dynamic);
        showFollowGuide(chatPresenter.getToUser().isGuide_follow());
        // The chat tip stays visible until the presenter records it as closed, which the close
        // button does through closeTip.
        if (!chatPresenter.isTipClosed()) {
            setVisibility(R.id.ll_chat_tip, View.VISIBLE);
        } else {
            setVisibility(R.id.ll_chat_tip, View.GONE);
        }
        if (bottomAdapter != null) {
            bottomAdapter.notifyDataSetChanged();
        }
        setVisibility(R.id.tv_online, user.getOnline_status() == 0 ?
                View.GONE : View.VISIBLE);
        // A sealed peer account shows a message, and acknowledging it finishes the screen through
        // sealDismissListener.
        if (user.isSealAccount()) {
            MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.user_seal_account));
            dialog.setConfirmText(getString(R.string.got_it));
            dialog.setCallback(sealDismissListener);
            dialog.show();
        }
    }

    @Override
    public void onDiamondsChanged(int amount) {
        // Keeps the self user's stored diamond amount and the gift view's balance in step with the
        // new amount.
        User user = chatPresenter.getSelfUser();
        if (user != null) {
            user.getDiamond_info().setAmount(amount);
        }
        if (giftView != null) {
            giftView.setDiamonds(amount);
        }

    }

    @Override
    public void refreshIntimacy() {
        if (chatPresenter.getMessages() == null || chatPresenter.getMessages().isEmpty()) {
            return;
        }
        ChatMsgDM msg = chatPresenter.getMessages().get(chatPresenter.getMessages().size() - 1);
        // Intimacy is read from the receiver of the newest message, using the same below-1 rule as
        // onChatInfo.
        intimacyText.setText("亲密度 " + msg.getReceiver().getIntimacy() + "°C");
        setVisibility(R.id.ll_intimacy, msg.getReceiver().getIntimacy() < 1 ?
                View.GONE : View.VISIBLE);
        setVisibility(R.id.ll_title, msg.getReceiver().getIntimacy() < 1 ?
                View.VISIBLE : View.GONE);
        // The banner changes only when the receiver's isShow_video_tip is set. When the self user
        // isMan, it is visible above 14: 15 shows it and 14 hides it.
        if (msg.getReceiver().isShow_video_tip()) {
            if (chatPresenter.getSelfUser().isMan()) {
                setVisibility(R.id.ll_guidance, msg.getReceiver().getIntimacy() <= 14 ?
                        View.GONE : View.VISIBLE);
            } else {
                setVisibility(R.id.ll_guidance, View.GONE);
            }
        }
    }

    public void hideFollowGuide() {
        // The guide is hidden when the exit animation ends, not immediately. clearAnimation first
        // drops any animation still attached to the layout.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.top_dialog_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                followLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        followLayout.clearAnimation();
        followLayout.setAnimation(animation);
    }

    @Override
    public void sendQuickReply(int index) {
        // A null entry in the quick reply list is sent as an empty string through sendText and its
        // restriction check.
        String value = chatPresenter.getQuickReplies().
                get(index) == null ? ""
                : chatPresenter.getQuickReplies().get(index);
        sendText(value);
    }

    @Override
    public void onInterAction(InterAction action) {
        // Only typing-status actions change the title, and any pending restore is dropped first so
        // only the newest counts. Status 1 shows the action text for getDuration() seconds (5
        // gives a 5000 ms delay before refreshTitle). Other statuses restore the name at once. The
        // follow guide check runs for every action.
        if (action.isInputtStatus()) {
            handler.removeCallbacksAndMessages(null);
            if (action.getStatus() == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshTitle();
                    }
                }, action.getDuration() * 1000);
                setText(R.id.txt_top_center, action.getContent());
            } else {
                refreshTitle();
            }
        }
        showFollowGuide(action.isGuide_follow());
    }

    @Override
    public void hideFollowIfShown() {
        // isShown is true only when the layout and all its ancestors are visible, so a hidden
        // guide is not animated again.
        if (followLayout != null && followLayout.isShown()) {
            hideFollowGuide();
        }
    }

    public void showCupidProgress(final ChatMsgDM msg) {
        // Shows the progress text first. When the expiry time has already passed, the bar is
        // hidden and no timer starts.
        Content content = msg.getText();
        setText(R.id.tv_cupid_content, content.getProgress_bar_content());
        final long expired_at = content.getDouble_profit_expired_at();
        final long current = System.currentTimeMillis();
        if (expired_at < current) {
            setVisibility(R.id.ll_cupid, View.GONE);
            return;
        }
        final long msg_created_at = msg.getCreated_at();
        int max_time = (int) (expired_at - msg_created_at) / 1000;
        cupidProgress.setMax(max_time * 1000);
        int current_time = (int) (current - msg_created_at) / 1000;
        cupidProgress.setProgress(current_time);
        // The remaining milliseconds drive a whole-second label: 12500 ms left shows "12s".
        long left = expired_at - current;
        setText(R.id.tv_progress, left / 1000 + "s");
        // The timer ticks every 100 ms. It is kept in a field so that a new countdown, onChatInfo
        // and onDestroy can cancel it, and onFinish clears the field itself.
        if (cupidTimer != null) {
            cupidTimer.cancel();
        }
        cupidTimer = new CountDownTimer(left, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(R.id.tv_progress, millisUntilFinished / 1000 + "s");
                // Progress is the number of milliseconds elapsed since the message was created.
                // With creation at 0, expiry at 60000 and 15000 ms left, it is 45000.
                cupidProgress.setProgress((int) (expired_at - msg_created_at - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                setVisibility(R.id.ll_cupid, View.GONE);
                cupidTimer = null;
            }
        };
        cupidTimer.start();
    }

    @Override
    public void checkCallPrice(String type) {
        final TipPopup pop = new TipPopup();
        ArrayList<com.app.model.protocol.bean.Button> buttons = new ArrayList<>();
        com.app.model.protocol.bean.Button button = new com.app.model.protocol.bean.Button();
        button.setContent("确认");
        button.setStyle("background");
        button.setClient_url("confirm");
        com.app.model.protocol.bean.Button cancleButton = new com.app.model.protocol.bean.Button();
        cancleButton.setContent("取消");
        cancleButton.setStyle("close");
        buttons.add(button);
        buttons.add(cancleButton);
        pop.setButtons(buttons);
        pop.setTitle("收费提醒");
        pop.setShow_close(false);
        if (TextUtils.equals(type,"audio")) {
            if (chatPresenter.getToUser() == null) return;
            if (chatPresenter.getToUser().getAudio_confirm()
                    && chatPresenter.getToUser().getAudio_price() != 0) {
                pop.setContent("对方设置收费" + chatPresenter.getToUser().getAudio_price_text());
                pop.setType("audio");
                showTipPopup(pop);
            } else {
                checkPermissionAndCall("audio", null);
                RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
            }
        } else {
            if (chatPresenter.getToUser() == null) return;
            if (chatPresenter.getToUser().getVideo_confirm()
                    && chatPresenter.getToUser().getVideo_price() != 0) {
                pop.setContent("对方设置收费" + chatPresenter.getToUser().getVideo_price_text());
                pop.setType("video");
                showTipPopup(pop);
            } else {
                checkPermissionAndCall("video", null);
                RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
            }
        }
    }

    @Override
    public void onAvatarClick(int position) {
        StatsManager.getInstance().reportDetail("open", "chat");
        chatPresenter.getRouter().
                openUserDetail(chatPresenter.getMessage(position).getSender_id());
        RuntimeData.getInstance().addStatisticalEvent("userdetails", "聊天");
    }

    @Override
    public void hideTipContent() {
        setVisibility(R.id.ll_tip_content, GONE);
    }
}
