/*
 * Displays the anchor evaluation screen: it sets the layout, then finds the evaluation widget in
 * it and starts it with this activity. No title or back button is set here.
 */
package c.m.m.activity;

import android.os.Bundle;

import c.m.m.anchorevalute.AnchorEvaluateWidgetCMM;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 主播评价
 */
public class AnchorEvaluateActivityCMM extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anchor_evaluate_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        AnchorEvaluateWidgetCMM evaluateWidgetCMM = findViewById(R.id.widget);
        evaluateWidgetCMM.start(this);
        return evaluateWidgetCMM;
    }
}
