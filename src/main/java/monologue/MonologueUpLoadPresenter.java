package monologue;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;

import java.util.List;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Saves a recorded monologue: the clip is uploaded first, then saved as a new entry or onto an
 * existing one by id.
 */
public class MonologueUpLoadPresenter extends BasePresenter2 {
    public MonologueUpLoadView view;

    public MonologueUpLoadPresenter(MonologueUpLoadView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void uploadAudio(String audioPath, long duration) {
        uploadThenSave(audioPath, duration, -1);
    }

    public void updateAudio(int id, String audioPath, long duration) {
        uploadThenSave(audioPath, duration, id);
    }

    private void uploadThenSave(final String audioPath, final long duration, final int id) {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        view.showProgress();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = ApiFactory.getUploader().upload(audioPath, "user");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            view.hideProgress();
                            view.showToast("上传失败");
                            return;
                        }
                        long seconds = Math.max(1, duration / 1000);
                        if (id >= 0) {
                            save("/api/user_audios/update", BaseApiImpl.params("id", id, "type", "audio",
                                    "content", url, "duration", seconds));
                        } else {
                            save("/api/user_audios/create", BaseApiImpl.params("type", "audio",
                                    "content", url, "duration", seconds));
                        }
                    }
                });
            }
        }, "monologue-upload").start();
    }

    private void save(String path, List<NameValuePair> params) {
        HTTPCaller.Instance().post(BaseProtocol.class, path, params, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.hideProgress();
                if (handleProtocol(object, false)) {
                    if (object.isSuccess()) {
                        view.onFailure(TextUtils.isEmpty(object.getError_reason())
                                ? "上传成功！正在审核中" : object.getError_reason());
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }
}
