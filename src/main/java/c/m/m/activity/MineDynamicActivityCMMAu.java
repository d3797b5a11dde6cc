/*
 * Hosts a CMMMineDynamicWidgetAuth page from its own layout, with a fixed title and a back icon
 * that finishes the activity. It differs from MineDynamicActivityCMM only in its widget, layout
 * and className.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.au.minedynamic.CMMMineDynamicWidgetAuth;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class MineDynamicActivityCMMAu extends BaseActivity {

    public CMMMineDynamicWidgetAuth dynamicWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_dynamic_cmm_au);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        dynamicWidget = findViewById(R.id.widget);
        dynamicWidget.start(this);
        return dynamicWidget;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("我的动态");
        // The back listener is a field set during construction, so it already exists when
        // addViewAction runs.
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    public app.ui.NormalClickListener backClickListener = new app.ui.NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            finish();
        }
    };

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // className is set before the base step, so that step already sees
        // MineDynamicActivityCMMAu.
        className = "MineDynamicActivityCMMAu";
        super.onAfterCreate(savedInstanceState);
    }

}
