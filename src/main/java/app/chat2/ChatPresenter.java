/*
 * Runs a one-to-one chat screen with a single peer, whose id is stored in chatUserId. It loads
 * message pages from the local database into an in-memory list and builds outgoing text, image,
 * audio, video, emoticon and game messages. Media is uploaded before the message is posted to the
 * server, and each reply updates the message's status and content. Pushed batches from
 * ChatMessageDispatcher add the peer's new, read and recalled messages and drive the typing
 * indicator. The screen is set up with setChatUserId or loadForm, then loadChatUser and
 * loadMessages. release unsubscribes and clears all per-peer state through reset.
 */
package app.chat2;

import app.api.ApiFactory;
import app.api.ChatApi;
import app.api.RedPacketApi;
import app.api.ServiceLocator;
import app.api.UserApi;
import app.audio.MediaPlayerManager;
import app.base.BasePresenter2;
import app.chat.ui.ChatViewUtil;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.thread.AppExecutors;
import app.mvp.BaseView;
import notification.ChatNotifier;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import c.m.chat.R;

import download.DownloadCallback;
import com.app.model.ChatExtension;
import com.app.model.RuntimeData;
import com.app.model.dao.QueryBuilderCallback;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.dao.bean.ChatMsgDMDao;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.InputReport;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.Recall;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.model.protocol.bean.Video;
import media.AudioFile;
import com.app.util.ImageUtil;
import com.app.util.JsonUtil;
import com.app.util.MLog;
import com.app.util.MapUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Implements BatchObserver so the dispatcher can deliver pushed chat and interaction payloads to
 * onBatch. Most other methods are called from the view or from network callbacks.
 */
public class ChatPresenter extends BasePresenter2 implements BatchObserver {
    /**
     * Receives every UI callback. Most network callbacks call it directly, so it must stay valid
     * while requests are in flight.
     */
    public ChatView view;
    /**
     * Fair lock (constructed with true), so waiting threads get it in arrival order. It guards
     * compound edits of messages, such as reading the last element and then inserting before it,
     * which the synchronized list cannot make atomic on its own.
     */
    public ReentrantLock lock;
    /**
     * Ordered from oldest to newest. The code that appends checks whether the last element has
     * input state 1 and inserts before it, so such an element stays last.
     */
    public List<ChatMsgDM> messages;
    public List<ChatExtension> extensions;
    public UserApi chatProtocol;
    public ChatApi chatApi;
    public RedPacketApi redPacketApi;//红包操作
    public QuickReplyListP quickReplyList;
    public List<String> messageIds;
    /**
     * Newest message, taken from the last element of the first database page or from pushed
     * batches. reportRead reports this message.
     */
    public ChatMsgDM lastMessage;
    /**
     * This value and minCreateAt come from the first element of each loaded page, or from a
     * created message when it is the only one in the list. reset puts both back to 0.
     */
    public long minLocalId = 0L;
    public long minCreateAt = 0L;
    public User chatUser; //当前聊天的用户
    /**
     * Value 1 is treated as the system user and 2 as customer service. Messages of this
     * conversation carry the negated value as their group id.
     */
    public int chatUserId;//当前聊天的ID
    public ChatListDM chatListItem;
    /**
     * Queue for sending several images. sendMediaList sends the item at mediaIndex, and
     * sendChatMessage advances to the next item after each successful image send.
     */
    public List<LocalMedia> selectedMedia;
    public int mediaIndex = 0;
    /**
     * Single reusable indicator message for the peer typing. Its input state is 1 while shown and
     * 0 once hidden.
     */
    public ChatMsgDM inputMessage;
    public List<QuickReply> quickReplies;
    public AbilitiesP abilities;
    /**
     * Index in messages of the newest own message the peer has read, or -1 before any is found.
     * markRead computes it.
     */
    public int lastReadIndex = -1;
    /**
     * Creation time of the last message reported as read. reportRead skips any message created at
     * or before this time, so the same message is not reported twice.
     */
    public long lastReportTime;
    /**
     * Copied from the form in loadForm and sent with read reports. It is set back to false after
     * any successful send.
     */
    public boolean secretlySee = false;
    public String tag = "chat";
    /**
     * refreshProfileCard does nothing while this is false. The first non-prepend addMessages sets
     * it, and reset clears it.
     */
    public boolean cardShown = false;
    /**
     * Read once in the constructor and may be null. onBatch then keeps room notifications instead
     * of filtering them out.
     */
    public ClientConfigP clientConfig;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter. Message
     * 1001 asks the view to refresh, and message 1004 hides the typing indicator.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Drops any other queued 1001, so several refresh requests waiting at once
                    // lead to a single onLoadStart.
                    handler.removeMessages(1001);
                    view.onLoadStart();
                    break;
                case 1004:
                    hideInputStatus();
                    break;
            }
        }
    };

    /**
     * Wires the three APIs and registers this observer for two dispatcher scopes, "chat" with true
     * and "interaction" with false. Both subscriptions are removed by class in release.
     */
    public ChatPresenter(ChatView view) {
        this.view = view;
        this.lock = new ReentrantLock(true);
        // The synchronized wrapper makes each single get, add or size call thread-safe. A size
        // call followed by a get can still see the list change in between, which is why the scans
        // catch exceptions.
        messages = Collections.synchronizedList(new ArrayList<>());
        extensions = new ArrayList<>();
        chatProtocol = ApiFactory.getUserApi();
        chatApi = ApiFactory.getChatApi();
        redPacketApi = ApiFactory.getRedPacketApi();
        messageIds = new ArrayList<>();
        quickReplies = new ArrayList<>();
        ChatMessageDispatcher.getInstance().subscribeRetained(ChatPresenter.class, "chat", true, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(ChatPresenter.class, "interaction", false, this);
        // Casts whatever the locator holds under this key. A missing value gives null, which
        // onBatch checks.
        clientConfig = (ClientConfigP) ServiceLocator.getInstance().readValue("auth_version", false);
    }

    @Override
    public void onResume() {
        // Reports status 0 of type "text" when the screen resumes, limited to once every 1.5 s by
        // requestStatusThrottled.
        requestStatusThrottled("text");
        super.onResume();
    }

    /**
     * The id must be set first because initExtensions and resetUnread both read chatUserId. The id
     * is also registered in ChatListDM as the open conversation.
     */
    public void setChatUserId(int userId) {
        this.chatUserId = userId;
        initExtensions();
        MLog.i(tag, "当前聊天用户：" + userId);
        ChatListDM.setCurrentChatUserId(userId);
        resetUnread();
    }

    /**
     * Rebuilds the extension panel for the current peer. Only "image" is added for ids 1 and 2.
     * For other peers, "conversation" is added only when isAuthVersion() is false. Example:
     * chatUserId 2 gives a one-item list.
     */
    public void initExtensions() {
        // Cleared on every call, so switching peers rebuilds the panel instead of adding duplicate
        // entries.
        extensions.clear();
        extensions.add(new ChatExtension("image", R.mipmap.icon_extension_image, R.string.image));
        if (!isCustomerService() && !isSystemUser()) {
            if (!isAuthVersion()) {
                extensions.add(new ChatExtension("conversation", R.mipmap.icon_extension_video, R.string.conversation));
            }
            extensions.add(new ChatExtension("send_redpacket", R.mipmap.icon_extension_redpacket, R.string.send_redpacket));
            extensions.add(new ChatExtension("gift", R.mipmap.icon_extension_gift, R.string.gift));
            extensions.add(new ChatExtension("guessing_game", R.mipmap.icon_guessing_game, R.string.guessing_game));
            extensions.add(new ChatExtension("dice", R.mipmap.icon_dice, R.string.dice));
        }
    }

    public void sendMedia(List<LocalMedia> selectMedia) {
        sendMediaList(selectMedia, false);
    }

    /**
     * Sends only one item per call; later items are sent one by one from the success branch of
     * sendChatMessage. Example: for three images, index 0 is sent here, and indexes 1 and 2 follow
     * after each success. The list must not be empty.
     */
    public void sendMediaList(List<LocalMedia> mediaList, boolean reSend) {
        // A new selection starts at index 0; the same list continues at the current index.
        if (mediaList != selectedMedia) {
            mediaIndex = 0;
        }
        selectedMedia = mediaList;
        LocalMedia media = mediaList.get(mediaIndex);
        String size = getMediaSize(media);
        sendImageMessage(media.getPath(), size, reSend);
    }

    public boolean isCustomerService() {
        return 2 == chatUserId;
    }

    public boolean isSystemUser() {
        return 1 == chatUserId;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * The flag only picks message type 3 instead of 2. The file path goes in as the image URL,
     * with no text and zero duration.
     */
    public void sendImageMessage(String url, String size, boolean reSend) {
        if (reSend) {
            sendMessage(3, "", url, 0, size);
        } else {
            sendMessage(2, "", url, 0, size);
        }

    }

    public void sendMessage(int mediaType, String content, String file, long duration, String size) {
        sendMessageWithTag(mediaType, content, file, duration, size, "");
    }

    /**
     * Sends an emoticon as a type 2 image. Its size is "width X height" with an uppercase X, e.g.
     * 120X80. Because the emoticon id is not empty, createMessage posts it directly without
     * uploading.
     */
    public void sendEmoticon(EmoticonImage emoticon) {
        String content = emoticon.getContent();
        String imageUrl = emoticon.getFile_url();
        String size = emoticon.getWidth() + "X" + emoticon.getHeight();
        int type = 2;
        long duration = 0;
        String from = "";
        String emoticonId = emoticon.getId();
        String emoticonWord = emoticon.getEmoticon_keyword();
        createMessage(type, content, imageUrl, duration, size, from, emoticonId, emoticonWord);
    }

    // from 参数传给 createMessage
    public void sendMessageWithTag(int mediaType, String content, String file, long duration, String size, String from) {
        // An empty emoticon id and keyword make createMessage upload any media file before posting
        // it.
        createMessage(mediaType, content, file, duration, size, from, "", "");
    }

    public void sendTextWithTag(String content, String from) {
        // Type 0 is the text type, and the content is wrapped as JSON by createMessage.
        sendMessageWithTag(0, content, "", 0, "", from);
    }

    /**
     * Forwards the server's quick-reply flag to the view. Nothing happens when the view is null.
     */
    public void setShowQuickReply(boolean show) {

        if (view != null) {
            view.setEnabledState(show);
        }
    }

    /**
     * Position 0 always shows a time tip. Any other position shows one when it was created more
     * than 300000 ms (5 minutes) after the previous message. Example: 10:00:00 then 10:05:01 gives
     * 301000, so it shows; exactly 5 minutes apart does not. An out-of-range position gives false.
     */
    public boolean needTimeTip(int position) {
        ChatMsgDM chatMsgDM = getMessage(position);
        if (position == 0) {
            return true;
        } else if (chatMsgDM != null && chatMsgDM.getCreated_at() - getMessage(position - 1).getCreated_at() > 300000) {
            return true;
        }
        return false;
    }

    // 只检查最近50条消息
    public final boolean containsMessage(String id) {
        boolean result = false;
        // Example: with 120 messages, start is 70, and indexes 119 down to 70 are scanned from the
        // newest.
        int start = messages.size() - 50;
        if (start < 0) {
            start = 0;
        }
        // The loop includes index start, so with fewer than 50 messages the first message (index
        // 0) is checked too. Read failures from concurrent removal are swallowed and the scan
        // continues.
        for (int i = messages.size() - 1; i >= start; i--) {
            try {
                String messageId = messages.get(i).getId();
                // TextUtils.equals treats two nulls as equal. A null id therefore matches any
                // message in range whose id is still null, such as a local message the server has
                // not yet acknowledged.
                if (TextUtils.equals(id, messageId)) {
                    result = true;
                    break;
                }
            } catch (Exception e) {
                continue;
            }
        }
        return result;
    }

    /**
     * Loads an older page from the database, passing the current list size. Returned messages are
     * prepended, and the first element of the page becomes the new oldest.
     */
    public void getPrevMessage() {
        MLog.i(tag, "getPrevMessage,minCreateAt:" + minCreateAt + "---minLocalId:" + minLocalId);
        // With an empty list, nothing is loaded and requestDataFinish is not called.
        if (messages.size() <= 0) {
            return;
        }
        List<ChatMsgDM> localmessages = ChatMsgDM.getUserMessages(chatUserId, messages.size());
        if (localmessages != null && localmessages.size() > 0) {
            minCreateAt = localmessages.get(0).getCreated_at();
            minLocalId = localmessages.get(0).getLocalId();
            addMessages(localmessages, true);
        }
        // Called even when the database returns no rows, so the view's loading state always ends
        // here.
        view.requestDataFinish();
    }

    /**
     * First load for a conversation. With the list just reset, the size passed is 0. The last
     * element of the page becomes lastMessage, which reportRead then reports.
     */
    public void loadMessages() {
        List<ChatMsgDM> userMessages = ChatMsgDM.getUserMessages(chatUserId, messages.size());
        if (userMessages != null && userMessages.size() > 0) {
            minCreateAt = userMessages.get(0).getCreated_at();
            minLocalId = userMessages.get(0).getLocalId();
            lastMessage = userMessages.get(userMessages.size() - 1);
        }
        // Called even with a null or empty page, so read marking and the profile card still run on
        // a new conversation.
        addMessages(userMessages, false);
    }

    // prepend 为 true 时把更早的消息插入到列表头部
    public final void addMessages(List<ChatMsgDM> list, boolean prepend) {
        // The lock is released in finally, so an exception from the view calls here does not
        // leave it held.
        lock.lock();
        try {
        if (prepend) {
            messages.addAll(0, list);
            view.notifyMessagesInserted(0, list.size());
        } else {
            if (list != null) {
                messages.addAll(list);
            }
            // A null argument only recomputes lastReadIndex. It does not change any message's read
            // status.
            markRead(null);
            reportRead();
            // Set before refreshProfileCard, because that method does nothing while the flag is
            // false.
            cardShown = true;
            refreshProfileCard();
            view.setButtonsState(true, false);
        }
        } finally {
            lock.unlock();
        }
    }

    public List<ChatMsgDM> getRecentImages(long minCreatedAt) {
        return ChatMsgDM.findRecentImagesByUserId(chatUserId, minCreatedAt);
    }

    public void requestTextStatus(String text) {
        requestChatStatus(1, text);
    }

    /**
     * The status goes as a string, such as "1" for typing. inputReportCallback may change
     * refreshInterval from the reply.
     */
    public void requestChatStatus(int status, String type) {
        chatApi.reportInput(chatUserId, "" + status, type, inputReportCallback);
    }

    /**
     * Throttled by refreshInterval, 5000 ms by default. Example: after a report at t=0, a call at
     * 4000 is skipped and a call at 5000 is sent, because the check is strictly less than.
     */
    public void requestTextStatusThrottled() {
        long diff = System.currentTimeMillis() - lastRefreshTime;
        if (diff < refreshInterval) return;
        lastRefreshTime = System.currentTimeMillis();
        requestChatStatus(1, "text");
    }

    /**
     * Uses a fixed 1500 ms window and lastSendTime, separate from the typing throttle above.
     */
    public void requestStatusThrottled(String type) {
        long diff = System.currentTimeMillis() - lastSendTime;
        if (diff < 1500) return;
        lastSendTime = System.currentTimeMillis();
        requestChatStatus(0, type);
    }

    /**
     * lastSendTime belongs to requestStatusThrottled and lastRefreshTime to
     * requestTextStatusThrottled. refreshInterval is in milliseconds.
     */
    public long lastSendTime = 0;
    public long lastRefreshTime = 0;
    public long refreshInterval = 5000;

    public RequestDataCallback<InputReport> inputReportCallback = new RequestDataCallback<InputReport>() {
        @Override
        public void dataCallback(InputReport report) {
            super.dataCallback(report);
            // 服务端返回的上报间隔，单位为秒
            if (report != null && report.getDuration() > 0L) {
                // Example: a duration of 3 becomes 3000 ms. A null reply or a duration of zero or
                // less keeps the previous interval.
                refreshInterval = report.getDuration() * 1000L;
            }
        }
    };

    /**
     * If the indicator is already showing, this only restarts its 5 s timeout. Otherwise it fills
     * the reusable indicator from chatUser and shows it. With chatUser null it returns, and the
     * finally block still releases the lock.
     */
    public void showInputStatus() {
        lock.lock();
        try {
            // inputMessage已存在
            if (inputMessage != null && inputMessage.getInputState() == 1) {
                // 移除监听，重新开始监听
                handler.removeMessages(1004);
                // Message 1004 reaches handleMessage after 5000 ms and calls hideInputStatus,
                // unless another typing event removes and re-posts it first.
                handler.sendEmptyMessageDelayed(1004, 5000);
            } else {
                // inputMessage不存在
                if (chatUser == null) return;
                // 创建inputMessage
                if (inputMessage == null) {
                    inputMessage = new ChatMsgDM();
                }
                inputMessage.setInputState(1);
                inputMessage.setStatus(0);
                inputMessage.setType(0);
                Content content = new Content();
                content.setContent("");
                inputMessage.setContent(JsonUtil.toJSONString(content));
                // Uses the negated peer id, the same group id as the other messages of this
                // conversation.
                inputMessage.setGroupId(-chatUserId);
                inputMessage.setSender_id(chatUser.getId());
                inputMessage.setCreated_at(System.currentTimeMillis());
                inputMessage.setSender(chatUser);
                inputMessage.setReceiver(getUser2());
                if (MLog.debug) {
                    MLog.d(tag, "插入数据库前的chat：" + inputMessage.toString());
                }
                // 1.显示输入状态
                view.setLoadingState(true);

                // 2.延时取消
                handler.sendEmptyMessageDelayed(1004, 5000);
            }
        } catch (Exception e) {
            // 捕获异常
            e.printStackTrace();
            MLog.e(e.getMessage());
        } finally {
            // 退出锁
            lock.unlock();
        }
    }

    /**
     * Cancels the pending timeout, then hides the indicator 1000 ms later on the main thread. The
     * inner check repeats the null test because the field may change during the delay.
     */
    public void hideInputStatus() {
        try {
            // 输入状态不存在
            if (inputMessage == null)
                return;
            // 移除监听
            handler.removeMessages(1004);
            // 延时取消显示输入
            AppExecutors.getInstance().mainThread().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        lock.lock();
                        // 输入状态不存在
                        if (inputMessage == null)
                            return;
                        // Input state 0 makes the next showInputStatus rebuild the indicator, and
                        // getInputState2 returns 0.
                        inputMessage.setInputState(0);
                        // 取消显示输入
                        view.setLoadingState(false);
                    } catch (Exception e) {
                        // 捕获异常
                    } finally {
                        // 退出锁
                        lock.unlock();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            // 捕获异常
        }
    }

    public ChatMsgDM getInputMessage() {
        return inputMessage;
    }

    /**
     * setChatUserId must run first so the chat list lookup uses the new id.
     */
    public void loadForm(UserForm userForm) {
        setChatUserId(userForm.userid);
        secretlySee = userForm.isSecretlySee();
        chatListItem = ChatListDM.findByUserId(chatUserId);
    }

    /**
     * Writes only when there is something to reset. A conversation with no list row is ignored.
     */
    public void resetUnread() {
        ChatListDM dm = ChatListDM.findByUserId(chatUserId);
        if (dm != null && dm.getUnReadCount() > 0) {
            dm.resetUnReadCount();
        }
    }

    /**
     * Sends a read receipt for lastMessage. Nothing is sent while the app is in the background,
     * when there is no message, when it was already reported by time, when it is already read, or
     * when it was sent by the current user. Example: with lastReportTime 1000, a message created
     * at 1000 is skipped.
     */
    public void reportRead() {

        if (RuntimeData.getInstance().isBack()) {
            return;
        }
        if (lastMessage == null) {
            return;
        }


        if (lastMessage.getCreated_at() <= lastReportTime) {
            return;

        }


        if (lastMessage.stateIsRead()) {
            MLog.i(tag, "已读消息 已经上报");
            return;
        }
        if (lastMessage.isSelfSend()) {
            MLog.i(tag, "自己发送的不上报");
            return;
        }
        chatApi.reportRead(lastMessage.getId(), secretlySee, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                // The reply is dropped when handleProtocol rejects it.
                if (!handleProtocol(result, false)) {
                    return;
                }
                if (result.getError() == 0) {
                    // The field is read again when the reply arrives, not captured when the
                    // request was made.
                    if (lastMessage != null) {
                        lastReportTime = lastMessage.getCreated_at();
                        lastMessage.setStatus(3);
                        lastMessage.update(false);
                    }
                }

            }
        });
    }

    public int getChatUserId() {
        return chatUserId;
    }


    public ChatListDM getChatListItem() {
        return chatListItem;
    }

    public QuickReplyListP getQuickReplyList() {
        return quickReplyList;
    }

    public List<QuickReply> getQuickReplyItems() {
        return quickReplies;
    }

    public int getLastReadIndex() {
        return lastReadIndex;
    }

    public List<ChatExtension> getExtensions() {
        return extensions;
    }

    /**
     * Replaces the reply list and keeps the same list object, so references from
     * getQuickReplyItems stay valid.
     */
    public void loadQuickReplies() {
        chatApi.loadQuickRepliesForUser(String.valueOf(chatUserId), new RequestDataCallback<QuickReplyListP>() {
            @Override
            public void dataCallback(QuickReplyListP response) {
                if (!handleProtocol(response, true)) {
                    return;
                }
                if (response.isSuccess()) {
                    quickReplyList = response;
                    quickReplies.clear();
                    if (response.getQuick_replies() != null && response.getQuick_replies().size() > 0) {
                        quickReplies.addAll(response.getQuick_replies());
                    }
                    view.getQuickRepliesSuccess();
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    /**
     * Shows the chat banners. A successful reply with no banners also reaches showToast with its
     * error_reason.
     */
    public void loadAdvertise() {
        ApiFactory.getConfigApi().getBannerList("chat_advertise", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP response) {
                if (!handleProtocol(response, true)) {
                    return;
                }
                if (response.isSuccess() && response.getBanners() != null && response.getBanners().size() > 0) {
                    view.showBanners(response.getBanners());
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    /**
     * chatUser must be loaded, because its id is read before the request. A failed reply sets the
     * list position to -1.
     */
    public void checkDynamic() {
        chatProtocol.getDynamic(chatUser.getId(), new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic response) {
                if (!handleProtocol(response, true))
                    return;
                if (response.isSuccess()) {
                    view.setListPosition(response.getStatus());
                } else {
                    view.setListPosition(-1);
                }
            }
        });
    }


    /**
     * The event type is used directly as the message type, with empty content and zero duration.
     */
    public void sendTypeMessage(int eventType) {
        String from = "";
        String content = "";
        String imageUrl = "";
        long duration = 0;
        sendMessage(eventType, content, imageUrl, duration, from);
    }

    /**
     * 发送语音
     *
     * @param fileUrl
     * @param duration
     */
    public void sendVoice(String fileUrl, long duration) {
        // Type 4 is the audio type. createMessage turns the duration from milliseconds into whole
        // seconds, with a minimum of 1.
        int audioType = 4;
        String messageContent = "";
        String size = "";
        sendMessage(audioType, messageContent, fileUrl, duration, size);
    }

    /**
     * Saves a sent voice as a quick reply, with the text the user entered for it as its remark.
     */
    public void sendQuickVoice(String messageId, long duration, String audioUrl, String content) {
        // A success shows the reply's text with showToast3, and a failure shows it with showToast.
        chatApi.addVoiceReply(content, audioUrl, duration, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol response) {
                if (!handleProtocol(response, true)) {
                    return;
                }
                if (response.isSuccess()) {
                    view.showToast3(response.getError_reason());
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    /** The chat screen went to the background: a voice message that plays is stopped. */
    public void pause() {
        MediaPlayerManager.getInstance().stop();
    }

    public void sendTextMessage(String content) {
        // Hands the text to the router's openUrl. Nothing is added to the message list.
        ServiceLocator.getInstance().getRouter().openUrl(content);

    }

    /**
     * Sends a stored quick reply by its id, and ids below 1 are ignored. The server creates the
     * message, and the local copy built from the reply is appended and saved.
     */
    public void sendQuickReply(QuickReply quickReply) {

        if (quickReply.getId() < 1) {
            return;
        } else {
            chatApi.sendQuickReply(String.valueOf(chatUserId), String.valueOf(quickReply.getId()), new RequestDataCallback<Chat>() {
                @Override
                public void dataCallback(Chat chat) {
                    if (!handleProtocol(chat, false)) {
                        return;
                    }
                    if (chat.isErrorNone()) {
                        // A successful send ends the secretlySee mode for later read reports.
                        secretlySee = false;
                        setShowQuickReply(chat.isShow_quick_reply());
                        ChatMsgDM message = new ChatMsgDM();
                        message.setGroupId(-getChatUserId());
                        message.setContent_type(chat.getContent_type());
                        message.initContentType();
                        message.setChat_tag(chat.getChat_tag());
                        message.setId(chat.getId());
                        message.setContent(chat.getContent());
                        message.setStatus(1);
                        message.setCreated_at(chat.getCreated_at());
                        // The sender id comes from the current user, while the sender object comes
                        // from the reply.
                        message.setSender_id(getUser2().getId());
                        message.setSender(chat.getSender());
                        message.setReceiver(chat.getReceiver());
                        if (getUser2() != null && getUser2().getDiamond_info() != null) {
                            getUser2().getDiamond_info().setAmount(chat.getDiamond());
                        }

                        // The reply goes before a trailing typing indicator so the indicator stays
                        // last.
                        lock.lock();
                        if (messages.size() > 0 && messages.get(messages.size() - 1).getInputState() == 1) {
                            messages.add(messages.size() - 1, message);
                        } else {
                            messages.add(message);
                        }
                        lock.unlock();
                        view.scrollToBottom();
                        view.setButtonsState(true, false);
                        // create runs after the insert and assigns the local id, so minLocalId is
                        // read after it.
                        message.create();
                        if (messages != null && messages.size() == 1) {
                            MLog.i(tag, "getLocalId:" + message.getLocalId());
                            minLocalId = message.getLocalId();
                            minCreateAt = message.getCreated_at();
                        }
                    } else {
                        view.showToast(chat.getError_reason());
                    }
                }
            });
        }
    }

    /**
     * Returns null instead of throwing for a position out of range, e.g. -1 or the list size.
     */
    public ChatMsgDM getMessage(int position) {
        if (messages == null) {
            return null;
        }
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    public List<ChatMsgDM> getMessageList() {
        return messages;
    }

    public User getCurrentUser() {
        return chatUser;
    }

    public void sendImageUrl(String url, String size) {
        sendImageMessage(url, size, false);
    }


    /**
     * 发送文字
     *
     * @param text
     */
    public void sendPlainText(String text) {
        String imageUrl = "";
        String messageContent = text;
        long duration = 0;
        String size = "";
        sendMessage(0, messageContent, imageUrl, duration, size);
    }

    /**
     * Central path for messages sent by the user. It builds the JSON content for the type, appends
     * the message, saves it, then uploads media or posts it. Until the server replies, the message
     * has status 0.
     */
    public void createMessage(int mediaType, String messageContent, String imageUrl, long duration, String size,
                               String from, String emoticonId, String emoticonKeywords) {
        ChatMsgDM chatMsgDM = new ChatMsgDM();
        chatMsgDM.setStatus(0);
        chatMsgDM.setType(mediaType);
        chatMsgDM.setFrom(from);
        if (chatMsgDM.isText()) {
            Content content = new Content();
            content.setContent(messageContent);
            chatMsgDM.setContent(JsonUtil.toJSONString(content));
        } else if (chatMsgDM.isImage() || chatMsgDM.isPrivateImage()) {
            Image image = new Image();
            image.setBig_url(imageUrl);
            image.setPreview_url(imageUrl);
            image.setLocal_url(imageUrl);
            image.setSize(size);
            if (!TextUtils.isEmpty(emoticonId)) {
                image.setFile_oss_url(imageUrl);
                image.setContent(messageContent);
            }
            image.setEmoticon_keyWord(emoticonKeywords);
            image.setEmoticonId(emoticonId);
            chatMsgDM.setContent(JsonUtil.toJSONString(image));
        } else if (chatMsgDM.isAudio()) {
            Audio audio = new Audio();
            audio.setAudio_url(imageUrl);
            // Milliseconds to whole seconds with a floor of 1. Example: 4500 gives 4, while 800
            // and exactly 1000 give 1.
            audio.setDuration(duration > 1000 ? duration / 1000 : 1);
            chatMsgDM.setContent(JsonUtil.toJSONString(audio));
        } else if (chatMsgDM.isPrivateVideo()) {
            Video video = new Video();
            video.setVideo_url(imageUrl);
            video.setPreview_url("file://video" + imageUrl);
            video.setDuration(duration > 1000 ? duration / 1000 : 1);
            chatMsgDM.setContent(JsonUtil.toJSONString(video));
        }
        //游戏类型
        if (chatMsgDM.isGameFinger()) {
            Game game = new Game();
            game.setContent("猜拳");
            chatMsgDM.setContent(JsonUtil.toJSONString(game));
        } else if (chatMsgDM.isGameDice()) {
            Game game = new Game();
            game.setContent("骰子");
            chatMsgDM.setContent(JsonUtil.toJSONString(game));
        }
        // Negated peer id, so onBatch and database queries treat the message as part of this
        // conversation.
        chatMsgDM.setGroupId(-chatUserId);
        chatMsgDM.setSender_id(getUser2().getId());
        chatMsgDM.setCreated_at(System.currentTimeMillis());
        chatMsgDM.setSender(getUser2());
        chatMsgDM.setReceiver(chatUser);
        if (MLog.debug) {
            MLog.d(tag, "插入数据库前的chat：" + chatMsgDM.toString());
        }
        try {
            lock.lock();
            // 正在输入的提示始终保持在最后一条
            if (messages.size() > 0 && messages.get(messages.size() - 1).getInputState() == 1) {
                messages.add(messages.size() - 1, chatMsgDM);
            } else {
                messages.add(chatMsgDM);
            }
        } catch (Exception e) {
            MLog.i("chat", "create message " + e.getMessage());
        } finally {
            lock.unlock();
        }

        view.scrollToBottom();

        // Buttons are not reset for games here. sendChatMessage resets them when the game reply
        // arrives.
        if (!chatMsgDM.isGameDice() && !chatMsgDM.isGameFinger()) {
            view.setButtonsState(true, false);
        }


        // Without a loaded peer, the message stays in the list with status 0. It is not saved or
        // sent.
        if (this.chatUser == null) {

            return;
        }


        // create assigns the local id that sendChatMessage uses as its key in MapUtil.
        chatMsgDM.create();
        // A message that is alone in the list also becomes the oldest for paging.
        if (messages != null && messages.size() == 1) {
            MLog.i(tag, "getLocalId:" + chatMsgDM.getLocalId());
            minLocalId = chatMsgDM.getLocalId();
            minCreateAt = chatMsgDM.getCreated_at();
        }
        if (chatMsgDM.isImage() || chatMsgDM.isPrivateImage() || chatMsgDM.isAudio() || chatMsgDM.isPrivateVideo()) {
            // Media without an emoticon id is uploaded first, and uploadMedia posts it after a
            // successful upload.
            if (TextUtils.isEmpty(emoticonId)) {
                uploadMedia(chatMsgDM);
            } else {
                sendChatMessage(chatMsgDM);
            }
        } else {
            if (chatMsgDM.isGameDice() || chatMsgDM.isGameFinger()) {
                // The progress shown for games is hidden in either branch of the sendChatMessage
                // callback.
                view.showProgress(R.string.loading, false, true);

            }
            sendChatMessage(chatMsgDM);
        }

    }

    /**
     * Returns "widthXheight", e.g. 1080X1920. When either dimension is zero, the size is read from
     * the file instead.
     */
    public final String getMediaSize(LocalMedia localMedia) {
        if (localMedia.getWidth() == 0 || localMedia.getHeight() == 0) {
            return ImageUtil.getBitmapSize(localMedia.getPath());
        } else {
            return localMedia.getWidth() + "X" + localMedia.getHeight();
        }
    }

    /**
     * Posts a message to the server. A message with no receiver is marked failed (-1) without
     * being sent or saved. While the request is in flight, the message is kept in MapUtil under
     * its local id.
     */
    public final void sendChatMessage(ChatMsgDM msg) {
        if (msg == null) {
            return;
        }
        if (msg.getReceiver() == null) {
            msg.setStatus(-1);
            if (view != null) {
                view.showToast("发送失败");
            }
            return;
        }

        if (msg.getLocalId() != null) {
            MapUtil.getInstance().put(msg.getLocalId(), msg);
        }
        chatApi.saveChatMessage(msg, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat s) {

                // The result of handleProtocol is not used. Success or failure is decided by the
                // error field below.
                handleProtocol(s, false);
                if (msg != null) {
                    MapUtil.getInstance().remove(msg.getLocalId());
                }
                //发送成功
                if (s != null && s.getError() == 0) {
                    secretlySee = false;
                    msg.setChat_tag(s.getChat_tag());
                    msg.setStatus(1);
                    msg.setCreated_at(s.getCreated_at());
                    MLog.i(tag, "发送成功 创建时间:" + s.getCreated_at());

                    if (!msg.isRe_send()) {
                        msg.setCreated_at(s.getCreated_at());
                    }
                    msg.setId(s.getId());
                    // The server's URLs replace the local paths used for display. The image's
                    // local_url is kept.
                    if (msg.isAudio()) {
                        Audio audio = msg.getAudio();
                        Audio serverAudio = s.getAudio();
                        audio.setAudio_url(serverAudio.getAudio_url());
                        msg.setContent(JsonUtil.toJSONString(audio));
                    } else if (msg.isImage() || msg.isPrivateImage()) {
                        Image image = msg.getImage();
                        Image serverImage = s.getImage();
                        image.setPreview_url(serverImage.getPreview_url());
                        image.setBig_url(serverImage.getBig_url());
                        msg.setContent(JsonUtil.toJSONString(image));
                    } else if (msg.isPrivateVideo()) {
                        Video video = msg.getVideo();
                        Video serverVideo = s.getVideo();
                        video.setVideo_url(serverVideo.getVideo_url());
                        video.setPreview_url(serverVideo.getPreview_url());
                        msg.setContent(JsonUtil.toJSONString(video));
                    } else if (msg.isGameFinger() || msg.isGameDice()) {
                        Game game = msg.getGame();
                        Game serverGame = s.getGame();
                        game.setContent(serverGame.getContent());
                        game.setResult(serverGame.getResult());
                        msg.setContent(JsonUtil.toJSONString(game));
                    }

                    if(getUser2()!=null&&getUser2().getDiamond_info()!=null){
                        getUser2().getDiamond_info().setAmount(s.getDiamond());
                    }
                    // The chat list row for the receiver gets the red-packet flag and the user
                    // info from the reply.
                    if (s.getReceiver() != null) {
                        ChatListDM.updateShowRedPacket(s.getReceiver().getId(), s.getShow_red_packet());
                        ChatListDM.updateUserInfoByChat(s.getReceiver().getId(), s);
                    }

                    setShowQuickReply(s.isShow_quick_reply());
                    if (view != null) {
                        view.showChat(s);
                    }
                    // Saved after all field changes so the database copy matches what the view
                    // shows.
                    msg.update();

                    if (view != null) {
                        if (msg.isGameDice() || msg.isGameFinger()) {
                            view.setButtonsState(true, false);
                            view.hideProgress();
                        }
                    }
                    // Messages whose receiver is someone other than the current peer stop here,
                    // before the next queued image would be sent.
                    if (s.getReceiver() != null && s.getReceiver().getId() != getChatUserId()) {
                        return;
                    }
                    // 多张图片时逐张发送
                    if ((msg.isImage() || msg.isPrivateImage())) {
                        // Example with three images: after index 0, index 1 is sent; after index
                        // 1, index 2 is sent. After index 2, 2 >= 2, so the queue is cleared. A
                        // failed image takes the else branch, which does not advance, so later
                        // items are not sent by this path.
                        if (selectedMedia == null || mediaIndex >= selectedMedia.size() - 1) {
                            selectedMedia = null;
                            mediaIndex = 0;
                        } else {
                            mediaIndex += 1;
                            sendImageUrl(selectedMedia.get(mediaIndex).getPath(), getMediaSize(selectedMedia.get(mediaIndex)));
                        }
                        return;
                    }
                } else {
                    // Failure keeps the message with status -1, which resendMessage requires. The
                    // toast appears only when error_code is -1.
                    msg.setStatus(-1);
                    if (s != null && msg != null) {
                        msg.setCreated_at(s.getCreated_at());
                    }
                    if (view != null) {
                        view.onLoadStart();
                        if (msg.isGameFinger() || msg.isGameDice()) {
                            view.hideProgress();
                        }
                    }
                    if (s != null && s.getError_code() == -1) {
                        if (view != null) {
                            view.showToast(s.getError_reason());
                        }
                    }

                    msg.update();
                }
            }
        });
    }

    /**
     * The position must be valid, because the message is dereferenced without a check. The chat
     * list row is updated only when this message is its last message.
     */
    public void updateMessageStatus(int position) {
        ChatMsgDM chatMsgDM = getMessage(position);
        chatMsgDM.update(false);

        ChatListDM chatListDM = ChatListDM.findByUserId(chatUserId);
        if (chatListDM != null) {
            if (TextUtils.equals(chatMsgDM.getId(), chatListDM.getLastMsgId())) {
                chatListDM.setMsgStatus(chatMsgDM.getStatus());
                chatListDM.update();
            }
        }
    }

    /**
     * Only a failed message (status -1) can be resent. Any other status gets the "sending" toast.
     */
    public void resendMessage(int msgPosition) {
        if (chatUser == null) {
            view.showToast("发送失败");
        }
        ChatMsgDM chatMsgDM = getMessage(msgPosition);

        if (chatMsgDM == null) {
            return;
        }

        if (chatMsgDM.getStatus() != -1) {
            view.showToast("发送中");
            return;
        } else {
            chatMsgDM.setStatus(0);
            chatMsgDM.setRe_send(true);
            chatMsgDM.setReceiver(chatUser);
            view.updateCoin(msgPosition);

            // The upload is repeated only when no oss URL was recorded. A message whose upload had
            // succeeded goes straight to sendChatMessage.
            if ((chatMsgDM.isAudio() && TextUtils.isEmpty(chatMsgDM.getAudio().getFile_oss_url()))
                    || (chatMsgDM.isImage() && TextUtils.isEmpty(chatMsgDM.getImage().getFile_oss_url()))
                    || (chatMsgDM.isPrivateImage() && TextUtils.isEmpty(chatMsgDM.getImage().getFile_oss_url()))
                    || (chatMsgDM.isPrivateVideo() && TextUtils.isEmpty(chatMsgDM.getVideo().getFile_oss_url()))) {
                uploadMedia(chatMsgDM);
            } else {
                sendChatMessage(chatMsgDM);
            }
        }
    }

    /**
     * Uploads the local file named in the message content. With no URL found, it returns without
     * changing the status.
     */
    public void uploadMedia(ChatMsgDM msg) {
        String url = "";
        if (msg.isImage() || msg.isPrivateImage()) {
            Image image = msg.getImage();
            url = image.getBig_url();
        } else if (msg.isAudio()) {
            Audio audio = msg.getAudio();
            url = audio.getAudio_url();
        } else if (msg.isPrivateVideo()) {
            Video video = msg.getVideo();
            url = video.getVideo_url();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ApiFactory.getUploader().uploadFile(url, "chat", new DownloadCallback() {
            @Override
            public void onResult(String urlPath, AudioFile audioFile) {
                // An empty result path means the upload failed. The message is marked failed and
                // saved, and the UI calls are posted to the main thread.
                if (TextUtils.isEmpty(urlPath)) {
                    msg.setStatus(-1);
                    msg.update();
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            view.onLoadStart();
                            view.showToast("发送失败");

                        }
                    });
                } else {
                    MLog.i(tag, "阿里云文件1：" + urlPath);
                    if (msg.isImage() || msg.isPrivateImage()) {
                        Image image = msg.getImage();
                        image.setFile_oss_url(urlPath);
                        msg.setContent(JsonUtil.toJSONString(image));
                    } else if (msg.isAudio()) {
                        Audio audio = msg.getAudio();
                        audio.setFile_oss_url(urlPath);
                        msg.setContent(JsonUtil.toJSONString(audio));
                    } else if (msg.isPrivateVideo()) {
                        Video video = msg.getVideo();
                        video.setFile_oss_url(urlPath);
                        msg.setContent(JsonUtil.toJSONString(video));
                    }
                    // The uploaded URL is stored in the content before posting, which lets a later
                    // resend skip the upload.
                    sendChatMessage(msg);
                }
            }
        }, null);
    }

    public void openUserDetail(String from) {
        if (chatUser == null) {
            return;
        }
        // Does nothing until chatUser is loaded.
        ServiceLocator.getInstance().getRouter().showCallDialog(chatUser, from);
    }

    public void setUserFlag(int flag) {
        chatProtocol.updateDynamicStatus(chatUser.getId(), flag, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic response) {
                if (!handleProtocol(response, true))
                    return;
                view.showToast(response.getError_reason());
            }
        });
    }

    /**
     * The reply is stored in abilities, which findPopupButton reads later.
     */
    public void loadAbilities(final boolean finished) {
        if (chatUser == null) {
            return;
        }
        chatProtocol.getAbilities(chatUser.getId(), "dialog", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP response) {
                if (!handleProtocol(response, true)) {
                    return;
                }
                if (response.isSuccess()) {
                    abilities = response;
                    view.showAbilities(abilities, finished);
                }
            }
        });
    }

    //加载爱心树
    public void loadLoveTree() {
        // Uses chatUserId instead of chatUser, so it works before the user profile has loaded.
        chatProtocol.getAbilities(chatUserId, "love_tree", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP response) {
                if (!handleProtocol(response, true)) {
                    return;
                }
                if (response.isSuccess()) {
                    LoveTree loveTree = response.getLove_tree();
                    if (loveTree != null) {
                        if (loveTree.getTip_popup() != null) {
                            view.showLoveTree(response.getLove_tree());
                        }
                    }
                } else
                    view.showToast(response.getError_reason());
            }
        });
    }

    /**
     * Shows the cached user from the database first, then refreshes it from the server. The
     * progress view is used only when requested and no cached user exists. Otherwise showUserInfo
     * receives the cached value, which may be null.
     */
    public void loadChatUser(final boolean showProgress) {
        //获取数据库中本地的聊天用户
        chatUser = ChatListDM.getChatUser(chatUserId);
        if (showProgress && chatUser == null) {
            view.showProgress();
        } else {
            view.showUserInfo(chatUser);
        }
        chatProtocol.getUserById(String.valueOf(chatUserId), new RequestDataCallback<User>(false, false, this) {
            @Override
            public void dataCallback(User response) {
                view.requestDataFinish();
                if (!handleProtocol(response, true)) {
                    return;
                }
                if (response.getError() == 0) {
                    // The server copy replaces the cache and is written back to the chat list. The
                    // profile card is refreshed, which only acts once cardShown is set.
                    chatUser = response;
                    ChatListDM.updateUserInfo(chatUser);
                    refreshProfileCard();
                    view.showSenderInfo(chatUser);
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    public void sendTransfer(String money, long fee, String addressCode, String note) {
        chatApi.transfer(money, String.valueOf(fee), addressCode, note, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol response) {
                if (!handleProtocol(response, true)) {
                    return;
                }
                if (response.isSuccess()) {
                    view.showToast3(response.getError_reason());
                } else {
                    view.showToast(response.getError_reason());
                }

            }
        });
    }

    public void followUser() {
        // A successful follow marks the cached user as followed and hides the input.
        chatProtocol.follow(chatUserId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol response) {
                if (!handleProtocol(response, true)) {
                    return;
                }
                view.showToast(response.getError_reason());
                if (response.getError() == 0 && chatUser != null) {
                    chatUser.setFollowing(true);
                    view.hideInput();
                }
            }
        });
    }

    public void unfollowUser() {
        chatProtocol.unfollow(chatUserId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol response) {
                if (!handleProtocol(response, true))
                    return;
                view.showToast(response.getError_reason());
                if (response.getError() == 0) {
                    if (chatUser != null) {
                        chatUser.setFollowing(false);
                        view.refreshList();
                    }

                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    //设置备注名
    public void setRemark(final String remark) {
        if (chatUser == null) {
            return;
        }
        view.startRequestData();
        chatProtocol.setRemark(String.valueOf(chatUser.getId()), remark, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol response) {
                view.requestDataFinish();
                if (!handleProtocol(response, true))
                    return;
                // The remark is applied locally only after the server accepts it.
                if (response.isSuccess() && (chatUser != null)) {
                    chatUser.setRemark(remark);
                    view.showFollow(chatUser);
                }
                view.showToast(response.getError_reason());
            }
        });
    }

    public void blockUser() {
        chatProtocol.blockUser(chatUserId, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP response) {
                if (!handleProtocol(response, true))
                    return;
                if (response.getError() == 0) {
                    if (chatUser != null)
                        chatUser.setBlacking(true);
                    view.showToast(response.getError_reason());
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });

    }

    public void unblockUser() {
        chatProtocol.unblockUser(chatUserId, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP response) {
                if (!handleProtocol(response, true))
                    return;
                if (response.getError() == 0) {
                    if (chatUser != null)
                        chatUser.setBlacking(false);
                    view.showToast(response.getError_reason());

                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    public void toggleTop(ChatListDM dm) {
        if (dm == null) {
            return;
        }
        // A row with status 1 is treated as pinned, so it is unpinned. Any other status pins it.
        if (dm.getStatus() == 1) {
            dm.setToTop(false);
            view.showToast("取消置顶成功");
        } else {
            dm.setToTop(true);
            view.showToast("置顶成功");
        }
    }

    public void makeTop2Bottom() {
        view.makeTop2Bottom();
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    @Override
    public void onTick(int eventType) {

    }

    @Override
    public void onBatch(String scope, List payloads) {
        if (TextUtils.equals(scope, "chat")) {
            for (int i = 0; i < payloads.size(); i++) {
                // Payloads of this scope must be ChatMsgDM, or the cast throws ClassCastException.
                ChatMsgDM chatMsgDM = (ChatMsgDM) payloads.get(i);
                view.addMessage(chatMsgDM);

                // A room notification is filtered out only after view.addMessage has already
                // received it.
                if (clientConfig != null &&
                        !clientConfig.isIs_support_live() && chatMsgDM.isRoomNotify()) {
                    continue;
                }

                // 单聊消息的 groupId 为对方用户 id 取负
                if (chatMsgDM.getGroupId() == -chatUserId) {
                    if (chatMsgDM.isRecall()) {
                        replaceRecalled(chatMsgDM);
                        continue;
                    }
                    if(chatMsgDM.isSee()){
                        continue;
                    }
                    if (chatMsgDM.isRead()) {
                        // A read receipt marks the whole list as read and recomputes
                        // lastReadIndex. The receipt itself is not added.
                        markRead(chatMsgDM);
                        continue;
                    }
                    if(chatMsgDM.isRe_send()){
                        continue;
                    }
                    if (MLog.debug) {
                        MLog.d(tag, "内容:" + chatMsgDM.getContent()
                                + " 内容类型:" + chatMsgDM.getType());
                    }
                    handleRing(chatMsgDM);

                    lock.lock();
                    // Under the lock, the 50 newest messages are checked for this id, so a pushed
                    // copy of a message already present is not added twice.
                    if (chatMsgDM.getGroupId() == -chatUserId && !containsMessage(chatMsgDM.getId())) {
                        if (messages.size() > 0 && messages.get(messages.size() - 1).getInputState() == 1) {
                            if (chatMsgDM.isSelfSend()) {
                                messages.add(messages.size() - 1, chatMsgDM);
                            } else {
                                // 对方的新消息替换正在输入的提示
                                handler.removeMessages(1004);
                                messages.set(messages.size() - 1, chatMsgDM);
                            }
                        } else {
                            messages.add(chatMsgDM);
                        }
                        // Only messages actually added update lastMessage, and reportRead below
                        // reports it.
                        lastMessage = chatMsgDM;
                    }
                    MLog.d("snn", " chatMsgDM " + chatMsgDM.getLocalId() + "  chatMsgDM.getId() :  " + chatMsgDM.getId());
                    lock.unlock();
                }
            }
            // The view is refreshed and the read report sent once per batch, not once per message.
            view.onLoadStart();
            reportRead();
        } else if (TextUtils.equals(scope, "interaction")) {
            // Only element 0 is read. Interactions for any other peer are ignored.
            InterAction interAction = (InterAction) payloads.get(0);
            if (interAction.getUser_id() != chatUserId) {
                return;
            }
            // Status 1 shows the typing indicator, and any other status hides it.
            if (interAction.isInputtStatus()) {
                if (interAction.getStatus() == 1) {
                    showInputStatus();
                } else {
                    hideInputStatus();
                }
            } else if (interAction.isSystemRedPacketProgress()) {
                view.showRedPacketProgress(interAction.getSystem_red_packet_progress());
            }
            view.onInteractAction(interAction);
        }
    }

    /**
     * Looks up the recalled message in the database by action_chat_id. The copy in memory is found
     * by message_id among the 10 newest and replaced with the database copy. Example: with 25
     * messages, indexes 24 down to 15 are checked.
     */
    public final void replaceRecalled(ChatMsgDM chatMsgDM) {
        if (chatMsgDM == null || !chatMsgDM.isRecall() || messages == null)
            return;
        int listSize = messages.size();
        int size = Math.min(listSize, 10);
        ChatMsgDM recallMsg = ChatMsgDM.findFirstById(chatMsgDM.getAction_chat_id());
        if (recallMsg == null) return;
        for (int i = 0; i < size; i++) {
            try {
                ChatMsgDM oldMsg = messages.get(listSize - i - 1);
                if (oldMsg == null) continue;
                if (TextUtils.equals(oldMsg.getMessage_id(), recallMsg.getMessage_id())) {
                    messages.set(listSize - i - 1, recallMsg);
                    break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * With a non-null argument, every message in the list gets read status 3 first. lastReadIndex
     * becomes the highest index of a sent, read, self-sent audio, text, image or gift message. It
     * keeps its old value when none matches.
     */
    public final void markRead(ChatMsgDM chatMsgDM) {
        int listSize = messages.size();
        for (int i = 0; i < listSize; i++) {
            try {
                ChatMsgDM oldMsg = messages.get(i);
                if (chatMsgDM != null) {
                    oldMsg.setRead_status(3);
                }
                if (oldMsg.isSelfSend() && (oldMsg.isAudio() || oldMsg.isText() || oldMsg.isImage() || oldMsg.isGift())
                        && oldMsg.getRead_status() == 3 && oldMsg.getStatus() == 1) {
                    lastReadIndex = i;
                }
            } catch (Exception e) {
                continue;
            }
        }
    }

    //判断礼物情况,处理铃铛
    public final void handleRing(ChatMsgDM msg) {
        if (msg == null || !msg.isGift() || !msg.isRing())
            return;
        if (msg.getGift() == null)
            return;
        User giftSender = msg.getGift().getReceiver();//铃铛发给的人
        if (giftSender == null)
            return;
        // The gift's receiver is compared with the current user, not with the peer.
        if (giftSender.getId() != getUser2().getId()) {
            return;
        }
        Ring ring = new Ring();
        ring.setImage_url(msg.getGift().getImage_url());
        getDataStore().showRing(ring, true);

    }

    /**
     * Adds a peer dynamic as a type 17 message, unless a message with its id is already in the
     * database. The tip message is added first so it shows above the dynamic.
     */
    public void saveDynamicMessage(final UserDynamic dynamic) {
        if (dynamic == null) {
            return;
        }
        //判断动态是否已经存在
        ChatMsgDM dm = ChatMsgDM.dbOperator().findFirstBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatMsgDMDao.Properties.Id.eq(dynamic.getId()));
            }
        });
        if (dm != null) {
            MLog.i(tag, "动态已存在，不再添加");
            return;
        }
        addTipMessage("对方发布了动态");
        ChatMsgDM chatMsgDM = new ChatMsgDM();
        chatMsgDM.setId(dynamic.getId());
        chatMsgDM.setAction(dynamic.getClick_url());
        chatMsgDM.setContent(JsonUtil.toJSONString(dynamic));
        chatMsgDM.setStatus(1);
        chatMsgDM.setType(17);
        chatMsgDM.setCreated_at(System.currentTimeMillis());
        chatMsgDM.setGroupId(-chatUserId);
        chatMsgDM.setSender_id(getUser2().getId());
        chatMsgDM.setSender(getUser2());
        chatMsgDM.setReceiver(chatUser);
        chatMsgDM.setRead_status(3);
        chatMsgDM.create();
        messages.add(chatMsgDM);
        view.onLoadStart();
    }

    /**
     * Adds a type 1 tip that is already read, saved and appended. It does not refresh the view, so
     * the caller must do so.
     */
    public final void addTipMessage(String tipString) {
        ChatMsgDM chatMsgDM = new ChatMsgDM();
        Content content = new Content(tipString);
        chatMsgDM.setContent(JsonUtil.toJSONString(content));
        chatMsgDM.setStatus(1);
        chatMsgDM.setType(1);
        chatMsgDM.setCreated_at(System.currentTimeMillis());
        chatMsgDM.setGroupId(-chatUserId);
        chatMsgDM.setSender_id(getUser2().getId());
        chatMsgDM.setSender(getUser2());
        chatMsgDM.setReceiver(chatUser);
        chatMsgDM.setRead_status(3);
        chatMsgDM.create();
        messages.add(chatMsgDM);
    }

    /**
     * Does nothing when the status is unchanged. Otherwise four fields are copied, the content is
     * re-serialized, saved and the row redrawn. The position must hold a red-packet message.
     */
    public void updateRedPacket(RedPacket redPacket, int position) {
        RedPacket currentRedPacket = getMessage(position).getRedPacket();
        if (currentRedPacket.getStatus() == redPacket.getStatus()) {
            return;
        }
        currentRedPacket.setStatus(redPacket.getStatus());
        currentRedPacket.setStatus_text(redPacket.getStatus_text());
        currentRedPacket.setDescription(redPacket.getDescription());
        currentRedPacket.setNow_at(redPacket.getNow_at());
        getMessage(position).setContent(JsonUtil.toJSONString(currentRedPacket));
        getMessage(position).update(false);
        view.updateCoin(position);
    }

    public void openRedPacket(final int position) {
        // The red-packet id is taken from the message at the position when the request is made.
        redPacketApi.openRedPacket(String.valueOf(getMessage(position).getRedPacket().getId()), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket redPacket) {
                if (!handleProtocol(redPacket, true)) {
                    return;
                }
                if (redPacket.isErrorNone()) {
                    updateRedPacket(redPacket, position);
                    view.showRedPacket(redPacket, position);
                } else {
                    view.showToast(redPacket.getError_reason());
                }
            }
        });
    }

    /**
     * Only adds the entry. Passing false never removes it, and an entry already present is not
     * added again.
     */
    public void updateLoveFlowerExtension(boolean visible) {
        if (extensions == null) {
            return;
        }
        boolean contains = false;
        for (int i = 0; i < extensions.size(); i++) {
            if (TextUtils.equals(extensions.get(i).getKey(), "love_flower")) {
                contains = true;
            }
        }

        if (visible && !contains) {
            extensions.add(new ChatExtension("love_flower", R.mipmap.icon_love_flower, R.string.love_flower));
        }
    }

    /**
     * Clears all per-peer state under the lock. chatUserId becomes 0, which is then registered as
     * the open conversation. With false, the view's buttons are also reset.
     */
    public void reset(boolean noChangeButtonsState) {
        MediaPlayerManager.getInstance().stop();
        ChatNotifier.getInstance().cancel("chat");
        lock.lock();
        lastMessage = null;
        minCreateAt = 0;
        minLocalId = 0;
        chatUserId = 0;
        chatListItem = null;
        cardShown = false;
        lastReportTime = 0;
        if (selectedMedia != null) {
            selectedMedia.clear();
        }
        if (messageIds != null) {
            messageIds.clear();
        }
        if (messages != null) {
            messages.clear();
        }
        if (!noChangeButtonsState) {
            view.setButtonsState(false, true);
        }
        ChatListDM.setCurrentChatUserId(chatUserId);
        setLastRefreshTime(0);
        lock.unlock();
    }

    @Override
    public void release() {
        // Unsubscribes before reset so no batch arrives while state is being cleared, and the
        // buttons are left as they are.
        super.release();
        ChatMessageDispatcher.getInstance().unsubscribe(ChatPresenter.class);
        reset(true);
    }


    public void toggleBlock() {
        if (chatUser == null) {
            return;
        }
        if (chatUser.isBlacking()) {
            unblockUser();
        } else {
            blockUser();
        }
    }

    public void toggleFollow() {
        if (chatUser == null) {
            return;
        }
        if (chatUser.isFollowing()) {
            unfollowUser();
        } else {
            followUser();
        }
    }

    /**
     * Returns the first dialog button of the given type that has a popup. It returns null until
     * loadAbilities has stored a reply.
     */
    public DialogButton findPopupButton(String actionType) {
        if (abilities == null) {
            return null;
        }
        List<DialogButton> dialogButtons = abilities.getDialog();
        if (dialogButtons != null) {
            for (DialogButton button : dialogButtons) {
                //可以展示气泡
                if (button.getTip_popup() != null && TextUtils.equals(actionType, button.getType())) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Opens the report screen with the scene, the peer id and up to ten message ids ending at the
     * given message.
     */
    public final void reportMessages(ChatMsgDM msg) {
        String chatIds = collectReportIds(msg);
        HashMap map = new HashMap<>();
        map.put("scene", "chat");
        map.put("chat_ids", chatIds);
        map.put("user_id", "" + chatUserId);
        UserForm newForm = new UserForm();
        newForm.setFrom("report_user");
        newForm.setUserid(chatUserId);
        newForm.setForm(map);
        getRouter().getRouter().openReport(newForm);
    }

    /**
     * Walks back from msg, which is included, skipping tips that are not recalls and failed
     * messages, up to 10 ids. Ids are joined oldest first: for a, b, c with msg c, the steps give
     * "c", "b,c", then "a,b,c". A message not in the list gives "".
     */
    public final String collectReportIds(ChatMsgDM msg) {
        String chatIds = "";
        int index = messages.indexOf(msg);
        int count = 0;
        while (index >= 0) {
            ChatMsgDM item = messages.get(index);
            index--;
            if (!item.isRecall() && item.isTip()) {
                continue;
            }
            if (item.getStatus() == -1) {
                continue;
            }
            if (MLog.debug) {
                MLog.d(tag, "内容:" + item.getContent() + " id:" + item.getId());
            }
            count++;
            if (count == 1) {
                chatIds = item.getId();
            } else {
                chatIds = item.getId() + "," + chatIds;
            }
            //上报10条
            if (count == 10) {
                break;
            }
        }
        if (MLog.debug) {
            MLog.d(tag, "举报id:" + chatIds);
        }
        return chatIds;
    }

    /**
     * Keeps one profile card message for the peer. If none is found, one is created and put first
     * in the list. Otherwise the card found has its content replaced.
     */
    public void refreshProfileCard() {
        if (chatUser != null && chatUser.getProfile_card_info() != null && cardShown) {
            List<ChatMsgDM> result = ChatMsgDM.getMsgsByType(chatUser.getId(),
                    30, System.currentTimeMillis(), 1, true);
            if (result == null || result.isEmpty()) {
                ChatMsgDM chatMsgDM = new ChatMsgDM();
                chatMsgDM.setGroupId(-chatUserId);
                chatMsgDM.setContent_type("card/data");
                chatMsgDM.initContentType();
                chatMsgDM.setContent(JsonUtil.toJSONString(chatUser.getProfile_card_info()));
                chatMsgDM.setStatus(1);
                // With 1 to 20 messages, the card is dated 5000 ms before the first message, e.g.
                // 1000000 gives 995000. Otherwise it uses the server time in seconds times 1000,
                // minus 5000.
                if (!messages.isEmpty() && messages.size() < 21) {
                    chatMsgDM.setCreated_at(messages.get(0).getCreated_at() - 5000L);
                } else {
                    chatMsgDM.setCreated_at(chatUser.getNow_at() * 1000L - 5000L);
                }
                chatMsgDM.setSender_id(chatUser.getId());
                chatMsgDM.setSender(chatUser);
                chatMsgDM.setReceiver(getUser2());
                chatMsgDM.create();
                messages.add(0, chatMsgDM);
            } else {
                ChatMsgDM chatMsgDM = result.get(0);
                chatMsgDM.setContent(JsonUtil.toJSONString(chatUser.getProfile_card_info()));
                chatMsgDM.update();
            }
            view.onLoadStart();
        }
    }

    public void onMessageAction(String action, ChatMsgDM msg) {
        // action must not be null, because equals is called on it directly.
        if (action.equals("recall")) {
            recallMessage(msg);
        } else if (TextUtils.equals(action, "copy")) {
            if (msg.isText()) {
                ChatViewUtil.copyToClipboard(msg.getTextContent());
            }
            view.showToast(R.string.copy_success);
        } else if (TextUtils.equals(action, "report")) {
            reportMessages(msg);
        } else if (TextUtils.equals(action, "set_quick_reply_audio")) {
            view.onMsgSent(msg);
        }
    }

    public void onSenderClick(int position) {
        ChatMsgDM chatMsgDM = getMessage(position);
        if (chatMsgDM == null) {
            return;
        }
        // Senders 1 and 2, the system and customer service ids, do not open a profile.
        if (chatMsgDM.getSender_id() != 1 && chatMsgDM.getSender_id() != 2) {
            view.onSenderClick(position);
        }
    }

    /**
     * A message without a server id is recalled locally with fixed text. Otherwise the server's
     * chat info supplies the recall text, action and time.
     */
    public void recallMessage(ChatMsgDM chatMsgDM) {

        if (chatMsgDM == null) {
            return;
        }

        if (TextUtils.isEmpty(chatMsgDM.getId())) {
            applyRecallUpdate(chatMsgDM, null);
            view.requestDataFinish();
            view.onLoadStart();
            return;
        }
        chatApi.getChatInfo(chatMsgDM.getId(), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                view.requestDataFinish();
                if (!handleProtocol(chat, false))
                    return;
                if (chat.getError() == 0) {
                    applyRecallUpdate(chatMsgDM, chat);
                    view.onLoadStart();
                } else {
                    view.showToast(chat.getError_reason());
                }
            }
        });
    }

    /**
     * Wraps the original content and type in a Recall and turns the message into type 1, the same
     * type addTipMessage uses. The change is then saved.
     */
    public final void applyRecallUpdate(ChatMsgDM chatMsgDM, Chat chat) {

        if (chat == null) {
            Recall recall = new Recall("您撤回了一条消息", chatMsgDM.getContent(), chatMsgDM.getType());
            chatMsgDM.setContent(JsonUtil.toJSONString(recall));
            chatMsgDM.setAction("recall");
            chatMsgDM.setCreated_at(System.currentTimeMillis());
        } else {
            Recall recall = new Recall(chat.getContent(), chatMsgDM.getContent(), chatMsgDM.getType());
            chatMsgDM.setContent(JsonUtil.toJSONString(recall));
            chatMsgDM.setAction(chat.getAction());
            chatMsgDM.setCreated_at(chat.getCreated_at());
        }
        chatMsgDM.setType(1);
        chatMsgDM.update();
    }

    public void showPopup(View anchor, int position) {
        view.showPopup(anchor, position);
    }

    /**
     * Returns 1 only while the typing indicator exists and is showing, and 0 otherwise.
     */
    public int getInputState2() {
        return inputMessage != null &&
                inputMessage.getInputState() == 1 ? 1 : 0;
    }
}
