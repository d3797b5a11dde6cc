package verify;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AliverifyP;

import app.api.BaseApiImpl;
import app.api.ServiceLocator;

/**
 * The Alipay real-name check: the server opens a certification for the name and id number and
 * answers with its address, which Alipay opens; when Alipay returns to the app, the result of
 * that certification is asked from the server.
 */
public class AliVerifyManager {

    private static class InstanceHolder {
        private static final AliVerifyManager INSTANCE = new AliVerifyManager();
    }

    public static AliVerifyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /** The certification started last; its result is what queryAliVerifyResult asks for. */
    private String certifyId;

    public void startAliVerify(String realName, String idCard) {
        HTTPCaller.Instance().post(AliverifyP.class, "/api/ali_verify/init",
                BaseApiImpl.params("real_name", realName, "id_card", idCard),
                new RequestDataCallback<AliverifyP>() {
                    @Override
                    public void dataCallback(AliverifyP object) {
                        if (object == null) {
                            return;
                        }
                        if (!object.isSuccess() || TextUtils.isEmpty(object.getAuth_url())) {
                            ServiceLocator.getInstance().getRouter().showToast(object.getError_reason());
                            return;
                        }
                        certifyId = object.getCertify_id();
                        openAlipay(object.getAuth_url());
                    }
                });
    }

    private void openAlipay(String authUrl) {
        Activity activity = ServiceLocator.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Alipay's certification page is opened through its scheme; without Alipay installed the
        // user is told to install it.
        Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(authUrl));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ServiceLocator.getInstance().getRouter().showToast("请先安装支付宝");
            return;
        }
        activity.startActivity(intent);
    }

    public void queryAliVerifyResult(RequestDataCallback<AliverifyP> callback) {
        HTTPCaller.Instance().post(AliverifyP.class, "/api/ali_verify/query",
                BaseApiImpl.params("certify_id", certifyId), callback);
    }
}
