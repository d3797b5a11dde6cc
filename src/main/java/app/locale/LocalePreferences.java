package app.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The app's language choice, kept in private preferences: either a saved locale, or following
 * the phone's language (the default, also when nothing was chosen yet).
 */
public final class LocalePreferences {
    private static final String PREFS = "app_locale";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_FOLLOW_SYSTEM = "follow_system";

    private LocalePreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() == null
                ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The phone's language now. */
    public static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    public static boolean isFollowingSystem(Context context) {
        if (context == null) {
            return true;
        }
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean(KEY_FOLLOW_SYSTEM, true) || TextUtils.isEmpty(prefs.getString(KEY_LANGUAGE, null));
    }

    /** The app's language: the saved one, or the phone's when following it. */
    public static Locale getSavedLocale(Context context) {
        if (context == null || isFollowingSystem(context)) {
            return getSystemLocale();
        }
        SharedPreferences prefs = prefs(context);
        return new Locale(prefs.getString(KEY_LANGUAGE, ""), prefs.getString(KEY_COUNTRY, ""));
    }

    /** Saves the language; null means following the phone's language. */
    public static void saveLocale(Context context, Locale locale) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        if (locale == null) {
            editor.putBoolean(KEY_FOLLOW_SYSTEM, true).remove(KEY_LANGUAGE).remove(KEY_COUNTRY);
        } else {
            editor.putBoolean(KEY_FOLLOW_SYSTEM, false)
                    .putString(KEY_LANGUAGE, locale.getLanguage())
                    .putString(KEY_COUNTRY, locale.getCountry());
        }
        editor.apply();
    }

    /**
     * When following the phone, keeps the saved language equal to the phone's current one (it may
     * have changed since it was saved).
     */
    public static void syncSavedLocale(Context context) {
        if (context == null || !isFollowingSystem(context)) {
            return;
        }
        Locale system = getSystemLocale();
        prefs(context).edit()
                .putBoolean(KEY_FOLLOW_SYSTEM, true)
                .putString(KEY_LANGUAGE, system.getLanguage())
                .putString(KEY_COUNTRY, system.getCountry())
                .apply();
    }
}
