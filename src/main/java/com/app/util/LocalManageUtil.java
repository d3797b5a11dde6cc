package com.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.app.model.CoreConst;

import java.util.Locale;

/**
 * The language the user chose in the app: 0 follows the system, 1 simplified Chinese, 2 English.
 * The choice is kept under CoreConst.LOCALE_LANGUAGE and applied to a context's resources.
 */
public class LocalManageUtil {

    public static final int FOLLOW_SYSTEM = 0;
    public static final int CHINESE = 1;
    public static final int ENGLISH = 2;

    public static Locale getSystemLocale() {
        LocaleList list = Resources.getSystem().getConfiguration().getLocales();
        return list.isEmpty() ? Locale.getDefault() : list.get(0);
    }

    public static int getSelectLanguage(Context context) {
        return SPManager.getInstance(context).getInt(CoreConst.LOCALE_LANGUAGE, FOLLOW_SYSTEM);
    }

    /**
     * The locale the app should show: the chosen one, or the system's.
     */
    public static Locale getSetLanguageLocale(Context context) {
        switch (getSelectLanguage(context)) {
            case CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case ENGLISH:
                return Locale.ENGLISH;
            default:
                return getSystemLocale();
        }
    }

    /** The language code of the locale the app shows, e.g. "zh" or "en". */
    public static String getLocalSaveLanguage(Context context) {
        return getSetLanguageLocale(context).getLanguage();
    }

    public static void saveSelectLanguage(Context context, int select) {
        SPManager.getInstance(context).putInt(CoreConst.LOCALE_LANGUAGE, select);
        setLocal(context);
    }

    /**
     * Applies the chosen locale to the context's resources.
     */
    public static void setLocal(Context context) {
        if (context == null) {
            return;
        }
        Locale locale = getSetLanguageLocale(context);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
