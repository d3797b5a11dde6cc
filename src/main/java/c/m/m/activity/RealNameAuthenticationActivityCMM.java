/*
 * Real-name verification page built on RealNameAuthenticationBaseActivity. onCreateContent sets
 * the layout, and onCreateWidget finds the RealNameAuthenticationWidget in it, starts it with this
 * activity and returns it as the core widget. onAfterCreate adds the title and a back arrow that
 * finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import app.module.realname.RealNameAuthenticationBaseActivity;
import app.module.realname.RealNameAuthenticationWidget;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import app.ui.NormalClickListener;

public class RealNameAuthenticationActivityCMM extends RealNameAuthenticationBaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.real_name_authentication);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_realname_authentication_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The generic findViewById casts implicitly, so a view of another type under R.id.widget
        // fails here with a ClassCastException.
        RealNameAuthenticationWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
