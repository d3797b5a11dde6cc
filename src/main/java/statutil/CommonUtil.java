package statutil;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Small shared helpers of the statistics code.
 */
public final class CommonUtil {
    private static final ReportLogger LOGGER = new ReportLogger("MtaSDK");

    private CommonUtil() {
    }

    public static ReportLogger getLogger() {
        return LOGGER;
    }

    /**
     * The app's version code, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            LOGGER.error(e);
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            LOGGER.error(e);
            return "";
        }
    }
}
