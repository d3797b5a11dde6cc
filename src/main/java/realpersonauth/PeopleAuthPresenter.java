package realpersonauth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RealPersonAuth;
import com.cyretor.AppController;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.base.DataManager;
import app.mvp.BaseView;

/**
 * The real-person check (真人认证): the live photo is uploaded and submitted; the result page
 * can submit the same photo again after the user changed the avatar.
 */
public class PeopleAuthPresenter extends BasePresenter2 {
    /** Where the address of the submitted photo is kept for a later re-check. */
    public static final String KEY_AUTH_IMAGE = "real_person_auth_image";

    public PeopleAuthView view;
    public String realResultUrl;

    public PeopleAuthPresenter(PeopleAuthView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public AppController getAppFunction() {
        return AppController.getInstance();
    }

    public DataManager getAppData() {
        return getDataManager();
    }

    public void setRealResultUrl(String realResultUrl) {
        this.realResultUrl = realResultUrl;
    }

    /**
     * The address of the photo submitted last; empty when none was.
     */
    public String getAuthImage() {
        Object image = getDataManager().get(KEY_AUTH_IMAGE, false);
        return image instanceof String ? (String) image : "";
    }

    public void loadAuthStatus() {
        String url = TextUtils.isEmpty(realResultUrl) ? "/api/users/real_person_auth" : realResultUrl;
        HTTPCaller.Instance().get(RealPersonAuth.class, url, BaseApiImpl.params(),
                new RequestDataCallback<RealPersonAuth>() {
                    @Override
                    public void dataCallback(RealPersonAuth object) {
                        if (handleProtocol(object, false) && object.isErrorNone()
                                && object.getAuth_status() == 1) {
                            view.onAuthResult(object);
                        }
                    }
                });
    }

    /**
     * Uploads the live photo off the main thread, then submits it.
     */
    public void uploadLivingPhoto(final String path) {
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
                            view.showToast("上传失败");
                            return;
                        }
                        submitAuth(url, 1);
                    }
                });
            }
        }, "real-person-upload").start();
    }

    /**
     * Submits the photo for the check; type 1 is the first check, 2 a re-check.
     */
    public void submitAuth(final String image, int type) {
        HTTPCaller.Instance().post(RealPersonAuth.class, "/api/users/real_person_auth",
                BaseApiImpl.params("image", image, "type", type), new RequestDataCallback<RealPersonAuth>() {
                    @Override
                    public void dataCallback(RealPersonAuth object) {
                        view.hideProgress();
                        if (handleProtocol(object, false)) {
                            if (object.isErrorNone()) {
                                getDataManager().put(KEY_AUTH_IMAGE, image);
                                if (object.getAuth_status() == 1 && getUser2() != null) {
                                    getUser2().setReal_person_status(1);
                                    getAppController().notifyAuthSuccess("real_person");
                                }
                                view.onAuthResult(object);
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }
}
