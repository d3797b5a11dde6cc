package app.pay;

import com.app.model.RuntimeData;
import com.app.model.form.PayForm;
import com.app.model.protocol.PaymentsP;
import com.app.util.MLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import app.ui.ToastHelper;

/**
 * WeChat Pay: starts a payment and receives its result from WXPayEntryActivity.
 * <p>
 * This build has no WeChat Pay SDK, so no payment can start: every request answers unpaid
 * (false) and the user is told that WeChat Pay is not available. A result that still arrives is
 * logged and counts as unpaid unless WeChat itself reported success.
 */
public class PayCallbackHolder {
    private static PayCallbackHolder instance;

    /** Set when WeChat reports the last payment done; only WeChat's own answer sets it. */
    private boolean lastPaymentSuccess = false;

    public static synchronized PayCallbackHolder getInstance() {
        if (instance == null) {
            instance = new PayCallbackHolder();
        }
        return instance;
    }

    /**
     * Starts a WeChat payment for the order; false: it did not start (not paid).
     */
    public boolean pay(PayForm payForm) {
        MLog.i("pay", "微信支付不可用 order:" + (payForm == null ? null : payForm.orderId));
        return unavailable();
    }

    /**
     * Starts a WeChat payment for the payment the server prepared; false: it did not start.
     */
    public boolean pay(PaymentsP paymentsP) {
        return sendWeixinPay(paymentsP);
    }

    /**
     * Sends the prepared payment to WeChat; false: it did not start (not paid).
     */
    public boolean sendWeixinPay(PaymentsP paymentsP) {
        MLog.i("pay", "微信支付不可用");
        return unavailable();
    }

    public void onReq(BaseReq req) {
    }

    /**
     * WeChat's answer to a payment: errCode 0 is paid, anything else is not.
     */
    public void onResp(BaseResp resp) {
        lastPaymentSuccess = resp != null && resp.errCode == 0;
        MLog.i("pay", "微信支付结果 errCode:" + (resp == null ? null : resp.errCode));
    }

    public boolean isLastPaymentSuccess() {
        return lastPaymentSuccess;
    }

    private boolean unavailable() {
        lastPaymentSuccess = false;
        ToastHelper.getInstance().showToast(RuntimeData.getInstance().getCurrentActivity(), "微信支付不可用");
        return false;
    }
}
