package settingview;

/**
 * Default loading display of a SettingView: the progress shows while loading.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setLoading(SettingView view, boolean loading) {
        if (view == null) {
            return;
        }
        if (loading) {
            view.showProgress();
        } else {
            view.hideProgress();
        }
    }
}
