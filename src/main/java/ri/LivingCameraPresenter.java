package ri;

import app.base.BasePresenter2;
import app.base.DataManager;
import app.mvp.BaseView;

public class LivingCameraPresenter extends BasePresenter2 {
    public LivingCameraView view;

    public LivingCameraPresenter(LivingCameraView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    /**
     * Where the photo's path is left for the page that opened the camera ("living_photo").
     */
    public DataManager getCache() {
        return getDataManager();
    }
}
