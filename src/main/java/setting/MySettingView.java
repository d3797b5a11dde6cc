package setting;

import com.app.model.protocol.bean.Menu;

import app.mvp.BaseView;

/**
 * 设置页面: the screen shows the setting menu rows and opens the one clicked.
 */
public interface MySettingView extends BaseView {

    /**
     * A setting menu row was clicked.
     */
    void handleMenuClick(Menu menu);

    /**
     * The user (and so the menu rows) changed; redraw the list.
     */
    void refreshAdapter();
}
