/*
 * Shows the account-settings screen with ads turned off. onBeforeCreate disables ads, and
 * onCreateContent sets the layout. onCreateWidget finds and starts the settings widget.
 * onAfterCreate sets a literal title and a back icon that closes the screen.
 */
package c.m.m.activity;

import android.os.Bundle;
import android.view.View;

import c.m.m.accountsetting.AccountSettingWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 账号设置
 */
public class AccountSettingActivity extends BaseActivity {
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // This runs after the superclass step, so any ad setting made there is replaced by false.
        setShowAd(false);
    }

    @Override
    public CoreWidget onCreateWidget() {
        AccountSettingWidget accountSettingWidget = findViewById(R.id.widget);
        // The widget gets this activity through start and is then handed back as the screen's
        // widget.
        accountSettingWidget.start(this);
        return accountSettingWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("账号设置");
        setLeftPic(R.mipmap.icon_back_black, new app.ui.NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }
}
