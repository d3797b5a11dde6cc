/*
 * Binds a phone number: the user enters the number, requests a code and submits both. One
 * clickListener and one textWatcher drive the flow over the two input fields. After each request
 * the send-code button is disabled for a 60-second countdown, and its enabled state also serves as
 * the guard against sending again. textWatcher marks the login button selected once there is an
 * 11-character phone and a non-empty code. The presenter is created lazily in getPresenter and
 * reports back through onSendVerificationCodeSuccess, onBindResult and resetCountDown.
 */
package com.cyretor.bindphonenumber;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.AccosstingP;
import com.cyretor.bindingphonenumber.R;

import bindphone.BindPhoneNumberView;
import bindphone.BindPhoneNumberPresenter;

import fl.Presenter;

import listener.OnViewClickListener;

public class BindingPhoneNumberWidget extends BaseWidget implements BindPhoneNumberView {

    public EditText phoneInput;
    public EditText verifyCodeInput;
    /**
     * Created lazily by getPresenter. clickListener and onBindResult both dereference it.
     */
    public BindPhoneNumberPresenter presenter;
    public TextView sendCodeView;
    public TextView loginButton;
    /**
     * Null until the first countdown and again after onFinish. textWatcher enables sendCodeView
     * only while this is null.
     */
    public CountDownTimer countDownTimer;

    public BindingPhoneNumberWidget(Context context) {
        super(context);
    }

    public BindingPhoneNumberWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindingPhoneNumberWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_binding_phone_number);
        phoneInput = findViewById(R.id.et_phone);
        verifyCodeInput = findViewById(R.id.et_verifiycode);
        sendCodeView = findViewById(R.id.tv_send_verifycode);
        loginButton = findViewById(R.id.tv_phone_login);
    }

    @Override
    public void addViewAction() {
        // The base wiring runs first. Both buttons then share clickListener, which tells them
        // apart by view id.
        super.addViewAction();
        phoneInput.addTextChangedListener(textWatcher);
        verifyCodeInput.addTextChangedListener(textWatcher);
        sendCodeView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new BindPhoneNumberPresenter(this);
        }
        return presenter;
    }

    public OnViewClickListener clickListener = new OnViewClickListener(false) {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.tv_phone_login) {
                // The phone is trimmed and must be non-empty and exactly 11 characters long. The
                // code is only checked for being non-empty.
                final String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }

                if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }

                final String verifyCode = verifyCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast(R.string.verification_code_not_null);
                    return;
                }
                presenter.bindPhoneNumber(phone, verifyCode);
            } else if (v.getId() == R.id.tv_send_verifycode) {
                final String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                //倒计时未结束时不重复发送
                if (!sendCodeView.isEnabled()) {
                    return;
                }
                sendCodeView.setBackground(getResources().getDrawable(R.drawable.shape_select_code_bg));
                // startCountDown disables the button before the request is sent. A second tap then
                // stops at the isEnabled check above until onFinish or resetCountDown re-enables
                // it.
                startCountDown();
                presenter.sendVerificationCode(phone);
                verifyCodeInput.requestFocus();
            }
        }
    };

    @Override
    public void onSendVerificationCodeSuccess() {
        showToast(R.string.send_verification_code_success);
    }

    @Override
    public void onBindResult(AccosstingP p) {
        // A null result is ignored and the screen stays open. Otherwise p's error_reason text is
        // shown as a toast and the screen closes, whatever the outcome.
        if (p != null) {
            presenter.getAppController().showToast(p.getError_reason());
            finish();
        }
    }

    public void setCountDownText(long millisLeft) {
        // Integer division truncates, so 59999 ms left shows "59s".
        sendCodeView.setText((millisLeft / 1000) + "s");
    }

    @Override
    public void resetCountDown() {
        // Re-enables sending straight away. Cancelling the timer means its onFinish will not run.
        sendCodeView.setText(R.string.fetch_again);
        sendCodeView.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Starts a 60000 ms countdown that ticks every 1000 ms and keeps sendCodeView disabled until
     * onFinish.
     */
    public final void startCountDown() {
        sendCodeView.setEnabled(false);
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                sendCodeView.setText(R.string.fetch_again);
                sendCodeView.setEnabled(true);
                // Null marks that no countdown is running, which textWatcher checks before it
                // enables the button.
                countDownTimer = null;
            }
        };

        countDownTimer.start();

    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String phone = phoneInput.getText().toString().trim();
            // Both branches update both buttons. A valid phone selects sendCodeView, and selects
            // loginButton only when the code is non-empty. Otherwise both are deselected, so a
            // 10-character phone deselects login even with a code entered.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                // Skipped while a countdown runs, so typing cannot re-enable sending early.
                if (countDownTimer == null) {
                    sendCodeView.setEnabled(true);
                }
                sendCodeView.setSelected(true);
                String verifyCode = verifyCodeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(verifyCode)) {
                    loginButton.setSelected(true);
                } else {
                    loginButton.setSelected(false);
                }
            } else {
                sendCodeView.setSelected(false);
                loginButton.setSelected(false);
                return;
            }
        }
    };

}
