/*
 * Hosts the steward screen. The NewsStewardWidget from the layout is started and returned to the
 * base class. After creation the title is set and the back icon finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.newssteward.NewsStewardWidget;
import com.bravatro.assemble.R;

import listener.OnViewClickListener;

/**
 * 小管家
 */

public class NewsStewardActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.title_chatup_language);//设置头部titile
        setLeftPic(R.mipmap.icon_back_black, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();//左部按钮关闭窗口
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must contain a view with id widget of type NewsStewardWidget for the cast in
        // onCreateWidget to succeed.
        setContentView(R.layout.activity_newssteward);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Kept only as a local, since nothing else in this activity uses the widget after start.
        NewsStewardWidget widget = (NewsStewardWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
