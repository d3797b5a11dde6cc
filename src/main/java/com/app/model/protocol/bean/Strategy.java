package com.app.model.protocol.bean;

/**
 * Groups boolean feature switches whose fields are public, so they can be read or changed directly
 * as well as through the accessors.
 */
public class Strategy {


    /**
     * showAd starts true and every other switch starts false, so an untouched instance reports ads
     * on and everything else off.
     */
    public boolean showAd = true;
    public boolean privacy_setting = false;
    public boolean beaty = false;
    public boolean noble_setting = false;
    public boolean help_center = false;
    public boolean log_off = false;

    /**
     * Each accessor only reads or writes its own field; no switch depends on another.
     */
    public boolean isBeaty() {
        return beaty;
    }

    public boolean isHelp_center() {
        return help_center;
    }

    public boolean isLog_off() {
        return log_off;
    }

    public boolean isNoble_setting() {
        return noble_setting;
    }

    public boolean isPrivacy_setting() {
        return privacy_setting;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setBeaty(boolean beaty) {
        this.beaty = beaty;
    }

    public void setHelp_center(boolean help_center) {
        this.help_center = help_center;
    }

    public void setLog_off(boolean log_off) {
        this.log_off = log_off;
    }

    public void setNoble_setting(boolean noble_setting) {
        this.noble_setting = noble_setting;
    }

    public void setPrivacy_setting(boolean privacy_setting) {
        this.privacy_setting = privacy_setting;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }
}
