/*
 * Hosts the family update screen. The layout is inflated, and the UpdateFamilyWidget at
 * R.id.widget is started and returned as the core widget. A class name is recorded after the base
 * after-create.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.module.family.update.UpdateFamilyWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 更新家族
 * */
public class FamilyUpdateActivityCMM extends BaseActivity{

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Assigned only after super.onAfterCreate has returned, so the base method runs without
        // this assignment.
        className = "FamilyUpdateActivity";
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_update_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        UpdateFamilyWidget widget = (UpdateFamilyWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
