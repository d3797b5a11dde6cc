package person;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.User;

import java.util.List;

import personal.menu.UserView;

/**
 * View of the own profile page ("mine" tab): the logged-in user, the banners above the menus,
 * and the events the page passes on to its activity.
 */
public interface DynamicDataSource extends UserView {

    void showUserInfo(User user);

    /** A null or empty list hides the banner. */
    void showBanners(List<Banner> banners);

    void customBus(Object data);

    @Override
    default void showUser(User user) {
        showUserInfo(user);
    }
}
