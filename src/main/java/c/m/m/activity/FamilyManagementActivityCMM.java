/*
 * Hosts the family management screen. The view at R.id.family_management_widget is taken as a
 * general BaseWidget, so any BaseWidget subclass in that layout works. After creation the screen
 * sets its title and a back arrow that finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 管理家族
 * */
public class FamilyManagementActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // This id differs from the R.id.widget used elsewhere and must exist in this layout, or
        // the start call gets null.
        BaseWidget widget = findViewById(R.id.family_management_widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        setTitle("管理家族");
        // This uses a plain View.OnClickListener rather than NormalClickListener; a click finishes
        // the activity.
        setLeftPic(R.mipmap.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
