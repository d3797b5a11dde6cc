/*
 * Presenter whose view is a ModelHost given at construction; getView returns that host to the base
 * presenter.
 */
package app.mvp.model;

import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 以被分离的Model宿主作为视图的Presenter
 */

public class ModelHolder extends BasePresenter2 {
    private ModelHost model;

    public ModelHolder(ModelHost model) {
        super();
        this.model = model;
    }

    @Override
    public BaseView getView() {
        return model;
    }

}
