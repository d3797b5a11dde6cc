package noblesetting;

import app.mvp.BaseView;

/**
 * 贵族设置: the screen redraws its switches from the signed-in user after a save.
 */
public interface SettingView extends BaseView {

    /**
     * Saving the field key ended (success or not); onlyState when there is no new user data, so
     * the switches stay as they are.
     */
    void onUserDataUpdate(String key, boolean success, boolean onlyState);
}
