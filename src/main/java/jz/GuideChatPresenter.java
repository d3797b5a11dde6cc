package jz;

import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * The chat guide's presenter: the guide only reads the current user (getCurrentUser).
 */
public class GuideChatPresenter extends BasePresenter2 {
    public GuideChatView view;

    public GuideChatPresenter(GuideChatView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }
}
