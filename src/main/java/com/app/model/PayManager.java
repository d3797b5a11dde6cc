/*
 * Base for a payment flow: subclasses supply the tips and the progress display, while this class
 * keeps the form, the payment result and the current screen, and turns the outcome into
 * broadcasts. pay stores the form and captures the current activity. success and fail show a tip
 * when the form asks for one, then call sendResultBroadcast. That sends a web-load broadcast with
 * the resolved result URL when the payment has one, or else one with an empty URL; cancel sends a
 * pay-cancel broadcast instead.
 */
package com.app.model;

import app.api.MainBridge;
import app.api.ServiceLocator;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.activity.CoreActivity;
import com.app.model.form.PayForm;
import com.app.model.form.WebForm;
import com.app.model.protocol.PaymentsP;
import com.app.util.MLog;

public abstract class PayManager {

    public abstract void showSuccessTip();

    public abstract void showCancelTip();

    public abstract void showFailTip();

    public abstract void startProcess();

    public MainBridge appController = null;

    public CoreActivity currentActivity = null;

    public PayForm payForm = null;

    public PaymentsP payment = null;

    public PayManager() {
        appController = ServiceLocator.getInstance();
    }

    /**
     * Both overloads wrap the URL in a WebForm; this one lets the caller choose the action.
     */
    private void sendBroadcast(String url, String broadcastName) {
        Intent intent = new Intent();
        intent.setAction(broadcastName);
        WebForm webForm = new WebForm();
        webForm.setUrl(url);
        appController.sendBroadcast(intent, webForm);
    }

    private void sendBroadcast(String url) {
        Intent intent = new Intent();
        intent.setAction(BroadcastAction.BROADCAST_ACTION_WEB_LOAD);
        WebForm webForm = new WebForm();
        webForm.setUrl(url);
        appController.sendBroadcast(intent, webForm);
    }

    public void cancel() {
        sendBroadcast("", BroadcastAction.BROADCAST_ACTION_PAY_CANCEL);
    }

    public void fail() {
        if (payForm != null && payForm.showTip) {
            showFailTip();
        }
        sendResultBroadcast();
    }

    public void onDestroy() {
        currentActivity = null;
    }

    public boolean pay(PayForm form) {
        // startProcess runs before payForm is assigned, so a subclass sees the previous form here,
        // or null on the first pay.
        startProcess();
        payForm = form;
        setCurrentActivity();
        // Always returns false here.
        return false;
    }

    /**
     * 底层支付结果处理
     */
    public void sendResultBroadcast() {
        if (payment != null && !TextUtils.isEmpty(payment.getResult_url())) {
            MLog.i("orwin", "sendResultBroadcast getResult_url:" + payment.getResult_url());
            sendBroadcast(appController.resolveUrl(payment.getResult_url()));
        } else {
            webViewRefresh();
        }
    }

    public void setCurrentActivity() {
        currentActivity = (CoreActivity) appController.getCurrentActivity();
    }

    public void showToast(int resid) {
        Toast.makeText(currentActivity, resid, Toast.LENGTH_LONG).show();
    }

    public void startProcess(int res_id) {
        if (currentActivity != null) {
            currentActivity.showProgress(res_id);
        }
    }

    public void stopProcess() {
        if (currentActivity != null) {
            currentActivity.hideProgress();
        }
    }

    public void success() {
        if (payForm != null && payForm.showTip) {
            showSuccessTip();
        }
        sendResultBroadcast();
    }

    public void webViewRefresh() {
        sendBroadcast("");
    }

}
