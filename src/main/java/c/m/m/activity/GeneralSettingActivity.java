/*
 * Hosts the general settings screen. It inflates its layout, then starts the GeneralSettingWidget
 * at R.id.widget and returns it as the core widget. After the base after-create it sets a literal
 * title and a back arrow that finishes the activity; unlike several screens here, it sets no
 * className.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.general.GeneralSettingWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

public class GeneralSettingActivity extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("通用设置");
        // 设置返回键
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_general_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The lookup depends on setContentView having run in onCreateContent; the cast throws if
        // the view has another type.
        GeneralSettingWidget widget = (GeneralSettingWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
