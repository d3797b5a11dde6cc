/*
 * Handles sign-in by phone number and SMS code, by WeChat, or by leaving for one-key login.
 * onCreateContent binds the views and builds the recommend-count text; addViewAction wires the
 * listeners and may prefill a number and send a code at once, or log in a stored WeChat user
 * straight away. Text watchers keep the send-code and login buttons in step with the inputs, and
 * PhoneLoginPresenter reports back through onSendCodeSuccess, resetSendCodeButton and
 * onLoginSuccess. countDownTimer is shared state: while it is non-null a 60-second resend
 * countdown is running, and the phone watcher will not re-enable the send button.
 */
package com.module.phonelogin;

import app.ui.NormalClickListener;

import login.PhoneLoginPresenter;
import login.PhoneLoginView;

import app.thread.AppExecutors;

import callback.DownloadCallback;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.chatpush.ChatMessageDispatcher;
import app.login.LoginManager;
import app.wechat.WeChatManager;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.weex.WeexCallbackData;

import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.Util;
import com.module.login.R;

public class PhoneLoginWidget extends BaseWidget implements PhoneLoginView {

    public EditText phoneInput;
    public EditText codeInput;
    public ImageView clearPhoneButton;
    public TextView sendCodeButton;
    public TextView loginButton;
    public TextView recommendNumText;
    public PhoneLoginPresenter presenter;
    public CountDownTimer countDownTimer;
    public WeChatManager weChatHelper;
    public SVGAImageView topAnimView;

    public PhoneLoginWidget(Context context) {
        super(context);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 登录成功回调
    @Override
    public void onLoginSuccess(final User user) {
        // Stops the chat client, then opens profile completion when the user's redirect URL asks
        // for it. Otherwise it opens the home page with NEW_TASK and CLEAR_TASK, so the login
        // screens leave the back stack before this widget finishes.
        ChatMessageDispatcher.getInstance().stopClient();
        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) { // 编辑个人资料
            presenter.getRouteManager().openCompleteProfile();
        } else { // 进入首页
            ServiceLocator.getInstance().getRouter().startActivityWithFlags(presenter.getHomePage(),
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
    }

    /**
     * Runs the same steps as onLoginSuccess.
     */
    public void handleLoginSuccess(User user) {
        ChatMessageDispatcher.getInstance().stopClient();
        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) { // 编辑个人资料
            presenter.getRouteManager().openCompleteProfile();
        } else { // 进入首页
            ServiceLocator.getInstance().getRouter().startActivityWithFlags(presenter.getHomePage(),
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
    }

    @Override
    public void onSendCodeSuccess() {
        showToast(R.string.send_verification_code_success);
    }

    // 重设发送验证码按钮
    @Override
    public void resetSendCodeButton() {
        sendCodeButton.setText(R.string.fetch_again);
        sendCodeButton.setEnabled(true);
        // Cancelling the timer keeps a later tick from overwriting the text set above; clearing it
        // lets the phone watcher enable the button again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void addViewAction() {

        clearPhoneButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        codeInput.addTextChangedListener(codeTextWatcher);
        sendCodeButton.setOnClickListener(clickListener);
        setViewOnClick(R.id.iv_weixin_login, clickListener);
        setViewOnClick(R.id.iv_onekey_login, clickListener);

        // The phone number wins over the stored WeChat user; the WeChat user is logged in only
        // when no number was passed and its id is positive.
        String resetPhoneNumber = (String) ServiceLocator.getInstance().readValue("phone", true);
        final User shareUser = (User) ServiceLocator.getInstance().readValue("weixin_user", true);
        if (!TextUtils.isEmpty(resetPhoneNumber)) {// 有传入手机号时，自动获取验证码
            // Sets the current activity one second later on the main thread; the prefill and the
            // send-code click below do not wait for it.
            AppExecutors.getInstance().mainThread().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RuntimeData.getInstance().setCurrentActivity(getActivity());
                }
            }, 1000);
            phoneInput.setText(resetPhoneNumber);
            // The click goes through clickListener, so the prefilled number is validated there and
            // the countdown and code request start from that path.
            sendCodeButton.performClick();
        } else if (null != shareUser && shareUser.getId() > 0) {
            presenter.handleLoginUser(shareUser); // 直接登录
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new PhoneLoginPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // topAnimView is looked up only when the layout provides it, so the loop animation is
        // skipped when it is null.
        if (topAnimView != null) {
            topAnimView.setFillMode(com.opensource.svgaplayer.SVGAImageView.FillMode.Backward);
            topAnimView.setClearsAfterStop(false);
            topAnimView.applySource("phone_login_loop.svga");
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_phone_login);
        phoneInput = findViewById(R.id.et_phone);
        clearPhoneButton = findViewById(R.id.iv_cancel_input);
        codeInput = findViewById(R.id.et_verifiycode);
        sendCodeButton = findViewById(R.id.tv_send_verifycode);
        recommendNumText = findViewById(R.id.tv_recommend_num);
        loginButton = findViewById(R.id.tv_phone_login);
        // Starts disabled and unselected; refreshLoginButton enables it once both inputs have
        // text.
        loginButton.setSelected(false);
        loginButton.setEnabled(false);
        topAnimView = findViewById(R.id.iv_login_top);

        // 3000 is shown only when the presenter has no app config.
        int recommendNum = 3000;
        if (presenter.getAppConfig() != null) {
            recommendNum = presenter.getAppConfig().getUser_num();
        }
        // The one-key login button is shown only when the one-key login environment is available.
        setVisibility(R.id.iv_onekey_login, LoginManager.getInstance().envAvailable);

        SpannableStringBuilder builder = new SpannableStringBuilder(
                String.format(getResources().getString(R.string.recommend_num), recommendNum));
        // 设置前景色span
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(0xffff2e2e);
        // The colour and size spans both cover the digits of recommendNum, which must start at
        // offset 2 of the formatted string; with 3000 they cover characters 2 to 6. The 21 is in
        // dip because the second argument is true.
        builder.setSpan(foregroundColorSpan, 2, 2 + String.valueOf(recommendNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置绝对字体
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(21, true);
        builder.setSpan(absoluteSizeSpan, 2, 2 + String.valueOf(recommendNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        recommendNumText.setText(builder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels any running countdown so its callbacks do not touch the views after the
            // widget is destroyed.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
        }
    }

    public NormalClickListener clickListener = new NormalClickListener(false) {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();


            if (v.getId() == R.id.view_top_left) { // 左侧back按钮
                finish();
            } else if (id == R.id.iv_cancel_input) { // 清除输入框
                if (phoneInput != null) {
                    phoneInput.setText("");
                }
            } else if (v.getId() == R.id.tv_phone_login) { // 手机号快速登录
                // The number is trimmed, then must be non-empty and exactly 11 characters; a
                // 10-character entry shows the length error, and the code is checked only after
                // the number passes.
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                } else if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.verification_code_not_null);
                    return;
                }
                presenter.login(phone, code);
            } else if (v.getId() == R.id.tv_send_verifycode) { // 发送验证码
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                } else if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                // The countdown starts before the request is sent, so the button is disabled at
                // once.
                startCountdown();
                presenter.sendVerificationCode(phone);
                codeInput.requestFocus();
            } else if (v.getId() == R.id.iv_weixin_login) { // 微信登录
                loginWithWeChat();
            } else if (v.getId() == R.id.iv_onekey_login) { // 本机号码一键登录

                // One-key login only closes this widget here.
                finish();
            }

        }
    };// 登录事件

    public DownloadCallback weChatLoginCallback = new DownloadCallback() {
        @Override
        public void onResult(String url, WeexCallbackData params) {
            // The cancellation URL logs in the user from the callback data, the banned URL shows a
            // dialog only when the tip is a TipPopup, and any other result logs in the presenter's
            // current user through WeChat.
            if (TextUtils.equals(url, "app://relieve/cancellation")) {
                User user = (User) params.get("user");
                presenter.handleLoginUser(user);
            } else if (TextUtils.equals(url, "app://users/banned")) {//封号提示界面
                if (params.get("tip") instanceof TipPopup) {
                    TipPopup tipPopup = (TipPopup) params.get("tip");
                    presenter.showBannedDialog(tipPopup.getTitle(), tipPopup.getContent());
                }
            } else {
                User user = presenter.getUser();
                presenter.weChatLogin(user);
            }
        }
    };

    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            final String phone = phoneInput.getText().toString().trim();
            // An invalid number only clears the selected state and leaves enabled as it was; a
            // valid one enables the button only when no countdown is running.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                sendCodeButton.setSelected(false);
            } else {
                // The button is only enabled when no countdown is running.
                if (countDownTimer == null) {
                    sendCodeButton.setEnabled(true);
                }
                sendCodeButton.setSelected(true);
            }
            refreshLoginButton();
            // The clear button shows whenever the trimmed number has text, valid or not.
            clearPhoneButton.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        }
    };// 手机输入框监听

    public TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshLoginButton();
        }
    };// 验证码输入框输入监听

    /**
     * Checks only that both fields are non-empty; length and format are checked when login is
     * clicked.
     */
    public final void refreshLoginButton() {
        String code = codeInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone)) {
            loginButton.setEnabled(false);
            loginButton.setSelected(false);
        } else {
            loginButton.setEnabled(true);
            loginButton.setSelected(true);
        }
    }

    public final void startCountdown() {
        final long TIMER = 60000;
        sendCodeButton.setEnabled(false);
        // Any earlier timer is cancelled first so two countdowns never write to the button at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Sixty seconds in one-second ticks; onFinish clears the field so the phone watcher can
        // enable the button again.
        countDownTimer = new CountDownTimer(TIMER, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                PhoneLoginWidget.this.setCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                sendCodeButton.setText(R.string.fetch_again);
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    public void setCountDownText(long millisUntilFinished) {
        // Integer division drops the fraction, so 59500 ms left shows "59s".
        sendCodeButton.setText((millisUntilFinished / 1000) + "s");
    }

    public void loginWithWeChat() {
        // Stops with a toast when WeChat is not installed; the manager is fetched once and reused,
        // and the result arrives in weChatLoginCallback.
        if (!Util.isWeChatAppInstalled(getContext())) {
            showToast(R.string.wechat_no_installed);
            return;
        }
        if (weChatHelper == null) {
            weChatHelper = WeChatManager.getInstance(getContext());
        }
        weChatHelper.setLoginMode(true);
        weChatHelper.authorize(weChatLoginCallback);
    }

}
