package audiotag;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the voice-tag options (the texts to read out and the length limits) and saves a recorded
 * clip as the user's voice tag.
 */
public class AudioTagPresenter extends BasePresenter {
    public static final String OPTION_KEY = "audio_tag";

    public AudioTagView view;
    public UserApi api;
    public UserOptionP option;
    /**
     * Which of the option texts is shown; "change" moves on to the next one.
     */
    public int textIndex = -1;

    public AudioTagPresenter(AudioTagView view) {
        this.view = view;
        api = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public UserOptionP getOption() {
        return option;
    }

    public void fetchOption() {
        api.getUserOption(OPTION_KEY, new RequestDataCallback<UserOptionP>(this) {
            @Override
            public void dataCallback(UserOptionP p) {
                if (checkResponse(p, true)) {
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

    /**
     * The next text to read out; each call moves on by one and wraps around. Empty when the
     * options hold no texts.
     */
    public String getTagContent() {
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
    public void submitAudio(final String path, final long duration) {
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
                            return;
                        }
                        saveAudio(url, duration);
                    }
                });
            }
        }, "audio-tag-upload").start();
    }

    public void saveAudio(String url, long duration) {
        Map<String, String> params = new HashMap<>();
        params.put("audio_url", url);
        // The recorder reports milliseconds; the profile keeps whole seconds.
        params.put("audio_duration", String.valueOf(Math.max(1, duration / 1000)));
        api.saveUserInfo(params, new RequestDataCallback<User>(this) {
            @Override
            public void dataCallback(User p) {
                view.hideProgress();
                if (checkResponse(p, true)) {
                    if (p.isSuccess()) {
                        // the answer is the user with the clip: edit info shows the kept user
                        BaseRuntimeData.getInstance().setUser(p);
                        view.showMessageAndFinish(p.getError_reason());
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }
}
