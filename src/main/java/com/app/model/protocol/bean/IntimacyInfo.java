/*
 * Describes an intimacy state as nested data; InterAction holds it in both intimacy_info and
 * intimacy_upgrade_info. It holds display strings, several icon and animation URLs, a numeric
 * intimacy score, a list of reward lines and two flags, all with plain accessors and no derived
 * logic. Unlike the sibling beans it does not extend BaseProtocol, so it inherits none of that
 * type's members. Accessor names keep the snake_case field names, so bean property names derived
 * from them match those fields.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class IntimacyInfo {
    private String title;
    private String icon_url;
    private String upper_icon_url;
    private String lower_icon_url;
    private String svga_icon_url;
    private String describe;
    private String intimacy_text;
    private String intimacy_text_color;
    private String describe_text;
    /**
     * A double, so fractional scores keep their precision; toString prints it with Java's default
     * double formatting, for example 12.0 for a whole value and 3.5 for a half.
     */
    private double intimacy;
    /**
     * Its getter is isIs_upgrade, so the derived bean property keeps the is_ prefix and reads
     * is_upgrade rather than upgrade.
     */
    private boolean is_upgrade;
    private String click_url;
    private String guide_url;

    public boolean isShow_intimacy_icon() {
        return show_intimacy_icon;
    }

    public void setShow_intimacy_icon(boolean show_intimacy_icon) {
        this.show_intimacy_icon = show_intimacy_icon;
    }

    /**
     * Declared after its own accessors, which Java allows; as a primitive it reads false until
     * set.
     */
    private boolean show_intimacy_icon;

    public int getIcon_number() {
        return icon_number;
    }

    public void setIcon_number(int icon_number) {
        this.icon_number = icon_number;
    }

    private int icon_number;

    public String getGuide_url() {
        return guide_url;
    }

    public void setGuide_url(String guide_url) {
        this.guide_url = guide_url;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show through this
     * object; it is null when never set.
     */
    public List<String> getReward_describes() {
        return reward_describes;
    }

    public void setReward_describes(List<String> reward_describes) {
        this.reward_describes = reward_describes;
    }

    private List<String> reward_describes;
    private String svga_url;

    /**
     * Separate from svga_url and svga_icon_url; each URL is set on its own, and no getter falls
     * back to another when its field is null.
     */
    public String getUpgrade_svga_url() {
        return upgrade_svga_url;
    }

    public void setUpgrade_svga_url(String upgrade_svga_url) {
        this.upgrade_svga_url = upgrade_svga_url;
    }

    private String upgrade_svga_url;

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public String getIntimacy_text() {
        return intimacy_text;
    }

    public void setIntimacy_text(String intimacy_text) {
        this.intimacy_text = intimacy_text;
    }

    public String getIntimacy_text_color() {
        return intimacy_text_color;
    }

    public void setIntimacy_text_color(String intimacy_text_color) {
        this.intimacy_text_color = intimacy_text_color;
    }

    public String getDescribe_text() {
        return describe_text;
    }

    public void setDescribe_text(String describe_text) {
        this.describe_text = describe_text;
    }

    public double getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }

    public boolean isIs_upgrade() {
        return is_upgrade;
    }

    public void setIs_upgrade(boolean is_upgrade) {
        this.is_upgrade = is_upgrade;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getSvga_icon_url() {
        return svga_icon_url;
    }

    public void setSvga_icon_url(String svga_icon_url) {
        this.svga_icon_url = svga_icon_url;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpper_icon_url() {
        return upper_icon_url;
    }

    public void setUpper_icon_url(String upper_icon_url) {
        this.upper_icon_url = upper_icon_url;
    }

    public String getLower_icon_url() {
        return lower_icon_url;
    }

    public void setLower_icon_url(String lower_icon_url) {
        this.lower_icon_url = lower_icon_url;
    }

    @Override
    public String toString() {
        // Prints only intimacy_text and intimacy, for example IntimacyInfo{intimacy_text='x',
        // intimacy=3.5}; the URLs, flags and reward list are left out.
        return "IntimacyInfo{" +
                "intimacy_text='" + intimacy_text + '\'' +
                ", intimacy=" + intimacy +
                '}';
    }
}
