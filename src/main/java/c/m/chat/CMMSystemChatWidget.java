/*
 * Shows a chat screen: a message list in a RecyclerView above a ChatInput2 input bar, driven by a
 * ChatPresenter that calls back through the ChatView methods. onCreateContent looks up the views
 * that addViewAction and onAfterCreate use, so it has to run first. onAfterCreate reads the chat
 * user id, builds the adapter and starts loading messages. onDestroy removes the voice callback
 * and releases the input. Keyboard, panel and list-height changes lead to scheduleScrollToBottom,
 * then onLoadStart, setButtonsState, refreshAndScroll and finally scrollToBottom3, while the input
 * panels switch list scrolling off and back on through ScrollLayoutManager.
 */
package c.m.chat;

import audio.AudioRecordCallback;
import audio.AudioRecordCallbacks;
import com.braletia.chatinputau.voice.AudioRecorder;

import app.base.BasePresenter;

import chatinput.ChatInputDefaults;

import app.chat.ui.GiftComboHelper;

import app.chat2.ChatAdapter;
import app.chat2.ChatPresenter;
import app.chat2.ChatView;
import app.chat2.ChatViewHelper;

import app.permission2.PermissionHelper;
import permission.PermissionManager;

import call.dialog.CallDialogManager;

import chat.input.MoreItemAdapter;

import chat.sendvoice.ChatSource;
import chat.sendvoice.RecordErrorCode;

import click.ClickGuard;

import voicesend.VoiceSendCallbackAdapter;
import voicesend.VoiceSendController;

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

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RedPacketProgress;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bravatro.kiwi.view.ScrollLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the click listener for the back button that showSenderInfo
 * wires up.
 */
public class CMMSystemChatWidget extends BaseWidget implements ChatView , View.OnClickListener {

    public RecyclerView recyclerView;
    public ChatPresenter presenter;
    public ChatAdapter adapter ;
    public ScrollLayoutManager layoutManager;
    public ChatInput2 chatInput;
    public AudioRecorder voiceRecorder;


    /**
     * Stored in whole seconds, not milliseconds, because onTextChanged2 compares it against
     * currentTimeMillis divided by 1000.
     */
    public long lastSendTime;//上一次输入状态的时间

    public CMMSystemChatWidget(Context context) {
        super(context);
    }

    public CMMSystemChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMSystemChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setButtonsState(boolean enable, boolean immediate) {
        // The list may not exist yet, so presenter callbacks that arrive before onCreateContent
        // are dropped.
        if (recyclerView == null) {
            return;
        }
        if (immediate) {
            refreshAndScroll(enable);
            return;
        }
        // A non-immediate refresh is wrapped in a Runnable and handed to
        // GiftComboHelper.runWhenAttached, so it runs whenever that helper invokes it rather than
        // on this call.
        GiftComboHelper.runWhenAttached(recyclerView, new Runnable() {
            @Override
            public void run() {
                refreshAndScrollFrom(CMMSystemChatWidget.this, enable);
            }
        });
    }

    /**
     * Redraws every row, then scrolls to the end only when told to or when the user is already
     * near the end. This keeps a user who is reading older messages from being pulled down.
     */
    public final void refreshAndScroll(boolean enable) {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if(layoutManager ==null ){
            return;
        }
        // Example: with 20 messages the threshold is 17, so a last visible position of 18 or 19
        // still counts as near the end; presenter must be set before this runs.
        if(enable  || isAtBottom() ||  layoutManager.findLastVisibleItemPosition() > presenter.getMessageList().size() - 3){
            scrollToBottom3();
        }
    }

    @Override
    public void onLoadStart() {
         // Goes through the deferred path with enable false, so the list only jumps to the end if
         // it is already at or near the bottom.
         setButtonsState(false,false);
    }

    @Override
    public void setUnreadCount(int count) {
    }

    @Override
    public void updateCoin(int position) {
        if(adapter!=null){
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void setListPosition(int position) {
         ChatViewHelper.showCount(this, position);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Asks the presenter for earlier messages, although onCreateContent switches
        // pull-to-refresh off.
        presenter.getPrevMessage();
    }

    @Override
    public void addMessage(ChatMsgDM message) {
       ChatViewHelper.sendMessage(this, message);
    }

    @Override
    public void getQuickRepliesSuccess() {
        ChatViewHelper.refresh(this);
    }

    @Override
    public void onMsgSent(ChatMsgDM message) {
         // Passes the sent message on to ChatViewHelper.removeMessage.
         ChatViewHelper.removeMessage(this, message);
    }

    @Override
    public void onInteractAction(InterAction action) {

    }

    @Override
    public void showLoveTree(LoveTree loveTree) {

        ChatViewHelper.showLoveTreeDialog(this, loveTree);
    }

    @Override
    public void showRedPacket(final RedPacket redPacket, final int messageId) {
    }

    @Override
    public void showRedPacketProgress(RedPacketProgress redPacketProgress) {
                ChatViewHelper.showRedPacketDetail(this, redPacketProgress);
    }

    @Override
    public void showBanners(List<Banner> banners) {

    }



    @Override
    public void showSenderInfo(User user) {
         // Puts the sender's nickname in the title and turns the top-left view into a back button
         // that onClick handles.
         setText(R.id.txt_top_center, user.getNickname());
         setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
         setViewOnClick(R.id.view_top_left,this);
    }

    @Override
    public void showUserInfo(User user) {}
    @Override
    public void showAbilities(AbilitiesP p, boolean enable) {}



    @Override
    public void refreshList() {}

    @Override
    public void setLoadingState(boolean enable) {

         // The loading flag is forwarded to ChatViewHelper.setBannerVisible.
         ChatViewHelper.setBannerVisible(this, enable);
    }
    @Override
    public void setEnabledState(boolean enable) {

         // The enabled flag is forwarded to ChatViewHelper.setTyping.
         ChatViewHelper.setTyping(this, enable);
    }




    @Override
    public void updateProgress(int progress, int duration) {

    }

    @Override
    public void showChat(Chat chat) {}

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Ends the refresh indicator of the smartRefreshLayout looked up in onCreateContent, if it
        // exists.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showFollow(User user) {}

    @Override
    public void hideKeyboard() {}

    @Override
    public void hideInput() {}

    @Override
    public void showToast3(String text) {
              ChatViewHelper.showTip(this,text );
    }

    public void openCamera(){
        // Nothing happens while CallDialogManager reports a busy state; the presenter is told
        // about image activity before the camera opens.
        if (CallDialogManager.getInstance().isBusyWithToast()) {
            return;
        }
        presenter.requestTextStatus("image");
        PictureSelectUtil.openCamera(  );
    }

    @Override
    public void showPopup(View view, final int position) {
        // A tapped audio message is played unless a call is busy, and a tapped image opens the
        // gallery preview; taps on other message types do nothing.
        ChatMsgDM chatMessage = presenter.getMessage(position) ;
        if (chatMessage.isAudio()) {
            if (CallDialogManager.getInstance().isBusyWithToast()) {
                return;
            }
            playAudio(position,view);
        }else if(chatMessage.isImage()){
            previewImages(position);
        }
    }

    public final void playAudio(int position,  View target) {

    }

    /**
     * Opens a full-screen preview of recent images, starting at the tapped one.
     */
    public final void previewImages(int position) {
        if(chatInput!=null){
            // Closes any open input panel before the preview appears.
            chatInput.resetInputPanels();
        }

        ChatMsgDM message = presenter.getMessage(position);
        // The tapped message's creation time anchors the image query; the current time is used if
        // there is no message at that position.
        long time = System.currentTimeMillis() ;
        if(message!=null){
            time = message.getCreated_at();
        }
        List<ChatMsgDM> imageList = presenter.getRecentImages(time);
        MLog.i("chatlog","图片数量:"+imageList.size());
        List<LocalMedia> mergeSelectList = new ArrayList<>();
        int newPosition = 0 ;
        for (int i = 0; i < imageList.size(); i++) {
            // Finds where the tapped message sits in the image list. Example: for ids [7, 9, 12]
            // and a tapped id of 9, newPosition becomes 1. If the id is missing, the preview opens
            // at index 0.
            if(imageList.get(i).getId() == presenter.getMessage(position).getId()){
                newPosition = i;
            }
            LocalMedia localMedia = new LocalMedia();
            // Every entry is marked image/jpeg, and the big URL is used when present, otherwise
            // the preview URL.
            localMedia.setMimeType("image/jpeg");
            if(!TextUtils.isEmpty(imageList.get(i).getImage().getBig_url())){
                localMedia.setPath(imageList.get(i).getImage().getBig_url());
            }else{
                localMedia.setPath(imageList.get(i).getImage().getPreview_url());
            }
            MLog.i("chatlog","url:"+imageList.get(i).getImage().getBig_url());
            mergeSelectList.add(localMedia);
        }
        PictureSelectUtil.preview(newPosition, mergeSelectList);
    }

    public boolean isAtBottom() {
        // The list is at the bottom when it can no longer scroll further down (direction 1).
        return !recyclerView.canScrollVertically(1);
    }



    /**
     * Recorder callback that reports typing-style "audio" status to the presenter and sends the
     * finished recording as a voice message.
     */
    AudioRecordCallback recordeCallback = new AudioRecordCallback() {
            @Override
            public boolean checkPermission() {
                // Returns true when the microphone permission is missing, after asking for it;
                // returns false once it is granted.
                if (!PermissionManager.getInstance().hasPermissions("android.permission.RECORD_AUDIO")) {
                    PermissionHelper.getInstance().requestAudio(null, true);
                    return true;
                }
                return false;
            }

            @Override
            public void onRecordStart() {
                presenter.requestTextStatus("audio");
                AudioRecorder recorder = voiceRecorder;
            }

            @Override
            public void onStop() {
                presenter.requestStatusThrottled("audio");
            }

            @Override
            public void onRecordError(String error) {
                MLog.i("chatlog","录音出错啦!");
                // A record error shows a fixed string resource and clears the audio status;
                // onError instead shows the message it is given.
                showToast(R.string.record_error);
                presenter.requestStatusThrottled("audio");
            }

            @Override
            public void onError(String message) {
                showToast( message);
            }

            @Override
            public void onTooShort() {
                MLog.i("chatlog","录音时间太短了。。。");
            }

            @Override
            public void onRecordFinish(String path, long duration) {
                MLog.i("chatlog","录音完成");
                // The status update goes out before the voice is sent, so the audio indicator is
                // cleared even if sending does not happen.
                presenter.requestStatusThrottled("audio");
                presenter.sendVoice(path, duration);
            }

            @Override
            public void onTimeUpdate(long duration) {
                AudioRecordCallbacks.onTimeUpdate(this, duration);
            }

            @Override
            public boolean canRecord() {
                // Recording is allowed only while CallDialogManager is not busy.
                return !CallDialogManager.getInstance().isBusyWithToast();
            }

            @Override
            public void onRecordCancel() {}

            @Override
            public void onRecordPause() {}

            @Override
            public void onRecordResume() {}
        }
    ;

    @Override
    public void addViewAction() {
        super.addViewAction();



        // Registers under the SERVICE key; onDestroy removes the callback with the same key, so
        // both places must use the same ChatSource.
        VoiceSendController.Companion.getInstance().addCallback(ChatSource.SERVICE.getKey(), new VoiceSendCallbackAdapter(){
            @Override
            public void onRecordStart(String id) {
                presenter.requestTextStatus("audio");

                AudioRecorder recorder = voiceRecorder;
            }

            @Override
            public void onRecordFinish(String path, long duration) {
                MLog.i("chatlog","录音完成");
                presenter.requestStatusThrottled("audio");
                presenter.sendVoice(path, duration);
            }

            @Override
            public void onError(String error, RecordErrorCode errorCode) {
                MLog.i("chatlog","录音失败 ："+"VoiceRecordError = "+errorCode.name() );
                if(errorCode == RecordErrorCode.TOO_SHORT){
                    showToast(error);
                }
            }

            @Override
            public void onCancel() {
                presenter.requestStatusThrottled("audio");
            }
        });

        // Relies on chatInput having been found by onCreateContent; the listener set here drives
        // sending, typing status and scroll locking.
        chatInput.setAudioFromType(ChatSource.SERVICE);
        chatInput.setCallback(chatInputListener);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Each touch on the widget goes to the input first, so it can react to touches outside
        // itself. After releaseInput the field is null and this step is skipped.
        if(chatInput !=null){

            chatInput.onTouch(ev);

        }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            // Created lazily once; the assignment expression both stores and returns the new
            // presenter.
            return presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
         // The screen needs a numeric user id. An empty one closes the screen, and a non-numeric
         // one makes Integer.parseInt throw NumberFormatException.
         String userId = getParamStr();
        if(TextUtils.isEmpty(userId)){
            finish();
            return;
        }
        presenter.setChatUserId(Integer.parseInt(userId) );
        // The adapter is built only after the chat user id is set on the presenter, and presenter
        // must already exist through getPresenter.
        adapter = new ChatAdapter(getContext(), presenter );
        recyclerView.setAdapter(adapter);

        chatInput.setKeyboardMenus(presenter.getExtensions(), bottomPanelListener);

        // The input bar stays visible only when the user id is exactly "2"; for every other id it
        // is hidden.
        if(TextUtils.equals(String.valueOf(2),userId)){
        }else{
           setVisibility(chatInput,View.GONE);
        }

        // Messages are requested first, then the chat user. showSenderInfo and the other ChatView
        // methods report the results back.
        presenter.loadMessages();
        presenter.loadChatUser(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == R.id.view_top_left){
            finish();
        }

    }
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_system_chat_widget);
        // Both pull-to-refresh and load-more are switched off on the refresh layout.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        chatInput = findViewById(R.id.chat_input);
        recyclerView = findViewById(R.id.recyclerview);
        // A ScrollLayoutManager is used because the input callbacks turn its scrolling off and on
        // while panels are open.
        layoutManager =  new ScrollLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
    }
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only height changes matter, such as when the keyboard or a panel resizes the list; a
            // change in width alone does not trigger a scroll.
            if(bottom-top!= oldBottom-oldTop){
                scheduleScrollToBottom();
            }
         }
    };
    public MoreItemAdapter.OnItemClickListener bottomPanelListener = new MoreItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String moreItem) {
            // Panel items are chosen by string key, and unknown keys are ignored.
            if (TextUtils.equals(moreItem, "image")) {
                PictureSelectUtil.selectImage(1, false,false, true, PictureSelectUtil.REQUEST_IMAGE);
            }else if (TextUtils.equals(moreItem, "camera")) {
                openCamera();
            } else if (TextUtils.equals(moreItem, "video_call")) {
                // The video_call item only asks the presenter for the current user.
                ChatPresenter presenter = getChatPresenter(CMMSystemChatWidget.this);
                presenter.getCurrentUser();
            } else if (TextUtils.equals("guessing_game", moreItem)) {
                sendGuessingGame();
            } else if (TextUtils.equals("dice", moreItem)) {
                startDice(CMMSystemChatWidget.this);
            }
        }
    };


    public void sendGuessingGame() {
        // ClickGuard drops rapid repeat taps so that one tap sends one message of this type.
        if (ClickGuard.isFastClick()) {
            return;
        }
        presenter.sendTypeMessage(15);
    }
    public final void sendDice() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        presenter.sendTypeMessage(16);
    }

    /**
     * Most input events are passed to ChatInputDefaults; sending, typing status and scroll locking
     * are handled here.
     */
    public ChatInput2.InputCallback chatInputListener = new ChatInput2.InputCallback() {
        @Override
        public void onKeyboardHidden() {
            ChatInputDefaults.onKeyboardHidden(this);
        }



        @Override
        public void onAssistantClick() {
            ChatInputDefaults.onAssistantClick(this);
        }

        @Override
        public void onEmoticonSelected(EmoticonImage emoticonImage) {
            ChatInputDefaults.onEmoticonSelected(this, emoticonImage);
        }

        @Override
        public void onQuickReplyMore() {
            ChatInputDefaults.onQuickReplyMore(this);
        }

        @Override
        public void onQuickReplyViewClick(View view) {
            ChatInputDefaults.onQuickReplyViewClick(this, view);
        }

        @Override
        public void onQuickReplySelected(QuickReply quickReply) {
            ChatInputDefaults.onQuickReplySelected(this, quickReply);
        }

        @Override
        public void onSendMessage(int type, String content, String extra) {
            // Type and extra are ignored; only the text content is sent, as plain text.
            if (ClickGuard.isFastClick()) {
                return;
            }
            getChatPresenter(CMMSystemChatWidget.this).sendPlainText(content);
        }

        @Override
        public void onCommonWordsClick() {
            ChatInputDefaults.onCommonWordsClick(this);
        }

        @Override
        public void onKeyboardShown() {
            getChatPresenter(CMMSystemChatWidget.this).requestTextStatus("text");

            // While the keyboard is up, list scrolling is turned off, and a scroll to the end runs
            // after 200 ms once the list has resized.
            ScrollLayoutManager linearLayoutManager = getLayoutManager(CMMSystemChatWidget.this);
            if ( linearLayoutManager != null) {
                linearLayoutManager.setScrollEnabled(false);
            }

            scheduleScrollToBottom();
        }

        @Override
        public void onPanelShown(View view) {
            // Only the emoticon panel counts as text input for the status; other panels just lock
            // scrolling and scroll to the end.
            if (view.getId() == R.id.el_emoticon_panel) {
                getChatPresenter(CMMSystemChatWidget.this).requestTextStatus("text");
            }

            ScrollLayoutManager linearLayoutManager = getLayoutManager(CMMSystemChatWidget.this);
            if ( linearLayoutManager != null) {
                linearLayoutManager.setScrollEnabled(false);
            }
            scheduleScrollToBottom();
        }

        @Override
        public void onPanelHidden() {
            // Scrolling is turned back on after 200 ms, which lets the panel finish closing before
            // the list can scroll again.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScrollLayoutManager linearLayoutManager = getLayoutManager(CMMSystemChatWidget.this);
                    if ( linearLayoutManager!= null) {
                        linearLayoutManager.setScrollEnabled(true);
                    }
                }
            }, 200L);
        }

        @Override
        public void onTextChanged2(CharSequence text) {

            // Sends typing status at most once every 5 seconds. Example: if the last send was at
            // 100 s, a change at 104 s is skipped and a change at 105 s sends and stores 105.
            // Because the field starts at 0, the first change always sends.
            if (System.currentTimeMillis() / 1000 - getLastSendTime(CMMSystemChatWidget.this) >= 5) {
                setLastSendTime(CMMSystemChatWidget.this, System.currentTimeMillis() / 1000);
                getChatPresenter(CMMSystemChatWidget.this).requestTextStatus("text");
            }
        }

        @Override
        public void onReady() {}
    };


    /**
     * Static accessors let the anonymous listeners read and write the widget's fields; the setter
     * returns the value it stored.
     */
    public static long setLastSendTime(CMMSystemChatWidget cmmSystemChatWidget, long currentTimeMillis) {
        cmmSystemChatWidget.lastSendTime = currentTimeMillis;
        return currentTimeMillis;
    }
    public static long getLastSendTime( CMMSystemChatWidget cmmSystemChatWidget) {
        return cmmSystemChatWidget.lastSendTime;
    }
    public static ChatPresenter getChatPresenter(  CMMSystemChatWidget cmmSystemChatWidget) {
        return cmmSystemChatWidget.presenter;
    }

    public static ScrollLayoutManager getLayoutManager(  CMMSystemChatWidget cmmSystemChatWidget) {
        return cmmSystemChatWidget.layoutManager;
    }

    public static void startDice(CMMSystemChatWidget cmmSystemChatWidget) {
            cmmSystemChatWidget.sendDice();
    }

    public static void refreshAndScrollFrom(CMMSystemChatWidget cmmSystemChatWidget, boolean enable) {
           cmmSystemChatWidget.refreshAndScroll(enable);
    }

    @Override
    public void scrollToBottom() {
    // Only clears the input text; the list itself is scrolled by scrollToBottom3.
    if(chatInput!=null){
        chatInput.setContent("");
    }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // REQUEST_IMAGE matches the last argument passed to selectImage in bottomPanelListener.
        // Both values have to change together.
        if(requestCode== PictureSelectUtil.REQUEST_IMAGE) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            if (selectList != null && selectList.size() > 0) {
               // Every picked gallery item goes to the presenter as a batch.
               presenter.sendMedia(selectList);
            }
        }else  if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first camera result is sent, with its size as width "X" height.
                // Example: 1080 by 1920 gives "1080X1920".
                LocalMedia media = selectList.get(0);
                String size = media.getWidth() + "X" + media.getHeight();
                presenter.sendImageUrl(media.getPath(), size);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The voice callback is removed before the base teardown, so no recording result can reach
        // the presenter after destruction.
        VoiceSendController.Companion.getInstance().removeCallback(ChatSource.SERVICE.getKey());
        super.onDestroy();
        releaseInput();
    }

    public final void releaseInput(){
        if (chatInput != null) {
            // Releases the input and drops its callback before clearing the field, so the listener
            // holds no more references to this widget.
            chatInput.release();
            chatInput.setCallback(null);
            chatInput = null;
            chatInput = null;
        }
    }


    /**
     * Scrolls in two passes. The first brings the last item into view with offset 0. The second,
     * once its view exists, aligns the item's bottom with the list's bottom. Example: a list 1000
     * px high and an item 200 px high give an offset of 800. With no messages the position is -1.
     */
    public void scrollToBottom3() {
        int lastItemPosition = presenter.getMessageList().size() - 1;
        layoutManager.scrollToPositionWithOffset(lastItemPosition, 0);
        View target = layoutManager.findViewByPosition(lastItemPosition);
        MLog.i("chatlog","target:"+target+" position:"+lastItemPosition);
        if (target != null) {
            layoutManager.scrollToPositionWithOffset(lastItemPosition, recyclerView.getMeasuredHeight() - target.getMeasuredHeight());
        }
    }

    public void scheduleScrollToBottom() {
        // The Handler takes the calling thread's looper, and the 200 ms delay lets a resize settle
        // before the deferred, non-forced refresh runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadStart();
            }
        },200L);
    }
}
