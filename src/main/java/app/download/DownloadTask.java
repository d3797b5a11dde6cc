/*
 * A download job that its caller can start and later cancel.
 */
package app.download;

public interface DownloadTask {
    void start();
    void cancel();
}
