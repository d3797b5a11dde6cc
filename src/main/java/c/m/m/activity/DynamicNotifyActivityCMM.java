/*
 * Hosts the post-notification screen. The layout is inflated, and its widget is stored in a public
 * field and started. className is set before the base onAfterCreate runs, and addViewAction sets
 * the title and a back arrow wired to backListener, which finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.ui.NormalClickListener;

import c.m.dynamicnotify.CMMDynamicNotifyWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 动态通知
 * */
public class DynamicNotifyActivityCMM extends BaseActivity {
    public CMMDynamicNotifyWidget widget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before super.onAfterCreate, so the value is already in place while the base
        // method runs.
        className = "DynamicNotifyActivity";
        super.onAfterCreate(savedInstanceState);
    }

    /**
     * Held as a field so the same listener instance serves the back arrow; a click simply finishes
     * the activity.
     */
    public NormalClickListener backListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            finish();
        }
    };

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_notify_cmm);
        super.onCreateContent(savedInstanceState);
    }


    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }


    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
        // Returns false for every view and touch event, whatever the base class would do.
        return false;
    }


    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("动态通知");
        setLeftPic(R.mipmap.icon_back_black, backListener);
    }
}
