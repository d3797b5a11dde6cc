package audiochat;

import app.mvp.BaseView;

public interface AudioChatView extends BaseView {

    void onSubmitSuccess();
}
