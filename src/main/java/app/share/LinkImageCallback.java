/*
 * Receives the icon bitmap loaded for a LinkImageTask. It hands the bitmap, together with this
 * callback, to a LinkImageCompressTask that runs on the main thread.
 */
package app.share;

import android.graphics.Bitmap;

import com.app.model.net.RequestDataCallback;

import app.thread.AppExecutors;

public class LinkImageCallback extends RequestDataCallback<Bitmap> {
    public final LinkImageTask task;

    public LinkImageCallback(LinkImageTask task) {
        super();
        this.task = task;
    }

    @Override
    public void dataCallback(Bitmap object) {
        AppExecutors.getInstance().mainThread().execute(new LinkImageCompressTask(this, object));
    }
}
