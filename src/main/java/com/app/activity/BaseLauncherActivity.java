package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.app.dialog.PrivacyPolicyDialog;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.util.MLog;

import app.base.LauncherPresenter;
import app.mvp.SplashView;
import fl.Presenter;

/**
 * The splash screen. The first time, the user is asked to agree to the privacy policy (leaving
 * closes the app); then the outside SDKs start (registerSDK) and the launcher presenter fetches
 * the client config. Once it has it, toMain opens the main screen for a logged-in user and the
 * login screen otherwise.
 */
public class BaseLauncherActivity extends BaseActivity implements SplashView {

    public LauncherPresenter presenter = null;
    public PrivacyPolicyDialog privacyPolicyDialog = null;

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new LauncherPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        setNeedStatistical(false);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        getPresenter();
        if (RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {
            startApp();
        } else {
            showPrivacyPolicyDialog();
        }
    }

    public void showPrivacyPolicyDialog() {
        privacyPolicyDialog = new PrivacyPolicyDialog(this);
        privacyPolicyDialog.setListener(new PrivacyPolicyDialog.PrivacyPolicyCallback() {
            @Override
            public void onConfirm() {
                RuntimeData.getInstance().setShownPrivacyPolicyDialog();
                startApp();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        privacyPolicyDialog.show();
    }

    /** Starts the SDKs and fetches the client config. */
    public void startApp() {
        registerSDK();
        presenter.start();
    }

    /** Starts the outside SDKs; the app's launcher adds its own. */
    public void registerSDK() {
        MLog.i("start", "registerSDK");
    }

    @Override
    public boolean isPermissionDialogShown() {
        return privacyPolicyDialog != null && privacyPolicyDialog.isShowing();
    }

    @Override
    public void toMain() {
        if (isFinishing()) {
            return;
        }
        AppConfig config = RuntimeData.getInstance().getAppConfig();
        if (presenter.isLoggedIn()) {
            startActivity(new Intent(this, config.mainActivity));
        } else {
            config.appFunctionRouter.openLogin();
        }
        finish();
    }
}
