package updatefamily;

import app.mvp.BaseView;

/**
 * Screen that edits one field of a family (name, description) or dissolves it.
 */
public interface UpdateFamilyView extends BaseView {
    void onUpdateSuccess();
}
