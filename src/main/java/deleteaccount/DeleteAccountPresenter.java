package deleteaccount;

import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * Presenter of the account closing screen; the screen itself opens the closing page through the
 * router, with the reason given.
 */
public class DeleteAccountPresenter extends BasePresenter {
    public DeleteAccountView view;

    public DeleteAccountPresenter(DeleteAccountView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
