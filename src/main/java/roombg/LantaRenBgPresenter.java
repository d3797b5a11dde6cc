package roombg;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.LantaRenModeP;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Loads the background tabs of a voice room.
 */
public class LantaRenBgPresenter extends BasePresenter2 {
    private final LantaRenBgView view;
    private final FamilyApi api = ApiFactory.getFamilyApi();
    private FamilyLantaRenP lantaRen;

    public LantaRenBgPresenter(LantaRenBgView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setLantaRen(FamilyLantaRenP lantaRen) {
        this.lantaRen = lantaRen;
    }

    public FamilyLantaRenP getLantaRen() {
        return lantaRen;
    }

    public void loadTabs() {
        if (lantaRen == null) {
            return;
        }
        api.getRoomModes(lantaRen.getVoice_room_id(), new RequestDataCallback<LantaRenModeP>(false, true, this) {
            @Override
            public void dataCallback(LantaRenModeP result) {
                view.requestDataFinish();
                if (handleProtocol(result, true)) {
                    if (result.isSuccess()) {
                        view.showTabs(result);
                    } else {
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }
}
