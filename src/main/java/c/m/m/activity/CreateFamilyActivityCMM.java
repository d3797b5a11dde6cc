/*
 * Shows the create-family screen. The layout is set before the base content step, and the
 * CreateFamilyWidget with id widget is found and started with this activity. After creation, the
 * title is resolved through getString and a back icon that finishes the activity is set.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.module.family.create.CreateFamilyWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 创建家族
 */
public class CreateFamilyActivityCMM extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_family_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CreateFamilyWidget createFamilyWidget = findViewById(R.id.widget);
        createFamilyWidget.start(this);
        return createFamilyWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(getString(R.string.create_family));
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
