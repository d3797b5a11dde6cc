package words;

import com.app.model.protocol.bean.PellaTix;

import app.mvp.BaseView;

/**
 * The list of common words (fast replies) the user can pick from.
 */
public interface CommonWordsView extends BaseView {

    void onWordSelected(PellaTix word);

    /**
     * The list changed; init is true when it was loaded from the first page.
     */
    void onDataChanged(boolean init);
}
