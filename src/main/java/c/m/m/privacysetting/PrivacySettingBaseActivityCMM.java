/*
 * A base activity for privacy-setting screens that turns ads off before the activity is created.
 */
package c.m.m.privacysetting;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class PrivacySettingBaseActivityCMM extends BaseActivity {

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }
}
