package mine;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Like;
import com.cyretor.AppController;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 我的动态: the user's own feeds page by page, their likes, and keeping a feed opened from here in
 * step when the user comes back.
 */
public class MineDynamicPresenter extends BasePresenter2 {
    public MineDynamicView view;
    public UserApi userApi;
    public DynamicListP listProtocol = new DynamicListP();
    public List<Dynamic> dynamics = new ArrayList<>();
    /** The feed opened from this list, checked again on return; -1 when none. */
    public int checkState = -1;

    public MineDynamicPresenter(MineDynamicView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public DynamicListP getListProtocol() {
        return listProtocol;
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public Dynamic getDynamic(int position) {
        return position >= 0 && position < dynamics.size() ? dynamics.get(position) : null;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int position) {
        checkState = position;
    }

    public Navigator getRouteManager() {
        return new Navigator();
    }

    public void refresh() {
        load(null);
    }

    public void loadMore() {
        if (listProtocol != null && listProtocol.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(listProtocol);
    }

    private void load(final DynamicListP current) {
        String userId = getUser2() != null ? String.valueOf(getUser2().getId()) : "";
        userApi.loadMyDynamics(current, userId, new RequestDataCallback<DynamicListP>() {
            @Override
            public void dataCallback(DynamicListP object) {
                view.requestDataFinish();
                if (handleProtocol(object, true)) {
                    if (object.isErrorNone()) {
                        if (current == null) {
                            dynamics.clear();
                        }
                        listProtocol = object;
                        if (object.getFeeds() != null) {
                            dynamics.addAll(object.getFeeds());
                        }
                        view.updateEmptyState(dynamics.isEmpty(), -1);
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
    public void updateData() {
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
     * The feed opened from this list may have changed (liked or deleted) on its page.
     */
    public void checkState() {
        int position = checkState;
        checkState = -1;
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
            view.updateEmptyState(dynamics.isEmpty(), -1);
        } else {
            dynamics.set(position, changed);
            view.updateLike(!changed.isIs_like(), position);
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
                    view.updateLike(false, position);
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
        public void openCreateDynamic() {
            AppController.getInstance().router().openCreateDynamic(null);
        }
    }
}
