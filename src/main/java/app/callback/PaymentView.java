/*
 * View callback that receives a loaded PaymentsP result, extending BaseView.
 */
package app.callback;

import com.app.model.protocol.PaymentsP;

import app.mvp.BaseView;

public interface PaymentView extends BaseView {

    void onPaymentsLoaded(PaymentsP result);
}
