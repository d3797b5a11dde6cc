/*
 * Screen contract for refreshing the shown user and opening a chosen menu.
 */
package app.settings;

import com.app.model.protocol.bean.Menu;

import app.mvp.BaseView;

public interface SettingView extends BaseView {
    void refreshUser();
    void openMenu(Menu menu);
}
