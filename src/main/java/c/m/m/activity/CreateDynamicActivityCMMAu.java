/*
 * Composes and publishes a post with CMMCreateDynamicWidgetAuth, using its own layout and
 * right-text color. The widget with id widget is stored in a field. The shared top-bar listener
 * finishes on view_top_left and calls publish on view_top_right.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.au.createdynamic.CMMCreateDynamicWidgetAuth;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class CreateDynamicActivityCMMAu extends BaseActivity {

    public CMMCreateDynamicWidgetAuth createDynamicWidgetAuth;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        className = "CMMCreateDynamicWidgetAuth";
        setContentView(R.layout.activity_create_dynamic_cmm_au);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        createDynamicWidgetAuth = findViewById(R.id.widget);
        createDynamicWidgetAuth.start(this);
        return createDynamicWidgetAuth;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("发布动态");
        setRightText("发布", topBarListener);
        setLeftPic(R.mipmap.icon_back_black, topBarListener);

        // The color is given directly as an ARGB int literal whose top byte FF means full alpha.
        setRightTextColor(0xFFff6cc3,14);
    }

    public app.ui.NormalClickListener topBarListener = new app.ui.NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            switch (v.getId()) {
                case R.id.view_top_left:
                    finish();
                    break;
                case R.id.view_top_right:
                    // There is no null check here, so this depends on onCreateWidget having run
                    // before the right text is tapped.
                    createDynamicWidgetAuth.publish();
                    break;
            }
        }
    };
}
