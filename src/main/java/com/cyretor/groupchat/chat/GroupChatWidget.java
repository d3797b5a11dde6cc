/*
 * Runs a group chat screen: a message list backed by the presenter's chat items, an input bar with
 * voice, image and mention support, a gift panel, a pinned-message banner and member-entry
 * effects. onCreateContent finds the views, addViewAction wires the listeners, and onAfterCreate
 * reads the group from the router, hands it to the presenter, creates the adapter and reloads
 * history. After that the presenter reports changes through the GroupChatView methods, such as
 * addChats, dataChanged, onTopChanged and showUserMenu. audioPlayingPosition drives the chained
 * playback of received voice messages, and selectedUser is the target of gift and menu actions.
 * onDestroy releases the player, the pin timer, the adapter and the voice-send callback registered
 * under the group source key.
 */
package com.cyretor.groupchat.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenConstraintLayout;
import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.SoundManager;
import com.app.views.GiftComboView;
import com.app.views.GiftView;
import com.cyretor.groupchat.R;
import com.cyretor.groupchat.totallist.TotalListDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.view.MemberComingView;
import com.bravatro.kiwi.view.ScrollLayoutManager;
import com.bravatro.kiwi.view.TopMessageView;

import app.base.ImageLoader;
import fl.Presenter;

import menu.DialogItem;

import java.util.ArrayList;
import java.util.List;

import dialog.GroupRulesDialog;
import app.ui.dialog.UserCategoryDialog;
import menu.CategoryItem;
import com.app.model.form.UserForm;

import pm.AccountManager;
import tracker.EventTracker;

import checker.PermissionChecker;
import permission.PermissionManager;

import chatinput.ChatInputDefaults;

import restriction.ChatRestriction;

import app.chat.group.GroupChatPresenter;
import app.chat.group.GroupChatView;
import app.chat3.ChatAdapter;

import app.mention.DelegatingMentionRenderer;
import app.mention.LayoutMentionRenderer;
import app.mention.MentionUser;

import config.ConfigManager;

import chat.input.MoreItemAdapter;
import chat.sendvoice.ChatSource;
import chat.sendvoice.RecordErrorCode;
import voicesend.VoiceSendCallbackAdapter;
import voicesend.VoiceSendController;

import audio.AudioPlayer;
import app.voice.VoiceListener;

import gift.GiftCallbackDefaults;

import listener.OnViewClickListener;

public class GroupChatWidget extends BaseWidget implements GroupChatView {
    public ChatInput2 chatInput;
    public RecyclerView recyclerView;
    public ScrollLayoutManager layoutManager;
    public GroupChatPresenter chatPresenter;
    public ChatAdapter chatAdapter;
    public ImageLoader imageLoader;
    public GroupChat groupChat;
    public GiftComboView giftComboView;
    public DelegatingMentionRenderer mentionHelper;
    /**
     * Index of the chat row whose audio was last asked to play, or -1 when none. playAudioAt sets
     * it. playNextAudio and the player's onError set it back to -1. onLoadComplete compares it
     * with a finished download to resume playback.
     */
    public int audioPlayingPosition = -1;
    /**
     * Time of the last typing report, in Unix seconds. It starts at 0, so the first keystroke
     * always reports.
     */
    public long lastTypingTime;
    public TopMessageView topMessageView;
    public MemberComingView memberComingView;
    public AnsenImageView fortuneAvatar;
    public AudioPlayer audioPlayer;
    /**
     * Hides the pinned banner when the pin expires. onTopChanged replaces it for each new pin, and
     * onDestroy cancels it.
     */
    public CountDownTimer topCountDownTimer;
    /**
     * The pinned chat now shown. Its id is matched against a recall's action chat id so the banner
     * can be dropped.
     */
    public Chat topChat = null;
    public GiftView giftView;
    /**
     * 被选中的用户
     */
    public User selectedUser;


    @Override
    public void addViewAction() {
        super.addViewAction();
        // The voice controller's events are translated into voiceRecordListener calls. The
        // callback is keyed by the group source value, and onDestroy removes it with the same key.
        VoiceSendController.getInstance().addCallback(ChatSource.GROUP.getValue(), new VoiceSendCallbackAdapter() {
            @Override
            public void onRecordStart(String targetId) {
                voiceRecordListener.onRecordStart();
            }

            @Override
            public void onError(String errorMsg, RecordErrorCode code) {
                // Only the TOO_SHORT code goes to onRecordTooShort, which just logs. Every other
                // code shows the record_error toast and resets the input mode through
                // onRecordError.
                if (code == RecordErrorCode.TOO_SHORT) voiceRecordListener.onRecordTooShort();
                else voiceRecordListener.onRecordError(errorMsg);
            }

            @Override
            public void onRecordFinish(String filePath, long duration) {
                voiceRecordListener.onRecordSuccess(filePath, duration);
            }

            @Override
            public void onCancel() {
                voiceRecordListener.onRecordCancel();
            }
        });
        // Input-bar events (send, panels, typing, tools) go to chatInputCallback, and gift picks
        // go to giftViewCallback.
        chatInput.setCallback(chatInputCallback);
        giftView.setCallback(giftViewCallback);
        setViewOnClick(R.id.view_top_left, onViewClickListener);
        setViewOnClick(R.id.view_top_right, onViewClickListener);
        setViewOnClick(R.id.tv_at_own, onViewClickListener);
        setViewOnClick(R.id.iv_gift_group, onViewClickListener);
        setViewOnClick(R.id.cl_fortune, onViewClickListener);
    }

    public void scrollToBottomDelayed() {
        // The 100 ms delay lets the pending layout after an insert, or a size change, finish
        // before scrollToBottom measures the last child.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        }, 100);
    }

    public void scrollToBottom() {
        // Targets the last item of the presenter's list, which is the same list the adapter shows.
        int pos = chatPresenter.getChatItems().size() - 1;
        recyclerView.scrollToPosition(pos);
        // findViewByPosition returns null until the row is laid out. In that case only the plain
        // scrollToPosition happens.
        View childView = layoutManager.findViewByPosition(pos);
        if (childView != null) {
            // The offset puts the last row's bottom at the list's bottom edge. For example, a 1200
            // px list with a 300 px row gives an offset of 900, so the row's top sits 900 px down.
            layoutManager.scrollToPositionWithOffset(pos, recyclerView.getMeasuredHeight() - childView.getMeasuredHeight());
        }
    }

    @Override
    public void itemChanged(int pos) {
        chatAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showAtOwnView() {
        setVisibility(R.id.tv_at_own, View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (chatInput != null) {
            chatInput.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAtBottom() {
        // Returns true when the list can't scroll further down, which also holds when the content
        // is shorter than the list.
        return !recyclerView.canScrollVertically(1);
    }

    @Override
    public void dataChanged(boolean loadFinish, boolean needScrolling) {
        MLog.i("rowan", "ChatBaseWidget dataChanged");
        // Rebinds every row. The list jumps to the end only when the caller asks for it.
        chatAdapter.notifyDataSetChanged();
        if (needScrolling) {
            scrollToBottom();
        }
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        // chatAdapter stays null until onAfterCreate creates it, so earlier range updates are
        // dropped.
        if (chatAdapter == null) return;
        chatAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onLoadComplete(int position) {
        // Hides the download spinner on the row if the row is on screen.
        View childView = layoutManager.findViewByPosition(position);
        if (childView != null && childView.findViewById(R.id.progress_status) != null) {
            childView.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        // When the finished download belongs to the row the user asked to play, playAudioAt runs
        // again for that row so playback continues.
        if (audioPlayingPosition == position) {
            playAudioAt(position, childView);
        }
    }

    @Override
    public void onChatCleared() {
    }

    @Override
    public void onGroupUpdated() {
    }

    @Override
    public void onItemRemoved(int pos) {
    }

    @Override
    public void onMemberListChanged() {
    }

    public void setTopTitle(GroupChat groupChat) {
        setText(R.id.txt_top_center, groupChat.getName());
    }

    @Override
    public void onLoadFailed(int pos) {
        // On a failed load the spinner is hidden and playNextAudio moves on, so one broken file
        // does not end the chain.
        showToast("加载失败，请重试！");
        View childView = layoutManager.findViewByPosition(pos);
        if (childView != null && childView.findViewById(R.id.progress_status) != null) {
            childView.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        playNextAudio();
    }

    public final void playNextAudio() {
        // Nothing is playing, so there is nothing to continue from.
        if (audioPlayingPosition == -1) {
            return;
        }
        // The last row has no successor. For example, with 10 items and position 9, the chain
        // stops.
        if (audioPlayingPosition >= chatPresenter.getChatItems().size() - 1) {
            audioPlayingPosition = -1;
            return;
        }

        int nextPosition = audioPlayingPosition + 1;
        boolean audioFound = false;
        // Scans forward for the first received audio with status 2 and plays it. For example, if
        // row 4 is playing, row 5 is text, row 6 is your own audio and row 7 is received audio
        // with status 2, row 7 plays. The view may be null for off-screen rows, and playAudioAt
        // accepts that.
        for (int i = nextPosition; i < chatPresenter.getChatItems().size(); i++) {
            Chat message = chatPresenter.getChatAt(i);
            if (message != null && message.isAudio() && message.getStatus() == 2 && !message.isSelfSend()) {
                MLog.i("perrin", "position:" + i + "layoutManager.findViewByPosition(position):" + layoutManager.findViewByPosition(i));
                playAudioAt(i, layoutManager.findViewByPosition(i));
                audioFound = true;
                break;
            }
        }

        if (!audioFound) {
            audioPlayingPosition = -1;
        }
    }

    @Override
    public void onChatUpdated(Chat chat) {
        // Panels are collapsed for non-text messages. The input text is cleared only for pinned
        // messages (top is 1), which is the opposite of onChatSent.
        resetInputState(chat);
        if (chat.getTop() == 1) {
            chatInput.setContent("");
        }
    }

    /**
     * 显示礼物面板
     */
    public void showGiftPanel() {
        // Gifts are requested before the panel animates in. A null panel is skipped.
        if (giftView != null) {
            giftView.requestGifts();
            giftView.showWithAnimation();
        }
    }

    @Override
    public void onChatItemClick(int position, View view) {
        // A null chat ends the tap handling.
        Chat chat = chatPresenter.getChatAt(position);
        if (chat == null) {
            return;
        }
        if (chat.isAudio()) {
            // When the config reports blocked, audio taps do nothing, but image previews still
            // open.
            if (ConfigManager.getInstance().isBlocked()) {
                return;
            }
            // The tapped row view is passed so the spinner and sound icon can be updated.
            playAudioAt(position, view);
        } else if (chat.isImage()) {
            previewImage(position);
        }
    }

    /**
     * Closes the keyboard and panels first, then previews every image message in list order,
     * starting at the tapped one.
     */
    public final void previewImage(int position) {
        if (chatInput != null) {
            chatInput.hideKeyboardAndPanels();
        }
        List<LocalMedia> images = new ArrayList<>();
        int curentPosition = 0;
        for (int i = 0; i < chatPresenter.getChatItems().size(); i++) {
            Chat chat = chatPresenter.getChatAt(i);
            if (chat != null && chat.isImage()) {
                // The tapped chat is found by reference, and its index among the images becomes
                // the start page. For example, with image chats at rows 2, 5 and 9, tapping row 5
                // gives start page 1.
                if (chat == chatPresenter.getChatAt(position)) {
                    curentPosition = images.size();
                }
                LocalMedia localMedia = new LocalMedia();
                // Every entry is labeled image/jpeg and points at the large image URL.
                localMedia.setMimeType("image/jpeg");
                localMedia.setPath(chat.getImage().getBig_url());
                images.add(localMedia);
            }
        }
        PictureSelectUtil.preview(curentPosition, images);
    }


    @Override
    public void onMemberGroup(MemberGroup memberGroup) {
        // The effect runs only for entry events, only when the view exists and only when the
        // presenter hasn't disabled enter effects. Other events leave the view alone.
        if (memberGroup.isEnter() && memberComingView != null && !chatPresenter.isEnterEffectDisabled()) {
            memberComingView.setVisibility(View.VISIBLE);
            memberComingView.setData(memberGroup);
        }
    }

    public final void playAudioAt(int position, View childView) {
        Chat message = chatPresenter.getChatAt(position);
        if (message == null) {
            return;
        }
        // The position is recorded before the audio checks, so even a non-audio or broken row
        // becomes the point playNextAudio continues from.
        audioPlayingPosition = position;
        if (!message.isAudio()) {
            return;
        }
        Audio audio = message.getAudio();
        if (audio == null) {
            return;
        }
        // The player is created once, on first use, and reports to audioPlayListener.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(audioPlayListener);
        }
        // The message is marked status 10. playNextAudio only picks status 2, so auto-advance
        // won't replay this message unless something resets the status.
        if (message.getStatus() != 10) {
            message.setStatus(10);
        }


        String path = audio.getAudio_url();

        MLog.i("rowan", "文件路径:" + path);
        if (TextUtils.isEmpty(path)) {
            showToast("音频附件失效，播放失败！");
            return;
        }

        // Remote files must be cached before they play. If a download is already running, the call
        // returns, and onLoadComplete resumes the row because audioPlayingPosition already points
        // at it. Otherwise the spinner is shown and the download starts.
        if (path.startsWith("http")) {
            //检测本地缓存是否存在
            if (!chatPresenter.isAudioCached(path)) {
                // 检测是否正在下载
                if (chatPresenter.isDownloading(path)) {
                    return;
                }
                if (childView != null && childView.findViewById(R.id.progress_status) != null) {
                    childView.findViewById(R.id.progress_status).setVisibility(View.VISIBLE);
                }
                chatPresenter.loadAudio(position);
                return;
            }
        }
        // The sound icon, if the row is visible, lets the player animate it.
        ImageView sound = null;
        if (childView != null) {
            sound = childView.findViewById(R.id.iv_audio_sound);
        }
        // A cached remote URL is swapped for its local file. A local path is used as is.
        if (path.startsWith("http")) {
            path = chatPresenter.getLocalPath(path);
        }

        audioPlayer.setAutoPlay(Boolean.TRUE);
        // The self-send flag is passed to the player along with the file and icon.
        audioPlayer.play(getContext(), path, sound, message.isSelfSend());
    }

    public final void resetInputState(Chat chat) {
        // Does nothing without an input bar or a chat.
        if (chatInput == null || chat == null) {
            return;
        }
        // Panels collapse only for non-text chats. Text chats leave the panels as they are.
        if (!chat.isText()) {
            chatInput.hideAllPanels(false);
        }
    }

    @Override
    public void onChatSent(Chat chat) {
        // Ordinary received messages clear the input. Pinned ones (top is 1) leave it alone,
        // because onChatUpdated handles those.
        if (chat.getTop() != 1) {
            chatInput.setContent("");
        }
        resetInputState(chat);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Pull-to-refresh loads older history. requestDataFinish stops the refresh spinner.
        chatPresenter.loadHistory();
    }


    @Override
    public void hideAtOwnView() {
        setVisibility(R.id.tv_at_own, View.GONE);
        // The read time is saved and the pending mention list is cleared, so the badge has nothing
        // left to point at until new mentions arrive.
        chatPresenter.saveLastReadTime();
        chatPresenter.getMentions().clear();
    }

    @Override
    public void onRefreshed(boolean isReverse) {
        chatAdapter.notifyDataSetChanged();
        // Whether the list is at the bottom is checked after the rebind. If it is, the list snaps
        // to the last row.
        if (isAtBottom()) {
            scrollToBottom();
        }
    }

    @Override
    public void refreshAdapter() {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // smartRefreshLayout is assigned in onCreateContent. The null check covers calls that come
        // before that.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public Presenter getPresenter() {
        // The presenter is created once and reused on later calls. imageLoader is set here because
        // onAfterCreate uses it for the fortune avatar.
        if (chatPresenter == null) {
            chatPresenter = new GroupChatPresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return chatPresenter;
    }

    public GroupChatWidget(Context context) {
        super(context);
    }


    public GroupChatWidget(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
    }

    public GroupChatWidget(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public final void initMentionHelper() {
        // Runs only while no helper exists and the edit text is present. The helper is stored
        // before attach, so a later call won't try again.
        if (mentionHelper == null && chatInput.getEtContent() != null) {
            mentionHelper = new DelegatingMentionRenderer();
            mentionHelper.setDelegate(new LayoutMentionRenderer());
            try {
                mentionHelper.attach(chatInput.getEtContent());
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // A missing group closes the screen before anything is set up.
        groupChat = (GroupChat) chatPresenter.getRouter().readValue("groupChat", true);
        if (groupChat == null) {
            finish();
            return;
        }
        // The group goes to the presenter first because giftView.init, the mention color and the
        // menus read it back through getGroup.
        chatPresenter.setGroup(groupChat);
        setTopTitle(groupChat);
        if (!TextUtils.isEmpty(groupChat.getContribute_avatar_url())) {
            imageLoader.load(groupChat.getContribute_avatar_url(), fortuneAvatar);
        }
        //初始化礼物面板
        giftView.init(mActivity, chatPresenter.getGroup().getId(), "groupchat", false);
        giftView.setTypeId(String.valueOf(groupChat.getId()));
        // The adapter is created before reloadHistory, so the data callbacks that follow have an
        // adapter to notify.
        chatAdapter = new ChatAdapter(getContext(), chatPresenter);
        recyclerView.setAdapter(chatAdapter);
        chatInput.setAudioFromType(ChatSource.GROUP);
        chatInput.setKeyboardMenus(chatPresenter.getExtensions(), toolItemClickListener);
        chatInput.setHaveSwitchButton(true);
        chatInput.setHintText("", groupChat.getTop_price_text());
        // Height changes of the list, such as the keyboard opening, keep the last message in view.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);

        chatPresenter.reloadHistory();
        if (chatInput != null && chatInput.getEtContent() != null) {
            // Posting defers the mention helper until the edit text's queued work has run.
            chatInput.getEtContent().post(new Runnable() {
                @Override
                public void run() {
                    initMentionHelper();
                }
            });
        }

    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.group_chat_widget);
        chatInput = findViewById(R.id.chat_input);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is disabled, so only the pull-down gesture runs, which loads history.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new ScrollLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        giftView = findViewById(R.id.giftview);
        topMessageView = findViewById(R.id.tmv_message_top_view);
        memberComingView = findViewById(R.id.mcv_coming);
        giftComboView = findViewById(R.id.gift_combo_view);
        ImageView iv_gift = findViewById(R.id.iv_gift_group);
        fortuneAvatar = findViewById(R.id.iv_fortune_avatar);
        AnsenConstraintLayout cl_fortune = findViewById(R.id.cl_fortune);

    }

    @Override
    public void onDestroy() {
        // The presenter is shut down first. Then the views, the voice callback, the adapter, the
        // player and the pin timer are released.
        chatPresenter.onDestroy();
        super.onDestroy();
        if (memberComingView != null) {
            memberComingView.stopSvgas();
        }
        if (topMessageView != null) {
            topMessageView.release();
        }
        VoiceSendController.getInstance().removeCallback(ChatSource.GROUP.getValue());
        if (chatAdapter != null) {
            chatAdapter.release();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
        if (topCountDownTimer != null) {
            topCountDownTimer.cancel();
            topCountDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Entry animations are reset and the pinned banner is hidden while paused. The pin timer
        // keeps running.
        chatPresenter.onPause();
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
        chatPresenter.onResume();
    }

    /**
     * Menu items are told apart by their titles, which are the same string resources showUserMenu
     * builds them from. A new action needs a matching branch in both places.
     */
    public UserCategoryDialog.UserCategoryListener popupItemClickListener = new UserCategoryDialog.UserCategoryListener() {
        @Override
        public void onFormSubmit(UserForm form) {
            chatPresenter.getRouter().getRouter().openUserDetailForm(form);
        }

        @Override
        public void onItemClick(int position, CategoryItem item, User user) {
            // Every action targets selectedUser, so without one the tap is ignored.
            if (selectedUser == null) {
                return;
            }
            if (TextUtils.equals(item.getTitle(), getString(R.string.send_gift))) {//发送礼物
                // The gift panel is pointed at the selected user before the gifts are loaded and
                // shown.
                giftView.updateUserInfo(selectedUser.getId(), 0, selectedUser);
                giftView.requestGifts();
                giftView.showWithAnimation();
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.find_data))) {//个人主页
                EventTracker.getInstance().track("open", "group");
                chatPresenter.getRouter().getRouter().openUserDetail(selectedUser.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.private_message))) {//私聊

                chatPresenter.getRouter().getRouter().openChatWithUser(selectedUser.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.forbidden))) {
                //禁言
                chatPresenter.muteMember(selectedUser.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.cancel_forbidden))) {

                //取消禁言
                chatPresenter.unmuteMember(selectedUser.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.at))) {

                atUser(selectedUser);
            }
        }
    };


    @Override
    public void onSelectedUserChanged(User user) {

        // A null user is passed to the gift panel as id -1. The keyboard is closed before the gift
        // panel opens.
        giftView.updateUserInfo(user == null ? -1 : user.getId(), 0, user);
        selectedUser = user;
        chatInput.hideKeyboardAndPanels();

        showGiftPanel();
    }

    @Override
    public void onUserClick(User user) {
        // Taps are ignored while the soft keyboard is up.
        if (DisplayHelper.isSoftShowing(getActivity())) {
            return;
        }
        // The user is stored before the null check, so a null tap clears the selection.
        this.selectedUser = user;
        if (user == null) return;
        // Tapping yourself opens your own profile at once. Other users are fetched through
        // loadUser.
        if (user.getId() == chatPresenter.getCurrentUser().getId()) {
            EventTracker.getInstance().track("open", "group");
            chatPresenter.getRouter().getRouter().openUserDetail(user.getId());
        } else {
            chatPresenter.loadUser(user.getId());
        }

    }

    @Override
    public void showUserMenu(User user) {
        // Items are added in a fixed order: gift, mute or unmute, @ and profile. For example, a
        // manager opening an unmuted user of the other sex sees send_gift, forbidden, at,
        // find_data.
        List<CategoryItem> popItems = new ArrayList<>();
        User selfUser = chatPresenter.getCurrentUser();
        if (user.getSex() != selfUser.getSex()) {
            popItems.add(new DialogItem(getString(R.string.send_gift)));
        }
        // Only group managers get the mute toggle, which is picked from the user's current
        // forbidden flag.
        if (chatPresenter.getGroup().isManager()) {

            if (user.isForbidden()) {
                popItems.add(new DialogItem(getString(R.string.cancel_forbidden)));
            } else {
                popItems.add(new DialogItem(getString(R.string.forbidden)));
            }
        }
        //判断能否@
        if (selectedUser != null && selectedUser.getId() != selfUser.getId()) {
            popItems.add(new DialogItem(getString(R.string.at)));
        }
        if (user.getSex() != chatPresenter.getCurrentUser().getSex()) {
            popItems.add(new DialogItem(getString(R.string.find_data)));
        }


        /* *赋值actiondialog需要的数据 */
        selectedUser.setAge(user.getAge());
        selectedUser.setSex(user.getSex());
        selectedUser.setReal_person_status(user.getReal_person_status());
        selectedUser.setNoble_icon_url(user.getNoble_icon_url());
        selectedUser.setNoble(user.isNoble());
        selectedUser.setId(user.getId());

        UserCategoryDialog popupView = new UserCategoryDialog(getContext(), popItems, new ArrayList<CategoryItem>(), this.selectedUser);
        popupView.setListener(popupItemClickListener);
        popupView.show();
    }


    @Override
    public void addChats(final List<Chat> chats) {
        // The presenter hands over its pending chats (new and just sent ones). They join the list
        // on the main thread, and the list follows them only if it was at the bottom.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A missing adapter drops the batch without touching the presenter's lists.
                if (chatAdapter == null) return;
                // The bottom state is read before the insert, because after it the new rows would
                // make the list look scrolled up.
                boolean atBottom = isAtBottom();
                // The lock keeps the presenter from changing the list while the batch is added and
                // the pending chats are cleared. The new range starts at the old size; for
                // example, 20 items plus 3 chats notifies insertion at 20 with count 3.
                chatPresenter.getListLock().lock();
                int start = chatPresenter.getChatItems().size();
                int count = chats.size();
                chatPresenter.getChatItems().addAll(chats);
                chatPresenter.clearPending();
                chatPresenter.getListLock().unlock();
                chatAdapter.notifyItemRangeInserted(start, count);
                if (atBottom) scrollToBottomDelayed();
                // After the batch is in the list, the presenter is told through setCanFlush(true).
                chatPresenter.setCanFlush(true);
            }
        });
    }

    @Override
    public void showTopMessage(Chat message) {
        // The presenter passes null once the pin is gone.
        onTopChanged(message, message == null);
    }

    @Override
    public void onTopChanged(Chat message, boolean isDelete) {
        // The steps run in order: delete hides the banner; a recall of the current pin hides it;
        // an unpinned message (top 0) stops; empty content hides the banner; otherwise the message
        // becomes the new pin.
        if (topMessageView == null) {
            return;
        }
        if (isDelete) {
            setVisibility(topMessageView, false);
            return;
        }
        // A recall that matches the shown pin hides the banner. The message is then still checked
        // by the steps below.
        if (topChat != null && TextUtils.equals(message.getAction_chat_id(), topChat.getId())) {
            if (message.isRecall()) {
                setVisibility(topMessageView, false);
            }
        }
        if (message.getTop() == 0) {
            return;
        }
        if (TextUtils.isEmpty(message.getContent())) {
            setVisibility(topMessageView, false);
            return;
        }
        topChat = message;

        // The earlier timer is cancelled here, so it cannot fire later and hide the new pin early.
        if (this.topCountDownTimer != null) {
            this.topCountDownTimer.cancel();
        }

        // The banner is visible only when top is 1. It is then filled, given the click callback,
        // and shown.
        setVisibility(topMessageView, message.getTop() == 1 ? true : false);
        topMessageView.setCallback(topMessageClickListener);
        topMessageView.setData(message);
        topMessageView.show();

        // Expiry is taken as Unix seconds, to match currentTimeMillis()/1000. For example, expiry
        // 1000 and now 940 give 60 s, so the timer counts 60000 ms with 1 s ticks. An expiry
        // already past gives a non-positive time, and CountDownTimer then finishes at once and
        // hides the banner.
        long topExpiredAt = topChat.getTop_expired_at();
        long curentTimestamp = System.currentTimeMillis() / 1000;
        long duration = topExpiredAt - curentTimestamp;
        topCountDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                topMessageView.setVisibility(View.GONE);
            }
        }.start();
    }

    public OnViewClickListener onViewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The top-left view closes the screen, and the top-right view opens the member list
            // for the current group.
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.view_top_right) {
                chatPresenter.getRouter().getRouter().openGroupMembers(chatPresenter.getGroup());

            } else if (v.getId() == R.id.tv_at_own) {
                //滑动显示@自己的地方
                layoutManager.scrollToPositionWithOffset(
                        chatPresenter.getFirstMentionPosition(), 0);
                hideAtOwnView();
            } else if (v.getId() == R.id.iv_gift_group) {
                showGiftPanel();
            } else if (v.getId() == R.id.cl_fortune) {
                // The ranking dialog is loaded for this group's id.
                TotalListDialog totalListDialog = new TotalListDialog(getActivity());
                totalListDialog.setPageAndReload(groupChat.getId());
                totalListDialog.show();
            }


        }
    };


    public TopMessageView.ClickCallback topMessageClickListener = new TopMessageView.ClickCallback() {
        @Override
        public void onItemClick(View v, Chat message) {
            // Tapping the pinned banner acts like tapping the sender's avatar, and goes through
            // the same keyboard and self checks.
            onUserClick(message.getSender());
        }
    };


    @Override
    public void atUser(User user) {
        // The input mode is reported as "mention" before the checks, so it is sent even when
        // nothing is inserted.
        chatPresenter.setInputMode(1, "mention");
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            EditText editText = chatInput.getEtContent();
            // A user already mentioned in the text is not added a second time. Spans are compared
            // by id string.
            MentionUser[] spans = editText.getText().getSpans(0, editText.length(), MentionUser.class);
            for (MentionUser span : spans) {
                if (TextUtils.equals(span.getId(), String.valueOf(user.getId()))) {
                    return;
                }
            }
            // The span carries the user id, the nickname and the group's mention color. The
            // rendered text is followed by a space so typing continues after it.
            MentionUser mentionSpan = new MentionUser("" + user.getId(), user.getNickname(), chatPresenter.getGroup().getMention_color());
            Spannable spannable = mentionHelper.render(mentionSpan);
            chatInput.getEtContent().getText().append(spannable).append(" ");
        }
    }

    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a change in height counts. For example, the list shrinking from 1600 to 900 px
            // when the keyboard opens triggers a delayed scroll, while width-only or position-only
            // changes do not.
            if ((bottom - top != oldBottom - oldTop)) {
                scrollToBottomDelayed();
            }
        }
    };


    public void openCamera() {
        // When blocked the camera doesn't open and no mode is reported.
        if (ConfigManager.getInstance().isBlocked()) {
            return;
        }

        chatPresenter.setInputMode(1, "image");
        PictureSelectUtil.openCamera();
    }

    public MoreItemAdapter.OnItemClickListener toolItemClickListener = new MoreItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String key) {
            // Keys come from the presenter's extensions, passed to setKeyboardMenus. The private
            // image, private video and audio call keys do nothing here.
            if (key.equals("image")) {
                // The request code used here is the one onActivityResult handles for picked images.
                PictureSelectUtil.selectImage(1, false, false, true, PictureSelectUtil.REQUEST_IMAGE);
            } else if (key.equals("camera")) {
                openCamera();
            } else if (key.equals("private_img") || key.equals("private_video") || key.equals("audio_call")) {

            } else if (TextUtils.equals("guessing_game", key)) {
                startGuessingGame();
            } else if (TextUtils.equals("dice", key)) {
                startDiceGame();
            }
        }
    };

    public final void startDiceGame() {
        // A restricted chat sends nothing. Both games post a typed message through
        // sendMessageWithTop with empty extras.
        if (ChatRestriction.isRestricted()) {
            return;
        }
        chatPresenter.sendMessageWithTop("game/dice", "", "", 0, "", 0);
    }

    public void startGuessingGame() {
        if (ChatRestriction.isRestricted()) {
            return;
        }
        chatPresenter.sendMessageWithTop("game/finger", "", "", 0, "", 0);

    }

    public VoiceListener voiceRecordListener = new VoiceListener() {

        @Override
        public void onRecordFinish(String path, long duration) {
            MLog.i("rowan", "录音完成");
            // The mode goes back to 0 before the recording is uploaded with its duration.
            chatPresenter.setInputMode(0, "audio");
            chatPresenter.sendAudio(path, duration);
        }

        @Override
        public void onRecordTooShort() {
            MLog.i("rowan", "录音时间太短了。。。");
        }

        @Override
        public void onRecordPrepare() {
        }

        @Override
        public void onRecordReset() {
        }

        @Override
        public void onRecordStart() {
        }

        @Override
        public void onRecordEnd() {
            chatPresenter.setInputMode(0, "audio");
        }

        @Override
        public void onRecordCancel() {
            // Cancelling reports mode 1 again and stops any voice message that is playing.
            chatPresenter.setInputMode(1, "audio");
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }

        @Override
        public void onRecordError(String err) {
            MLog.i("rowan", "录音出错啦!");
            showToast(R.string.record_error);
            chatPresenter.setInputMode(0, "audio");
        }

        @Override
        public boolean canRecord() {
            // Recording is refused while the config reports blocked.
            return !ConfigManager.getInstance().isBlocked();
        }

        @Override
        public void onRecordWarning(String err) {
            showToast(err);
        }

        @Override
        public boolean checkPermission() {
            // Returns false when the record permission is already granted. Otherwise it fires the
            // permission request and returns true.
            if (PermissionChecker.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                return false;
            }
            PermissionManager.getInstance().request(null, true);
            return true;
        }
    };
    public ChatInput2.Callback chatInputCallback = new ChatInput2.Callback() {
        @Override
        public void onHidePanel() {
            chatPresenter.setInputMode(1, "text");
            GroupChatWidget.this.scrollToBottomDelayed();
        }

        @Override
        public void onShowPanel(View v) {
            // Showing the emoticon panel counts as typing. Any panel opening keeps the last
            // message in view.
            if (v.getId() == R.id.el_emoticon_panel) {
                chatPresenter.setInputMode(1, "text");
            }
            GroupChatWidget.this.scrollToBottomDelayed();
        }

        @Override
        public void onTextChanged(CharSequence text) {
            long cur_time = System.currentTimeMillis() / 1000;
            // Typing is reported at most once every 5 seconds. For example, with the last report
            // at 100, keystrokes at 103 are skipped and one at 105 reports and stores 105.
            boolean canTyping = (cur_time - lastTypingTime) >= 5;
            if (canTyping) {
                lastTypingTime = System.currentTimeMillis() / 1000;
                chatPresenter.setInputMode(1, "text");
            }
        }

        @Override
        public void onSend(int type, String message, String mentionIds) {
            // A restricted chat sends nothing and keeps the typed text.
            if (ChatRestriction.isRestricted()) {
                return;
            }
            EditText editText = chatInput.getEtContent();
            Editable editable = editText.getText();
            int len = editText.length();

            // Mention ids are read from the spans in the edit text and joined with commas. For
            // example, two spans with ids 12 and 34 give "12,34". Text without spans goes through
            // sendTextWithTop.
            MentionUser[] spans = editable.getSpans(0, len, MentionUser.class);
            //用id代替
            if (spans != null && spans.length > 0) {
                StringBuilder mentions = new StringBuilder();
                for (int i = 0; i < spans.length; i++) {
                    if (i == spans.length - 1) {
                        mentions.append(spans[i].getId());
                    } else {
                        mentions.append(spans[i].getId()).append(",");
                    }
                }
                chatPresenter.sendMentionText(message, type, mentions.toString());
            } else {
                chatPresenter.sendTextWithTop(message, type);
            }
            if (chatInput != null) {
                // The text box is cleared after sending unless the type is 1.
                if (type != 1) {
                    chatInput.getEtContent().setText("");
                }
            }


        }

        @Override
        public void onImageClick() {
            // Uses the same request code as the "image" tool, so onActivityResult sends the picked
            // images the same way.
            PictureSelectUtil.selectImage(1, false, false, true, PictureSelectUtil.REQUEST_IMAGE);
        }

        @Override
        public void onVideoClick() {
            ChatInputDefaults.onVideoClick(this);
        }

        @Override
        public void call() {
            ChatInputDefaults.onContactClick(this);
        }

        @Override
        public void onFileClick() {
            ChatInputDefaults.onFileClick(this);
        }

        @Override
        public void onRecordClick() {
            ChatInputDefaults.onRecordClick(this);
        }

        @Override
        public void onCallClick() {
            ChatInputDefaults.onCallClick(this);
        }

        @Override
        public void onShareClick() {
            ChatInputDefaults.onShareClick(this);
        }

        @Override
        public void onStickerClick() {

        }

        @Override
        public void onAudioCallClick() {
            ChatInputDefaults.onAudioCallClick(this);
        }

        @Override
        public void onGiftClick() {
            // The keyboard and panels are closed before the gift panel opens, so the two don't
            // overlap.
            chatInput.hideKeyboardAndPanels();
            showGiftPanel();
        }

        @Override
        public void onSettingsClick() {
            chatPresenter.getRouter().getRouter().openMySetting();

        }

        @Override
        public void onRulesClick() {
            new GroupRulesDialog(getContext(), chatPresenter.getGroup().getId()).show();
        }
    };
    public AudioPlayer.PlayListener audioPlayListener = new AudioPlayer.PlayListener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onPlay() {
            // Audio level 2 is set while a voice message plays. onError and onComplete reset it.
            SoundManager.getInstance().setAudioLevel(2);
            MLog.i("talia", "开启播放动画");
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onError(String error) {
            SoundManager.getInstance().resetLevel();
            // An error ends the auto-play chain and shows the player's message.
            audioPlayingPosition = -1;
            showToast("---" + error);

        }

        @Override
        public void onComplete() {
            SoundManager.getInstance().resetLevel();
            //播放完成，切换下一个语音条目
            playNextAudio();
            MLog.i("talia", "结束播放动画");
        }
    };

    public GiftView.GiftCallback giftViewCallback = new GiftView.GiftCallback() {


        @Override
        public void onGiftSelected(Gift gift) {
            // The panel closes on any pick. The combo is bound only when a recipient is selected,
            // using the group id and the "groupchat" source.
            giftView.setVisibility(View.GONE);
            if (selectedUser == null) {
                return;
            }
            giftComboView.bindGiftSimple(gift, String.valueOf(chatPresenter.getGroup().getId())
                    , "groupchat", selectedUser.getId());
        }

        @Override
        public void onRecharge(Recharge recharge) {
            AccountManager.getInstance().openRecharge(recharge);
        }

        @Override
        public void onClose() {
            GiftCallbackDefaults.onClose(this);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // REQUEST_IMAGE sends every picked image. REQUEST_CAMERA sends only the first result
        // together with its width×height ratio, for example "720X1280".
        if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            List<LocalMedia> results = PictureSelectUtil.getSelectResult(data);
            if (results != null && results.size() > 0) {
                chatPresenter.sendMediaList(results);
            }
        } else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            List<LocalMedia> results = PictureSelectUtil.getSelectResult(data);
            if (results == null || results.size() <= 0) {
                return;
            }
            // Only the first camera result is sent, with its size written width, then "X", then
            // height.
            LocalMedia thumb = results.get(0);
            String ratio = thumb.getWidth() + "X" + thumb.getHeight();
            chatPresenter.sendImage(thumb.getPath(), ratio);
        } else if (requestCode == 28) {
            //接受到@列表的请求
            String data1 = data.getStringExtra("str");
            // An empty "str" extra sends nothing. Otherwise the text is sent with type 0.
            if (TextUtils.isEmpty(data1)) return;
            chatPresenter.sendTextWithTop(data1, 0);
        } else if (requestCode == 29) {
            //接收到选择成员列表的请求
            User user = (User) data.getSerializableExtra("user");
            // The returned user becomes the gift target and selectedUser, and the gift panel opens
            // for them.
            giftView.updateUserInfo(user.getId(), 0, user);
            selectedUser = user;
            giftView.requestGifts();
            giftView.showWithAnimation();
        }
    }
}
