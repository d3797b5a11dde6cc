/*
 * Shared base activity for the teenager-mode screens. It turns ads off before creation and sets
 * className before super.onAfterCreate, so the base class reads the set value.
 */
package c.m.m.module.teenagers;

import android.os.Bundle;

import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.activity.BaseActivity;

public class TeenagersBaseActivityCMM extends BaseActivity {

    /**
     * Creates a presenter whose view is null only to reach its data store and send notifyChanged.
     */
    public void dismissPresenter() {
        new BasePresenter2() {
            @Override
            public BaseView getView() {
                return null;
            }
        }.getDataStore().notifyChanged();
    }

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
