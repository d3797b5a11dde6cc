/*
 * Activity base whose pre-create hook runs the parent's hook first and then calls setShowAd(false)
 * on itself.
 */
package com.module.livingcamera;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class LivingCameraBaseActivity  extends BaseActivity {
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }
}
