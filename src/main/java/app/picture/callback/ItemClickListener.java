/*
 * Listener that receives the clicked View together with its position.
 */
package app.picture.callback;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
