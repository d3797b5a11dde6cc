/*
 * Runs a phone-number and SMS-code login screen. onCreateContent inflates the layout and binds the
 * views, then addViewAction attaches one shared click listener and one text watcher and builds the
 * tappable agreement text. Taps are checked locally before the presenter gets them, and the
 * presenter answers through the PhoneLoginView callbacks for code sent, send reset and login
 * success. The shared countDownTimer keeps the send-code button disabled while it runs and is
 * cleared when it finishes, on reset and on destroy. Login is only allowed while the agreement
 * checkbox is selected.
 */
package com.cyretor.phonelogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.cyretor.login.R;

import pm.AccountManager;
import com.cyretor.AppController;

import listener.OnViewClickListener;

import manager.LoginActivityManager;

import model.CallbackParams;

import fl.Presenter;

import login.PhoneLoginView;

import weex.WeexCallback;

public class PhoneLoginWidget extends BaseWidget implements PhoneLoginView {

    /**
     * Created on first call to getPresenter and reused after that; the listeners, spans and
     * callbacks below all dereference it.
     */
    public PhoneLoginPresenter presenter;
    public EditText phoneEdit;
    public EditText codeEdit;
    public RelativeLayout agreementLayout;
    public TextView sendCodeButton;
    public TextView loginButton;
    public AnsenTextView agreementText;
    /**
     * Non-null only while a countdown runs; the text watcher reads it to decide whether the send
     * button may be enabled again.
     */
    public CountDownTimer countDownTimer;
    public AnsenImageView agreementCheckBox;
    /**
     * Read from the widget's parameter string in onCreateContent; login is refused while it is
     * empty.
     */
    public String gender;

    /**
     * One dispatcher serves every clickable view, branching on the view id.
     */
    public OnViewClickListener clickListener = new OnViewClickListener(false) {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.view_top_left) {
                finish();
            } else if (id == R.id.tv_phone_login) {
                String mobile = phoneEdit.getText().toString().trim();
                // 判断是否同意协议
                if (!agreementCheckBox.isSelected()) {
                    // 未选中协议
                    showToast(R.string.please_select_agreement);
                    // The agreement check runs first and returns early, so an unchecked box is
                    // reported, shaken and vibrated even when the phone field is still empty.
                    Animation animat = AnimationUtils.loadAnimation(getContext(), R.anim.login_agreement);
                    // 动画监听器
                    animat.setAnimationListener(new Animation.AnimationListener() {
                        // 动画播放结束
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            MLog.i("animations", "end");
                        }

                        // 动画重播
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            MLog.i("animations", "jin");
                        }

                        // 动画开始播放
                        @Override
                        public void onAnimationStart(Animation animation) {
                            MLog.i("animations", "start");
                        }
                    });
                    findViewById(R.id.rl_agreement).startAnimation(animat);
                    vibrate3(400, getContext());// 震动400毫秒
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                // Only the character count is checked, so a 10- or 12-character entry is rejected
                // but any 11 characters pass.
                if (mobile.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.verification_code_not_null);
                    return;
                }

                if (TextUtils.isEmpty(gender)) {
                    showToast("未选中性别");
                    return;
                }
                // Reached only after the agreement, phone, code and gender checks have all passed,
                // in that order.
                presenter.login(mobile, code, gender);
            } else if (id == R.id.tv_send_verifycode) {
                String mobile = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                if (mobile.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                // Guards against repeat taps, because startCountDown disables the button until the
                // timer finishes or is reset.
                if (!sendCodeButton.isEnabled()) {
                    return;
                }
                // The countdown starts before the request is sent, so the button is disabled at
                // once, even before the presenter replies.
                sendCodeButton.setBackground(getResources().getDrawable(R.drawable.shape_select_code_bg));
                startCountDown();
                presenter.sendVerificationCode(mobile);
                codeEdit.requestFocus();
            } else if (id == R.id.rl_agreement) { // 同意协议
                // These three branches are identical, so tapping the row, the box or the text
                // flips the same selected state that the login branch checks.
                if (agreementCheckBox.isSelected()) {
                    agreementCheckBox.setSelected(false);
                } else {
                    agreementCheckBox.setSelected(true);
                }
            } else if (id == R.id.iv_agreement) {// 同意协议
                if (agreementCheckBox.isSelected()) {
                    agreementCheckBox.setSelected(false);
                } else {
                    agreementCheckBox.setSelected(true);
                }
            } else if (id == R.id.tv_agreement) {// 同意协议
                if (agreementCheckBox.isSelected()) {
                    agreementCheckBox.setSelected(false);
                } else {
                    agreementCheckBox.setSelected(true);
                }
            }
        }
    };

    public PhoneLoginWidget(Context context) {
        super(context);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each field shares this watcher, so an edit in either field re-evaluates both buttons
            // from the current contents of both fields.
            String phone = phoneEdit.getText().toString().trim();
            // The send button is enabled here, once the phone field has exactly 11 characters and
            // no countdown is running. The login button is highlighted only when the phone length
            // is right and the code field is non-empty.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                // If the phone is edited during a countdown, countDownTimer is still set and the
                // button stays disabled while it is highlighted.
                sendCodeButton.setEnabled(countDownTimer == null);
                sendCodeButton.setSelected(true);
                if (!TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    loginButton.setSelected(true);
                } else {
                    loginButton.setSelected(false);
                }
            } else {
                sendCodeButton.setSelected(false);
                loginButton.setSelected(false);
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Dereferences fields assigned in onCreateContent and the presenter from getPresenter, so
        // it relies on both having run first.
        phoneEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);
        sendCodeButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        agreementLayout.setOnClickListener(clickListener);
        agreementCheckBox.setOnClickListener(clickListener);
        agreementText.setOnClickListener(clickListener);


        // 创建ss字符串
        SpannableString spannable = new SpannableString(getString(R.string.login_express_agreement));
        // The range runs from the first 《 to just past the first 》, so both brackets are clickable
        // and coloured; the resource string must contain these brackets, since indexOf returning
        // -1 would give an invalid span range.
        spannable.setSpan(userAgreementSpan, spannable.toString().indexOf("《"), spannable.toString().indexOf("》") + 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#B27AF6"));
        spannable.setSpan(colorSpan, spannable.toString().indexOf("《"), spannable.toString().indexOf("》") + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // lastIndexOf selects the last bracketed title; if the string held only one pair, both
        // clickable spans would cover the same range.
        spannable.setSpan(privacyAgreementSpan, spannable.toString().lastIndexOf("《"), spannable.toString().lastIndexOf("》") + 1, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#B27AF6"));
        spannable.setSpan(colorSpan1, spannable.toString().lastIndexOf("《"), spannable.toString().lastIndexOf("》") + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 文本view可以响应超链接
        if (agreementText!=null) {
            // LinkMovementMethod makes the ClickableSpans respond to taps; without it they would
            // only be drawn.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spannable);
        }

        // Preselecting the box here lets the login branch pass its first check when the presenter
        // reports no agreement is required.
        if (!presenter.isAgreementRequired()) {
            agreementCheckBox.setSelected(true);
        }
    }

    @Override
    public void onSendCodeSuccess() {
        showToast(R.string.send_verification_code_success);
    }

    /**
     * 震动
     */
    public void vibrate3(int miniSecond, Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(miniSecond);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new PhoneLoginPresenter(this);
        }
        return presenter;
    }

    public final void startCountDown() {
        sendCodeButton.setEnabled(false);
        // Runs 60 000 ms in total, ticking every 1 000 ms; each tick rewrites the button with the
        // seconds left.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText(R.string.fetch_again);
                // Cleared before the button is enabled, so the text watcher then sees no countdown
                // and keeps the button enabled.
                countDownTimer = null;
                sendCodeButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_phone_login);
        // Runs before addViewAction needs the views, and sets gender once from the widget
        // parameter.
        gender = getParamStr();
        phoneEdit = ((EditText) findViewById(R.id.et_phone));
        codeEdit = ((EditText) findViewById(R.id.et_verifiycode));
        sendCodeButton = ((TextView) findViewById(R.id.tv_send_verifycode));
        loginButton = ((TextView) findViewById(R.id.tv_phone_login));
        agreementText = ((AnsenTextView) findViewById(R.id.tv_agreement));
        agreementLayout = ((RelativeLayout) findViewById(R.id.rl_agreement));
        agreementCheckBox = ((AnsenImageView) findViewById(R.id.iv_agreement));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to the button after the widget is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setCountDownText(long millisUntilFinished) {
        // Integer division truncates, e.g. 59 800 ms left gives 59 800 / 1 000 = 59, shown as
        // "59s".
        sendCodeButton.setText((millisUntilFinished / 1000 + "s"));
    }


    @Override
    public void resetSendCodeButton() {
        // Interface callback that ends any running countdown at once and makes the button usable
        // again.
        sendCodeButton.setText(R.string.fetch_again);
        sendCodeButton.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    // 点击跳转用户协议
    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Turns off the link underline; the colour comes from the separate ForegroundColorSpan
            // set in addViewAction.
            ds.setUnderlineText(false);
        }

        // 点击事件
        @Override
        public void onClick(View widget) {
            // Reaches the router through the presenter's controller, while the privacy span below
            // uses the AppController singleton.
            presenter.getAppController().getRouter().openUrl("url://m/agreements", true);
        }
    };
    // 点隐私协议
    public ClickableSpan privacyAgreementSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);// 去掉下划线
        }

        // 点击事件
        @Override
        public void onClick(View widget) {
            AppController.getInstance().getRouter().openUrl("url://m/agreements/privacy", true);
        }
    };



    @Override
    public void onLoginSuccess(User user) {
        // Closes the other tracked login activities before navigating, then finish closes this
        // widget's own screen.
        LoginActivityManager.getInstance().finishAll();
        // An exact string match picks the profile-completion route; TextUtils.equals accepts null,
        // so a missing redirect leads to the home screen.
        if (TextUtils.equals("app://users/complete_profile",user.getRedirect_url())){
            presenter.getNavigator().toCompleteProfile();
        }else {
            // NEW_TASK together with CLEAR_TASK starts home in a fresh task, removing the existing
            // back stack.
            AccountManager.getInstance().startHome(presenter.getHomeActivity(), Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        finish();
    }

    // 回调对象创建后未被保存
    {
        // The callback body logs the uri and completes login with the presenter's current user
        // through onLoginSuccess.
        new WeexCallback() {
            @Override
            public void weexCallback(String uri, CallbackParams param) {
                MLog.i("ansen", "uri:" + uri);
                User user=presenter.getUser();
                onLoginSuccess(user);
            }
        };
    }
}
