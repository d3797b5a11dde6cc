/*
 * Handles the local-file load for an image message. Success hides the progress bar, while a false
 * or null result starts a preview-URL load through ImageLoadRunnable on the background executor.
 * The adapter argument is not stored.
 */
package app.family.chat;

import android.view.View;

import bzq.vnui.pccnth.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Image;

import app.adapter.BaseViewHolder;
import app.thread.AppExecutors;

public class ImagePreviewCallback extends RequestDataCallback<Boolean> {

    public final BaseViewHolder holder;
    public final Image image;

    public ImagePreviewCallback(FamilyChatAdapter adapter, BaseViewHolder holder, Image image) {
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void dataCallback(Boolean success) {
        if (success != null && success) {
            holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
        } else {
            AppExecutors.getInstance().backgroundThread().execute(new ImageLoadRunnable(this));
        }
    }

}
