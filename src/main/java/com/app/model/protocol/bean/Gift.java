package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.BaseProtocol;
import java.util.List;

public class Gift extends BaseProtocol {

    private String scene;
    private String animation_url;
    private String banner_svga_url;
    private String click_url;
    private String content;
    private int continued_time;
    private int diamond_amount;
    private int family_id;
    private String from;
    private int group_id;
    private GuideInfo guide_info;
    private String highlight;
    private String id;
    private String image_url;
    private int max_num;
    private String name;
    private String noble_frame_url;
    private int noble_level;
    private int num;
    private String price;
    private User receiver;
    private String receiver_avatar_url;
    private int receiver_id;
    private String receiver_nickname;
    private List<Gift> recommend_gifts;
    private User sender;
    private String svga_url;
    private String title;
    private String type;
    private String user_ids;
    private int voice_room_id;
    private boolean bag;
    private boolean is_selected;
    private boolean show_custom_anim;
    private boolean select;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getAnimation_url() {
        return animation_url;
    }

    public void setAnimation_url(String animation_url) {
        this.animation_url = animation_url;
    }

    public String getBanner_svga_url() {
        return banner_svga_url;
    }

    public void setBanner_svga_url(String banner_svga_url) {
        this.banner_svga_url = banner_svga_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContinued_time() {
        return continued_time;
    }

    public void setContinued_time(int continued_time) {
        this.continued_time = continued_time;
    }

    public int getDiamond_amount() {
        return diamond_amount;
    }

    public void setDiamond_amount(int diamond_amount) {
        this.diamond_amount = diamond_amount;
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

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public GuideInfo getGuide_info() {
        return guide_info;
    }

    public void setGuide_info(GuideInfo guide_info) {
        this.guide_info = guide_info;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public String getReceiver_avatar_url() {
        return receiver_avatar_url;
    }

    public void setReceiver_avatar_url(String receiver_avatar_url) {
        this.receiver_avatar_url = receiver_avatar_url;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getReceiver_nickname() {
        return receiver_nickname;
    }

    public void setReceiver_nickname(String receiver_nickname) {
        this.receiver_nickname = receiver_nickname;
    }

    public List<Gift> getRecommend_gifts() {
        return recommend_gifts;
    }

    public void setRecommend_gifts(List<Gift> recommend_gifts) {
        this.recommend_gifts = recommend_gifts;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(String user_ids) {
        this.user_ids = user_ids;
    }

    public int getVoice_room_id() {
        return voice_room_id;
    }

    public void setVoice_room_id(int voice_room_id) {
        this.voice_room_id = voice_room_id;
    }

    public boolean isBag() {
        return bag;
    }

    public void setBag(boolean bag) {
        this.bag = bag;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isShow_custom_anim() {
        return show_custom_anim;
    }

    public void setShow_custom_anim(boolean show_custom_anim) {
        this.show_custom_anim = show_custom_anim;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    /**
     * 礼物来源场景：chat 私聊，family 家族，group 群聊，room 直播间，voice_room 语音房
     */
    @JSONField(serialize = false)
    public boolean isFamilyGift() {
        return "family".equals(scene) || family_id > 0;
    }

    @JSONField(serialize = false)
    public boolean isGroupGift() {
        return "group".equals(scene) || group_id > 0;
    }

    @JSONField(serialize = false)
    public boolean isRoomGift() {
        return "room".equals(scene);
    }

    /**
     * 语音房全麦礼物
     */
    @JSONField(serialize = false)
    public boolean isFullLantaRenGift() {
        return "voice_room".equals(scene) || voice_room_id > 0;
    }

    /**
     * 礼物类型：normal 普通，red_packet 红包，luck_draw 抽奖，designation 称号
     */
    @JSONField(serialize = false)
    public boolean isRedPacket() {
        return "red_packet".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isLuckDraw() {
        return "luck_draw".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isDesignation() {
        return "designation".equals(type);
    }

    /**
     * 是否自己送出的礼物
     */
    @JSONField(serialize = false)
    public boolean isMySend() {
        User me = BaseRuntimeData.getInstance().getUser();
        return me != null && sender != null && sender.getId() == me.getId();
    }

    /**
     * 是否自己收到的礼物
     */
    @JSONField(serialize = false)
    public boolean isMyReceive() {
        User me = BaseRuntimeData.getInstance().getUser();
        if (me == null) {
            return false;
        }
        if (receiver != null) {
            return receiver.getId() == me.getId();
        }
        return receiver_id == me.getId();
    }

    /**
     * 冠名引导信息
     */
    public static class GuideInfo {
        private String content;
        private String image_url;
        private String client_url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getClient_url() {
            return client_url;
        }

        public void setClient_url(String client_url) {
            this.client_url = client_url;
        }
    }
}
