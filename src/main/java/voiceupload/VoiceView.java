package voiceupload;

import app.mvp.BaseView;

public interface VoiceView extends BaseView {

    /**
     * The voice reply was saved; msg is the server's message.
     */
    void onUploadSuccess(String msg);
}
