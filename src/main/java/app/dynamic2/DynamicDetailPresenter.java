/*
 * Holds the state of one dynamic's detail screen and connects the view with UserApi network calls.
 * The dynamic sits in currentDynamic and, after loadDynamic, as the only element of dynamicList.
 * Position-based actions (like, ring, share) resolve positions against that list. Comments and
 * likes are paged separately. A refresh nulls the page's item list so the shared callback clears
 * the local list, while load-more sends the last response page back as the cursor. Every network
 * callback passes the response through handleProtocol before touching state and reports results
 * through view.
 */
package app.dynamic2;

import app.api.UserApi;

import app.api.ApiFactory;

import app.chat.ui.TimeFormat;

import android.text.TextUtils;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.base.BasePresenter2;

import app.mvp.BaseView;

public class DynamicDetailPresenter extends BasePresenter2 {

    /**
     * Chooses the list that getComment reads; it is set through setTab and is separate from the
     * adapter's own tab.
     */
    public int tab = 1; //1表示评论,其他表示点赞
    /**
     * Holds comments added locally through addComment, keyed by comment id, so commentCallback can
     * drop them when the server returns the same ids.
     */
    public LinkedHashMap<Integer, DynamicComment> commentMap;
    public String dynamicId;
    public UserApi model;
    /**
     * Sent as the request cursor for comment loads and replaced by each successful response; a
     * null feed_comments marks the next response as a fresh first page.
     */
    public DynamicListP commentPage;
    public DynamicListP likePage;
    public DynamicListView view;
    /**
     * loadDynamic clears it before adding, so it holds at most the one loaded dynamic and only
     * position 0 resolves in getDynamicAt.
     */
    public List<Dynamic> dynamicList;
    public List<DynamicComment> comments;
    public List<DynamicComment> likes;
    public Dynamic currentDynamic;

    public DynamicDetailPresenter(DynamicListView view) {
        commentPage = new DynamicListP();
        likePage = new DynamicListP();
        commentMap = new LinkedHashMap<>();
        dynamicList = new ArrayList<>();
        comments = new ArrayList<>();
        likes = new ArrayList<>();
        model = ApiFactory.getUserApi();
        this.view = view;
    }

    /**
     * The branch follows the user's current flag; the flag itself changes only when the server
     * reports success, through updateBlacking.
     */
    public void toggleBlock(User user) {
        if (user == null) {
            return;
        }
        if (user.isBlacking()) {
            unblockUser(user);
        } else {
            blockUser(user);
        }
    }

    /**
     * 请求取消拉黑
     *
     * @param user 拉黑用户信息
     */
    public void unblockUser(final User user) {
        model.unblockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP listP) {
                // The toast is shown for both success and failure, using whatever error_reason the
                // server returned.
                if (handleProtocol(listP, true)) {
                    if (listP.isSuccess()) {
                        updateBlacking(user, false);
                    }
                    view.showToast(listP.getError_reason());
                }
            }
        });
    }

    /**
     * Every dynamic in the list by an author with this id gets the flag, not only the first match.
     */
    public void updateFollowing(User user, boolean following) {
        for (Dynamic dynamic : getDynamicItems()) {
            if (dynamic.getUser().getId() == user.getId()) {
                dynamic.getUser().setFollowing(following);
            }
        }
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    /**
     * Builds a report form with scene feed_comment, the comment id as scene_id and its author as
     * user_id, then hands it to the data store's report screen.
     */
    public void reportComment(DynamicComment comment) {
        HashMap<String, String> form = new HashMap<>();
        form.put("scene", "feed_comment");
        form.put("scene_id", "" + comment.getId());
        form.put("user_id", "" + comment.getUser_id());
        UserForm userForm = new UserForm();
        userForm.setUserid(comment.getUser_id());
        userForm.setForm(form);
        getDataStore().openReport(userForm);
    }

    public void refreshLikes() {
        // Nulling the list tells likeCallback to clear likes before appending, so a refresh
        // replaces the list instead of extending it.
        likePage.setFeed_likes(null);
        model.loadLikes(likePage, dynamicId, likeCallback);
    }

    public void syncCurrentDynamic() {
        // The cache key joins the current user's id and the dynamic id, e.g. user 7 and dynamic
        // "abc" give "7_abc". Like, comment and ring state from the cached copy overwrite the
        // local one.
        if (currentDynamic != null && !TextUtils.isEmpty(currentDynamic.getId())) {
            String key = getUser2().getId() + "_" + currentDynamic.getId();
            Dynamic temp = getDataStore().getDynamicById(key);
            if (temp != null) {
                currentDynamic.setIs_like(temp.isIs_like());
                currentDynamic.setLike_num(temp.getLike_num());
                currentDynamic.setComment_num(temp.getComment_num());
                currentDynamic.setIs_ringed(temp.isIs_ringed());
            }
        }
    }

    /**
     * Out-of-range positions return null instead of throwing; bindItem relies on this to skip
     * rows.
     */
    public DynamicComment getComment(int position) {
        if (tab == 1) {
            if (position >= comments.size() || position < 0) {
                return null;
            }
            return comments.get(position);
        } else {
            if (position >= likes.size() || position < 0) {
                return null;
            }
            return likes.get(position);
        }
    }

    public boolean shouldShowCommentTip() {
        // The key joins the user id with today's date string, so the tip defaults to shown once
        // per user per day until dismissCommentTip writes false under the same key.
        return SPManager.getInstance().getBoolean("dynamicCommentTip" + getUser2().getId() + TimeFormat.getTodayString(), true);
    }

    /**
     * Requires currentDynamic and its user to be set, since both are dereferenced without checks.
     */
    public void reportDynamic() {
        HashMap<String, String> form = new HashMap<>();
        form.put("scene", "feed");
        form.put("scene_id", dynamicId);
        form.put("user_id", currentDynamic.getUser().getId() + "");
        UserForm userForm = new UserForm();
        userForm.setUserid(currentDynamic.getUser().getId());
        userForm.setForm(form);
        getDataStore().openReport(userForm);
    }

    public void loadDynamic() {
        model.getDynamicDetail(dynamicId, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic newP) {
                // The loading state is ended before handleProtocol so it also ends when the
                // response is rejected.
                view.requestDataFinish();
                if (handleProtocol(newP, true)) {
                    if (newP.isSuccess()) {
                        dynamicList.clear();
                        dynamicList.add(newP);
                        currentDynamic = newP;
                        updateDynamicState(currentDynamic);
                        view.addDynamic(currentDynamic);
                        view.setFollowState(dynamicList.isEmpty(), -1);
                    } else {
                        view.showToast(newP.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * pid and to_user_id are passed through as given. On success the server's count replaces the
     * local comment_num and the returned comment is handed to the view.
     */
    public void sendComment(String to_user_id, String pid, String content) {
        updateDynamicState(currentDynamic);
        model.publishComment(dynamicId, String.valueOf(getUser2().getId()), to_user_id, pid, content, new RequestDataCallback<DynamicComment>() {
            @Override
            public void dataCallback(DynamicComment comment) {
                if (handleProtocol(comment, true)) {
                    if (comment.isSuccess()) {
                        if (currentDynamic != null) {
                            currentDynamic.setComment_num(comment.getNum());
                        }
                        view.addComment(comment);
                    }
                    view.showToast(comment.getError_reason());
                }
            }
        });
    }

    /**
     * The position indexes dynamicList, so with its single element only 0 leads to a request.
     */
    public void likeItem(int position) {
        Dynamic dynamic = getDynamicAt(position);
        if (dynamic == null) {
            return;
        }
        submitLike(position, dynamic.getId());
    }

    public Dynamic getDynamicAt(int position) {
        if (position >= dynamicList.size() || position < 0) {
            return null;
        }
        return dynamicList.get(position);
    }

    public void setDynamic(Dynamic dynamic) {
        this.currentDynamic = dynamic;
    }

    public void replyComment(int position) {
        view.onCommentReply(position);
    }

    public List<DynamicComment> getCommentItems() {
        return comments;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public DynamicListP getCommentPageData() {
        return commentPage;
    }

    public DynamicListP getLikePageData() {
        return likePage;
    }

    public void onCommentLongClick(int position) {
        view.openTopic(position);
    }

    /**
     * Recording the comment in both the list and commentMap lets a later page with the same id
     * replace this local copy instead of duplicating it.
     */
    public void addComment(DynamicComment comment) {
        commentMap.put(comment.getId(), comment);
        comments.add(comment);
    }

    public void refreshComments() {
        commentPage.setFeed_comments(null);
        model.loadComments(commentPage, dynamicId, commentCallback);
    }

    public void loadMoreComments() {
        // On the last page no request is made and only the loading state is ended.
        if (commentPage.isLastPaged()) {
            view.requestDataFinish();
        } else {
            model.loadComments(commentPage, dynamicId, commentCallback);
        }
    }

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

    public void openProfile(String userId) {
        view.openVideoUrl(userId);
    }

    public Dynamic getDynamic() {
        return currentDynamic;
    }

    public void shareDynamic(int position) {
        Dynamic dynamic = getDynamicAt(position);
        if (dynamic == null) {
            return;
        }
        view.showDynamic(dynamic);
    }

    /**
     * Writes false under the same per-user, per-day key that shouldShowCommentTip reads.
     */
    public void dismissCommentTip() {
        SPManager.getInstance().putBoolean("dynamicCommentTip" + getUser2().getId() + TimeFormat.getTodayString(), false);
    }

    public List<Dynamic> getDynamicItems() {
        return dynamicList;
    }

    /**
     * 请求关注用户
     *
     * @param user 被关注用户信息
     */
    public void followUser(final User user) {
        model.follow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol listP) {
                if (handleProtocol(listP, true)) {
                    if (listP.isSuccess()) {
                        updateFollowing(user, true);
                    }
                    view.showToast(listP.getError_reason());
                }
            }
        });
    }

    /**
     * 请求取消关注用户
     *
     * @param user 被取消关注用户信息
     */
    public void unfollowUser(final User user) {
        model.unfollow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol listP) {
                if (handleProtocol(listP, true)) {
                    if (listP.isSuccess()) {
                        updateFollowing(user, false);
                    }
                    view.showToast(listP.getError_reason());
                }
            }
        });
    }

    /**
     * 请求拉黑
     *
     * @param user 拉黑用户信息
     */
    public void blockUser(final User user) {
        model.blockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP listP) {
                if (handleProtocol(listP, true)) {
                    if (listP.isSuccess()) {
                        updateBlacking(user, true);
                    }
                    view.showToast(listP.getError_reason());
                }
            }
        });
    }

    public void updateBlacking(User user, boolean blacking) {
        for (Dynamic dynamic : getDynamicItems()) {
            if (dynamic.getUser().getId() == user.getId()) {
                dynamic.getUser().setBlacking(blacking);
            }
        }
    }

    /**
     * 删除动态
     *
     * @param dynamicId 动态id
     */
    public void deleteDynamic(String dynamicId) {
        model.deleteFeed(dynamicId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol listP) {
                if (handleProtocol(listP, true)) {
                    // The toast comes before the success check, so it shows on failure too; only
                    // on success is the list cleared and the view told to finish.
                    view.showToast(listP.getError_reason());
                    if (listP.isSuccess()) {
                        dynamicList.clear();
                        view.finishRefresh();
                    }
                }
            }
        });
    }

    public void loadMoreLikes() {
        if (likePage.isLastPaged()) {
            view.requestDataFinish();
        } else {
            model.loadLikes(likePage, dynamicId, likeCallback);
        }
    }

    /**
     * 对动态作者发起 ring 请求
     *
     * @param position 当前元素位置
     */
    public void ringUser(int position) {
        Dynamic dynamic = getDynamicAt(position);
        if (dynamic == null) {
            return;
        }
        // The ring request targets the dynamic's author; the local flags are set only after the
        // server reports success, on both the user and the dynamic.
        final User user = dynamic.getUser();
        if (user == null) {
            return;
        }
        updateDynamicState(dynamic);
        model.ring("feed", user.getId(), dynamic.getId(), new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring listP) {
                if (handleProtocol(listP, true)) {
                    if (listP.isSuccess()) {
                        user.setIs_ringed(true);
                        dynamic.setIs_ringed(true);
                        view.setRingState(true, position);
                    } else {
                        view.showToast(listP.getError_reason());
                    }
                }
            }
        });

    }

    /**
     * 提交点赞请求
     *
     * @param position 位置
     * @param id       id
     */
    public void submitLike(final int position, String id) {
        updateDynamicState(currentDynamic);
        model.likeDynamic(id, "from_dynamic", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like listP) {
                // On success the returned like count is written to currentDynamic and, through
                // updateLikeState, to the dynamic at the position.
                if (handleProtocol(listP, false)) {
                    if (listP.isSuccess()) {
                        currentDynamic.setLike_num(listP.getLike_num());
                        updateLikeState(true, listP, position);
                    } else {
                        view.showToast(listP.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 更新点赞状态
     *
     * @param isLike   是否喜欢
     * @param listP    返回类
     * @param position 位置
     */
    public void updateLikeState(boolean isLike, Like listP, int position) {
        // An out-of-range position leaves the list and the view unchanged.
        Dynamic dynamic = getDynamicAt(position);
        if (dynamic == null) {
            return;
        }
        dynamic.setLike_num(listP.getLike_num());
        dynamic.setIs_like(isLike);
        view.setLikeState(true, position);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<DynamicComment> getLikeItems() {
        return likes;
    }

    /**
     * Shared by refreshComments and loadMoreComments; the loading state is ended before the
     * protocol check, so it ends on failure too.
     */
    public RequestDataCallback<DynamicListP> commentCallback = new RequestDataCallback<DynamicListP>(false, true, this) {
        @Override
        public void dataCallback(DynamicListP listP) {
            super.dataCallback(listP);
            view.requestDataFinish();
            if (handleProtocol(listP, true)) {
                if (listP.isSuccess()) {
                    // The check must run before commentPage is replaced, because afterwards it
                    // would read the response's own list and a refresh would no longer clear.
                    if (commentPage.getFeed_comments() == null) {
                        comments.clear();
                    }
                    commentPage = listP;
                    if (currentDynamic != null) {
                        // The total comes from the response's num, so each page also refreshes the
                        // dynamic's comment count.
                        currentDynamic.setComment_num(listP.getNum() + "");
                        updateDynamicState(currentDynamic);
                    }
                    if (listP.getFeed_comments() != null) {
                        // 移除本地已添加、服务端再次返回的评论,避免重复
                        for (DynamicComment comment : listP.getFeed_comments()) {
                            DynamicComment tempComment = commentMap.get(comment.getId());
                            if (tempComment != null) {
                                // For example, a comment posted locally with id 42 is removed from
                                // the list and the map when a page returns id 42, and the server's
                                // copy is appended with the rest of the page.
                                comments.remove(tempComment);
                                commentMap.remove(tempComment.getId());
                            }
                        }
                        comments.addAll(listP.getFeed_comments());
                    }
                    // The emptiness of the merged list is passed to the view after each successful
                    // page.
                    view.setFollowState(comments.isEmpty(), -1);
                } else {
                    view.showToast(listP.getError_reason());
                }
            }
        }
    };

    public RequestDataCallback<DynamicListP> likeCallback = new RequestDataCallback<DynamicListP>(false, true, this) {
        @Override
        public void dataCallback(DynamicListP listP) {
            super.dataCallback(listP);
            view.requestDataFinish();
            if (handleProtocol(listP, true)) {
                if (listP.isSuccess()) {
                    // Like pages are appended without the duplicate removal done for comments.
                    if (likePage.getFeed_likes() == null) {
                        likes.clear();
                    }
                    likePage = listP;
                    if (currentDynamic != null) {
                        currentDynamic.setLike_num(listP.getNum() + "");
                        updateDynamicState(currentDynamic);
                    }
                    if (listP.getFeed_likes() != null) {
                        likes.addAll(listP.getFeed_likes());
                    }
                    view.setFollowState(likes.isEmpty(), -1);
                } else {
                    view.showToast(listP.getError_reason());
                }
            }
        }
    };

    /**
     * On success the server's count replaces comment_num and the view is given the position to
     * remove; the toast appears whether or not the deletion succeeded.
     */
    public void deleteComment(int commentId, int position) {
        updateDynamicState(currentDynamic);
        model.deleteComment(String.valueOf(commentId), new RequestDataCallback<DynamicComment>() {
            @Override
            public void dataCallback(DynamicComment comment) {
                if (handleProtocol(comment, true)) {
                    view.showToast(comment.getError_reason());
                    if (comment.isSuccess()) {
                        if (currentDynamic != null) {
                            currentDynamic.setComment_num(comment.getNum());
                        }
                        view.setCommentPosition(position);
                    }
                }
            }
        });
    }
}
