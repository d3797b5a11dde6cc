/*
 * Hosts the monologue editing screen. onCreateWidget looks up the layout's MonologueWidget, starts
 * it with this activity and hands it to the base class. The title bar's back icon asks that widget
 * to submit instead of closing the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.subinfo.monologue.MonologueWidget;
import com.bravatro.assemble.R;

/**
 * 独白编辑
 */
public class MonologueActivity extends BaseActivity {

    /**
     * Set in onCreateWidget so the back listener can reach the widget; it is null before that.
     */
    public MonologueWidget widget;

    /**
     * Back submits through the widget and does not finish the activity here; taps before the
     * widget exists do nothing.
     */
    public View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (widget != null) {
                widget.submit();
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        setLeftPic(R.mipmap.icon_back_black, backListener);
        setTitle(R.string.title_monologue_tag);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_monologue);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = (MonologueWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
