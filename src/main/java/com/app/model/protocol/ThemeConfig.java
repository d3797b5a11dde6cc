/*
 * Holds a layout configuration made of an app type, a first page URL and show type, a nav_type
 * flag, a list of ProtocolUrlB entries, a list of Tab entries and a Theme. Tab and Theme are inner
 * classes that hold only strings with getters and setters. The outer getters hand back the stored
 * objects as they are.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

public class ThemeConfig {
    public static final String ALL = "all";
    public static final String LOGIN = "login";
    public static final String NATIVE = "native";
    public static final String UNLOGIN = "unlogin";
    /**
     * The value is "weextab", which differs from the constant's name, so compare against the
     * constant rather than retyping the text.
     */
    public static final String WEEX = "weextab";
    /**
     * These three strings start as "" rather than null, so their getters return "" until a setter
     * stores something else, including null.
     */
    private String app_type = "";
    private String firstPageUrl = "";
    private String firstShowType = "";
    /**
     * Defaults to false and is read through isNav_type.
     */
    private boolean nav_type;
    /**
     * This field and the two below start null, unlike the strings above, so callers must check
     * them before use.
     */
    private List<ProtocolUrlB> protocolUrls;
    private List<Tab> tab;
    private Theme theme;

    /**
     * Not static, so a Tab can only be created through an enclosing ThemeConfig instance, as in
     * config.new Tab().
     */
    public class Tab {
        /**
         * Every Tab string starts as "", so an unset icon or colour reads as an empty string
         * rather than null.
         */
        private String name = "";
        private String normalColor = "";
        private String normalIcon = "";
        private String selectColor = "";
        private String selectIcon = "";
        private String url = "";

        public String getName() {
            return this.name;
        }

        public String getNormalColor() {
            return this.normalColor;
        }

        public String getNormalIcon() {
            return this.normalIcon;
        }

        public String getSelectColor() {
            return this.selectColor;
        }

        public String getSelectIcon() {
            return this.selectIcon;
        }

        public String getUrl() {
            return this.url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNormalColor(String normalColor) {
            this.normalColor = normalColor;
        }

        public void setNormalIcon(String normalIcon) {
            this.normalIcon = normalIcon;
        }

        public void setSelectColor(String selectColor) {
            this.selectColor = selectColor;
        }

        public void setSelectIcon(String selectIcon) {
            this.selectIcon = selectIcon;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Also not static, so building a Theme needs an outer ThemeConfig, and its three strings
     * likewise default to "".
     */
    public class Theme {
        private String themeColor = "";
        private String themeVersion = "";
        /**
         * Held as a String, not a number, so any ordering of versions is left to the caller.
         */
        private String versionCode = "";

        public String getThemeColor() {
            return this.themeColor;
        }

        public String getThemeVersion() {
            return this.themeVersion;
        }

        public String getVersionCode() {
            return this.versionCode;
        }

        public void setThemeColor(String themeColor) {
            this.themeColor = themeColor;
        }

        public void setThemeVersion(String themeVersion) {
            this.themeVersion = themeVersion;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }
    }

    public String getApp_type() {
        return this.app_type;
    }

    public String getFirstPageUrl() {
        return this.firstPageUrl;
    }

    public String getFirstShowType() {
        return this.firstShowType;
    }

    public List<ProtocolUrlB> getProtocolUrls() {
        return this.protocolUrls;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this config's tabs.
     */
    public List<Tab> getTab() {
        return this.tab;
    }

    public Theme getTheme() {
        return this.theme;
    }

    public boolean isNav_type() {
        return this.nav_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setFirstPageUrl(String firstPageUrl) {
        this.firstPageUrl = firstPageUrl;
    }

    public void setFirstShowType(String firstShowType) {
        this.firstShowType = firstShowType;
    }

    public void setNav_type(boolean nav_type) {
        this.nav_type = nav_type;
    }

    public void setProtocolUrls(List<ProtocolUrlB> protocolUrls) {
        this.protocolUrls = protocolUrls;
    }

    /**
     * Keeps the given list reference, and passing null makes getTab return null.
     */
    public void setTab(List<Tab> tab) {
        this.tab = tab;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }
}
