package textchat;

import android.text.TextUtils;

import app.mvp.BaseView;
import respond.BaseRespondPresenter;

/**
 * A text auto-reply message.
 */
public class TextChatPresenter extends BaseRespondPresenter {
    public TextChatView view;

    public TextChatPresenter(TextChatView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void submitText(String content) {
        if (TextUtils.isEmpty(content)) {
            view.showToast("请输入内容");
            return;
        }
        save("text", content, 0);
    }

    @Override
    public void onSubmitted() {
        view.onSubmitSuccess();
    }
}
