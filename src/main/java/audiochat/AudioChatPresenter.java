package audiochat;

import java.util.Collections;

import app.mvp.BaseView;
import respond.BaseRespondPresenter;

/**
 * A voice auto-reply message: the recorded clip is uploaded, then saved with its length.
 */
public class AudioChatPresenter extends BaseRespondPresenter {
    public AudioChatView view;

    public AudioChatPresenter(AudioChatView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    /**
     * The recorder gives the length in milliseconds; the server keeps whole seconds.
     */
    public void uploadAudio(String path, long duration) {
        uploadThenSave(Collections.singletonList(path), "audio", (int) Math.max(1, duration / 1000));
    }

    @Override
    public void onSubmitted() {
        view.onSubmitSuccess();
    }
}
