package addword;

import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;

import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Saves a new common phrase of the user's.
 */
public class AddWordPresenter extends BasePresenter2 {
    public AddWordView view;

    public AddWordPresenter(AddWordView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void addWord(String content) {
        if (TextUtils.isEmpty(content)) {
            view.showToast("请输入内容");
            return;
        }
        view.startRequestData();
        HTTPCaller.Instance().post(AddWordP.class, "/api/fast_words/create",
                BaseApiImpl.params("content", content), new RequestDataCallback<AddWordP>() {
                    @Override
                    public void dataCallback(AddWordP object) {
                        view.requestDataFinish();
                        if (handleProtocol(object, false)) {
                            if (object.isSuccess()) {
                                view.showToast(object.getError_reason());
                                view.onWordAdded(object.getCc_id());
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * The answer to saving a phrase: its id.
     */
    public static class AddWordP extends BaseProtocol {
        private String cc_id;

        public String getCc_id() {
            return cc_id;
        }

        public void setCc_id(String cc_id) {
            this.cc_id = cc_id;
        }
    }
}
