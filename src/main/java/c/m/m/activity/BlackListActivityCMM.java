/*
 * Shows the blacklist screen. The layout goes in before the content step of
 * BlackListBaseActivityCMM, and the BlackListWidgetCMM in it is started with this activity and
 * returned. Once creation is done, the title is set and the back icon closes the screen.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.blacklist.BlackListBaseActivityCMM;
import c.m.m.blacklist.BlackListWidgetCMM;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 黑名单页面
 */

public class BlackListActivityCMM extends BlackListBaseActivityCMM {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blacklist_cmm);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BlackListWidgetCMM blackListWidgetCMM = findViewById(R.id.widget);
        blackListWidgetCMM.start(this);
        return blackListWidgetCMM;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.blacklist);
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
