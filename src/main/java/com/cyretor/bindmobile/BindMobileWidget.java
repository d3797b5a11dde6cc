/*
 * Binds a mobile number: the user types it, asks for a verification code and submits both to the
 * presenter. clickListener checks the input and then either calls bindMobile, or starts a
 * 60-second countdown and asks the presenter to send a code. textWatcher keeps the send-code
 * button's selected and enabled states in line with the phone field. countDownTimer is shared by
 * the countdown, the watcher, resetSendCodeButton and onDestroy, and a null value means no
 * countdown is running. The presenter reports back through onSendCodeSuccess, onBindSuccess and
 * resetSendCodeButton.
 */
package com.cyretor.bindmobile;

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
import com.app.model.protocol.bean.User;
import com.cyretor.mysetting.R;

import fl.Presenter;

import listener.OnViewClickListener;

import bindmobile.BindMobileView;
import bindmobile.BindMobilePresenter;

public class BindMobileWidget extends BaseWidget implements BindMobileView {

    public EditText phoneInput;
    public EditText verifyCodeInput;
    /**
     * Created lazily by getPresenter. clickListener dereferences it, so getPresenter must run
     * before any click.
     */
    public BindMobilePresenter presenter;
    /**
     * Its enabled state blocks taps while a countdown runs. Its selected state only reflects
     * whether the phone field holds 11 characters.
     */
    public TextView sendVerifyCodeView;
    /**
     * Holds the running timer so resetCountDown and onDestroy can cancel it; null while no
     * countdown runs.
     */
    public CountDownTimer countDownTimer;

    public BindMobileWidget(Context context) {
        super(context);
    }

    public BindMobileWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindMobileWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_bind_mobile);
        this.phoneInput = this.findViewById(R.id.et_phone);
        this.verifyCodeInput = this.findViewById(R.id.et_verifiycode);

        this.sendVerifyCodeView = this.findViewById(R.id.tv_send_verifycode);
    }

    @Override
    public void addViewAction() {
        this.setViewOnClick(R.id.tv_phone_login, this.clickListener);
        // Both fields share textWatcher, so an edit to either one re-checks the send-code button.
        this.phoneInput.addTextChangedListener(this.textWatcher);
        this.verifyCodeInput.addTextChangedListener(this.textWatcher);
        this.sendVerifyCodeView.setOnClickListener(this.clickListener);
    }


    @Override
    public Presenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new BindMobilePresenter(this);
        }
        return this.presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {

        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                BindMobileWidget.this.finish();
            } else if (v.getId() == R.id.tv_phone_login) {
                // The input is trimmed before the checks, so a field of only spaces counts as
                // empty. Only the length is tested, so any 11 characters pass.
                final String phone = BindMobileWidget.this.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    BindMobileWidget.this.showToast(R.string.phone_number_not_null);
                    return;
                }

                if (phone.length() != 11) {
                    BindMobileWidget.this.showToast(R.string.phone_number_length_error);
                    return;
                }

                final String verifyCode = BindMobileWidget.this.verifyCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    BindMobileWidget.this.showToast(R.string.verification_code_not_null);
                    return;
                }

                // Reached only with an 11-character phone and a non-empty code. The code's length
                // and format are not checked here.
                BindMobileWidget.this.presenter.bindMobile(verifyCode, phone);
            } else if (v.getId() == R.id.tv_send_verifycode) {
                final String phone = BindMobileWidget.this.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    BindMobileWidget.this.showToast(R.string.phone_number_not_null);
                    return;
                }

                if (phone.length() != 11) {
                    BindMobileWidget.this.showToast(R.string.phone_number_length_error);
                    return;
                }

                // The countdown starts before the request goes out, so the button is disabled at
                // once. resetSendCodeButton re-enables it and stops the timer.
                startCountDown();

                BindMobileWidget.this.presenter.sendVerificationCode(phone);
                BindMobileWidget.this.verifyCodeInput.requestFocus();
            }
        }
    };

    //开始60秒倒计时，期间发送验证码不可点击
    public final void startCountDown() {
        // Disabled first, so no second request can start while the timer is being set up.
        sendVerifyCodeView.setEnabled(false);
        // Cancelling any earlier timer leaves only one countdown writing to the button text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 60000 ms with a tick every 1000 ms. Each tick shows millisLeft / 1000 by integer
        // division, so 59400 ms shows "59s".
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the button is re-enabled, so textWatcher sees that no countdown
                // is running and may enable the button again.
                countDownTimer = null;
                sendVerifyCodeView.setText(R.string.fetch_again);
                sendVerifyCodeView.setEnabled(true);
            }
        };

        countDownTimer.start();
    }

    @Override
    public void onSendCodeSuccess() {
        showToast(R.string.send_verification_code_success);
    }

    @Override
    public void onBindSuccess(User user) {
        // The returned user is not used; the screen just closes.
        finish();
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
            final String phone = BindMobileWidget.this.phoneInput.getText().toString().trim();
            // An invalid phone only removes the selected look and leaves the enabled state alone,
            // so a running countdown keeps the button disabled.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                sendVerifyCodeView.setSelected(false);
                return;
            } else {
                // Enabled only when no countdown is running.
                if (countDownTimer == null) {
                    sendVerifyCodeView.setEnabled(true);
                }
                sendVerifyCodeView.setSelected(true);
            }
        }
    };

    public void setCountDownText(long millisLeft) {
        sendVerifyCodeView.setText((millisLeft / 1000) + "s");
    }

    @Override
    public void resetSendCodeButton() {
        // Restores the label and enabled state before stopping the timer. Nulling the field
        // afterwards lets textWatcher enable the button again later.
        sendVerifyCodeView.setText(R.string.fetch_again);
        sendVerifyCodeView.setEnabled(true);
        // Null while no countdown is running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onTick and onFinish from touching sendVerifyCodeView after the
        // widget is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }
}
