/*
 * Callbacks the purchase presenter uses to close the dialog and show loaded mode data.
 */
package lantaren.purchase;

import com.app.model.protocol.bean.LantaRenModeP;

import app.mvp.BaseView;

public interface BuyDialogView extends BaseView {

    void onBuyClosed();

    void bindRoomInfo(LantaRenModeP mode);
}
