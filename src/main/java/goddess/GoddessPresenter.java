package goddess;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's application states for becoming a video goddess, uploads a new avatar and
 * submits the application.
 */
public class GoddessPresenter extends BasePresenter2 {
    public GoddessView view;
    public UserApi api;
    public User user;

    public GoddessPresenter(GoddessView view) {
        this.view = view;
        api = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * The last loaded profile; the signed-in user until the first load arrives.
     */
    public User getUser() {
        if (user == null) {
            return BaseRuntimeData.getInstance().getUser();
        }
        return user;
    }

    public void refreshUser() {
        api.getSelfInfo(new RequestDataCallback<User>(this) {
            @Override
            public void dataCallback(User p) {
                if (handleProtocol(p, true)) {
                    if (p.isErrorNone()) {
                        user = p;
                        view.onUserInfo(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void submitVideoGoddess() {
        view.showProgress();
        api.applyVideoGoddess(new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol p) {
                view.hideProgress();
                if (handleProtocol(p, true)) {
                    if (p.isErrorNone()) {
                        view.onSubmitResult(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Uploads the picture off the main thread and makes it the new avatar, which then waits for
     * review.
     */
    public void uploadImage(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        view.showProgress();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = ApiFactory.getUploader().upload(path, "user");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            view.hideProgress();
                            view.requestDataFail("上传失败");
                        } else {
                            saveAvatar(url);
                        }
                    }
                });
            }
        }, "goddess-avatar-upload").start();
    }

    public void saveAvatar(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar_url", url);
        api.updateProfile(params, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol p) {
                view.hideProgress();
                if (handleProtocol(p, true)) {
                    if (p.isErrorNone()) {
                        // The new avatar waits for review.
                        getUser().setAvatar_status(0);
                        view.refreshAvatarStatus();
                    }
                    view.showToast(p.getError_reason());
                }
            }
        });
    }
}
