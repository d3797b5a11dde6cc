/*
 * Lets a presenter start an activity and await its result.
 */
package app.mvp;

import android.content.Intent;

public interface ActivityResultView {
    void startActivityForResult(Intent intent, int requestCode);
}
