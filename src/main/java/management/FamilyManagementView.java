package management;

import app.mvp.BaseView;

/**
 * The family management page as its presenter reports to it.
 */
public interface FamilyManagementView extends BaseView {
    /**
     * The page has nothing more to show (e.g. after leaving the family).
     */
    void onBack();

    /**
     * The user left the family; the page drops what it kept of it.
     */
    void onFamilyExited();
}
