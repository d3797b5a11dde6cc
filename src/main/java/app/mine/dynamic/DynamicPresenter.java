/*
 * Loads the current user's feed of dynamics page by page into a list shared with the view, and
 * handles like, ring, delete and detail reload on its entries. refresh and loadMore both send
 * listRequest through feedCallback, which replaces listRequest with each response, so the next
 * loadMore sends the last response back as its request. Like and ring pass the entry to the
 * inherited updateDynamicState before their request goes out, and delete and like answers edit the
 * list in place. updateUserStatus stores selectedPosition, and reloadDynamic later uses it to swap
 * in a freshly fetched entry.
 */
package app.mine.dynamic;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.BaseRuntimeData;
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

public class DynamicPresenter extends BasePresenter2 {
    public DynamicView view;
    public UserApi api;
    public RequestDataCallback<DynamicListP> feedCallback = new RequestDataCallback<DynamicListP>(
            false, true) {
        @Override
        public void dataCallback(DynamicListP p) {
            super.dataCallback(p);
            // Called before the protocol check so the loading indicator stops on failed answers
            // too.
            view.requestDataFinish();
            if (handleProtocol(p, true) ) {
                if (p.isSuccess()) {
                    // refresh sets the outgoing request's feeds to null, so its answer clears the
                    // old entries before the new page is added; a loadMore answer usually just
                    // appends.
                    if (listRequest.getFeeds() == null) {
                        dynamics.clear();
                    }
                    listRequest = p;
                    if (p.getFeeds() != null) {
                        dynamics.addAll(p.getFeeds());
                    }
                    // -1 redraws the whole list, and the flag tells the view whether nothing is
                    // left to show.
                    view.refreshList(dynamics.isEmpty(), -1);
                } else {
                    view.showToast(p.getError_reason());
                }

            }
        }
    };
    /**
     * Serves as the request parameters and, after each answer, holds the last response.
     */
    public DynamicListP listRequest = new DynamicListP();
    //动态列表
    public List<Dynamic> dynamics = new ArrayList<>();
    /**
     * Read once in the constructor; refresh and loadMore send nothing while it is null.
     */
    public User currentUser;
    //动态详情请求参数
    public int selectedPosition = -1;

    public DynamicPresenter(DynamicView view) {
        this.view = view;
        api = ApiFactory.getUserApi();
        currentUser = BaseRuntimeData.getInstance().getUser();
    }

    public void refresh() {
        if (currentUser == null) {
            return;
        }
        // Clearing feeds marks the coming answer as a first page for feedCallback.
        listRequest.setFeeds(null);
        listRequest.setUserId(currentUser.getId());
        view.showProgress();
        api.loadDynamicsByType("", listRequest, feedCallback);
    }

    public DynamicListP getListRequest() {
        return listRequest;
    }

    public void loadMore() {
        // On the last page, or without a logged-in user, the view's loading indicator is stopped
        // without a request.
        if (listRequest.isLastPaged() || currentUser == null) {
            view.requestDataFinish();
        } else {
            // Set again because listRequest is now the previous response object, not the one
            // refresh filled in.
            listRequest.setUserId(currentUser.getId());
            api.loadDynamicsByType("", listRequest, feedCallback);
        }
    }


    /**
     * 用缓存中的动态状态更新列表
     */
    public void restoreLikeStates() {
        // Each entry is looked up in the data store under "<userId>_<dynamicId>", with the id from
        // the inherited getUser2 rather than currentUser; for example, user 7 and dynamic 42 give
        // "7_42". Entries with no cached copy stay as they are, and the view is not notified here.
        for (Dynamic dynamic : dynamics) {
            String id = getUser2().getId() + "_" + dynamic.getId();
            Dynamic match = getDataStore().getDynamicById(id);
            if (match != null) {
                dynamic.setIs_like(match.isIs_like());
                dynamic.setLike_num(match.getLike_num());
                dynamic.setComment_num(match.getComment_num());
                dynamic.setIs_ringed(match.isIs_ringed());
            }
        }
    }

    /**
     * 返回动态列表
     */
    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public Dynamic getDynamic(int position) {
        // Returns null outside 0..size-1; with 3 entries, both 3 and -1 give null.
        if (position >= dynamics.size() || position < 0) {
            return null;
        }
        return dynamics.get(position);
    }

    /**
     * 喜欢，不喜欢
     */
    public void updateUserStatus(int currentPosition, boolean isLike) {
        // Remembered so that a later reloadDynamic fetches this entry again.
        selectedPosition = currentPosition;
        Dynamic dynamic = getDynamic(currentPosition);
        // The position must be in range, as the entry's id is read directly.
        UserForm form = new UserForm(dynamic.getId(), isLike);
        getDataStore().openDynamicDetail(form);
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(final String dynamicId, final int position) {
        api.deleteFeed(dynamicId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (handleProtocol(baseProtocol, true) ) {
                    // An error code of 0 counts as success; the server's reason text is shown
                    // either way.
                    if (baseProtocol.getError_code() == 0) {
                        view.showToast(baseProtocol.getError_reason());
                        // The position may be stale after a refresh, so the entry is found by its id
                        // and the list still redraws.
                        for (int i = 0; i < getDynamics().size(); i++) {
                            if (dynamicId.equals(getDynamics().get(i).getId())) {
                                getDynamics().remove(i);
                                break;
                            }
                        }
                        view.refreshList(false, -1);
                    } else {
                        view.showToast(baseProtocol.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void onLikeClicked(int position) {
        // Out-of-range positions are ignored before any request is made.
        Dynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        likeDynamic(position, dynamic.getId());
    }

    /**
     * 点赞
     */
    public void likeDynamic(final int position, String dynamicId) {
        Dynamic selectedDynamic = getDynamic(position);
        // Runs before the request, whatever the answer turns out to be.
        updateDynamicState(selectedDynamic);

        ApiFactory.getUserApi().likeDynamic(dynamicId, "from_dynamic",
                new RequestDataCallback<Like>() {
                    @Override
                    public void dataCallback(Like protocol) {
                        if (handleProtocol(protocol, false) ) {
                            if (protocol.isSuccess()) {
                                // Only a successful answer reaches onLikeResult, and always with
                                // isLike true.
                                onLikeResult(true, protocol, position);
                            } else {
                                view.showToast(protocol.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * 点赞或取消赞之后
     */
    public void onLikeResult(boolean isLike, Like like, int position) {
        // Looked up again by position because the list may have changed while the request was
        // pending; a position that no longer exists is ignored.
        Dynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        // The server's count replaces the local one rather than being incremented.
        dynamic.setLike_num(like.getLike_num());
        dynamic.setIs_like(isLike);
        // Redraws only this row.
        view.notifyItemChanged(true, position);
    }

    /**
     * 操作动态
     */
    public void onRingClicked(int position) {
        Dynamic dynamic = getDynamic(position);
        // Entries without an author are skipped, since the ring targets the author's user id.
        if (dynamic == null || dynamic.getUser() == null) {
            return;
        }
        final User user = dynamic.getUser();
        updateDynamicState(dynamic);
        api.ring("feed", user.getId(), null, new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring ring) {
                if (handleProtocol(ring, true) ) {
                    if (ring.isSuccess()) {
                        view.showToast(ring.getError_reason());
                    } else {
                        view.showToast(ring.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 刷新动态
     */
    public void reloadDynamic() {
        // Nothing is selected, or the stored index no longer fits the list.
        if (selectedPosition < 0 || selectedPosition >= dynamics.size()) {
            return;
        }
        api.getDynamicDetail(dynamics.get(selectedPosition).getId(),
                new RequestDataCallback<Dynamic>() {
                    @Override
                    public void dataCallback(Dynamic protocol) {
                        if (handleProtocol(protocol, true) ) {
                            if (protocol.isSuccess()) {
                                // Checked again because the list can shrink while the detail
                                // request is pending.
                                if (dynamics.size() > 0 && selectedPosition < dynamics.size()) {
                                    // The fetched Dynamic itself replaces the entry, and then only
                                    // that position is redrawn.
                                    dynamics.set(selectedPosition, protocol);
                                    view.refreshList(dynamics.isEmpty(), selectedPosition);
                                }
                                // Cleared only on success, so after a failure the same position
                                // can be reloaded again.
                                selectedPosition = -1;
                            } else {
                                view.showToast(protocol.getError_reason());
                            }
                        }
                    }
                });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
