package photo;

import app.mvp.BaseView;

public interface PhotoView extends BaseView {

    /**
     * The photos changed; empty when there is none left.
     */
    void onPhotosChanged(boolean empty);

    /**
     * A cell was tapped; the position after the last photo is the "add" cell.
     */
    void onPhotoClick(int position);

    /**
     * The photos are saved: the page closes.
     */
    void onUploadSuccess();
}
