/*
 * Shows the medal screen on AboutMeBaseActivity. It starts the widget from its layout and returns
 * it as the screen's widget.
 */
package c.m.m.activity;

import android.os.Bundle;

import c.m.m.aboutme.AboutMeBaseActivity;

import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class MedalActivity extends AboutMeBaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medal);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // Only the BaseWidget type is assumed. Any other view under R.id.widget throws
        // ClassCastException.
        BaseWidget medalWidget = (BaseWidget) findViewById(R.id.widget);
        medalWidget.start(this);
        return medalWidget;
    }
}
