/*
 * Shows the family detail screen in full screen. The layout is inflated, the status bar helper
 * switches to full screen after the base content setup, and the FamilyDetailWidget at R.id.widget
 * is started and returned.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.module.family.detail.FamilyDetailWidget;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 家族详情
 * */
public class FamilyDetailActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_detail_cmm);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.fullScreen(this);

    }

    @Override
    public CoreWidget onCreateWidget() {
        FamilyDetailWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // className is assigned only after super.onAfterCreate returns, so the base method runs
        // without this assignment.
        className = "FamilyDetailActivity";
    }
}
