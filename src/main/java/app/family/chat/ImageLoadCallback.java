/*
 * Handles the second, preview-URL load started by ImageLoadRunnable. Only a true result hides the
 * row's image progress bar.
 */
package app.family.chat;

import android.view.View;

import bzq.vnui.pccnth.R;

import com.app.model.net.RequestDataCallback;

public class ImageLoadCallback extends RequestDataCallback<Boolean> {

    public final ImageLoadRunnable runnable;

    public ImageLoadCallback(ImageLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void dataCallback(Boolean success) {
        if (success != null && success) {
            runnable.callback.holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
        }
    }

}
