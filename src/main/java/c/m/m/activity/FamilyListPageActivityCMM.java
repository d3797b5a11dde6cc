/*
 * Hosts the family list screen. It inflates the layout, switches the statistics flag off after the
 * base content setup, and starts the FamilyListPageWidget at R.id.widget, returning it as the core
 * widget.
 */
package c.m.m.activity;

import android.os.Bundle;

import com.module.family.list.FamilyListPageWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 家族列表
 * */
public class FamilyListPageActivityCMM extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_list_page_cmm);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        FamilyListPageWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
