/*
 * Shows the profile-completion page full screen around a widget taken from the layout and started
 * with this activity. Back presses are ignored, so the back key cannot leave this page.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import com.cyretor.perfectinformation.PerfectInformationWidget;

/**
 * Describe: 完善资料页面
 */
public class PerfectInformationActivityCMM extends BaseActivity {

    public PerfectInformationWidget widget = null;

    //标题
    public View titleView;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_perfectinformation_cmm);
        titleView = findViewById(R.id.tv_title);
        // Full-screen mode is applied after the layout and title view are in place and before the
        // base content setup runs.
        StatusBarHelper.fullScreen(this);
        super.onCreateContent(savedInstanceState);
    }

    /**
     * The empty body means the system back key neither finishes the activity nor reaches the base
     * handler.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

}
