package album;

import app.mvp.BaseView;

public interface AlbumView extends BaseView {

    /**
     * A cell was tapped; the position after the last picture is the "add" cell.
     */
    void onItemClick(int index);

    /**
     * The pictures changed (delete set when one was removed).
     */
    void onAlbumChanged(boolean delete);

    /**
     * The album was saved: the page closes.
     */
    void onSaveSuccess();
}
