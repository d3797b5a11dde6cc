/*
 * Runs the login screen. Every login route (one-key carrier login, the phone login page, WeChat)
 * first requires the privacy policy dialog to have been shown and, when privacyRequired is set,
 * the agreement box to be ticked. Otherwise a PrivacyConfirmDialog appears, and its confirm ticks
 * the box and replays the route by type. startLoginPage hands LoginManager a styled AuthUIConfig
 * builder and one custom layout. The LoginCallback then reports page shown, token, failure and
 * in-page events; a token is exchanged through presenter.loginByToken on a background thread.
 * WeChat authorization results reach loginResultListener and are dispatched by result type.
 * firstAttempt and autoLoginDisabled decide whether a failed number fetch falls back to the phone
 * login page.
 */
package com.module.login;

import loginmvp.LoginPresenter;
import loginmvp.LoginView;

import privacy.dialog.PrivacyConfirmDialog;

import app.ui.ConfirmDialogListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import fl.Presenter;
import app.chatpush.ChatMessageDispatcher;
import app.login.AuthConfigFactory;
import app.login.LoginCallback;
import app.login.LoginItem;
import app.login.LoginManager;
import app.wechat.WeChatManager;

import app.weex.WeexCallbackData;

import callback.DownloadCallback;
import app.thread.AppExecutors;

import com.app.dialog.ThirdLoginDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.views.LoginBaseWidget;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginWidget extends LoginBaseWidget implements LoginView {

    public List<LoginItem> authViews;// 自定义授权页面
    public LoginPresenter presenter;
    public TextView recommendNumText;
    /**
     * Obtained on the first authorizeWechat call and reused afterwards.
     */
    public WeChatManager wechatManager;
    /**
     * Hint animation played when the user cancels the agreement tip; onCreateContent limits it to
     * one loop.
     */
    public SVGAImageView guideCheckView;
    public boolean firstAttempt = true; // 是否是第一次取号失败
    public boolean autoLoginDisabled = false; // 是否禁止自动登录

    /**
     * A new dialog is built on every showLoginTip, and this field only holds the latest one.
     */
    public PrivacyConfirmDialog tipDialog;
    public PrivacyConfirmDialog.ConfirmListener tipDialogListener = new PrivacyConfirmDialog.ConfirmListener() {

        @Override
        public void onConfirm(String type) {
            // Confirming counts as agreeing. The box is ticked first, so the replayed route's
            // agreement check passes instead of reopening the tip. An unknown type only ticks the
            // box.
            checkPrivacyAgreement();
            if (TextUtils.equals("phone", type)) {
                onPhoneLoginClick(R.id.ll_phone_login);
            } else if (TextUtils.equals("weixin", type)) {
                loginWithWechat();
            } else if (TextUtils.equals("other_phone", type)) {
                openOtherPhoneLogin();
            } else if (TextUtils.equals("one_key_login", type)) {
                oneKeyLogin();
            }
        }

        @Override
        public void onCancel(String type) {
            // Nothing happens while the one-key auth page is in front. Otherwise, if the agreement
            // checkbox is visible, the hint animation is shown and played over it.
            Activity currentActivity = presenter.getCurrentActivity();
            if (currentActivity != null && currentActivity instanceof LoginAuthActivity) {
            } else {
                if (null != agreementCheckbox && agreementCheckbox.getVisibility() == View.VISIBLE) {
                    guideCheckView.setAutoPlay(true);
                    setVisibility(guideCheckView, View.VISIBLE);
                    guideCheckView.applySource("login_uncheck_privacy.svga");
                }
            }
        }

    };

    @Override
    public void showPrivacyDialog() {
        // Built on first use and reused for later calls.
        if (privacyDialog == null) {
            privacyDialog = new ThirdLoginDialog(getContext(), privacyDialogListener);
        }
        privacyDialog.show();
    }

    public ThirdLoginDialog privacyDialog = null;
    public ConfirmDialogListener privacyDialogListener = new ConfirmDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            // Confirm still honours the agreement: when it is required and unticked, the WeChat
            // tip opens instead of authorizing. Cancel closes the page.
            if (privacyRequired && !isAgreementChecked()) {
                showLoginTip("weixin");
            } else {
                loginWithWechat();
            }
        }

        @Override
        public void cancel(Dialog dialog) {
            finish();
        }
    };

    public DownloadCallback loginResultListener = new DownloadCallback() {
        @Override
        public void onResult(final String type, WeexCallbackData item) {
            if (TextUtils.equals(type, "app://relieve/cancellation")) {
                // user_id is unboxed from an Integer here. A positive id stores the returned user
                // under weixin_user, and the phone login page opens in either case.
                Integer userId = item.getInteger("user_id");
                User user = (User) item.get("user");
                autoLoginDisabled = false;
                if (userId > 0) {
                    ServiceLocator.getInstance().saveValue("weixin_user", user);
                }
                presenter.getRouter().openPhoneLoginPage();
            } else if (TextUtils.equals(type, "app://users/banned")) {
                // The banned tip is shown only when the tip entry is a TipPopup; any other value
                // is ignored.
                if (item.get("tip") instanceof TipPopup) {
                    TipPopup tip = (TipPopup) item.get("tip");
                    presenter.showBannedTip(tip.getTitle(), tip.getContent());
                }
            } else { // 登录微信
                // Any other result type is treated as a finished WeChat login. The user is fetched
                // from the presenter and passed to handleLoginUser.
                User user = presenter.getWechatUser();
                presenter.handleLoginUser(user);
            }
        }
    };
    public final void showLoginTip(String type) {
        // The dialog uses the current activity when there is one and falls back to the widget
        // context. type selects the content and is the same key that tipDialogListener replays on
        // confirm.
        Activity activity = getCurrentActivity();
        tipDialog = new PrivacyConfirmDialog(activity == null ? getContext() : activity, "", tipDialogListener);
        tipDialog.setContent(type);
        tipDialog.show();
    }

    public LoginWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWidget(Context context) {
        super(context);
    }

    @Override
    public void authorizeWechat() {
        if (wechatManager == null) {
            wechatManager = WeChatManager.getInstance(getContext());
        }
        // Login mode is set on every call, before authorizing with loginResultListener as the
        // result callback.
        wechatManager.setLoginMode(true);
        wechatManager.authorize(loginResultListener);
    }

    // 启动登录页面
    @Override
    public void startLoginPage() {
        // The container stays hidden until onPageShown or onFailed shows it again.
        setVisibility(R.id.rl_container, View.GONE);
        // 初始化sdk授权
        LoginManager.getInstance().initAuthHelper(
                RuntimeData.getInstance().getContext());
        // 加速拉取授权页面
        LoginManager.getInstance().accelerateLoginPage();
        LoginManager.getInstance().setLoginPageReturned(true);
        // 绘制自定义手机登录按钮
        initAuthViews();
        // 回调监听
        AuthUIConfig.Builder customConfigBuilder = AuthConfigFactory.getInstance().buildAuthUiConfig(getContext())
                .setNumberColor(Color.parseColor("#FF333333"))// 手机号字体颜色
                .setNumFieldOffsetY_B(232)
                .setLogBtnOffsetY_B(172)
                .setLogBtnHeight(44).setLogBtnBackgroundPath("shape_login_main_color_bg")
                .setPrivacyTextSize(12)
                .setUncheckedImgPath("icon_agreement_unselect")
                .setCheckedImgPath("icon_agreement_select")
                .setLogoImgPath("")
                .setCheckboxHidden(!privacyRequired) //是否隐藏复选框
                .setPrivacyState(SPManager.getInstance().getBoolean("login_agreement_check", false))
                .setPrivacyOffsetY_B(10)
                .setCheckBoxWidth(35)
                .setCheckBoxHeight(35)
                .setPageBackgroundPath("dialog_background")
                .setAppPrivacyColor(Color.parseColor("#CCCCCC"), Color.parseColor("#FF0091FF"));
         // The checkbox is hidden when privacyRequired is false. Its starting state is the saved
         // login_agreement_check flag, which checkPrivacyAgreement and the in-page checkbox event
         // also write. The callbacks below react to the SDK page.
         LoginManager.getInstance().login(RuntimeData.getInstance()
                 .getContext(), customConfigBuilder, authViews, new LoginCallback() {
                     @Override
                     public void onViewCreated(View view) {}

                     @Override
                     public void onPageShown() {
                         // Shows the container once the SDK reports that its page is displayed.
                         setVisibility(R.id.rl_container, View.VISIBLE);
                     }

                     @Override
                     public void onFinish() {
                     }

                     @Override
                     public void onSuccess(final String token) {
                         // The token exchange runs on the background executor, not on the callback
                         // thread.
                         AppExecutors.getInstance().getBackgroundExecutor().execute(new Runnable() {
                             @Override
                             public void run() {
                                 presenter.loginByToken(token, "", "aliyun");
                             }
                         });
                     }

                     @Override
                     public void onFailed(String message) {
                         MLog.e("shizhe", "elogin " + message);
                         // Every failure clears the progress indicator and shows the container
                         // before the fallback is decided.
                         hideProgress();
                         setVisibility(R.id.rl_container, View.VISIBLE);
                         // With autoLoginDisabled set, a failure never falls back to the phone
                         // login page.
                         if (autoLoginDisabled) {
                             return;
                         }
                         // 第一次取号失败时不跳转
                         if (firstAttempt) {
                             // The first failure only clears the flag, so the next failure opens
                             // the phone login page. Nothing here sets firstAttempt back to true.
                             firstAttempt = false;
                         } else { // 跳转手机号登录
                             presenter.getRouter().openPhoneLoginPage();
                         }
                     }

                     @Override
                     public void onEvent(String token, Object object, PhoneNumberAuthHelper helper) {
                         // wechat and switch are the tokens that initAuthViews maps onto the two
                         // custom layout views.
                         if ("wechat".equals(token)) { // 微信登录
                             loginWithWechat();
                         } else if ("switch".equals(token)) { // 使用其他方式登录
                             openOtherPhoneLogin();
                         } else if ("700003".equals(token)) {
                             // A Boolean payload copies the in-page checkbox state into
                             // checkboxView and the saved agreement flag.
                             if (object instanceof Boolean) {
                                 boolean isOneKeyLogin = (boolean) object;
                                 checkboxView.setSelected(isOneKeyLogin);
                                 SPManager.getInstance().putBoolean("login_agreement_check", isOneKeyLogin);
                             }
                         } else if ("700002".equals(token)) {
                             MLog.d("ansen", "onClick 一键登录 复选框未勾选");
                             // A String payload is parsed as JSON. A parse failure leaves
                             // isChecked false, so oneKeyLogin runs and shows its tip if still
                             // required. A true value goes to other-phone login.
                             if (object != null && object instanceof String) {
                                 boolean isChecked = false;
                                 try {
                                     JSONObject jsonObject = new JSONObject((String) object);
                                     isChecked = jsonObject.getBoolean("isChecked");
                                 } catch (Exception e) {
                                     MLog.e("login", e.getMessage());
                                 }
                                 if (isChecked) {
                                     openOtherPhoneLogin();
                                 } else {
                                     oneKeyLogin();
                                 }
                             }
                         }
                     }
                 });
    }

    public void oneKeyLogin() {
        // Proceeds when privacy is not required or the box is ticked. Example: privacyRequired
        // true with the box unticked opens the one_key_login tip, and confirming it ticks the box
        // and calls this method again, which then passes.
        if (!(privacyRequired && !isAgreementChecked())) {
            checkPrivacyAgreement();
        } else {
            showLoginTip("one_key_login");
            return;
        }
        Activity currentActivity = presenter.getCurrentActivity();
        if (currentActivity != null) {
            // Taps the SDK login button in the current activity if that view exists; otherwise
            // nothing happens.
            View onekeyView = currentActivity.findViewById(com.app.base.R.id.authsdk_login_view);
            if (onekeyView != null) {
                onekeyView.performClick();
            }
        }
    }

    // 勾选隐私协议
    public final void checkPrivacyAgreement() {
        agreementCheckbox.setSelected(true);
        // Persists the ticked state so the next startLoginPage opens with the SDK checkbox already
        // checked.
        SPManager.getInstance().putBoolean("login_agreement_check", agreementCheckbox.isSelected());
        Activity currentActivity = presenter.getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof LoginAuthActivity) {
            //更新一键登录隐私选框的图标
            View view = currentActivity.findViewById(com.app.base.R.id.authsdk_checkbox_view);
            if (view != null) {
                ((CheckBox) view).setChecked(true);
            }
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Adds the phone and WeChat views to the click handling set up by the base widget.
        setViewOnClick(R.id.ll_phone_login, clickListener); // 手机登录
        setViewOnClick(R.id.iv_weixin_login, clickListener);
    }

    @Override
    public Activity getCurrentActivity() {
        return presenter.getCurrentActivity();
    }

    @Override
    public void onAfterCreate() {
        // The spans assume the number begins at index 1 of the formatted text. For example, 1234
        // gives a span from 1 to 5 that is colored and sized 41dp.
        if (presenter.getRecommendInfo() != null) {
            int number = presenter.getRecommendInfo().getUser_num();
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    String.format(getResources().getString(R.string.login_recommend_num), number));
            builder.setSpan(new ForegroundColorSpan(0xFFFF2E2E), 1,
                    String.valueOf(number).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(41, true), 1,
                    String.valueOf(number).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            recommendNumText.setText(builder);

        } else {
            // Without recommend info, the count line and its companion text are both hidden.
            setVisibility(R.id.tv_after, View.GONE);
            setVisibility(recommendNumText, View.GONE);
        }
        // The base onAfterCreate runs only after the recommend text is prepared.
        super.onAfterCreate();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_login);
        recommendNumText = findViewById(R.id.tv_user_recommend_num);
        guideCheckView = findViewById(R.id.iv_guide_login_check);
        guideCheckView.setLoops(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK helper set up by startLoginPage when the widget is destroyed.
        LoginManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the progress indicator whenever the page pauses, for example when another page
        // opens.
        hideProgress();
    }

    @Override
    public void openOtherPhoneLogin() {
        // Until the privacy policy dialog has been shown once, this route only shows that dialog
        // and stops.
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
            return;
        }

        if (!privacyRequired || isAgreementChecked()) {
            presenter.getRouter().openPhoneLoginPage();
        } else {
            showLoginTip("other_phone");
        }
    }

    @Override
    public void onPhoneLoginClick(int id) {
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
            return;
        }

        if (privacyRequired && !isAgreementChecked()) {
            showLoginTip("phone");
        } else {
            // autoLoginDisabled is reset and progress is shown; onFailed later hides it, and a
            // later failure can fall back to the phone page.
            autoLoginDisabled = false;
            showProgress(true);
            startLoginPage();
        }
    }


    // 自定义授权页面
    public final void initAuthViews() {
        // Rebuilt on each call: a single LoginItem whose layout maps two view ids to the event
        // tokens handled in onEvent.
        authViews = new ArrayList<LoginItem>();
        ArrayMap<Integer, String> authOtherMap = new ArrayMap<>();
        authOtherMap.put(R.id.iv_phone_login, "switch");
        authOtherMap.put(R.id.iv_weixin_login, "wechat");
        LoginItem loginItem = new LoginItem(
                R.layout.layout_custom_bg, authOtherMap);
        authViews.add(loginItem);
    }

    @Override
    public void loginWithWechat() {
        // The checks run in order: policy dialog shown, agreement ticked, WeChat installed. Only
        // when all pass does authorization start.
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
            return;
        }

        if (privacyRequired && !isAgreementChecked()) {
            showLoginTip("weixin");
            return;
        }

        if (!Util.isWeChatAppInstalled(getContext())) {
            showToast(com.app.base.R.string.wechat_no_installed);
            return;
        }

        authorizeWechat();
    }

    @Override
    public void loginWithPhoneNumber(String phone) {
        if (!RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            showPrivacyPolicyDialog();
            return;
        }
        autoLoginDisabled = false;
        // 如果不为空，就保存手机号
        if (!TextUtils.isEmpty(phone)) {
            ServiceLocator.getInstance().saveValue(
                    "phone", phone);
        }
        presenter.getRouter().openPhoneLoginPage();
    }

    public void saveUser(User user) {
        // Hands the user to the presenter's handleLoginUser, the same call used after a WeChat
        // result.
        presenter.handleLoginUser(user);
    }

    @Override
    public void onLoginSuccess(User user) {
        // The chat client is stopped before navigating away.
        ChatMessageDispatcher.getInstance().stopClient();
        // A complete_profile redirect opens that page. Any other user starts the presenter's next
        // page with NEW_TASK and CLEAR_TASK, which clears the existing task. This page finishes in
        // both cases.
        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
            presenter.getRouter().openCompleteProfilePage();
        } else {
            ServiceLocator.getInstance().getRouter().startActivityWithFlags(presenter.getNextPage(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        // The presenter is kept once created, but the inherited imagePresenter is replaced with a
        // new instance on every call.
        imagePresenter = new ImagePresenter(-1);
        return presenter;
    }
}
