/*
 * Composes and publishes a new post. The widget, which has id create_widget rather than widget, is
 * started and kept in a field. One shared top-bar listener tells left from right by view id: it
 * finishes on the back icon and calls publish on the right-hand text.
 */
package c.m.m.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import c.m.createdynamic.CMMCreateDynamicWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class CreateDynamicActivityCMM extends BaseActivity {

    public CMMCreateDynamicWidget createDynamicWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // className is set before the layout and the super call, so it is in place before the base
        // content step runs.
        className = "CreateDynamicActivity";
        setContentView(R.layout.activity_create_dynamic_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        createDynamicWidget = findViewById(R.id.create_widget);
        createDynamicWidget.start(this);
        return createDynamicWidget;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("发布动态");
        setRightText("发布", topBarListener);
        setLeftPic(R.mipmap.icon_back_black, topBarListener);

        // Color.parseColor turns the six-digit hex string into an ARGB int with full alpha. It
        // throws IllegalArgumentException on a malformed string.
        setRightTextColor(Color.parseColor("#FF792E"),14);
    }

    public app.ui.NormalClickListener topBarListener = new app.ui.NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            switch (v.getId()) {
                case R.id.view_top_left:
                    finish();
                    break;
                case R.id.view_top_right:
                    // This reads the field without a null check, so it relies on onCreateWidget
                    // having stored the widget before the right text is tapped.
                    createDynamicWidget.publish();
                    break;
            }
        }
    };
}
