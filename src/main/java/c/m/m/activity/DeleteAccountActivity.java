/*
 * Hosts the account-deletion screen. The layout is inflated, and its DeleteAccountWidget is found,
 * started with this activity and returned as the core widget. After creation the title bar gets
 * its title and a back arrow that closes the activity.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import peltelor.DeleteAccountWidget;

public class DeleteAccountActivity extends BaseActivity{
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delete_account);
        super.onCreateContent(savedInstanceState);
    }


    @Override
    public CoreWidget onCreateWidget() {
        // This lookup needs setContentView to have run, or findViewById returns null and the start
        // call below would throw.
        DeleteAccountWidget widget = (DeleteAccountWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }


    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        setTitle("注销账号");
        // The back icon only finishes this activity; nothing is confirmed or saved first.
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

    }
}
