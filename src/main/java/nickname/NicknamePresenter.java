package nickname;

import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * Presenter of the nickname editor. The nickname is handed back to the caller as the page result,
 * so no request is made here.
 */
public class NicknamePresenter extends BasePresenter {
    public NicknameView view;

    public NicknamePresenter(NicknameView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
