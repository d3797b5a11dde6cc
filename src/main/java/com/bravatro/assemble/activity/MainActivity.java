/*
 * Main screen that picks one of two layouts depending on isAuthBlockDistrict, starts the widget
 * found in it, and keeps an authFlag that CustomBusEvent messages update. Any other bus event goes
 * to the base class.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import event.CustomBusEvent;

public class MainActivity extends BaseActivity {
    public boolean authFlag = false;

    public boolean getAuthFlag() {
        return authFlag;
    }

    @Override
    public void customBus(Object busEvent) {
        // Only type 1 changes authFlag. Every other CustomBusEvent type is consumed here and not
        // passed to super.
        if (busEvent instanceof CustomBusEvent) {
            CustomBusEvent event = (CustomBusEvent) busEvent;
            int method = event.type;
            switch (method) {
                case 1:
                    authFlag = event.getFlag();
                default:
                    break;
            }
        } else {
            super.customBus(busEvent);
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Runs after the base setup, so statistics are turned off for this screen on top of
        // whatever the base configured.
        setNeedStatistical(false);
    }
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        if (isAuthBlockDistrict()) {
            setContentView(R.layout.activity_main_a);
        } else {
            // Only the regular layout asks for the location request; the other branch leaves
            // showLocationRequest as the base class set it.
            showLocationRequest = true;
            setContentView(R.layout.activity_main);
        }
        // Both layouts must contain a BaseWidget with id widget, because onCreateWidget expects one.
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        StatusBarHelper.setStatusBarColor(this, R.color.transparent, true);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
