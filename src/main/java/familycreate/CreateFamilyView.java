package familycreate;

import com.app.model.protocol.bean.Family;

import app.mvp.BaseView;

/**
 * The create-family page as its presenter reports to it.
 */
public interface CreateFamilyView extends BaseView {
    /**
     * The family was created (and its avatar set).
     */
    void onCreateSuccess(Family family);
}
