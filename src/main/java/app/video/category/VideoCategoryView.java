package app.video.category;

import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;

import java.util.List;

import app.mvp.BaseView;

/**
 * The video tab: banners on top and, from the user list, the category tabs below.
 */
public interface VideoCategoryView extends BaseView {

    void renderBanners(List<Banner> banners);

    /**
     * The first page of the video users, or null when it could not be loaded.
     */
    void renderUsers(UserListP userListP);
}
