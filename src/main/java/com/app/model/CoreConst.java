/*
 * Shared constants: the integer result codes, preference and intent keys, log tags, push-message
 * states and broadcast action strings.
 */
package com.app.model;

public class CoreConst {

    /**
     * Cancel and OK match the 0 and 1 result values that CustomerCallback.customerCallback
     * reports.
     */
    public static final int Cancel = 0;

    public static final int OK = 1;

    /**
     * 启动过程调试开关的key
     */
    public static final String CORE_LIB_DEBUG_KEY = "launcher_start_debug";

    /**当前语言**/
    public static final String LOCALE_LANGUAGE = "locale_language";


    // 通知声音/振动设置项
    public static final String NOTIFY_SOUND = "notifySound";
    public static final String NOTIFY_VIBRATOR = "notifyVibrator";

    /**
     * 日志标签
     */

    public static final String WS = "kv";
    public static final String SZ = "tamlo";
    public static final String SJ = "pellis";
    public static final String SNN = "rdq";
    public static final String ZALBERT = "quennet";
    public static final String HM = "varda";
    /**
     * BaseRuntimeData and PayManager pass this same string to MLog as a literal tag.
     */
    public static final String ANSEN = "orwin";
    /**
     * 推送消息状态
     */
    public static final String ARRIVED = "arrived";
    public static final String CLICKED = "clicked";
    public static final String SHOWED = "showed";

    public static final String LOGIN = "login";
    public static final String SETTING = "setting";

    public static final String SCHEME_ALPVERIFY = "{scheme}alpverify://result?queryResult=true";

    /**
     * BaseRuntimeData stores the user id in preferences under this same key.
     */
    public static final String USER_ID = "user_id";

    /** 已经同意隐私协议 **/
    public static final String HASAGREE_PRIVACY_POLICY = "hasagree_privacy_policy";

    /** 广播通知 **/
    public static final String BROADCAST_ACTION_NOTIFICATION = "action.notification";

    // 新增链接的key
    public static final String NEW_ADD_URLS = "new_add_urls";
    // 当前能够连接的url
    public static final String CURRENT_URL = "current_url";
    // 不能连接的url
    public static final  String DISCARD_URLS  = "discard_urls";
    // 能连接时的更新时间
    public static final String  CURRENT_URL_UPDATE_TIME = "current_url_update_time";
}
