/*
 * Lists topic square entries. Ads are switched off before creation, and the layout is set before
 * the base content step. The TopicSquareListWidget found in the layout is started with this
 * activity and returned as the screen's widget.
 */
package c.m.m.activity;

import android.os.Bundle;

import c.m.topicSquare.TopicSquareListWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 话题广场列表
 */
public class CmmTopicSquareListActivity extends BaseActivity {
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmm_topsic_square_list);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        TopicSquareListWidget topicSquareListWidget = findViewById(R.id.widget);
        topicSquareListWidget.start(this);
        return topicSquareListWidget;
    }
}
