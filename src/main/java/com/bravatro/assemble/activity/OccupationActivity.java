/*
 * Hosts the occupation picker. The layout's OccupationWidget is started and returned to the base
 * class, and addViewAction sets the title and a back icon that finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.subinfo.occupation.OccupationWidget;
import com.bravatro.assemble.R;

/**
 * 选择职业
 */
public class OccupationActivity extends BaseActivity {

    /**
     * Assigned in onCreateWidget; nothing else in this activity reads it.
     */
    public OccupationWidget widget;

    public View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void addViewAction() {
        // Base actions run first, then the title and back icon are applied.
        super.addViewAction();
        setTitle(R.string.title_select_occupation);
        setLeftPic(R.mipmap.icon_back_black, backListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_occupation);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = (OccupationWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
