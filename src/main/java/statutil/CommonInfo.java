package statutil;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device and app facts that go with every statistics report; read once, when made.
 */
public class CommonInfo {
    public final String appVersion;
    public final String screen;
    public final String model;
    public final String manufacturer;
    public final int sdkInt;
    public final String osVersion;
    public final String language;
    public final String timeZone;
    public final String packageName;

    /**
     * The flag byte is unused; it only tells this constructor apart.
     */
    public CommonInfo(Context context, byte flag) {
        appVersion = CommonUtil.getVersionName(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screen = dm.widthPixels + "*" + dm.heightPixels;
        model = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        sdkInt = Build.VERSION.SDK_INT;
        osVersion = Build.VERSION.RELEASE;
        language = Locale.getDefault().getLanguage();
        timeZone = TimeZone.getDefault().getID();
        packageName = context.getPackageName();
    }

    /**
     * Writes the shared facts into json; with a thread (an error report) also its name.
     */
    public void fillCommonData(JSONObject json, Thread thread) {
        try {
            json.put("av", appVersion);
            json.put("sr", screen);
            json.put("md", model);
            json.put("mf", manufacturer);
            json.put("sv", osVersion);
            json.put("os", sdkInt);
            json.put("lg", language);
            json.put("tz", timeZone);
            json.put("pcn", packageName);
            if (thread != null) {
                json.put("thn", thread.getName());
            }
        } catch (JSONException e) {
            CommonUtil.getLogger().error(e);
        }
    }
}
