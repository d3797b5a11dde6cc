/*
 * Sends the room's mode-list and mode-change requests through FamilyApi and passes the results to
 * LantaRenModeView. setRoomId has to run before loadModes or changeMode, because both send roomId,
 * which otherwise stays 0. loadModes also remembers the mode the server flags as selected, and the
 * dialog reads it through getSelectedMode.
 */
package lantaren.mode;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RoomMode;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.model.protocol.bean.LantaRenModeP;

import java.util.ArrayList;
import java.util.List;

public class LantaRenModePresenter extends BasePresenter2 {

    public FamilyApi model;
    public LantaRenModeView view;

    public int roomId;
    public RoomMode selectedMode;

    public LantaRenModePresenter(LantaRenModeView view) {
        model = ApiFactory.getFamilyApi();
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void loadModes() {
        model.getRoomModes(roomId, new RequestDataCallback<LantaRenModeP>(false, true, this) {
            @Override
            public void dataCallback(LantaRenModeP result) {
                // The loading state is ended before the result is checked, so it also ends when
                // the protocol check fails.
                view.requestDataFinish();
                if (handleProtocol(result, true)) {
                    if (result.isSuccess()) {
                        List<RoomMode> roomModes = new ArrayList<>();
                        // A null list from the server becomes an empty list, so the loop and the
                        // view always receive a non-null list.
                        if (result.getRoom_modes() != null) {
                            roomModes = result.getRoom_modes();
                        }
                        // The first mode flagged is_selected wins. If none is flagged,
                        // selectedMode keeps its previous value, which starts as null.
                        for (RoomMode mode : roomModes) {
                            if (mode.isIs_selected()) {
                                selectedMode = mode;
                                break;
                            }
                        }
                        view.showRoomModes(roomModes);
                    } else {
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }

    public RoomMode getSelectedMode() {
        return selectedMode;
    }

    /**
     * The mode string is sent as is; on success the view dismisses itself.
     */
    public void changeMode(String mode) {
        model.changeRoomMode(roomId, mode, new RequestDataCallback<LantaRenBaseP>(false, true, this) {
            @Override
            public void dataCallback(LantaRenBaseP result) {
                view.requestDataFinish();
                if (handleProtocol(result, true)) {
                    if (result.isSuccess()) {
                        view.onChangeSucceeded();
                    } else {
                        view.onChangeFailed();
                    }
                    // The error_reason toast is shown after both success and failure.
                    view.showToast(result.getError_reason());
                }
            }
        });
    }
}
