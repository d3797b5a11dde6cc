/*
 * Finishes a WeChat link share. With a non-null icon, it sets the icon as the ShareB's compressed
 * bitmap, shares the web page through the dialog's WeChat manager and dismisses the dialog. A null
 * icon does nothing.
 */
package app.share;

import android.graphics.Bitmap;

public class ShareBitmapRunnable implements Runnable {
    public final ShareBitmapCallback callback;
    public final Bitmap bitmap;

    public ShareBitmapRunnable(ShareBitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            callback.task.shareData.setCompress_bitmap(bitmap);
            PosterShareDialog.getWechatShareApi(callback.task.dialog).shareWebpage(callback.task.moments, callback.task.shareData);
            callback.task.dialog.dismiss();
        }
    }
}
