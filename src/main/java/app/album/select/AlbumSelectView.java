/*
 * Screen callbacks the presenter uses to open an image preview and to switch the empty state.
 */
package app.album.select;

import app.mvp.BaseView;

public interface AlbumSelectView extends BaseView {
    void openPreview(int index);

    void setEmptyState(boolean isEmpty);
}
