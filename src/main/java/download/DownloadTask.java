package download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.Util;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

import app.thread.AppExecutors;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download, set up builder style and started with {@link #start(boolean)}:
 * <pre>
 * DownloadTask.getInstance().setUrl(url).setFolder("chat").setCallback(callback).start(true);
 * </pre>
 * The file goes into the cache folder named by setFolder/tag, under a name made from the link.
 * The callback hears of the end (success or failure) with this task; every change of state and
 * progress is also posted on the EventBus with this task as the event.
 */
public class DownloadTask implements app.download.DownloadTask {
    public static final String TAG = "DownloadTask";

    public static final int STATUS_WAIT = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_CANCELED = 4;

    private static final String CHANNEL_ID = "download";
    private static OkHttpClient client;

    private String url;
    private String folder = "download";
    private String md5;
    private String label;
    private String filePath;
    private long bytes;
    private long totalBytes;
    private long downloadedBytes;
    private long startTime;
    private volatile int status = STATUS_WAIT;
    private volatile boolean canceled;
    private boolean fileExist;
    private boolean autoInstall;
    private boolean showNotification;
    private boolean showProgress;
    private RequestDataCallback<DownloadTask> callback;

    public static DownloadTask create() {
        return new DownloadTask();
    }

    /**
     * A new task each call; the name only starts the builder chain.
     */
    public static DownloadTask getInstance() {
        return new DownloadTask();
    }

    public DownloadTask setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadTask url(String url) {
        return setUrl(url);
    }

    public DownloadTask download(String url) {
        return setUrl(url);
    }

    /**
     * The cache sub folder the file goes into, for example "chat".
     */
    public DownloadTask setFolder(String folder) {
        if (!TextUtils.isEmpty(folder)) {
            this.folder = folder;
        }
        return this;
    }

    public DownloadTask tag(String folder) {
        return setFolder(folder);
    }

    public DownloadTask setCallback(RequestDataCallback<DownloadTask> callback) {
        this.callback = callback;
        return this;
    }

    public DownloadTask callback(RequestDataCallback<DownloadTask> callback) {
        return setCallback(callback);
    }

    /**
     * The expected MD5 of the file; a finished file that does not match counts as failed.
     */
    public DownloadTask setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    /**
     * The expected size in bytes, used for the progress until the server tells the length.
     */
    public DownloadTask setBytes(long bytes) {
        this.bytes = bytes;
        return this;
    }

    public DownloadTask setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Hands a finished package to the system installer.
     */
    public DownloadTask setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public DownloadTask setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /**
     * Shows the progress in a notification while downloading.
     */
    public DownloadTask setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    @Override
    public void start() {
        start(true);
    }

    /**
     * Starts the download on the network pool.
     *
     * @param useCache true: a complete file already in the cache is reported at once without
     *                 downloading it again
     */
    public void start(boolean useCache) {
        if (TextUtils.isEmpty(url)) {
            status = STATUS_FAILED;
            finish();
            return;
        }
        if (status == STATUS_DOWNLOADING) {
            return;
        }
        filePath = buildFilePath();
        File file = new File(filePath);
        fileExist = file.isFile() && file.length() > 0 && isMd5Match(file);
        if (useCache && fileExist) {
            downloadedBytes = file.length();
            totalBytes = downloadedBytes;
            status = STATUS_SUCCESS;
            finish();
            return;
        }
        canceled = false;
        status = STATUS_DOWNLOADING;
        DownloadManager.getInstance().addTask(this);
        AppExecutors.getInstance().getLightPool().execute(new Runnable() {
            @Override
            public void run() {
                runDownload();
            }
        });
    }

    public void start(RequestDataCallback<DownloadTask> callback) {
        setCallback(callback);
        start(true);
    }

    public void execute(boolean useCache) {
        start(useCache);
    }

    public void requestDownload(boolean useCache) {
        start(useCache);
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public boolean isFailed() {
        return status == STATUS_FAILED || status == STATUS_CANCELED;
    }

    public boolean isDownloading() {
        return status == STATUS_DOWNLOADING;
    }

    /**
     * Whether a complete file was already in the cache when the task started.
     */
    public boolean isFileExist() {
        return fileExist;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPath() {
        return filePath;
    }

    /**
     * Percent done, 0 to 100.
     */
    public int getProgress() {
        long total = totalBytes > 0 ? totalBytes : bytes;
        if (total <= 0) {
            return status == STATUS_SUCCESS ? 100 : 0;
        }
        return (int) Math.min(100, downloadedBytes * 100 / total);
    }

    /**
     * The label when set, otherwise the file name.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        return filePath == null ? "" : new File(filePath).getName();
    }

    /**
     * Bytes per second so far, as text: "512KB/s", "1.2MB/s".
     */
    public String getSpeedText() {
        return formatSize(getSpeed()) + "/s";
    }

    /**
     * The time still needed at the present speed, as "mm:ss".
     */
    public String getTimeText() {
        long speed = getSpeed();
        long total = totalBytes > 0 ? totalBytes : bytes;
        long seconds = speed <= 0 || total <= 0 ? 0 : Math.max(0, total - downloadedBytes) / speed;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private long getSpeed() {
        long elapsed = System.currentTimeMillis() - startTime;
        if (startTime <= 0 || elapsed <= 0) {
            return 0;
        }
        return downloadedBytes * 1000 / elapsed;
    }

    private String buildFilePath() {
        String root = FileUtil.getCachePath();
        if (TextUtils.isEmpty(root)) {
            Context context = RuntimeData.getInstance().getContext();
            root = context == null ? System.getProperty("java.io.tmpdir") : context.getCacheDir().getAbsolutePath();
        }
        File dir = new File(root, folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = Util.md5(url);
        String last = Uri.parse(url).getLastPathSegment();
        if (last != null && last.lastIndexOf('.') > 0) {
            name += last.substring(last.lastIndexOf('.'));
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Downloads into a ".tmp" file beside the target and renames it once complete, so a broken
     * download never leaves a file that looks finished.
     */
    private void runDownload() {
        File target = new File(filePath);
        File temp = new File(filePath + ".tmp");
        startTime = System.currentTimeMillis();
        downloadedBytes = 0;
        totalBytes = 0;
        post();
        Response response = null;
        try {
            response = getClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("http " + response.code());
            }
            totalBytes = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int count;
                long lastPost = 0;
                while ((count = in.read(buffer)) != -1) {
                    if (canceled) {
                        break;
                    }
                    out.write(buffer, 0, count);
                    downloadedBytes += count;
                    long now = System.currentTimeMillis();
                    if (now - lastPost > 300) {
                        lastPost = now;
                        post();
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (canceled) {
                temp.delete();
                status = STATUS_CANCELED;
            } else if (!isMd5Match(temp)) {
                MLog.i(TAG, "md5 mismatch " + url);
                temp.delete();
                status = STATUS_FAILED;
            } else {
                target.delete();
                status = temp.renameTo(target) ? STATUS_SUCCESS : STATUS_FAILED;
            }
        } catch (Exception e) {
            MLog.i(TAG, "download failed " + url + " " + e);
            temp.delete();
            status = canceled ? STATUS_CANCELED : STATUS_FAILED;
        } finally {
            if (response != null) {
                response.close();
            }
        }
        // A finished file stays findable for DownloadManager.findTask; failures are dropped.
        if (status != STATUS_SUCCESS) {
            DownloadManager.getInstance().removeTask(this);
        }
        finish();
    }

    private void finish() {
        post();
        if (status == STATUS_SUCCESS && autoInstall) {
            Activity activity = RuntimeData.getInstance().getCurrentActivity();
            Util.openAPK(activity, filePath);
        }
        // Delivered once: the task may stay in DownloadManager, so it lets go of the callback.
        RequestDataCallback<DownloadTask> done = callback;
        callback = null;
        if (done != null) {
            done.deliver(0, this);
        }
    }

    private void post() {
        showNotification();
        try {
            EventBus.getDefault().post(this);
        } catch (RuntimeException e) {
            MLog.i(TAG, "post failed " + e);
        }
    }

    private void showNotification() {
        if (!showNotification && !showProgress) {
            return;
        }
        Context context = RuntimeData.getInstance().getContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getDisplayName())
                .setOnlyAlertOnce(true);
        if (isDownloading()) {
            builder.setProgress(100, getProgress(), false).setContentText(getProgress() + "%").setOngoing(true);
        } else {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true)
                    .setContentText(isSuccess() ? "100%" : "");
        }
        manager.notify(url.hashCode(), builder.build());
    }

    private boolean isMd5Match(File file) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        return md5.equalsIgnoreCase(fileMd5(file));
    }

    private static String fileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder text = new StringBuilder();
            for (byte b : digest.digest()) {
                text.append(String.format(Locale.US, "%02x", b));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    private static String formatSize(long size) {
        if (size >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
        }
        return (size / 1024) + "KB";
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
