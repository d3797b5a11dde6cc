/*
 * An activity that sets its className before base setup runs, then turns ads off.
 */
package ckw.kwlh.qskhvn;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class RealNameAuthenticationBaseActivity extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle bundle) {
        this.className = "RealNameAuthenticationActivity";
        super.onAfterCreate(bundle);
        setShowAd(false);
    }
}
