/*
 * Receives a download's outcome: a fetched file, a cached file, or an error.
 */
package app.download;

import java.io.File;

public interface DownloadCallback {
    void onSuccess(File file);
    void onCached(File file);
    void onError(int id, String message, Throwable e);
}
