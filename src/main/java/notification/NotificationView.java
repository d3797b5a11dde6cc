package notification;

import app.mvp.BaseView;

/**
 * 通知设置: how saving one switch ended.
 */
public interface NotificationView extends BaseView {

    /**
     * Saving the switch failed; checked is the state that was asked for, so the screen puts the
     * switch back to !checked.
     */
    void onSettingChanged(String key, boolean checked);

    /** The switch was saved as checked. */
    void onSettingSaved(String key, boolean checked);
}
