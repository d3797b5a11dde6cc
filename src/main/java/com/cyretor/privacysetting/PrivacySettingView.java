package com.cyretor.privacysetting;

import app.mvp.BaseView;

/**
 * The privacy switches. Each setter is called when saving the switch failed, with the value the
 * user tried to set, so the switch turns back.
 */
public interface PrivacySettingView extends BaseView {

    void setHiddenFraction(boolean open);

    void setHiddenGift(boolean open);

    void setHiddenMyGuard(boolean open);

    void setShowCupidEve(boolean open);

    void onSettingStateChanged(boolean open);

    void onExtraSettingChanged(boolean open);

    void onOtherSettingChanged(boolean open);
}
