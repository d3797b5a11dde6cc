/*
 * Callbacks the presenter uses to give the dialog the mode list and the result of a mode change.
 */
package lantaren.mode;

import com.app.model.protocol.bean.RoomMode;

import java.util.List;

import app.mvp.BaseView;

public interface LantaRenModeView extends BaseView {

    void showRoomModes(List<RoomMode> roomModes);

    void onChangeSucceeded();

    void onChangeFailed();
}
