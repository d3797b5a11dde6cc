package app.video.category;

import app.api.ApiFactory;
import app.api.MainBridge;
import app.api.ServiceLocator;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.UserListP;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

/**
 * Loads the video tab's banners and the first page of video users (which carries the category
 * tabs), and remembers whether the one-time guide was shown.
 */
public class VideoCategoryPresenter extends BasePresenter2 {
    public static final String BANNER_TYPE = "video";
    public static final String USER_LIST_URL = "/api/user_search/video_category/1";
    private static final String KEY_GUIDE_SHOWN = "video_category_guide_shown";

    public VideoCategoryView view;

    public VideoCategoryPresenter(VideoCategoryView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * The app's bridge, whose router opens banner links.
     */
    public MainBridge getNavigator() {
        return ServiceLocator.getInstance();
    }

    public User getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public void loadBanners() {
        ApiFactory.getConfigApi().getBannerList(BANNER_TYPE, new RequestDataCallback<BannerListP>(this) {
            @Override
            public void dataCallback(BannerListP p) {
                if (handleProtocol(p, false) && p.isErrorNone()) {
                    view.renderBanners(p.getBanners());
                }
            }
        });
    }

    public void loadUserList() {
        UserListP request = new UserListP();
        request.setApiUrl(USER_LIST_URL);
        ApiFactory.getDynamicApi().requestUserList(USER_LIST_URL, request, new RequestDataCallback<UserListP>(this) {
            @Override
            public void dataCallback(UserListP p) {
                if (handleProtocol(p, false) && p.isErrorNone()) {
                    view.renderUsers(p);
                } else {
                    // The tab still gets its default pages without the list.
                    view.renderUsers(null);
                }
            }
        });
    }

    public boolean isGuideShown() {
        return SPManager.getInstance().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public void setGuideShown(boolean shown) {
        SPManager.getInstance().putBoolean(KEY_GUIDE_SHOWN, shown);
    }
}
