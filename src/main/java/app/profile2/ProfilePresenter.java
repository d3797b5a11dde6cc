/*
 * Drives the profile screen's server actions: loading the user, replacing the avatar and applying
 * for goddess status. Changing the avatar takes two steps. First uploadAvatar sends the photo to
 * the file uploader; when that returns a url, saveAvatarUrl stores it on the user record. The view
 * hears onUploadSuccess only after both steps succeed.
 */
package app.profile2;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import c.m.p2pvideo.R;

import media.AudioFile;

import download.DownloadCallback;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import java.util.Hashtable;

public class ProfilePresenter extends BasePresenter2 {

    ProfileView view;
    UserApi api;

    public ProfilePresenter(ProfileView view) {
        super();
        this.view = view;
        api = ApiFactory.getUserApi();
    }

    public void loadUserInfo() {
        api.fetchUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // onUserLoaded is called only when the protocol check passes and the user reports
                // success; otherwise the view hears nothing.
                if (handleProtocol(user, true) && user.isSuccess()) {
                    view.onUserLoaded(user);
                }
            }
        });
    }

    /**
     * 选择相片上传成功后，进行上传到阿里云后并保存其url
     */
    public void uploadAvatar(String photo) {
        // Progress stays up until saveAvatarUrl's callback, or a failed upload, calls requestDataFinish.
        view.showProgress(R.string.loading, false, true);
        ApiFactory.getUploader().uploadFile(photo, "user", new DownloadCallback() {

            @Override
            public void onResult(String imgUrl, AudioFile audioFile) {
                // An empty url counts as a failed upload: it is logged, nothing is saved, and the
                // progress from uploadAvatar is closed.
                if (!TextUtils.isEmpty(imgUrl)) {
                    // 阿里云上传成功以后在去上传到服务端；
                    saveAvatarUrl(imgUrl);
                } else {
                    MLog.i("ansen", "阿里云上传失败");
                    view.requestDataFinish();

                }
            }

        }, null);

    }


    /**
     * 将头像上传到服务器
     *
     * @param avatarUrl
     */
    public void saveAvatarUrl(String avatarUrl) {
        Hashtable<String, String> options = new Hashtable<>();
        // saveUserInfo receives a one-entry map holding only the avatar_oss_url field.
        options.put("avatar_oss_url", avatarUrl);
        api.saveUserInfo(options, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // Progress is closed before the response is checked, so it closes on error replies
                // too.
                view.requestDataFinish();
                if (handleProtocol(user, false)) {
                    if (user.isSuccess()) {
                        view.onUploadSuccess();
                    } else {
                        view.showToast(user.getError_reason());
                    }
                }
            }
        });
    }

    public void applyGoddess() {
        api.applyForGoddess(new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol response) {
                if (handleProtocol(response, true)) {
                    if (response.isSuccess()) {
                        // The cached user's goddess status is set locally to 0 with an
                        // under-review label, without reloading the user.
                        getUser2().setVideo_goddess_status(0);
                        getUser2().setVideo_goddess_status_text("审核中");
                        view.onGoddessApplied(response);
                    } else {
                        view.showToast(response.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
