/*
 * Owns the feed list and the server calls behind it: paged loading, delete, like, ring, and
 * reloading one item after its detail screen was opened. Loads go through dataSource with the
 * shared feedRequest as both the request and the paging state, and each successful reply replaces
 * it. Replies that change the list call DynamicView's notify methods. Callbacks that arrive later
 * find their item again by id through indexOfDynamic, because positions may have moved in the
 * meantime.
 */
package com.app.dynamic;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.BaseRuntimeData;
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

public class DynamicListPresenter extends BasePresenter2 {
    public DynamicView view;
    public UserApi dataSource;
    public User currentUser;
    /**
     * Position whose detail screen was opened through setVisibility; -1 when none. It is cleared
     * after a successful refreshSelected reply.
     */
    public int selectedPosition = -1;
    /**
     * Holds paging state between requests. Each successful reply replaces it, so loadMore sends
     * the last reply back as the next request.
     */
    public DynamicListP feedRequest = new DynamicListP();
    public List<Dynamic> dynamics = new ArrayList<>();
    public RequestDataCallback<DynamicListP> feedCallback = new RequestDataCallback<DynamicListP>(false, true) {
        @Override
        public void dataCallback(DynamicListP data) {
            super.dataCallback(data);
            view.requestDataFinish();
            if (handleProtocol(data, true)) {
                if (data.isSuccess()) {
                    // A null feeds list on the request marks a fresh load, because loadFeeds
                    // clears it, so old items are dropped first. When paging, the request still
                    // holds the previous reply's feeds, so new items are appended.
                    if (getFeedRequest().getFeeds() == null) {
                        getDynamics().clear();
                    }
                    feedRequest = data;
                    if (data.getFeeds() != null) {
                        getDynamics().addAll(data.getFeeds());
                    }

                    // -1 means the whole list changed. The flag tells the view whether the list is
                    // now empty.
                    view.notifyListChanged(getDynamics().isEmpty(), -1);
                } else {
                    view.showToast(data.getError_reason());
                }
            }
        }
    };

    public DynamicListPresenter(DynamicView view) {
        this.view = view;
        this.dataSource = ApiFactory.getUserApi();
        currentUser = BaseRuntimeData.getInstance().getUser();
    }

    /**
     * Does nothing without a logged-in user.
     */
    public void loadFeeds() {
        if (currentUser == null) {
            return;
        }
        // Clearing the feeds makes the reply handler replace the list instead of appending to it.
        feedRequest.setFeeds(null);
        feedRequest.setUserId(currentUser.getId());
        getView().showProgress();

        dataSource.loadDynamicsByType("", feedRequest, feedCallback);
    }

    public void loadMore() {
        // If the last reply marked the last page, only the loading state is ended and no request
        // is sent.
        if (feedRequest.isLastPaged()) {
            getView().requestDataFinish();
        } else {
            feedRequest.setUserId(currentUser.getId());
            dataSource.loadDynamicsByType("", feedRequest, feedCallback);
        }
    }

    /**
     * The item is found by id when the reply comes, as the list may have shifted meanwhile; if it
     * is gone, remove fails and the exception is swallowed so the list still refreshes.
     */
    public void deleteDynamic(String dynamicId, int position) {
        dataSource.deleteDynamic(dynamicId, new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP result) {
                if (handleProtocol(result, true)) {
                    // Error code 0 counts as success. The server's message is shown in both
                    // branches.
                    if (result.getError_code() == 0) {
                        view.showToast(result.getError_reason());
                        try {
                            getDynamics().remove(indexOfDynamic(dynamicId));
                        } catch (Exception e) {
                        }
                        view.notifyListChanged(false, -1);
                    } else {
                        view.showToast(result.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Returns for a missing item or one without a user. The reply's message is shown whether the
     * ring succeeded or not.
     */
    public void onAccostClick(int position) {
        Dynamic dynamic = getDynamic(position);
        if (dynamic == null || dynamic.getUser() == null) {
            return;
        }
        final User user = dynamic.getUser();
        updateDynamicState(dynamic);
        dataSource.ring("feed", user.getId(), dynamic.getId(),
                new RequestDataCallback<Ring>() {

                    @Override
                    public void dataCallback(Ring result) {
                        if (handleProtocol(result, true)) {
                            if (result.isSuccess()) {
                                view.showToast(result.getError_reason());
                            } else {
                                view.showToast(result.getError_reason());
                            }
                        }

                    }

                });
    }

    public void onLikeClick(int position) {
        Dynamic dynamic = getDynamic(position);
        if (dynamic == null)
            return;

        doLike(position, dynamic.getId());
    }

    /**
     * isFromList becomes the item's like flag, so doLike's true marks the item liked, and the
     * count comes from the reply. A stale index of -1 makes getDynamic return null and ends the
     * update.
     */
    public void updateLike(boolean isFromList, Like like, int position) {
        Dynamic dynamic = getDynamic(position);
        if (dynamic == null)
            return;
        dynamic.setLike_num(like.getLike_num());
        dynamic.setIs_like(isFromList);
        view.notifyItemChanged(true, position);
    }

    /**
     * The callback looks the item up again by id, so the update lands on the clicked item even
     * if the list changed before the reply arrives.
     */
    public void doLike(int position, String dynamicId) {
        updateDynamicState(getDynamic(position));
        ApiFactory.getUserApi().likeDynamic(dynamicId,
                "from_dynamic", new RequestDataCallback<Like>() {

                    @Override
                    public void dataCallback(Like result) {
                        if (handleProtocol(result, false)) {
                            if (result.isSuccess()) {
                                updateLike(true, result, indexOfDynamic(dynamicId));
                            } else {
                                view.showToast(result.getError_reason());
                            }
                        }

                    }
                });
    }


    /**
     * Linear scan by id. A null id never matches, so it gives -1 like an absent id.
     */
    public int indexOfDynamic(String dynamicId) {
        for (int i = 0; i < dynamics.size(); i++) {
            if (dynamicId != null && dynamicId.equals(dynamics.get(i).getId()))
                return i;
        }
        return -1;
    }

    /**
     * Remembers the position so refreshSelected can later reload this item from the server.
     */
    public void setVisibility(int selectedPosition, boolean isWatch) {
        this.selectedPosition = selectedPosition;
        UserForm form = new UserForm(getDynamic(selectedPosition).getId(), isWatch);
        getDataStore().openDynamicDetail(form);
    }

    public void refreshSelected() {
        if (selectedPosition < 0 || selectedPosition >= dynamics.size())
            return;

        // The bounds check here uses the list as it is now; the reply checks again, because the
        // list may have shrunk before it arrives.
        dataSource.getDynamicDetail(dynamics.get(selectedPosition).getId(), new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic data) {
                if (handleProtocol(data, true)) {
                    if (data.isSuccess()) {
                        if (dynamics.size() > 0 && selectedPosition < dynamics.size()) {
                            try {
                                dynamics.set(selectedPosition, data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Notifies with the refreshed index rather than -1, so only that item
                            // is reported as changed.
                            view.notifyListChanged(dynamics.isEmpty(), selectedPosition);
                        }

                        // Cleared after any successful reply, so a later call does nothing until
                        // setVisibility records a new position.
                        selectedPosition = -1;
                    } else {
                        view.showToast(data.getError_reason());
                    }
                }

            }
        });

    }

    public DynamicListP getFeedRequest() {
        return feedRequest;
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    /**
     * Out-of-range positions, including -1, give null instead of throwing, and the callers in this
     * class check for that null.
     */
    public Dynamic getDynamic(int position) {
        if (position >= dynamics.size() || position < 0)
            return null;
        return dynamics.get(position);
    }

    public int getPosition() {
        return selectedPosition;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Copies the like flag, like count, comment count and ring flag from the data store's cached
     * copy of each item. The cache key is the current user id, "_" and the item id, so user 12 and
     * item 34 give "12_34". Items with no cached copy keep their values.
     */
    public void syncLikeState() {
        for (Dynamic dynamic : dynamics) {
            String tempKey = getUser2().getId() + "_" + dynamic.getId();
            Dynamic tempDynamic = getDataStore().getDynamic(tempKey);
            if (tempDynamic == null)
                continue;
            dynamic.setIs_like(tempDynamic.isIs_like());
            dynamic.setLike_num(tempDynamic.getLike_num());
            dynamic.setComment_num(tempDynamic.getComment_num());
            dynamic.setIs_ringed(tempDynamic.isIs_ringed());
        }
    }
}
