package privacy;

import app.mvp.BaseView;

/**
 * 隐私设置: what the presenter tells the screen after saving a switch.
 */
public interface PrivacySettingView extends BaseView {

    /** Saving "hide charm" as hide failed: the switch goes back. */
    void setHideCharmChecked(boolean hide);

    /** Saving "hide gifts" as hide failed: the switch goes back. */
    void setHideGiftChecked(boolean hide);

    /** Saving "hide my guard" as hide failed: the switch goes back. */
    void setHideMyGuardChecked(boolean hide);

    /** "hide my guard" is now hide: the tip shows only while the guard is shown. */
    void setHideMyGuardTipVisible(boolean hide);

    void setEmptyVisible(boolean isVisible);

    void setLoadingVisible(boolean isLoading);

    /**
     * A user field (type, the field's name) was saved (isUpdate) or not; the screen redraws from
     * the signed-in user. isMyself when the change came from elsewhere and needs no redraw.
     */
    void onUserInfoUpdated(String type, boolean isUpdate, boolean isMyself);
}
