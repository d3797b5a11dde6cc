package textchat;

import app.mvp.BaseView;

public interface TextChatView extends BaseView {

    void onSubmitSuccess();
}
