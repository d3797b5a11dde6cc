/*
 * Base activity for about-me screens; it turns ads off with setShowAd(false) after the base
 * pre-create step.
 */
package c.m.m.aboutme;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class AboutMeBaseActivity extends BaseActivity {
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }
}
