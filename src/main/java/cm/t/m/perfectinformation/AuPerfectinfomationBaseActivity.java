/*
 * Hosts the profile-completion widget: it sets the layout, titles the screen, and returns the
 * widget found by id to BaseActivity.
 */
package cm.t.m.perfectinformation;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

/**
 * 完善资料
 */
public class AuPerfectinfomationBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set first because onCreateWidget finds the widget by id within it.
        setContentView(R.layout.activity_au_prefectinfomation_base);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("完善资料");
    }

    @Override
    public CoreWidget onCreateWidget() {
        APerfectInformationWidget widget = (APerfectInformationWidget) findViewById(R.id.widget);
        // The cast requires the view with id R.id.widget to be an APerfectInformationWidget; start
        // receives this activity before the widget is returned.
        widget.start(this);
        return widget;
    }
}
