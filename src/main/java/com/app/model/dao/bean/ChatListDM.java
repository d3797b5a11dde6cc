package com.app.model.dao.bean;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.dao.DbModel;
import com.app.model.dao.DbOperator;
import com.app.model.dao.QueryBuilderCallback;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ChatDMListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.User;
import com.app.util.JsonUtil;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * One row of the chat list, stored in table CHAT_LIST_DM with one row per group id (the negated
 * peer id; -3 is the family chat, -4 the family tourist chat). Everything about the peer that has
 * no column of its own (sex, age, remark, noble, city, family ...) is kept as ExtInfo JSON in ext.
 * The rows shown by the chat list are cached in memory page by page, pinned rows (status 1) first,
 * then newest first.
 */
@Entity
public class ChatListDM extends DbModel {

    public static final String TAG = "chatlist";

    public static final int ASSISTANT_USER_ID = 1;
    public static final int SERVICE_USER_ID = 2;
    public static final int FAMILY_USER_ID = 3;
    public static final int FAMILY_TOURIST_USER_ID = 4;

    public static final int PAGE_SIZE = 20;
    /** Unpinned user rows kept by crop. */
    public static final int CROP_KEEP_COUNT = 500;
    /** EventBus flag telling the chat list its data changed. */
    public static final int EVENT_LIST_CHANGED = 24;

    @Id(autoincrement = true)
    private Long localId;
    private String content;
    private boolean is_self_send;
    @Index
    private long updatedAt;
    @Index
    private String lastMsgId;
    @Index
    private int unReadCount;
    @Index
    private int msgType;
    @Index
    private int msgStatus;
    private String action;
    @Index(unique = true)
    private int groupId;
    private String name;
    private String avatar_url;
    private String ext;
    /** 1 when pinned to the top. */
    @Index
    private int status;

    @Transient
    private ExtInfo extInfo;
    @Transient
    private boolean select;

    private static DbOperator<ChatListDM> operator;
    private static final List<ChatListDM> cache = new ArrayList<>();
    private static volatile int currentChatUserId;
    private static volatile int totalUnReadCount;

    private static final Comparator<ChatListDM> ORDER = new Comparator<ChatListDM>() {
        @Override
        public int compare(ChatListDM a, ChatListDM b) {
            if (a.status != b.status) {
                return a.status == 1 ? -1 : (b.status == 1 ? 1 : 0);
            }
            return Long.compare(b.updatedAt, a.updatedAt);
        }
    };

    public ChatListDM() {
    }

    @Generated
    public ChatListDM(Long localId, String content, boolean is_self_send, long updatedAt, String lastMsgId,
                      int unReadCount, int msgType, int msgStatus, String action, int groupId, String name,
                      String avatar_url, String ext, int status) {
        this.localId = localId;
        this.content = content;
        this.is_self_send = is_self_send;
        this.updatedAt = updatedAt;
        this.lastMsgId = lastMsgId;
        this.unReadCount = unReadCount;
        this.msgType = msgType;
        this.msgStatus = msgStatus;
        this.action = action;
        this.groupId = groupId;
        this.name = name;
        this.avatar_url = avatar_url;
        this.ext = ext;
        this.status = status;
    }

    // ------------------------------------------------------------------ database

    public static synchronized DbOperator<ChatListDM> dbOperator() {
        if (operator == null) {
            operator = new DbOperator<>(ChatListDM.class);
        }
        return operator;
    }

    public static ChatListDM findByGroupId(final int groupId) {
        return dbOperator().findFirstBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatListDMDao.Properties.GroupId.eq(groupId));
            }
        });
    }

    public static ChatListDM findByUserId(int userId) {
        return findByGroupId(-userId);
    }

    public static ChatListDM getFamilyChatList() {
        return findByUserId(FAMILY_USER_ID);
    }

    public static ChatListDM getFamilyTourist() {
        return findByUserId(FAMILY_TOURIST_USER_ID);
    }

    /**
     * Removes the row of the user (or of the family list 3 / 4) from the database and the cache.
     */
    public static void deleteByUserId(int userId) {
        ChatListDM dm = findByUserId(userId);
        if (dm != null) {
            dm.delete();
        }
    }

    /**
     * The most recently updated user chat that has unread messages, or null.
     */
    public static ChatListDM findNewestListDm() {
        return dbOperator().findFirstBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatListDMDao.Properties.GroupId.lt(-FAMILY_TOURIST_USER_ID),
                        ChatListDMDao.Properties.UnReadCount.gt(0))
                        .orderDesc(ChatListDMDao.Properties.UpdatedAt);
            }
        });
    }

    private static List<ChatListDM> loadPage(final int offset, final int limit, final boolean onlyUsers) {
        return dbOperator().findBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                if (onlyUsers) {
                    queryBuilder.where(ChatListDMDao.Properties.GroupId.lt(-FAMILY_TOURIST_USER_ID));
                }
                queryBuilder.orderDesc(ChatListDMDao.Properties.Status, ChatListDMDao.Properties.UpdatedAt)
                        .offset(Math.max(offset, 0))
                        .limit(limit);
            }
        });
    }

    /**
     * Replaces the cache with the first page and recounts the unread total.
     */
    public static void firstPage() {
        List<ChatListDM> page = loadPage(0, PAGE_SIZE, false);
        synchronized (cache) {
            cache.clear();
            cache.addAll(page);
        }
        totalUnReadCount = queryUnreadCount();
        MLog.i(TAG, "firstPage size:" + page.size());
    }

    /**
     * Appends the next page to the cache. Returns whether any row was added.
     */
    public static boolean nextPage() {
        int offset = size();
        List<ChatListDM> page = loadPage(offset, PAGE_SIZE, false);
        if (page.isEmpty()) {
            return false;
        }
        synchronized (cache) {
            for (ChatListDM dm : page) {
                if (indexOfGroup(dm.groupId) < 0) {
                    cache.add(dm);
                }
            }
        }
        return true;
    }

    /**
     * Drops the cached rows from position index on.
     */
    public static void removeAfter(int index) {
        synchronized (cache) {
            if (index < 0) {
                index = 0;
            }
            while (cache.size() > index) {
                cache.remove(cache.size() - 1);
            }
        }
    }

    public static ChatListDM get(int position) {
        synchronized (cache) {
            if (position < 0 || position >= cache.size()) {
                return null;
            }
            return cache.get(position);
        }
    }

    public static int size() {
        synchronized (cache) {
            return cache.size();
        }
    }

    public static void clear() {
        synchronized (cache) {
            cache.clear();
        }
        totalUnReadCount = 0;
    }

    private static int indexOfGroup(int groupId) {
        for (int i = 0; i < cache.size(); i++) {
            if (cache.get(i).groupId == groupId) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the row into the cache in its sorted place (replacing the old copy of its group). */
    private static void putInCache(ChatListDM dm) {
        synchronized (cache) {
            int index = indexOfGroup(dm.groupId);
            if (index >= 0) {
                cache.remove(index);
            } else if (!cache.isEmpty() && cache.size() >= PAGE_SIZE
                    && ORDER.compare(dm, cache.get(cache.size() - 1)) > 0) {
                // Older than every loaded row: it comes with a later page.
                return;
            }
            cache.add(dm);
            Collections.sort(cache, ORDER);
        }
    }

    private static void removeFromCache(int groupId) {
        synchronized (cache) {
            int index = indexOfGroup(groupId);
            if (index >= 0) {
                cache.remove(index);
            }
        }
    }

    /**
     * A page of user chats (no family or system rows) for the page's current_page, handed to the
     * callback as a new ChatDMListP.
     */
    public static void firstPageOnlyUsers(ChatDMListP page, RequestDataCallback<ChatDMListP> callback) {
        if (page != null) {
            page.setCurrent_page(1);
        }
        loadUsersPage(page, callback);
    }

    public static void nextPageOnlyUsers(ChatDMListP page, RequestDataCallback<ChatDMListP> callback) {
        loadUsersPage(page, callback);
    }

    private static void loadUsersPage(ChatDMListP page, RequestDataCallback<ChatDMListP> callback) {
        int current = page == null || page.getCurrent_page() < 1 ? 1 : page.getCurrent_page();
        List<ChatListDM> users = loadPage((current - 1) * PAGE_SIZE, PAGE_SIZE, true);
        ChatDMListP result = new ChatDMListP();
        result.setCurrent_page(current);
        result.setTotal_page(users.size() < PAGE_SIZE ? current : current + 1);
        result.setChat_users(users);
        if (callback != null) {
            callback.dataCallback(result);
        }
    }

    /**
     * The peer as stored in the list row, or null when the user has no row.
     */
    public static User getChatUser(int userId) {
        ChatListDM dm = findByUserId(userId);
        if (dm == null) {
            return null;
        }
        ExtInfo info = dm.getExtInfo();
        User user = new User();
        user.setId(userId);
        user.setNickname(dm.getName());
        user.setAvatar_url(dm.getAvatar_url());
        user.setSex(info.getSex());
        user.setAge(info.getAge());
        user.setRemark(info.getRemark());
        user.setNoble_level(info.getNobleLevel());
        user.setChat_noble_icon_url(info.getChatNobleIconUrl());
        user.setCity_name(info.getCity_name());
        return user;
    }

    /**
     * Copies the user's profile into the user's row, if there is one.
     */
    public static void updateUserInfo(User user) {
        if (user == null) {
            return;
        }
        ChatListDM dm = findByUserId(user.getId());
        if (dm == null) {
            return;
        }
        dm.fillUser(user);
        dm.update();
    }

    /**
     * Copies what a server reply says about the chat (tag, noble icon) into the user's row.
     */
    public static void updateUserInfoByChat(int userId, Chat chat) {
        if (chat == null) {
            return;
        }
        ChatListDM dm = findByUserId(userId);
        if (dm == null) {
            return;
        }
        ExtInfo info = dm.getExtInfo();
        if (chat.getChat_tag() != null) {
            info.setChatTag(chat.getChat_tag());
        }
        if (!TextUtils.isEmpty(chat.getNoble_icon_url())) {
            info.setNobleIconUrl(chat.getNoble_icon_url());
        }
        dm.extInfoToJsonString();
        dm.update();
    }

    public static void updateShowRedPacket(int userId, int showRedPacket) {
        ChatListDM dm = findByUserId(userId);
        if (dm == null || dm.getExtInfo().getShowRedPacket() == showRedPacket) {
            return;
        }
        dm.getExtInfo().setShowRedPacket(showRedPacket);
        dm.extInfoToJsonString();
        dm.update();
    }

    /**
     * Makes the message the last one of its chat row, creating the row if needed. With
     * countUnread, a message from the peer of a chat that is not open raises the unread count (by
     * the message's batchUnReadCount when that is set).
     */
    public static synchronized void updateByMsg(ChatMsgDM msg, boolean countUnread) {
        if (msg == null || msg.getGroupId() == 0) {
            return;
        }
        ChatListDM dm = findByGroupId(msg.getGroupId());
        if (dm == null) {
            dm = new ChatListDM();
            dm.setGroupId(msg.getGroupId());
        }
        boolean selfSend = msg.isSelfSend();
        User peer = selfSend ? msg.getReceiver() : msg.getSender();
        if (peer != null && !dm.isFamily() && !dm.isFamilyTourist()) {
            dm.fillUser(peer);
        }
        if (dm.isFamily() || dm.isFamilyTourist()) {
            User sender = msg.getSender();
            if (sender != null) {
                dm.getExtInfo().setSendNickname(sender.getNickname());
            }
            if (msg.family != null) {
                dm.setNickName(msg.family.getName());
                dm.setAvatar_url(msg.family.getAvatar_url());
                dm.getExtInfo().setFamily_id(msg.family.getId());
            }
        }
        if (msg.getChat_tag() != null) {
            dm.getExtInfo().setChatTag(msg.getChat_tag());
        }
        dm.getExtInfo().setContent_type(msg.getContent_type());
        dm.extInfoToJsonString();
        dm.setContent(summaryOf(msg));
        dm.setIs_self_send(selfSend);
        dm.setLastMsgId(msg.getId());
        dm.setMsgType(msg.getType());
        dm.setMsgStatus(msg.getStatus());
        dm.setAction(msg.getAction());
        if (msg.getCreated_at() > dm.getUpdatedAt()) {
            dm.setUpdatedAt(msg.getCreated_at());
        }
        if (countUnread && !selfSend && Math.abs(currentChatUserId) != dm.getUserId()) {
            int add = msg.batchUnReadCount > 0 ? msg.batchUnReadCount : 1;
            dm.setUnReadCount(dm.getUnReadCount() + add);
            updateTotalUnreadCount(dm, add, false);
        }
        dm.update();
        EventBus.getDefault().post(EVENT_LIST_CHANGED);
    }

    /** The text the list shows for a message. */
    public static String summaryOf(ChatMsgDM msg) {
        if (msg.isRecall()) {
            return msg.getRecall().getContent();
        }
        if (msg.isText() || msg.isTip() || msg.isTextGift() || msg.isTextGiftcupid() || msg.isCupid()) {
            return msg.getTextContent();
        }
        if (msg.isImage()) {
            return "[图片]";
        }
        if (msg.isPrivateImage()) {
            return "[私密照片]";
        }
        if (msg.isAudio()) {
            return "[语音]";
        }
        if (msg.isPrivateVideo()) {
            return "[私密视频]";
        }
        if (msg.isGift()) {
            return "[礼物]";
        }
        if (msg.isRedPacket()) {
            return "[红包]";
        }
        if (msg.isDialogVideo()) {
            return "[视频通话]";
        }
        if (msg.isDialogAudio() || msg.isCall()) {
            return "[语音通话]";
        }
        if (msg.isGameFinger()) {
            return "[猜拳]";
        }
        if (msg.isGameDice()) {
            return "[骰子]";
        }
        if (msg.isDynamic()) {
            return "[动态]";
        }
        String text = msg.getTextContent();
        return TextUtils.isEmpty(text) ? "[消息]" : text;
    }

    public static int getCurrentChatUserId() {
        return currentChatUserId;
    }

    public static void setCurrentChatUserId(int userId) {
        currentChatUserId = userId;
    }

    /** The unread total kept for the badge. */
    public static int getTotalUnReadCount() {
        return totalUnReadCount;
    }

    /**
     * Moves the kept unread total by delta (never below 0); with notify the chat list is told.
     */
    public static void updateTotalUnreadCount(ChatListDM dm, int delta, boolean notify) {
        int total = totalUnReadCount + delta;
        totalUnReadCount = Math.max(total, 0);
        if (notify) {
            EventBus.getDefault().post(EVENT_LIST_CHANGED);
        }
    }

    /** The unread total as stored now. */
    public static int getChatUnreadCount() {
        int count = queryUnreadCount();
        totalUnReadCount = count;
        return count;
    }

    private static int queryUnreadCount() {
        Cursor cursor = null;
        try {
            cursor = dbOperator().getDao().getDatabase().rawQuery(
                    "SELECT SUM(\"" + ChatListDMDao.Properties.UnReadCount.columnName + "\") FROM \""
                            + ChatListDMDao.TABLENAME + "\"", null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            MLog.e(TAG, "unread count failed: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Keeps the CROP_KEEP_COUNT newest unpinned user rows and deletes older ones.
     */
    public static void crop() {
        List<ChatListDM> old = dbOperator().findBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatListDMDao.Properties.GroupId.lt(-FAMILY_TOURIST_USER_ID),
                        ChatListDMDao.Properties.Status.notEq(1))
                        .orderDesc(ChatListDMDao.Properties.UpdatedAt)
                        .offset(CROP_KEEP_COUNT)
                        .limit(Integer.MAX_VALUE);
            }
        });
        if (!old.isEmpty()) {
            MLog.i(TAG, "crop delete " + old.size());
            dbOperator().delete(old);
            for (ChatListDM dm : old) {
                removeFromCache(dm.groupId);
            }
        }
    }

    public static void loadCache() {
        firstPage();
    }

    @Override
    public void create() {
        dbOperator().create(this);
        putInCache(this);
    }

    /**
     * Writes the row back; a row not stored yet takes the key of its group's row or is inserted.
     */
    @Override
    public void update() {
        if (localId == null) {
            ChatListDM stored = findByGroupId(groupId);
            if (stored != null && stored != this) {
                localId = stored.getLocalId();
            }
        }
        if (localId == null) {
            dbOperator().create(this);
        } else {
            dbOperator().update(this);
        }
        putInCache(this);
    }

    @Override
    public void delete() {
        if (unReadCount > 0) {
            updateTotalUnreadCount(this, -unReadCount, false);
        }
        dbOperator().delete(this);
        removeFromCache(groupId);
    }

    public void resetUnReadCount() {
        if (unReadCount > 0) {
            updateTotalUnreadCount(this, -unReadCount, true);
        }
        unReadCount = 0;
        update();
    }

    /** Sets the @-mention count and clears the unread count. */
    public void resetAtCount(int atCount) {
        getExtInfo().setAtCount(atCount);
        extInfoToJsonString();
        resetUnReadCount();
    }

    public void setToTop(boolean top) {
        status = top ? 1 : 0;
        update();
    }

    private void fillUser(User user) {
        if (!TextUtils.isEmpty(user.getNickname())) {
            name = user.getNickname();
        }
        if (!TextUtils.isEmpty(user.getAvatar_url())) {
            avatar_url = user.getAvatar_url();
        }
        ExtInfo info = getExtInfo();
        info.setSex(user.getSex());
        info.setAge(user.getAge());
        if (user.getRemark() != null) {
            info.setRemark(user.getRemark());
        }
        info.setNobleLevel(user.getNoble_level());
        info.setChatNobleIconUrl(user.getChat_noble_icon_url());
        if (!TextUtils.isEmpty(user.getCity_name())) {
            info.setCity_name(user.getCity_name());
        }
        extInfoToJsonString();
    }

    // ------------------------------------------------------------------ ext

    /** The parsed ext JSON; never null. */
    @JSONField(serialize = false)
    public ExtInfo getExtInfo() {
        if (extInfo == null) {
            if (!TextUtils.isEmpty(ext)) {
                try {
                    extInfo = JsonUtil.parseObject(ext.trim(), ExtInfo.class);
                } catch (Exception e) {
                    MLog.e(TAG, "parse ext failed: " + e.getMessage());
                }
            }
            if (extInfo == null) {
                extInfo = new ExtInfo();
            }
        }
        return extInfo;
    }

    /** Writes the ExtInfo back into ext. */
    public void extInfoToJsonString() {
        ext = JsonUtil.toJSONString(getExtInfo());
    }

    // ------------------------------------------------------------------ state

    /** The peer id (or 3 / 4 for the family lists). */
    public int getUserId() {
        return -groupId;
    }

    public boolean isFamily() {
        return groupId == -FAMILY_USER_ID;
    }

    public boolean isFamilyTourist() {
        return groupId == -FAMILY_TOURIST_USER_ID;
    }

    public boolean isService() {
        return groupId == -SERVICE_USER_ID;
    }

    public boolean isAssistant() {
        return groupId == -ASSISTANT_USER_ID;
    }

    public boolean isAudio() {
        return msgType == ChatMsgDM.TYPE_AUDIO;
    }

    public boolean isGift() {
        return msgType == ChatMsgDM.TYPE_GIFT;
    }

    public boolean isRedPacket() {
        return msgType == ChatMsgDM.TYPE_RED_PACKET;
    }

    public boolean isTextGift() {
        return msgType == ChatMsgDM.TYPE_TEXT_GIFT;
    }

    public boolean isTextGiftCupid() {
        return msgType == ChatMsgDM.TYPE_TEXT_GIFT_CUPID;
    }

    public boolean isTypePrivate() {
        return msgType == ChatMsgDM.TYPE_PRIVATE_IMAGE || msgType == ChatMsgDM.TYPE_PRIVATE_VIDEO;
    }

    public boolean isMissCall() {
        return msgType == ChatMsgDM.TYPE_CALL;
    }

    public boolean isRewardMoney() {
        return TextUtils.equals(action, "reward_money");
    }

    /** Family rows show the sender's nickname before messages of others. */
    public boolean canAddNickName() {
        return (isFamily() || isFamilyTourist()) && !is_self_send && msgType != ChatMsgDM.TYPE_TIP
                && !TextUtils.isEmpty(getExtInfo().getSendNickname());
    }

    public String getShowName() {
        String remark = getExtInfo().getRemark();
        return TextUtils.isEmpty(remark) ? name : remark;
    }

    /** Unread count text; above 99 shows "99+". */
    public String getShowCount() {
        return unReadCount > 99 ? "99+" : String.valueOf(unReadCount);
    }

    public String getLastContent() {
        return content;
    }

    public int getSex() {
        return getExtInfo().getSex();
    }

    public String getAge() {
        return getExtInfo().getAge();
    }

    public void setRemark(String remark) {
        getExtInfo().setRemark(remark);
        extInfoToJsonString();
    }

    public void setNickName(String nickName) {
        this.name = nickName;
    }

    public void setLevel(Level level) {
        getExtInfo().setLevel_info(level);
        extInfoToJsonString();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    // ------------------------------------------------------------------ fields

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getIs_self_send() {
        return is_self_send;
    }

    public void setIs_self_send(boolean is_self_send) {
        this.is_self_send = is_self_send;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
        this.extInfo = null;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
