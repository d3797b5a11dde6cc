package app.user.gift;

import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Gift ListPresenter
 */
public class GiftListPresenter extends BasePresenter2 {

    /**
     * Presenter with no loading logic; it only exposes its view.
     */
    public GiftView2 view;

    public GiftListPresenter(GiftView2 view) {
        this.view = view;
    }


    @Override
    public BaseView getView() {
        return view;
    }


}
