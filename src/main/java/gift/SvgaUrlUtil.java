package gift;

import android.text.TextUtils;

/**
 * Builds svga urls for the "dim" special-effects setting: the server serves a dimmed animation
 * when the url carries an opacity percentage.
 */
public class SvgaUrlUtil {

    /**
     * Adds opacity=percent to the url. Empty urls are returned as they are, and a url that already
     * carries an opacity keeps it, so repeated calls never add a second one.
     * Example: "a.svga" with 50 gives "a.svga?opacity=50".
     */
    public static String dim(String url, int percent) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("opacity=")) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&opacity=" + percent;
        }
        return url + "?opacity=" + percent;
    }
}
