package ui.nearby;

import app.mvp.BaseView;

import com.app.model.protocol.bean.Banner;

import java.util.List;

/**
 * 附近视图接口。
 *
 * <p>这个接口定义了 Nearby 页需要和 UI 层交互的方法：展示空态和用户详情。</p>
 */
public interface NearbyView extends BaseView {

    /**
     * 根据数据是否为空切换空态提示。
     *
     * @param isEmpty 当前列表是否为空
     */
    void showEmptyState(boolean isEmpty);

    /**
     * Position is an index into the presenter's current user list.
     */
    void showUserDetail(int position);

    /** Views without a banner ignore the banners. */
    default void showBanners(List<Banner> banners) {
    }
}
