/*
 * Holds the state of one airdrop activity: its level, icons, progress and status texts, plus the
 * scene it belongs to. Most members are plain getters and setters. A few derived checks compare
 * scene and scene_id with fixed values, and shouldShowAirdrop combines is_support with the local
 * isWs flag. Members marked with fastjson's JSONField and serialize = false are left out when
 * fastjson writes the object, so isWs and the derived checks are not in its output.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

import com.app.model.protocol.BaseProtocol;

public class AirDropActivities extends BaseProtocol {

    /**
     * detonate_svga_url : url
     * id : id
     * is_support : true
     * level : 0
     * level_big_icon_svga_url : url
     * level_big_icon_url : url
     * level_icon_url : url
     * level_text:星币收集中
     * progress_bar:1
     * receive_status:true
     * show_big_icon:false
     * status:0
     * status_text:
     * timeout:3
     */

    private String detonate_svga_url;
    private String id;
    private boolean is_support;
    private int level;
    private String level_big_icon_svga_url;
    private String level_big_icon_url;
    private String level_icon_url;
    private String level_text;
    private int progress_bar;
    private boolean receive_status;
    private boolean show_big_icon;
    private int status;
    private String status_text;
    private int timeout;
    /**
     * Starts as an empty string rather than null, so isLive and isFamily return false before any
     * scene is set.
     */
    private String scene = "";
    /**
     * Also starts empty. isNotSameId("") is then false, while isNotSameId(null) is true, because
     * TextUtils.equals treats null and an empty string as different.
     */
    private String scene_id = "";
    /**
     * A local flag kept out of fastjson output. While it is true, shouldShowAirdrop returns false
     * whatever is_support says.
     */
    @JSONField(serialize = false)
    private boolean isWs;

    public String getDetonate_svga_url() {
        return detonate_svga_url;
    }

    public void setDetonate_svga_url(String detonate_svga_url) {
        this.detonate_svga_url = detonate_svga_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIs_support() {
        return is_support;
    }

    public void setIs_support(boolean is_support) {
        this.is_support = is_support;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_big_icon_svga_url() {
        return level_big_icon_svga_url;
    }

    public void setLevel_big_icon_svga_url(String level_big_icon_svga_url) {
        this.level_big_icon_svga_url = level_big_icon_svga_url;
    }

    public String getLevel_big_icon_url() {
        return level_big_icon_url;
    }

    public void setLevel_big_icon_url(String level_big_icon_url) {
        this.level_big_icon_url = level_big_icon_url;
    }

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public void setLevel_icon_url(String level_icon_url) {
        this.level_icon_url = level_icon_url;
    }

    public String getLevel_text() {
        return level_text;
    }

    public void setLevel_text(String level_text) {
        this.level_text = level_text;
    }

    public int getProgress_bar() {
        return progress_bar;
    }

    public void setProgress_bar(int progress_bar) {
        this.progress_bar = progress_bar;
    }

    public boolean isReceive_status() {
        return receive_status;
    }

    public void setReceive_status(boolean receive_status) {
        this.receive_status = receive_status;
    }

    public boolean isShow_big_icon() {
        return show_big_icon;
    }

    public void setShow_big_icon(boolean show_big_icon) {
        this.show_big_icon = show_big_icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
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

    /**
     * Null-safe through TextUtils.equals: if setScene_id(null) was called and sceneId is also
     * null, the ids count as equal and this returns false.
     */
    @JSONField(serialize = false)
    public boolean isNotSameId(String sceneId) {
        return !TextUtils.equals(sceneId, scene_id);
    }

    /**
     * Exact, case-sensitive match on the scene value "room"; "Room" or null gives false.
     */
    @JSONField(serialize = false)
    public boolean isLive() {
        return TextUtils.equals("room", scene);
    }

    @JSONField(serialize = false)
    public boolean isFamily() {
        return TextUtils.equals("family", scene);
    }

    /**
     * Returns exactly what isFamily returns: true only when scene equals "family".
     */
    @JSONField(serialize = false)
    public boolean isLantaRen(){
        return isFamily();
    }

    /**
     * Example: is_support true and isWs false gives true. is_support true with isWs true, or
     * is_support false, gives false.
     */
    @JSONField(serialize = false)
    public boolean shouldShowAirdrop(){
        return is_support && !isWs;
    }

    @JSONField(serialize = false)
    public boolean isWs() {
        return isWs;
    }

    /**
     * The only writer of isWs in this class, so it alone controls the negated half of
     * shouldShowAirdrop.
     */
    @JSONField(serialize = false)
    public void setWs(boolean ws) {
        isWs = ws;
    }
}
