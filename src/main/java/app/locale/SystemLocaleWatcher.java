/*
 * Tracks the system locale through Application component callbacks. After every configuration
 * change it puts the saved in-app locale back onto the application's resources, and it notifies
 * the listener shared through AppLocale when the system language really changes.
 */
package app.locale;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class SystemLocaleWatcher implements ComponentCallbacks {

    public volatile static Locale currentLocale = LocaleUtil.getLocale(Resources.getSystem().getConfiguration());

    public static void register(Application app) {
        // Each call registers a new instance, so calling it twice gives two callbacks.
        app.registerComponentCallbacks(new SystemLocaleWatcher());
    }

    public static Locale getCurrentLocale() {
        return currentLocale;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        final Locale newLocale = LocaleUtil.getLocale(newConfig);
        final Locale oldLocale = currentLocale;
        // Runs before the equality check, so every configuration change, whether about language or
        // not, has the saved locale forced back onto the application resources.
        LocaleUtil.updateContextConfiguration(AppLocale.getApplication(), newConfig);
        if (newLocale.equals(oldLocale)) {
            // 系统语言未改变。
            return;
        }
        currentLocale = newLocale;
        if (LocalePreferences.isFollowingSystem(AppLocale.getApplication())) {
            LocalePreferences.syncSavedLocale(AppLocale.getApplication());
        }
        LocaleChangeListener listener = AppLocale.getLocaleChangeListener();
        if (listener != null) {
            listener.onSystemLocaleChange(oldLocale, newLocale);
        }
    }

    @Override
    public void onLowMemory() {

    }
}
