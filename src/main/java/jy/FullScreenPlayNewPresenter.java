package jy;

import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * The full-screen video page plays the video given to it and loads nothing itself.
 */
public class FullScreenPlayNewPresenter extends BasePresenter2 {
    public FullScreenPlayNewView view;

    public FullScreenPlayNewPresenter(FullScreenPlayNewView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }
}
