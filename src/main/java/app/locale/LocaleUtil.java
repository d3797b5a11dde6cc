/*
 * Reads and writes the locale held in Android Configuration and Resources objects across API
 * levels. getLocale and setConfigLocale are the read and write primitives; the other methods build
 * on them to update live Resources, rebuild a configuration with the saved locale, wrap a context,
 * or copy a configuration's locales into the process default. No state is kept here.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleUtil {

    /**
     * 获取实际使用的语言。
     */
    public static Locale getLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N the configuration holds a list, and only its first entry is taken as the
            // locale in use.
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    /**
     * 更新 {@code context} 的 {@link Context#getResources()} 中的 {@link Configuration}。
     */
    public static void updateContextConfiguration(Context context, Configuration newConfig) {
        // Copies newConfig so the caller's object stays untouched, then forces the saved locale
        // into the copy, so other changes such as orientation still apply while the language stays
        // the saved one.
        Configuration preConfig = new Configuration(newConfig);
        setConfigLocale(preConfig, LocalePreferences.getSavedLocale(context));
        Resources resources = context.getResources();
        resources.updateConfiguration(preConfig, resources.getDisplayMetrics());
    }

    /**
     * 设置资源对象中的语言。
     *
     * @param resources 需要操作的资源对象。
     * @param target    目标语言。
     */
    public static void updateResourcesLocale(Resources resources, Locale target) {
        // Changes the Configuration object that Resources returns, and then applies it through
        // updateConfiguration.
        Configuration configuration = resources.getConfiguration();
        setConfigLocale(configuration, target);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 将默认语言设置为 {@code context} 资源配置中的语言。
     */
    public static void setDefaultLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.setDefault(configuration.getLocales());
        } else {
            Locale.setDefault(configuration.locale);
        }
    }

    /**
     * 使用指定语言包装上下文。
     *
     * @param context 原始上下文。
     */
    public static Context createContextWithLocale(Context context, Locale target) {
        Resources resources = context.getResources();
        // Works on a copy but also writes it back into the original resources, so from
        // JELLY_BEAN_MR1 both the new context and the original one use target; below that, only
        // the original resources change and the same context is returned.
        Configuration configuration = new Configuration(resources.getConfiguration());
        setConfigLocale(configuration, target);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context = context.createConfigurationContext(configuration);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * 获取上下文的 {@link Resources} 的 {@link Configuration} 中当前被使用的语言。
     *
     * @return {@code context} {@link Context#getResources()} 的 {@link Resources#getConfiguration()} 中当前被使用的语言。
     */
    public static Locale getContextLocale(Context context) {
        return getLocale(context.getResources().getConfiguration());
    }

    /**
     * 对 {@link Configuration} 应用语言。
     *
     * @param config 要更新语言的配置。
     * @see #getLocale(Configuration)
     */
    public static void setConfigLocale(Configuration config, Locale target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The list holds only target, so any secondary locales are dropped.
                config.setLocales(new LocaleList(target));
            } else {
                config.setLocale(target);
            }
        } else {
            config.locale = target;
        }
    }

}
