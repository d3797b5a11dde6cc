/*
 * Runs a chat screen: onCreateContent builds the views, with pull-to-refresh and load-more turned
 * off, voice input started on the chat input, and a list using ScrollLayoutManager that watches
 * its own layout changes. onAfterCreate reads the chat user id, binds the ChatPresenter to a new
 * ChatMessageAdapter and loads the latest messages. The input, menu and voice listeners turn user
 * actions into presenter calls and typing notices. The presenter reports back through the ChatView
 * methods, which refresh the list and scroll it. chatInput and recyclerView are assigned only in
 * onCreateContent and are used unchecked in addViewAction and onAfterCreate, so it must run first.
 */
package com.syvenex.auchat;

import call.dialog.CallDialogManager;

import app.chat.ChatMessageAdapter;
import app.chat.ChatPresenter;
import app.chat.ChatView;
import chat.DynamicDataSource;
import app.base.BasePresenter;
import app.chat.ui.GiftComboHelper;
import app.permission2.PermissionHelper;
import app.permission2.PermissionRequester;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import click.ClickGuard;
import com.braletia.chatinputau.voice.AudioRecorder;
import app.voice.VoiceListener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.ChatInput;
import com.app.activity.BaseWidget;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.bravatro.kiwi.view.ScrollLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SystemChatAuWidget extends BaseWidget implements ChatView, View.OnClickListener {

    /**
     * Set to null by releaseInput, which is why most uses check it first.
     */
    public ChatInput chatInput;
    public ChatMessageAdapter chatAdapter;
    public ChatPresenter chatPresenter;
    public RecyclerView recyclerView;
    /**
     * Same object as the list's layout manager; the keyboard callbacks switch its scrolling off
     * and on.
     */
    public ScrollLayoutManager layoutManager;
    /**
     * Seconds since the epoch when the last "text" notice went out while typing; it starts at 0,
     * so the first text change always sends one.
     */
    public long lastInputTime;

    public SystemChatAuWidget(Context context) {
        super(context);
    }

    public SystemChatAuWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemChatAuWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a change in height counts, as when the keyboard opens. A height going from 1800
            // to 1100 schedules the delayed refresh; a change in width alone does not.
            if (bottom - top != oldBottom - oldTop) {
                scrollToBottomDelayed();
            }
        }
    };

    /**
     * Maps menu names to actions; any name not listed here is ignored.
     */
    public ChatInput.OnMenuClickListener menuClickListener = new ChatInput.OnMenuClickListener() {
        @Override
        public void onMenuClick(String menuName) {
            if (TextUtils.equals(menuName, "image")) {
                // The picked image comes back through onActivityResult under REQUEST_IMAGE.
                PictureSelectUtil.selectImage(1, false, false, true, PictureSelectUtil.REQUEST_IMAGE);
            } else if (TextUtils.equals(menuName, "camera")) {
                openCamera();
            } else if (TextUtils.equals(menuName, "video_call")) {
                // This only asks the presenter for the current user; nothing else happens here.
                chatPresenter.getCurrentUser();
            } else if (TextUtils.equals("guessing_game", menuName)) {
                sendGuessingGame();
            } else if (TextUtils.equals("dice", menuName)) {
                // 点击“骰子”菜单
                sendDiceMessage();
            }
        }
    };


    public ChatInput.ChatInputListener inputListener = new ChatInput.ChatInputListener() {

        @Override
        public void onSendMessage(int type, String content) {
            // Repeated taps inside the ClickGuard window are dropped, so a double tap sends the
            // text once.
            if (ClickGuard.isFastClick()) {
                return;
            }
            chatPresenter.sendText(content);
        }

        @Override
        public void onKeyboardShown() {
            //通知消息
            chatPresenter.sendNotice("text");
            // List scrolling stays off while the keyboard is up and is switched back on in
            // onPanelHidden.
            if (layoutManager != null) {
                layoutManager.setScrollEnabled(false);
            }
            scrollToBottomDelayed();
        }

        @Override
        public void onPanelHidden() {
            // Scrolling comes back 200 ms after the panel closes, not right away.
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
        public void onTextChanged3(CharSequence s) {
            // 距上次通知超过5秒后，重新发通知消息
            if (System.currentTimeMillis() / 1000 - lastInputTime >= 5) {
                lastInputTime = System.currentTimeMillis() / 1000;
                //通知消息
                chatPresenter.sendNotice("text");
            }
        }

        @Override
        public void onInputReady() {
            ChatInput.ChatInputListener.super.onInputReady();
        }
    };

    //设置录音的一些事项
    public AudioRecorder audioRecorder;
    /**
     * Passed to the chat input in addViewAction; every recording outcome is turned into presenter
     * calls here.
     */
    public VoiceListener voiceListener = new VoiceListener() {
        @Override
        public boolean canRecord() {
            // 通话界面不允许录音
            return !CallDialogManager.getInstance().isBusyWithToast();
        }

        @Override
        public boolean checkPermission() {
            // 检查权限
            if (PermissionRequester.getInstance().hasPermissions(Manifest.permission.RECORD_AUDIO)) {
                return false;
            }
            PermissionHelper.getInstance().requestAudio(null, true);
            return true;
        }

        @Override
        public void onRecordReady() {

        }

        @Override
        public void onRecordStart() {
            chatPresenter.sendNotice("audio");
            if (audioRecorder != null) {

            }
        }

        @Override
        public void onRecordStop() {

        }

        @Override
        public void onRecordMessage(String message) {
            showToast(message);
        }

        @Override
        public void onRecordCancel() {
            // Cancel, error and finish all send the same "audio" text message to the presenter.
            chatPresenter.sendTextMessage("audio");
        }

        @Override
        public void onRecordTooShort() {
            MLog.i("mira", "录音时间太短了。。。");
        }

        @Override
        public void onRecordAbort() {

        }

        @Override
        public void onRecordFinish(String voiceFile, long duration) {
            MLog.i("mira", "录音完成");
            chatPresenter.sendTextMessage("audio");
            // 发送音频文件
            chatPresenter.sendAudio(voiceFile, duration);
        }

        @Override
        public void onRecordError(String error) {
            MLog.i("mira", "录音出错啦!");
            showToast(R.string.record_error);
            chatPresenter.sendTextMessage("audio");
        }
    };

    /**
     * Releases the input, detaches its callback and drops the reference, so later null checks skip
     * it; onDestroy calls this after super.onDestroy.
     */
    public final void releaseInput() {
        if (chatInput != null) {
            chatInput.release();
            chatInput.setCallback(null);
            this.chatInput = null;
            this.chatInput = null;
        }
    }

    @Override
    public void refreshData(boolean scrollToLast, boolean refreshOther) {
        // The empty placeholder is updated before the recyclerView check, so it changes even when
        // there is no list.
        if (chatPresenter.getMessages().isEmpty()) {
            setVisibility(R.id.tv_empty, View.VISIBLE);
        } else {
            setVisibility(R.id.tv_empty, View.GONE);
        }
        if (recyclerView == null) {
            return;
        }
        // With refreshOther the list refreshes at once; otherwise the refresh is passed to
        // GiftComboHelper.runWhenAttached with the list view.
        if (refreshOther) {
            refreshList(scrollToLast);
            return;
        }
        GiftComboHelper.runWhenAttached(recyclerView, () -> refreshList(scrollToLast));
    }

    public final void playAudio(int position, View view) {

    }

    /**
     * Hides the keyboard and panels, then builds one preview item for each image message and opens
     * the viewer at the clicked one. With three images where the clicked message is the second,
     * pictureShowPosition becomes 1; if no id matches, it stays 0.
     */
    public final void previewImages(int position) {
        if (chatInput != null) {
            chatInput.hidePanelsAndKeyboard();
        }
        List<ChatMsgDM> list = chatPresenter.getAllImageMessages();
        MLog.i("mira", "图片数量:" + list.size());
        List<LocalMedia> picturesList = new ArrayList<>();
        int pictureShowPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == chatPresenter.getMessage(position).getId()) {
                pictureShowPosition = i;
            }
            LocalMedia localMedia = new LocalMedia();
            // Every item is marked image/jpeg, whatever the file really is.
            localMedia.setMimeType("image/jpeg");
            // The big URL is used when it is present, and the preview URL otherwise.
            if (!TextUtils.isEmpty(list.get(i).getImage().getBig_url())) {
                localMedia.setPath((list.get(i).getImage().getBig_url()));
            } else {
                localMedia.setPath((list.get(i).getImage().getPreview_url()));
            }
            MLog.i("mira", "url:" + list.get(i).getImage().getBig_url());
            picturesList.add(localMedia);
        }
        PictureSelectUtil.preview(pictureShowPosition, picturesList);
    }


    /**
     * Redraws the whole list, then scrolls to the end if asked to, if the list is already at the
     * bottom, or if the last visible row is among the last two. With 20 messages the limit is 17:
     * a last visible row of 18 scrolls, and 17 does not.
     */
    public final void refreshList(boolean scrollToLast) {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
        // This local shadows the layoutManager field. recyclerView is not null-checked here, so
        // callers must make sure it is set; refreshData does.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (scrollToLast || isAtBottom() || layoutManager.findLastVisibleItemPosition() > chatPresenter.getMessages().size() - 3) {
            MLog.i("tobin", "datachanged");
            scrollToBottom();
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (chatAdapter != null) {
            chatAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void onItemChanged(int position) {
        // Not null-checked, so it depends on the adapter created in onAfterCreate.
        chatAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onMediaSent() {

    }

    @Override
    public void loadUserFinish(User user) {

    }

    @Override
    public void onInterAction(InterAction interAction) {

    }

    @Override
    public void clearInput() {
        chatInput.setContent("");
    }

    @Override
    public void onAbilitiesLoaded(AbilitiesP p, boolean isBind) {

    }

    @Override
    public void onBannersLoaded(List<Banner> banners) {
    }

    @Override
    public void sendMediaFinish() {
    }

    @Override
    public void reloadData() {
        // The deferred refresh path, with no forced scroll. Scrolling happens only through
        // refreshList's at-bottom or near-bottom check.
        refreshData(false, false);
    }

    @Override
    public void chatSettingResponse(Chat chat) {

    }

    @Override
    public void sendRemindFinish() {

    }

    @Override
    public void onMessageClick(View view, int position) {
        // Audio playback is blocked during a busy call, images open the previewer, and other
        // message types do nothing on click.
        ChatMsgDM message = chatPresenter.getMessage(position);
        if (message.isAudio()) {
            if (CallDialogManager.getInstance().isBusyWithToast()) {
                return;
            }
            // 播放语音
            playAudio(position, view);
        } else if (message.isImage()) {
            // 预览图片
            previewImages(position);
        }
    }

    @Override
    public void onMessageLongClick(ChatMsgDM chatMsg) {
        DynamicDataSource.showLongClickMenu(this, chatMsg);
    }

    @Override
    public void onRedPacketReceived(RedPacket redPacket, int position) {

    }

    @Override
    public void onFollowChanged(User user) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseInput();
    }

    /**
     * 添加监听事件
     */
    @Override
    public void addViewAction() {
        super.addViewAction();
        // Needs chatInput from onCreateContent; the listeners are attached here, not when the view
        // is built.
        chatInput.setCallback(inputListener);//输入框的监听
        chatInput.setVoiceListener(voiceListener);//添加录音的事件
    }

    //分发点击事件给输入框
    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the chat input before normal dispatch; whether the event is consumed
        // still depends on super.
        if (chatInput != null) {
            chatInput.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Loads older messages. Refresh is turned off in onCreateContent, and requestDataFinish
        // ends any refresh that is running.
        chatPresenter.loadPrevMessages();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // An empty parameter closes the screen. Anything else is passed to Integer.parseInt, which
        // throws NumberFormatException on non-numeric text.
        String chatUserId = getParamStr();
        if (TextUtils.isEmpty(chatUserId)) {
            finish();
            return;
        }
        chatPresenter.setChatUser(Integer.parseInt(chatUserId));
        chatAdapter = new ChatMessageAdapter(getContext(), chatPresenter);
        recyclerView.setAdapter(chatAdapter);
        //    此处监听输入框
        chatInput.setAdapterOnClick(menuClickListener);//添加输入框的点击事件
        // The input stays visible only when the chat user id is exactly "2"; for every other id it
        // is hidden.
        if (!TextUtils.equals(String.valueOf(2), chatUserId)) {
            setVisibility(chatInput, View.GONE);
        }
        //载入消息记录
        chatPresenter.loadLatestMessages();
        chatPresenter.loadUserInfo(true);

        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        setViewOnClick(R.id.view_top_left, this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on the first call and reused after that, so every caller shares one
        // presenter.
        if (chatPresenter == null) {
            chatPresenter = new ChatPresenter(this);
        }
        return chatPresenter;
    }

    /**
     * A missing list counts as being at the bottom; otherwise this is true when the list cannot
     * scroll any further down.
     */
    public boolean isAtBottom() {
        if (recyclerView == null) {
            return true;
        } else {
            return !recyclerView.canScrollVertically(1);
        }
    }

    @Override
    public void showUserInfo(User user) {
        setText(R.id.txt_top_center, user.getNickname());
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //当前点击选择的是图片
        if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            List<LocalMedia> list = PictureSelectUtil.getSelectResult(data);
            if (list != null && list.size() > 0) {
                chatPresenter.sendSelectedMedia(list);
            }
        } else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            List<LocalMedia> list = PictureSelectUtil.getSelectResult(data);
            if (list != null && list.size() > 0) {
                LocalMedia media = list.get(0);
                // A 1080 by 1920 photo gives "1080X1920". Only the first camera result is sent.
                String dimension = media.getWidth() + "X" + media.getHeight();
                chatPresenter.sendImage(media.getPath(), dimension);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_top_left) {
            finish();
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.system_chat_widget_au);
//         设置 SmartRefreshLayout
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Both pull gestures are off, so onRefresh runs only if something else starts a refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        //输入框
        chatInput = findViewById(R.id.chat_input);
        chatInput.startVoiceInput(getActivity(), FileUtil.getCachePath());
        //聊天记录集合
        recyclerView = findViewById(R.id.recyclerview);
        // Assigning inside the call also stores the manager in the field that the keyboard
        // callbacks use.
        recyclerView.setLayoutManager(layoutManager = new ScrollLayoutManager(getContext()));
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }

    public void openCamera() {
        // 通话界面不允许
        if (CallDialogManager.getInstance().isBusyWithToast()) {
            return;
        }
        // The "image" notice goes out before the camera opens, and the photo comes back under
        // REQUEST_CAMERA.
        chatPresenter.sendNotice("image");
        // 打开照相机
        PictureSelectUtil.openCamera();
    }

    // 从底部滑动到指定的位置
    public void scrollToBottom() {
        // Jumps to the second-to-last message and then smooth-scrolls one item to the last. With
        // 10 messages it jumps to 8 and glides to 9. With 2 it skips the jump, since 0 is not
        // above 0, and only glides to 1. With 0 it does nothing.
        int pos = chatPresenter.getMessages().size() - 1;
        if (pos - 1 > 0) {
            recyclerView.scrollToPosition(pos - 1);
        }
        if (pos >= 0) {
            recyclerView.smoothScrollToPosition(pos);
        }
    }

    public void scrollToBottomDelayed() {
        // Uses a Handler on the calling thread's looper and waits 100 ms, then calls reloadData,
        // which gives refreshData(false, false).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新数据
                reloadData();
            }
        }, 100);
    }

    public void sendGuessingGame() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The type code goes to the presenter unchanged; rapid repeat taps are dropped first.
        chatPresenter.sendByType(15);
    }

    public final void sendDiceMessage() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        chatPresenter.sendByType(16);
    }
}
