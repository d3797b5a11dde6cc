package app.account.security;

import app.settings.SettingView;

/**
 * 账号与安全: the settings screen of the account rows (bound phone, WeChat ...).
 */
public interface AccountSecurityView extends SettingView {
}
