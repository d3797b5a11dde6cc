/*
 * Presenter whose view is the wrapped item, which is itself a BaseView.
 */
package app.adapter2;

import app.base.BasePresenter2;
import app.mvp.BaseView;

public class ItemWrapper extends BasePresenter2 {


    public WrappedItem item;

    public ItemWrapper(WrappedItem item) {
        this.item = item;
    }

    @Override
    public BaseView getIView() {
        return item;
    }
}
