package app.api;

import download.DownloadCallback;

/**
 * Uploads files to the app's server (/api/uploads).
 */
public interface UploadApi {

    /**
     * Uploads the local file under the type (user, feed, chat, album, family, complain, agora...)
     * and waits for its address on the server; call it off the main thread. An address already on
     * a server is given back as it is; null when the upload failed.
     */
    String upload(String filePath, String type);

    /**
     * Uploads the file in the background; the callback gets its address on the server, or null
     * when the upload failed, on the upload thread. The listener, when given, hears how far the
     * upload is (start and end).
     */
    void uploadFile(String filePath, String type, DownloadCallback callback, ProgressListener listener);

    /**
     * How far an upload is, in bytes.
     */
    interface ProgressListener {
        void onProgress(long sent, long total);
    }
}
