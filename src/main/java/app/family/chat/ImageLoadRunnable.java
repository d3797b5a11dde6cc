/*
 * Loads the image's preview URL into the row's image view and reports to ImageLoadCallback; it
 * runs after the local-file load fails.
 */
package app.family.chat;

import bzq.vnui.pccnth.R;

public class ImageLoadRunnable implements Runnable {

    public final ImagePreviewCallback callback;

    public ImageLoadRunnable(ImagePreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.getImageLoader()
                .load(callback.image.getPreview_url(), callback.holder.getImageView(R.id.imageview), new ImageLoadCallback(this));
    }

}
