package com.app.model.dao.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.RuntimeData;
import com.app.model.dao.DbModel;
import com.app.model.dao.DbOperator;
import com.app.model.dao.QueryBuilderCallback;
import com.app.model.protocol.bean.ActivityNotify;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.CardLoveTree;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.ChatSimpleDialog;
import com.app.model.protocol.bean.ChatTag;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.ContentTips;
import com.app.model.protocol.bean.DataCard;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.InteractNormalBean;
import com.app.model.protocol.bean.Recall;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.model.protocol.bean.Video;
import com.app.util.JsonUtil;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * One chat message, stored in table CHAT_MSG_DM and also filled by fastjson from pushed
 * messages. A one-to-one chat uses the negated peer id as group id (peer 42 gives -42); the family
 * chat list uses -3 and the family tourist list -4. The server's content_type string is kept in
 * the int column TYPE (see initContentType); content holds the JSON body of that type.
 */
@Entity
public class ChatMsgDM extends DbModel {

    public static final String TAG = "ChatMsgDM";

    /** Page size of getUserMessages. */
    public static final int PAGE_SIZE = 20;
    /** Messages of the assistant chat kept by cropAssistant. */
    public static final int ASSISTANT_KEEP_COUNT = 200;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TIP = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_PRIVATE_IMAGE = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_PRIVATE_VIDEO = 5;
    public static final int TYPE_GIFT = 6;
    public static final int TYPE_RED_PACKET = 7;
    public static final int TYPE_DIALOG_VIDEO = 8;
    public static final int TYPE_DIALOG_AUDIO = 9;
    public static final int TYPE_CALL = 10;
    public static final int TYPE_CONTENT_TIP = 11;
    public static final int TYPE_TEXT_GIFT = 12;
    public static final int TYPE_TEXT_GIFT_CUPID = 13;
    public static final int TYPE_CUPID = 14;
    public static final int TYPE_GAME_FINGER = 15;
    public static final int TYPE_GAME_DICE = 16;
    public static final int TYPE_DYNAMIC = 17;
    public static final int TYPE_SIMPLE_DIALOG = 18;
    public static final int TYPE_CARD_PAIR = 19;
    public static final int TYPE_LOVE_TREE = 20;
    public static final int TYPE_ACTIVITY_NOTIFY = 21;
    public static final int TYPE_INTERACT_NORMAL = 22;
    public static final int TYPE_DATA_CARD = 30;

    /** content_type strings by type, index i of CONTENT_TYPES belongs to TYPES[i]. */
    private static final String[] CONTENT_TYPES = {
            "text/normal", "tip/normal", "image/normal", "image/private", "audio/normal",
            "video/private", "gift/normal", "red_packet/normal", "dialog/video", "dialog/audio",
            "dialog/call", "tip/content", "text/gift", "text/gift_cupid", "text/cupid",
            "game/finger", "game/dice", "dynamic/normal", "dialog/simple", "card/pair",
            "love_tree/normal", "activity/notify", "interact/normal", "card/data"};
    private static final int[] TYPES = {
            TYPE_TEXT, TYPE_TIP, TYPE_IMAGE, TYPE_PRIVATE_IMAGE, TYPE_AUDIO,
            TYPE_PRIVATE_VIDEO, TYPE_GIFT, TYPE_RED_PACKET, TYPE_DIALOG_VIDEO, TYPE_DIALOG_AUDIO,
            TYPE_CALL, TYPE_CONTENT_TIP, TYPE_TEXT_GIFT, TYPE_TEXT_GIFT_CUPID, TYPE_CUPID,
            TYPE_GAME_FINGER, TYPE_GAME_DICE, TYPE_DYNAMIC, TYPE_SIMPLE_DIALOG, TYPE_CARD_PAIR,
            TYPE_LOVE_TREE, TYPE_ACTIVITY_NOTIFY, TYPE_INTERACT_NORMAL, TYPE_DATA_CARD};

    /** Read status of a message the peer has read. */
    public static final int READ_STATUS_READ = 3;

    @Id(autoincrement = true)
    private Long localId;
    /** Server message id. */
    @Index
    private String id;
    @Index
    private int type;
    private String content;
    @Index
    private int groupId;
    private int sender_id;
    @Index
    private long created_at;
    /** 0 sending, 1 sent, 3 reported read, -1 failed. */
    private int status;
    private int read_status;
    private String action;
    private String action_chat_id;
    private String description;
    private String from;
    @Convert(converter = UserConverter.class, columnType = String.class)
    private User sender;
    @Convert(converter = UserConverter.class, columnType = String.class)
    private User receiver;

    @Transient
    private String content_type;
    @Transient
    private ChatTag chat_tag;
    /** 1 while this is the peer's typing indicator. */
    @Transient
    private int inputState;
    @Transient
    private boolean re_send;
    @Transient
    private boolean is_sound;
    @Transient
    private boolean is_vibration;
    @Transient
    private List<Gift> receiver_recommend_gifts;
    /** How many pushed messages this one stands for when folded into the chat list. */
    @Transient
    public int batchUnReadCount;
    /** The family a family push carries; its chat row keeps the family's id, name and picture. */
    @Transient
    public Family family;

    private static DbOperator<ChatMsgDM> operator;

    public ChatMsgDM() {
    }

    @Generated
    public ChatMsgDM(Long localId, String id, int type, String content, int groupId, int sender_id,
                     long created_at, int status, int read_status, String action, String action_chat_id,
                     String description, String from, User sender, User receiver) {
        this.localId = localId;
        this.id = id;
        this.type = type;
        this.content = content;
        this.groupId = groupId;
        this.sender_id = sender_id;
        this.created_at = created_at;
        this.status = status;
        this.read_status = read_status;
        this.action = action;
        this.action_chat_id = action_chat_id;
        this.description = description;
        this.from = from;
        this.sender = sender;
        this.receiver = receiver;
    }

    /**
     * Copies a server chat; the caller sets the group id.
     */
    public ChatMsgDM(Chat chat) {
        this.id = chat.getId();
        this.content_type = chat.getContent_type();
        initContentType();
        this.content = chat.getContent();
        this.created_at = chat.getCreated_at();
        this.status = chat.getStatus();
        this.action = chat.getAction();
        this.action_chat_id = chat.getAction_chat_id();
        this.description = chat.getDescription();
        this.from = chat.getFrom();
        this.sender = chat.getSender();
        this.receiver = chat.getReceiver();
        this.chat_tag = chat.getChat_tag();
        this.family = chat.getFamily();
        if (sender != null) {
            this.sender_id = sender.getId();
        }
    }

    // ------------------------------------------------------------------ database

    public static synchronized DbOperator<ChatMsgDM> dbOperator() {
        if (operator == null) {
            operator = new DbOperator<>(ChatMsgDM.class);
        }
        return operator;
    }

    /**
     * A page of the chat with the user, oldest first: the PAGE_SIZE messages before the newest
     * {@code offset} ones.
     */
    public static List<ChatMsgDM> getUserMessages(final int userId, final int offset) {
        List<ChatMsgDM> list = dbOperator().findBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatMsgDMDao.Properties.GroupId.eq(-userId))
                        .orderDesc(ChatMsgDMDao.Properties.Created_at, ChatMsgDMDao.Properties.LocalId)
                        .offset(Math.max(offset, 0))
                        .limit(PAGE_SIZE);
            }
        });
        List<ChatMsgDM> result = new ArrayList<>(list);
        Collections.reverse(result);
        return result;
    }

    /**
     * The image messages of the chat with the user created at or after minCreatedAt, oldest first.
     */
    public static List<ChatMsgDM> findRecentImagesByUserId(final int userId, final long minCreatedAt) {
        return dbOperator().findBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatMsgDMDao.Properties.GroupId.eq(-userId),
                        ChatMsgDMDao.Properties.Type.in(TYPE_IMAGE, TYPE_PRIVATE_IMAGE),
                        ChatMsgDMDao.Properties.Created_at.ge(minCreatedAt))
                        .orderAsc(ChatMsgDMDao.Properties.Created_at, ChatMsgDMDao.Properties.LocalId);
            }
        });
    }

    /**
     * Every image message of the chat with the user, oldest first.
     */
    public static List<ChatMsgDM> getAllImageMessagesByUserId(final int userId) {
        return dbOperator().findBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatMsgDMDao.Properties.GroupId.eq(-userId),
                        ChatMsgDMDao.Properties.Type.in(TYPE_IMAGE, TYPE_PRIVATE_IMAGE))
                        .orderAsc(ChatMsgDMDao.Properties.Created_at, ChatMsgDMDao.Properties.LocalId);
            }
        });
    }

    /**
     * Up to limit messages of one type in the chat with the user. With before, the ones created
     * before time, newest first; otherwise the ones created after time, oldest first.
     */
    public static List<ChatMsgDM> getMsgsByType(final int userId, final int type, final long time,
                                                final int limit, final boolean before) {
        return dbOperator().findBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                if (before) {
                    queryBuilder.where(ChatMsgDMDao.Properties.GroupId.eq(-userId),
                            ChatMsgDMDao.Properties.Type.eq(type),
                            ChatMsgDMDao.Properties.Created_at.lt(time))
                            .orderDesc(ChatMsgDMDao.Properties.Created_at, ChatMsgDMDao.Properties.LocalId);
                } else {
                    queryBuilder.where(ChatMsgDMDao.Properties.GroupId.eq(-userId),
                            ChatMsgDMDao.Properties.Type.eq(type),
                            ChatMsgDMDao.Properties.Created_at.gt(time))
                            .orderAsc(ChatMsgDMDao.Properties.Created_at, ChatMsgDMDao.Properties.LocalId);
                }
                queryBuilder.limit(limit);
            }
        });
    }

    /**
     * The stored message with this server id, or null.
     */
    public static ChatMsgDM findFirstById(final String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return dbOperator().findFirstBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatMsgDMDao.Properties.Id.eq(id));
            }
        });
    }

    /**
     * Keeps only the newest ASSISTANT_KEEP_COUNT messages of the assistant chat.
     */
    public static void cropAssistant() {
        List<ChatMsgDM> old = dbOperator().findBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatMsgDMDao.Properties.GroupId.eq(-ChatListDM.ASSISTANT_USER_ID))
                        .orderDesc(ChatMsgDMDao.Properties.Created_at, ChatMsgDMDao.Properties.LocalId)
                        .offset(ASSISTANT_KEEP_COUNT)
                        .limit(Integer.MAX_VALUE);
            }
        });
        if (!old.isEmpty()) {
            MLog.i(TAG, "cropAssistant delete " + old.size());
            dbOperator().delete(old);
        }
    }

    /**
     * Builds the session (and with it the table) so the first chat opens without that delay.
     */
    public static void loadCache() {
        long count = dbOperator().count(null);
        MLog.i(TAG, "loadCache messages:" + count);
    }

    /**
     * Marks every message sent by the current user in the group as read by the peer.
     */
    public static void markGroupRead(final int groupId) {
        final int self = currentUserId();
        List<ChatMsgDM> list = dbOperator().findBy(new QueryBuilderCallback() {
            @Override
            public void setWhereOrOrder(QueryBuilder queryBuilder) {
                queryBuilder.where(ChatMsgDMDao.Properties.GroupId.eq(groupId),
                        ChatMsgDMDao.Properties.Sender_id.eq(self),
                        ChatMsgDMDao.Properties.Read_status.notEq(READ_STATUS_READ));
            }
        });
        for (ChatMsgDM dm : list) {
            dm.setRead_status(READ_STATUS_READ);
        }
        dbOperator().update(list);
    }

    @Override
    public void create() {
        dbOperator().create(this);
        if (!isTip() && !isDataCard() && inputState != 1) {
            ChatListDM.updateByMsg(this, false);
        }
    }

    @Override
    public void update() {
        update(true);
    }

    /**
     * Writes the message back (inserting it if it was never stored). With updateChatList the chat
     * list row follows when this is its last message.
     */
    public void update(boolean updateChatList) {
        if (localId == null && !TextUtils.isEmpty(id)) {
            ChatMsgDM stored = findFirstById(id);
            if (stored != null && stored != this) {
                localId = stored.getLocalId();
            }
        }
        if (localId == null) {
            dbOperator().create(this);
        } else {
            dbOperator().update(this);
        }
        if (updateChatList) {
            ChatListDM chat = ChatListDM.findByGroupId(groupId);
            if (chat != null && (TextUtils.equals(chat.getLastMsgId(), id) || created_at >= chat.getUpdatedAt())) {
                ChatListDM.updateByMsg(this, false);
            }
        }
    }

    @Override
    public void delete() {
        dbOperator().delete(this);
    }

    /**
     * Fills what a pushed message leaves out before it is stored: the int type, the sender id, the
     * group id (the negated peer id) and the creation time.
     */
    public void beforeCreate() {
        initContentType();
        if (sender != null) {
            sender_id = sender.getId();
        }
        if (groupId == 0) {
            User peer = isSelfSend() ? receiver : sender;
            if (peer != null) {
                groupId = -peer.getId();
            }
        }
        if (created_at == 0) {
            created_at = System.currentTimeMillis();
        }
    }

    /**
     * Applies a pushed message to the stored data. Returns whether the message itself is to be
     * inserted: receipts (read, see) and recalls only change stored rows, and a message already
     * stored is not inserted again. A stored giveback message (second pass) refreshes its chat
     * list row.
     */
    public boolean process() {
        if (isGiveback() && localId != null) {
            ChatListDM.updateByMsg(this, false);
            return false;
        }
        if (isRead()) {
            markGroupRead(groupId);
            return false;
        }
        if (isSee()) {
            return false;
        }
        if (isRecall()) {
            ChatMsgDM old = findFirstById(action_chat_id);
            if (old != null) {
                old.setContent(JsonUtil.toJSONString(new Recall(getTextContent(), old.getContent(), old.getType())));
                old.setAction(action);
                old.setType(TYPE_TIP);
                old.update(false);
                ChatListDM chat = ChatListDM.findByGroupId(old.getGroupId());
                if (chat != null && TextUtils.equals(chat.getLastMsgId(), old.getId())) {
                    ChatListDM.updateByMsg(old, false);
                }
            }
            return false;
        }
        if (!TextUtils.isEmpty(id) && findFirstById(id) != null) {
            return false;
        }
        ChatListDM.updateByMsg(this, true);
        return true;
    }

    /**
     * Sets type from content_type; unknown content types are shown as tips.
     */
    public void initContentType() {
        if (TextUtils.isEmpty(content_type)) {
            return;
        }
        for (int i = 0; i < CONTENT_TYPES.length; i++) {
            if (TextUtils.equals(CONTENT_TYPES[i], content_type)) {
                type = TYPES[i];
                return;
            }
        }
        type = TYPE_TIP;
    }

    public static String contentTypeOf(int type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == type) {
                return CONTENT_TYPES[i];
            }
        }
        return CONTENT_TYPES[1];
    }

    public static int currentUserId() {
        try {
            String userId = RuntimeData.getInstance().getUserId();
            return TextUtils.isEmpty(userId) ? 0 : Integer.parseInt(userId);
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ state

    public boolean isSelfSend() {
        return sender_id != 0 && sender_id == currentUserId();
    }

    /** Recall is allowed within two minutes of created_at. */
    public boolean canRecall() {
        return System.currentTimeMillis() - created_at < 2 * 60 * 1000;
    }

    public boolean stateIsRead() {
        return read_status == READ_STATUS_READ || status == 3;
    }

    public boolean isNormalUser() {
        return sender_id != ChatListDM.ASSISTANT_USER_ID && sender_id != ChatListDM.SERVICE_USER_ID;
    }

    public boolean isNormalMessage() {
        return !isRead() && !isSee() && !isRecall() && !isGiveback() && !isTip();
    }

    public boolean isText() {
        return type == TYPE_TEXT;
    }

    public boolean isTip() {
        return type == TYPE_TIP;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isPrivateImage() {
        return type == TYPE_PRIVATE_IMAGE;
    }

    public boolean isAudio() {
        return type == TYPE_AUDIO;
    }

    public boolean isPrivateVideo() {
        return type == TYPE_PRIVATE_VIDEO;
    }

    public boolean isGift() {
        return type == TYPE_GIFT;
    }

    public boolean isRedPacket() {
        return type == TYPE_RED_PACKET;
    }

    public boolean isDialogVideo() {
        return type == TYPE_DIALOG_VIDEO;
    }

    public boolean isDialogAudio() {
        return type == TYPE_DIALOG_AUDIO;
    }

    public boolean isCall() {
        return type == TYPE_CALL;
    }

    public boolean isContentTip() {
        return type == TYPE_CONTENT_TIP;
    }

    public boolean isTextGift() {
        return type == TYPE_TEXT_GIFT;
    }

    public boolean isTextGiftcupid() {
        return type == TYPE_TEXT_GIFT_CUPID;
    }

    public boolean isCupid() {
        return type == TYPE_CUPID;
    }

    public boolean isGameFinger() {
        return type == TYPE_GAME_FINGER;
    }

    public boolean isGameDice() {
        return type == TYPE_GAME_DICE;
    }

    public boolean isDynamic() {
        return type == TYPE_DYNAMIC;
    }

    public boolean isSimpleDialog() {
        return type == TYPE_SIMPLE_DIALOG;
    }

    public boolean isCardPair() {
        return type == TYPE_CARD_PAIR;
    }

    public boolean isLoveTree() {
        return type == TYPE_LOVE_TREE;
    }

    public boolean isActivityNotify() {
        return type == TYPE_ACTIVITY_NOTIFY;
    }

    public boolean isInteractNormal() {
        return type == TYPE_INTERACT_NORMAL;
    }

    public boolean isDataCard() {
        return type == TYPE_DATA_CARD;
    }

    public boolean isRecall() {
        return TextUtils.equals(action, "recall");
    }

    public boolean isRead() {
        return TextUtils.equals(action, "read");
    }

    public boolean isSee() {
        return TextUtils.equals(action, "see");
    }

    public boolean isGiveback() {
        return TextUtils.equals(action, "giveback");
    }

    public boolean isRing() {
        return TextUtils.equals(action, "ring");
    }

    public boolean isOpenVip() {
        return TextUtils.equals(action, "open_vip");
    }

    public boolean isRoomNotify() {
        return TextUtils.equals(action, "room_notify");
    }

    // ------------------------------------------------------------------ content bodies

    private <T> T parseContent(Class<T> clazz) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return JsonUtil.parseObject(content, clazz);
        } catch (Exception e) {
            MLog.e(TAG, "parse content failed: " + e.getMessage());
            return null;
        }
    }

    /** The text of a text or tip message; plain content that is no JSON is returned as it is. */
    @JSONField(serialize = false)
    public String getTextContent() {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (!content.trim().startsWith("{")) {
            return content;
        }
        Content c = parseContent(Content.class);
        return c == null || c.getContent() == null ? "" : c.getContent();
    }

    @JSONField(serialize = false)
    public Content getText() {
        return parseContent(Content.class);
    }

    @JSONField(serialize = false)
    public Image getImage() {
        return parseContent(Image.class);
    }

    @JSONField(serialize = false)
    public Audio getAudio() {
        return parseContent(Audio.class);
    }

    @JSONField(serialize = false)
    public Video getVideo() {
        return parseContent(Video.class);
    }

    @JSONField(serialize = false)
    public Gift getGift() {
        Gift gift = parseContent(Gift.class);
        if (gift != null && gift.getSender() == null) {
            gift.setSender(sender);
        }
        return gift;
    }

    @JSONField(serialize = false)
    public RedPacket getRedPacket() {
        return parseContent(RedPacket.class);
    }

    @JSONField(serialize = false)
    public Game getGame() {
        return parseContent(Game.class);
    }

    @JSONField(serialize = false)
    public UserDynamic getDynamic() {
        return parseContent(UserDynamic.class);
    }

    @JSONField(serialize = false)
    public ChatSimpleDialog getSimpleDialog() {
        return parseContent(ChatSimpleDialog.class);
    }

    @JSONField(serialize = false)
    public ContentTips getContentTips() {
        return parseContent(ContentTips.class);
    }

    @JSONField(serialize = false)
    public ActivityNotify getActivityNotify() {
        return parseContent(ActivityNotify.class);
    }

    @JSONField(serialize = false)
    public CardLoveTree getCardLoveTree() {
        return parseContent(CardLoveTree.class);
    }

    @JSONField(serialize = false)
    public InteractNormalBean getInteractNormalBean() {
        return parseContent(InteractNormalBean.class);
    }

    @JSONField(serialize = false)
    public DataCard getDataCard() {
        return parseContent(DataCard.class);
    }

    @JSONField(serialize = false)
    public Recall getRecall() {
        Recall recall = parseContent(Recall.class);
        return recall == null ? new Recall() : recall;
    }

    /** The message id; the same value as getId. */
    @JSONField(serialize = false)
    public String getMessage_id() {
        return id;
    }

    public List<Gift> getReceiver_recommend_gifts() {
        if (receiver_recommend_gifts == null) {
            receiver_recommend_gifts = new ArrayList<>();
        }
        return receiver_recommend_gifts;
    }

    public void setReceiver_recommend_gifts(List<Gift> receiver_recommend_gifts) {
        this.receiver_recommend_gifts = receiver_recommend_gifts;
    }

    // ------------------------------------------------------------------ fields

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** A local id such as a dynamic's, stored as text like server ids. */
    @JSONField(deserialize = false)
    public void setId(int id) {
        this.id = String.valueOf(id);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction_chat_id() {
        return action_chat_id;
    }

    public void setAction_chat_id(String action_chat_id) {
        this.action_chat_id = action_chat_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public String getContent_type() {
        if (TextUtils.isEmpty(content_type)) {
            return contentTypeOf(type);
        }
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public ChatTag getChat_tag() {
        return chat_tag;
    }

    public void setChat_tag(ChatTag chat_tag) {
        this.chat_tag = chat_tag;
    }

    public int getInputState() {
        return inputState;
    }

    public void setInputState(int inputState) {
        this.inputState = inputState;
    }

    public boolean isRe_send() {
        return re_send;
    }

    public void setRe_send(boolean re_send) {
        this.re_send = re_send;
    }

    public boolean isIs_sound() {
        return is_sound;
    }

    public void setIs_sound(boolean is_sound) {
        this.is_sound = is_sound;
    }

    public boolean isIs_vibration() {
        return is_vibration;
    }

    public void setIs_vibration(boolean is_vibration) {
        this.is_vibration = is_vibration;
    }

    @Override
    public String toString() {
        return "ChatMsgDM{localId=" + localId + ", id='" + id + "', type=" + type + ", groupId=" + groupId
                + ", sender_id=" + sender_id + ", created_at=" + created_at + ", status=" + status
                + ", read_status=" + read_status + ", action='" + action + "', content='" + content + "'}";
    }
}
