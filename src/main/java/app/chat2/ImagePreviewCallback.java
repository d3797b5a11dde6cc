package app.chat2;

import android.view.View;

import c.m.chat.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Image;

import app.adapter.BaseViewHolder;
import app.thread.AppExecutors;

/**
 * Result of the first preview load for an image row.
 */
public class ImagePreviewCallback extends RequestDataCallback<Boolean> {
    public final BaseViewHolder holder;
    public final Image image;
    /** Whether the one retry is made: the loader may hand a retry's result back here. */
    public boolean retried;

    /**
     * The adapter argument is not stored.
     */
    public ImagePreviewCallback(ChatAdapter adapter, BaseViewHolder holder, Image image) {
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void dataCallback(Boolean aBoolean) {
        // Null counts as failure and triggers the retry.
        if (aBoolean != null && aBoolean) {
            holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
        } else if (!retried) {
            retried = true;
            // 未加载成功时重新加载预览图 (on the main thread: the image loader draws into the view)
            AppExecutors.getInstance().mainThread().execute(new ImageLoadRunnable(this));
        }
    }
}
