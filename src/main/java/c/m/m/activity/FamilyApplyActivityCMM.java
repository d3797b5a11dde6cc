/*
 * Hosts the family review screen. The layout is inflated, and its FamilyApplyWidget is found,
 * started and returned as the core widget. On after-create a class name is set before the base
 * call, followed by the title and a back arrow that finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.module.family.apply.FamilyApplyWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 *  审核
 * */
public class FamilyApplyActivityCMM extends BaseActivity{

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_apply_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        FamilyApplyWidget widget = (FamilyApplyWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Set before super.onAfterCreate, so the value is present while the base method runs.
        className = "FamilyApplyActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("审核");
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
