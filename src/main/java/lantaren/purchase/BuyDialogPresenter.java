/*
 * Fetches the purchasable modes for a room and buys one, reporting to BuyDialogView. setRoomId
 * supplies the room id that purchaseMode sends with the chosen mode id; loadModes takes its own
 * source id. Both callbacks end the loading state, then, if handleProtocol accepts the reply, act
 * on success by closing the dialog or binding mode data. They show the reply's error_reason either
 * way.
 */
package lantaren.purchase;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.LantaRenModeP;

public class BuyDialogPresenter extends BasePresenter2 {

    private BuyDialogView view;

    private FamilyApi roomApi;

    /**
     * Stays 0 until setRoomId is called.
     */
    private int roomId;


    public BuyDialogPresenter(BuyDialogView view) {
        this.view = view;
        roomApi=ApiFactory.getFamilyApi2();
    }

    @Override
    public BaseView getView() {
        return view;
    }


    public void purchaseMode(int modeId) {
        roomApi.buyRoomMode(roomId, modeId, new RequestDataCallback<BaseProtocol>(false, true, this) {
            @Override
            public void dataCallback(BaseProtocol model) {
                view.requestDataFinish();
                if (handleProtocol(model, true)) {
                    if (model.isSuccess()) {
                        view.onBuyClosed();
                    }
                    view.showToast(model.getError_reason());
                }
            }
        });
    }


    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void loadModes(int sourceId) {
        roomApi.getRoomModeInfo(sourceId, new RequestDataCallback<LantaRenModeP>(false, true, this) {
            @Override
            public void dataCallback(LantaRenModeP model) {
                view.requestDataFinish();
                if (handleProtocol(model, true)) {
                    if (model.isSuccess()) {
                        view.bindRoomInfo(model);
                    }
                    view.showToast(model.getError_reason());
                }
            }
        });
    }
}
