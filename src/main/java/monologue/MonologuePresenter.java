package monologue;

import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * Presenter of the monologue editor. The text goes back to the caller as the page result, so no
 * request is made here.
 */
public class MonologuePresenter extends BasePresenter {
    public MonologueView view;

    public MonologuePresenter(MonologueView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
