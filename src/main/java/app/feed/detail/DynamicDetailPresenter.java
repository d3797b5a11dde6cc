/*
 * Backs a feed detail screen: it loads one feed entry, pages its comments and likes through
 * UserApi, and runs follow, block, like, ring, report, comment and delete requests, passing
 * results to the listener view. The comments, likes and dynamics lists are public, and the comment
 * adapter reads them directly, so rows changed here reach the adapter without copying. Paging
 * relies on likeList and commentList holding the previous response. The refresh methods null their
 * item list so the callback clears the accumulated rows, and the load-more methods pass the stored
 * response back to the API. Each network callback shown runs handleProtocol first and stops if it
 * returns false.
 */
package app.feed.detail;

import app.api.ApiFactory;
import app.api.UserApi;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 动态详情
 */
public class DynamicDetailPresenter extends BasePresenter2 {

    /**
     * Shared API handle used by the requests here, except the two report calls, which fetch their
     * own from ApiFactory.
     */
    public UserApi model;

    public DynamicDetailListener view;
    /**
     * Read by getComment: 1 selects the comments list, and any other value selects likes.
     */
    public int tabType = 1;                // 1全部评论 2点赞列表

    /**
     * 点赞列表回调
     */
    public RequestDataCallback<DynamicListP> likeCallback = new RequestDataCallback<DynamicListP>(
            false, true, this) {

        // The view's loading state is ended before any check, so it also ends when handleProtocol
        // rejects the response.
        @Override
        public void dataCallback(DynamicListP p) {
            super.dataCallback(p);
            view.requestDataFinish();
            if (!handleProtocol(p, true)) {
                return;
            }
            if (p.isSuccess()) {
                // refreshLikes sets the stored page's list to null, so null here means this
                // response is the first page and earlier rows must go. A load-more leaves the
                // previous page in place, and the new rows are appended.
                if (likeList.getFeed_likes() == null) {// 刷新
                    likes.clear();
                }
                // The response is kept as the paging state that loadMoreLikes and refreshLikes
                // hand back to loadLikes.
                likeList = p;

                if (currentDynamic != null) {// 更新动态点赞数量
                    // The total arrives as a number and is stored as text, e.g. 12 becomes "12".
                    currentDynamic.setLike_num("" + p.getNum());
                    updateDynamicState(currentDynamic);
                }

                if (p.getFeed_likes() != null) {
                    likes.addAll(p.getFeed_likes());
                }

                view.updateEmptyView(likes.isEmpty(), -1);
            } else {
                view.showToast(p.getError_reason());
            }
        }
    };
    public RequestDataCallback<DynamicListP> commentCallback = new RequestDataCallback<DynamicListP>(
            false, true, this) {

        @Override
        public void dataCallback(DynamicListP p) {
            super.dataCallback(p);
            view.requestDataFinish();
            if (!handleProtocol(p, true)) {
                return;
            }
            if (p.isSuccess()) {
                // Same refresh test as for likes, driven by refreshComments nulling the stored
                // list.
                if (commentList.getFeed_comments() == null) {
                    // 刷新
                    comments.clear();
                }
                commentList = p;

                if (currentDynamic != null) {// 更新动态评论数量
                    currentDynamic.setComment_num("" + p.getNum());
                    updateDynamicState(currentDynamic);
                }

                if (p.getFeed_comments() != null) {
                    for (DynamicComment c : p.getFeed_comments()) {
                        // Comments posted locally through addComment are tracked in commentMap by
                        // id. When a server page holds the same id, the local copy is dropped from
                        // both the list and the map so the row is not shown twice. For example,
                        // after addComment with id 42, a page containing 42 removes the local
                        // entry, and the server's copy is appended below.
                        DynamicComment o = commentMap.get(c.getId());
                        if (o != null) {
                            comments.remove(o);
                            commentMap.remove(o.getId());
                        }
                    }
                    comments.addAll(p.getFeed_comments());
                }
                view.updateEmptyView(comments.isEmpty(), -1);
            } else {
                view.showToast(p.getError_reason());
            }
        }
    };

    /**
     * Holds the loaded feed entry. Only loadDynamic adds to it, after clearing it, so it has at
     * most one item, and positions passed to the *At methods index into it.
     */
    public List<Dynamic> dynamics = new ArrayList<Dynamic>();
    public List<DynamicComment> comments = new ArrayList<DynamicComment>();
    public List<DynamicComment> likes = new ArrayList<DynamicComment>();

    public String feedId;
    /**
     * Only comments added through addComment are entered here, keyed by comment id.
     */
    public LinkedHashMap<Integer, DynamicComment> commentMap = new LinkedHashMap<Integer, DynamicComment>();
    /**
     * Both start as empty responses, and each successful page replaces them.
     */
    public DynamicListP likeList = new DynamicListP();
    public DynamicListP commentList = new DynamicListP();
    public Dynamic currentDynamic;

    public DynamicDetailPresenter(DynamicDetailListener view) {
        this.view = view;
        model = ApiFactory.getUserApi();
    }

    public void setDynamic(Dynamic d) {
        currentDynamic = d;
    }

    public Dynamic getDynamic() {
        return currentDynamic;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * Replaces dynamics with the fetched entry and makes it currentDynamic before the view is told
     * to show it.
     */
    public void loadDynamic() {
        model.getDynamicDetail(feedId, new RequestDataCallback<Dynamic>() {

            @Override
            public void dataCallback(Dynamic p) {
                view.requestDataFinish();
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    dynamics.clear();
                    dynamics.add(p);
                    currentDynamic = p;

                    updateDynamicState(currentDynamic);

                    view.showDynamicDetail(currentDynamic);
                    view.updateEmptyView(dynamics.isEmpty(), -1);
                } else {
                    view.showToast(p.getError_reason());
                }
            }

        });
    }

    public void restoreDynamicState() {
        // 刷新动态的赞、评论等相关状态
        if (currentDynamic == null || TextUtils.isEmpty(currentDynamic.getId())) {
            return;
        }
        // The snapshot key joins the id from getUser2() and the feed id, e.g. 7 and "abc" give
        // "7_abc". If a snapshot exists, its like flag, like count, comment count and ring flag
        // overwrite currentDynamic's.
        String key = getUser2().getId() + "_" + currentDynamic.getId();
        Dynamic dynamicState = getDataStore().getDynamic(key);
        if (dynamicState != null) {
            currentDynamic.setIs_like(dynamicState.isIs_like());
            currentDynamic.setLike_num(dynamicState.getLike_num());
            currentDynamic.setComment_num(dynamicState.getComment_num());
            currentDynamic.setIs_ringed(dynamicState.isIs_ringed());
        }
    }

    /**
     * Positions outside dynamics are ignored.
     */
    public void showDynamicAt(int position) {
        Dynamic dynamic = getDynamicAt(position);
        if (dynamic == null) {
            return;
        }
        view.showDynamic(dynamic);
    }

    /**
     * Clearing the stored list marks the next callback as a refresh, so accumulated likes are
     * cleared before the new page is added.
     */
    public void refreshLikes() {
        likeList.setFeed_likes(null);
        model.loadLikes(likeList, feedId, likeCallback);
    }

    public void refreshComments() {
        commentList.setFeed_comments(null);
        model.loadComments(commentList, feedId, commentCallback);
    }

    /**
     * When the stored page is marked last, no request is made, and only the loading state is
     * ended.
     */
    public void loadMoreLikes() {
        if (likeList.isLastPaged()) {
            view.requestDataFinish();
        } else {
            model.loadLikes(likeList, feedId, likeCallback);
        }
    }

    public void loadMoreComments() {
        if (commentList.isLastPaged()) {
            view.requestDataFinish();
        } else {
            model.loadComments(commentList, feedId, commentCallback);
        }
    }

    /**
     * Uses the parameter, not the feedId field. The server's message is shown whether or not the
     * delete succeeded. On success, the entry list is emptied before the view is notified.
     */
    public void deleteDynamic(String feedId) {
        model.deleteFeed(feedId, new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                view.showToast(p.getError_reason());
                if (p.isSuccess()) {
                    dynamics.clear();
                    view.onDynamicDeleted();
                }
            }

        });
    }

    /**
     * The comments list is not changed here. On success, the count from the response goes to
     * currentDynamic, and the view receives the position to remove.
     */
    public void deleteComment(int commentId, final int position) {
        updateDynamicState(currentDynamic);
        model.deleteComment(String.valueOf(commentId), new RequestDataCallback<DynamicComment>() {

            @Override
            public void dataCallback(DynamicComment p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                view.showToast(p.getError_reason());

                if (p.isSuccess()) {
                    if (currentDynamic != null) {// 更新动态评论数量
                        currentDynamic.setComment_num(p.getNum());
                    }
                    view.onCommentDeleted(position);
                }
            }
        });
    }

    public void likeDynamicAt(int position) {
        Dynamic dynamic = getDynamicAt(position);
        if (dynamic == null) {
            return;
        }
        likeDynamic(position, dynamic.getId());
    }

    /**
     * Chooses the request from the user's current following flag; a null user does nothing.
     */
    public void toggleFollow(User user) {
        if (user == null) {
            return;
        }
        if (user.isFollowing()) {
            unfollowUser(user);
        } else {
            followUser(user);
        }
    }

    public void followUser(final User user) {
        model.follow(user.getId(), new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol resp) {
                if (!handleProtocol(resp, true)) {
                    return;
                }
                if (resp.isSuccess()) {
                    updateFollowing(user, true);
                }
                view.showToast(resp.getError_reason());
            }

        });
    }

    /**
     * The flag is written through each matching entry's own User object, for every loaded entry
     * whose author id equals the given user's.
     */
    public void updateFollowing(User u, boolean following) {
        List<Dynamic> dynamics = getDynamics();
        for (Dynamic d : dynamics) {
            if (d.getUser().getId() == u.getId()) {
                d.getUser().setFollowing(following);
            }
        }
    }

    /**
     * Chooses unblock or block from the user's current blacking flag; a null user does nothing.
     */
    public void toggleBlacklist(User user) {
        if (user == null) {
            return;
        }
        if (user.isBlacking()) {
            unblockUser(user);
        } else {
            blockUser(user);
        }
    }

    public void unfollowUser(final User user) {
        model.unfollow(user.getId(), new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    updateFollowing(user, false);
                }
                view.showToast(p.getError_reason());
            }

        });
    }

    public void blockUser(final User user) {
        model.blockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP resp) {
                if (!handleProtocol(resp, true)) {
                    return;
                }
                if (resp.isSuccess()) {
                    updateBlacking(user, true);
                }
                view.showToast(resp.getError_reason());
            }

        });
    }

    public void unblockUser(final User user) {
        model.unblockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP resp) {
                if (!handleProtocol(resp, true)) {
                    return;
                }
                if (resp.isSuccess()) {
                    updateBlacking(user, false);
                }
                view.showToast(resp.getError_reason());
            }

        });
    }

    public void updateBlacking(User u, boolean blacking) {
        List<Dynamic> dynamics = getDynamics();
        for (Dynamic d : dynamics) {
            if (d.getUser().getId() == u.getId()) {
                d.getUser().setBlacking(blacking);
            }
        }
    }

    /**
     * The sender id comes from getUser2(). On success, the comment count from the response is
     * stored and the new comment is passed to the view. The server message is shown either way.
     */
    public void sendComment(String to_user_id, String pid,
                            String content) {
        updateDynamicState(currentDynamic);
        model.publishComment(feedId, String.valueOf(getUser2().getId()), to_user_id, pid, content, new RequestDataCallback<DynamicComment>() {

            @Override
            public void dataCallback(DynamicComment p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    if (currentDynamic != null) {// 更新动态评论数量
                        currentDynamic.setComment_num(p.getNum());
                    }
                    view.appendComment(p);
                }
                view.showToast(p.getError_reason());
            }

        });
    }

    public void onCommentLongClick(int position) {
        view.showCommentMenu(position);
    }

    /**
     * Reports one comment by its id and author id under the feed_comment scene. The server's
     * message is shown whatever the outcome.
     */
    public void reportComment(DynamicComment k) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("scene", "feed_comment");
        map.put("scene_id", "" + k.getId());
        map.put("user_id", "" + k.getUser_id());
        ApiFactory.getUserApi().report(map,
                new RequestDataCallback<BaseProtocol>() {

                    @Override
                    public void dataCallback(BaseProtocol p) {
                        if (!handleProtocol(p, true)) {
                            return;
                        }
                        view.showToast(p.getError_reason());
                    }

                });
    }

    /**
     * Needs currentDynamic with its user loaded, since the author id is read from it. The reported
     * id is the feedId field.
     */
    public void reportDynamic() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("scene", "feed");
        map.put("scene_id", feedId);
        map.put("user_id", "" + currentDynamic.getUser().getId());
        ApiFactory.getUserApi().report(map,
                new RequestDataCallback<BaseProtocol>() {

                    @Override
                    public void dataCallback(BaseProtocol p) {
                        if (!handleProtocol(p, true)) {
                            return;
                        }
                        view.showToast(p.getError_reason());
                    }

                });
    }

    /**
     * Needs both an entry at position and its author. On success, the ringed flag is set on both
     * the user and the entry and the view updates that position; a failure only shows the message.
     */
    public void ringDynamicAt(int position) {
        final Dynamic dynamic = getDynamicAt(position);
        if (dynamic == null) {
            return;
        }
        final User user = dynamic.getUser();
        if (user == null) {
            return;
        }
        updateDynamicState(dynamic);
        model.ring("feed", user.getId(),dynamic.getId(), new RequestDataCallback<Ring>() {

            @Override
            public void dataCallback(Ring p) {
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    user.setIs_ringed(true);
                    dynamic.setIs_ringed(true);
                    view.updateRingState(true, position);
                } else {
                    view.showToast(p.getError_reason());
                }
            }

        });
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public List<Dynamic> getDynamics() {
        return dynamics;
    }

    public List<DynamicComment> getLikes() {
        return likes;
    }

    public List<DynamicComment> getComments() {
        return comments;
    }

    /**
     * Returns null for any position outside 0 to size minus 1, and callers use that as their
     * guard.
     */
    public Dynamic getDynamicAt(int position) {
        if (position >= dynamics.size() || position < 0) {
            return null;
        }
        return dynamics.get(position);
    }

    public DynamicListP getCommentList() {
        return commentList;
    }

    public DynamicListP getLikeList() {
        return likeList;
    }

    /**
     * Returns null when position is outside the chosen list, e.g. position 3 when there are two
     * comments.
     */
    public DynamicComment getComment(int position) {// 显示评论或点赞
        DynamicComment comment = null;
        if (tabType == 1) {
            if (position < comments.size() && position >= 0) {
                comment = comments.get(position);
            }
        } else {
            if (position < likes.size() && position >= 0) {
                comment = likes.get(position);
            }
        }
        return comment;
    }

    /**
     * Unlike the other callbacks, this one passes false to handleProtocol. On success, the count
     * is written to currentDynamic and then to the entry at position. After loadDynamic, that
     * entry is the same object at position 0 unless setDynamic replaced currentDynamic.
     * updateLikeState is always given true here.
     */
    public void likeDynamic(final int position, final String feedId) {
        updateDynamicState(currentDynamic);
        model.likeDynamic(feedId, "from_dynamic", new RequestDataCallback<Like>() {

            @Override
            public void dataCallback(Like p) {
                if (!handleProtocol(p, false)) {
                    return;
                }
                if (!p.isSuccess()) {
                    view.showToast(p.getError_reason());
                    return;
                }
                // 更新动态赞数量
                currentDynamic.setLike_num(p.getLike_num());

                updateLikeState(true, p, position);
            }

        });
    }

    /* 更新动态赞状态*/
    public void updateLikeState(boolean isLike, Like like, int position) {
        // Writes the new count and like flag to the entry at position, then asks the view to
        // redraw that item and the list. Out-of-range positions change nothing.
        Dynamic dynamic = getDynamicAt(position);
        if (dynamic == null) {
            return;
        }
        dynamic.setLike_num(like.getLike_num());
        dynamic.setIs_like(isLike);
        view.updateItem(true, position);
        view.refreshList();
    }

    /**
     * Registering the id lets a later comment page replace this local entry instead of duplicating
     * it.
     */
    public void addComment(DynamicComment k) {
        commentMap.put(k.getId(), k);
        comments.add(k);
    }

    public void showMessage(String text) {
        view.showMessage(text);
    }

    public void replyToComment(int position) {
        view.showReplyDialog(position);
    }

    /**
     * Exposes the listener as the BaseView the base presenter works with.
     */
    @Override
    public BaseView getView() {
        return view;
    }

}
