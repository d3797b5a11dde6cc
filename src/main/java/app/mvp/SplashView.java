/*
 * Splash view that reports permission dialog state and moves to main.
 */
package app.mvp;

public interface SplashView extends BaseView {

    boolean isPermissionDialogShown();

    void toMain();
}
