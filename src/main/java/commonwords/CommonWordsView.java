package commonwords;

import app.mvp.BaseView;

/**
 * The screen that adds a common word; it closes once the word is saved.
 */
public interface CommonWordsView extends BaseView {

    void finishView();
}
