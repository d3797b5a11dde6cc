/*
 * Listener asked to start picture selection with a Context, a PictureSelectionConfig and a request
 * code.
 */
package app.picture.callback;

import android.content.Context;

import com.luck.picture.lib.config.PictureSelectionConfig;

public interface PictureSelectListener {

    void onStartSelect(Context context, PictureSelectionConfig selectionConfig, int requestCode);
}
