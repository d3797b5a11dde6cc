/*
 * Callbacks for a download's life: start, bytes read, total size, progress value, and finish or
 * cancel.
 */
package app.download;

public interface DownloadProgressListener {
    void onBegin();
    void onBytesRead(long bytesRead);
    void onTotalBytes(long totalBytes);
    void onFinish();
    void onCancel();
    void onProgress(float progress);
}
