package ux;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.SpeedDating;
import com.cyretor.AppController;

import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 视频速配: starts waiting for a video match and changes the waiting state ("wait" in the
 * background, "close" to give up).
 */
public class VideoSpeedPresenter extends BasePresenter2 {
    public static final String TYPE = "video";

    public VideoSpeedView view;
    public SpeedDating speedDating;

    public VideoSpeedPresenter(VideoSpeedView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public SpeedDating getSpeedDating() {
        return speedDating;
    }

    public void startSpeedDating() {
        HTTPCaller.Instance().post(SpeedDating.class, "/api/speed_datings/start",
                BaseApiImpl.params("type", TYPE), new RequestDataCallback<SpeedDating>() {
                    @Override
                    public void dataCallback(SpeedDating object) {
                        view.hideLoading();
                        if (handleProtocol(object, true)) {
                            if (object.isErrorNone()) {
                                speedDating = object;
                                view.showSpeedDating();
                            } else {
                                view.showToast(object.getError_reason());
                                view.close();
                            }
                        }
                    }
                });
    }

    public void updateSpeedStatus(String status) {
        HTTPCaller.Instance().post(BaseProtocol.class, "/api/speed_datings/update_status",
                BaseApiImpl.params("type", TYPE, "status", status), new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol object) {
                    }
                });
    }
}
