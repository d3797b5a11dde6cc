/*
 * Models one chat message with its sender and receiver, a content_type that says how to read
 * content, an action that marks events such as recall, pin or mention, and many display fields.
 * The content field holds JSON text. The typed getters for audio, image, gift, video, red packet,
 * game, online status and mentions each parse it into their own class on demand, so callers test
 * the matching is... predicate first and then call that getter. The content_type predicates and
 * the action predicates are independent, so one message can be both text and a mention. canRecall
 * reads the system clock and isSelfSend reads the current user id from RuntimeData.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.util.JsonUtil;

import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;

/**
 * Chat message carrier
 */
public class Chat extends BaseProtocol {


    private String id;
    private User sender;
    private User receiver;
    private String content_type;
    private int group_id;
    private String from;
    private int family_id;
    /**
     * JSON text whose shape depends on content_type; it is parsed only when a typed getter is
     * called, and those getters do not check content_type themselves.
     */
    private String content;
    /**
     * canRecall subtracts this from System.currentTimeMillis, so that check treats it as epoch
     * milliseconds.
     */
    private long created_at;
    private String action;
    private String action_chat_id;
    private String size;
    private String description;
    private long local_id;
    private TagInfo tag;
    private Family family;
    private boolean is_guide;
    private int free_chat_num;
    private String free_chat_num_text;
    private IntimacyInfo intimacy_info;
    private int show_red_packet;
    /**
     * isSetTop treats only the value 1 as pinned; 0 or any other value reads as not pinned.
     */
    private int top;
    private long top_expired_at;// Stick to the top of the end time
    private String top_svga_url;// Stick to the animation
    private String client_seq;
    private int status;
    private int diamond;
    private String mention_ids;
    private boolean show_quick_reply;
    private String chat_placeholder;
    private ChatTag chat_tag;
    private boolean is_near_user;
    private int is_payment;
    private boolean is_visitor_family;
    private boolean noble;
    private String noble_icon_url;
    private String noble_text;

    /**
     * True while fewer than 2 * 60 * 1000 = 120000 ms have passed since created_at. A message
     * created 90000 ms ago can be recalled, while one created exactly 120000 ms ago cannot. A
     * created_at in the future gives a negative difference and so also returns true.
     */
    public boolean canRecall(){
        return System.currentTimeMillis() - created_at < 2 * 60 * 1000;
    }

    public String getAction() {
        return action;
    }

    public String getAction_chat_id() {
        return action_chat_id;
    }

    public Audio getAudio() {
        // Empty or null content gives null without a parse attempt; otherwise content is parsed
        // afresh on every call and nothing is cached.
        if (TextUtils.isEmpty(content)) return null;
        return JsonUtil.parseObject(content, Audio.class);
    }

    public String getChat_placeholder() {
        return chat_placeholder;
    }

    public ChatTag getChat_tag() {
        return chat_tag;
    }

    public String getClient_seq() {
        return client_seq;
    }

    public String getContent() {
        return content;
    }

    /**
     * Reads the same content JSON as a mention payload; isAtOwn relies on this.
     */
    public ContentMention getContentMention() {
        if (TextUtils.isEmpty(content)) return null;
        return JsonUtil.parseObject(content, ContentMention.class);
    }
    public Content getContentObject() {
        // Generic view of content for messages without a dedicated getter, with the same empty
        // check as getAudio.
        if (TextUtils.isEmpty(content)) return null;
        return JsonUtil.parseObject(content, Content.class);
    }

    public String getContent_type() {
        return content_type;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public int getDiamond() {
        return diamond;
    }

    public Family getFamily() {
        return family;
    }

    public int getFamily_id() {
        return family_id;
    }

    public int getFree_chat_num() {
        return free_chat_num;
    }

    public String getFree_chat_num_text() {
        return free_chat_num_text;
    }

    public String getFrom() {
        return from;
    }

    public Game getGame() {
        if (TextUtils.isEmpty(content)) return null;
        return JsonUtil.parseObject(content, Game.class);
    }

    public Gift getGift() {
        if (TextUtils.isEmpty(content)) return null;
        // The gift is parsed from content and then given this chat's sender, so callers get the
        // sender without looking it up separately.
        Gift g = JsonUtil.parseObject(content, Gift.class);
        g.setSender(getSender());
        return g;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getId() {
        return id;
    }

    public Image getImage() {
        if (TextUtils.isEmpty(content)) return null;
        return JsonUtil.parseObject(content, Image.class);
    }

    public IntimacyInfo getIntimacy_info() {
        return intimacy_info;
    }

    public int getIs_payment() {
        return is_payment;
    }

    public long getLocal_id() {
        return local_id;
    }

    public String getMention_ids() {
        return mention_ids;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getNoble_text() {
        return noble_text;
    }

    public Recall getRecall() {
        return JsonUtil.parseObject(content, Recall.class);
    }
    /**
     * content is quoted as a JSON string, so quotes or newlines inside it stay part of the value.
     */
    public String getRecallJson() {
        // Builds a two-key JSON object whose content is a fixed notice text and whose old_content
        // is this message's current content, so the original body travels inside the recall
        // record.
        String star = "{\n" +
                "        \"content\": \"您撤回了一条消息\",\n" +
                "        \"old_content\": "+ org.json.JSONObject.quote(content) +"\n" +
                "    }";

        return star;
    }

    public User getReceiver() {
        return receiver;
    }

    public RedPacket getRedPacket() {
        if (TextUtils.isEmpty(content)) return null;
        return JsonUtil.parseObject(content, RedPacket.class);
    }

    public User getSender() {
        return sender;
    }

    public int getShow_red_packet() {
        return show_red_packet;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public TagInfo getTag() {
        return tag;
    }

    public int getTop() {
        return top;
    }

    public long getTop_expired_at() {
        return top_expired_at;
    }

    public String getTop_svga_url() {
        return top_svga_url;
    }

    public UserOnline getUserOnline() {
        if (TextUtils.isEmpty(content)) return null;
        return JsonUtil.parseObject(content, UserOnline.class);
    }

    public Video getVideo() {
        if (TextUtils.isEmpty(content)) return null;
        return JsonUtil.parseObject(content, Video.class);
    }

    /**
     * Compares each mention id as text against the decimal form of userID: with userID 42, an id
     * of "42" matches but "042" or " 42" does not. Returns false when content is empty or when the
     * mention ids are null or empty.
     */
    public boolean isAtOwn(int userID) {
       ContentMention mention = getContentMention();
       if (mention == null || mention.getMention_ids() == null || mention.getMention_ids().length <= 0) {
           return false;
       }
       for (String id : mention.getMention_ids()) {
           if (TextUtils.equals(id , "" + userID)) {
               return true;
           }
       }

        return false;
    }

    public boolean isAudio() {
        // Each content_type check below compares against one exact, case-sensitive string, and a
        // null content_type makes all of them false.
        return TextUtils.equals(content_type, "audio/normal");
    }

    public boolean isContentTip(){
        return TextUtils.equals(content_type, "tip/content");
    }

    /**
     * Checks the from field, not content_type, for the exact value voice_room.
     */
    public boolean isFromLantaRen(){
        return TextUtils.equals("voice_room", from);
    }

    public boolean isGameDice() {
        return TextUtils.equals(content_type, "game/dice");
    }

    public boolean isGameFinger() {
        return TextUtils.equals(content_type, "game/finger");
    }

    public boolean isGift() {
        return TextUtils.equals(content_type, "gift/normal");
    }

    public boolean isImage() {
        return TextUtils.equals(content_type, "image/normal");
    }

    public boolean isIs_guide() {
        return is_guide;
    }

    public boolean isIs_near_user() {
        return is_near_user;
    }

    public boolean isIs_visitor_family() {
        return is_visitor_family;
    }

    public boolean isNoble() {
        return noble;
    }

    public boolean isOpenVip() {
        // The action checks below are separate from the content_type checks and can be true at the
        // same time as one of them.
        return TextUtils.equals(action, "open_vip");
    }

    public boolean isRecall(){
        return TextUtils.equals(action,"recall");
    }

    public boolean isRedPacket() {
        return TextUtils.equals(content_type, "red_packet/normal");
    }
    public boolean isRoomNotify(){
        return TextUtils.equals(action,"room_notify");
    }

    public boolean isSelfSend() {
        // Needs a non-null sender and a user id in RuntimeData that parses as an int; otherwise
        // the sender call or Integer.valueOf throws.
        return getSender().getId() == Integer.valueOf(RuntimeData.getInstance().getUserId());
    }

    public boolean isSetTop(){
        return top == 1;
    }

    public boolean isShow_quick_reply() {
        return show_quick_reply;
    }

    public boolean isTelevision(){
        return TextUtils.equals(action,"television");
    }

    public boolean isText() {
        return TextUtils.equals(content_type, "text/normal");
    }

    public boolean isTextMention(){
        return TextUtils.equals(action,"mention");
    }

    public boolean isTip() {
        return TextUtils.equals(content_type, "tip/normal");
    }

    public boolean isTop() {
        // True for both pin and unpin events, so callers that must tell them apart follow up with
        // isTopPast, which is true only for remove_top.
        return TextUtils.equals(action, "top") || TextUtils.equals(action, "remove_top");
    }

    public boolean isTopPast() {
        return  TextUtils.equals(action, "remove_top");
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAction_chat_id(String action_chat_id) {
        this.action_chat_id = action_chat_id;
    }

    public void setChat_placeholder(String chat_placeholder) {
        this.chat_placeholder = chat_placeholder;
    }

    public void setChat_tag(ChatTag chat_tag) {
        this.chat_tag = chat_tag;
    }

    public void setClient_seq(String client_seq) {
        this.client_seq = client_seq;
    }

    /**
     * Replacing content changes what every typed getter and isAtOwn return on their next call,
     * since none of them caches a parsed result.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setFree_chat_num(int free_chat_num) {
        this.free_chat_num = free_chat_num;
    }

    public void setFree_chat_num_text(String free_chat_num_text) {
        this.free_chat_num_text = free_chat_num_text;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntimacy_info(IntimacyInfo intimacy_info) {
        this.intimacy_info = intimacy_info;
    }

    public void setIs_guide(boolean is_guide) {
        this.is_guide = is_guide;
    }

    public void setIs_near_user(boolean is_near_user) {
        this.is_near_user = is_near_user;
    }

    public void setIs_payment(int is_payment) {
        this.is_payment = is_payment;
    }

    public void setIs_visitor_family(boolean is_visitor_family) {
        this.is_visitor_family = is_visitor_family;
    }

    public void setLocal_id(long local_id) {
        this.local_id = local_id;
    }

    public void setMention_ids(String mention_ids) {
        this.mention_ids = mention_ids;
    }

    public void setNoble(boolean noble) {
        this.noble = noble;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public void setNoble_text(String noble_text) {
        this.noble_text = noble_text;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public void setShow_quick_reply(boolean show_quick_reply) {
        this.show_quick_reply = show_quick_reply;
    }

    public void setShow_red_packet(int show_red_packet) {
        this.show_red_packet = show_red_packet;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(TagInfo tag) {
        this.tag = tag;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setTop_expired_at(long top_expired_at) {
        this.top_expired_at = top_expired_at;
    }

    public void setTop_svga_url(String top_svga_url) {
        this.top_svga_url = top_svga_url;
    }
}
