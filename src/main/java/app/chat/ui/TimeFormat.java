/*
 * Formats times for chat display: durations as clock-style strings, a check whether two
 * millisecond timestamps fall on the same local day, today's date as text, and voice message
 * lengths. The methods are independent, except that formatDuration pads each field through
 * padTwoDigits and isWithinSameDay compares day numbers from toEpochDay.
 */
package app.chat.ui;

import android.annotation.SuppressLint;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 时间格式化工具类
 * 封装时长格式化、时间戳比较和日期字符串获取逻辑
 */
public class TimeFormat {

    /**
     * Picks a layout by size, for example 59 gives 00:59, 3725 gives 01:02:05, and 90061 gives
     * 01天01:01:01 (minutes 1501, hours 25, so 1 day, 1 hour, 1 minute, 1 second). Negative input
     * takes the first branch.
     */
    public static String formatDuration(long seconds) {
        StringBuilder sb = new StringBuilder();
        if (seconds < 60L) {
            sb.append(padTwoDigits(0));
            sb.append(":");
            sb.append(padTwoDigits(seconds));
        } else if (seconds < 3600L) {
            sb.append(padTwoDigits(seconds / 60));
            sb.append(":");
            sb.append(padTwoDigits(seconds % 60));
        } else if (seconds < 86400L) {
            long minutes = seconds / 60;
            sb.append(padTwoDigits(minutes / 60));
            sb.append(":");
            sb.append(padTwoDigits(minutes % 60));
            sb.append(":");
            sb.append(padTwoDigits(seconds % 60));
        } else if (seconds >= 86400) {
            long minutes = seconds / 60;
            long hours = minutes / 60;
            sb.append(padTwoDigits(hours / 24));
            sb.append("天");
            sb.append(padTwoDigits(hours % 24));
            sb.append(":");
            sb.append(padTwoDigits(minutes % 60));
            sb.append(":");
            sb.append(padTwoDigits(seconds % 60));
        } else {
            return "--";
        }
        return sb.toString();
    }

    /**
     * Pads by string length, so values of 100 or more pass through unchanged and a single-digit
     * negative such as -5 is already two characters long and gets no padding.
     */
    public static String padTwoDigits(long value) {
        if (String.valueOf(value).length() < 2) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    /**
     * 判断两个时间戳是否在同一天（24小时以内）
     * 使用本地时区进行日期判断
     *
     * @param t1 时间1
     * @param t2 时间2
     * @return 是否在同一天且差值小于24小时
     */
    public static boolean isWithinSameDay(long t1, long t2) {
        // Both bounds and the day numbers must agree: timestamps twelve hours apart on either side
        // of local midnight fail the day comparison.
        long diff = t1 - t2;
        return diff < 24 * 3600000L && diff > -24 * 3600000L && toEpochDay(t1) == toEpochDay(t2);
    }

    /**
     * 将时间戳转换为本地时区的"日"序数，用于日期比较
     */
    public static long toEpochDay(long timestamp) {
        // getOffset takes the timestamp, so daylight saving at that instant is included. Adding
        // the offset turns UTC millis into local wall-clock millis before dividing by one day, for
        // example a timestamp of 0 in a zone eight hours ahead gives 28,800,000 / 86,400,000 = day
        // 0.
        long offset = TimeZone.getDefault().getOffset(timestamp);
        return (timestamp + offset) / (24 * 3600000L);
    }

    /**
     * 获取今天的日期字符串
     * 格式：yyyy-M-d
     *
     * @return 日期字符串
     */
    public static String getTodayString() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are not zero-padded, so the fifth day of the third month is written as
        // year-3-5.
        return year + "-" + month + "-" + day;
    }

    /**
     * 格式化语音时长为"X'XX\""格式
     *
     * @param seconds 秒数
     * @return 格式化后的时长字符串
     */
    @SuppressLint("DefaultLocale")
    public static String formatVoiceDuration(Integer seconds) {
        // Missing, zero or negative lengths all show the minimum of 1".
        if (seconds == null || seconds < 1) {
            return "1\"";
        }

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        String result;
        // %2d pads with a space rather than a zero: 5 gives " 5\"", 125 gives " 2' 5\"", and only
        // lengths of an hour or more switch to zero-padded fields, for example 3725 gives
        // "01:02'05\"".
        if (hours <= 0 && minutes <= 0) {
            result = String.format("%2d\"", secs);
        } else {
            if (hours <= 0) {
                result = String.format("%2d'%2d\"", minutes, secs);
            } else {
                result = String.format("%02d:%02d'%02d\"", hours, minutes, secs);
            }
        }

        return result;
    }
}
