/*
 * Hosts a LoginWidget found under id widget in the layout. onCreateWidget starts it with this
 * activity and returns it to the base class, and updateUser forwards a user to it for saving.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.login.LoginWidget;
import com.bravatro.assemble.R;

public class LoginActivity extends BaseActivity {
    public LoginWidget loginWidget;

    /**
     * Nothing happens until onCreateWidget has stored the widget, so a user passed in earlier is
     * dropped.
     */
    public void updateUser(User user) {
        if (null != loginWidget) {
            loginWidget.saveUser(user);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_au);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent);
    }

    @Override
    public CoreWidget onCreateWidget() {
        loginWidget = (LoginWidget) findViewById(R.id.widget);
        loginWidget.start(this);
        return loginWidget;
    }
}
