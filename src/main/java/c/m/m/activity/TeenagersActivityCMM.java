/*
 * Shows a screen whose back key does nothing and that listens for TeenagersStore.ACTION_CHANGED
 * broadcasts while it exists. The receiver is registered after the base onAfterCreate and
 * unregistered in onDestroy. A broadcast whose "enabled" extra is true sends a PasswordParam in
 * CLOSE_PASSWORD mode to the TeenagersStore instance, and any other broadcast finishes the screen.
 * A click on the logout view calls dismissPresenter.
 */
package c.m.m.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import c.m.m.module.teenagers.TeenagersBaseActivityCMM;

import com.bravatro.assemble.R;

import teenagersparam.PasswordParam;
import teenagersparam.TeenagersStore;

/**
 * 青少年模式界面，屏蔽返回键
 */
public class TeenagersActivityCMM extends TeenagersBaseActivityCMM {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teenagers_cmm);

        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy. Dropping the register leaves the unregister
        // throwing for a receiver that was never registered, and dropping the unregister leaks the
        // receiver.
        registerReceiver(changeReceiver, new IntentFilter(TeenagersStore.ACTION_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    /**
     * The mode's change: while it is on (logout asked), the password closes it; once it is off,
     * this screen goes.
     */
    public BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as false, so such a broadcast closes the screen.
            if (intent.getBooleanExtra("enabled", false)) {
                PasswordParam param = new PasswordParam();
                param.setMode(PasswordParam.CLOSE_PASSWORD);
                TeenagersStore.getInstance().sendPasswordParam(param);
            } else {
                finish();
            }
        }
    };

    /**
     * Left empty so the back key cannot leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void addViewAction() {
        findViewById(R.id.tv_logout_teenagers).setOnClickListener(logoutClickListener);
    }

    public View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // As wired in addViewAction, this listener is only on tv_logout_teenagers, so other
            // ids that share it do nothing.
            if (v.getId() == R.id.tv_logout_teenagers) {
                dismissPresenter();
            }
        }
    };

}
