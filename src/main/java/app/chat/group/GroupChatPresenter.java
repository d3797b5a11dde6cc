/*
 * Runs one group chat screen. It keeps the loaded message list, a queue of incoming messages
 * waiting for the view, and an id index that catches duplicate pushes and finds messages to
 * recall. History pages come through historyCallback and are put in front of chats, which moves
 * every remembered mention and red-packet position down. Live pushes come through onBatch, are
 * checked against chatById, queued in pendingChats and handed to the view by throttledFlush or the
 * 350 ms timer. Outgoing messages are built by composeAndSend, indexed under a local id, uploaded
 * first when they carry a local file, then posted by sendToServer, which copies the server's id
 * back. setGroup has to come first, because sending and paging read group without a null check.
 */
package app.chat.group;

import app.api.ApiFactory;
import app.api.GroupChatApi;
import app.api.RedPacketApi;
import app.base.BasePresenter2;
import app.chat.ui.ChatViewUtil;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.thread.AppExecutors;
import app.mvp.BaseView;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import download.DownloadCallback;

import media.AudioFile;
import com.app.util.JsonUtil;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Forbidden;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.Recall;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;
import com.app.model.BaseRuntimeData;
import com.app.util.DownloadUtil;
import com.app.util.FileUtil;
import com.app.util.ImageUtil;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import osb.yzxo.pnckmh.R;

import com.app.model.ChatExtension;

public class GroupChatPresenter extends BasePresenter2 implements BatchObserver {
    /**
     * Messages in the list, oldest first. History pages are inserted at index 0, so position 0
     * holds the earliest loaded message, and loadHistory pages from its id.
     */
    public List<Chat> chats;
    /**
     * Recall pushes that arrived while paused. setPaused(false) applies them in arrival order and
     * then empties the list.
     */
    public List<Chat> pendingRecallChats = new ArrayList<Chat>();
    /**
     * Known messages keyed by server id. A local send that is not yet confirmed is keyed by its
     * local id as a string instead. registerChat reads it to spot duplicate pushes, and
     * handleRecall reads it to find the recalled message.
     */
    public HashMap<String, Chat> chatById;
    public GroupChatApi chatApi;

    public GroupChat group;
    /**
     * Incoming and confirmed messages waiting for the view. notifyPendingToView passes this list
     * to view.showPending without emptying it; clearPending and clearSession empty it.
     */
    public List<Chat> pendingChats;
    /**
     * Counted last in getTotalCount and returned by getPendingChats; cleared with the other lists.
     */
    public List<Chat> localChats;
    public List<ChatExtension> extensions;
    public RedPacketApi redPacketApi;
    public GroupChatView view;
    /**
     * The last history page received. A null chat list in it marks the next page as the first of a
     * fresh load, and reloadHistory sets it that way. A null or empty list makes loadHistory stop
     * paging.
     */
    public GroupChatMessageListP chatListResponse;
    /**
     * Ids of messages that mention the current user, mapped to list positions. Entries keep
     * insertion order, so getFirstMentionPosition returns the entry added earliest, not the lowest
     * position.
     */
    public LinkedHashMap<String, Integer> mentionPositions;
    /**
     * Index into selectedMedia of the image now being sent; sendToServer moves it forward after
     * each image reply.
     */
    public int mediaIndex = 0;
    /**
     * While true, onBatch holds recall pushes in pendingRecallChats instead of applying them.
     */
    public boolean paused = false;
    /**
     * Set by onResume and cleared by onPause. While true, group gift animations and pushes on the
     * "chat" channel are skipped.
     */
    public boolean typing = false;

    /**
     * Preference key made of group id, a fixed infix and user id. For group 12 and user 7 it is
     * "12GroupRedLastChat7". saveLastReadTime writes under it.
     */
    public String lastRedKey;
    /**
     * Created time of the last message listed when the user last saved a read time. On a fresh
     * history load, only mentions newer than this are remembered.
     */
    public long lastRedTime;
    /**
     * Time in ms of the last flush or gate reset; throttledFlush and the timer both read and write
     * it.
     */
    public long lastFlushTime = 0;
    /**
     * The pinned message the view shows, or null for none; updateTopChat sets it and topHandler
     * delivers it.
     */
    public Chat topChat;
    /**
     * Images picked for one batch send. They are sent one at a time: each image reply in
     * sendToServer starts the next one.
     */
    public List<LocalMedia> selectedMedia;
    /**
     * Permission data from loadAbilities; it stays null until a successful reply arrives.
     */
    public AbilitiesP abilities;

    /**
     * Taken around list and index changes by the flush timer, onBatch, addPendingChat,
     * registerChat and clearSession. Callers outside this class can reach it through getListLock.
     */
    public ReentrantLock listLock = new ReentrantLock();

    @SuppressLint("HandlerLeak")
    public final Handler topHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002 && view != null) {
                view.updateTopChat(topChat);
            }
        }
    };
    /**
     * Gate for throttledFlush. Each flush it makes closes the gate; throttledFlush reopens it
     * after more than 1500 ms, or setCanFlush sets it directly.
     */
    public boolean canFlush = true;

    /** Hands the pending chats to the view every 350 ms while the chat is open (release stops it). */
    public final Timer flushTimer = new Timer("group-chat-flush", true);

    /**
     * Starts the flush timer and subscribes this presenter to six dispatcher channels: group,
     * group_chats, gift, red, chat and television. Every batch comes back through onBatch. release
     * cancels the timer and all of these subscriptions.
     */
    public GroupChatPresenter(GroupChatView viewDeal) {
        // Every 350 ms the pending chats go to the view, so a chat that throttledFlush held back
        // within its 500 ms window shows without waiting for a later chat.
        flushTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        final double now = System.currentTimeMillis();
                        // A tick is skipped when a flush happened less than 350 ms ago. The tick
                        // calls notifyPendingToView directly and ignores canFlush, so it still
                        // delivers while the throttledFlush gate is closed.
                        if (now - lastFlushTime >= 350) {
                            lastFlushTime = System.currentTimeMillis();
                            listLock.lock();
                            try {
                                notifyPendingToView();
                            } finally {
                                listLock.unlock();
                            }
                        }
                    }
                });
            }
        }, 350, 350);
        view = viewDeal;
        chats = new ArrayList<>();
        chatById = new HashMap<>();
        pendingChats = new ArrayList<>();
        localChats = new ArrayList<>();
        extensions = new ArrayList<>();
        chatListResponse = new GroupChatMessageListP();
        mentionPositions = new LinkedHashMap<>();
        chatApi = ApiFactory.getGroupChatApi();
        redPacketApi = ApiFactory.getRedPacketApi();

        new ArrayList<LocalMedia>();
        ChatMessageDispatcher.getInstance().subscribeRetained(GroupChatPresenter.class, "group", false, this);
        ChatMessageDispatcher.getInstance().subscribe(GroupChatPresenter.class, "group_chats", false, false, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(GroupChatPresenter.class, "gift", false, this);
        ChatMessageDispatcher.getInstance().subscribe(GroupChatPresenter.class, "red", false, false, this);
        ChatMessageDispatcher.getInstance().subscribe(GroupChatPresenter.class, "chat", false, false, this);
        ChatMessageDispatcher.getInstance().subscribe(GroupChatPresenter.class, "television", false, false, this);
    }

    /**
     * Handles each history page. The first page of a load replaces chats and may seed
     * mentionPositions. Each later page is put in front of the list, and the view is told a range
     * was inserted at index 0.
     */
    public RequestDataCallback<GroupChatMessageListP> historyCallback = new RequestDataCallback<GroupChatMessageListP>() {
        @Override
        public void dataCallback(GroupChatMessageListP chatListResponse) {
            // The loading flag is cleared and the view told the request finished before the
            // protocol check, so the spinner stops even on an error reply.
            loadingHistory = false;
            if (view != null) {
                view.requestDataFinish();
            }
            if (!handleProtocol(chatListResponse, true)) return;
            if (chatListResponse.getError() == 0) {
                boolean refresh = false;
                // A null chat list in the stored response means this page begins a fresh load, so
                // the old list is dropped.
                if (GroupChatPresenter.this.chatListResponse.getGroup_chats() == null) {
                    chats.clear();
                    refresh = true;
                }
                GroupChatPresenter.this.chatListResponse = chatListResponse;
                if (chatListResponse.getGroup_chats() != null) {
                    if (!refresh) {
                        // Putting pageSize items in front moves every remembered message down by
                        // that amount. With a 20-message page, a mention at position 3 becomes 23.
                        int pageSize = chatListResponse.getGroup_chats().size();
                        for (Map.Entry<String, Integer> entry : mentionPositions.entrySet())
                            entry.setValue(entry.getValue() + pageSize);
                        for (Map.Entry<String, Integer> entry : redPacketPositions.entrySet())
                            entry.setValue(entry.getValue() + pageSize);
                    }
                    chats.addAll(0, chatListResponse.getGroup_chats());
                    int position = 0;
                    // On a fresh load the list was just cleared, so the counter equals the list
                    // position. The size check runs on each step, so only the first matching
                    // mention is stored. If messages 4 and 9 both mention the user after
                    // lastRedTime, only 4 is kept.
                    for (Chat chat : chatListResponse.getGroup_chats()) {
                        // 获取@历史 包含自己
                        if (mentionPositions.size() == 0 && refresh
                                && chat.isTextMention() && chat.getCreated_at() > lastRedTime
                                && chat.isAtOwn(getUser2().getId())) {
                            mentionPositions.put(chat.getId(), position);
                        }

                        position++;
                    }
                    // The hint shows whenever any mention is remembered, including mentions added
                    // from pushes before this page.
                    if (mentionPositions.size() > 0) {
                        if (view != null) {
                            view.showMentionHint();
                        }
                    }
                }
                // A fresh load redraws the whole list with its empty state; a later page only
                // reports the inserted range.
                if (refresh) {
                    if (view != null) {
                        view.updateListState(chats.isEmpty(), true);
                    }
                } else {
                    if (chatListResponse.getGroup_chats() != null) {
                        if (null != view) {
                            view.notifyItemRangeInserted(0, chatListResponse.getGroup_chats().size());
                        }
                    }
                }
            } else {
                showError(chatListResponse.getError_reason());
            }
        }
    };
    /**
     * Red packet id mapped to the list position recorded when the packet was pushed, and moved by
     * history pages. updateRedPacket treats it only as a hint and drops the entry once that packet
     * has been updated.
     */
    public HashMap<String, Integer> redPacketPositions = new HashMap<>();

    /**
     * Out-of-range indexes are ignored. The message leaves the list first and then the id and
     * mention indexes.
     */
    public void removeChatAt(int index) {
        if (index < 0 || index >= chats.size()) return;
        removeChat(chats.remove(index));
    }

    public boolean isTyping() {
        return typing;
    }

    /**
     * Fetches the packet's current state from the server for the message at the position. On
     * success the item is updated and the view told; otherwise the server's reason is shown. A
     * position with no message does nothing.
     */
    public void openRedPacket(final int position) {
        final Chat chat = getChatAt(position);
        if (chat == null) return;
        redPacketApi.getRedPacket(String.valueOf(chat.getRedPacket().getId()), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(final RedPacket packet) {
                if (!handleProtocol(packet, true)) return;
                if (packet.isErrorNone() && view != null) {
                    updateRedPacketAt(packet, position);
                    view.onRedPacketOpened(packet, position);
                } else showError(packet.getError_reason());
            }
        });
    }

    public void recallChat(final Chat chat) {
        if (null == chat || null == group) return;
        // The group id is turned into a string by concatenation with an empty string.
        chatApi.recall(group.getId() + "", chat.getId(), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(final Chat c) {
                if (view != null) {
                    view.requestDataFinish();
                }
                if (!handleProtocol(c, false)) return;
                if (c.getError() == 0) {
                    // The reply's content is JSON. It is unwrapped to its plain text so that
                    // markRecalled stores that text as the tip.
                    c.setContent(c.getContentObject().getContent());
                    markRecalled(chat, c);
                    if (null != view) view.onRecallDone(chats.isEmpty());
                } else showError(c.getError_reason());
            }
        });
    }

    /**
     * Looks up the group with the invitation code. On success the router opens its chat screen;
     * otherwise the server's reason is shown as a toast.
     */
    public void loadGroup(String groupId, String invitationCode) {
        chatApi.getGroup(groupId, invitationCode, new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat group) {
                if (!handleProtocol(group, true)) return;
                if (group.isSuccess()) {
                    getRouter().getRouter().showGroupChat(group);
                } else view.showToast(group.getError_reason());
            }
        });
    }

    /**
     * The lock is held only for the add. throttledFlush runs after unlocking and decides whether
     * the view hears about the new message now.
     */
    public final void addPendingChat(Chat chat) {
        this.listLock.lock();
        pendingChats.add(chat);
        this.listLock.unlock();
        throttledFlush();
    }

    public GroupChat getGroup() {
        return group;
    }

    /**
     * Sets the group, loads the saved read time for this user and group, and rebuilds the
     * extension list. Sending, paging, reporting and recall all read group, so this must be called
     * before them.
     */
    public void setGroup(GroupChat group) {
        this.group = group;
        this.lastRedKey = group.getId() + "GroupRedLastChat" + getUser2().getId();
        this.lastRedTime = SPManager.getInstance().getLong(this.lastRedKey);
        initExtensions();
    }

    /**
     * Returns the value of the mention added earliest, or -1 when none is remembered.
     */
    public int getFirstMentionPosition() {
        if (mentionPositions == null || mentionPositions.size() == 0) return -1;

        Map.Entry<String, Integer> entry = this.mentionPositions.entrySet().iterator().next();
        if (entry != null) return entry.getValue();
        return -1;
    }

    public List<Chat> getChatItems() {
        return this.chats;
    }

    /**
     * Fire-and-forget: the server call gets no callback, and the local list is not changed here.
     */
    public void clearHistory() {
        if (group == null) return;
        chatApi.clearHistory(String.valueOf(group.getId()));
    }

    public void sendImage(String imgPath, String size) {
        sendMessageWithTop("image/normal", "", imgPath, 0, size, 0);
    }

    public final String stripTags(String html) {
        java.util.regex.Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher m_html = p_html.matcher(html);
        html = m_html.replaceAll(""); //过滤html标签
        return html.trim(); //返回文本字符串
    }

    /**
     * A past pin or the recall of the current pinned message clears topChat. A set-top message
     * pins itself, or clears the pin when its content is empty. Any other message returns without
     * scheduling an update.
     */
    public final void updateTopChat(Chat chat) {
        if (chat.isTopPast()) topChat = null;
        else if (chat.isRecall() && topChat != null
                && TextUtils.equals(chat.getAction_chat_id(), topChat.getId())) {
            topChat = null;
        } else if (chat.isSetTop()) {
            if (TextUtils.isEmpty(chat.getContent())) {
                topChat = null;
            } else {
                topChat = chat;
            }
        } else return;
        // Pending update already queued: it will read topChat when it runs, so the newest value
        // still reaches the view.
        if (topHandler.hasMessages(1002)) return;
        topHandler.sendEmptyMessageDelayed(1002, 500);
    }

    /**
     * Refreshes the listed message that carries this packet. Without a remembered position it
     * searches the list from the start. With one, it first checks that the position still holds
     * this packet, because inserts may have moved it, and searches only if not. The remembered
     * entry is removed once the update is done.
     */
    public void updateRedPacket(RedPacket packet) {
        if (!redPacketPositions.containsKey(String.valueOf(packet.getId()))) {
            int position = 0;
            for (Chat chat : chats) {
                if (chat.isRedPacket() && chat.getRedPacket().getId() == packet.getId()) {
                    updateRedPacketAt(packet, position);
                    return;
                }
                position++;
            }
            return;
        }

        int position = redPacketPositions.get(String.valueOf(packet.getId()));
        Chat positionChat = getChatAt(position);
        RedPacket redPacket = positionChat != null ? positionChat.getRedPacket() : null;
        if (redPacket != null && redPacket.getId() == packet.getId()) {
            updateRedPacketAt(packet, position);
            redPacketPositions.remove(String.valueOf(packet.getId()));
        } else {
            int index = 0;
            for (Chat chat : chats) {
                if (chat.isRedPacket() && chat.getRedPacket() != null
                        && chat.getRedPacket().getId() == packet.getId()) {
                    updateRedPacketAt(packet, index);
                    redPacketPositions.remove(String.valueOf(packet.getId()));
                    return;
                }
                index++;
            }
        }
    }

    /**
     * A non-empty ids string makes composeAndSend mark the message with the "mention" action.
     */
    public void sendMentionText(String text, int diamond, String ids) {
        sendMessage("text/normal", text, "", 0, "", diamond, ids);
    }

    /**
     * Drops the message from the id index, under both its server and local ids, and from the
     * mentions. It does not touch chats; callers remove it from the list themselves. When no
     * mention is left, the view refreshes its empty state.
     */
    public void removeChat(Chat chat) {
        if (chat != null) {
            chatById.remove(chat.getId());
            mentionPositions.remove(chat.getId());
            if (chat.getLocal_id() > 0) {
                chatById.remove(String.valueOf(chat.getLocal_id()));
            }
        }
        if (mentionPositions.size() < 1 && view != null)
            view.refreshEmptyState();
    }

    /**
     * Requests the page older than the earliest listed message. If the list is empty, a fresh load
     * starts instead. If the last page was null or empty, there is nothing older, so the request
     * just finishes.
     */
    public void loadHistory() {
        view.refreshEmptyState();
        if (chatListResponse.getGroup_chats() != null
                && chatListResponse.getGroup_chats().size() > 0) {
            if (chats != null && !chats.isEmpty()) {
                Chat earliestChat = chats.get(0);
                String offset = earliestChat != null ? earliestChat.getId() : "";
                loadingHistory = true;
                chatApi.fetchHistory(group.getId() + "", offset, historyCallback);
            } else {
                reloadHistory();
            }
        } else {
            view.requestDataFinish();
        }
    }

    /**
     * Synchronized on the presenter. The view receives the live pendingChats list; the list is not
     * emptied here.
     */
    public final synchronized void notifyPendingToView() {
        if (pendingChats.size() > 0 && view != null) {
            view.showPending(pendingChats);
        }
    }

    /**
     * Returns true when a message with this server id is already indexed, and the caller then
     * drops it. A message still indexed under its local id is moved to its server id. For example,
     * key "555" becomes "x9" when a message with id "x9" and local id 555 arrives.
     */
    public final boolean registerChat(Chat chat) {
        if (chat == null)
            return false;
        this.listLock.lock();
        boolean isDuplicate = chatById.get(chat.getId()) != null;
        if (!isDuplicate && chat.getLocal_id() > 0 && chatById.get(String.valueOf(chat.getLocal_id())) != null) {
            chatById.put(chat.getId(), chat);
            chatById.remove(String.valueOf(chat.getLocal_id()));
        }
        if (!isDuplicate)
            chatById.put(chat.getId(), chat);
        this.listLock.unlock();
        return isDuplicate;
    }

    /**
     * Builds the outgoing message and wraps its content in JSON according to type. It is given a
     * local id, indexed under it and shown at once. Then it is either uploaded or posted. Games
     * and pinned messages (top 1) are not queued here; sendToServer queues them after the server
     * confirms.
     */
    public void composeAndSend(String cntType, String text, String fileUrl,
                               long duration, String imgSize,
                               int top, String mentionIds, String imgId, String imgKeyword) {
        Chat chat = new Chat();
        chat.setTop(top);
        chat.setContent_type(cntType);
        if (!TextUtils.isEmpty(mentionIds)) {
            chat.setAction("mention");
        }
        chat.setMention_ids(mentionIds);
        if (chat.isText() || chat.isTextMention()) {
            Content content = new Content();
            content.setContent(text);
            chat.setContent(JsonUtil.toJSONString(content));
        } else if (chat.isImage()) {
            Image image = new Image();
            image.setBig_url(fileUrl);
            image.setPreview_url(fileUrl);
            image.setLocal_url(fileUrl);
            image.setSize(imgSize);
            // An emoticon id means the file already has a remote address, so that address is
            // stored as the uploaded one and no upload is needed.
            if (!TextUtils.isEmpty(imgId)) {
                image.setFile_oss_url(fileUrl);
                image.setContent(text);
            }
            image.setEmoticon_keyWord(imgKeyword);
            image.setEmoticonId(imgId);
            chat.setContent(JsonUtil.toJSONString(image));
        } else if (chat.isAudio()) {
            Audio audio = new Audio();
            audio.setAudio_url(fileUrl);
            // Converts ms to whole seconds, with 1 as the lowest value. 3500 gives 3, 800 gives 1,
            // and exactly 1000 also gives 1.
            audio.setDuration(duration > 1000 ? (duration / 1000) : 1);
            chat.setContent(JsonUtil.toJSONString(audio));
        }
        // A game message's content is replaced with a game body whatever the type branch above
        // wrote.
        if (chat.isGameFinger()) {
            Game game = new Game();
            game.setContent("猜拳");
            chat.setContent(JsonUtil.toJSONString(game));
        } else if (chat.isGameDice()) {
            Game game = new Game();
            game.setContent("骰子");
            chat.setContent(JsonUtil.toJSONString(game));
        }
        chat.setCreated_at(System.currentTimeMillis());
        chat.setSender(getUser2());
        chat.setGroup_id(group.getId());
        if (chat.getCreated_at() == 0) {
            chat.setCreated_at(System.currentTimeMillis());
        }
        // The local id is the current time in ms. It is also the id-index key until the server id
        // is known.
        chat.setLocal_id(System.currentTimeMillis());
        chatById.put(String.valueOf(chat.getLocal_id()), chat);
        if (!chat.isGameDice() && !chat.isGameFinger() && top != 1) {
            addPendingChat(chat);
        }
        view.onChatSent(chat);

        if (chat.isGameDice() || chat.isGameFinger()) {

        }

        // Images and audio without an emoticon id are uploaded first, and uploadMedia posts them
        // afterwards. Games show a blocking progress indicator, which sendToServer hides when the
        // reply arrives.
        if (chat.isImage() || chat.isAudio()) {
            if (TextUtils.isEmpty(imgId)) uploadMedia(chat);
            else sendToServer(chat);
        } else if (chat.isGameDice() || chat.isGameFinger()) {
            view.showProgress(R.string.loading, false, true);
            sendToServer(chat);
        } else sendToServer(chat);
    }

    public void onPause() {
        typing = false;
    }

    /**
     * Marks the screen as in use, which suppresses gift animations and pushes on the "chat"
     * channel, and refreshes the unread badge.
     */
    @Override
    public void onResume() {
        this.setInputType("text");
        typing = true;
        ChatMessageDispatcher.getInstance().refreshMessageBadge();
        super.onResume();
    }

    /**
     * Reports the chat's sender together with up to ten message ids ending at this chat. The
     * report form is passed to the router's report screen.
     */
    public final void reportChat(Chat chat) {
        String ids = collectMessageIds(chat);
        String ownerId = String.valueOf(chat.getSender().getId());
        String groupId = group.getId() + "";
        HashMap<String, String> form = new HashMap();
        form.put("scene", "group");
        form.put("chat_ids", ids);
        form.put("user_id", ownerId);
        form.put("scene_id", groupId);

        UserForm userForm = new UserForm();
        userForm.setUserid(chat.getSender().getId());
        userForm.setForm(form);
        getRouter().getRouter().openReport(userForm);
    }

    public final void showError(String text) {
        if (view != null) {
            view.showToast(text);
        }
    }

    public void setInputType(String type) {
        setInputMode(0, type);
    }

    /**
     * Gives the size as width, "X", height; for example, 1080 by 1920 becomes "1080X1920". If
     * either dimension is 0, the size is read from the file through ImageUtil.
     */
    public final String getMediaSize(LocalMedia media) {
        return media.getWidth() == 0 || media.getHeight() == 0
                ? ImageUtil.getBitmapSize(media.getPath()) :
                (media.getWidth() + "X" + media.getHeight());
    }

    public Map<String, Integer> getMentions() {
        return this.mentionPositions;
    }

    /**
     * Returns early when the status is unchanged. Otherwise the status, status text, description
     * and now time are copied in, the packet is written back into the message's JSON content, and
     * the item is redrawn.
     */
    public void updateRedPacketAt(RedPacket packet, int position) {
        RedPacket redPacket = getChatAt(position).getRedPacket();
        if (redPacket.getStatus() == packet.getStatus()) {
            return;
        }
        redPacket.setStatus(packet.getStatus());
        redPacket.setStatus_text(packet.getStatus_text());
        redPacket.setDescription(packet.getDescription());
        redPacket.setNow_at(packet.getNow_at());
        getChatAt(position).setContent(JsonUtil.toJSONString(redPacket));
        if (view != null) {
            view.notifyItemChanged(position);
        }
    }

    public void showUserInfo(User user) {
        if (view == null) return;
        view.showUserInfo(user);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Walks back from this chat toward the list start. Unrecalled tips and failed sends (status
     * -1) are skipped. Each id is put in front, so the result is oldest first. With position 5, a
     * tip at 4 and a normal message at 3, the result is "id3,id5". A chat not in the list gives
     * "".
     */
    public final String collectMessageIds(Chat gcm) {
        String ids = "";
        int itemTotal = 0;
        int num = chats.indexOf(gcm);
        for (int i = num; i >= 0; i--) {
            Chat object = chats.get(i);
            if (!object.isRecall() && object.isTip()) // 排除未撤回的tip消息
                continue;
            if (object.getStatus() == -1) // 排除消息未发送成功的
                continue;
            itemTotal++;
            if (itemTotal == 1) {
                ids = object.getId();
            } else {
                ids = object.getId() + "," + ids;
            }
            if (itemTotal == 10)
                break;
        }

        MLog.i("robin", "举报id:" + ids);
        return ids;
    }

    /** True while a page of history is being fetched. */
    public boolean loadingHistory;

    public boolean isLoadingHistory() {
        return loadingHistory;
    }

    /** Forgets the loaded conversation (chats, queues, mentions) before another group is shown. */
    public void clearSession() {
        listLock.lock();
        chats.clear();
        pendingChats.clear();
        localChats.clear();
        chatById.clear();
        mentionPositions.clear();
        listLock.unlock();
    }

    /**
     * Empties the queue without taking listLock.
     */
    public void clearPending() {
        pendingChats.clear();
    }

    /** Entry effects are the mount effects, which the user can switch off in the effect settings. */
    public boolean isEnterEffectDisabled() {
        User user = BaseRuntimeData.getInstance().getUser();
        return user != null && user.isMountSpecialEffectShieldingClose();
    }

    /**
     * The server's reason text is shown after every reply. Only on success is the diamond amount
     * updated from the reply.
     */
    public void muteMember(int userId) {
        if (group == null) return;
        chatApi.muteMember(String.valueOf(group.getId()), String.valueOf(userId), new RequestDataCallback<Forbidden>() {
            @Override
            public void dataCallback(Forbidden forbidden) {
                if (!handleProtocol(forbidden, true)) return;
                showError(forbidden.getError_reason());
                if (forbidden.isSuccess())
                    setDiamondAmount(forbidden.getDiamond());
            }
        });
    }

    public void kickMember(int userId) {
        if (group == null) return;
        chatApi.kickMember(String.valueOf(group.getId()), String.valueOf(userId), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                if (!handleProtocol(protocol, true)) return;
                showError(protocol.getError_reason());
            }
        });
    }

    /**
     * Stops the flush timer and all subscriptions, then empties the three lists. chatById and
     * mentionPositions are kept; clearSession clears those.
     */
    @Override
    public void release() {
        super.release();
        flushTimer.cancel();
        ChatMessageDispatcher.getInstance().unsubscribe(GroupChatPresenter.class);
        ChatMessageDispatcher.getInstance().refreshMessageBadge();
        chats.clear();
        pendingChats.clear();
        localChats.clear();
    }

    /**
     * On success the reply becomes abilities, which getAbility searches later; otherwise the
     * reason is shown.
     */
    public void loadAbilities() {
        if (group == null) return;
        ApiFactory.getUserApi().getAbilities(group.getId(),
                "group", new RequestDataCallback<AbilitiesP>() {
                    @Override
                    public void dataCallback(AbilitiesP abilitiesP) {
                        if (!handleProtocol(abilitiesP, true)) return;
                        if (abilitiesP.isSuccess())
                            abilities = abilitiesP;
                        else showError(abilitiesP.getError_reason());
                    }
                });
    }

    public void setInputMode(int mode, String data) {

    }

    /**
     * Remembers the whole selection and sends its first image; sendToServer sends the rest one by
     * one. The list must hold at least one item, because get(0) on an empty list throws.
     */
    public void sendMediaList(List<LocalMedia> list) {
        selectedMedia = list;
        mediaIndex = 0;
        LocalMedia media = list.get(mediaIndex);
        String imgSize = getMediaSize(media);
        sendImage(media.getPath(), imgSize);
    }

    /**
     * A null chat list marks the coming page as a fresh load, and an empty offset asks for the
     * newest page.
     */
    public void reloadHistory() {
        chatListResponse.setGroup_chats(null);
        loadingHistory = true;
        chatApi.fetchHistory(group.getId() + "", "", historyCallback);
    }

    public List<ChatExtension> getExtensions() {
        return extensions;
    }

    public final void throttledFlush() {
        final double now = System.currentTimeMillis();
        final double duration = now - lastFlushTime;
        // Flushes only when the gate is open, something is pending and at least 500 ms have passed
        // since the last flush. A call 300 ms after a flush does nothing and leaves the batch to
        // the constructor's flush timer.
        if (this.canFlush && pendingChats.size() > 0 && duration >= 500) {
            this.lastFlushTime = System.currentTimeMillis();
            this.canFlush = false;
            notifyPendingToView();
        } else {
            // With the gate closed, a call more than 1500 ms after the last flush only reopens the
            // gate and restarts the clock, without flushing. A call at least 500 ms later can then
            // flush.
            if (!this.canFlush && duration > 1500) {
                canFlush = true;
                lastFlushTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * On success the view receives the member's profile in this group; otherwise the reason is
     * shown.
     */
    public void loadUser(int userId) {
        if (group == null) return;
        chatApi.getUser(String.valueOf(group.getId()), String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (!handleProtocol(user, true)) return;
                if (user.isSuccess() && view != null) {
                    view.updateUser(user);
                } else
                    showError(user.getError_reason());
            }
        });
    }

    /**
     * Clears and refills the list with five fixed entries, in this order: red packet, camera,
     * image, guessing game, dice.
     */
    public void initExtensions() {
        extensions.clear();
        extensions.add(new ChatExtension("send_redpacket",
                R.mipmap.icon_extension_redpacket, R.string.send_redpacket));
        extensions.add(new ChatExtension("camera",
                R.mipmap.icon_extension_camera, R.string.take_photo));
        extensions.add(new ChatExtension("image",
                R.mipmap.icon_extension_image, R.string.image));
        extensions.add(new ChatExtension("guessing_game",
                R.mipmap.icon_guessing_game, R.string.guessing_game));
        extensions.add(new ChatExtension("dice",
                R.mipmap.icon_dice, R.string.dice));
    }

    public void showItemMenu(View srcView, int position) {
        if (view == null) return;
        view.onItemMenu(position, srcView);
    }

    public void showMemberAction(int userId, String invitationCode, String userName) {
        view.onMemberAction(userId, invitationCode, userName);
    }

    /**
     * Returns the first group ability whose type equals text. Returns null when abilities are not
     * loaded or nothing matches.
     */
    public GroupAbilitie getAbility(String text) {
        if (abilities == null) return null;
        List<GroupAbilitie> abilitieList = abilities.getGroups();
        if (abilitieList != null) {
            for (GroupAbilitie ability : abilitieList) {
                if (TextUtils.equals(text, ability.getType())) {
                    return ability;
                }
            }
        }
        return null;
    }

    /**
     * Marks the message as sending and redraws it. Image or audio with no uploaded address goes
     * through uploadMedia again; anything else is posted again.
     */
    public void resendChat(int position) {
        Chat chat = getChatAt(position);
        if (chat == null) return;
        chat.setStatus(0);
        if (view != null) {
            view.notifyItemChanged(position);
        }
        MLog.d("robin", "重发消息");
        if ((chat.isAudio() && TextUtils.isEmpty(chat.getAudio().getFile_oss_url()))
                || (chat.isImage() && TextUtils.isEmpty(chat.getImage().getFile_oss_url()))) {
            uploadMedia(chat);
        } else sendToServer(chat);
    }

    /**
     * Turns the message into a tip in place. The old content is kept inside the Recall body.
     * Without a server reply, a fixed own-recall text and the "recall" action are used; otherwise
     * the reply's text and action are used.
     */
    public final void markRecalled(Chat oldMsg, Chat recall) {
        if (recall == null) {
            Recall tip = new Recall("您撤回了一条消息",
                    oldMsg.getContent(), 1);
            oldMsg.setContent(JsonUtil.toJSONString(tip));
            oldMsg.setAction("recall");
        } else {
            Recall tip = new Recall(recall.getContent(),
                    oldMsg.getContent(), 1);
            oldMsg.setContent(JsonUtil.toJSONString(tip));
            oldMsg.setAction(recall.getAction());
        }
        oldMsg.setContent_type("tip/normal");
    }

    public void sendEmoticon(EmoticonImage emoticonImage) {
        sendEmoticonMessage("image/normal",
                emoticonImage.getContent(), emoticonImage.getFile_url(), 0,
                emoticonImage.getWidth() + "X" + emoticonImage.getHeight(), 0,
                emoticonImage.getId(), emoticonImage.getEmoticon_keyword());
    }

    /**
     * On success the message takes its status, time, sender, id and tag from the reply. Server
     * media addresses are merged into the local content, and the message is indexed under its
     * server id. On failure the status becomes -1. Either way the item is redrawn, game progress
     * is hidden, and a batch image send moves on to its next image.
     */
    public final void sendToServer(final Chat chat) {
        chatApi.sendChat(chat, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat sentText) {
                handleProtocol(sentText, true);
                if (sentText != null && sentText.getError() == 0) {
                    chat.setStatus(1);
                    chat.setCreated_at(sentText.getCreated_at());
                    chat.setSender(sentText.getSender());
                    chat.setId(sentText.getId());
                    chat.setTag(sentText.getTag());
                    if (chat.isAudio()) {
                        Audio localAudio = chat.getAudio();
                        localAudio.setAudio_url(sentText.getAudio().getAudio_url());
                        chat.setContent(JsonUtil.toJSONString(localAudio));
                    } else if (chat.isImage()) {
                        Image localImage = chat.getImage();
                        Image sendImage = sentText.getImage();
                        localImage.setPreview_url(sendImage.getPreview_url());
                        localImage.setBig_url(sendImage.getBig_url());
                        chat.setContent(JsonUtil.toJSONString(localImage));
                    } else if (chat.isGameFinger() || chat.isGameDice()) {
                        Game localChat = chat.getGame();
                        Game sendChat = sentText.getGame();
                        localChat.setContent(sendChat.getContent());
                        localChat.setResult(sendChat.getResult());
                        chat.setContent(JsonUtil.toJSONString(localChat));
                        // Games and pinned messages were not queued at compose time, so they are
                        // queued now, with the server's result.
                        addPendingChat(chat);
                    }
                    if (chat.getTop() == 1)
                        addPendingChat(chat);
                    // Moves the index entry from the local id to the server id, so a later push of
                    // the same message is seen as a duplicate.
                    registerChat(chat);
                    if (null != view) {
                        view.onChatUpdated(sentText);
                    }
                } else {
                    chat.setStatus(-1);
                    chat.setCreated_at(chat.getCreated_at());
                    if (sentText != null && sentText.getError_code() == -1)
                        showError(sentText.getError_reason());
                    if (view != null)
                        view.showSendError();
                }
                int position = chats.indexOf(chat);
                // Any listed item, including the first at position 0, is refreshed here.
                if (position >= 0 && view != null) {
                    view.notifyItemChanged(position);
                }
                if (chat.isGameDice() || chat.isGameFinger()) {
                    if (view != null) {
                        view.hideProgress();
                    }
                }
                if (chat.isImage()) {
                    // With three images selected, the reply for index 0 sends 1 and the reply for
                    // 1 sends 2. The reply for 2 resets both fields. The next image is sent
                    // whether or not the previous send succeeded.
                    if (selectedMedia != null && mediaIndex < selectedMedia.size() - 1) {
                        mediaIndex += 1;
                        sendImage(selectedMedia.get(mediaIndex).getPath(), getMediaSize(selectedMedia.get(mediaIndex)));
                    } else {
                        selectedMedia = null;
                        mediaIndex = 0;
                    }
                }
            }
        });
    }

    public void setInputHint(String text) {
        setInputMode(1, text);
    }

    public void sendAudio(String fileUrl, long duration) {
        sendMessageWithTop("audio/normal", "", fileUrl, duration, "", 0);
    }

    /** Voice links whose file is being downloaded by loadAudio. */
    public List<String> loadingAudios = new ArrayList<>();

    /** True when the voice file of the link is already in the download cache. */
    public boolean isAudioCached(String url) {
        java.io.File file = new java.io.File(FileUtil.getCacheFilePath(url));
        return file.isFile() && file.length() > 0;
    }

    /**
     * True while loadAudio has started a download for this link and its result has not yet come
     * back.
     */
    public boolean isDownloading(String url) {
        return loadingAudios.contains(url);
    }

    /** The cache path the voice file of the link is downloaded to. */
    public String getLocalPath(String url) {
        return FileUtil.getCacheFilePath(url);
    }

    /**
     * Downloads the voice file of the chat at the position into the cache; the view then hears
     * onLoadComplete or onLoadFailed for that position on the main thread.
     */
    public void loadAudio(final int position) {
        Chat chat = getChatAt(position);
        if (chat == null || chat.getAudio() == null) return;
        final String url = chat.getAudio().getAudio_url();
        // The link is removed again on the main thread when the download reports back, whether it
        // succeeded or failed.
        loadingAudios.add(url);
        DownloadUtil.load(url, new DownloadCallback() {
            @Override
            public void onResult(final String path, AudioFile audioFile) {
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadingAudios.remove(url);
                        if (view == null) return;
                        if (TextUtils.isEmpty(path)) view.onLoadFailed(position);
                        else view.onLoadComplete(position);
                    }
                });
            }
        });
    }

    /**
     * Returns null for any position the list cannot give, and logs it instead of throwing. Callers
     * rely on that null to skip bad positions.
     */
    public Chat getChatAt(int position) {
        try {
            return chats.get(position);
        } catch (Exception e) {
            MLog.e("morgan", e.getMessage());
            return null;
        }
    }

    /**
     * Handles each batch according to its channel. The gift, red and television channels use only
     * the first object of the batch.
     */
    @Override
    public void onBatch(String type, List objects) {
        if (TextUtils.equals(type, "group")) {
            for (int i = 0; i < objects.size(); i++) {
                MemberGroup member = (MemberGroup) objects.get(i);
                if (view != null) view.showGroupMember(member);
            }
        } else if (TextUtils.equals(type, "group_chats")) {
            if (group == null) return;
            this.listLock.lock();
            for (int i = 0; i < objects.size(); i++) {
                final Chat msg = (Chat) objects.get(i);
                // Messages for other groups are skipped. Each remaining message may change the pin
                // before it is filtered.
                if (msg.getGroup_id() != group.getId()) continue;
                updateTopChat(msg);
                if (msg.isRecall()) {
                    if (paused)
                        pendingRecallChats.add(msg);
                    else
                        handleRecall(msg);
                    continue;
                }
                // Messages with isTop set are not added to the queue, and registerChat drops
                // duplicates.
                if (!msg.isTop()) {
                    if (registerChat(msg)) continue;
                } else continue;

                pendingChats.add(msg);

                // 记住@自己的消息
                if (msg.isTextMention() && msg.isAtOwn(getUser2().getId())) {
                    // The position is the total count minus one. The message is already in
                    // pendingChats, so this is the index it will take at the end of the combined
                    // list.
                    mentionPositions.put(msg.getId(), getTotalCount() - 1);
                    if (mentionPositions.size() == 1 && view != null)
                        view.showMentionHint();
                }
                // 记住红包位置
                if (msg.isRedPacket()) {
                    redPacketPositions.put(String.valueOf(msg.getRedPacket().getId()), getTotalCount() - 1);
                }

            }
            // One flush attempt covers the whole batch, and the view is told the data changed once
            // after the lock is released.
            throttledFlush();
            this.listLock.unlock();
            final GroupChatView chatView = view;
            chatView.notifyDataChanged();
        } else if (TextUtils.equals(type, "gift")) {
            Gift gift = (Gift) objects.get(0);
            // A group gift animates only for this group, and only while the screen is not in use.
            if (gift.isGroupGift() && !this.typing && group != null && gift.getGroup_id() == group.getId()) {
                getDataStore().showGiftAnimation(gift);
            }
        } else if (TextUtils.equals(type, "red")) {
            RedPacket packet = (RedPacket) objects.get(0);
            if (packet.isUserRedPacket() && packet.isFromGroup())
                getDataStore().showRedPacket(packet);
        } else if (TextUtils.equals(type, "chat")) {
            // While the screen is in use, pushes on the "chat" channel are not passed to the view.
            if (this.typing) return;
            for (int i = 0; i < objects.size(); i++) {
                ChatMsgDM msg = (ChatMsgDM) objects.get(i);
                if (view == null) return;
                view.onChatMessage(msg);
            }
        } else if (TextUtils.equals(type, "television")) {
            Televisions televisions = (Televisions) objects.get(0);
            if (televisions != null) {
                view.showTelevision(televisions);
            }
        }
    }

    /**
     * Resuming first tries a flush and then applies every recall held while paused, in arrival
     * order.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            throttledFlush();
            for (Chat chat : pendingRecallChats) {
                handleRecall(chat);
            }
            pendingRecallChats.clear();
        }
    }

    /**
     * Finds the recalled message through its action_chat_id. A recall from another user always
     * turns the original into a tip. An own recall does that only when the original has a local
     * id; otherwise the push takes the original's content. Parsing errors are swallowed, leaving
     * the message as it was.
     */
    public final void handleRecall(Chat chat) {
        if (chat == null || !chat.isRecall()) return;
        Chat oldMsg = chatById.get(chat.getAction_chat_id());
        if (oldMsg == null) return;
        if (chat.getSender() == null || getUser2() == null || chat.getSender().getId() != getUser2().getId()) {
            try {
                chat.setContent(chat.getContentObject().getContent());
                markRecalled(oldMsg, chat);
                int position = chats.indexOf(oldMsg);
                if (position >= 0 && view != null) {
                    view.notifyItemChanged(position);
                }
            } catch (Exception e) {
            }
        } else {
            if (oldMsg.getLocal_id() > 0) {
                int position = chats.indexOf(oldMsg);
                try {
                    chat.setContent(chat.getContentObject().getContent());
                    markRecalled(oldMsg, chat);
                    if (position >= 0 && view != null) {
                        view.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                }
            } else {
                chat.setContent(oldMsg.getContent());
            }
        }
        if (view != null)
            view.notifyMentionsChanged();
        // A recalled mention of the user is forgotten; when none remain, the empty state is
        // refreshed.
        if (oldMsg.isTextMention() && mentionPositions.size() > 0 && oldMsg.isAtOwn(getUser2().getId())) {
            mentionPositions.remove(oldMsg.getId());
            if (mentionPositions.size() <= 0 && view != null)
                view.refreshEmptyState();
        }
    }

    /**
     * Sends with no emoticon id or keyword; the mention ids decide whether the message is marked
     * as a mention.
     */
    public void sendMessage(String contentType, String text, String imgPath,
                            long duration, String imgSize, int top, String mentionIds) {
        composeAndSend(contentType, text, imgPath, duration, imgSize, top, mentionIds, "", "");
    }

    public List<Chat> getPendingChats() {
        return this.localChats;
    }

    public void unmuteMember(int userId) {
        if (group == null) return;
        chatApi.unmuteMember(String.valueOf(group.getId()), String.valueOf(userId), new RequestDataCallback<Forbidden>() {
            @Override
            public void dataCallback(Forbidden forbidden) {
                if (!handleProtocol(forbidden, true)) return;
                showError(forbidden.getError_reason());
                if (forbidden.isSuccess())
                    setDiamondAmount(forbidden.getDiamond());
            }
        });
    }

    public void sendTextWithTop(String text, int top) {
        sendMessageWithTop("text/normal", text, "", 0, "", top);
    }

    public void sendEmoticonMessage(String contentType, String text, String fileUrl,
                                    long duration, String imgSize, int top, String imgId, String imgKeyword) {
        composeAndSend(contentType, text, fileUrl, duration, imgSize, top, "", imgId, imgKeyword);
    }

    /**
     * Uploads the message's local file and then posts it. The file is the image's big_url or the
     * audio's url. If there is no file, nothing happens and the status stays as it was.
     */
    public void uploadMedia(final Chat chat) {
        String file = "";
        if (chat.isImage()) {
            file = chat.getImage().getBig_url();
        } else if (chat.isAudio()) {
            file = chat.getAudio().getAudio_url();
        }
        if (TextUtils.isEmpty(file)) {
            return;
        }

        ApiFactory.getUploader().uploadFile(file, "chat",
                new DownloadCallback() {
                    @Override
                    public void onResult(String url, AudioFile result) {
                        // An empty address means the upload failed. The message is marked -1, and
                        // the toast is posted to the main thread.
                        if (TextUtils.isEmpty(url)) {
                            MLog.i("robin", "阿里云上传失败");
                            chat.setStatus(-1);
                            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    showError("上传失败");
                                }
                            });
                        } else {
                            MLog.i("robin", "阿里云文件1：" + url);
                            // The remote address goes into file_oss_url. The local address stays,
                            // so the item can still show the file from disk.
                            if (chat.isImage()) {
                                Image localImage = chat.getImage();
                                localImage.setFile_oss_url(url);
                                chat.setContent(JsonUtil.toJSONString(localImage));
                            } else if (chat.isAudio()) {
                                Audio localAudio = chat.getAudio();
                                localAudio.setFile_oss_url(url);
                                chat.setContent(JsonUtil.toJSONString(localAudio));
                            }
                            sendToServer(chat);
                        }
                    }
                }, null);
    }

    public void showUserCard(User user) {
        if (view == null) return;
        view.showUserProfile(user);
    }

    /**
     * Copy takes only text. Tags are stripped when the text is a mention or has mention ids. The
     * toast shows for any message type. Delete removes the message from the list and then from the
     * indexes.
     */
    public void onMenuAction(String action, Chat chat) {
        if (action.equals("recall")) {
            this.recallChat(chat);
        } else if (TextUtils.equals(action, "copy")) {
            if (chat.isText()) {
                if (chat.isTextMention() || !TextUtils.isEmpty(chat.getMention_ids())) {
                    ChatViewUtil.copyToClipboard(stripTags(chat.getContentObject().getContent()));
                } else {
                    ChatViewUtil.copyToClipboard(chat.getContentObject().getContent());
                }
            }
            if (view != null)
                view.showToast(R.string.copy_success);
        } else if (TextUtils.equals(action, "delete")) {
            chats.remove(chat);
            removeChat(chat);
        } else if (TextUtils.equals(action, "report")) {
            reportChat(chat);
        }
    }

    public ReentrantLock getListLock() {
        return this.listLock;
    }

    /**
     * Counts all three lists, so it can be larger than the number of items in chats.
     */
    public int getTotalCount() {
        return (chats != null ? chats.size() : 0) + (pendingChats != null ? pendingChats.size() : 0) + (localChats != null ? localChats.size() : 0);
    }

    /**
     * Position 0 always shows a time. Any other position shows one when it is more than five
     * minutes (300000 ms) after the message before it. For example, a gap of 400000 ms shows the
     * time, and a gap of 200000 ms does not.
     */
    public boolean shouldShowTime(int position) {
        Chat chat = getChatAt(position);
        return position == 0 || (chat != null && getChatAt(position - 1) != null
                && (chat.getCreated_at() - getChatAt(position - 1).getCreated_at() > 5 * 60 * 1000));
    }

    /**
     * Saves the created time of the last listed message. The next setGroup reads it back, so
     * mentions at or before that time are not flagged again.
     */
    public void saveLastReadTime() {
        if (chats.isEmpty()) return;
        Chat lastT = chats.get(chats.size() - 1);
        if (lastT == null) return;
        SPManager.getInstance().putLong(this.lastRedKey, lastT.getCreated_at());
    }

    @Override
    public BaseView getChatView() {
        return this.view;
    }

    public void showSendError(String text) {
        showError(text);
    }

    public void sendMessageWithTop(String contentType, String text, String imgPath,
                                   long duration, String imgSize, int top) {
        composeAndSend(contentType, text, imgPath, duration, imgSize, top, "", "", "");
    }

    /**
     * Sets the gate and runs throttledFlush on the disk I/O executor instead of the calling
     * thread.
     */
    public void setCanFlush(final boolean flush) {
        canFlush = flush;
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                throttledFlush();
            }
        });
    }

    @Override
    public void onTick(int tick) {

    }
}
