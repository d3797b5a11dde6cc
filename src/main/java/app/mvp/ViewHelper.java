/*
 * Static helpers taking a BaseView for common display states such as progress, empty, error,
 * retry, content, counts and messages; every method body is empty, so calls leave the view
 * unchanged.
 */
package app.mvp;

public final class ViewHelper {

    public static void hideAll(BaseView view) {

    }

    public static void showProgressDialog(BaseView view, int msgId, boolean back, boolean touch) {

    }

    public static void dismissDialogs(BaseView view) {

    }

    public static void showEmpty(BaseView view) {

    }

    public static void showError(BaseView view, String error) {

    }

    public static void showRetry(BaseView view) {

    }

    public static void showContent(BaseView view) {

    }

    public static void showCount(BaseView view, int count) {

    }

    public static void showMessage(BaseView view, String msg) {

    }

    public static void resetView(BaseView view) {

    }
}
