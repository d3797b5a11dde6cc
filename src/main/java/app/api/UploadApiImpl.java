package app.api;

import java.io.File;

import app.thread.AppExecutors;
import download.DownloadCallback;

/**
 * UploadApi over HTTP: a multipart POST of the file to /api/uploads (BaseApiImpl.upload).
 */
public class UploadApiImpl extends BaseApiImpl implements UploadApi {

    @Override
    public void uploadFile(final String filePath, final String type, final DownloadCallback callback,
                           final ProgressListener listener) {
        AppExecutors.getInstance().runOnBackground(new Runnable() {
            @Override
            public void run() {
                long total = filePath == null ? 0 : new File(filePath).length();
                if (listener != null) {
                    listener.onProgress(0, total);
                }
                String url = upload(filePath, type);
                if (listener != null && url != null) {
                    listener.onProgress(total, total);
                }
                if (callback != null) {
                    callback.onResult(url, null);
                }
            }
        });
    }
}
