/*
 * Generic listener that starts a preview from a Context, a data list and a position.
 */
package app.picture.callback;

import android.content.Context;

import java.util.List;

public interface ContextListListener<T> {

    void onPreviewStart(Context context, List<T> data, int position);
}
