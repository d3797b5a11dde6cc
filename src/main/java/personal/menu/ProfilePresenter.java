/*
 * Drives the profile screen: loads the current user's info through UserApi, keeps it for menu
 * lookups and reports results to a UserView. Menu getters read from the loaded user and fall back
 * to empty lists or null until loadUser succeeds; default menus come from a local list that stays
 * empty until buildDefaultMenus runs. Per-user flags for the red packet guide, invitations and
 * bills are read from SPManager with keys ending in the current user's id.
 */
package personal.menu;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.AppMenu;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.List;

import qen.izam.uzinmo.auth.person.R;

public class ProfilePresenter extends BasePresenter2 {
    public UserApi model;
    public UserView view;
    /**
     * Stays null until a successful loadUser response; every menu getter checks it.
     */
    public User user;
    /**
     * Filled only by buildDefaultMenus, which appends on each call.
     */
    public List<AppMenu> defaultMenus;

    public ProfilePresenter(UserView userView) {
        this.view = userView;
        model = ApiFactory.getUserApi();
        defaultMenus = new ArrayList<>();
    }

    /**
     * Returns null only while the list is empty; a position outside a filled list makes get throw
     * IndexOutOfBoundsException.
     */
    public AppMenu getDefaultMenu(int position) {
        //空
        if (defaultMenus.size() > 0) {
            return defaultMenus.get(position);
        }
        return null;
    }


    @Override
    public BaseView getView() {
        return view;
    }

    public boolean isRedPacketGuideShownToday() {
        SPManager sp = SPManager.getInstance();
        // Key is the fixed prefix followed by the id from getUser2(), so each account keeps its
        // own timestamp.
        long time = sp.getLong("last_show_redpacket_guide_time" + getUser2().getId());
        // A stored time of 0 counts as never shown; any other time must fall on today.
        if (time != 0 && Util.isToday(time)) {
            return true;
        }
        return false;

    }

    public List<AppMenu> getTopMenus() {
        if (user != null && user.getTop_menus() != null) {
            return user.getTop_menus();
        }
        // Each call without a loaded user returns a new empty list, so adding to it changes
        // nothing kept here.
        return new ArrayList<>();
    }

    public AppMenu getTopMenu(int position) {
        if (user != null && user.getTop_menus() != null) {
            // Unlike getDefaultMenu, a loaded list is indexed without a size check, so an
            // out-of-range position throws.
            return user.getTop_menus().get(position);
        }
        return null;
    }

    public List<AppMenu> getMenus() {
        if (user != null && user.getMenus() != null) {
            return user.getMenus();
        }
        return new ArrayList<>();
    }

    /**
     * Adds six fixed menus (gifts, feeds, real-name check, settings, online service, diamond
     * top-up) in this order; calling it twice duplicates all six.
     */
    public void buildDefaultMenus() {
        AppMenu menuGifts = new AppMenu("我的礼物", "app://gifts/histories", R.mipmap.icon_person_a_gift);
        AppMenu menuDynamic = new AppMenu("我的动态", "app://users/feeds", R.mipmap.icon_person_a_dynamic);
        AppMenu menuRealname = new AppMenu("实名认证", "app://users/idcard_auth", R.mipmap.icon_person_a_realname);
        AppMenu menuSetting = new AppMenu("设置", "app://users/setting", R.mipmap.icon_person_a_setting);
        AppMenu menuService = new AppMenu("在线客服", "app://online_service", R.mipmap.icon_person_a_service);
        AppMenu menuDiamond = new AppMenu("钻石充值", "url://m/products/diamond", R.mipmap.icon_person_a_diamon);
        defaultMenus.add(menuGifts);
        defaultMenus.add(menuDynamic);
        defaultMenus.add(menuRealname);
        defaultMenus.add(menuSetting);
        defaultMenus.add(menuService);
        defaultMenus.add(menuDiamond);
    }

    public List<AppMenu> getDefaultMenus() {
        return defaultMenus;
    }

    public void loadUser() {
        model.getSelfInfo(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(final User user) {
                // Runs before any check, so the view is told the request ended even when the
                // response is rejected or unsuccessful.
                view.requestDataFinish();
                // When handleProtocol returns false nothing more happens: the stored user and the
                // view stay unchanged.
                if (!handleProtocol(user, false)) {
                    return;
                }

                // Only a successful response replaces the stored user; a failed one keeps the
                // previous user and shows the error reason as a toast.
                if (user.isSuccess()) {
                    ProfilePresenter.this.user = user;
                    view.showUser(user);
                } else {
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    public boolean hasInvitationUnread() {
        SPManager sp = SPManager.getInstance();
        // Defaults to false when no flag has been stored under this user's id.
        return sp.getBoolean("m_invitation" + getUser2().getId(), false);
    }

    public boolean hasBillsClicked() {
        SPManager sp = SPManager.getInstance();
        // Defaults to false when no click has been stored under this user's id.
        return sp.getBoolean("m_products_bills_hasclick" + getUser2().getId(), false);
    }

    public User getUser() {
        // Falls back to the runtime-wide user until loadUser has stored one, so it returns null
        // only if that user is null too.
        return user == null ? BaseRuntimeData.getInstance().getUser() : user;
    }
}
