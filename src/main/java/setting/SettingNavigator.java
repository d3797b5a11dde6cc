package setting;

import app.router2.AppRouter;

/**
 * The screens the settings page opens, each handed on to the app router.
 */
public class SettingNavigator {

    public AppRouter router;

    public SettingNavigator(AppRouter router) {
        this.router = router;
    }

    public void openAboutMe() {
        router.openAboutMe();
    }

    public void openPrivacySetting() {
        router.openPrivacySettings();
    }

    public void openBlacklist() {
        router.openBlacklist();
    }

    public void openFeedback() {
        router.openFeedback();
    }

    public void openTeenagerMode() {
        router.openTeenagersStatus();
    }

    public void openNobleSetting() {
        router.openNobleSetting();
    }

    public void openAccountSetting() {
        router.openAccountSettings();
    }

    public void openGeneralSetting() {
        router.openGeneralSettings();
    }

    public void openFeeSetting() {
        router.openFeeSetting();
    }

    public void openCoverVideo() {
        router.openCoverVideo();
    }

    public void bindMobile() {
        router.openBindMobile();
    }

    public void openUrl(String url) {
        router.openUrl(url);
    }

    /**
     * On the logout prompt the user chose to read the newest chat instead: open that chat.
     */
    public void onLogoutConfirmed(int userId) {
        router.openChatWithUser(userId);
    }
}
