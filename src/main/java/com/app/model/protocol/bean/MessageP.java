/*
 * Holds one decoded push message. The model string names its kind, and one payload field holds
 * that kind's data. Callers test the kind with the is* predicates, or call getMessages to get the
 * matching payload as an Object to cast. reset nulls every reference field and zeros the numbers,
 * so one instance can be refilled for the next message.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.dao.bean.ChatMsgDM;

import java.util.List;

public class MessageP {
    private AirDropActivities airdrop;//空投活动
    private List<ChatMsgDM> chats;//聊天消息
    /**
     * getDialog reads only the first element of this list; getMessages returns the whole list for
     * the "dialog" kind.
     */
    private List<AgoraDialog> dialogs;
    private int error_code;//错误码
    private MemberGroup family;//家族
    private List<Chat> family_chats;//家族消息
    private Gift gift;//礼物
    private MemberGroup group;//群组
    private List<Chat> group_chats;//群组消息
    private InterAction interaction;
    private LiveFight live_fight;//PK
    private MedalWS medal;//勋章
    /**
     * Selects which payload getMessages returns. The is* methods compare it as an exact,
     * case-sensitive string, so "Chat" does not match "chat".
     */
    private String model;//消息类型
    private Notify notify;//通知
    /**
     * reset puts this back to 0.
     */
    private long now_at;//服务器时间
    private Operation operation;
    private RechargeOrder order;//充值订单
    private Popup popup;//弹窗
    private RedPacket red;//红包
    private String report_url;
    private Room room;//房间
    private List<RoomChat> room_chats;//房间消息
    private RoomRank room_rank;//房间排行榜
    private SystemNotify system_notify;//系统通知
    private Televisions television;
    /**
     * Returned by getMessages for two model values: "voice_room" and "full_voice_room_v1".
     */
    private LantaRen voice_room;//语聊房变化
    private List<RoomChat> voice_room_chats;//语音房消息

    public AirDropActivities getAirdrop() {
        return airdrop;
    }

    public List<ChatMsgDM> getChats() {
        return chats;
    }

    /**
     * Returns the first dialog, or null when the list is null or empty, so callers need no size
     * check. Any later entries can only be reached through getDialogs.
     */
    public AgoraDialog getDialog() {
        if (dialogs != null && dialogs.size() > 0)
            return dialogs.get(0);
        return null;
    }

    public List<AgoraDialog> getDialogs() {
        return dialogs;
    }

    public int getError_code() {
        return error_code;
    }

    public MemberGroup getFamily() {
        return family;
    }

    public List<Chat> getFamily_chats() {
        return family_chats;
    }

    public Gift getGift() {
        return gift;
    }

    public MemberGroup getGroup() {
        return group;
    }

    public List<Chat> getGroup_chats() {
        return group_chats;
    }

    public InterAction getInteraction() {
        return interaction;
    }

    public LiveFight getLive_fight() {
        return live_fight;
    }

    public MedalWS getMedal() {
        return medal;
    }

    /**
     * Tests the kinds in order and returns the field of the first match, so the caller must cast
     * according to model. For example, "room_chats" gives a List<RoomChat> and "room_rank" gives a
     * RoomRank. Each predicate compares against a different literal, so at most one matches and
     * the order only affects cost. A null or unknown model gives null. A known kind whose field
     * was never set also gives null.
     */
    public Object getMessages() {
        if (this.isChat())
            return chats;
        if (this.isRoomChats())
            return room_chats;
        if (this.isRoomRank())
            return room_rank;
        if (this.isRoom())
            return room;
        if (this.isInterAction())
            return interaction;
        if (this.isGift())
            return gift;
        // For "dialog" this is the whole list, not the single element that getDialog returns.
        if (this.isDialog())
            return dialogs;
        if (this.isGroupChats())
            return group_chats;
        if (this.isFamilyChats())
            return family_chats;
        if (this.isGroup())
            return group;
        if (this.isPopup())
            return popup;
        if (this.isRedPacket())
            return red;
        if (this.isOrder())
            return order;
        if (this.isSystemNotify())
            return system_notify;
        if (this.isOperation())
            return operation;
        if (this.isFamily())
            return family;
        if (this.isNotify())
            return notify;
        if (this.isTelevision())
            return television;
        // Both voice room kinds share one field, so the caller cannot tell them apart from the
        // return value alone and must check model.
        if (this.isLantaRen() || this.isFullLantaRen())
            return voice_room;
        if (this.isLantaRenChats())
            return voice_room_chats;
        if (this.isLiveFight())
            return live_fight;
        if (this.isAirdrop())
            return airdrop;
        if (this.isMedal())
            return medal;
        return null;
    }

    public String getModel() {
        return model;
    }

    public Notify getNotify() {
        return notify;
    }

    public long getNow_at() {
        return now_at;
    }

    public Operation getOperation() {
        return operation;
    }

    public RechargeOrder getOrder() {
        return order;
    }

    public Popup getPopup() {
        return popup;
    }

    public RedPacket getRed() {
        return red;
    }

    public String getReport_url() {
        return report_url;
    }

    public Room getRoom() {
        return room;
    }

    public List<RoomChat> getRoom_chats() {
        return room_chats;
    }

    public RoomRank getRoom_rank() {
        return room_rank;
    }

    public SystemNotify getSystem_notify() {
        return system_notify;
    }

    public Televisions getTelevision() {
        return television;
    }

    public LantaRen getVoice_room() {
        return voice_room;
    }

    public List<RoomChat> getVoice_room_chats() {
        return voice_room_chats;
    }

    /**
     * Every is* predicate uses TextUtils.equals with a non-null literal, so a null model makes it
     * return false instead of throwing.
     */
    public boolean isAirdrop() {
        return TextUtils.equals("airdrop", model);
    }

    public boolean isChat() {
        return TextUtils.equals("chat", model);
    }

    public boolean isDialog() {
        return TextUtils.equals("dialog", model);
    }

    public boolean isFamily() {
        return TextUtils.equals("family", model);
    }

    public boolean isFamilyChats() {
        return TextUtils.equals("family_chats", model);
    }

    /**
     * isLantaRen does not match this value; getMessages accepts either one.
     */
    public boolean isFullLantaRen() {
        return TextUtils.equals("full_voice_room_v1", model);
    }

    public boolean isGift() {
        return TextUtils.equals("gift", model);
    }

    public boolean isGroup() {
        return TextUtils.equals("group", model);
    }

    public boolean isGroupChats() {
        return TextUtils.equals("group_chats", model);
    }

    public boolean isInterAction() {
        return TextUtils.equals("interaction", model);
    }

    public boolean isLiveFight() {
        return TextUtils.equals("live_fight", model);
    }

    public boolean isMedal() {
        return TextUtils.equals("medal", model);
    }

    public boolean isNotify() {
        return TextUtils.equals("notify", model);
    }

    public boolean isOperation() {
        return TextUtils.equals("operation", model);
    }

    public boolean isOrder() {
        return TextUtils.equals("order", model);
    }

    public boolean isPopup() {
        return TextUtils.equals("popup", model);
    }

    public boolean isRedPacket() {
        return TextUtils.equals("red", model);
    }

    public boolean isRoom() {
        return TextUtils.equals("room", model);
    }

    public boolean isRoomChats() {
        return TextUtils.equals("room_chats", model);
    }

    public boolean isRoomRank() {
        return TextUtils.equals("room_rank", model);
    }

    public boolean isSystemNotify() {
        return TextUtils.equals("system_notify", model);
    }

    public boolean isTelevision() {
        return TextUtils.equals("television", model);
    }

    /**
     * Matches only "voice_room", not "full_voice_room_v1".
     */
    public boolean isLantaRen() {
        return TextUtils.equals("voice_room", model);
    }

    public boolean isLantaRenChats() {
        return TextUtils.equals("voice_room_chats", model);
    }

    /**
     * Clears state so the instance can be reused for the next message. airdrop, live_fight and
     * medal are cleared too, so no value from the previous message is kept after a reset.
     */
    public void reset() {
        // After reset every is* predicate is false, and getMessages returns null until setModel
        // and a payload setter are called again.
        this.model = null;
        this.report_url = null;
        // Primitive fields are zeroed because they cannot be null.
        this.now_at = 0l;
        this.error_code = 0;
        this.chats = null;
        this.group_chats = null;
        this.family_chats = null;
        this.group = null;
        this.family = null;
        this.dialogs = null;
        this.room_chats = null;
        this.voice_room_chats = null;
        this.room_rank = null;
        this.room = null;
        this.interaction = null;
        this.gift = null;
        this.popup = null;
        this.red = null;
        this.order = null;
        this.operation = null;
        this.system_notify = null;
        this.voice_room = null;
        this.notify = null;
        this.television = null;
        this.airdrop = null;
        this.live_fight = null;
        this.medal = null;
    }

    public void setAirdrop(AirDropActivities airdrop) {
        this.airdrop = airdrop;
    }

    public void setChats(List<ChatMsgDM> chats) {
        this.chats = chats;
    }

    /**
     * Stores the reference as given. getDialog reads the first element each time it is called, so
     * later changes to the list show through.
     */
    public void setDialogs(List<AgoraDialog> dialogs) {
        this.dialogs = dialogs;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setFamily(MemberGroup family) {
        this.family = family;
    }

    public void setFamily_chats(List<Chat> family_chats) {
        this.family_chats = family_chats;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setGroup(MemberGroup group) {
        this.group = group;
    }

    public void setGroup_chats(List<Chat> group_chats) {
        this.group_chats = group_chats;
    }

    public void setInteraction(InterAction interaction) {
        this.interaction = interaction;
    }

    public void setLive_fight(LiveFight live_fight) {
        this.live_fight = live_fight;
    }

    public void setMedal(MedalWS medal) {
        this.medal = medal;
    }

    /**
     * Changes only which field getMessages reads and leaves the payload fields alone, so the
     * matching payload setter must be called too.
     */
    public void setModel(String model) {
        this.model = model;
    }

    public void setNotify(Notify notify) {
        this.notify = notify;
    }

    public void setNow_at(long now_at) {
        this.now_at = now_at;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public void setOrder(RechargeOrder order) {
        this.order = order;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public void setRed(RedPacket red) {
        this.red = red;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void setRoom_chats(List<RoomChat> room_chats) {
        this.room_chats = room_chats;
    }

    public void setRoom_rank(RoomRank room_rank) {
        this.room_rank = room_rank;
    }

    public void setSystem_notify(SystemNotify system_notify) {
        this.system_notify = system_notify;
    }

    public void setTelevision(Televisions television) {
        this.television = television;
    }

    public void setVoice_room(LantaRen voice_room) {
        this.voice_room = voice_room;
    }

    public void setVoice_room_chats(List<RoomChat> voice_room_chats) {
        this.voice_room_chats = voice_room_chats;
    }
}
