/*
 * Hosts a WatcherTabWidgetCMM that is found by id in its layout and started with this activity.
 * onAfterCreate sets className before the base setup and turns statistics off after it.
 * onCreateContent sets the layout, runs the base setup and then makes the status bar white.
 */
package c.m.m.activity;

import android.os.Bundle;

import c.m.m.watchertab.WatcherTabWidgetCMM;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 围观
 */
public class WatcherTabActivityCMM extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        this.className = "WatcherTabActivity";
        super.onAfterCreate(savedInstanceState);

        setNeedStatistical(false);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_watcher_tab_cmm);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, android.R.color.white, false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        WatcherTabWidgetCMM watcherTabWidgetCMM = findViewById(R.id.widget);
        watcherTabWidgetCMM.start(this);
        return watcherTabWidgetCMM;
    }
}
