package app.alipay;

import com.app.model.RuntimeData;
import com.app.model.form.PayForm;
import com.app.model.protocol.PaymentsP;
import com.app.util.MLog;

import app.ui.ToastHelper;

/**
 * Alipay payments. This build has no Alipay SDK, so no payment can start: every request
 * answers unpaid (false) and the user is told that Alipay is not available.
 */
public class AlipayClient {
    private static AlipayClient instance;

    public static synchronized AlipayClient getInstance() {
        if (instance == null) {
            instance = new AlipayClient();
        }
        return instance;
    }

    /**
     * Starts an Alipay payment for the order; false: it did not start (not paid).
     */
    public boolean pay(PayForm payForm) {
        MLog.i("pay", "支付宝支付不可用 order:" + (payForm == null ? null : payForm.orderId));
        return unavailable();
    }

    /**
     * Starts an Alipay payment for the payment the server prepared; false: it did not start.
     */
    public boolean pay(PaymentsP paymentsP) {
        MLog.i("pay", "支付宝支付不可用");
        return unavailable();
    }

    private boolean unavailable() {
        ToastHelper.getInstance().showToast(RuntimeData.getInstance().getCurrentActivity(), "支付宝支付不可用");
        return false;
    }
}
