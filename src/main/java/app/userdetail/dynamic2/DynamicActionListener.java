package app.userdetail.dynamic2;

import app.mvp.BaseView;

/**
 * Callbacks for a view that reflects changes to one dynamic item at a given adapter position.
 */
public interface DynamicActionListener extends BaseView {
    /*
     * Each call has an empty default: a screen overrides only the item changes it shows (several
     * implementing screens show none of them).
     */
    /** The list was (re)loaded; empty tells whether it has no items. */
    default void onDataLoaded(boolean empty, int position) {
    }

    default void onItemLiked(boolean liked, int position) {
    }

    default void onItemRinged(boolean ringed, int position) {
    }
}
