/*
 * Runs the login screen: the user picks a gender, ticks the agreement box and then logs in by
 * phone authentication, by WeChat, or by a gender-only login. A single click listener handles
 * every tappable view and decides what to do from the view id. Each login route is blocked until
 * the agreement box is ticked and a privacy-policy flag has been saved in SPManager. onAfterCreate
 * reads presenter and imageLoader, and both are assigned only in getPresenter, so getPresenter
 * must run before onAfterCreate. Every successful login ends in onLoginSuccess, which picks the
 * next screen and closes the widget.
 */
package com.cyretor.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.PrivacyPolicyDialog;
import com.app.model.protocol.bean.AuthVersion;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.bravatro.cyretor.view.LeftRightMoveImageView;

import app.base.ImageLoader;
import fl.Presenter;

import hs.SessionManager;

import listener.OnViewClickListener;

import ic.LoginPresenter;
import ic.LoginView;

import ky.AuthCallback;
import ky.AuthCallbacks;
import ky.AuthHelper;

import nk.WeexEvent;

import of.GuideDialog;

import pm.AccountManager;
import pm.AppContext;

import fw.WeexCallback;

import sm.WechatApi;

public class LoginWidget extends BaseWidget implements LoginView {
    public AnsenTextView numberText;
    public ImageLoader imageLoader;
    public AnsenImageView maleIcon;
    public AnsenImageView maleSelectedIcon;
    public AnsenImageView femaleIcon;
    public AnsenTextView phoneLoginText;
    public AnsenImageView phoneLoginIcon;
    public AnsenImageView wechatLoginIcon;
    public AnsenImageView femaleSelectedIcon;
    public TextView agreementText;
    public RelativeLayout agreementLayout;
    public AnsenImageView agreementIcon;
    public LoginPresenter presenter;
    public WechatApi wechatApi;
    public LeftRightMoveImageView backgroundImage;
    public AnsenImageView guideIcon;
    /**
     * Holds "1" when the male icon is selected and "0" otherwise. It is null until the first
     * click, and the auth callbacks read it at the moment they fire.
     */
    public String gender;
    /**
     * One listener serves every view it is attached to. It branches on the view id and reuses the
     * agreement and privacy checks for each of the three login entries.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // Gender is worked out from the selection as it stands before this click is handled.
            // So a tap on the female icon still leaves "1" here if male was selected until now.
            if (maleIcon.isSelected()) {
                gender = "1";
            } else {
                gender = "0";
            }
            // Gate shared by the login entries: with the box unticked, the user gets a toast, the
            // agreement row shakes and the phone vibrates for 400 ms. With the box ticked but no
            // saved privacy flag, the privacy dialog opens. Only when both checks pass does the
            // login go ahead.
            if (id == R.id.tv_phone_login) {
                if (!agreementIcon.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.login_agreement);
                    // The listener does nothing but log the animation's start, repeat and end. It
                    // does not affect the login flow.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation anim) {
                            MLog.i("animations", "end");
                        }

                        @Override
                        public void onAnimationRepeat(Animation anim) {
                            MLog.i("animations", "jin");
                        }

                        @Override
                        public void onAnimationStart(Animation anim) {
                            MLog.i("animations", "start");
                        }
                    });
                    findViewById(R.id.rl_agreement).startAnimation(animation);
                    vibrate2(400, getContext());
                } else if (!SPManager.getInstance().getBoolean("hasagree_privacy_policy", false)) {
                    showPrivacyDialog();
                } else {
                    startPhoneVerify();
                }
            } else if (id == R.id.iv_wechat_login) {
                if (!agreementIcon.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.login_agreement);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation anim) {
                            MLog.i("animations", "end");
                        }

                        @Override
                        public void onAnimationRepeat(Animation anim) {
                            MLog.i("animations", "jin");
                        }

                        @Override
                        public void onAnimationStart(Animation anim) {
                            MLog.i("animations", "start");
                        }
                    });
                    findViewById(R.id.rl_agreement).startAnimation(animation);
                    vibrate2(400, getContext());
                } else if (!SPManager.getInstance().getBoolean("hasagree_privacy_policy", false)) {
                    showPrivacyDialog();
                } else {
                    // The gender is put into the app context under weixin_login_sex before the
                    // WeChat flow starts, because loginWithWechat itself takes no gender.
                    presenter.getAppContext().putValue("weixin_login_sex", gender);
                    loginWithWechat();
                }
            } else if (id == R.id.iv_close) {
                finish();
            } else if (id == R.id.iv_nan) {
                // Male selection: the guide icon appears only if shouldShowGuide allows it and is
                // shown unselected, iv_login_all is cleared, and the count line switches to the
                // male wording.
                maleIcon.setSelected(true);
                maleSelectedIcon.setVisibility(View.VISIBLE);
                femaleIcon.setSelected(false);
                femaleSelectedIcon.setVisibility(View.GONE);
                setSelected(R.id.iv_login_all, false);
                if (shouldShowGuide()) {
                    guideIcon.setVisibility(View.VISIBLE);
                    guideIcon.setSelected(false);
                } else {
                    guideIcon.setVisibility(View.GONE);
                }
                refreshNumberText(1);
            } else if (id == R.id.iv_nv) {
                // The guide dialog opens only when switching from male to female, so a repeat tap
                // on the female icon does not open it again.
                if (!femaleIcon.isSelected()) {
                    showGuideDialog();
                }
                femaleIcon.setSelected(true);
                femaleSelectedIcon.setVisibility(View.VISIBLE);
                maleIcon.setSelected(false);
                maleSelectedIcon.setVisibility(View.GONE);
                if (shouldShowGuide()) {
                    guideIcon.setVisibility(View.VISIBLE);
                    guideIcon.setSelected(true);
                } else {
                    guideIcon.setVisibility(View.GONE);
                }
                setSelected(R.id.iv_login_all, true);
                refreshNumberText(0);
            } else if (id == R.id.iv_phone_login) {
                if (!agreementIcon.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.login_agreement);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation anim) {
                            MLog.i("animations", "end");
                        }

                        @Override
                        public void onAnimationRepeat(Animation anim) {
                            MLog.i("animations", "jin");
                        }

                        @Override
                        public void onAnimationStart(Animation anim) {
                            MLog.i("animations", "start");
                        }
                    });
                    findViewById(R.id.rl_agreement).startAnimation(animation);
                    vibrate2(400, getContext());
                } else if (!SPManager.getInstance().getBoolean("hasagree_privacy_policy", false)) {
                    showPrivacyDialog();
                } else {
                    presenter.getLoginAction().loginWithGender(gender);
                }
            } else if (id == R.id.rl_agreement) {
                // Tapping the agreement row or its text flips the checkbox. Its selected state is
                // what the login gates check.
                if (agreementIcon.isSelected()) {
                    agreementIcon.setSelected(false);
                } else {
                    agreementIcon.setSelected(true);
                }
            } else if (id == R.id.tv_agreement) {
                if (agreementIcon.isSelected()) {
                    agreementIcon.setSelected(false);
                } else {
                    agreementIcon.setSelected(true);
                }
            }
        }
    };
    /**
     * The URL and event are only logged. Success is assumed, and the presenter's current user is
     * passed to onLoginSuccess.
     */
    public WeexCallback wechatCallback = new WeexCallback() {
        @Override
        public void weexCallback(String url, WeexEvent event) {
            MLog.i("login", "uri:" + url);
            User currentUser = LoginWidget.this.presenter.getCurrentUser();
            LoginWidget.this.onLoginSuccess(currentUser);
        }
    };
    /**
     * Because updateDrawState does not call super, the default link colour is not applied and the
     * underline is turned off. The link colour comes from the ForegroundColorSpan set in
     * addViewAction.
     */
    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            presenter.getAppContext().getRouter().open("url://m/agreements", true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
    public ClickableSpan privacyPolicySpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {
            AppContext.getInstance().getRouter().open("url://m/agreements/privacy", true);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
        }
    };

    /**
     * Shows the guide only when an auth_version value exists, is not flagged as an auth version,
     * and has active_num below 2. For example, active_num 1 gives true, active_num 2 gives false,
     * and a missing value gives false.
     */
    public final boolean shouldShowGuide() {
        AuthVersion authVersion = (AuthVersion) AppContext.getInstance().getValue("auth_version", false);
        return (authVersion == null || authVersion.isIs_auth_version() || authVersion.getActive_num() >= 2) ? false : true;
    }

    public final void showGuideDialog() {
        new GuideDialog(getContext(), false).show();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_login);
        numberText = (AnsenTextView) findViewById(R.id.tv_number);
        maleIcon = (AnsenImageView) findViewById(R.id.iv_nan);
        maleSelectedIcon = (AnsenImageView) findViewById(R.id.iv_nan_select);
        femaleIcon = (AnsenImageView) findViewById(R.id.iv_nv);
        femaleSelectedIcon = (AnsenImageView) findViewById(R.id.iv_nv_select);
        phoneLoginText = (AnsenTextView) findViewById(R.id.tv_phone_login);
        phoneLoginIcon = (AnsenImageView) findViewById(R.id.iv_phone_login);
        wechatLoginIcon = (AnsenImageView) findViewById(R.id.iv_wechat_login);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        agreementLayout = (RelativeLayout) findViewById(R.id.rl_agreement);
        agreementIcon = (AnsenImageView) findViewById(R.id.iv_agreement);
        backgroundImage = (LeftRightMoveImageView) findViewById(R.id.iv_login_bg);
        guideIcon = (AnsenImageView) findViewById(R.id.iv_guide);
    }

    @Override
    public void addViewAction() {
        phoneLoginIcon.setOnClickListener(clickListener);
        phoneLoginText.setOnClickListener(clickListener);
        wechatLoginIcon.setOnClickListener(this.clickListener);
        maleIcon.setOnClickListener(clickListener);
        femaleIcon.setOnClickListener(clickListener);
        agreementLayout.setOnClickListener(clickListener);
        agreementText.setOnClickListener(clickListener);
        SpannableString spannableString = new SpannableString(getString(R.string.login_express_agreement));
        // The first 《…》 pair becomes the user-agreement link and the last pair becomes the privacy
        // link, with the closing bracket included through +1. If the string has only one pair,
        // both spans cover the same range. If it has none, indexOf returns -1 and setSpan gets a
        // start of -1.
        spannableString.setSpan(userAgreementSpan, spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The colour spans use EXCLUSIVE_EXCLUSIVE, while the click spans use EXCLUSIVE_INCLUSIVE,
        // so only the click area would grow to cover text inserted at its end.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B27AF6")), spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B27AF6")), spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (agreementText != null) {
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spannableString);
        }
    }

    /**
     * The presenter is created once and reused. A new ImageLoader is created on every call, and
     * onAfterCreate uses the one left by the latest call.
     */
    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    public LoginWidget(Context context) {
        super(context);
    }

    public LoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * New users go through startLogin and returning users through startAuth. Both callbacks behave
     * the same: when auth starts, the gender-only login is triggered.
     */
    public final void startPhoneVerify() {
        if (presenter.isNewUser()) {
            AuthHelper.getInstance().startLogin(getContext(), null, new AuthCallback() {
                @Override
                public void onAuthStart(String loginToken) {
                    presenter.getLoginAction().loginWithGender(gender);
                }

                @Override
                public void onAuthResult(String accessCode, String loginToken) {
                    // Logs in with the access code and token from auth, but only when a gender is
                    // set. With no gender, the result is dropped.
                    if (!TextUtils.isEmpty(gender)) {
                        presenter.login(accessCode, loginToken, gender);
                    }
                }

                @Override
                public void onAuthCancel() {
                    // If the user cancels auth, the gender-only login runs instead, again only
                    // when a gender is set.
                    if (!TextUtils.isEmpty(gender)) {
                        presenter.getLoginAction().loginWithGender(gender);
                    }
                }

                @Override
                public void onAuthFinish() {
                    // The callback releases itself when auth finishes, so nothing holds on to it
                    // and through it to this widget.
                    AuthCallbacks.release(this);
                }
            });
        } else {
            AuthHelper.getInstance().startAuth(getContext(), null, new AuthCallback() {
                @Override
                public void onAuthStart(String loginToken) {
                    presenter.getLoginAction().loginWithGender(gender);
                }

                @Override
                public void onAuthResult(String accessCode, String loginToken) {
                    if (!TextUtils.isEmpty(gender)) {
                        presenter.login(accessCode, loginToken, gender);
                    }
                }

                @Override
                public void onAuthCancel() {
                    if (!TextUtils.isEmpty(gender)) {
                        presenter.getLoginAction().loginWithGender(gender);
                    }
                }

                @Override
                public void onAuthFinish() {
                    AuthCallbacks.release(this);
                }
            });
        }
    }

    /**
     * Fills the count line with a random number. The range is given to Util.getRandomInt as 5000
     * and 10000, and a 0 result is replaced by 4353.
     */
    public final void refreshNumberText(int sex) {
        String numberString;
        int num = Util.getRandomInt(5000, 10000);
        if (num == 0) {
            num = 4353;
        }
        // sex 1 uses the male wording and any other value the female wording. For example, a draw
        // of 7312 replaces "ooo" in login_text with "7312", and the result is parsed as HTML.
        if (sex == 1) {
            numberString = getString(R.string.login_text).replace("ooo", "" + num);
        } else {
            numberString = getString(R.string.login_text_women).replace("ooo", "" + num);
        }
        numberText.setText(Html.fromHtml(numberString));
    }

    /**
     * Sets the same default state as tapping the male icon and loads the background. Users the
     * presenter does not count as new get the agreement box ticked for them.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        refreshNumberText(1);
        ImageLoader imageLoader = this.imageLoader;
        imageLoader.loadImage(R.mipmap.bg_login, backgroundImage);
        maleIcon.setSelected(true);
        maleSelectedIcon.setVisibility(View.VISIBLE);
        femaleIcon.setSelected(false);
        femaleSelectedIcon.setVisibility(View.GONE);
        if (shouldShowGuide()) {
            guideIcon.setVisibility(View.VISIBLE);
            guideIcon.setSelected(false);
        } else {
            guideIcon.setVisibility(View.GONE);
        }
        setSelected(R.id.iv_login_all, false);
        if (!presenter.isNewUser()) {
            agreementIcon.setSelected(true);
        }
        // Authentication is prepared only once privacy consent exists. Without the flag, the
        // dialog's confirm button does the same preparation.
        if (!SPManager.getInstance().getBoolean("hasagree_privacy_policy", false)) {
            showPrivacyDialog();
        } else {
            AuthHelper.getInstance().prepare();
        }
    }

    /**
     * The int duration is widened to long for Vibrator.vibrate. The "vibrator" string is the
     * system service name behind Context.VIBRATOR_SERVICE.
     */
    public void vibrate2(int milliseconds, Context context) {
        ((Vibrator) context.getSystemService("vibrator")).vibrate(milliseconds);
    }

    /**
     * Stops with a toast if WeChat is not installed. Otherwise it creates the API object once,
     * keeps it, and registers wechatCallback in silent mode on every call.
     */
    public void loginWithWechat() {
        if (!Util.isWeChatAppInstalled(getContext())) {
            showToast(R.string.wechat_no_installed);
            return;
        }
        if (wechatApi == null) {
            wechatApi = WechatApi.createInstance(getContext());
        }
        wechatApi.setSilentMode(true);
        wechatApi.register(wechatCallback);
    }

    /**
     * Cancelling closes the whole widget. Confirming prepares authentication and saves the flag
     * that lets the login gates pass from then on.
     */
    public final void showPrivacyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(getContext());
        dialog.setListener(new PrivacyPolicyDialog.Listener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                AuthHelper.getInstance().prepare();
                SPManager.getInstance().putBoolean("hasagree_privacy_policy", true);
            }
        });
        dialog.show();
    }

    /**
     * Clears the session first. A redirect that matches the profile-completion URI exactly opens
     * that screen, and any other redirect starts the presenter's target intent. The widget closes
     * in both cases.
     */
    @Override
    public void onLoginSuccess(User currentUser) {
        SessionManager.getInstance().clear();
        if (TextUtils.equals("app://users/complete_profile", currentUser.getRedirect_url())) {
            presenter.getLoginAction().navigateCompleteProfile();
        } else {
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            AccountManager.getInstance().startIntent(presenter.getTargetIntent(), 268468224);
        }
        finish();
    }
}
