/*
 * Picks its layout by isAuthBlockDistrict: the auth layout when that is true, the plain one
 * otherwise. Either layout must hold a BaseWidget with the id widget, which onCreateWidget finds,
 * starts and returns. className is set before the base onAfterCreate runs.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 用户过渡页
 */
public class UserTransitionActivityCMM extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        this.className = "UserTransitionActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The check must come before setContentView, because the layout chosen here is the one
        // findViewById searches later.
        if (isAuthBlockDistrict()) {
            this.setContentView(R.layout.activity_usertransiton_cmm_auth);
        } else {
            this.setContentView(R.layout.activity_usertransiton_cmm);
        }
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

}
