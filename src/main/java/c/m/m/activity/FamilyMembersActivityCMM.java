/*
 * Hosts the family members screen by inflating its layout, starting the FamilyMembersWidget at
 * R.id.widget with this activity and returning it as the core widget.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.module.family.members.FamilyMembersWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 家族成员 页面
 */
public class FamilyMembersActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_members_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        FamilyMembersWidget widget = (FamilyMembersWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
