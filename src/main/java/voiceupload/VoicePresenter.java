package voiceupload;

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
 * Saves a voice accosting reply: the clip is uploaded first, then its address is saved as a new
 * reply or onto an existing one by id.
 */
public class VoicePresenter extends BasePresenter2 {
    public VoiceView view;

    public VoicePresenter(VoiceView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void uploadVoice(String voicePath, long duration) {
        uploadThenSave(voicePath, duration, -1);
    }

    public void updateVoice(int id, String voicePath, long duration) {
        uploadThenSave(voicePath, duration, id);
    }

    private void uploadThenSave(final String voicePath, final long duration, final int id) {
        if (TextUtils.isEmpty(voicePath)) {
            view.showToast("请先录制语音");
            return;
        }
        view.showProgress();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = ApiFactory.getUploader().upload(voicePath, "chat");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            view.hideProgress();
                            view.showToast("上传失败");
                            return;
                        }
                        // The recorder reports milliseconds; the server keeps whole seconds.
                        long seconds = Math.max(1, duration / 1000);
                        if (id >= 0) {
                            save("/api/accost_replies/update", BaseApiImpl.params("id", id, "type", "audio",
                                    "content", url, "duration", seconds));
                        } else {
                            save("/api/accost_replies/create", BaseApiImpl.params("type", "audio",
                                    "content", url, "duration", seconds));
                        }
                    }
                });
            }
        }, "voice-reply-upload").start();
    }

    private void save(String path, List<NameValuePair> params) {
        HTTPCaller.Instance().post(BaseProtocol.class, path, params, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.hideProgress();
                if (handleProtocol(object, false)) {
                    if (object.isSuccess()) {
                        view.onUploadSuccess(object.getError_reason());
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }
}
