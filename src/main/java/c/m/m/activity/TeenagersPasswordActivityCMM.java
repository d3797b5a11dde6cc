/*
 * Hosts a TeenagersPasswordBaseWidgetCMM under a bar with a back arrow. onCreateContent sets the
 * layout before the base setup. onCreateWidget finds the widget by the widget_teenagers_status id,
 * starts it and keeps it in statusWidget. A click on the left image finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.module.teenagers.pwd.TeenagersPasswordBaseActivityCMM;
import c.m.m.module.teenagers.pwd.TeenagersPasswordBaseWidgetCMM;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class TeenagersPasswordActivityCMM extends TeenagersPasswordBaseActivityCMM {

    public TeenagersPasswordBaseWidgetCMM statusWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teenagers_password_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        statusWidget = findViewById(R.id.widget_teenagers_status);
        statusWidget.start(this);
        return statusWidget;
    }

    @Override
    public void addViewAction() {
        setLeftPic(R.mipmap.icon_back_black, backClickListener);
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views other than view_top_left that share this listener do nothing.
            if (v.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };

}
