package commonwords;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;

/**
 * Saves a new common word for the user.
 */
public class CommonWordsPresenter extends BasePresenter {
    public CommonWordsView view;
    public UserApi api;

    public CommonWordsPresenter(CommonWordsView view) {
        this.view = view;
        api = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void addWord(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        view.showProgress();
        api.addFastWord(content, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol p) {
                view.hideProgress();
                if (checkResponse(p, true)) {
                    view.showToast(p.getError_reason());
                    if (p.isErrorNone()) {
                        view.finishView();
                    }
                }
            }
        });
    }
}
