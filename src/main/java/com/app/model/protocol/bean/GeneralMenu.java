/*
 * Describes one general settings option: a title, an item_type code, a key string for client
 * logic, and a 0/1 status. The public key checks call equals on fixed literals, so a null key
 * yields false rather than an exception. getType and setType are second names for item_type.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.protocol.BaseProtocol;

public class GeneralMenu extends BaseProtocol{
    private String title;//通用选项标题	(免疫勿扰模式,马甲模式等等)
    private int item_type;      //通用选项类型	1隐身 2会议 3静音 4游客模式
    private String key;// 客户端用来做逻辑的字段
    private int status;       //通用选项状态码 0/1

    public GeneralMenu() {
    }

    /**
     * Arguments come in the order title, key, status, type, which differs from the field order;
     * the last one fills item_type.
     */
    public GeneralMenu(String title, String key, int status, int type) {
        this.title = title;
        this.key = key;
        this.status = status;
        this.item_type = type;
    }

    /**
     * Returns the same value as getItem_type under a second name.
     */
    public int getType() {
        return item_type;
    }

    public String getTitle() {
        return title;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int item_type) {
        this.item_type = item_type;
    }

    private boolean isClose(){
        return getStatus() == 0;
    }

    private boolean isOpen(){
        return getStatus() == 1;
    }

    /**
     * For any one key, at most one of these checks is true, since each compares with a different
     * literal.
     */
    @JSONField(serialize = false)
    public boolean isFeedNoticeStatus() {
        return "feed_notice_status".equals(getKey());
    }

    @JSONField(serialize = false)
    public boolean isMountSvgaStatus() {
        return "mount_svga_status".equals(getKey());
    }

    @JSONField(serialize = false)
    public boolean isGiftSvgaStatus() {
        return "gift_svga_status".equals(getKey());
    }

    @JSONField(serialize = false)
    public boolean isSpecial_effects_type() {
        return "special_effects_type".equals(getKey());
    }
}
