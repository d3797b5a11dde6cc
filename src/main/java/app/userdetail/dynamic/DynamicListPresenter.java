/*
 * Loads and pages a user's feed of dynamics into one shared list, and applies like, ring, follow,
 * block and delete actions to it through the user API. refresh and loadMore both send the stored
 * paging protocol with feedCallback. refresh first nulls its feeds so that the response replaces
 * the list instead of appending to it. Actions take list positions from the view, look items up
 * with a bounds check, and report results back through DynamicView by position. setUserId should
 * precede refresh, because each request copies userId into the protocol.
 */
package app.userdetail.dynamic;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户动态列表的Presenter
 */
public class DynamicListPresenter extends BasePresenter2 {

    public DynamicView view;
    public UserApi model;
    /**
     * Holds paging state for the next request. It is replaced by every successful response, and
     * refresh sets its feeds to null to mark a first page.
     */
    public DynamicListP listProtocol;
    public int userId;
    public List<Dynamic> dynamicList = new ArrayList<>();
    //个人动态列表
    public RequestDataCallback<DynamicListP> feedCallback = new RequestDataCallback<DynamicListP>(false, true, this) {
        @Override
        public void dataCallback(final DynamicListP p) {
            super.dataCallback(p);
            // The loading indicator is stopped before any checks, so it also ends when the
            // response is rejected or carries an error.
            view.requestDataFinish();
            if (handleProtocol(p, true)) {
                if (p.getError() == 0) {
                    // At this point the field still holds the protocol that was sent. Null feeds
                    // means refresh sent it, so old rows are dropped before the new page is added.
                    // After loadMore the prior page's feeds remain, so rows are appended instead.
                    if (listProtocol.getFeeds() == null) {
                        dynamicList.clear();
                    }
                    // Keeping the response means the next loadMore sends it back as the request
                    // protocol and checks its isLastPaged.
                    listProtocol = p;
                    if (p.getFeeds() != null) {
                        dynamicList.addAll(p.getFeeds());
                    }
                    view.updateList(dynamicList.isEmpty(),-1);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        }
    };

    public DynamicListPresenter(DynamicView view) {
        this.view = view;
        listProtocol = new DynamicListP();
        model = ApiFactory.getUserApi();
    }

    public void refresh() {
        // Null feeds tells feedCallback to clear the list when this response arrives.
        listProtocol.setFeeds(null);
        listProtocol.setUserId(userId);
        view.showProgress();
        model.loadDynamicsByType("all_dynamic", listProtocol, feedCallback);
    }

    public void loadMore() {
        // On the last page no request is sent; only the loading indicator is stopped.
        if (listProtocol.isLastPaged()) {
            view.requestDataFinish();
        } else {
            listProtocol.setUserId(userId);
            model.loadDynamicsByType("all_dynamic", listProtocol, feedCallback);
        }
    }

    public void mergeLocalState() {
        for (Dynamic dynamic : dynamicList) {
            // Local records are keyed by the current user's id and the dynamic id. For example,
            // user 12 and dynamic "88" give "12_88".
            String dynamicKey = getUser2().getId() + "_" + dynamic.getId();
            Dynamic localDynamic = getDataStore().getDynamicById(dynamicKey);
            // Only dynamics with a local record change. Like state, like and comment counts, and
            // the ring flag are copied from the local copy.
            if (localDynamic != null) {
                dynamic.setIs_like(localDynamic.isIs_like());
                dynamic.setLike_num(localDynamic.getLike_num());
                dynamic.setComment_num(localDynamic.getComment_num());
                dynamic.setIs_ringed(localDynamic.isIs_ringed());
            }
        }
    }

    public DynamicListP getProtocol() {
        return listProtocol;
    }

    public void ringDynamic(final int position) {
        final Dynamic dynamic = getDynamic(position);
        if(dynamic == null)return;
        final User user = dynamic.getUser();
        if(user == null)return;
        updateDynamicState(dynamic);
        model.ring("feed", user.getId(), dynamic.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring ring) {
                // The server's message is toasted on both success and error. On success the author
                // is marked ringed and the view is told which row changed.
                if (handleProtocol(ring, true)) {
                    if (ring.getError_code() == 0) {
                        user.setIs_ringed(true);
                        view.setRinged(true, position);
                    }
                    view.showToast(ring.getError_reason());
                }
            }
        });
    }

    public void likeDynamic(final int position) {
        final Dynamic dynamic = getDynamic(position);
        if(dynamic == null)return;
        String dynamicId = dynamic.getId();
        sendLike(position, dynamicId);
    }

    public void showComments(final int position) {
        final Dynamic dynamic = getDynamic(position);
        if(dynamic == null)return;
        view.showComments(dynamic);
    }

    public void sendLike(final int position, String dynamicId) {
        final Dynamic dynamic = getDynamic(position);
        updateDynamicState(dynamic);
        model.likeDynamic(dynamicId, "from_dynamic", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (handleProtocol(like, false)) {
                    if (like.getError_code() == 0) {
                        // The like flag is always set to true here, with the count taken from the
                        // response.
                        onLikeSuccess(true, like, position);
                    } else {
                        view.showToast(like.getError_reason());
                    }
                }
            }
        });
    }


    public Dynamic getDynamic(int index) {
        // Out-of-range positions such as -1 or size() give null, which most callers treat as a
        // no-op.
        if (index >= dynamicList.size() || index < 0)
            return null;
        return dynamicList.get(index);
    }

    /**
     * The row removed on success is the item whose id matches dynamicId at response time, so
     * list changes meanwhile do not shift which item is removed.
     */
    public void deleteDynamic(final String dynamicId, final int position) {
        model.deleteFeed(dynamicId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                if (handleProtocol(protocol, true)) {
                    if (protocol.getError_code() == 0) {
                        view.showToast(protocol.getError_reason());
                        for (int i = 0; i < getDynamicItems().size(); i++) {
                            if (dynamicId.equals(getDynamicItems().get(i).getId())) {
                                // Only the first item with a matching id is removed.
                                getDynamicItems().remove(i);
                                break;
                            }
                        }
                        view.updateList(false,-1);
                    } else {
                        view.showToast(protocol.getError_reason());
                    }
                }
            }
        });
    }

    public void openDynamic(final int position) {
        Dynamic dynamic = getDynamic(position);
        if(dynamic == null){
            return;
        }
        view.openDynamic(dynamic);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void onLikeSuccess(final boolean like, Like result, final int position) {
        // The item is looked up again when the response arrives. If the list has shrunk past this
        // position, the result is ignored.
        Dynamic dynamic = getDynamic(position);
        if(dynamic == null) return;
        // The count comes from the server rather than being incremented locally.
        dynamic.setLike_num(result.getLike_num());
        dynamic.setIs_like(like);
        view.setLiked(true, position);
    }

    public List<Dynamic> getDynamics() {
        // Returns the live list, not a copy, so changes made by callers affect the presenter's
        // data.
        return dynamicList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<Dynamic> getDynamicItems() {
        // Returns the same live list as getDynamics.
        return dynamicList;
    }

    public void followUser(final User user) {
        model.follow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if(handleProtocol(baseProtocol,true)){
                    if(baseProtocol.getError() == 0){
                        setUserFollowing(user,true);
                    }
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    public void setUserFollowing(User user, boolean isFollow) {
        // Every dynamic by the same author is updated, since one user can appear in several rows.
        for(Dynamic dynamic:getDynamicItems()){
            if(dynamic.getUser().getId() == user.getId()){
                dynamic.getUser().setFollowing(isFollow);
            }
        }
    }

    public void setUserBlacking(User user, boolean isBlack) {
        for(Dynamic dynamic:getDynamicItems()){
            if(dynamic.getUser().getId() == user.getId()){
                dynamic.getUser().setBlacking(isBlack);
            }
        }
    }

    public void unfollowUser(final User user) {
        model.unfollow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if(handleProtocol(baseProtocol,true)){
                    if(baseProtocol.getError() == 0){
                        setUserFollowing(user,false);
                    }
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    public void toggleFollow(User user) {
        if (user == null) {
            return;
        }
        // The call is chosen by the user's current flag. Flags on list items change only after the
        // server reports success.
        if (user.isFollowing()) {
            unfollowUser(user);
        } else {
            followUser(user);
        }
    }

    public void blackUser(final User user) {
        model.blockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP generalResultP) {
                if(handleProtocol(generalResultP,true)){
                    if(generalResultP.getError() == 0){
                        user.setBlacking(true);
                        setUserBlacking(user,true);
                    }
                    view.showToast(generalResultP.getError_reason());
                }
            }
        });
    }

    public void unblackUser(final User user) {
        model.unblockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP generalResultP) {
                if(handleProtocol(generalResultP,true)){
                    if(generalResultP.getError() == 0){
                        setUserBlacking(user, false);
                    }
                    view.showToast(generalResultP.getError_reason());
                }
            }
        });
    }

    public void toggleBlack(User user) {
        if (user == null) {
            return;
        }
        // The call is chosen by the current blocking flag, in the same way as toggleFollow.
        if (user.isBlacking()) {
            unblackUser(user);
        } else {
            blackUser(user);
        }
    }

    public void saveFollowState(int position,boolean follow) {
        // The form carries the id of the dynamic at this position together with the follow flag.
        UserForm userForm = new UserForm(getDynamic(position).getId(),follow);
        getDataStore().openDynamicDetail(userForm);
    }
}
