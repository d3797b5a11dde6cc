package tadynamic;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.User;
import com.cyretor.AppController;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * The feeds of a user (TA的动态) page by page, their likes, and keeping a feed opened from here in
 * step when the user comes back.
 */
public class TaDynamicPresenter extends BasePresenter2 {
    public TaDynamicView view;
    public UserApi userApi;
    public int userId;
    public DynamicListP dynamicListP = new DynamicListP();
    public List<Dynamic> dynamics = new ArrayList<>();
    /** The feed opened from this list; -1 when none. */
    public int selectedPosition = -1;

    public TaDynamicPresenter(TaDynamicView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public DynamicListP getDynamicListP() {
        return dynamicListP;
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public Dynamic getDynamic(int position) {
        return position >= 0 && position < dynamics.size() ? dynamics.get(position) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public Navigator getNavigator() {
        return new Navigator();
    }

    public void refreshDynamics(User user) {
        if (user != null) {
            userId = user.getId();
        }
        load(null);
    }

    public void loadMore() {
        if (dynamicListP != null && dynamicListP.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(dynamicListP);
    }

    private void load(final DynamicListP current) {
        userApi.loadDynamicList(current, String.valueOf(userId), new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP object) {
                view.requestDataFinish();
                if (handleProtocol(object, true)) {
                    if (object.isErrorNone()) {
                        if (current == null) {
                            dynamics.clear();
                        }
                        dynamicListP = object;
                        if (object.getFeeds() != null) {
                            dynamics.addAll(object.getFeeds());
                        }
                        view.onDataChanged(dynamics.isEmpty(), -1);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Takes the changed feeds (likes, deletes made on the detail page) from the shared store.
     */
    public void reset() {
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            Dynamic changed = getDataStore().getDynamicById(dynamics.get(i).getId());
            if (changed != null && changed.isChanged()) {
                if (changed.getStatus() == -1) {
                    dynamics.remove(i);
                } else {
                    dynamics.set(i, changed);
                }
            }
        }
    }

    /**
     * The feed opened from this list may have changed on its page.
     */
    public void updateSelected() {
        int position = selectedPosition;
        selectedPosition = -1;
        Dynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        Dynamic changed = getDataStore().getDynamicById(dynamic.getId());
        if (changed == null || !changed.isChanged()) {
            return;
        }
        if (changed.getStatus() == -1) {
            dynamics.remove(position);
            view.onDataChanged(dynamics.isEmpty(), -1);
        } else {
            dynamics.set(position, changed);
            view.onDataChanged(dynamics.isEmpty(), position);
        }
    }

    public void like(final int position) {
        final Dynamic dynamic = getDynamic(position);
        if (dynamic == null || dynamic.isIs_like()) {
            return;
        }
        userApi.likeDynamic(dynamic.getId(), "from_dynamic", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like object) {
                if (handleProtocol(object, false) && object.isErrorNone()) {
                    dynamic.setIs_like(true);
                    dynamic.setLike_num(object.getLike_num());
                    view.likeSuccess(true, position);
                }
            }
        });
    }

    public void release() {
        cancelAllRequests();
    }

    /**
     * Pages opened from this list.
     */
    public static class Navigator {
        public void toCreateDynamic() {
            AppController.getInstance().router().openCreateDynamic(null);
        }
    }
}
