package textupload;

import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;

import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Saves a text accosting reply: a new one, or the text of an existing one by id.
 */
public class TextPresenter extends BasePresenter2 {
    public UploadTextView view;

    public TextPresenter(UploadTextView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void uploadText(String text) {
        if (TextUtils.isEmpty(text)) {
            view.showToast("请输入内容");
            return;
        }
        save("/api/accost_replies/create", BaseApiImpl.params("type", "text", "content", text));
    }

    public void updateText(int id, String text) {
        if (TextUtils.isEmpty(text)) {
            view.showToast("请输入内容");
            return;
        }
        save("/api/accost_replies/update", BaseApiImpl.params("id", id, "type", "text", "content", text));
    }

    private void save(String path, java.util.List<com.app.model.net.NameValuePair> params) {
        view.showProgress();
        HTTPCaller.Instance().post(BaseProtocol.class, path, params, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.hideProgress();
                if (handleProtocol(object, false)) {
                    if (object.isSuccess()) {
                        view.onUploadSuccess();
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }
}
