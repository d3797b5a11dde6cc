/*
 * Hosts a CMMMineDynamicWidget page, kept in a field after it starts. The page has a fixed title
 * and a back icon that finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.minedynamic.CMMMineDynamicWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class MineDynamicActivityCMM extends BaseActivity {

    public CMMMineDynamicWidget dynamicWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_dynamic_cmm);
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
        // className is set before the base step, so that step already sees this screen's name.
        className = "MineDynamicActivity";
        super.onAfterCreate(savedInstanceState);
    }

}
