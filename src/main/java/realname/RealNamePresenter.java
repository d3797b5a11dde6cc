package realname;

import android.os.Handler;
import android.os.Looper;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.bean.UploadIdCard;

/**
 * Loads the state of the user's identity check and sends a new one: both photos are uploaded
 * first, then their addresses go with the id number and name.
 */
public class RealNamePresenter extends BasePresenter2 {
    public static final String UPLOAD_TYPE = "user";
    public RealNameView view;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RealNamePresenter(RealNameView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Whether the app offers live video, which changes why the check is asked for.
     */
    public boolean isLive() {
        ClientConfigP config = getClientConfig();
        return config != null && config.isIs_support_live();
    }

    public void loadVerifyInfo() {
        ApiFactory.getUserApi().getUploadIdCardStatus(new RequestDataCallback<UploadIdCard>() {
            @Override
            public void dataCallback(UploadIdCard p) {
                if (checkResponse(p, false) && p.isSuccess()) {
                    view.showIdCardAuth(p);
                }
            }
        });
    }

    /**
     * Uploads the photo holding the id card (frontPath) and the face photo (avatarPath), then
     * sends them with the id number and the real name. The answer is shown like a loaded state.
     */
    public void submitVerify(final String realName, final String idNumber, final String frontPath, final String avatarPath) {
        view.showProgress();
        new Thread("real-name-upload") {
            @Override
            public void run() {
                final String frontUrl = ApiFactory.getUploader().upload(frontPath, UPLOAD_TYPE);
                final String avatarUrl = frontUrl == null ? null : ApiFactory.getUploader().upload(avatarPath, UPLOAD_TYPE);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (frontUrl == null || avatarUrl == null) {
                            view.requestDataFinish();
                            view.showToast("图片上传失败，请重试");
                            return;
                        }
                        sendVerify(realName, idNumber, frontUrl, avatarUrl);
                    }
                });
            }
        }.start();
    }

    private void sendVerify(String realName, String idNumber, String frontUrl, String avatarUrl) {
        ApiFactory.getUserApi().uploadIdCard(frontUrl, idNumber, avatarUrl, realName, new RequestDataCallback<UploadIdCard>() {
            @Override
            public void dataCallback(UploadIdCard p) {
                view.requestDataFinish();
                if (checkResponse(p, true)) {
                    if (p.isSuccess()) {
                        view.showIdCardAuth(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }
}
