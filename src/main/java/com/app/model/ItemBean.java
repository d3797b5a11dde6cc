/*
 * One list row: a title and a type, plus an optional avatar URL, a pinned flag and an arbitrary
 * payload; the is* checks compare type with fixed strings.
 */
package com.app.model;

// 个人主页item
public class ItemBean {
    private String avatarUrl;   // item的头像url
    private String title;  // item的Text
    private String type; // item的类型
    private boolean isPlacedTop; // 是否置顶
    /**
     * Untyped payload, so callers must cast it back to whatever they stored.
     */
    private Object object;

    public ItemBean(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public ItemBean(boolean isPlacedTop, String title, String type) {
        this.isPlacedTop = isPlacedTop;
        this.title = title;
        this.type = type;
    }

    /**
     * With three String arguments this overload wins over the (title, type, Object) one, so new
     * ItemBean("a", "b", "c") sets avatarUrl "a", title "b" and type "c".
     */
    public ItemBean(String avatarUrl, String title, String type) {
        this.avatarUrl = avatarUrl;
        this.title = title;
        this.type = type;
    }

    public ItemBean(String title, String type, Object object) {
        this.title = title;
        this.type = type;
        this.object = object;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Object getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Each check calls equals on the literal, so a null type just yields false.
     */
    public boolean isInfo(){
        return "user_info".equals(type);
    }

    public boolean isInvitationRealAuth(){
        return "invitation_real_auth".equals(type);
    }

    public boolean isMessagePlaceTop(){
        return "setting_top".equals(type);
    }

    public boolean isPlacedTop() {
        return isPlacedTop;
    }

    public boolean isReport(){
        return "report".equals(type);
    }

    public boolean isSetRemarkName(){
        return "add_remark".equals(type);
    }

    public boolean isShielding(){
        return "change_black".equals(type);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setPlacedTop(boolean placedTop) {
        isPlacedTop = placedTop;
    }

    public void setType(String type) {
        this.type = type;
    }
}
