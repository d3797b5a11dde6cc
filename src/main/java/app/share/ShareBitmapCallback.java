/*
 * Receives the icon bitmap that WechatShareTask loaded and continues the share on the disk IO
 * executor, wrapping the bitmap and its task in a ShareBitmapRunnable.
 */
package app.share;

import android.graphics.Bitmap;

import com.app.model.net.RequestDataCallback;

import app.thread.AppExecutors;

public class ShareBitmapCallback extends RequestDataCallback<Bitmap> {
    public final WechatShareTask task;

    public ShareBitmapCallback(WechatShareTask task) {
        super();
        this.task = task;
    }

    @Override
    public void dataCallback(Bitmap bitmap) {
        AppExecutors.getInstance().getDiskIO().execute(new ShareBitmapRunnable(this, bitmap));
    }
}
