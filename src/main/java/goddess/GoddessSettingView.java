/*
 * Callbacks through which GoddessSettingPresenter pushes loaded menus, do-not-disturb status,
 * price options, saved prices and the user profile to the screen.
 */
package goddess;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.mvp.BaseView;

public interface GoddessSettingView extends BaseView {
  void showMenus(List<TabMenu> menuList);

  void setDisturbStatus(int status);

  void showPriceOptions(List<UserOptionP.Price> priceList);

  void onPriceSaved(String type, User user);

  void onUserLoaded(User user);
}
