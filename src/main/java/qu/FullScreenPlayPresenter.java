package qu;

import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * The full-screen video page plays the video given to it and loads nothing itself.
 */
public class FullScreenPlayPresenter extends BasePresenter2 {
    public FullScreenPlayView view;

    public FullScreenPlayPresenter(FullScreenPlayView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }
}
