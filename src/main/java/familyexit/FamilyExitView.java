package familyexit;

import app.mvp.BaseView;

/**
 * The exit notice list of a family as its presenter reports to it.
 */
public interface FamilyExitView extends BaseView {
    /**
     * A page arrived (or failed); show tells whether the list is empty.
     */
    void setEmptyState(boolean show);
}
