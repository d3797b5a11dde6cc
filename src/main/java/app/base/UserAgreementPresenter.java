/*
 * Fetches the privacy policy and user agreement through ConfigApi and hands them to an
 * AgreementView. Each response first goes through handleProtocol. The view gets the data or a
 * toast with the error reason only when that returns true.
 */
package app.base;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.UserAgreement;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.mvp.AgreementView;
import app.mvp.BaseView;

/**
 * 协议
 */
public class UserAgreementPresenter extends BasePresenter2 {

    public AgreementView view;
    public ConfigApi agreementApi;

    public UserAgreementPresenter(AgreementView view) {
        this.view = view;
        // The API object is fetched once here and reused for both requests.
        agreementApi = ApiFactory.getConfigApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadPrivacy() {
        agreementApi.getPrivacy(new RequestDataCallback<UserAgreement>() {
            @Override
            public void dataCallback(UserAgreement bean) {
                // When handleProtocol returns false, for example after the router has handled an
                // error code, the view is not called at all.
                if (handleProtocol(bean, true)) {
                    if (bean.isSuccess()) {
                        view.privacy(bean);
                    } else {
                        view.showToast(bean.getError_reason());
                    }
                }
            }
        });
    }

    public void loadUserAgreement() {
        agreementApi.getUserAgreement(new RequestDataCallback<UserAgreement>() {
            @Override
            public void dataCallback(UserAgreement bean) {
                if (handleProtocol(bean, true)) {
                    if (bean.isSuccess()) {
                        view.userAgreement(bean);
                    } else {
                        view.showToast(bean.getError_reason());
                    }
                }
            }
        });
    }
}
