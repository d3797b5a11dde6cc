package login;

import com.app.model.RuntimeData;

import app.router2.AppRouter;

/**
 * The pages the login screens go on to, opened through the app's router.
 */
public class LoginRouter {

    private AppRouter router() {
        return (AppRouter) RuntimeData.getInstance().getAppConfig().appFunctionRouter;
    }

    /** Login with a phone number and a code. */
    public void openPhoneLoginPage() {
        router().openPhoneLogin();
    }

    /** A new user fills in the profile first. */
    public void openCompleteProfilePage() {
        router().openPerfectInfo();
    }

    public void openCompleteProfile() {
        openCompleteProfilePage();
    }
}
