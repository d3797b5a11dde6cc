package download;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the downloads in flight so a second request for the same file joins the first one.
 */
public class DownloadManager {

    private static class InstanceHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final List<DownloadTask> tasks = new ArrayList<>();

    public void addTask(DownloadTask task) {
        synchronized (tasks) {
            if (!tasks.contains(task)) {
                tasks.add(task);
            }
        }
    }

    public void removeTask(DownloadTask task) {
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    /**
     * The task already downloading the same link (and MD5, when given), or, when none is, a
     * finished earlier task whose file is still there; null when the file must be downloaded.
     */
    public DownloadTask findTask(DownloadTask task) {
        if (task == null || TextUtils.isEmpty(task.getUrl())) {
            return null;
        }
        synchronized (tasks) {
            for (DownloadTask running : tasks) {
                if (running != task && TextUtils.equals(running.getUrl(), task.getUrl())
                        && TextUtils.equals(running.getMd5(), task.getMd5())) {
                    if (running.isDownloading()) {
                        return running;
                    }
                    if (running.isSuccess() && running.getFilePath() != null && new File(running.getFilePath()).isFile()) {
                        return running;
                    }
                }
            }
        }
        return null;
    }
}
