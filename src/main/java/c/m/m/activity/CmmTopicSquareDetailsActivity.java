/*
 * Shows a topic's detail page. After the layout and the base content step, it makes the status bar
 * transparent in light mode. The details widget found in the layout is then started with this
 * activity.
 */
package c.m.m.activity;

import android.os.Bundle;

import c.m.m.topic_square.TopicSquareDetailsWidget;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 话题详情
 */
public class CmmTopicSquareDetailsActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmm_topic_square);
        super.onCreateContent(savedInstanceState);
        // The status-bar styling follows the super call, so it is applied after whatever the base
        // content step does.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public CoreWidget onCreateWidget() {
        TopicSquareDetailsWidget topicSquareDetailsWidget = findViewById(R.id.widget);
        topicSquareDetailsWidget.start(this);
        return topicSquareDetailsWidget;
    }

}
