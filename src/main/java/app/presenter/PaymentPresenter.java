/*
 * Asks the config API to start a payment and reports the result to a PaymentView. pay sends the
 * payment code, amount and type. The callback first calls requestDataFinish, then passes the
 * PaymentsP to onPaymentsLoaded when error_code is 0, or shows the error reason otherwise.
 */
package app.presenter;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.base.BasePresenter;
import app.callback.PaymentView;
import app.mvp.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.PaymentsP;

public class PaymentPresenter extends BasePresenter {

    public PaymentView view;
    public ConfigApi paymentService;

    public PaymentPresenter(PaymentView iView) {
        view = iView;
        paymentService = ApiFactory.getConfigApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * All three values are passed on as strings, unchanged; no parsing or range checks happen
     * here.
     */
    public void pay(String payment_code,String amount,String pay_type) {
        paymentService.pay(payment_code,amount,pay_type,new RequestDataCallback<PaymentsP>() {
            @Override
            public void dataCallback(PaymentsP payments) {
                view.requestDataFinish();
                // requestDataFinish has already run, so the view is told the request ended even if
                // handleProtocol rejects the reply.
                if (handleProtocol(payments, true)) {
                    if (payments.getError_code() == 0) {
                        view.onPaymentsLoaded(payments);
                    }else {
                        view.showToast(payments.getError_reason());
                    }
                }
            }
        });
    }

    public void release() {

    }

}
