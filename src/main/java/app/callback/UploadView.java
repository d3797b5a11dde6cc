/*
 * View callbacks for an image upload: the resulting URL with its index, or a failure.
 */
package app.callback;

import app.mvp.BaseView;

public interface UploadView extends BaseView {

    void onImageUploaded(String url, int index);

    void onUploadFailed();
}
