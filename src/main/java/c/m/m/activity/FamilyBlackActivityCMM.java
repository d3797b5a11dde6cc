/*
 * Inflates the family blacklist layout, then starts the FamilyBlackWidgetCMM at R.id.widget with
 * this activity and returns it as the core widget. After creation it records a class name ahead of
 * the base call, then sets the title and a back arrow that closes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.family_black.FamilyBlackWidgetCMM;
import com.bravatro.assemble.R;

/**
 * 家族黑名单
 * */
public class FamilyBlackActivityCMM extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmm_family_black);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        FamilyBlackWidgetCMM widget = (FamilyBlackWidgetCMM) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onAfterCreate, so the base method already has the value.
        className = "FamilyBlackActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("家族黑名单");
        // 设置返回键
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
