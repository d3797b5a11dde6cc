/*
 * Loads a topic's feed list page by page and keeps the loaded feeds in one list that the view
 * reads by position. feedsList holds the last received page and is passed back to loadTopicSquare
 * as the paging state. refresh clears its feeds so that the shared callback treats the next
 * response as a first page, clears the list and shows the topic. Like, ring, delete, block and
 * follow requests each change the Dynamic or User objects in that list in place once the server
 * reports success, then notify the view or show the server's message.
 */
package app.topic.square;

import app.api.UserApi;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.TopicSquareDetailP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.FeedsListP;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

public class TopicSquarePresenter extends BasePresenter2 {
    private TopicSquareView view;
    private UserApi api;
    private FeedsListP feedsList;
    private List<Dynamic> dynamics;

    // Appends a loaded feed page; on the first page the list is reset and the topic is shown.
    RequestDataCallback feedsCallback = new RequestDataCallback<TopicSquareDetailP>(this) {
        @Override
        public void dataCallback(TopicSquareDetailP p) {
            super.dataCallback(p);
            if (!handleProtocol(p, false)) {
                return;
            }
            if (p.getFeed_list() == null) {
                return;
            }
            if (feedsList.getFeeds() == null) {
                dynamics.clear();
                if (p.getTalk() != null) {
                    view.showTopicInfo(p.getTalk());
                }
            }
            if (feedsList.getFeeds() != null && feedsList.getCurrent_page() == p.getFeed_list().getCurrent_page()) {
                return;
            }

            // The response object replaces feedsList, so getCurrentFeeds and the next loadMore see
            // the new page state, not the instance made in the constructor.
            feedsList = p.getFeed_list();
            if (feedsList.getFeeds() != null) {
                dynamics.addAll(feedsList.getFeeds());
            }
            view.setHasMore(dynamics.isEmpty(), -1);
        }
    };

    public TopicSquarePresenter(TopicSquareView view) {
        this.view = view;
        feedsList = new FeedsListP();
        dynamics = new ArrayList<>();
        api = ApiFactory.getUserApi();
    }

    public FeedsListP getCurrentFeeds() {
        return feedsList;
    }

    /**
     * Every loaded feed whose user has the same id is updated, because one user can appear in many
     * feeds. Each feed is expected to carry a user.
     */
    public void setUserBlacking(User user, boolean blacking) {
        for (Dynamic dynamic : getDynamicList()) {
            if (dynamic.getUser().getId() == user.getId()) {
                dynamic.getUser().setBlacking(blacking);
            }
        }
    }

    public void shareDynamic(int pos) {
        Dynamic dynamic = getDynamic(pos);
        if (dynamic == null) {
            return;
        }
        view.shareDynamic(dynamic);
    }

    public void refreshView() {
        view.onRefresh();
    }

    /**
     * Nothing is sent when the position is outside the loaded list or the feed has no user. On
     * success, both the user and the feed are marked as ringed before the view is told about the
     * position.
     */
    public void ringDynamic(final int position) {
        final Dynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        final User user = dynamic.getUser();
        if (user == null) {
            return;
        }
        updateDynamicState(dynamic);
        api.ring("feed", user.getId(), dynamic.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring ring) {
                if (!handleProtocol(ring, true)) {
                    return;
                }
                if (ring.isSuccess()) {
                    user.setIs_ringed(true);
                    dynamic.setIs_ringed(true);
                    view.setRinged(true, position);
                } else {
                    view.showToast(ring.getError_reason());
                }
            }
        });
    }

    /**
     * When the last page is already held, the view is told the request is finished and no request
     * is sent.
     */
    public void loadMore(int uid) {
        if (feedsList.isLastPaged()) {
            view.requestDataFinish();
        } else {
            api.loadTopicSquare(uid, feedsList, feedsCallback);
        }
    }

    public void likeItem(int pos) {
        Dynamic dynamic = getDynamic(pos);
        if (dynamic == null) {
            return;
        }
        likeDynamic(pos, dynamic.getId());
    }

    public void likeDynamic(final int position, String dyId) {
        updateDynamicState(getDynamic(position));
        api.likeDynamic(dyId, "from_dynamic", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like like) {
                if (!handleProtocol(like, false)) {
                    return;
                }
                if (like.getError_code() == 0) {
                    applyLike(true, like, position);
                } else {
                    view.showToast(like.getError_reason());
                }
            }
        });
    }

    /**
     * The like count is taken from the server's response rather than incremented locally. The
     * position is checked again because the list may have changed while the request was pending.
     */
    public void applyLike(boolean like, Like like1, int position) {
        Dynamic dynamic = getDynamic(position);
        if (dynamic == null) {
            return;
        }
        dynamic.setLike_num(like1.getLike_num());
        dynamic.setIs_like(like);
        view.notifyItemChanged(true, position);
    }

    public void reportUser(String dynamicId, String userId) {
        UserForm userForm = new UserForm();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("scene", "feed");
        hashMap.put("scene_id", dynamicId);
        hashMap.put("user_id", userId);
        // The user id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before the report opens.
        userForm.setUserid(Integer.parseInt(userId));
        userForm.setForm(hashMap);
        getDataStore().openReport(userForm);
    }

    public void refresh(int uid) {
        // Setting the feeds to null marks the next callback as a first page, which clears the
        // accumulated list and shows the topic again.
        feedsList.setFeeds(null);
        api.loadTopicSquare(uid, feedsList, feedsCallback);
    }

    public Dynamic getDynamic(int pos) {
        // This returns null for any position outside 0 to size-1, so callers check the result
        // rather than catching an index exception.
        if (pos >= getDynamicList().size() || pos < 0) {
            return null;
        }
        return getDynamicList().get(pos);
    }

    public void deleteDynamic(final String dyId, final int position) {
        api.deleteFeed(dyId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.getError_code() == 0) {
                    view.showToast(p.getError_reason());
                    // The stored position may be stale after earlier removals. An out-of-range
                    // index falls back to removing the feed by its id before the view is refreshed.
                    try {
                        getDynamicList().remove(position);
                    } catch (Exception e) {
                        for (int i = 0; i < getDynamicList().size(); i++) {
                            if (dyId.equals(getDynamicList().get(i).getId())) {
                                getDynamicList().remove(i);
                                break;
                            }
                        }
                    }
                    // This runs whichever removal path was taken, so the view redraws after the
                    // list changes.
                    view.setHasMore(false, -1);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * On success, the given user object and every loaded feed by that user are marked as blocked.
     * The server's message is shown whether or not the call succeeded.
     */
    public void blockUser(final User blockUser) {
        api.blockUser(blockUser.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.getError() == 0) {
                    blockUser.setBlacking(true);
                    setUserBlacking(blockUser, true);
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    public void unblockUser(final User blockUser) {
        api.unblockUser(blockUser.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.getError() == 0) {
                    blockUser.setBlacking(false);
                    setUserBlacking(blockUser, false);
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    /**
     * The request is chosen by the user's current flag. A blocked user is unblocked, and any other
     * user is blocked.
     */
    public void toggleBlock(final User blockUser) {
        if (blockUser == null) {
            return;
        }
        if (blockUser.isBlacking()) {
            unblockUser(blockUser);
        } else {
            blockUser(blockUser);
        }
    }

    /**
     * The request is chosen by the user's current following flag, and a null user is ignored.
     */
    public void toggleFollow(final User newFollowing) {
        if (newFollowing == null) {
            return;
        }
        if (newFollowing.isFollowing()) {
            unfollowUser(newFollowing);
        } else {
            followUser(newFollowing);
        }
    }

    public void unfollowUser(final User newFollowing) {
        api.unfollow(newFollowing.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    updateFollowing(newFollowing, false);
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    public void followUser(final User newFollowing) {
        api.follow(newFollowing.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    updateFollowing(newFollowing, true);
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    public void submitUserState(int forumId, boolean state) {
        // forumId is used as a position in the loaded feed list, and that feed's id is passed on
        // to the detail screen.
        UserForm userForm = new UserForm(getDynamic(forumId).getId(), state);
        getDataStore().openDynamicDetail(userForm);
    }

    /**
     * Users are matched by id, so every feed by the followed user shows the new state, not only
     * the feed that was tapped.
     */
    public void updateFollowing(User newFollowing, boolean follow) {
        for (Dynamic dynamic : getDynamicList()) {
            if (dynamic.getUser().getId() == newFollowing.getId()) {
                dynamic.getUser().setFollowing(follow);
            }
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<Dynamic> getDynamicList() {
        return dynamics;
    }

    /** The feed whose pictures are being previewed, so a like from the preview can update it. */
    public Dynamic selectedDynamic;

    public void setSelectedDynamic(Dynamic dynamic) {
        this.selectedDynamic = dynamic;
    }
}
