/*
 * Reloads the image's preview URL into the row's imageview. The result goes to an
 * ImageLoadResultCallback wrapping this task, so it reaches the same holder.
 */
package app.chat3;

import osb.yzxo.pnckmh.R;

public class ImageLoadTask implements Runnable {
    public final ImageLoadCallback callback;

    public ImageLoadTask(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.holder.getImageLoader().load(callback.image.getPreview_url(),
                callback.holder.getImageView(R.id.imageview), new
                        ImageLoadResultCallback(this));
    }
}
