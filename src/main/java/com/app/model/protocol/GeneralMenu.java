/*
 * Describes one menu switch by its title, key and open/closed status code, and can tell whether
 * its key is the feed notice switch.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;
public class GeneralMenu extends BaseProtocol {

    private String title;
    private String key;
    private int status;//0:关闭，1：打开

    public GeneralMenu() {
    }

    public GeneralMenu(String title, String key, int status) {
        this.title = title;
        this.key = key;
        this.status = status;
    }

    /**
     * Only 0 counts as closed and only 1 as open, so any other status makes both checks false.
     */
    private boolean isClose() {
        return this.status == 0;
    }

    private boolean isOpen() {
        return this.status == 1;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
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

    /**
     * Kept out of JSON output. A null key gives false, because the literal is the receiver of
     * equals.
     */
    @JSONField(serialize = false)
    public boolean isFeedNoticeStatus() {
        return ("feed_notice_status".equals(key));
    }

}
