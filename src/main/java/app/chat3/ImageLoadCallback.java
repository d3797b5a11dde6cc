/*
 * Handles the result of loading a chat image. A null or false result counts as a failure, and it
 * queues an ImageLoadTask on the app executor to load the preview again. On success it hides the
 * row's loading indicator.
 */
package app.chat3;

import android.view.View;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Image;

import osb.yzxo.pnckmh.R;

import app.adapter.BaseViewHolder;
import app.thread.AppExecutors;

public class ImageLoadCallback extends RequestDataCallback<Boolean> {
    public final Image image;
    public final BaseViewHolder holder;

    public ImageLoadCallback(ChatAdapter adapter, BaseViewHolder holder, Image image) {
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void dataCallback(Boolean result) {
        if (result == null || !result) {
            AppExecutors.getInstance().executor().execute(new ImageLoadTask(this));
            return;
        }
        holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);

    }
}
