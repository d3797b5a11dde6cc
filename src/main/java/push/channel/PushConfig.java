/*
 * Plain holder for push settings, built from the enabled flag plus chained setters that each
 * return this. String fields start empty, not null.
 */
package push.channel;

/**
 * 推送相关配置参数
 */
public class PushConfig {

    //是否使用推送
    public boolean enabled = false;

    public String appId = "";
    public String appKey = "";
    public String pushSecret = "";
    public String pushToken = "";

    /**
     * region and alias have no setter, so only direct field writes change them.
     */
    public String region = "";
    public String alias = "";


    /**
     * Returns the same field as getAppSecret.
     */
    public String getPushSecret() {
        return pushSecret;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The secret set with setPushCredentials, or through pushSecret directly.
     */
    public String getAppSecret() {
        return pushSecret;
    }

    public PushConfig(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置应用 Id 和 Key
     */
    public PushConfig setAppCredentials(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        // Returning this lets setters chain, e.g. new PushConfig(true).setAppCredentials(id,
        // key).setPushCredentials(token, secret).
        return this;
    }


    public String getRegion() {
        return region;
    }

    /**
     * 设置推送相关 token 和 secret
     */
    public PushConfig setPushCredentials(String pushToken, String pushSecret) {
        this.pushToken = pushToken;
        this.pushSecret = pushSecret;
        return this;
    }




    public String getAlias() {
        return alias;
    }

}
