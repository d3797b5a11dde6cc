package click;

import android.os.SystemClock;

/**
 * Drops repeated taps: a click that comes within the guard window of the last accepted click is
 * reported as too fast, so a double tap runs the action once.
 */
public class ClickGuard {
    /**
     * 两次点击之间的最小时间间隔（毫秒）
     */
    public static final long MIN_INTERVAL = 600;
    private static long lastClickTime;

    /**
     * True when this click follows the last accepted one too closely. Only an accepted click moves
     * the last click time.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Same guard as isFastClick, for callers that ask whether the action is blocked.
     */
    public static boolean isBlocked() {
        return isFastClick();
    }
}
