/*
 * View callbacks that receive the user agreement and privacy texts.
 */
package app.mvp;

import com.app.model.protocol.bean.UserAgreement;

public interface AgreementView extends BaseView {
    void userAgreement(UserAgreement returnUserAgreement);
    void privacy(UserAgreement returnUserPrivacy);
}
