package livingmvp;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;
import app.thread.AppExecutors;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the live photo (and, when the user picks one, a new avatar) and asks the server to
 * check the live photo against the avatar.
 */
public class LivecertifResultPresenter extends BasePresenter2 {
    public LivecertifResultView view;

    public LivecertifResultPresenter(LivecertifResultView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Uploads the newly picked avatar, then checks the live photo again against it. The live photo
     * is already on the server (livePhotoUrl); the image lists are those of the first check.
     */
    public void uploadLivingPhoto(final String avatarPath, final String livePhotoUrl, String authImages, String authImageKeys) {
        view.showProgressBar(true);
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                final String avatarUrl = ApiFactory.getUploader().upload(avatarPath, "user");
                if (TextUtils.isEmpty(avatarUrl)) {
                    uploadFailed();
                    return;
                }
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        verifyRealPerson(avatarUrl, livePhotoUrl);
                    }
                });
            }
        });
    }

    /**
     * Sets the new avatar when one is given, then submits the live photo (a local path is
     * uploaded first) for the real-person check.
     */
    public void verifyRealPerson(final String avatarUrl, final String livePhoto) {
        view.showProgressBar(true);
        if (!TextUtils.isEmpty(avatarUrl)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("avatar_url", avatarUrl);
            ApiFactory.getUserApi().saveUserInfo(params, new RequestDataCallback<User>(false, true, this) {
                @Override
                public void dataCallback(User user) {
                    submitLivePhoto(livePhoto);
                }
            });
            return;
        }
        submitLivePhoto(livePhoto);
    }

    public void submitLivePhoto(final String livePhoto) {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String image = livePhoto;
                if (!TextUtils.isEmpty(livePhoto) && !livePhoto.startsWith("http")) {
                    image = ApiFactory.getUploader().upload(livePhoto, "real_person");
                }
                if (TextUtils.isEmpty(image)) {
                    uploadFailed();
                    return;
                }
                ApiFactory.getUserApi().submitRealPersonAuth(image, "", "", "", authCallback);
            }
        });
    }

    public RequestDataCallback<RealPersonAuth> authCallback = new RequestDataCallback<RealPersonAuth>(false, true, this) {
        @Override
        public void dataCallback(RealPersonAuth obj) {
            view.showProgressBar(false);
            if (!handleProtocol(obj, false)) {
                return;
            }
            if (obj.isSuccess()) {
                view.bindAuthInfo(obj);
            } else {
                view.showToast(obj.getError_reason());
            }
        }
    };

    public final void uploadFailed() {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                view.showProgressBar(false);
                view.showUploadFailed();
            }
        });
    }
}
