/*
 * Changes a user's avatar in two steps. uploadAvatar shows progress and uploads the file at the
 * user's avatar url through the shared uploader. The upload callback swaps in the returned path
 * when there is one and, in either case, calls saveUser to send the user record through UserApi.
 * setUser must run first, because both steps read user. The outcome reaches AvatarUploadView as
 * onUploadSuccess or as a toast of the error reason.
 */
package user.avatar;

import app.api.ApiFactory;
import app.api.UserApi;

import app.base.BasePresenter2;

import android.text.TextUtils;

import app.mvp.BaseView;

import media.AudioFile;

import cm.t.m.perfectinformation.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import download.DownloadCallback;

public class AvatarUploadPresenter extends BasePresenter2 {

    public AvatarUploadView view;

    public UserApi model;

    /**
     * Must be set through setUser before either upload step; both dereference it without a null
     * check.
     */
    public User user;

    public AvatarUploadPresenter(AvatarUploadView view) {
        super();
        this.view = view;
        model = ApiFactory.getUserApi();
    }


    public void uploadAvatar() {
        view.showProgress(R.string.loading, false, true);
        //先上传头像
        ApiFactory.getUploader().uploadFile(user.getAvatar_url(), "user", new DownloadCallback() {
            @Override
            public void onResult(String path, AudioFile audioFile) {
                // An empty path means the upload failed. The url keeps the local path, and
                // saveUser still runs with it.
                if (!TextUtils.isEmpty(path)) {
                    user.setAvatar_url(path);
                } else {
                    MLog.i("avatar", "阿里云上传失败");
                }
                //保存用户资料
                saveUser();
            }
        }, null);

    }


    public void saveUser() {
        String subfix = "";
        if (user.getAvatar_url().startsWith("http://") || user.getAvatar_url().startsWith("https://")) {
            subfix = "";
            //重置进度条
            view.hideProgress();
            view.showProgress(R.string.loading, true, true);
        } else {
            subfix = user.getAvatar_url();
        }
        model.updateUser(user, subfix, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User object) {
                view.requestDataFinish();
                // The error code is inspected only when handleProtocol accepts the reply; code 0
                // counts as success.
                if (handleProtocol(object, true)) {
                    if (object.getError() == 0) {
                        view.onUploadSuccess();
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }

            }
        });
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
