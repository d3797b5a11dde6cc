/*
 * Hosts a UserDetailWidget in the user-dynamic layout. onAfterCreate sets className before calling
 * super, and onCreateWidget finds the widget by id, starts it and keeps it in the widget field.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import peltelor.userdetail.UserDetailWidget;

public class UserDynamicActivityCMM extends BaseActivity {
    public UserDetailWidget widget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Set before super.onAfterCreate so any base-class use of className during that call sees
        // this value.
        this.className = "UserDynamicActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_user_dynamic_cmm);
        super.onCreateContent(savedInstanceState);
    }



    @Override
    public CoreWidget onCreateWidget() {
        this.widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
