/*
 * Phone login screen with a full-screen layout and a title bar whose left icon closes the
 * activity. onCreateWidget finds the PhoneLoginWidget, starts it and links it back to this
 * activity. updateUser passes a user to the widget's presenter once the widget exists.
 */
package com.bravatro.assemble.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.module.phonelogin.PhoneLoginWidget;
import com.bravatro.assemble.R;

import app.ui.NormalClickListener;

public class PhoneLoginActivity extends BaseActivity {
    public PhoneLoginWidget phoneLoginWidget = null;

    /**
     * Ignored while phoneLoginWidget is still null, that is, before onCreateWidget has run.
     */
    public void updateUser(User user) {
        if (phoneLoginWidget != null){
            // kept as the signed-in user, as a login is
            phoneLoginWidget.presenter.handleLoginUser(user);
        }
    }

    @Override
    public void addViewAction() {
        setTitle("注册/登录");
        setTitleTextColor(Color.parseColor("#593232"));
        setLeftPic(R.mipmap.icon_phonelogin_back,backClickListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phonelogin_au);
        // Ads are switched off before super runs, so the base setup already sees the flag.
        setShowAd(false);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.fullScreen(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        phoneLoginWidget = findViewById(R.id.widget_phonelogin);
        phoneLoginWidget.start();
        phoneLoginWidget.setWidgetView(this);
        return phoneLoginWidget;
    }


    /**
     * The click handler checks the view id, so only view_top_left finishes the activity. A click
     * on any other view it is attached to does nothing.
     */
    public NormalClickListener backClickListener = new NormalClickListener(false) {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };

}
