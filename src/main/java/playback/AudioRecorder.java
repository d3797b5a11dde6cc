package playback;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;

/**
 * Page player helper shared by the video pagers: tracks which page is current and whether the
 * pager is scrolling, and gives the url to play for a video (a finished file in the video cache
 * folder when there is one, else the network url).
 */
public class AudioRecorder {
    private static AudioRecorder instance;

    private final File cacheDir;
    private int currentPage = -1;
    private boolean reverse;
    private boolean scrolling;

    private AudioRecorder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        cacheDir = new File(app.getCacheDir(), "video-cache");
    }

    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecorder(context);
        }
        return instance;
    }

    /**
     * The pager came to rest on page; reverse is true when the user scrolled backwards.
     */
    public void onPageIdle(int page, boolean reverse) {
        this.currentPage = page;
        this.reverse = reverse;
        this.scrolling = false;
    }

    public void onPageScrolling(int page, boolean reverse) {
        this.currentPage = page;
        this.reverse = reverse;
        this.scrolling = true;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isReverse() {
        return reverse;
    }

    public String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        File file = getCacheFile(url);
        if (file != null && file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        return url;
    }

    public File getCacheFile(String url) {
        String name = md5(url);
        return name == null ? null : new File(cacheDir, name);
    }

    public void release() {
        currentPage = -1;
        reverse = false;
        scrolling = false;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
