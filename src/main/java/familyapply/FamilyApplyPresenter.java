package familyapply;

import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * Presenter of the family apply screen; the lists are loaded by the tab fragments.
 */
public class FamilyApplyPresenter extends BasePresenter {
    public final FamilyApplyView view;

    public FamilyApplyPresenter(FamilyApplyView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
