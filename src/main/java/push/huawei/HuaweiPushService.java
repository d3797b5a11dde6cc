/*
 * Registers the app with HMS Push and reports a push registration id through a StringCallback.
 * register reads the app id from manifest meta-data and hands the callback to HWMessageService.
 * When an id is present, it fetches the token on a new thread and delivers it with a huawei_
 * prefix. Missing ids, empty tokens and ApiException failures are only logged.
 */
package push.huawei;

import android.content.Context;
import android.text.TextUtils;

import com.cody.pusher.huawei.HWMessageService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import app.callback3.StringCallback;
import push.BasePushService;
import push.PushListener;

/**
 * 华为HMS Push
 */

public class HuaweiPushService extends BasePushService {
    /**
     * 应用id
     */
    public String appId = "";

    /**
     * Does nothing: both the context and the listener are ignored.
     */
    @Override
    public void setPushListener(Context context, PushListener listener) { }

    @Override
    public void register(Context context, final StringCallback callback) {
        // TextUtils.isEmpty below treats a null and an empty value alike, so either one stops
        // registration after a log line.
        appId = getMetaData(context, "com.huawei.push.api_id");
        HWMessageService.setCallback(callback);

        if (TextUtils.isEmpty(appId)) {
            log("appid 参数没配置 AndroidManifest.xml 没有配置<meta-data android:name='' com.huawei.push.api_id");
        } else {
            log("huawei appid:" + appId);
            // The token is fetched on its own thread, so the caller of register does not wait on
            // getToken.
            new Thread() {
                @Override
                public void run() {
                    try {
                        String token = HmsInstanceId.getInstance(context)
                                .getToken(appId, "HCM");
                        log("get token:" + token);
                        if (!TextUtils.isEmpty(token)) {
                            if (callback != null) {

                                // For example, token abc123 is delivered as huawei_abc123.
                                String regId = "huawei_"+token;
                                log("token"+regId);
                                callback.onMessage(regId);
                            }
                        }
                    } catch (ApiException e) {
                        // No callback is made on failure.
                        log("get token failed, " + e);
                    }
                }
            }.start();
        }
    }
}
