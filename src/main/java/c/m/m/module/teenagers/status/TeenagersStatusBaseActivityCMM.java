/*
 * Hosts the teenager-mode status view. It disables ads before creation and sets className before
 * super.onAfterCreate so the base class uses it.
 */
package c.m.m.module.teenagers.status;

import teenagersstatus.TeenagersStatusView;

import android.os.Bundle;

import com.app.activity.BaseActivity;

/**
 * 青少年模式开启界面
 * 用于处理青少年模式开启相关逻辑
 */
public class TeenagersStatusBaseActivityCMM extends BaseActivity implements TeenagersStatusView{

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "TeenagersStatusActivity";
        super.onAfterCreate(savedInstanceState);
    }
}
