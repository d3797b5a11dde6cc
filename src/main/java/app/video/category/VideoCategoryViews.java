package app.video.category;

import com.app.activity.CoreActivity;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.widget.CoreWidget;

import java.util.List;

/**
 * Hands what a video screen received on to the widget it shows, when that widget is a
 * VideoCategoryView.
 */
public final class VideoCategoryViews {

    private VideoCategoryViews() {
    }

    public static void renderBanners(CoreActivity activity, List<Banner> banners) {
        CoreWidget widget = activity.getWidget();
        if (widget instanceof VideoCategoryView) {
            ((VideoCategoryView) widget).renderBanners(banners);
        }
    }

    public static void renderUsers(CoreActivity activity, UserListP userListP) {
        CoreWidget widget = activity.getWidget();
        if (widget instanceof VideoCategoryView) {
            ((VideoCategoryView) widget).renderUsers(userListP);
        }
    }
}
