/*
 * Runs the real-name authentication screen using the shared base activity and widget from
 * app.module.realname. This subclass only supplies the layout, the title resource and a back
 * button that finishes the activity. The widget found in the layout is started with this activity
 * and returned.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import app.module.realname.RealNameAuthenticationBaseActivity;
import app.module.realname.RealNameAuthenticationWidget;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 阿里云实名认证
 */
public class AliRealNameAuthActivityCMM extends RealNameAuthenticationBaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_realname_authentication_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.real_name_authentication);
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public CoreWidget onCreateWidget() {
        // findViewById casts to the declared type, so the layout must hold a
        // RealNameAuthenticationWidget with id widget. Any other view type there throws a
        // ClassCastException.
        RealNameAuthenticationWidget realNameAuthenticationWidget = findViewById(R.id.widget);
        realNameAuthenticationWidget.start(this);
        return realNameAuthenticationWidget;
    }
}
