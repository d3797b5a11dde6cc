/*
 * Base activity for the fee-setting screen that turns off ads before creation continues.
 */
package c.m.m.feesetting;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class FeeSettingBaseActivityCMM extends BaseActivity {
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }
}
