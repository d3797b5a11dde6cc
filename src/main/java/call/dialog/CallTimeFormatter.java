/*
 * Formats a call duration in seconds as mm:ss, hh:mm:ss, or days followed by "天" and hh:mm:ss,
 * padding each field to at least two digits.
 */
package call.dialog;

/**
 * 工具方法
 */

public class CallTimeFormatter {
    /**
     * Example: 3725 s gives minute 62, hour 1, 62 % 60 = 2 and 3725 % 60 = 5, so the result is
     * 01:02:05. Negative input takes the first branch, so -5 becomes 00:-5.
     */
    public static String formatDuration(long currentTimeSecond){
        if(currentTimeSecond < 60){
            return "00:"+padTwoDigits(currentTimeSecond);
        }else if(currentTimeSecond >= 60&&currentTimeSecond < 60 * 60){
            long minute = currentTimeSecond / 60;
            long second = currentTimeSecond % 60;
            return padTwoDigits(minute)+":"+padTwoDigits(second);
        }else if(currentTimeSecond >= 60 * 60&&currentTimeSecond < 60 * 60 * 24){
            long minute = currentTimeSecond / 60;
            long hour = minute / 60;
            long minuteOfHour = minute % 60;
            long second = currentTimeSecond % 60;
            return padTwoDigits(hour)+":"+padTwoDigits(minuteOfHour)+":"+padTwoDigits(second);
        }else if(currentTimeSecond >= 60 * 60 * 24){
            long minute = currentTimeSecond / 60;
            long hour = minute / 60;
            long day = hour / 24;
            long hourOfDay = hour % 24;
            long minuteOfHour = minute % 60;
            long second = currentTimeSecond % 60;
            return padTwoDigits(day)+"天"+padTwoDigits(hourOfDay)+":"+padTwoDigits(minuteOfHour)+":"+padTwoDigits(second);
        }else{
            return "--";
        }
    }

    /**
     * Adds a zero only to text one character long, so 7 becomes 07 while 123 and -5 are returned
     * unchanged.
     */
    public static String padTwoDigits(long num){
        String text = String.valueOf(num);
        if(text.length() < 2){
            text = "0" + num;
        }
        return text;
    }
}
