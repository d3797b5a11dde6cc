package app.userdetail.dynamic2;

import app.mvp.BaseView;

/**
 * Callbacks for a view that reflects changes to one dynamic item at a given adapter position.
 */
public interface DynamicActionListener extends BaseView {
    void onItemChanged(boolean liked, int position);

    void onItemUpdated(boolean updated, int position);

    void onItemSelected(boolean selected, int position);
}
