/*
 * Hosts the feedback screen. The layout is inflated, and the FeedBackWidgetCMM at R.id.widget is
 * started and returned as the core widget. After-create records className before the base call,
 * then sets the title and a back arrow that finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.feedback.FeedBackWidgetCMM;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class FeedBackActivityCMM extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Set before the base onAfterCreate call, so the value is present while that method runs.
        className = "FeedBackActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.feedback);
        // 设置返回键
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        FeedBackWidgetCMM widget = (FeedBackWidgetCMM) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
