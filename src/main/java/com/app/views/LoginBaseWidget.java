package com.app.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.BaseWidget;
import com.app.base.R;
import com.app.dialog.PrivacyPolicyDialog;
import com.app.model.RuntimeData;
import com.app.util.SPManager;

import app.ui.NormalClickListener;

/**
 * What every login screen shares: the agreement box the user ticks before logging in (when the
 * app requires it), the privacy policy asked once, and the taps on the login entries: the
 * one-key login (ll_phone_login), another phone number (tv_phone_login) and WeChat.
 */
public abstract class LoginBaseWidget extends BaseWidget {

    /** Whether the agreement box must be ticked before any login. */
    public boolean privacyRequired = false;
    public View agreementCheckbox = null;
    public View checkboxView = null;

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_phone_login) {
                onPhoneLoginClick(id);
            } else if (id == R.id.tv_phone_login) {
                openOtherPhoneLogin();
            } else if (id == R.id.iv_weixin_login || id == R.id.iv_wechat_login) {
                loginWithWechat();
            } else if (id == R.id.iv_agreement) {
                v.setSelected(!v.isSelected());
                SPManager.getInstance().putBoolean("login_agreement_check", v.isSelected());
            }
        }
    };

    public LoginBaseWidget(Context context) {
        super(context);
    }

    public LoginBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginBaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        agreementCheckbox = findViewById(R.id.iv_agreement);
        checkboxView = agreementCheckbox;
        if (agreementCheckbox != null) {
            agreementCheckbox.setSelected(SPManager.getInstance().getBoolean("login_agreement_check", false));
            agreementCheckbox.setOnClickListener(clickListener);
        }
        setViewOnClick(R.id.tv_phone_login, clickListener);
        setViewOnClick(R.id.iv_wechat_login, clickListener);
    }

    public boolean isAgreementChecked() {
        return agreementCheckbox != null && agreementCheckbox.isSelected();
    }

    /**
     * Asks for the privacy policy; agreeing is remembered, declining closes the screen.
     */
    public void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(getContext());
        dialog.setListener(new PrivacyPolicyDialog.PrivacyPolicyCallback() {
            @Override
            public void onConfirm() {
                RuntimeData.getInstance().setShownPrivacyPolicyDialog();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
    }

    /** The dialog before a third-party login. */
    public abstract void showPrivacyDialog();

    public abstract void authorizeWechat();

    /** Opens the carrier's one-key login page. */
    public abstract void startLoginPage();

    public abstract void openOtherPhoneLogin();

    public abstract void onPhoneLoginClick(int id);

    public abstract void loginWithWechat();

    public abstract void loginWithPhoneNumber(String phone);

    public Activity getCurrentActivity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }
}
