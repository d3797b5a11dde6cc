package nw;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 完善资料 of a new user: avatar, nickname, age and an invitation code; the picked avatar is
 * uploaded first.
 */
public class PerfectInformationPresenter extends BasePresenter2 {
    public PerfectInformationView view;
    public User user;

    public PerfectInformationPresenter(PerfectInformationView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** The page after a completed profile: the home screen. */
    public Class<? extends Activity> getNextPage() {
        return RuntimeData.getInstance().getAppConfig().mainActivity;
    }

    public void requestRandomNickname() {
        HTTPCaller.Instance().get(User.class, "/api/users/random_nickname",
                BaseApiImpl.params("sex", user != null ? user.getSex() : 0), new RequestDataCallback<User>() {
                    @Override
                    public void dataCallback(User object) {
                        if (handleProtocol(object, false) && object.isErrorNone()) {
                            view.fillNickname(object.getNickname());
                        }
                    }
                });
    }

    /**
     * Uploads the local avatar off the main thread, then submits the profile with its address.
     */
    public void uploadAvatar() {
        final String path = user.getAvatar_url();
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
                            view.showToast("头像上传失败");
                            return;
                        }
                        user.setAvatar_url(url);
                        submitUserInfo();
                    }
                });
            }
        }, "avatar-upload").start();
    }

    public void submitUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", user.getNickname());
        if (!TextUtils.isEmpty(user.getAvatar_url())) {
            params.put("avatar_url", user.getAvatar_url());
        }
        if (!TextUtils.isEmpty(user.getAge())) {
            params.put("age", user.getAge());
        }
        if (!TextUtils.isEmpty(user.getInvitation_code())) {
            params.put("invitation_code", user.getInvitation_code());
        }
        view.showProgress();
        ApiFactory.getUserApi().saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User object) {
                view.hideProgress();
                if (handleProtocol(object, false)) {
                    if (object.isErrorNone()) {
                        BaseRuntimeData.getInstance().setUser(object.getId() > 0 ? object : user);
                        view.goToNextPage();
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }
}
