/*
 * Speed-dating page with no title or back-arrow setup of its own: onCreateContent sets the layout,
 * and onCreateWidget starts the SpeedDatingWidgetCMM found there and returns it as the core
 * widget.
 */
package c.m.m.activity;

import android.os.Bundle;

import c.m.m.module.speeddating.SpeedDatingWidgetCMM;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class SpeedDatingActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speed_dating_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        SpeedDatingWidgetCMM widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
