package app.chat;

import android.view.View;

import app.adapter.BaseViewHolder;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Image;
import com.syvenex.auchat.R;

/**
 * Result of loading a just-sent image from its local file; on failure the preview url is tried.
 */
public class ImageLoadCallback extends RequestDataCallback<Boolean> {
    public final ChatMessageAdapter adapter;
    public final BaseViewHolder holder;
    public final Image image;

    public ImageLoadCallback(ChatMessageAdapter adapter, BaseViewHolder holder, Image image) {
        this.adapter = adapter;
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void dataCallback(Boolean loaded) {
        if (loaded != null && loaded) {
            holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
            return;
        }
        // The local file is gone (e.g. cleaned up), so the uploaded preview is shown instead.
        if (image != null && image.getPreview_url() != null) {
            holder.getImageLoader().display(image.getPreview_url(), holder.getImageView(R.id.imageview), new RequestDataCallback<Boolean>() {
                @Override
                public void dataCallback(Boolean ok) {
                    if (ok != null && ok) {
                        holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
                    }
                }
            });
        }
    }
}
