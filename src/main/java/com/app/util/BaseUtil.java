package com.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Size;

import com.app.base.R;
import com.app.model.protocol.bean.Image;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small shared helpers: default avatars, sizes encoded in image URLs, chat time texts and a few
 * system settings shortcuts.
 */
public class BaseUtil {

    /** Sex value of a female user; any other value shows the male default avatar. */
    private static final int SEX_FEMALE = 0;

    /** "w=60&h=18" / "width=60&height=18" in the query of a URL. */
    private static final Pattern QUERY_SIZE = Pattern.compile(
            "[?&](?:w|width)=(\\d+)&(?:h|height)=(\\d+)", Pattern.CASE_INSENSITIVE);

    /** "name_60x18.png" / "name-60*18.svga" in the file name of a URL. */
    private static final Pattern NAME_SIZE = Pattern.compile("[_\\-](\\d+)[xX*](\\d+)(?=[._\\-?#&\"'/]|$)");

    /** Placeholder avatar for a user of the given sex. */
    public static int getDefaultAvatar(int sex) {
        if (sex == SEX_FEMALE) {
            return R.mipmap.icon_default_avatar_woman;
        }
        return R.mipmap.icon_default_avatar;
    }

    /**
     * Reads the display size (in dp) that the server encodes in an image URL, either as w/h query
     * parameters or as a "_WxH" suffix of the file name. Returns null when the URL carries none.
     */
    public static Size getImageSizeByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Matcher matcher = QUERY_SIZE.matcher(url);
        if (!matcher.find()) {
            matcher = NAME_SIZE.matcher(url);
            if (!matcher.find()) {
                return null;
            }
        }
        try {
            int width = Integer.parseInt(matcher.group(1));
            int height = Integer.parseInt(matcher.group(2));
            if (width <= 0 || height <= 0) {
                return null;
            }
            return new Size(width, height);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Source width and height of a chat image: its "widthXheight" size field, else the bounds of
     * the local file, else the size encoded in its URL, else {0, 0}.
     */
    public static int[] getSize(Image image) {
        int[] size = new int[]{0, 0};
        if (image == null) {
            return size;
        }
        String sizeText = image.getSize();
        if (!TextUtils.isEmpty(sizeText)) {
            String[] parts = sizeText.trim().split("[xX*]");
            if (parts.length == 2) {
                try {
                    size[0] = Integer.parseInt(parts[0].trim());
                    size[1] = Integer.parseInt(parts[1].trim());
                    if (size[0] > 0 && size[1] > 0) {
                        return size;
                    }
                } catch (NumberFormatException e) {
                    // falls through to the file and URL
                }
                size[0] = 0;
                size[1] = 0;
            }
        }
        String localUrl = image.getLocal_url();
        if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localUrl, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                size[0] = options.outWidth;
                size[1] = options.outHeight;
                return size;
            }
        }
        Size urlSize = getImageSizeByUrl(image.getPreview_url());
        if (urlSize == null) {
            urlSize = getImageSizeByUrl(image.getBig_url());
        }
        if (urlSize != null) {
            size[0] = urlSize.getWidth();
            size[1] = urlSize.getHeight();
        }
        return size;
    }

    /** Whether one of this app's processes is in the foreground. */
    public static boolean isRunningForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName != null && info.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings the app's task to the front. When the app has no task left and launchIfMissing is
     * set, its launcher activity is started instead.
     */
    public static void setTopApp(Context context, boolean launchIfMissing) {
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                try {
                    tasks.get(0).moveToFront();
                    return;
                } catch (Exception e) {
                    MLog.e("BaseUtil", "moveToFront failed: " + e.getMessage());
                }
            }
        }
        if (launchIfMissing) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }
        }
    }

    /** Opens the system notification settings of this app (the app details page before API 26). */
    public static void openNotificationSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            MLog.e("BaseUtil", "openNotificationSetting: " + e.getMessage());
        }
    }

    /** Whether the app is exempt from battery optimization (may keep running in background). */
    public static boolean isOpenBatteryOptimization(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Two-part text: first then second, each with its own colour (#RRGGBB), size in dp and
     * bold flag.
     */
    public static SpannableString getShipString(String first, String second, String firstColor,
                                                String secondColor, int firstSize, int secondSize,
                                                boolean firstBold, boolean secondBold) {
        if (first == null) {
            first = "";
        }
        if (second == null) {
            second = "";
        }
        SpannableString span = new SpannableString(first + second);
        int split = first.length();
        int end = span.length();
        if (split > 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(firstColor)), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(firstSize, true), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (firstBold) {
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (end > split) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(secondColor)), split, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(secondSize, true), split, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (secondBold) {
                span.setSpan(new StyleSpan(Typeface.BOLD), split, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String getDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /** Formats a time (ms, or s when it is too small to be ms) with a SimpleDateFormat pattern. */
    public static String getTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    /**
     * Time of the last message of a chat list row: "HH:mm" today, "昨天" yesterday, the week day
     * within a week, then "yy/MM/dd".
     */
    public static String getRecentChatTime(long time, Context context) {
        long millis = toMillis(time);
        if (millis <= 0) {
            return "";
        }
        int days = daysAgo(millis);
        if (days <= 0) {
            return formatClock(millis, context);
        } else if (days == 1) {
            return "昨天";
        } else if (days < 7) {
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(millis));
        }
        return new SimpleDateFormat("yy/MM/dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Time stamp above a message in a one-to-one chat: "HH:mm" today, "昨天 HH:mm" yesterday,
     * "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String getP2PChatTime(long time, Context context) {
        long millis = toMillis(time);
        if (millis <= 0) {
            return "";
        }
        String clock = formatClock(millis, context);
        int days = daysAgo(millis);
        if (days <= 0) {
            return clock;
        } else if (days == 1) {
            return "昨天 " + clock;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(millis)) + " " + clock;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis)) + " " + clock;
    }

    /**
     * How long ago a chat was last active: "刚刚" under a minute, "N分钟前" under an hour,
     * "N小时前" under a day, "N天前" under 30 days, else "MM-dd".
     */
    public static String getLastChatTime(long time) {
        long millis = toMillis(time);
        if (millis <= 0) {
            return "";
        }
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 3600 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 3600 * 1000L) {
            return diff / (3600 * 1000L) + "小时前";
        } else if (diff < 30 * 24 * 3600 * 1000L) {
            return diff / (24 * 3600 * 1000L) + "天前";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /** Server times come in seconds, local ones in ms: anything below 10^11 is taken as seconds. */
    private static long toMillis(long time) {
        if (time > 0 && time < 100000000000L) {
            return time * 1000L;
        }
        return time;
    }

    /** Calendar days between the given time and today (0 = today, 1 = yesterday). */
    private static int daysAgo(long millis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        if (millis >= start) {
            return 0;
        }
        return (int) ((start - millis - 1) / (24 * 3600 * 1000L)) + 1;
    }

    private static String formatClock(long millis, Context context) {
        boolean is24 = context == null || android.text.format.DateFormat.is24HourFormat(context);
        String pattern = is24 ? "HH:mm" : "a h:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
