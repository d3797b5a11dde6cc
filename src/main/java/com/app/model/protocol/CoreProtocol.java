/*
 * Forms the root of the response model: it holds the error code and reason each response carries,
 * along with a session ID, server time, redirect and tip fields, and version numbers. The isX
 * methods test that code against named constants. Subclasses such as BaseProtocol add their own
 * checks the same way. The constants are final instance fields flagged to stay out of fastjson
 * output. The error code starts at -1, so a reply that never sets it reads as a general error, not
 * a success.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import com.app.model.form.Form;

/**
 * @ClassName: CoreProtocol
 * @Description: CoreProtocol 基本协议
 */
public abstract class CoreProtocol extends Form {
    /**
     * Zero is the only code treated as success; isSuccess and isErrorNone both test for it.
     */
    @JSONField(serialize = false)
    public final int ErrorNone = 0;

    @JSONField(serialize = false)
    public final int ErrorNeedLogin = -100;

    @JSONField(serialize = false)
    public final int ErrorAccountLock = -101;

    @JSONField(serialize = false)
    public final int ErrorDeviceLock = -102;

    @JSONField(serialize = false)
    public final int ERROR_RELIEVE_CANCELLATION = -104;

    /**
     * 设备被禁用，需要激活该设备
     */
    @JSONField(serialize = false)
    public final int ErrorDeviceNeedActive = -412;

    @JSONField(serialize = false)
    public final int ErrorGeneral = -1;

    @JSONField(serialize = false)
    public final int ErrorActivited = 999;

    /**
     * 弹窗提示
     */
    @JSONField(serialize = false)
    public final int ERROR_CODE_DIALOG = -1001;

    @JSONField(serialize = false)
    public final int ERROR_CODE_FOCUS_UPDATE = -4;

    @JSONField(serialize = false)
    public final int ERROR_CODE_LOCATION_UPDATE = -5;


    /**
     * 是否需要登录
     */
    @JSONField(serialize = false)
    public boolean isNeedLogin() {
        // True only for -100; other codes, including the lock codes, return false.
        return ErrorNeedLogin == error_code;
    }

    /**
     * 是否成功请求
     */
    @JSONField(serialize = false)
    public boolean isSuccess() {
        return ErrorNone == error_code;
    }

    private String sid;
    /**
     * Defaults to -1, the same value as ErrorGeneral: until a value is set, isGeneralError is true
     * and isSuccess is false.
     */
    private int error_code = -1; // 错误码
    private String error_reason = ""; // 错误码说明
    private String error_url;//跳转URL
    /**
     * Both version numbers default to -1, so a reply without them can be told apart from one that
     * sends 0.
     */
    private int client_theme_version = -1; //apk主题版本
    private int android_stable_version = -1;//apk稳定版本
    private long now_at;
    private String tip_content;//场景说明提示语
    private String tip_url;//场景说明提示跳转
    private long expired_at;// 时间
    private int location_update;// 位置更新
    private String redirect_url;//驱动跳转


    /**
     * 获取错误码
     */
    public int getError() {
        // Reads the same field as getError_code; the two names are aliases.
        return error_code;
    }

    /**
     * 设置错误码
     */
    public void setError(int error) {
        // Writes error_code, the same field that setError_code changes.
        this.error_code = error;
    }

    public int getAndroid_stable_version() {
        return android_stable_version;
    }

    public int getClient_theme_version() {
        return client_theme_version;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_reason() {
        return error_reason;
    }

    public String getError_url() {
        return error_url;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public int getLocation_update() {
        return location_update;
    }

    public long getNow_at() {
        return now_at;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getSid() {
        return sid;
    }

    public String getTip_content() {
        return tip_content;
    }

    public String getTip_url() {
        return tip_url;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public void setError_url(String error_url) {
        this.error_url = error_url;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }

    public void setLocation_update(int location_update) {
        this.location_update = location_update;
    }

    public void setNow_at(long now_at) {
        this.now_at = now_at;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTip_content(String tip_content) {
        this.tip_content = tip_content;
    }

    public void setTip_url(String tip_url) {
        this.tip_url = tip_url;
    }

    /**
     * 是否是通用错误
     */
    @JSONField(serialize = false)
    public boolean isGeneralError() {
        return ErrorGeneral == error_code;
    }


    /**
     * 是否设备需要激活
     */
    @JSONField(serialize = false)
    public boolean isErrorDeviceNeedActive() {
        return ErrorDeviceNeedActive == error_code;
    }

    @JSONField(serialize = false)
    public boolean isActivited() {
        // Compares with 999, the one positive code among the constants.
        return ErrorActivited == error_code;
    }

    /**
     * 是否无错误
     */
    @JSONField(serialize = false)
    public boolean isErrorNone(){
        // Same test as isSuccess; either one can be used.
        return ErrorNone==error_code;
    }

    @Override
    public String toString() {
        // Prints the constants and most fields; expired_at, location_update and redirect_url are
        // not included.
        return "CoreProtocol{" +
                "ErrorNone=" + ErrorNone +
                ", ErrorNeedLogin=" + ErrorNeedLogin +
                ", ErrorAccountLock=" + ErrorAccountLock +
                ", ErrorDeviceLock=" + ErrorDeviceLock +
                ", ErrorGeneral=" + ErrorGeneral +
                ", ErrorActivited=" + ErrorActivited +
                ", ERROR_CODE_DIALOG=" + ERROR_CODE_DIALOG +
                ", sid='" + sid + '\'' +
                ", error_code=" + error_code +
                ", error_reason='" + error_reason + '\'' +
                ", error_url='" + error_url + '\'' +
                ", client_theme_version=" + client_theme_version +
                ", android_stable_version=" + android_stable_version +
                ", now_at=" + now_at +
                ", tip_content='" + tip_content + '\'' +
                ", tip_url='" + tip_url + '\'' +
                '}';
    }
}
