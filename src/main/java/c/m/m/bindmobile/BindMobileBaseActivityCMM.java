/*
 * Activity whose only change to its base is turning ads off in the pre-create hook, after the base
 * step runs.
 */
package c.m.m.bindmobile;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class BindMobileBaseActivityCMM extends BaseActivity {

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }
}
