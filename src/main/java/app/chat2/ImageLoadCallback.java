/*
 * Receives the result of the retried preview load. Only a true result hides the loading spinner of
 * the row held by the originating ImagePreviewCallback; false or null leaves the spinner showing.
 */
package app.chat2;

import android.view.View;

import c.m.chat.R;

import com.app.model.net.RequestDataCallback;

public class ImageLoadCallback extends RequestDataCallback<Boolean> {
    public final ImageLoadRunnable runnable;

    public ImageLoadCallback(ImageLoadRunnable runnable) {

        this.runnable = runnable;
    }

    @Override
    public void dataCallback(Boolean aBoolean) {
        if (aBoolean != null && aBoolean) {
            runnable.callback.holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
        }
    }
}
