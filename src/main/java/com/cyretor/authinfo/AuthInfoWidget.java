/*
 * Shows the user's status for the phone, real-person, ID card and Alipay checks, and starts a
 * check's flow when its row is tapped. onCreateContent inflates the layout and binds the text
 * views. addViewAction points all four rows at one shared listener, and onAfterCreate styles each
 * row from the User the presenter returns. Both onAfterCreate and the listener read this.presenter
 * directly, so getPresenter must have created it before either runs. Each tap reads the user
 * again, so a row starts its flow only while that status is exactly -1.
 */
package com.cyretor.authinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.User;
import com.cyretor.mysetting.R;

import authinfo.AuthInfoView;
import authinfo.AuthInfoPresenter;

import fl.Presenter;

import listener.OnViewClickListener;

/**
 * 认证中心
 */
public class AuthInfoWidget extends BaseWidget implements AuthInfoView {

    /**
     * Null until the first getPresenter call. Every read of this field below depends on that call
     * having happened.
     */
    public AuthInfoPresenter presenter;

    /* 手机认证 */
    public AnsenTextView phoneAuthenticationView;
    /**
     * Shown in place of phoneAuthenticationView when the mobile status is not 1, -1 or 2. The ID
     * card and real-person check views swap in the same way.
     */
    public AnsenTextView phoneCheckView;

    /* 实人认证 */
    public AnsenTextView realPersonAuthenticationView;
    public AnsenTextView realPersonCheckView;

    /* 身份认证 */
    public AnsenTextView idCardAuthAuthenticationView;
    public AnsenTextView idCardAuthCheckView;

    public AuthInfoWidget(Context context) {
        super(context);
    }

    public AuthInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        // The layout has to be inflated first, because each findViewById below looks inside it.
        loadLayout(R.layout.widget_auth_info);
        this.phoneAuthenticationView = this.findViewById(R.id.tv_phone_authentication);
        this.phoneCheckView = this.findViewById(R.id.tv_phone_check);

        this.realPersonAuthenticationView = this.findViewById(R.id.tv_real_person_authentication);
        this.realPersonCheckView = this.findViewById(R.id.tv_real_person_check);

        this.idCardAuthAuthenticationView = this.findViewById(R.id.tv_idcard_auth_authentication);
        this.idCardAuthCheckView = this.findViewById(R.id.tv_idcard_auth_check);

        final AnsenTextView alPayAuthenticationView = this.findViewById(R.id.tv_al_pay_authentication);
        final AnsenTextView alPayCheckView = this.findViewById(R.id.tv_al_pay_check);
    }

    @Override
    public void addViewAction() {
        // One listener serves all four rows and tells them apart by view id.
        this.setViewOnClick(R.id.rl_phone, this.clickListener);
        this.setViewOnClick(R.id.rl_real_person, this.clickListener);
        this.setViewOnClick(R.id.rl_idcard_auth, this.clickListener);
        this.setViewOnClick(R.id.rl_al_pay, this.clickListener);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();


        // Each status below picks one of three looks. A value of 1 selects the label, and -1 or 2
        // leave it unselected. Any other value hides the label and shows the check view instead,
        // so mobile_auth 0 hides tv_phone_authentication and shows tv_phone_check.
        final User user = this.presenter.getUser();

        /* 手机认证 */
        if (user.getMobile_auth() == 1) {
            this.phoneAuthenticationView.setSelected(true);
        } else if (user.getMobile_auth() != -1 && user.getMobile_auth() != 2) {
            this.phoneAuthenticationView.setVisibility(View.GONE);
            this.phoneCheckView.setVisibility(View.VISIBLE);
        } else {
            this.phoneAuthenticationView.setSelected(false);
        }

        /* 身份认证 */
        if (user.getIdcard_auth() == 1) {
            this.idCardAuthAuthenticationView.setSelected(true);
        } else if (user.getIdcard_auth() != -1 && user.getIdcard_auth() != 2) {
            this.idCardAuthAuthenticationView.setVisibility(View.GONE);
            this.idCardAuthCheckView.setVisibility(View.VISIBLE);
        } else {
            this.idCardAuthAuthenticationView.setSelected(false);
        }

        /* 真人认证 */
        if (user.getReal_person_status() == 1) {
            this.realPersonAuthenticationView.setSelected(true);
        } else if (user.getReal_person_status() != -1 && user.getReal_person_status() != 2) {
            this.realPersonAuthenticationView.setVisibility(View.GONE);
            this.realPersonCheckView.setVisibility(View.VISIBLE);
        } else {
            this.realPersonAuthenticationView.setSelected(false);
        }

        /* 支付宝认证 */
        if (user.getAlipay_auth() == 1) {
            ((AnsenTextView) this.findViewById(R.id.tv_al_pay_authentication)).setSelected(true);
        } else if (user.getAlipay_auth() == 0) {
            ((AnsenTextView) this.findViewById(R.id.tv_al_pay_authentication)).setSelected(false);
        }
    }

    @Override
    public Presenter getPresenter() {
        // Lazy creation means every later call returns the same presenter instance.
        if (this.presenter == null) {
            this.presenter = new AuthInfoPresenter(this);
        }
        return this.presenter;
    }

    /**
     * Every branch acts only when its status is exactly -1. A value of 1, 2 or anything else makes
     * the tap do nothing.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.rl_phone) {
                User user = AuthInfoWidget.this.presenter.getUser();
                if (user.getMobile_auth() == -1) {
                    // The phone, real-person and ID card flows are opened through the app
                    // controller.
                    AuthInfoWidget.this.presenter.getAppController().openPhoneAuth();
                }
            } else if (v.getId() == R.id.rl_real_person) {
                User user = AuthInfoWidget.this.presenter.getUser();
                if (user.getReal_person_status() == -1) {
                    AuthInfoWidget.this.presenter.getAppController().openRealPersonAuth();
                }
            } else if (v.getId() == R.id.rl_idcard_auth) {
                User user = AuthInfoWidget.this.presenter.getUser();
                if (user.getIdcard_auth() == -1) {
                    AuthInfoWidget.this.presenter.getAppController().openIdCardAuth();
                }
            } else if (v.getId() == R.id.rl_al_pay) {
                User user = AuthInfoWidget.this.presenter.getUser();
                if (user.getAlipay_auth() == -1) {
                    AuthInfoWidget.this.presenter.openUrl("url://m/withdraw_accounts/alipay_auth");
                }
            }
        }
    };

    /**
     * Required by AuthInfoView; this screen does nothing with channel or update results.
     */
    @Override
    public void showProductChannels(ProductChannels productChannels) {

    }

    @Override
    public void showUpdate(UpdateP p) {

    }


}
