/*
 * Screen contract over BaseView: scroll to a row, report load state per refresh or page, show tab
 * menus, toggle loading.
 */
package app.night;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

public interface NightView extends BaseView {

    void scrollToPosition(int position);

    void showLoadState(boolean isRefresh, int page);

    void showTabMenus(List<TabMenu> tabMenus);

    void setLoading(boolean isLoading);
}
