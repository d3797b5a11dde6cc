/*
 * Presenter that edits a held User and reports results to a ProfileView, using the UserApi that
 * ApiFactory supplies. uploadAvatar sends the file at the user's avatar_url to the uploader and
 * then always calls saveUser, so an upload chains into a save. Every method dereferences user, so
 * setUser must be called before any of them. Each response goes through handleProtocol first, and
 * then error 0 counts as success.
 */
package app.profile;

import app.api.ApiFactory;
import app.api.UserApi;

import android.text.TextUtils;

import download.DownloadCallback;

import app.base.BasePresenter2;

import app.mvp.BaseView;

import media.AudioFile;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import app.client.res.R;

public class ProfilePresenter extends BasePresenter2 {

    public ProfileView view;
    public UserApi repository;

    public User user;

    public void saveUser() {
        String filePath = "";
        // An avatar that is already an http or https URL is sent with an empty file path, and a
        // loading dialog is shown.
        if(user.getAvatar_url().startsWith("http://")||user.getAvatar_url().startsWith("https://")) {
            view.hideProgress();
            filePath = "";
            view.showProgress(R.string.loading, true, true);
        }else{
            // A non-URL avatar is passed on as its local path
            filePath = user.getAvatar_url();
        }
        repository.updateUser(user, filePath, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                // This runs before the protocol check, so the view hears that the request ended
                // even on a failed response.
                view.requestDataFinish();
                if (handleProtocol(obj, true)) {
                    if (obj.getError() == 0) {
                        view.onSaveSuccess();
                    }else{
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void uploadAvatar() {
        view.showProgress(R.string.loading, false, true);
        ApiFactory.getUploader().uploadFile(user.getAvatar_url(), "user", new DownloadCallback() {
            @Override
            public void onResult(String path, AudioFile audioFile) {
                // On an empty path the old avatar_url is kept and only a log line is written.
                if (!TextUtils.isEmpty(path)) {
                    user.setAvatar_url(path);
                } else {
                    MLog.i("tobin", "阿里云上传失败");
                }
                // This runs whatever the upload result, so the profile is saved either way.
                saveUser();
            }
        }, null);

    }

    public void setUser(User user){
        this.user = user;
    }

    public ProfilePresenter(ProfileView view) {
        this.view = view;
        // The repository is fixed at construction, so every request from this presenter uses the
        // same UserApi.
        this.repository = ApiFactory.getUserApi();
    }

    public void updateNickname(){
        repository.randomNickname(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if(handleProtocol(obj,true)){
                    if(obj.getError() == 0){
                        // The held user is updated before the view, so a later saveUser sends the
                        // new nickname.
                        user.setNickname(obj.getNickname());
                        view.onNicknameUpdated(obj.getNickname());
                    }else{
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return this.view;
    }

    public User getUser() {
        return user;
    }
}
