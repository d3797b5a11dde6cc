package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.protocol.BaseProtocol;

/**
 * 红包：scene 为场景（chat 私聊、family 家族、group 群聊、live 直播间、voice_room 语音房），
 * scene_id 为场景ID，type 为 system 系统红包或 user 用户红包，action 为 send_redpacket 时表示去发红包
 */
public class RedPacket extends BaseProtocol {

    private String action;
    private String scene;
    private String scene_id;
    private String type;
    private int status;
    private String avatar_url;
    private Level charm_level_info;
    private Level fortune_level_info;
    private Level live_level_info;
    private String nickname;
    private String noble_frame_url;
    private String noble_icon_url;
    private int real_person_status;
    private int sex;
    private int amount;
    private String bg_url;
    private String client_url;
    private String description;
    private int family_id;
    private String from;
    private int id;
    private String message;
    private String name;
    private int show_seconds;
    private String status_text;
    private String title;
    private String unit_text;
    private int voice_room_id;
    private boolean is_visitor;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public Level getCharm_level_info() {
        return charm_level_info;
    }

    public void setCharm_level_info(Level charm_level_info) {
        this.charm_level_info = charm_level_info;
    }

    public Level getFortune_level_info() {
        return fortune_level_info;
    }

    public void setFortune_level_info(Level fortune_level_info) {
        this.fortune_level_info = fortune_level_info;
    }

    public Level getLive_level_info() {
        return live_level_info;
    }

    public void setLive_level_info(Level live_level_info) {
        this.live_level_info = live_level_info;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public int getReal_person_status() {
        return real_person_status;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFamily_id() {
        return family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShow_seconds() {
        return show_seconds;
    }

    public void setShow_seconds(int show_seconds) {
        this.show_seconds = show_seconds;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit_text() {
        return unit_text;
    }

    public void setUnit_text(String unit_text) {
        this.unit_text = unit_text;
    }

    public int getVoice_room_id() {
        return voice_room_id;
    }

    public void setVoice_room_id(int voice_room_id) {
        this.voice_room_id = voice_room_id;
    }

    public boolean isIs_visitor() {
        return is_visitor;
    }

    public void setIs_visitor(boolean is_visitor) {
        this.is_visitor = is_visitor;
    }


    /**
     * status 的值：可领取
     */
    public static final int STATUS_AVAILABLE = 0;

    public RedPacket() {
    }

    /**
     * 发红包页面用：动作、场景、场景ID
     */
    public RedPacket(String action, String scene, String scene_id) {
        this.action = action;
        this.scene = scene;
        this.scene_id = scene_id;
    }

    @JSONField(serialize = false)
    public boolean isSendRedPacket() {
        return "send_redpacket".equals(action);
    }

    @JSONField(serialize = false)
    public boolean isFromChat() {
        return "chat".equals(scene);
    }

    @JSONField(serialize = false)
    public boolean isFromFamily() {
        return "family".equals(scene);
    }

    @JSONField(serialize = false)
    public boolean isFromGroup() {
        return "group".equals(scene);
    }

    @JSONField(serialize = false)
    public boolean isFromLive() {
        return "live".equals(scene);
    }

    @JSONField(serialize = false)
    public boolean isFromLantaRen() {
        return "voice_room".equals(scene);
    }

    @JSONField(serialize = false)
    public boolean isSystemRedPacket() {
        return "system".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isUserRedPacket() {
        return "user".equals(type);
    }

    /**
     * 还能领取（未领取、未过期、未领完）
     */
    @JSONField(serialize = false)
    public boolean isAvailable() {
        return status == STATUS_AVAILABLE;
    }
}
