package dating;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.SpeedDating;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.mvp.BaseView;

/**
 * 速配: starts matching for the call type ("audio" or "video") and leaves it ("close" ends it,
 * "wait" keeps matching in the background).
 */
public class SpeedDatingPresenter extends BasePresenter {

    public SpeedDatingView2 view;
    public String speedType;

    public SpeedDatingPresenter(SpeedDatingView2 view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setSpeedType(String speedType) {
        this.speedType = speedType;
    }

    public String getSpeedType() {
        return speedType;
    }

    public void loadSpeedDating() {
        ApiFactory.getCallApi().sendSpeedDatingAction(speedType, "start", new RequestDataCallback<SpeedDating>() {
            @Override
            public void dataCallback(SpeedDating speedDating) {
                if (handleProtocol(speedDating, true) && speedDating.isErrorNone()) {
                    view.showSpeedDating(speedDating);
                } else {
                    if (speedDating != null && !TextUtils.isEmpty(speedDating.getError_reason())) {
                        view.showToast(speedDating.getError_reason());
                    }
                    view.onCloseRequested();
                }
            }
        });
    }

    /** Leaves the matching: "close" ends it, "wait" keeps it going in the background. */
    public void leaveMatch(String action) {
        ApiFactory.getCallApi().sendSpeedDatingAction(speedType, action, new RequestDataCallback<SpeedDating>() {
            @Override
            public void dataCallback(SpeedDating speedDating) {
            }
        });
    }
}
