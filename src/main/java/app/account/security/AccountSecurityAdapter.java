package app.account.security;

import app.settings.SettingMenuAdapter;

/**
 * 账号与安全 rows: the signed-in user's setting menus with their bind states.
 */
public class AccountSecurityAdapter extends SettingMenuAdapter {

    public AccountSecurityAdapter(AccountSecurityPresenter presenter) {
        super(presenter);
    }
}
