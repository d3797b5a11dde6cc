package mine;

import app.mvp.BaseView;

public interface MineDynamicView extends BaseView {

    /** The like of the feed at this position changed. */
    void updateLike(boolean unlike, int position);

    /** The feed at this position went away (or the list was reloaded); empty when none is left. */
    void updateEmptyState(boolean empty, int position);
}
