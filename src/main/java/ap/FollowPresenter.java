package ap;

import app.base.BasePresenter2;
import app.mvp.BaseView;

public class FollowPresenter extends BasePresenter2 {
    public FollowView view;

    public FollowPresenter(FollowView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }
}
