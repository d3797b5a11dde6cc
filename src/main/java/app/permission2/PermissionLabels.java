/*
 * Maps permission names to the labels a device's settings screens show for them, choosing one
 * table by the device brand. getLabel builds the chosen table and looks the name up. Besides
 * permission names, every table holds the key "permission", the settings entry the user should
 * tap, and "notify", a notification settings path.
 */
package app.permission2;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

public class PermissionLabels {
    public PermissionLabels() {
    }

    /**
     * Read from the platform build info; getLabel treats a null or empty value as an empty brand.
     */
    public final String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * The brand is trimmed and lowercased, and the first substring in the checked order that it
     * contains picks the table. An empty or unmatched brand uses the default table, as does one of
     * the listed brands. A name missing from the chosen table gives null.
     */
    public String getLabel(String permission) {
        String brand = getBrand();

        if (TextUtils.isEmpty(brand)) {
            brand = "";
        } else {
            brand = brand.trim();
        }
        brand = brand.toLowerCase();
        HashMap<String, String> dictionary;
        if (brand.contains("xiaomi")) {
            dictionary = xiaomiLabels();
        } else if (brand.contains("huawei")) {
            dictionary = defaultLabels();
        } else if (brand.contains("oppo")) {
            dictionary = oppoLabels();
        } else if (brand.contains("vivo")) {
            dictionary = vivoLabels();
        } else if (brand.contains("meizu")) {
            dictionary = meizuLabels();
        }
        else{
            dictionary = defaultLabels();
        }
        return dictionary.get(permission);
    }


    /**
     * Each table method builds a new map on every call, so getLabel allocates one per lookup.
     */
    public final HashMap<String, String> xiaomiLabels() {
        HashMap<String, String> ret = new HashMap<>();

        ret.put("android.permission.CAMERA", "相机");
        ret.put("android.permission.WRITE_EXTERNAL_STORAGE", "读写手机存储");
        ret.put("android.permission.ACCESS_FINE_LOCATION", "定位");
        ret.put("android.permission.ACCESS_BACKGROUND_LOCATION", "定位");
        ret.put("android.permission.READ_PHONE_STATE", "获取手机信息");
        ret.put("android.permission.RECORD_AUDIO", "录音");
        ret.put("android.permission.READ_CONTACTS", "读取通讯录");
        ret.put("permission", "权限管理");
        ret.put("notify","通知管理->允许通知");

        return ret;
    }
    public final HashMap<String, String> oppoLabels() {
        HashMap<String, String> ret = new HashMap<>();

        ret.put("android.permission.CAMERA", "相机");
        ret.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储空间");
        ret.put("android.permission.ACCESS_FINE_LOCATION", "位置信息");
        ret.put("android.permission.ACCESS_BACKGROUND_LOCATION", "位置信息");
        ret.put("android.permission.READ_PHONE_STATE", "电话");
        ret.put("android.permission.RECORD_AUDIO", "麦克风");
        ret.put("android.permission.READ_CONTACTS", "读取通讯录");
        ret.put("permission", "应用权限");
        ret.put("notify","通知管理->允许通知");

        return ret;
    }

    public final HashMap<String, String> vivoLabels() {
        HashMap<String, String> ret = new HashMap<>();

        ret.put("android.permission.CAMERA", "相机");
        ret.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储");
        ret.put("android.permission.ACCESS_FINE_LOCATION", "定位");
        ret.put("android.permission.ACCESS_BACKGROUND_LOCATION", "定位");
        ret.put("android.permission.READ_PHONE_STATE", "电话");
        ret.put("android.permission.RECORD_AUDIO", "麦克风");
        ret.put("android.permission.READ_CONTACTS", "读取通讯录");
        ret.put("permission", "权限");
        ret.put("notify","通知->允许通知");

        return ret;
    }

    public final HashMap<String, String> meizuLabels() {
        HashMap<String, String> ret = new HashMap<>();

        ret.put("android.permission.CAMERA", "拍照或录像");
        ret.put("android.permission.WRITE_EXTERNAL_STORAGE", "读写手机存储");
        ret.put("android.permission.ACCESS_FINE_LOCATION", "获取定位");
        // Here background location has its own label instead of sharing the fine-location one.
        ret.put("android.permission.ACCESS_BACKGROUND_LOCATION", "始终获取定位");
        ret.put("android.permission.READ_PHONE_STATE", "获取手机识别码");
        ret.put("android.permission.RECORD_AUDIO", "通话及本地录音");
        ret.put("android.permission.READ_CONTACTS", "读取通讯录");
        ret.put("permission", "权限管理");
        ret.put("notify","应用通知管理->允许通知");
        return ret;
    }

    public final HashMap<String, String> defaultLabels() {
        HashMap<String, String> ret = new HashMap<>();

        ret.put("android.permission.CAMERA", "相机");
        ret.put("android.permission.WRITE_EXTERNAL_STORAGE", "存储");
        ret.put("android.permission.ACCESS_FINE_LOCATION","位置");
        ret.put("android.permission.READ_PHONE_STATE", "电话");
        ret.put("android.permission.ACCESS_BACKGROUND_LOCATION", "位置");
        ret.put("android.permission.RECORD_AUDIO","麦克风");
        ret.put("android.permission.READ_CONTACTS", "读取通讯录");
        ret.put("permission","权限");
        ret.put("notify","通知->允许通知");

        return ret;
    }

    /**
     * Looks up the settings entry name rather than a permission; buildRationale in
     * PermissionRequester uses it to tell the user which entry to open.
     */
    public String getAppPermissionLabel(){
        return getLabel("permission");
    }
}
