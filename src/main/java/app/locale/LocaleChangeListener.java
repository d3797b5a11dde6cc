package app.locale;

import java.util.Locale;

/**
 * 语言改变监听。
 */
public interface LocaleChangeListener {

    /**
     * 系统语言改变后的回调。
     *
     * @param locale    旧语言。
     * @param newLocale 新语言。
     */
    void onSystemLocaleChange(Locale locale, Locale newLocale);

    /**
     * 应用语言改变后的回调。
     *
     * @param locale    旧语言。
     * @param newLocale 新语言。
     */
    void onAppLocaleChange(Locale locale, Locale newLocale);
}
