/*
 * Presenter for a paged feed of dynamics. It fetches pages through the user API, or through the
 * dynamic API when channelId is set, appends their items to feedItems and reports list state and
 * tabs to the view. feedPage holds the last accepted page and is passed back into each request, so
 * it is shared by refresh, loadMore and both page handlers. The like, ring, follow and block
 * actions call the repository, then patch the matching items in feedItems and notify the view.
 */
package app.dynamic;

import app.api.ApiFactory;
import app.api.UserApi;

import android.text.TextUtils;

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

import app.base.BasePresenter2;
import app.mvp.BaseView;

public class DynamicPresenter extends BasePresenter2 {
    public UserApi repository;
    public String channelId = "";
    /**
     * Shared by refresh and loadMore. A null feed list on feedPage marks a fresh load: the items
     * are cleared and the view gets error state -2, while appended pages get -1. It is declared
     * before feedPage but reads it only when a response arrives, after construction.
     */
    public RequestDataCallback<DynamicListP> feedCallback = new RequestDataCallback<DynamicListP>(false, false, this) {
        @Override
        public void dataCallback(DynamicListP dynamicListP) {
            // Runs first, so the view stops its loading indicator even when the response is
            // rejected or is a page already shown.
            view.requestDataFinish();
            if (handleProtocol(dynamicListP, true)) {
                if (dynamicListP.getError() == 0) {
                    int error_state = -1;
                    if (getFeedPage().getFeeds() == null) {
                        getItems().clear();
                        error_state = -2;
                    }
                    // Skip a page that has already been loaded.
                    if (getFeedPage().getFeeds() != null && getFeedPage().getCurrent_page() == dynamicListP.getCurrent_page()) {
                        return;
                    }
                    feedPage = dynamicListP;
                    if (dynamicListP.getFeeds() != null) {
                        getItems().addAll(dynamicListP.getFeeds());
                    }
                    view.showTabs(dynamicListP.getTabs());
                    view.updateListState(getItems().isEmpty(), error_state);
                } else {
                    view.showToast(dynamicListP.getError_reason());
                }
            }
        }
    };
    public DynamicListP feedPage = new DynamicListP();
    public List<Dynamic> feedItems = new ArrayList<>();
    public DynamicView view;

    public DynamicPresenter(DynamicView view) {
        this.view = view;
        repository = ApiFactory.getUserApi();
        ApiFactory.init();
    }


    public DynamicListP getFeedPage() {
        return feedPage;
    }


    public List<Dynamic> getItems() {
        return feedItems;
    }


    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Nulling the feeds makes the next response clear the list rather than append to it.
     * expired_at reaches only the default API; a channel request sends channelId instead.
     */
    public void refresh(String expired_at) {
        feedPage.setFeeds(null);
        if (TextUtils.isEmpty(channelId)) {
            repository.loadDynamicsByType(expired_at, feedPage, feedCallback);
        } else {
            ApiFactory.getDynamicApi().loadDynamicsByType(channelId, feedPage, feedCallback);
        }
    }

    /**
     * Overwrites like, comment and ring state on each loaded item with its cached copy, if any.
     * Example: user id 7 and dynamic id 42 give the key "7_42". Items with no cached entry keep
     * their server values.
     */
    public void syncLocalState() {
        for (Dynamic item : feedItems) {
            // Cached state is keyed by the current user's id and the dynamic's id.
            String userId = getCurrentUser().getId() + "_" + item.getId();
            Dynamic localState = getDataStore().getDynamic(userId);
            if (localState != null) {
                item.setIs_like(localState.isIs_like());
                item.setLike_num(localState.getLike_num());
                item.setComment_num(localState.getComment_num());
                item.setIs_ringed(localState.isIs_ringed());
            }
        }
    }

    /**
     * Once feedPage reports its last page no request is sent, and the view is only told loading
     * finished. This check relies on feedPage already holding a page.
     */
    public void loadMore(String expired_at) {
        if (feedPage.isLastPaged()) {
            view.requestDataFinish();
        } else {
            if (TextUtils.isEmpty(channelId)) {
                repository.loadDynamicsByType(expired_at, feedPage, feedCallback);
            } else {
                ApiFactory.getDynamicApi().loadDynamicsByType(channelId, feedPage, feedCallback);
            }
        }
    }

    /**
     * Takes an already fetched page rather than a callback response. Unlike the callback it skips
     * the repeated-page check, ignores a null page and always reports error state -2.
     */
    public void onPageLoaded(DynamicListP dynamicList) {
        if (dynamicList == null) return;
        setExpiredAt(dynamicList.getExpired_at());
        if (feedPage.getFeeds() == null) {
            feedItems.clear();
        }
        feedPage = dynamicList;
        if (dynamicList.getFeeds() != null) {
            feedItems.addAll(dynamicList.getFeeds());
        }
        view.updateListState(feedItems.isEmpty(), -2);
    }


    /**
     * Returns null for any position outside the list, e.g. 3 or -1 when there are three items.
     * Callers use this null as their bounds check.
     */
    public Dynamic getItem(int position) {
        return position >= feedItems.size() || position < 0 ? null : feedItems.get(position);
    }

    public void openDynamic(int position) {
        Dynamic tag = getItem(position);
        if (tag == null) {
            return;
        }
        view.showDynamicDetail(tag);
    }

    /**
     * Copies the server's like count onto the item, then asks the view to redraw that position.
     */
    public void onLikeResult(boolean isCancel, Like likesP, int position) {
        Dynamic friendDynamic = getItem(position);
        if (friendDynamic == null) {
            return;
        }
        friendDynamic.setLike_num(likesP.getLike_num());
        friendDynamic.setIs_like(isCancel);
        view.updateLikeState(true, position);
    }

    public void likeDynamic(int position, String id) {
        Dynamic friendDynamic = getItem(position);
        updateDynamicState(friendDynamic);
        repository.likeDynamic(id, "from_dynamic", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like data) {
                if (handleProtocol(data, false)) {
                    if (data.getError_code() == 0) {
                        onLikeResult(true, data, position);
                    } else {
                        view.showToast(data.getError_reason());
                    }
                }
            }
        });
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Builds the form from the item's id and the block flag and hands it to the data store;
     * nothing happens for an invalid position.
     */
    public void submitUserForm(int position, boolean isBlock) {
        if (getItem(position) == null) {
            return;
        }
        UserForm form = new UserForm(getItem(position).getId(), isBlock);
        getDataStore().openDynamicDetail(form);
    }

    /**
     * Needs both the item and its author. On success the author and the item are both marked as
     * ringed, so every view of either object agrees.
     */
    public void ringDynamic(int position) {
        Dynamic dynamic = getItem(position);
        if (dynamic == null) {
            return;
        }
        User user = dynamic.getUser();
        if (user == null) {
            return;
        }
        repository.ring("feed", user.getId(), dynamic.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring ringP) {
                if (handleProtocol(ringP, true)) {
                    if (ringP.isSuccess()) {
                        user.setIs_ringed(true);
                        dynamic.setIs_ringed(true);
                        view.updateRingState(true, position);
                    } else {
                        view.showToast(ringP.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * The server's reason text is shown whether or not the block succeeded, as long as
     * handleProtocol accepts the response.
     */
    public void blockUser(User user) {
        repository.blockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP data) {
                if (handleProtocol(data, true)) {
                    if (data.getError() == 0) {
                        user.setBlacking(true);
                        setUserBlacking(user, true);
                    }
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    /**
     * One author can have several items in the feed, so each of their items is updated, not just
     * the one that was tapped.
     */
    public void setUserBlacking(User user, boolean isBlock) {
        for (Dynamic item : getItems()) {
            if (item.getUser() != null && item.getUser().getId() == user.getId()) {
                item.getUser().setBlacking(isBlock);
            }
        }
    }


    public void unblockUser(User user) {
        repository.unblockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP data) {
                if (handleProtocol(data, true)) {
                    if (data.getError() == 0) {
                        user.setBlacking(false);
                        setUserBlacking(user, false);
                    }
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    public void onLikeClicked(int position) {
        Dynamic item = getItem(position);
        if (item == null) {
            return;
        }
        likeDynamic(position, item.getId());
    }

    public void showComments(int position) {
        Dynamic item = getItem(position);
        if (item == null) {
            return;
        }

        view.showDynamicMenu(item);
    }

    /**
     * Toggles on the user's current follow flag: a followed user is unfollowed, any other user is
     * followed.
     */
    public void onFollowClicked(User currentUser) {
        if (currentUser == null) {
            return;
        }
        if (currentUser.isFollowing()) {
            unfollowUser(currentUser);
        } else {
            followUser(currentUser);
        }

    }

    /**
     * Toggles the same way on the blacking flag.
     */
    public void onBlockClicked(User currentUser) {
        if (currentUser == null) {
            return;
        }
        if (currentUser.isBlacking()) {
            unblockUser(currentUser);
        } else {
            blockUser(currentUser);
        }
    }

    public void followUser(User currentUser) {
        repository.follow(currentUser.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol data) {
                if (handleProtocol(data, true)) {
                    if (data.getError() == 0) {
                        updateFollowState(currentUser, true);
                    }
                    view.showToast(data.getError_reason());
                }
            }
        });
    }


    public void unfollowUser(User currentUser) {
        repository.unfollow(currentUser.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol data) {
                if (handleProtocol(data, true)) {
                    if (data.getError() == 0) {
                        updateFollowState(currentUser, false);
                    }
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    /**
     * Changes only items whose author id matches; items with no user are skipped.
     */
    public void updateFollowState(User currentUser, boolean isFollowing) {
        for (Dynamic item : getItems()) {
            if (item.getUser() != null && item.getUser().getId() == currentUser.getId()) {
                item.getUser().setFollowing(isFollowing);
            }
        }
    }
}
