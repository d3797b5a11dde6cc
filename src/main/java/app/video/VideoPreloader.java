package app.video;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fetches the first part of the videos a list is about to show into the cache folder, so that
 * playback can start at once; a video scrolled away is cancelled.
 */
public final class VideoPreloader {
    /**
     * How much of each video is fetched ahead.
     */
    public static final int PRELOAD_BYTES = 512 * 1024;
    private static volatile VideoPreloader instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    private VideoPreloader(Context context) {
        cacheDir = new File(context.getApplicationContext() != null
                ? context.getApplicationContext().getCacheDir() : context.getCacheDir(), "video-preload");
    }

    public static VideoPreloader with(Context context) {
        if (instance == null) {
            synchronized (VideoPreloader.class) {
                if (instance == null) {
                    instance = new VideoPreloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * The cache file for url; it may be missing or hold only the first part of the video.
     */
    public File getCacheFile(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /**
     * Starts fetching the start of url unless it is cached or on its way already. The position
     * is the list position asking, kept for logs.
     */
    public void preload(final String url, final int position) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        final File file = getCacheFile(url);
        if (file.exists() || tasks.containsKey(url)) {
            return;
        }
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, file);
                } finally {
                    tasks.remove(url);
                }
            }
        });
        tasks.put(url, future);
    }

    /**
     * Stops fetching url; what was fetched so far is thrown away.
     */
    public void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Future<?> future = tasks.remove(url);
        if (future != null) {
            future.cancel(true);
        }
    }

    private void download(String url, File file) {
        HttpURLConnection connection = null;
        File part = new File(file.getPath() + ".part");
        try {
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                return;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Range", "bytes=0-" + (PRELOAD_BYTES - 1));
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int total = 0;
                int read;
                while (total < PRELOAD_BYTES && (read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    total += read;
                }
            } finally {
                out.close();
                in.close();
            }
            if (!Thread.currentThread().isInterrupted()) {
                part.renameTo(file);
            }
        } catch (Exception e) {
            // Network failure: nothing is cached, the player loads the video itself.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (part.exists()) {
                part.delete();
            }
        }
    }
}
