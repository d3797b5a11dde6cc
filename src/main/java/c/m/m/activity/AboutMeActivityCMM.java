/*
 * Hosts the about-me screen on top of AboutMeBaseActivityCMM. The layout is set before the base
 * content step, and the AboutMeWidgetCMM with id widget is then found in it and started with this
 * activity. Once creation is done, the title comes from a string resource and the back icon
 * finishes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.aboutme.AboutMeBaseActivityCMM;
import c.m.m.aboutme.AboutMeWidgetCMM;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 关于我们
 */
public class AboutMeActivityCMM extends AboutMeBaseActivityCMM {


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_me_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // findViewById returns null unless the layout from onCreateContent is already set, and
        // start would then throw a NullPointerException.
        AboutMeWidgetCMM aboutMeWidgetCMM = findViewById(R.id.widget);
        aboutMeWidgetCMM.start(this);
        return aboutMeWidgetCMM;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.about_me);
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
