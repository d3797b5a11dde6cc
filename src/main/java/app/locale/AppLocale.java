package app.locale;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 多语言管理类。
 */
public final class AppLocale {

    public static Application application;
    public static LocaleChangeListener listener;

    /**
     * 通过 {@link Application} 初始化 Locale。
     *
     * @param application 应用。
     */
    public static void init(Application application) {
        init(application, true);
    }

    /**
     * 通过 {@link Application} 初始化 Locale。
     *
     * @param app       应用。
     * @param initAudio 是否初始化音频录制相关配置。为 false 时，不初始化音频录制相关配置。
     */
    public static void init(Application app, boolean initAudio) {
        // Stored first: the watcher and LocalePreferences read this field, so it must be set
        // before any locale work runs.
        application = app;
        // 监听系统语言变化。
        SystemLocaleWatcher.register(app);
        // 设置为应用内语言
        LocaleUtil.setDefaultLocale(app);

        // 初始化录制pcm 文件编码器
        if (initAudio) {
            // Skipped when initAudio is false, so callers that don't record audio avoid this
            // setup.
            AudioRecorder.initialize(app);
        }
    }

    /**
     * 获取应用的上下文。
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * 对原始 {@link Context} 应用保存的语言。
     *
     * @param context 原始 {@link Context}。
     * @return 处理后的 {@link Context}。
     */
    public static Context wrapContext(Context context) {
        // Returns the same context when it already shows the saved locale, so no extra
        // configuration context is created for it.
        if (LocaleUtil.getContextLocale(context).equals(LocalePreferences.getSavedLocale(context))) {
            return context;
        }
        return LocaleUtil.createContextWithLocale(context, LocalePreferences.getSavedLocale(context));
    }

    /**
     * 刷新上下文的 {@link Context#getResources()} 的语言配置。
     *
     * @param context 读取资源并配置了应用内语言功能的上下文。
     * @see #wrapContext(Context)
     */
    public static void refreshResources(Context context) {
        updateResources(context.getResources());
    }

    /**
     * 刷新资源对象的语言配置。
     *
     * @param resources 需要刷新的资源对象。
     */
    public static void updateResources(Resources resources) {
        if (resources == null) {
            return;
        }
        // Compares against the saved locale; when it already matches, updateConfiguration is
        // skipped.
        if (LocaleUtil.getLocale(resources.getConfiguration()).equals(getSystemLocale())) {
            return;
        }
        LocaleUtil.updateResourcesLocale(resources, getSystemLocale());
    }

    /**
     * 设置应用语言改变监听。见 {@link LocaleChangeListener}。
     */
    public static void setLocaleChangeListener(LocaleChangeListener listener) {
        AppLocale.listener = listener;
    }

    /**
     * 获取应用语言改变监听。见 {@link LocaleChangeListener}。
     */
    public static LocaleChangeListener getLocaleChangeListener() {
        return listener;
    }

    /**
     * 获取系统配置监听中记录的当前语言。
     */
    public static Locale getAppLocale() {
        return SystemLocaleWatcher.getCurrentLocale();
    }

    /**
     * 获取保存的语言
     *
     * @return 保存的语言
     */
    public static Locale getSystemLocale() {
        // Despite the name, this returns the locale saved in preferences, not the device locale.
        return LocalePreferences.getSavedLocale(application);
    }

    /**
     * 获取语言是否跟随系统语言
     *
     * @return 语言是否跟随系统语言
     */
    public static boolean isFollowingSystem() {
        return LocalePreferences.isFollowingSystem(application);
    }

    /**
     * 应用语言语言。
     *
     * @param context 目标上下文。
     * @return 如果 {@code context} 对 {@link Context#getResources()} 执行过配置
     * 的更新，则返回 {@code true}。（注意，对于全局 {@link Application#getResources()} 也会执行一遍配置更新）
     */
    public static boolean applyLocale(Context context) {
        // Syncs preferences before comparing, so the watcher's locale used below matches what is
        // stored.
        LocalePreferences.syncSavedLocale(context);
        if (LocaleUtil.getContextLocale(context).equals(AppLocale.getAppLocale())) {
            return false;
        }
        // Order matters: the context resources are updated before setDefaultLocale, which copies
        // the locale from those same resources.
        LocaleUtil.updateResourcesLocale(context.getResources(), AppLocale.getAppLocale());
        LocaleUtil.setDefaultLocale(context);
        // 更新 Application 的 Resources
        if (context != application) {
            LocaleUtil.updateResourcesLocale(application.getResources(), AppLocale.getAppLocale());
        }
        return true;
    }

    /**
     * 修改语言
     *
     * @param context 上下文。
     * @param target  目标语言
     * @return 是否修改了配置
     */
    public static boolean setAppLocale(Context context, Locale target) {
        // Saved even when nothing changes, so the choice persists and later wrapContext calls pick
        // it up.
        LocalePreferences.saveLocale(context, target);
        if (LocaleUtil.getContextLocale(context).equals(target)) {
            return false;
        }
        // Read before the update, since the update overwrites the locale this value comes from.
        final Locale oldLocale = LocaleUtil.getContextLocale(context);
        LocaleUtil.updateResourcesLocale(context.getResources(), target);
        // 更新 Application 的 Resources
        if (context != application) {
            LocaleUtil.updateResourcesLocale(application.getResources(), target);
        }
        // Must follow the resource update, because the default locale is copied from the context's
        // updated configuration.
        LocaleUtil.setDefaultLocale(context);
        if (getLocaleChangeListener() != null) {
            getLocaleChangeListener().onAppLocaleChange(oldLocale, target);
        }
        return true;
    }

    /**
     * Compares only the language code, so "zh_CN" and "zh_TW" count as the same language.
     */
    public static boolean isSameLanguage(Locale locale, Locale otherLocale) {
        return locale.getLanguage().equals(otherLocale.getLanguage());
    }
}
