package jk;

import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;

import java.util.List;

import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Saves a text monologue of the user: a new one, or the text of an existing one by id.
 */
public class MonologuePresenter extends BasePresenter2 {
    public MonologueUploadView view;

    public MonologuePresenter(MonologueUploadView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void uploadMonologue(String content) {
        if (TextUtils.isEmpty(content)) {
            view.showToast("请输入内容");
            return;
        }
        save("/api/user_audios/create", BaseApiImpl.params("type", "text", "content", content));
    }

    public void updateMonologue(int id, String content) {
        if (TextUtils.isEmpty(content)) {
            view.showToast("请输入内容");
            return;
        }
        save("/api/user_audios/update", BaseApiImpl.params("id", id, "type", "text", "content", content));
    }

    private void save(String path, List<NameValuePair> params) {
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
