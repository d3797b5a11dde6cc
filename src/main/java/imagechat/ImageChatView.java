package imagechat;

import app.mvp.BaseView;

public interface ImageChatView extends BaseView {

    void onSubmitSuccess();
}
