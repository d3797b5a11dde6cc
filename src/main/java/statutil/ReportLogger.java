package statutil;

import android.util.Log;

/**
 * Log of the statistics code.
 */
public class ReportLogger {
    private final String tag;

    public ReportLogger(String tag) {
        this.tag = tag;
    }

    public void error(Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }
}
