package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.protocol.BaseProtocol;
import java.util.List;

/**
 * 礼物分类：type 为 normal 普通、bag 背包、noble 贵族、vip 会员、more 更多
 */
public class GiftP extends BaseProtocol {

    private String type;
    private String client_url;
    private String app_url;
    private List<Gift> gifts;
    private String icon_url;
    private List<Gift> props;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public List<Gift> getProps() {
        return props;
    }

    public void setProps(List<Gift> props) {
        this.props = props;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @JSONField(serialize = false)
    public boolean isNormal() {
        return "normal".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isBag() {
        return "bag".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isNoble() {
        return "noble".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isVipGifts() {
        return "vip".equals(type);
    }

    @JSONField(serialize = false)
    public boolean isMore() {
        return "more".equals(type);
    }
}
