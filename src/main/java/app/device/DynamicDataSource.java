/*
 * Reports device facts for Android: build fields, an emulator check, a check for su binaries and
 * reflective reads of system properties. Callers reach it through the shared instance from
 * getInstance, and it keeps no other state.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.util.IdValidator;

import java.io.File;

public class DynamicDataSource {
    /**
     * Created eagerly at class load; the field is public and non-final, so getInstance returns
     * whatever it currently holds.
     */
    public static DynamicDataSource instance = new DynamicDataSource();

    public static DynamicDataSource getInstance() {
        return instance;
    }

    public String getPlatform() {
        return "android";
    }

    /**
     * Returns true at the first sign found: emulator-style build strings, then a blank telephony
     * device id. Otherwise it returns IdValidator.isValid on the android_id setting. Any
     * exception, such as a denied permission when reading the device id, yields false.
     */
    public boolean isEmulator(Context context) {
        try {
            if (Build.HARDWARE.contains("goldfish") || Build.PRODUCT.contains("sdk") || Build.FINGERPRINT.contains("generic")) {
                return true;
            }
            // With no telephony service (null), the device id test is skipped and the android_id
            // test decides.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager != null) {
                String deviceId = telephonyManager.getDeviceId();
                // A missing, empty or all-zero/whitespace device id counts as an emulator
                boolean blankId = true;
                if (deviceId != null && deviceId.length() != 0) {
                    int i = 0;
                    // Scans until the first character that is neither whitespace nor '0'; for
                    // example "000 0" stays blank, while "0012" clears the flag at index 2.
                    while (true) {
                        if (i >= deviceId.length()) {
                            break;
                        } else if (!Character.isWhitespace(deviceId.charAt(i)) && deviceId.charAt(i) != '0') {
                            blankId = false;
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                if (blankId) {
                    return true;
                }
            }
            return IdValidator.isValid(Settings.Secure.getString(context.getContentResolver(), "android_id"));
        } catch (Exception e) {
            return false;
        }
    }

    public String getRelease() {
        return Build.VERSION.RELEASE;
    }

    public String getIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBoard() {
        return Build.BOARD;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getDisplay() {
        return Build.DISPLAY;
    }

    public String getTags() {
        return Build.TAGS;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    /**
     * Returns ro.kernel.qemu, or "0" when it is unset or the read fails.
     */
    public String getQemuProperty() {
        return getSystemProperty("ro.kernel.qemu", "0");
    }

    /**
     * Probes each listed directory for a file named su and stops at the first hit; the loop bound
     * 5 matches the array length.
     */
    public boolean hasSuBinary() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < 5; i++) {
                if (new File(dirs[i] + "su").exists()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get by reflection; any failure, including a
     * missing class or method, returns defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
