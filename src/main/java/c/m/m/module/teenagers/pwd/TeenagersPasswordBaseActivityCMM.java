/*
 * Hosts the teenager password view. Ads are switched off before creation, and className is set
 * before super.onAfterCreate so the base class uses the new value.
 */
package c.m.m.module.teenagers.pwd;

import teenagerspwd.TeenagersPasswordView;

import android.os.Bundle;

import com.app.activity.BaseActivity;

/**
 * 青少年模式设置 activity
 */
public class TeenagersPasswordBaseActivityCMM extends BaseActivity implements TeenagersPasswordView {

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "TeenagersPasswordActivity";
        super.onAfterCreate(savedInstanceState);
    }

}
