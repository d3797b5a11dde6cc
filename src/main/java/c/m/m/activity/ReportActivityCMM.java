/*
 * Report page. The layout's ReportWidgetCMM is started with this activity and returned as the core
 * widget. After the base creation step, the title and a back arrow that finishes the activity are
 * set.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.dordabex.report.ReportWidgetCMM;
import com.bravatro.assemble.R;

import app.ui.NormalClickListener;

public class ReportActivityCMM extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before the base onAfterCreate so the name is already set when the base step
        // runs.
        className = "ReportActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.report);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        ReportWidgetCMM widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
