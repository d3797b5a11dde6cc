/*
 * Drives one one-to-one chat screen. It holds the in-memory message list for the current peer,
 * fills it from the local database, and creates and sends outgoing messages, uploading media
 * first. It also applies pushed messages, read changes and typing events that
 * ChatMessageDispatcher delivers to onBatch. The list is touched by view calls, network callbacks
 * and pushes, and a fair ReentrantLock guards its bulk changes. setChatUser (directly or through
 * applyUserForm) must set userId before loading or sending, because every message of this chat
 * carries groupId -userId. release unsubscribes and clears all per-chat state.
 */
package app.chat;

import app.api.ApiFactory;
import app.api.ChatApi;
import app.api.RedPacketApi;
import app.api.UserApi;
import app.audio.MediaPlayerManager;
import app.base.BasePresenter2;
import app.chat.ui.ChatViewUtil;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;

import app.thread.AppExecutors;
import download.DownloadCallback;
import media.AudioFile;
import com.app.util.JsonUtil;
import com.app.model.dao.QueryBuilderCallback;
import notification.ChatNotifier;
import com.app.model.ChatExtension;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.dao.bean.ChatMsgDMDao;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.Recall;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.model.protocol.bean.Video;
import com.app.util.ImageUtil;
import com.app.util.MLog;
import com.app.util.MapUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.syvenex.auchat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatPresenter extends BasePresenter2 implements BatchObserver {
    /**
     * Index in pendingMedia of the item being sent now. sendMediaList sets it to 0, and
     * sendMessage resets it to 0 when a batch ends.
     */
    public int mediaIndex = 0;
    /**
     * The peer. It stays null until loadUserInfo finds a cached copy or the server returns one.
     * While it is null, createAndSend shows a new message but neither stores nor sends it.
     */
    public User user;
    /**
     * Entries for the input panel. buildExtensions rebuilds them whenever setChatUser runs.
     */
    public List<ChatExtension> extensions;

    /**
     * Messages in display order, oldest at index 0, since older pages are inserted at the front. A
     * typing placeholder (input state 1) may sit at the end and is kept last by the insert logic.
     */
    public List<ChatMsgDM> messages;
    /**
     * Creation time of the oldest loaded message. It is taken from the first element of each
     * loaded page, or from the first message sent into an empty chat.
     */
    public long minCreateAt = 0;
    /**
     * Local database id that goes with minCreateAt. It is updated at the same points.
     */
    public long minLocalId = 0;
    // 注意 此处防止重复保存
    public ReentrantLock lock;
    /**
     * Newest message that is a candidate for a read report. It is set by loadLatestMessages and by
     * pushed messages in onBatch, and reportReadStatus reports its id.
     */
    public ChatMsgDM lastMessage;
    /**
     * Media picked for a multi-item send. It is null when no batch is running, and sendMessage
     * walks through it after each successful image send.
     */
    public List<LocalMedia> pendingMedia;
    /**
     * Peer id for this chat, and 0 after resetChat. The value 1 marks the system chat and 2 the
     * special chat, which get fewer extensions and no profile on avatar tap.
     */
    public int userId;
    /**
     * Index of the newest self-sent, delivered message that markReadUpTo found read. It is -1 when
     * none has been found yet.
     */
    public int readPosition = -1;
    /**
     * Passed with each read report. Any successful send clears it.
     */
    public boolean secretlySee = false;
    public UserApi chatApi;
    public RedPacketApi redPacketApi;
    /**
     * Chat-list row for this peer, looked up once in applyUserForm.
     */
    public ChatListDM chatSummary;
    /**
     * Creation time of the newest message whose read state was reported. A message not newer than
     * this is not reported again.
     */
    public long lastReportAt;
    public String logTag = "chat";
    /**
     * Last successful dialog-abilities reply. findDialogButton returns null until one arrives.
     */
    public AbilitiesP abilities;

    public ChatView view;
    public List<String> pendingIds;

    public ChatApi messageApi;

    /**
     * Both dispatcher subscriptions are keyed by this class, so the single unsubscribe call in
     * release removes them together. The fair lock hands itself to waiting threads in arrival
     * order.
     */
    public ChatPresenter(ChatView view) {
        this.view = view;
        lock = new ReentrantLock(true);
        messages = Collections.synchronizedList(new ArrayList<ChatMsgDM>());

        extensions = new ArrayList<ChatExtension>();
        chatApi = ApiFactory.getUserApi();
        messageApi = ApiFactory.getChatApi();
        redPacketApi = ApiFactory.getRedPacketApi();
        pendingIds = new ArrayList<String>();
        // Batches for the "chat" and "interaction" tags arrive in onBatch.
        ChatMessageDispatcher.getInstance().subscribeRetained(ChatPresenter.class, "chat", true, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(ChatPresenter.class, "interaction", false, this);
    }

    /**
     * The same position is read again when the reply arrives, to update the stored packet at that
     * index.
     */
    public void openRedPacket(final int position) {
        redPacketApi.openRedPacket(getMessage(position).getRedPacket().getId() + "", new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket redPacket) {
                // Only an error-free reply updates the packet and tells the view. Otherwise the
                // server's reason is shown as a toast.
                if (handleProtocol(redPacket, true)) {
                    if (redPacket.isErrorNone()) {
                        updateRedPacket(redPacket, position);
                        view.onRedPacketOpened(redPacket, position);
                    } else {
                        view.showToast(redPacket.getError_reason());
                    }
                }
            }
        });
    }


    /**
     * Position 0 always shows a time. Any other position shows one only when its message is more
     * than 5 minutes (300000 ms) after the previous one: a 301000 ms gap gives true, exactly
     * 300000 gives false. An out-of-range position above 0 gives false.
     */
    public boolean shouldShowTime(int position) {
        ChatMsgDM chat = getMessage(position);
        return (position == 0) || (chat != null && ((chat.getCreated_at() - getMessage(position - 1).getCreated_at())) > 5 * 60 * 1000);
    }

    /**
     * A message with no server id never reached the server, so it is recalled only locally, with
     * no request. Otherwise the server recall runs, and its reply supplies the notice text and the
     * time.
     */
    public void recallMessage(final ChatMsgDM message) {
        if (message == null) {
            return;
        }
        if (TextUtils.isEmpty(message.getId())) {
            applyRecall(message, null);
            view.requestDataFinish();
            view.refreshList();
            return;
        }
        messageApi.recall(message.getId(), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                view.requestDataFinish();
                if (handleProtocol(chat, false)) {
                    if (chat.getError() == 0) {
                        applyRecall(message, chat);
                        view.refreshList();
                    } else {
                        view.showToast(chat.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * A ring is shown only for a ring gift whose receiver id equals getUser2().getId(). A gift
     * with no gift data or no receiver is ignored.
     */
    public final void handleRingGift(ChatMsgDM chat) {
        // 如果是礼物且有铃声
        if (chat != null && chat.isGift() && chat.isRing()) {
            if (chat.getGift() == null) return;
            User receiver = chat.getGift().getReceiver();
            if (receiver == null) return;
            if (receiver.getId() != getUser2().getId()) return;
            Ring ring = new Ring();
            ring.setImage_url(chat.getGift().getImage_url());
            getDataStore().showRing(ring, true);
        }
    }


    /**
     * The list is cleared first so that repeated calls do not duplicate entries. Camera and image
     * are always offered. The others are added only outside userId 1 and 2, and the conversation
     * entry is also left out when isAuthVersion() is true.
     */
    public void buildExtensions() {
        extensions.clear();
        extensions.add(new ChatExtension("camera", R.mipmap.icon_extension_camera, R.string.take_photo));
        extensions.add(new ChatExtension("image", R.mipmap.icon_extension_image, R.string.image));
        if (!isSpecialUserChat() && !isSystemChat()) {
            if (!isAuthVersion()) {
                extensions.add(new ChatExtension("conversation", R.mipmap.icon_extension_video, R.string.conversation));
            }
            extensions.add(new ChatExtension("send_redpacket", R.mipmap.icon_extension_redpacket, R.string.send_redpacket));
            extensions.add(new ChatExtension("gift", R.mipmap.icon_extension_gift, R.string.gift));
            extensions.add(new ChatExtension("guessing_game", R.mipmap.icon_guessing_game, R.string.guessing_game));
            extensions.add(new ChatExtension("dice", R.mipmap.icon_dice, R.string.dice));
        }
    }

    /**
     * The message's status is also copied to the chat-list row, but only when this message is that
     * row's last message.
     */
    public void syncStatusAt(int position) {
        ChatMsgDM message = getMessage(position);
        message.update(false);
        //同时更新datalist状态值
        ChatListDM dm = ChatListDM.findByUserId(userId);
        if (dm != null && TextUtils.equals(message.getId(), dm.getLastMsgId())) {
            dm.setMsgStatus(message.getStatus());
            dm.update();
        }
    }

    /**
     * 加载最新一页
     */
    public void loadLatestMessages() {
        // The current list size goes to the query, so the page depends on how many messages are
        // already held. The first element sets the cursors, and the last one becomes the
        // read-report candidate.
        List<ChatMsgDM> newList = ChatMsgDM.getUserMessages(userId, messages.size());
        if (newList != null && newList.size() > 0) {
            minCreateAt = newList.get(0).getCreated_at();
            minLocalId = newList.get(0).getLocalId();
            lastMessage = newList.get(newList.size() - 1);
        }
        // This runs even for an empty or null result, so read marking, the read report and a
        // refresh still happen.
        appendMessages(newList, false);
    }

    /**
     * setChatUser must run first, because chatSummary is looked up with the new userId.
     */
    public void applyUserForm(UserForm userForm) {
        setChatUser(userForm.userid);
        secretlySee = userForm.isSecretlySee();
        chatSummary = ChatListDM.findByUserId(userId);
    }

    /**
     * 已读位置 -1 无已读
     */
    public int getReadPosition() {
        return readPosition;
    }

    /**
     * Older pages are inserted at the front. An empty result leaves the cursors and the list
     * untouched.
     */
    public void loadPrevMessages() {
        MLog.i(logTag, "getPrevMessage,minCreateAt:" + minCreateAt + "---minLocalId:" + minLocalId);
        // 取之前的一页消息
        List<ChatMsgDM> newList = ChatMsgDM.getUserMessages(userId, messages.size());
        if (newList != null && newList.size() > 0) {
            minCreateAt = newList.get(0).getCreated_at();
            minLocalId = newList.get(0).getLocalId();
            appendMessages(newList, true);
        }
        // This is called whether or not anything was found.
        view.requestDataFinish();

    }

    /**
     * The text message is stored and appended locally, with no network send and no refresh; the
     * caller refreshes. It uses status 1 and read status 3, the values a sent-and-read message
     * ends up with. Type 1 is the type applyRecall also gives recalled messages.
     */
    public final void addLocalTextMessage(String content) {
        ChatMsgDM message = new ChatMsgDM();
        message.setContent(JsonUtil.toJSONString(new Content(content)));
        message.setStatus(1);
        message.setType(1);
        message.setCreated_at(System.currentTimeMillis());
        message.setGroupId(-userId);
        message.setSender_id(getUser2().getId());
        message.setSender(getUser2());
        message.setReceiver(user);
        message.setRead_status(3);
        message.create();
        messages.add(message);

    }

    /**
     * The file and size are passed on unchanged. Only the type code differs between video and
     * image.
     */
    public void sendMedia(String file, String size, boolean isVideo) {
        if (isVideo) {
            sendContent(3, "", file, 0, size);
        } else {
            sendContent(2, "", file, 0, size);
        }
    }


    /**
     * Only the last 50 entries are scanned, newest first. With 120 messages, indexes 119 down to
     * 70 are checked. An exception from a concurrent shrink skips that entry. A null id matches an
     * entry whose id is also null.
     */
    public final boolean containsRecentMessage(String id) {
        boolean contains = false;
        int start = this.messages.size() - 50;
        if (start < 0) start = 0;
        for (int i = messages.size() - 1; i >= start; i--) {
            try {
                if (TextUtils.equals(id, messages.get(i).getId())) {
                    contains = true;
                    break;
                }
            } catch (Exception e) {

            }

        }
        return contains;
    }

    /**
     * Nothing happens until the peer is loaded. The current blacking flag decides which request is
     * sent.
     */
    public void toggleBlacklist() {
        if (user == null) {
            return;
        }
        if (user.isBlacking()) {
            unblockUser();
        } else {
            blockUser();
        }
    }

    public void sendText(String content) {
        sendContent(0, content, "", 0, "");
    }

    /**
     * The recalled message is read back from the database by the pushed action_chat_id. Among the
     * last 10 in-memory entries, the one with the same message_id is replaced by that stored copy.
     * With 4 entries, indexes 3 to 0 are checked. If no match is found, nothing changes.
     */
    public final void handleRecall(ChatMsgDM message) {
        if (message != null && message.isRecall() && messages != null) {
            int total = messages.size();
            int end = Math.min(total, 10);
            ChatMsgDM recall = ChatMsgDM.findFirstById(message.getAction_chat_id());
            if (recall == null) {
                return;
            }
            for (int i = 0; i < end; i++) {
                try {
                    ChatMsgDM m = messages.get(total - i - 1);
                    if (m != null && TextUtils.equals(m.getMessage_id(), recall.getMessage_id())) {
                        messages.set(total - i - 1, recall);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * A cached peer from the chat list is shown first. The progress indicator appears only when
     * showState is true and no cached copy exists. A successful fetch replaces the field and
     * writes it back to the chat list.
     */
    public void loadUserInfo(final boolean showState) {
        user = ChatListDM.getChatUser(userId);
        if (showState && user == null) {
            view.showProgress();
        } else {
            view.showUserInfo(user);
        }
        chatApi.getUserById(String.valueOf(userId), new RequestDataCallback<User>(false, false, this) {
            @Override
            public void dataCallback(User user) {
                view.requestDataFinish();
                if (handleProtocol(user, true)) {
                    if (user.getError() == 0) {
                        ChatPresenter.this.user = user;
                        ChatListDM.updateUserInfo(ChatPresenter.this.user);
                        view.onUserLoaded(ChatPresenter.this.user);
                    } else {
                        view.showToast(user.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * The server's reason is shown as a toast after both success and failure. Only success stores
     * the new remark on the peer.
     */
    public void setRemark2(final String remark) {
        if (user == null) {
            return;
        }
        view.startRequestData();
        chatApi.setRemark(String.valueOf(this.user.getId()), remark, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                view.requestDataFinish();
                if (handleProtocol(baseProtocol, true)) {
                    if (baseProtocol.isSuccess()) {
                        ChatPresenter.this.user.setRemark(remark);
                        view.onRemarkChanged(ChatPresenter.this.user);
                    }
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    /**
     * The toast comes before the success check, so it also appears on failure. Only error 0 sets
     * the following flag.
     */
    public void followUser() {
        chatApi.follow(userId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (handleProtocol(baseProtocol, true)) {
                    view.showToast(baseProtocol.getError_reason());
                    if (baseProtocol.getError() == 0) {
                        ChatPresenter.this.user.setFollowing(true);
                        view.onFollowed();
                    }
                }
            }
        });
    }

    /**
     * The duration goes in as audioTime, and createAndSend turns it into whole seconds.
     */
    public void sendAudio(String file, long duration) {
        sendContent(4, "", file, duration, "");
    }

    /**
     * The literal "text" is sent straight through the API as type 0. No local message is created.
     */
    public void init() {
        sendTextMessage("text");
    }

    /**
     * The message is shown again as pending (status 0) and marked as a resend. It gets the current
     * peer as receiver, since sendMessage fails at once without one.
     */
    public void resendMessage(int position) {
        if (user == null) {
            view.showToast("发送失败");
            return;
        }
        ChatMsgDM message = getMessage(position);
        message.setStatus(0);
        message.setRe_send(true);
        message.setReceiver(user);
        view.refreshItem(position);
        // Media with no remote url was never uploaded, so it goes through uploadMedia, which ends
        // in sendMessage. Media that already has a remote url is sent directly.
        if (message.isAudio() && TextUtils.isEmpty(message.getAudio().getFile_oss_url())) {
            uploadMedia(message);
            return;
        }
        if ((message.isImage() && TextUtils.isEmpty(message.getImage().getFile_oss_url()))
                || (message.isPrivateImage() && TextUtils.isEmpty(message.getImage().getFile_oss_url()))
                || (message.isPrivateVideo() && TextUtils.isEmpty(message.getVideo().getFile_oss_url())))
            uploadMedia(message);
        else
            sendMessage(message);
    }

    public void onMenuAction(String action, final ChatMsgDM message) {
        // An unknown action does nothing. The copy toast appears for any message, but only text is
        // copied.
        if (action.equals("recall")) {
            recallMessage(message);
        } else if (TextUtils.equals(action, "copy")) {
            if (message.isText()) {
                ChatViewUtil.copyToClipboard(message.getTextContent());
            }
            view.showToast(R.string.copy_success);
        } else if (TextUtils.equals(action, "report")) {
            reportMessage(message);
        }

    }

    /**
     * 附加消息数据
     *
     * @param list
     * @param prepend 是否附加在前
     */
    public final void appendMessages(List<ChatMsgDM> list, boolean prepend) {
        // The lock is held across both the list change and the view notification. A prepend only
        // reports the inserted range. An append also recomputes readPosition, tries a read report
        // and refreshes the whole list.
        lock.lock();

        if (prepend) {
            messages.addAll(0, list);
            view.notifyItemRangeInserted(0, list.size());
        } else {
            messages.addAll(list);
            markReadUpTo(null);
            reportReadStatus();
            view.refreshMessages(true, false);
        }
        lock.unlock();
    }

    public int getUserId() {
        return userId;
    }

    /**
     * The walk starts at the item and goes backwards. It counts messages that are recalls or not
     * tips and whose status is not -1 (failed), and stops at 10. Each earlier id is put in front,
     * so items a, b, c (c clicked) give "a,b,c". An item not in the list gives indexOf -1 and an
     * empty string.
     */
    public final String collectReportIds(ChatMsgDM item) {
        int reportCount = 0;
        String reportIds = "";
        for (int i = messages.indexOf(item); i >= 0; i--) {
            ChatMsgDM message = messages.get(i);
            if (message.isRecall() || !message.isTip()) {
                if (message.getStatus() != -1) {
                    if (MLog.debug) {
                        MLog.d(logTag, "内容:" + message.getContent() + " id:" + message.getId());
                    }
                    if (++reportCount == 1) {
                        reportIds = message.getId();
                    } else {
                        reportIds = message.getId() + "," + reportIds;
                    }
                    if (reportCount == 10) {
                        break;
                    }
                }
            }
        }
        if (MLog.debug) {
            MLog.d(logTag, "举报id:" + reportIds);
        }
        return reportIds;
    }

    /**
     * The local path comes from the message type. An empty path returns without changing the
     * status, so the message stays pending.
     */
    public void uploadMedia(final ChatMsgDM chatMessage) {
        String filePath = "";
        if (chatMessage.isImage() || chatMessage.isPrivateImage()) {
            filePath = chatMessage.getImage().getBig_url();
        }
        if (chatMessage.isAudio()) {
            filePath = chatMessage.getAudio().getAudio_url();
        }
        if (chatMessage.isPrivateVideo()) {
            filePath = chatMessage.getVideo().getVideo_url();
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        ApiFactory.getUploader().uploadFile(filePath, "chat", new DownloadCallback() {

            @Override
            public void onResult(String path, AudioFile audioFile) {
                // An empty returned path counts as upload failure. The message is stored as failed
                // (-1), and the view calls are posted to the main executor.
                if (TextUtils.isEmpty(path)) {
                    chatMessage.setStatus(-1);
                    chatMessage.update();
                    AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            view.refreshList();
                            view.showToast("发送失败");
                        }
                    });
                } else {
                    MLog.i(logTag, "阿里云文件1：" + path);
                    // The remote url is written into the typed payload, and that payload is
                    // re-serialized as the content before sending.
                    if (chatMessage.isImage() || chatMessage.isPrivateImage()) {
                        Image imageToUser = chatMessage.getImage();
                        imageToUser.setFile_oss_url(path);
                        chatMessage.setContent(JsonUtil.toJSONString(imageToUser));
                    } else if (chatMessage.isAudio()) {
                        Audio audioToUser = chatMessage.getAudio();
                        audioToUser.setFile_oss_url(path);
                        chatMessage.setContent(JsonUtil.toJSONString(audioToUser));
                    } else if (chatMessage.isPrivateVideo()) {
                        Video videoToUser = chatMessage.getVideo();
                        videoToUser.setFile_oss_url(path);
                        chatMessage.setContent(JsonUtil.toJSONString(videoToUser));
                    }
                    sendMessage(chatMessage);
                }
            }
        }, null);
    }

    /**
     * Only error 0 clears the blacking flag. The server's reason is shown as a toast in both
     * cases.
     */
    public void unblockUser() {
        chatApi.unblockUser(userId, new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP result) {
                if (handleProtocol(result, true)) {
                    if (result.getError() == 0) {
                        user.setBlacking(false);
                        view.showToast(result.getError_reason());
                    } else {
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }

    public boolean isSystemChat() {
        return 1 == userId;
    }

    /**
     * Only buttons that carry a tip popup can match, and the first one whose type equals key is
     * returned.
     */
    public DialogButton findDialogButton(String key) {
        if (abilities == null) return null;
        List<DialogButton> dialogButtons = abilities.getDialog();
        if (dialogButtons != null) {
            for (DialogButton dialogButton : dialogButtons) {
                if (dialogButton.getTip_popup() != null && TextUtils.equals(key, dialogButton.getType())) {
                    return dialogButton;
                }
            }
        }
        return null;
    }

    /**
     * A dialog button that carries a tip popup (the caller sets error code -2) shows the popup;
     * otherwise, or when direct, the request of the button's type goes through.
     */
    public void handleDialogButton(DialogButton button, boolean direct) {
        if (!direct && button.getTip_popup() != null) {
            getRouter().getRouter().showTipPopup(button.getTip_popup());
        } else {
            // The button type is passed as the second argument of forwardUserCard.
            forwardUserCard(button.getType());
        }
    }

    /**
     * Nothing happens until the peer is loaded. The current following flag decides between
     * unfollow and follow.
     */
    public void toggleFollow() {
        if (this.user == null) {
            return;
        }
        if (this.user.isFollowing()) {
            unfollowUser();
        } else {
            followUser();
        }

    }

    /**
     * This queries the database for all of the peer's image messages, not just the ones loaded in
     * memory.
     */
    public List<ChatMsgDM> getAllImageMessages() {
        return ChatMsgDM.getAllImageMessagesByUserId(userId);
    }

    /**
     * This does nothing until the peer is loaded. The peer and the given string go to the call
     * API's startCall.
     */
    public void forwardUserCard(String destUserIds) {
        if (user == null) {
            return;
        }
        ApiFactory.getCallApi().startCall(user, destUserIds);
    }


    @Override
    public void release() {
        super.release();
        // 退出聊天 取消订阅
        ChatMessageDispatcher.getInstance().unsubscribe(ChatPresenter.class);
        // Because resetChat refreshes the list only when notify is false, passing true clears
        // state without a view refresh.
        resetChat(true);
    }

    /**
     * 获取对话能力
     */
    public void loadAbilities(final boolean forceUpdate) {
        // This needs a loaded peer. forceUpdate is only passed on to the view together with the
        // result.
        if (user == null) return;
        chatApi.getAbilities(user.getId(), "dialog", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP result) {
                if (handleProtocol(result, true)) {
                    if (result.isSuccess()) {
                        abilities = result;
                        view.showAbilities(result, forceUpdate);
                    }
                }
            }
        });
    }

    public void clearUnreadCount() {
        // This reads a fresh row rather than the chatSummary field, and resets the count only when
        // it is above 0.
        ChatListDM chatSummary = ChatListDM.findByUserId(userId);
        if (chatSummary != null && chatSummary.getUnReadCount() > 0) {
            chatSummary.resetUnReadCount();
        }
    }

    public void sendImage(String file, String size) {
        sendMedia(file, size, false);
    }

    /**
     * A negative or out-of-range position, or a null list, gives null.
     */
    public ChatMsgDM getMessage(int position) {
        if (messages == null) {
            return null;
        }
        return (position >= 0) && (position < messages.size()) ? messages.get(position) : null;
    }

    public ChatListDM getChatSummary() {
        return this.chatSummary;
    }

    /**
     * A null chat means a local recall, with a fixed notice text and the current time. Otherwise
     * the server's text, action and time are used. In both cases the original content and type are
     * kept inside the Recall JSON before the type becomes 1 and the change is stored.
     */
    public final void applyRecall(ChatMsgDM message, Chat chat) {
        if (chat == null) {
            message.setContent(JsonUtil.toJSONString(new Recall("您撤回了一条消息", message.getContent(), message.getType())));
            message.setAction("recall");
            message.setCreated_at(System.currentTimeMillis());
        } else {
            message.setContent(JsonUtil.toJSONString(new Recall(chat.getContent(), message.getContent(), message.getType())));
            message.setAction(chat.getAction());
            message.setCreated_at(chat.getCreated_at());
        }
        message.setType(1);
        message.update();
    }

    /**
     * This goes through the direct send API as type 1, without a local message.
     */
    public void sendNotice(String content) {
        this.sendTextByType(1, content);
    }

    /**
     * Nothing is sent. The content is opened as a url through the data store.
     */
    public void sendRemoteNotice(String content) {
        getDataStore().openUrl(content);
    }

    /**
     * Playback is stopped and "chat"-tagged notifications are cancelled before the state is
     * cleared under the lock. The pending lists are emptied, not set to null. userId is 0 by the
     * time it is registered as the current chat user.
     */
    public void resetChat(boolean notify) {
        MediaPlayerManager.getInstance().stop();
        // 取消通知
        ChatNotifier.getInstance().cancelByTag("chat");
        lock.lock();
        lastMessage = null;
        minCreateAt = 0;
        minLocalId = 0;
        userId = 0;
        chatSummary = null;
        user = null;
        lastReportAt = 0;
        if (pendingMedia != null) {
            pendingMedia.clear();
        }
        if (pendingIds != null) {
            pendingIds.clear();
        }
        if (messages != null) {
            messages.clear();
        }
        if (!notify) {
            view.refreshMessages(false, true);
        }
        ChatListDM.setCurrentChatUserId(userId);
        lock.unlock();
    }

    /**
     * This returns the shared synchronized list itself. As with any Collections.synchronizedList,
     * a caller must synchronize on it while iterating.
     */
    public List<ChatMsgDM> getMessages() {
        return messages;
    }

    public void showMessageMenu(View view, int position) {
        this.view.showMenu(view, position);
    }

    /**
     * A report is skipped while the app is in the background, with no candidate, for a message not
     * newer than lastReportAt, for one already read, or for one sent by this user. With
     * lastReportAt at 1000, a candidate created at 900 is skipped.
     */
    public void reportReadStatus() {
        if (RuntimeData.getInstance().isBack()) {
            return;
        }
        if (lastMessage == null) {
            return;
        }
        if (lastMessage.getCreated_at() <= lastReportAt) {
            return;
        }
        if (lastMessage.stateIsRead()) {
            MLog.i(logTag, "已读消息 已经上报");
            return;
        }
        if (lastMessage.isSelfSend()) {
            MLog.i(logTag, "自己发送的不上报");
            return;
        }
        messageApi.reportRead(lastMessage.getId(), secretlySee, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                if (handleProtocol(result, false)) {
                    // lastMessage is read again when the reply arrives, so the time and status 3
                    // go to whichever message is the candidate then.
                    if (result.getError() == 0 && lastMessage != null) {
                        lastReportAt = lastMessage.getCreated_at();
                        lastMessage.setStatus(3);
                        lastMessage.update(false);
                    }
                }
            }
        });
    }

    /**
     * The list must not be empty, because sendMediaList reads its first element.
     */
    public void sendSelectedMedia(List<LocalMedia> images) {
        sendMediaList(images, false);
    }

    /**
     * A message without a receiver is marked failed in memory only and is not stored.
     */
    public final void sendMessage(final ChatMsgDM message) {
        if (message == null) {
            return;
        }
        // 接收者为空则判定本地发送失败
        if (message.getReceiver() == null) {
            message.setStatus(-1);
            if (view != null) {
                view.showToast("发送失败");
            }
            return;
        }
        // The message stays in MapUtil under its local id while the request is in flight. It is
        // removed when any reply arrives, success or failure.
        MapUtil.getInstance().put(message.getLocalId(), message);
        messageApi.saveChatMessage(message, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                // handleProtocol's result is not used here. The reply is checked directly below,
                // so a null reply counts as failure.
                handleProtocol(chat, false);
                if (null != message) {
                    MapUtil.getInstance().remove(message.getLocalId());
                }
                if (chat != null && chat.getError() == 0) {
                    secretlySee = false;
                    // On success the server's tag, status 1, time and id are copied onto the local
                    // message, and the server urls or game result are merged into its content.
                    message.setChat_tag(chat.getChat_tag());
                    message.setStatus(1);
                    message.setCreated_at(chat.getCreated_at());
                    MLog.i(logTag, "发送成功 创建时间:" + chat.getCreated_at());
                    if (!message.isRe_send()) {
                        message.setCreated_at(chat.getCreated_at());
                    }
                    message.setId(chat.getId());
                    if (message.isAudio()) {
                        Audio audio = message.getAudio();
                        audio.setAudio_url(chat.getAudio().getAudio_url());
                        message.setContent(JsonUtil.toJSONString(audio));
                    } else if (message.isImage() || message.isPrivateImage()) {
                        Image image = message.getImage();
                        Image imageChat = chat.getImage();
                        image.setPreview_url(imageChat.getPreview_url());
                        image.setBig_url(imageChat.getBig_url());
                        message.setContent(JsonUtil.toJSONString(image));
                    } else if (message.isPrivateVideo()) {
                        Video video = message.getVideo();
                        Video videoChat = chat.getVideo();
                        video.setVideo_url(videoChat.getVideo_url());
                        video.setPreview_url(videoChat.getPreview_url());
                        message.setContent(JsonUtil.toJSONString(video));
                    } else if (message.isGameFinger() || message.isGameDice()) {
                        Game game = message.getGame();
                        Game gameChat = chat.getGame();
                        game.setContent(gameChat.getContent());
                        game.setResult(gameChat.getResult());
                        message.setContent(JsonUtil.toJSONString(game));
                    }
                    // The account's diamond amount is set from the reply when diamond info exists.
                    if (getUser2() != null && getUser2().getDiamond_info() != null) {
                        getUser2().getDiamond_info().setAmount(chat.getDiamond());
                    }
                    // The receiver's chat-list row gets the red-packet flag and the user info from
                    // the reply.
                    if (chat.getReceiver() != null) {
                        ChatListDM.updateShowRedPacket(chat.getReceiver().getId(), chat.getShow_red_packet());
                        ChatListDM.updateUserInfoByChat(chat.getReceiver().getId(), chat);
                    }
                    if (view != null) view.onSendSuccess(chat);
                    message.update();
                    // Game messages skipped the early refresh in createAndSend and showed
                    // progress, so they refresh and hide it here.
                    if (view != null && (message.isGameDice() || message.isGameFinger())) {
                        view.refreshMessages(true, false);
                        view.hideProgress();
                    }
                    // Continues only when the reply's receiver id matches userId.
                    if (chat.getReceiver() != null && chat.getReceiver().getId() != userId) {
                        return;
                    }
                    // 单图片发送
                    if (message.isImage() || message.isPrivateImage()) {
                        // This continues an image batch. With 3 pending items and mediaIndex 0,
                        // item 1 is sent next, then item 2 after that succeeds. At index 2 (size -
                        // 1) the batch is cleared. A failed send does not advance.
                        if (pendingMedia != null && mediaIndex < pendingMedia.size() - 1) {
                            mediaIndex++;
                            String file = pendingMedia.get(mediaIndex).getPath();
                            sendImage(file, describeMedia(pendingMedia.get(mediaIndex)));
                        } else {
                            pendingMedia = null;
                            mediaIndex = 0;
                        }
                    }
                } else {
                    // On failure the message is stored as failed (-1), with the server time when a
                    // reply exists. A toast appears only for error_code -1.
                    message.setStatus(-1);
                    if (chat != null && message != null) {
                        message.setCreated_at(chat.getCreated_at());
                    }
                    if (view != null) {
                        view.refreshList();
                        if (message.isGameFinger() || message.isGameDice()) {
                            view.hideProgress();
                        }
                    }
                    if (chat != null && chat.getError_code() == -1 && view != null) {
                        view.showToast(chat.getError_reason());
                    }
                    message.update();
                }
            }
        });
    }

    public boolean isSpecialUserChat() {
        return 2 == userId;
    }

    /**
     * Banners are shown only when the list is non-empty. A successful reply with no banners still
     * shows the reason as a toast.
     */
    public void loadBanners() {
        ApiFactory.getConfigApi().getBannerList("chat_advertise", new RequestDataCallback<BannerListP>() {

            @Override
            public void dataCallback(BannerListP result) {
                if (handleProtocol(result, true)) {
                    if (result.isSuccess() && result.getBanners() != null && result.getBanners().size() > 0) {
                        view.showBanners(result.getBanners());
                    } else {
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }


    /**
     * The text and file are empty, so createAndSend builds the content from the type alone.
     */
    public void sendByType(int type) {
        sendContent(type, "", "", 0, "");
    }

    /**
     * Known dimensions give a string such as "1080X1920". If either dimension is 0, the size is
     * read from the file at the media path.
     */
    public final String describeMedia(LocalMedia media) {
        if (media.getWidth() != 0 && media.getHeight() != 0) {
            return media.getWidth() + "X" + media.getHeight();
        }
        return ImageUtil.getBitmapSize(media.getPath());
    }

    @Override
    public void onBatch(String tag, List batch) {
        // Every pushed item goes to the view first, even items for other chats. After that, only
        // items with groupId -userId continue.
        if (TextUtils.equals(tag, "chat")) {
            for (int i = 0; i < batch.size(); i++) {
                ChatMsgDM item = (ChatMsgDM) batch.get(i);
                // 其他活动展示
                view.onMessageReceived(item);
                // 不是本用户的 不处理
                if (item.getGroupId() != -userId) {
                    continue;
                }
                // 撤回消息 处理撤回
                if (item.isRecall()) {
                    handleRecall(item);
                    continue;
                }
                // 已读不做进一步处理
                if (item.isSee()) {
                    continue;
                }
                // 已读状态变更
                if (item.isRead()) {
                    markReadUpTo(item);
                    continue;
                }
                // 重发内容在本地都已添加
                if (item.isRe_send()) {
                    continue;
                }
                if (MLog.debug) {
                    MLog.d(logTag, "内容:" + item.getContent() + " 内容类型:" + item.getType());
                }
                // 如果是礼物铃声
                handleRingGift(item);
                lock.lock();
                // Items whose id is among the last 50 entries are not added again.
                if (item.getGroupId() == -userId && !containsRecentMessage(item.getId())) {
                    // When a typing placeholder is last, a self-sent item goes before it so that
                    // it stays last. An item from the peer replaces it and cancels the 1004
                    // timeout.
                    if (messages.size() > 0 && messages.get(messages.size() - 1).getInputState() == 1) {
                        if (item.isSelfSend()) {
                            messages.add(messages.size() - 1, item);
                        } else {
                            handler.removeMessages(1004);
                            messages.set(messages.size() - 1, item);
                        }
                    } else {
                        messages.add(item);
                    }
                    lastMessage = item;
                }
                lock.unlock();
            }
            // There is one refresh and one read-report attempt per batch, not one per item.
            view.refreshList();
            reportReadStatus();
        } else if (TextUtils.equals(tag, "interaction")) {
            // Only the first element of an interaction batch is read, and only when it concerns
            // the current peer.
            InterAction interAction = (InterAction) batch.get(0);
            if (interAction.getUser_id() != userId) {
                return;
            }
            if (interAction.isInputtStatus()) {
                if (interAction.getStatus() == 1) {
                    showTyping();
                } else {
                    clearTypingIndicator();
                }
            }
            view.onInteraction(interAction);
        }
    }

    /**
     * A non-null target sets read status 3 on every loaded message; the target itself is otherwise
     * unused. readPosition then becomes the last index of a self-sent audio, text, image or gift
     * message with read status 3 and status 1. Read items at 2 and 5 give 5. If none match,
     * readPosition is left as it was.
     */
    public final void markReadUpTo(ChatMsgDM target) {
        // 标记已读
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            try {
                ChatMsgDM chat = messages.get(i);
                if (target != null) chat.setRead_status(3);
                if (chat.isSelfSend() && (chat.isAudio() || chat.isText() || chat.isImage() || chat.isGift())) {
                    if (chat.getRead_status() == 3 && chat.getStatus() == 1) {
                        readPosition = i;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * If a placeholder is already last, only its 5-second timeout is restarted. Otherwise a new
     * placeholder from the peer is appended, which needs a loaded peer. The finally block releases
     * the lock on the early return too.
     */
    public void showTyping() {
        lock.lock();
        try {
            if (messages.size() > 0 && messages.get(messages.size() - 1).getInputState() == 1) {
                handler.removeMessages(1004);
                handler.sendEmptyMessageDelayed(1004, 5000l);
            } else {
                if (user == null) {
                    return;
                }
                ChatMsgDM inputStarting = new ChatMsgDM();
                inputStarting.setInputState(1);
                inputStarting.setStatus(0);
                inputStarting.setType(0);
                Content content = new Content();
                content.setContent("");
                inputStarting.setContent(JsonUtil.toJSONString(content));
                inputStarting.setGroupId(-userId);
                inputStarting.setSender_id(user.getId());
                inputStarting.setCreated_at(System.currentTimeMillis());
                inputStarting.setSender(user);
                inputStarting.setReceiver(getUser2());
                if (MLog.debug) {
                    MLog.d(logTag, "插入数据库前的chat：" + inputStarting.toString());
                }
                messages.add(inputStarting);
                view.refreshMessages(false, false);
                handler.sendEmptyMessageDelayed(1004, 5000l);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(e.getMessage());
        } finally {
            lock.unlock();
        }

    }

    /**
     * The text is sent directly with a null callback. Nothing is stored or shown locally.
     */
    public void sendTextByType(int type, String content) {
        messageApi.sendText(userId, type + "", content, null);
    }

    public void sendContent(int type, String content, String filePath, long audioTime, String size) {
        createAndSend(type, content, filePath, audioTime, size, "");
    }

    /**
     * Taps on avatars of senders 1 and 2, or on a missing message, are ignored.
     */
    public void onAvatarClick(int position) {
        ChatMsgDM message = getMessage(position);
        if (message == null) {
            return;
        }
        if (message.getSender_id() == 1 || message.getSender_id() == 2) {
            return;
        }
        view.showSenderProfile(position);
    }

    /**
     * Up to 10 ids from collectReportIds go into the report form, together with the peer id and
     * the "chat" scene.
     */
    public final void reportMessage(ChatMsgDM item) {
        String reportId = collectReportIds(item);
        HashMap<String, String> form = new HashMap<String, String>();
        form.put("scene", "chat");
        form.put("chat_ids", reportId);
        form.put("user_id", userId + "");
        UserForm userForm = new UserForm();
        userForm.setFrom("report_user");
        userForm.setUserid(userId);
        userForm.setForm(form);
        getRouter().getRouter().openReport(userForm);
    }

    /**
     * An empty list returns before the timeout is cancelled. Otherwise the timeout is cancelled,
     * and one second later the last entry is removed if it is still a placeholder. Exceptions are
     * swallowed.
     */
    public void clearTypingIndicator() {
        try {
            if (messages.size() <= 0) {
                return;
            }
            handler.removeMessages(1004);
            AppExecutors.getInstance().getMainExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        lock.lock();
                        if (messages.size() <= 0) {
                            return;
                        }
                        ChatMsgDM chatMessage = messages.get(messages.size() - 1);
                        // 最后一条是否为输入中
                        if (chatMessage.getInputState() == 1) {
                            messages.remove(messages.size() - 1);
                            view.refreshMessages(false, true);
                        }
                    } catch (Exception e) {

                    } finally {
                        lock.unlock();
                    }
                }
            }, 1000L);
        } catch (Exception e) {

        }


    }

    /**
     * 发送数据
     */
    public void createAndSend(int type, String text, String file, long audioTime, String size, String
            from) {
        // The lock covers only building and inserting the message. View updates, database work and
        // the network send happen after it is released.
        lock.lock();
        final ChatMsgDM message = new ChatMsgDM();
        message.setStatus(0);
        message.setType(type);
        message.setFrom(from);
        if (message.isText()) {
            Content content = new Content();
            content.setContent(text);
            message.setContent(JsonUtil.toJSONString(content));
        } else if (message.isImage() || message.isPrivateImage()) {
            Image image = new Image();
            image.setBig_url(file);
            image.setPreview_url(file);
            image.setLocal_url(file);
            image.setSize(size);
            message.setContent(JsonUtil.toJSONString(image));
        } else if (message.isAudio()) {
            Audio audio = new Audio();
            audio.setAudio_url(file);
            // Milliseconds become whole seconds with a minimum of 1: 2500 gives 2, and 800 or 1000
            // give 1.
            audio.setDuration(audioTime > 1000 ? audioTime / 1000 : 1);
            message.setContent(JsonUtil.toJSONString(audio));
        } else if (message.isPrivateVideo()) {
            Video video = new Video();
            video.setVideo_url(file);
            video.setPreview_url("file://video" + file);//文件视频缩略图
            video.setDuration(audioTime > 1000 ? audioTime / 1000 : 1);
            message.setContent(JsonUtil.toJSONString(video));
        }
        // Game content is set after the type-specific branches and overwrites any content they
        // set.
        if (message.isGameFinger()) {
            Game game = new Game();
            game.setContent("猜拳");
            message.setContent(JsonUtil.toJSONString(game));
        } else if (message.isGameDice()) {
            Game game = new Game();
            game.setContent("骰子");
            message.setContent(JsonUtil.toJSONString(game));
        }
        message.setGroupId(-userId);
        message.setSender_id(getUser2().getId());
        message.setCreated_at(System.currentTimeMillis());
        message.setSender(getUser2());
        message.setReceiver(user);
        if (MLog.debug)
            MLog.d(logTag, "插入数据库前的chat：" + message.toString());
        // A new message goes before a trailing typing placeholder, so the placeholder stays last.
        if (messages.size() > 0 && messages.get(messages.size() - 1).getInputState() == 1) {
            messages.add(messages.size() - 1, message);
        } else {
            messages.add(message);
        }
        lock.unlock();
        view.onMessageAdded();
        if (!message.isGameDice() && !message.isGameFinger()) {
            view.refreshMessages(true, false);
        }
        // 用户为空则不发送
        if (user == null) {
            return;
        }
        // create runs before the upload or send, and getLocalId is read afterwards for the cursor
        // and for the in-flight map in sendMessage.
        message.create(); // 建立本地索引
        // 首条消息，更新本地游标
        if (messages != null && messages.size() == 1) {
            MLog.i(logTag, "getLocalId:" + message.getLocalId());
            minLocalId = message.getLocalId();
            minCreateAt = message.getCreated_at();
        }
        if (message.isImage() || message.isPrivateImage()
                || message.isAudio() || message.isPrivateVideo()) {
            uploadMedia(message);
        } else {
            if (message.isGameDice() || message.isGameFinger()) {
                view.showProgress(R.string.loading, false, true);
            }
            sendMessage(message);
        }
    }

    public void blockUser() {
        chatApi.blockUser(userId, new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP result) {
                if (handleProtocol(result, true)) {
                    if (result.getError() == 0) {
                        user.setBlacking(true);
                        view.showToast(result.getError_reason());
                    } else {
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * If the status is unchanged, nothing happens. Otherwise four fields are copied from the
     * reply, written back into the message content as JSON, stored and redrawn.
     */
    public void updateRedPacket(RedPacket packet, int position) {
        RedPacket redPacket = getMessage(position).getRedPacket();
        if (redPacket.getStatus() == packet.getStatus()) {
            return;
        }
        redPacket.setStatus(packet.getStatus());
        redPacket.setStatus_text(packet.getStatus_text());
        redPacket.setDescription(packet.getDescription());
        redPacket.setNow_at(packet.getNow_at());
        getMessage(position).setContent(JsonUtil.toJSONString(redPacket));
        getMessage(position).update(false);
        view.refreshItem(position);
    }


    public User getCurrentUser() {
        return this.user;
    }

    /** The logged-in user, whose avatar goes on the messages sent from here. */
    public User getUser() {
        return com.app.model.BaseRuntimeData.getInstance().getUser();
    }

    /**
     * A tap on a message body: an unopened red packet from the other user is opened, any other
     * red packet shows its page.
     */
    public void onMessageClick(View view, int position) {
        ChatMsgDM message = getMessage(position);
        if (message == null) {
            return;
        }
        if (message.isRedPacket() && message.getRedPacket() != null) {
            RedPacket packet = message.getRedPacket();
            // A red packet from the other user with status 0 is opened. Any other red packet opens
            // its client_url, and nothing happens when that url is empty.
            if (packet.getStatus() == 0 && !message.isSelfSend()) {
                openRedPacket(position);
            } else if (!TextUtils.isEmpty(packet.getClient_url())) {
                getDataStore().openUrl(packet.getClient_url());
            }
        } else {
            this.view.onMessageClick(view, position);
        }
    }

    public void onDynamicPublished(final UserDynamic dynamic) {
        if (dynamic == null) {
            return;
        }
        // The dynamic's id is looked up as a message id in the database, so each dynamic is added
        // once.
        ChatMsgDM chatInDb = ChatMsgDM.dbOperator().findFirstBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder qb) {
                qb.where(ChatMsgDMDao.Properties.Id.eq(dynamic.getId()));
            }
        });
        if (chatInDb != null) {
            MLog.i(logTag, "动态已存在，不再添加");
            return;
        }
        // A text notice is added first, then a type 17 message that carries the dynamic as JSON
        // and its click url as action. Both are stored locally only and refreshed once at the end.
        addLocalTextMessage("对方发布了动态");
        ChatMsgDM message = new ChatMsgDM();
        message.setId(dynamic.getId());
        message.setAction(dynamic.getClick_url());
        message.setContent(JsonUtil.toJSONString(dynamic));
        message.setStatus(1);
        message.setType(17);
        message.setCreated_at(System.currentTimeMillis());
        message.setGroupId(-userId);
        message.setSender_id(getUser2().getId());
        message.setSender(getUser2());
        message.setReceiver(user);
        message.setRead_status(3);
        message.create();
        messages.add(message);
        view.refreshList();
    }

    public void unfollowUser() {
        this.chatApi.unfollow(userId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (handleProtocol(baseProtocol, true)) {
                    view.showToast(baseProtocol.getError_reason());
                    if (baseProtocol.getError() == 0) {
                        ChatPresenter.this.user.setFollowing(false);
                        view.onUnfollowed();
                    } else {
                        view.showToast(baseProtocol.getError_reason());
                    }
                }
            }
        });
    }

    public void sendTextMessage(String text) {
        this.sendTextByType(0, text);
    }

    public void dismissInput() {
        view.dismissInput();
    }

    @Override
    public BaseView getView() {
        return view;
    }


    /**
     * Sends only the first item. For images, sendMessage sends the rest one by one after
     * each success.
     */
    public void sendMediaList(List<LocalMedia> medias, boolean isVideo) {
        // The list must not be empty. It replaces any batch in progress and restarts at index 0.
        pendingMedia = medias;
        mediaIndex = 0;
        LocalMedia media = pendingMedia.get(mediaIndex);
        String size = describeMedia(media);
        if (isVideo) {
            sendMedia(media.getPath(), size, true);
        } else {
            sendMedia(media.getPath(), size, false);
        }
    }

    public void toggleTop(ChatListDM dm) {
        if (dm == null) {
            return;
        }
        // A row with status 1 is unpinned, and any other status is pinned.
        if (dm.getStatus() == 1) {
            dm.setToTop(false);
            view.showToast("取消置顶成功");
        } else {
            dm.setToTop(true);
            view.showToast("置顶成功");
        }
    }

    public void setChatUser(int userId) {
        // The order matters: buildExtensions reads the new userId, the id is then registered as
        // the current chat, and the unread count is cleared for it.
        this.userId = userId;
        buildExtensions();
        MLog.i(logTag, "当前聊天用户：" + userId);
        ChatListDM.setCurrentChatUserId(this.userId);
        clearUnreadCount();
    }

    @Override
    public void onTick(int seconds) {

    }

    /**
     * Handler() with no arguments binds to the Looper of the constructing thread, so the presenter
     * must be built on a thread that has one.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Removing queued 1001 messages first merges repeated refresh requests into
                    // this one.
                    handler.removeMessages(1001);
                    view.refreshList();
                    break;
                case 1004:
                    // This is the 5-second typing timeout scheduled by showTyping.
                    clearTypingIndicator();
                    break;
                default:
                    break;
            }
        }

    };
}
