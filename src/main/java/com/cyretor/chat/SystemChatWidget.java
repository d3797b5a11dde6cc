/*
 * Runs a chat screen. onAfterCreate reads the parameter string as a numeric user id, passes it to
 * a ChatPresenter, attaches a ChatMsgAdapter to the RecyclerView and asks the presenter for the
 * user and the messages. The presenter answers through the ChatView callbacks, and the widget then
 * refreshes the adapter and scrolls to the newest message. ChatInput2 reports input through
 * inputCallback and recordListener, which forward text, images, audio and typing status to the
 * presenter. Several actions are skipped while ConfigManager reports a limit or ChatRestriction
 * reports a restriction. Height changes and opened panels schedule a delayed refresh, and
 * playingPosition carries the audio index across playNextAudio calls.
 */
package com.cyretor.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoversGift;
import com.app.model.protocol.bean.User;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.SoundManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.view.ScrollLayoutManager;

import audio.AudioPlayer;
import app.voice.VoiceListener;

import chat.ChatMsgAdapter;
import app.chat.ChatPresenter;
import app.chat.ChatView;

import config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import menu.ChatMenuItem;

import fl.Presenter;

import app.permission2.PermissionHelper;
import permission.PermissionManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import restriction.ChatRestriction;

public class SystemChatWidget extends BaseWidget implements ChatView, View.OnClickListener {
    /**
     * Assigned in onCreateContent and used to scroll to items, to look up laid-out item views, and
     * to lock or unlock scrolling while input panels are open.
     */
    public ScrollLayoutManager layoutManager;

    public ChatMsgAdapter adapter;

    public AudioPlayer audioPlayer;
    /**
     * -1 means no audio message is queued; playNextAudio and the play error path reset it to -1.
     */
    public int playingPosition = -1;

    public ChatInput2 chatInput;

    /**
     * Created lazily by getPresenter; most methods dereference it without a null check, so
     * getPresenter must have run before they are called.
     */
    public ChatPresenter presenter;

    public RecyclerView recyclerView;

    /**
     * Held in whole seconds, not milliseconds, and compared against the current time divided by
     * 1000 in onTextChanged.
     */
    public long lastSendTime;

    public SystemChatWidget(Context context) {
        super(context);
    }

    public SystemChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemChatWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

        // chatInput must already be assigned by onCreateContent, or these calls throw a
        // NullPointerException.
        chatInput.setVoiceListener(recordListener);
        chatInput.setCallback(inputCallback);
    }

    @Override
    public void onMessageClick(View view, int position) {
        // Audio messages are ignored while the config is limited, image messages open the
        // full-screen preview, and any other message type does nothing.
        ChatMsgDM msgDM = presenter.getMessage(position);
        if (msgDM.isAudio()) {
            if (ConfigManager.getInstance().isLimited()) {
                return;
            }
            playAudio(position, view);
        } else if (msgDM.isImage()) {
            previewImage(position);
        }
    }

    @Override
    public void onMessageUpdated(int position) {
        adapter.refreshItem(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The input sees every touch before normal dispatch, but its result is ignored, so it
        // cannot consume the event. The null check covers touches that arrive before
        // onCreateContent assigns the field.
        if (chatInput != null) {
            chatInput.handleTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onLoversGift(LoversGift gift) {

    }

    @Override
    public void onGiftReceived(Gift gift) {

    }

    @Override
    public void onFileLoaded(int position) {
        // findViewByPosition returns null when the item is not laid out (for example, scrolled off
        // screen); then only the playback check below runs.
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            // Not every item layout contains progress_status, so the lookup is null-checked before
            // the spinner is hidden.
            if (view.findViewById(R.id.progress_status) != null)
                view.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        // Playback resumes only if the file that finished loading belongs to the message that is
        // currently queued.
        if (playingPosition == position) {
            playAudio(position, view);
        }
    }

    @Override
    public void onFileLoadFailed(int position) {
        showToast("加载失败，请重试！");
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            if (view.findViewById(R.id.progress_status) != null)
                view.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        // Moves past the failed item to the next eligible audio message so that sequential
        // playback does not stall.
        playNextAudio();
    }

    @Override
    public Presenter getPresenter() {
        // Creates the presenter only once, so later calls return the same instance.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onChatInfo(Chat chat) {

    }

    @Override
    public void onMessageAdded(ChatMsgDM chatMsgDM) {

    }

    public final void sendDice() {
        // The restriction is checked first; when it applies, nothing is sent and no feedback is
        // given.
        if (ChatRestriction.isRestricted()) return;
        presenter.sendGame(16);
    }

    @Override
    public void onRangeChanged(int start, int end) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    public boolean isAtBottom() {
        // canScrollVertically(1) is false when nothing lies below the viewport, which also holds
        // when the whole list fits on screen.
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * 将初始化滑动到底部
     */
    public void scrollToBottom() {
        // The first scroll puts the last message at the top of the list so that its view gets laid
        // out.
        int position = presenter.getMessages().size() - 1;
        layoutManager.scrollToPositionWithOffset(position, 0);
        View view = layoutManager.findViewByPosition(position);
        MLog.i("mira", "target:" + view + " position:" + position);
        // If the view exists, the second scroll aligns its bottom with the list's bottom. For a
        // 1000px list and a 200px item, the offset is 800, so the item spans 800–1000. If the item
        // is not laid out yet, only the first scroll takes effect.
        if (view != null) {
            layoutManager.scrollToPositionWithOffset(position, recyclerView.getMeasuredHeight() - view.getMeasuredHeight());
        }
    }

    @Override
    public void showUser(User user) {
        // The back button's click is routed to onClick, which closes the screen.
        setText(R.id.txt_top_center, user.getNickname());
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        setViewOnClick(R.id.view_top_left, this);
    }

    @Override
    public void onMessageSent() {

    }

    public void onCameraClick() {
        // When limited, neither the typing status nor the camera is triggered.
        if (ConfigManager.getInstance().isLimited()) {
            return;
        }
        // The peer is told an image is being prepared before the camera opens; the captured photo
        // comes back through onActivityResult.
        presenter.sendInputStatus("image");
        PictureSelectUtil.openCamera();
    }

    public void sendGuessingGame() {
        if (ChatRestriction.isRestricted()) return;
        presenter.sendGame(15);
    }

    public final void playAudio(int position, View view) {
    }

    public final void playNextAudio() {
        // Nothing is queued, so there is nothing to advance.
        if (playingPosition == -1) {
            return;
        }
        // An index already at or past the last message cannot have a successor. With 5 messages
        // and playingPosition 4, the check 4 >= 4 clears the queue.
        if (playingPosition >= presenter.getMessages().size() - 1) {
            playingPosition = -1;
            return;
        }
        boolean has = false;
        // Scans forward from the next index for the first audio message that has status 2 and was
        // not sent by this user, plays it, and stops scanning.
        for (int i = playingPosition + 1; i < presenter.getMessages().size(); i++) {
            if (presenter.getMessage(i).isAudio()
                    && (presenter.getMessage(i).getStatus() == 2)
                    && !presenter.getMessage(i).isSelfSend()) {
                has = true;
                MLog.i("felix", "position:" + i + "layoutManager.findViewByPosition(position):" + layoutManager.findViewByPosition(i));
                playAudio(i, layoutManager.findViewByPosition(i));
                break;
            }
        }
        // No later message qualified, so the queue is cleared.
        if (!has) {
            playingPosition = -1;
        }
    }

    /** 列表点击事件 **/
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the same presenter.getMenuItems() list that onAfterCreate passes to
            // chatInput.setMenuItems, which keeps positions aligned; types other than the two
            // checked are ignored.
            ChatMenuItem item = (ChatMenuItem) presenter.getMenuItems().get(position);
            if (TextUtils.equals("guessing_game", item.getType())) {
                sendGuessingGame();
            } else if (TextUtils.equals("dice", item.getType())) {
                sendDice();
            }
        }
    };

    @Override
    public void onInteraction(InterAction interAction) {
    }

    @Override
    public void showCallPrice(String price) {

    }

    @Override
    public void onAbilities(AbilitiesP member) {

    }

    @Override
    public void onSessionEnd() {

    }

    @Override
    public void showVideoPrice(String price) {

    }

    @Override
    public void onLiveCardStatus(int statusLiveCardUse) {

    }

    @Override
    public void onBlacklisted() {

    }

    @Override
    public void onVipRequired() {

    }

    @Override
    public void onChatClosed() {

    }

    @Override
    public void onRechargeNeeded() {

    }

    @Override
    public void onCallEnded() {

    }

    @Override
    public void onReportDone() {

    }

    @Override
    public void onIntimacyUpdated() {

    }

    @Override
    public void onUnreadCount(int count) {

    }

    @Override
    public void onMatchFinished() {

    }

    @Override
    public void onFollowed() {
    }

    @Override
    public void clearInput() {
        chatInput.setContent("");
    }

    @Override
    public void onNewMessage(boolean isDown) {
        if (adapter != null) {
            adapter.prepareData();
            adapter.refresh();
        }
        if (isAtBottom()) {
            scrollToBottom();
        }
    }

    public final void previewImage(int position) {
        // The input is hidden so that the keyboard or panel is not left open over the preview.
        if (chatInput != null) {
            chatInput.hideInput();
        }
        List<ChatMsgDM> imageList = presenter.getImageMessages();
        MLog.i("mira", "图片数量:" + imageList.size());
        List<LocalMedia> previews = new ArrayList<>();
        int index = 0;
        // Builds a preview entry for every image message and records the clicked one by matching
        // id. If nothing matches, index stays 0; if ids repeat, the last match wins.
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getId() == presenter.getMessage(position).getId()) {
                index = i;
            }
            LocalMedia localMedia = new LocalMedia();
            // Every entry is labelled image/jpeg, whatever its real format.
            localMedia.setMimeType("image/jpeg");
            // Uses the full-size URL and falls back to the preview URL when big_url is null or
            // empty.
            if (!TextUtils.isEmpty(imageList.get(i).getImage().getBig_url())) {
                localMedia.setPath(imageList.get(i).getImage().getBig_url());
            } else {
                localMedia.setPath(imageList.get(i).getImage().getPreview_url());
            }
            MLog.i("mira", "url:" + imageList.get(i).getImage().getBig_url());
            previews.add(localMedia);
        }
        PictureSelectUtil.preview(index, previews);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return;
        // REQUEST_IMAGE is the request code passed to selectImage in onSelectImage.
        if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            // 图片选择结果回调
            List<LocalMedia> localMedias = PictureSelectUtil.getSelectResult(data);
            // A null or empty selection sends nothing.
            if (localMedias != null && localMedias.size() > 0) {
                presenter.sendImages(localMedias);
            }
        } else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            List<LocalMedia> localMedias = PictureSelectUtil.getSelectResult(data);
            if (localMedias != null && localMedias.size() > 0) {
                // Only the first camera result is sent. mediaInfo is width "X" height, for example
                // 1080X1920.
                LocalMedia localMedia = localMedias.get(0);
                String mediaInfo = localMedia.getWidth() + "X" + localMedia.getHeight();
                presenter.sendPhoto(localMedia.getPath(), mediaInfo);
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // Without a parameter the screen closes immediately and none of the setup below runs.
        String intimacyContent = getParamStr();
        if (TextUtils.isEmpty(intimacyContent)) {
            finish();
            return;
        }
        // parseInt throws NumberFormatException if the parameter is not a decimal integer.
        presenter.setUserId(Integer.parseInt(intimacyContent));
        adapter = new ChatMsgAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);

        chatInput.init(getActivity(), FileUtil.getCachePath());
        chatInput.setMenuItems(presenter.getMenuItems(), itemClickListener);
        // The input bar stays visible only when the parameter is exactly "2"; any other id hides
        // it.
        if (!TextUtils.equals(String.valueOf(2), intimacyContent)) {
            setVisibility(chatInput, View.GONE);
        }
        // The user header is requested first, then the message list with true.
        presenter.loadUser();
        presenter.loadMessages(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_top_left) {
            finish();
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.system_chat_widget);
        // Load-more is disabled, so the only paging is pull-to-refresh, which loads history
        // through onRefresh.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        TextView emptyView = findViewById(R.id.tv_empty);

        chatInput = findViewById(R.id.chat_input);

        recyclerView = findViewById(R.id.recyclerview);
        // The layout manager is stored in the field while it is installed, because scrolling and
        // view lookups elsewhere depend on it.
        recyclerView.setLayoutManager(layoutManager = new ScrollLayoutManager(getContext()));

        // Height changes from this listener trigger scheduleRefresh, which keeps the newest
        // message visible when the keyboard resizes the list.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.loadHistory();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Stops the pull-to-refresh spinner once the presenter reports the request is done.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessages(boolean hasMore, boolean autoScroll) {
        // hasMore is not used; only autoScroll decides whether to jump to the newest message.
        if (adapter != null) {
            adapter.prepareData();
            adapter.refresh();
        }

        if (autoScroll) {
            scrollToBottom();
        }
    }

    public void scheduleRefresh() {
        // The Handler is bound to the calling thread's looper, the UI thread here. The 200 ms
        // delay lets the resize settle before the refresh and scroll. Each call posts its own
        // runnable, so repeated calls refresh repeatedly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showMessages(false, true);
            }
        }, 200);
    }

    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {
            // Only height changes count, for example 1600 to 900 when the keyboard opens;
            // width-only changes are ignored.
            if (bottom - top != oldBottom - oldTop) {
                scheduleRefresh();
            }
        }
    };

    public ChatInput2.InputCallback inputCallback = new ChatInput2.InputCallback() {

        @Override
        public void onPanelShown(View view) {
            // Opening the emoticon panel counts as typing text; other panels send no status.
            if (view.getId() == R.id.el_emoticon_panel) {
                presenter.sendInputStatus("text");
            }
            if (layoutManager != null) {
                // Scrolling stays locked while a panel is open until onPanelHidden unlocks it.
                layoutManager.setScrollEnabled(false);
            }
            scheduleRefresh();
        }

        @Override
        public void onTakePhoto() {
            onCameraClick();
        }

        @Override
        public void onSoftInputShown() {
            presenter.sendInputStatus("text");
            if (layoutManager != null) {
                layoutManager.setScrollEnabled(false);
            }
            scheduleRefresh();
        }

        @Override
        public void onSend(int inputType, String content) {
            // While restricted, the text is dropped silently; inputType is ignored.
            if (ChatRestriction.isRestricted()) return;
            presenter.sendText(content);
        }

        @Override
        public void onSelectImage() {
            // REQUEST_IMAGE routes the picker's result to the first branch of onActivityResult,
            // which sends the selected images.
            PictureSelectUtil.selectImage(1, false, false, true, PictureSelectUtil.REQUEST_IMAGE);
        }

        @Override
        public void onPanelHidden() {
            // Scrolling is unlocked after the same 200 ms delay that scheduleRefresh uses, so the
            // list is not scrolled while it is still resizing.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager != null) {
                        layoutManager.setScrollEnabled(true);
                    }
                }
            }, 200);
        }

        @Override
        public void onTextChanged(CharSequence chs) {
            // Both values are whole seconds. With lastSendTime 100, a change at 104 is skipped (4
            // < 5) and one at 105 sends and stores 105. Because the field starts at 0, the first
            // change always sends.
            if (System.currentTimeMillis() / 1000 - lastSendTime >= 5) { // 5秒才允许向服务器发送一次正在输入的请求
                lastSendTime = System.currentTimeMillis() / 1000;
                presenter.sendInputStatus("text");
            }

        }

        @Override
        public void onMoreClick() {
        }
    };

    public VoiceListener recordListener = new VoiceListener() {

        @Override
        public boolean needPermission() {
            // Returns true while the permission is still missing, after requesting it; false means
            // recording may proceed.
            if (PermissionHelper.getInstance().hasPermission(
                    Manifest.permission.RECORD_AUDIO)) {
                return false;
            } else {
                PermissionManager.getInstance().requestAudioPermission(null, true);
                return true;
            }
        }

        @Override
        public boolean canRecord() {
            // Recording is refused whenever the config is limited.
            return !ConfigManager.getInstance().isLimited();
        }

        @Override
        public void onRecordResume() {
        }

        @Override
        public void onRecordTimeout() {
        }

        @Override
        public void onRecordPause() {

        }

        @Override
        public void onRecordStart() {
            // Any playing audio is stopped so that it is not captured by the recording.
            presenter.sendInputStatus("audio");
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }

        @Override
        public void onRecordFinish(String path, long duration) {
            MLog.i("mira", "录音完成");
            // The typing status is cleared before the audio is sent; the error and cancel paths
            // clear the same "audio" status.
            presenter.cancelInputStatus("audio");
            presenter.sendAudio(path, duration);
        }

        @Override
        public void onRecordTooShort() {
            MLog.i("mira", "录音时间太短了。。。");
        }

        @Override
        public void onRecordError(String permission) {
            MLog.i("mira", "录音出错啦!");
            showToast(R.string.record_error);
            // The "audio" status is cleared so that the peer does not keep seeing a recording
            // indicator after the failure.
            presenter.cancelInputStatus("audio");
        }

        @Override
        public void onRecordCancel() {
            presenter.cancelInputStatus("audio");
        }

        @Override
        public void onTip(String permission) {
            // The tip text arrives in the parameter named permission and is shown as is.
            showToast(permission);
        }
    };

    // 播放回调，未注册到播放器
    {
        new AudioPlayer.PlayListener() {
            @Override
            public void onPlay() {
                SoundManager.getInstance().setAudioLevel(2);
                MLog.i("dorian", "开启播放动画");
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onComplete() {
                SoundManager.getInstance().resetLevel();
                playNextAudio();
                MLog.i("dorian", "结束播放动画");
            }

            @Override
            public void onProgress(int index) {

            }

            @Override
            public void onError(String errMsg) {
                SoundManager.getInstance().resetLevel();
                playingPosition = -1;
                showToast("---" + errMsg);
            }
        };
    }
}
