/*
 * Callback for results returned from activities started with a request code.
 */
package app.mvp;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
