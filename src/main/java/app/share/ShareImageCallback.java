/*
 * Receives the icon bitmap for a ShareImageTask. It posts a ShareImageCompressTask, holding this
 * callback and the bitmap, to the main thread.
 */
package app.share;

import android.graphics.Bitmap;

import com.app.model.net.RequestDataCallback;

import app.thread.AppExecutors;

public class ShareImageCallback extends RequestDataCallback<Bitmap> {
    public final ShareImageTask task;

    public ShareImageCallback(ShareImageTask task) {
        super();
        this.task = task;
    }

    @Override
    public void dataCallback(Bitmap object) {
        AppExecutors.getInstance().mainThread().execute(new ShareImageCompressTask(this, object));
    }
}
