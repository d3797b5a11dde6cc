/*
 * Activity base whose pre-create hook runs the parent's hook first and then calls setShowAd(false)
 * on itself.
 */
package com.module.livingcertif;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class LivingCertifBaseActivity  extends BaseActivity {
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }
}
