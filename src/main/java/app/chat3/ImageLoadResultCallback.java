/*
 * Receives the result of a reload started by ImageLoadTask and logs it. The row's loading
 * indicator, reached through task.callback.holder, is hidden only on success. This callback starts
 * no further reload.
 */
package app.chat3;

import android.view.View;

import com.app.model.net.RequestDataCallback;
import com.app.util.MLog;

import osb.yzxo.pnckmh.R;

/**
 * 图片加载的结果回调
 */
public class ImageLoadResultCallback extends RequestDataCallback<Boolean> {
    public final ImageLoadTask task;

    public ImageLoadResultCallback(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void dataCallback(Boolean result) {
        MLog.i("tavel", "图片加载结果:" + result);

        if (result != null && result) {
            task.callback.holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
        }
    }
}
