/*
 * Registers the device with Heytap push. loadConfig fills appKey and appSecret from a PushConfig
 * and falls back to readConfig for any value left empty. initPush reads those fields, so
 * loadConfig has to run before it. initPush initializes the manager, checks device support and
 * gives up if either credential is empty. Otherwise it registers with this object as the result
 * listener and forwards any register ID that is already available, prefixed "oppo_". onRegister
 * forwards the asynchronous result in the same form.
 */
package drararo;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import push.BasePushService;
import push.channel.PushConfig;

import app.callback3.StringCallback;

/**
 * oppo 推送配置
 */
public class DraraRoService extends BasePushService implements ICallBackResultService {
    public String appKey = "";
    public String appSecret = "";

    @Override
    public void initPush(Context context, StringCallback registerCallback) {
        // init runs before isSupportPush because the support check is made on the initialized
        // manager.
        HeytapPushManager.init(context, debugMode);
        if (HeytapPushManager.isSupportPush()) {
            // Both keys are reported even when only one is empty, and nothing is registered.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                reportMissing("com.oppo.push.app_key");
                reportMissing("com.oppo.push.app_secret");
                return;
            }
            log("com.oppo.push.app_key=" + appKey + ";com.oppo.push.app_secret=***");

            // 注册接口
            HeytapPushManager.register(context, appKey, appSecret, this);
            // 获取 push registerId
            String registerId = HeytapPushManager.getRegisterID();

            if (!TextUtils.isEmpty(registerId) && registerCallback != null) {
                registerCallback.onMessage("oppo_" + registerId);
            }
        } else {
            log("oppo 该机子不支持");
        }
    }

    @Override
    public void loadConfig(Context context, PushConfig config) {
        if (config != null) {
            // Config values overwrite the fields even when empty, which then triggers the
            // readConfig fallbacks below.
            appKey = config.getAppKey();
            appSecret = config.getAppSecret();
        }

        if (TextUtils.isEmpty(appKey)) {
            appKey = readConfig(context, "com.oppo.push.app_key");
        }
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = readConfig(context, "com.oppo.push.app_secret");
        }
    }

    @Override
    public void onRegister(int error_code, String registerID) {
        //状态码--0，代表注册成功。
        if (0 == error_code) {
            log("oppo 获取成功");
            // registerCallback here is not the initPush parameter and is not assigned anywhere in
            // this class.
            if (registerCallback != null && !TextUtils.isEmpty(registerID)) {
                registerCallback.onMessage("oppo_" + registerID);
            }
        } else {
            log("oppo 获取失败 error_code " + error_code);
        }
    }

    /**
     * The remaining listener methods are required by ICallBackResultService and ignore their
     * results.
     */
    @Override
    public void onUnRegister(int responseCode) {

    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {

    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {

    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {

    }
}
