package app.chat2;

import c.m.chat.R;

/**
 * Retries loading the preview image into the row's image view, on the main thread.
 */
public class ImageLoadRunnable implements Runnable {
    public final ImagePreviewCallback callback;

    public ImageLoadRunnable(ImagePreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A fresh callback is passed so that the retry's result is handled without another retry.
        callback.holder.getImageLoader().displayImage(callback.image.getPreview_url(), callback.holder.getImageView(R.id.imageview), new ImageLoadCallback(this));
    }
}
