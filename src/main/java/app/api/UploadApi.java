package app.api;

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
}
