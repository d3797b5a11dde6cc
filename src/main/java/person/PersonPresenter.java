package person;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.bean.AppMenu;

import java.util.List;

import app.api.ApiFactory;
import personal.menu.ProfilePresenter;

/**
 * Presenter of the own profile page: the logged-in user with its menus (ProfilePresenter) and
 * the page's banners. The list below the top menus is the user's own menus.
 */
public class PersonPresenter extends ProfilePresenter {
    public DynamicDataSource personView;

    public PersonPresenter(DynamicDataSource view) {
        super(view);
        this.personView = view;
    }

    /** The review (auth) version lays the menus out as a 4-column grid, like its profile page. */
    public boolean isGridLayout() {
        return isAuthVersion();
    }

    /** Reloads the user (and with it the menus) and the banners. */
    public void loadData() {
        loadUser();
        loadBanners();
    }

    public void loadBanners() {
        ApiFactory.getConfigApi().getBannerList("mine", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP p) {
                if (!handleProtocol(p, false)) {
                    return;
                }
                personView.showBanners(p.isSuccess() ? p.getBanners() : null);
            }
        });
    }

    @Override
    public List<AppMenu> getDefaultMenus() {
        return getMenus();
    }

    @Override
    public AppMenu getDefaultMenu(int position) {
        List<AppMenu> menus = getMenus();
        return position < menus.size() ? menus.get(position) : null;
    }
}
