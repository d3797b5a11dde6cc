/*
 * Screen for binding a phone number to the account. The send-code button checks that the trimmed
 * phone is exactly 11 characters, starts a 60-second countdown and asks the presenter to send a
 * code. The bind button repeats that check, also requires a non-empty code and calls
 * presenter.bindMobile. A shared countDownTimer field is non-null only while a countdown runs, and
 * the text watcher reads it to decide whether the send button may be re-enabled. onCreateContent
 * must run before addViewAction and the watcher, because both use the views it looks up.
 */
package c.m.m.bindmobile;

import bindmobile.AudioRecorder;
import bindmobile.BindMobileView;

import app.ui.NormalClickListener;

import app.base.BasePresenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import c.m.m.mysetting.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;

public class BindMobileWidgetCMM extends BaseWidget implements BindMobileView {

    /**
     * Created on the first getPresenter call with this widget as its view, then reused by every
     * click path.
     */
    public AudioRecorder presenter;

    public EditText phoneInput;

    public EditText codeInput;

    public TextView sendCodeButton;

    /**
     * Null means no countdown is running; startCountDown sets it, and onFinish,
     * resetSendCodeButton and onDestroy clear it.
     */
    public CountDownTimer countDownTimer;
    public NormalClickListener clickListener = new NormalClickListener() {

        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();

            } else if (v.getId() == R.id.iv_cancel_input) {
                // The phone field may not be looked up yet, so clearing it is skipped rather than
                // failing.
                if (phoneInput != null)
                    phoneInput.setText("");

            } else if (v.getId() == R.id.tv_bind) {
                // The length check counts characters after trimming, so " 12345678901 " passes
                // while a 10-character entry shows the length error.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                // The code is only checked for being non-empty; its length and content are left to
                // the presenter call.
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.verification_code_not_null);
                    return;
                }
                presenter.bindMobile(code, phone);

            } else if (v.getId() == R.id.tv_send_verifycode) {
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                // The countdown starts before the request, so the button is disabled at once;
                // resetSendCodeButton is the path that re-enables it before the 60 seconds end.
                startCountDown();
                // 发送接口
                presenter.sendVerifyCode(phone);
                codeInput.requestFocus();
            }
        }
    };

    /**
     * One watcher is attached to both inputs, so typing in either field re-checks the phone field.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = phoneInput.getText().toString().trim();
            // The selected state follows phone validity on every edit, while the enabled state is
            // only raised here, never lowered.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                sendCodeButton.setSelected(false);
            } else {
                // A valid 11-character number re-enables the button only when no countdown is
                // running.
                if (countDownTimer == null) {
                    sendCodeButton.setEnabled(true);
                }
                sendCodeButton.setSelected(true);
            }
            // The clear icon is shown only while the phone field holds non-blank text.
            setVisibility(R.id.iv_cancel_input, TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        }
    };

    public BindMobileWidgetCMM(Context context) {
        super(context);
    }

    public BindMobileWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindMobileWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_bind_mobile_cmm);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_verifiycode);
        sendCodeButton = findViewById(R.id.tv_send_verifycode);
    }


    @Override
    public void onBindSuccess(User user) {
        finish();
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.iv_cancel_input, clickListener);
        setViewOnClick(R.id.tv_bind, clickListener);
        // The code field shares the watcher, so editing it also refreshes the send button and the
        // clear icon.
        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        sendCodeButton.setOnClickListener(clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new AudioRecorder(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
    }

    @Override
    public void onSendCodeSuccess() {
        showToast(R.string.send_verification_code_success);
    }

    /**
     * Each call cancels any earlier countDownTimer before starting a new one.
     */
    public final void startCountDown() {
        // Disabling first keeps a second tap from sending again while the new timer is being set
        // up.
        sendCodeButton.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for 60,000 ms and ticks every 1,000 ms; each tick passes the remaining milliseconds
        // to setCountDownText.
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Clearing the field lets afterTextChanged re-enable the button again after the
                // countdown ends.
                countDownTimer = null;
                sendCodeButton.setText(R.string.fetch_again);
                sendCodeButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    public void setCountDownText(long millis) {
        // Integer division drops the fraction, so 59,500 ms shows "59s" and 999 ms shows "0s".
        sendCodeButton.setText(millis / 1000 + "s");
    }

    @Override
    public void resetSendCodeButton() {
        sendCodeButton.setText(R.string.fetch_again);
        sendCodeButton.setEnabled(true);

        // Cancelling stops a running timer from later calling onTick or onFinish and overwriting
        // the reset text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops timer callbacks from touching the button after the widget is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }
}
