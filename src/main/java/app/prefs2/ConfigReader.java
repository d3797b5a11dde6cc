/*
 * Resolves a config value: the SystemProperties call yields an empty string, so the value then
 * comes from FileConfig under ".SystemConfig/key".
 */
package app.prefs2;

import java.io.File;

import android.text.TextUtils;

public final class ConfigReader {

    public static String getConfig(String key) {
        String value = "";

        try {
            value = SystemProperties.clearSystemProperty(key);
        } catch (Throwable t) {

        }

        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(value)) {
            value = FileConfig.read(".SystemConfig" + File.separator + key);
        }

        return value;
    }
}
