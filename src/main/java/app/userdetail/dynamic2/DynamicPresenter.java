/*
 * Keeps one user's feed items page by page and connects the view with UserApi for loading, liking,
 * ringing and deleting them. loadUserFeeds resets the paging parameters, so the shared
 * feedCallback clears the list before adding the first page. loadMoreFeeds sends the last response
 * back as the next request until that response reports the last page. Item actions take a list
 * position, resolve it through getDynamic and report back through the DynamicActionListener.
 * setUserId must come before either load, because both send userId.
 */
package app.userdetail.dynamic2;

import app.api.ApiFactory;
import app.api.UserApi;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter2;
import app.mvp.BaseView;

public class DynamicPresenter extends BasePresenter2 {

    public UserApi api;

    public int userId;

    public DynamicActionListener view;

    /**
     * Each successful response replaces this object in feedCallback, so it carries the server's
     * paging state into the next request. A null feeds list marks a fresh load.
     */
    public DynamicListP params = new DynamicListP();

    /**
     * Items build up across pages and are cleared only when a response answers a request whose
     * feeds were null.
     */
    public List<Dynamic> dynamics = new ArrayList<>();

    public DynamicPresenter(DynamicActionListener view) {
        this.view = view;
        this.api = ApiFactory.getUserApi();
    }

    /**
     * On success the item with this id is removed and the list is redrawn. A failed removal is
     * ignored, and the list is still redrawn.
     */
    public void deleteDynamic(final String id, final int position) {
        api.deleteFeed(id, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (handleProtocol(baseProtocol, true)) {
                    if (baseProtocol.getError_code() == 0) {
                        view.showToast(baseProtocol.getError_reason());
                        // The item is removed by id, not by the position argument, so the right
                        // one goes even if the list changed while the request was pending. Only
                        // the first match is removed.
                        for (int i = 0; i < getDynamicItems().size(); i++) {
                            if (id.equals(getDynamicItems().get(i).getId())) {
                                getDynamicItems().remove(i);
                                break;
                            }
                        }
                        // false is passed as the emptiness flag even when this removal leaves the
                        // list empty.
                        view.onDataLoaded(false, -1);
                    } else {
                        view.showToast(baseProtocol.getError_reason());
                    }
                }
            }
        });
    }

    public Dynamic getDynamic(int position) {
        // Any index outside 0..size-1, such as -1 or size, gives null, and every caller uses this
        // as its bounds check.
        if (position >= dynamics.size() || position < 0) {
            return null;
        }

        return dynamics.get(position);
    }

    public void blockUser(int position, boolean block) {
        if (getDynamic(position) == null) {
            return;
        }
        UserForm form = new UserForm(getDynamic(position).getId(), block);
        getDataStore().openDynamicDetail(form);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<Dynamic> getDynamicItems() {
        return dynamics;
    }

    public void setUserId(int id) {
        this.userId = id;
    }

    public void likeDynamic(int position) {
        Dynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        sendLike(position, dynamic.getId());
    }

    public void onLikeSuccess(boolean isLike, Like like, int position) {
        Dynamic target = getDynamic(position);
        if (target == null) {
            return;
        }
        // The like count is taken from the server response rather than incremented locally.
        target.setLike_num(like.getLike_num());
        target.setIs_like(isLike);
        view.onItemLiked(true, position);
    }

    public void loadUserFeeds() {
        // Nulling feeds is what makes feedCallback drop the old items before adding this result.
        params.setFeeds(null);
        params.setUserId(userId);
        view.showProgress();
        api.requestFeeds("/api/feeds/user", params, feedCallback);
    }

    public void ringDynamic(final int position) {
        final Dynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        final User user = dynamic.getUser();
        if (user == null) {
            return;
        }
        // The item's state is updated before the request is sent, whatever the response turns out
        // to be.
        updateDynamicState(dynamic);
        api.ring("feed", user.getId(), dynamic.getId(), new RequestDataCallback<Ring>() {

            @Override
            public void dataCallback(Ring ring) {
                if (handleProtocol(ring, true)) {
                    if (ring.getError_code() == 0) {
                        // The ringed flag is set on the item's User, not on the Dynamic itself.
                        user.setIs_ringed(true);
                        view.onItemRinged(true, position);
                    }
                    // The server's message is shown whether or not the ring succeeded.
                    view.showToast(ring.getError_reason());
                }
            }
        });
    }

    public void restoreLikeStates() {
        for (Dynamic dynamic : dynamics) {
            // The stored key joins the current user's id and the item id with an underscore; for
            // example, user 12 and item 345 give "12_345".
            String id = getUser2().getId() + "_" + dynamic.getId();
            Dynamic stored = getDataStore().getDynamicById(id);
            // Items with no stored copy keep the values that came from the server.
            if (stored != null) {
                dynamic.setIs_like(stored.isIs_like());
                dynamic.setLike_num(stored.getLike_num());
                dynamic.setComment_num(stored.getComment_num());
                dynamic.setIs_ringed(stored.isIs_ringed());
            }
        }
    }

    public void sendLike(final int position, String dynamicId) {
        updateDynamicState(getDynamic(position));
        api.likeDynamic(dynamicId, "from_dynamic", new RequestDataCallback<Like>() {

            @Override
            public void dataCallback(Like like) {
                // 点赞成功不提示
                if (handleProtocol(like, false)) {
                    if (like.getError_code() == 0) {
                        onLikeSuccess(true, like, position);
                    } else {
                        view.showToast(like.getError_reason());
                    }
                }
            }
        });
    }

    public DynamicListP getDynamicListParams() {
        return params;
    }

    public void loadMoreFeeds() {
        // After the last page, no request is sent and the view is only told that loading finished.
        if (params.isLastPaged()) {
            view.requestDataFinish();
        } else {
            params.setUserId(userId);
            api.requestFeeds("/api/feeds/user", params, feedCallback);
        }
    }

    public RequestDataCallback<DynamicListP> feedCallback = new RequestDataCallback<DynamicListP>(false, true, this) {
        @Override
        public void dataCallback(DynamicListP dynamicListP) {
            super.dataCallback(dynamicListP);
            // requestDataFinish runs before any error check, so the view's loading indicator stops
            // on failures too.
            view.requestDataFinish();
            if (handleProtocol(dynamicListP, true)) {
                if (dynamicListP.getError() == 0) {
                    // params still holds the request at this point, so null feeds means this
                    // response answers loadUserFeeds and the old items are dropped.
                    if (params.getFeeds() == null) {
                        dynamics.clear();
                    }
                    // The response becomes the parameters for the next request, feeds included, so
                    // a later loadMoreFeeds result is appended as long as this one returned feeds.
                    params = dynamicListP;
                    if (dynamicListP.getFeeds() != null) {
                        dynamics.addAll(dynamicListP.getFeeds());
                    }
                    // The flag reports whether the whole accumulated list is empty, not just the
                    // page that was just received.
                    view.onDataLoaded(dynamics.isEmpty(), -1);
                } else {
                    view.showToast(dynamicListP.getError_reason());
                }
            }
        }
    };

}
