package userlist;

import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import ui.nearby.NearbyView;

/**
 * View of a nearby user list with banners above it and tabs of lists (the review version's
 * nearby page), driven by ui.nearby.NearbyPresenter.
 */
public interface ChatPresenter extends NearbyView {

    @Override
    void showBanners(List<Banner> banners);

    void onTabMenusReceived(List<TabMenu> tabMenus);

    /** Shows the empty text, or the location prompt when the permission is missing. */
    void updateEmptyState(boolean isEmpty);

    @Override
    default void showEmptyState(boolean isEmpty) {
        updateEmptyState(isEmpty);
    }
}
