/*
 * Main-thread end of a WeChat share from ShareDialog. A non-null bitmap becomes the share's
 * thumbnail, the page is shared through the dialog's helper if it still exists, and the dialog is
 * dismissed.
 */
package app.share;

import android.graphics.Bitmap;

/**
 * 将下载到的图标设为分享缩略图，并分享到微信
 */
public class ShareImageCompressTask implements Runnable {
    public final ShareImageCallback callback;
    public final Bitmap bitmap;

    public ShareImageCompressTask(ShareImageCallback dataCallback, Bitmap object) {
        this.callback = dataCallback;
        this.bitmap = object;
    }

    @Override
    public void run() {
        // A null bitmap shares nothing and leaves the dialog open. The helper check covers a
        // dialog dismissed while the icon was loading.
        if (bitmap != null && callback.task.share != null) {
            callback.task.share.setCompress_bitmap(bitmap);
            if (callback.task.dialog.wechatShareHelper != null) {
                callback.task.dialog.wechatShareHelper.shareWebpage(callback.task.moments, callback.task.share);
            }
            callback.task.dialog.dismiss();
        }
    }
}
