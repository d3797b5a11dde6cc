package audio;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.UserOptionP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Records the user's voice tag anew: loads the texts to read out and the length limits, and saves
 * the recorded clip on the profile.
 */
public class AudioEditPresenter extends BasePresenter2 {
    public AudioEditView view;
    public UserApi api;
    public UserOptionP option;
    /** Which of the option texts is shown; each call of getContentText moves on by one. */
    public int textIndex = -1;

    public AudioEditPresenter(AudioEditView view) {
        this.view = view;
        this.api = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    /**
     * The client configuration (it holds the red title shown above the recorder); an empty one
     * before the configuration was loaded.
     */
    public ClientConfigP getConfig() {
        ClientConfigP config = getClientConfig();
        return config != null ? config : new ClientConfigP();
    }

    public UserOptionP getAudioOption() {
        return option;
    }

    public void fetchOptions() {
        api.getUserOption("audio_tag", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP p) {
                if (handleProtocol(p, true)) {
                    if (p.isSuccess()) {
                        option = p;
                        view.getOptionSuccess();
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public String getContentText() {
        if (option == null) {
            return "";
        }
        List<String> texts = option.getAudio_texts();
        if (texts == null || texts.isEmpty()) {
            return "";
        }
        textIndex = (textIndex + 1) % texts.size();
        return texts.get(textIndex);
    }

    /**
     * Uploads the clip off the main thread, then saves its address and length on the profile.
     */
    public void uploadAudio(final String path, final long duration) {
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
                        saveAudio(url, duration);
                    }
                });
            }
        }, "audio-edit-upload").start();
    }

    public void saveAudio(String url, long duration) {
        Map<String, String> params = new HashMap<>();
        params.put("audio_url", url);
        // The recorder reports milliseconds; the profile keeps whole seconds.
        params.put("audio_duration", String.valueOf(Math.max(1, duration / 1000)));
        api.updateProfile(params, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                view.hideProgress();
                if (handleProtocol(p, true)) {
                    if (!TextUtils.isEmpty(p.getError_reason())) {
                        view.showToast(p.getError_reason());
                    }
                    if (p.isSuccess()) {
                        view.finishWithResult();
                    }
                }
            }
        });
    }
}
