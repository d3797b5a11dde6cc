/*
 * Screen callbacks for toggling the empty state and reporting a chosen word.
 */
package pellatix.ui;

import com.app.model.protocol.bean.PellaTix;

import app.mvp.BaseView;

public interface PellaTixView extends BaseView {
    void showEmptyState(boolean emptyState);

    void onWordSelected(PellaTix word);
}
