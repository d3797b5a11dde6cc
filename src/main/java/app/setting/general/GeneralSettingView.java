/*
 * Lets the settings presenter redraw one menu row by position.
 */
package app.setting.general;

import app.mvp.BaseView;

public interface GeneralSettingView extends BaseView {
    void onItemChanged(int index);
}
