/*
 * Shows the detail screen of a post through a CMMDynamicDetailWidget kept in a public field, so
 * code holding the activity can reach the widget once onCreateWidget has run.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.m.dynamicdetail.CMMDynamicDetailWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 动态详情
 */

public class DynamicDetailActivityCMM extends BaseActivity {

    public CMMDynamicDetailWidget widget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_detail_cmm);
        super.onCreateContent(savedInstanceState);
        // The statistics flag is switched off only after the base content setup has returned.
        setNeedStatistical(false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }


    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        // Answers false for every view and touch event.
        return false;
    }
}
