package app.account.security;

import app.settings.SettingPresenter;

/**
 * 账号与安全: the account rows come from the signed-in user's setting menus, as in the settings
 * screen.
 */
public class AccountSecurityPresenter extends SettingPresenter {

    public AccountSecurityPresenter(AccountSecurityView view) {
        super(view);
    }
}
