package fullscreen;

import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * Presenter of the full screen video pages. The video plays locally from the address the page
 * was opened with; the presenter only lets others pause it.
 */
public class FullScreenPresenter extends BasePresenter {
    public BaseView view;

    public FullScreenPresenter(FullScreenView view) {
        this.view = view;
    }

    public FullScreenPresenter(VideoWidgetListener view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void pauseVideo() {
        if (view instanceof FullScreenView) {
            ((FullScreenView) view).pausePlayback();
        } else if (view instanceof VideoWidgetListener) {
            ((VideoWidgetListener) view).pauseVideo();
        }
    }
}
