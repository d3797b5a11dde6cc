/*
 * Holds the notice list and paging state behind the notify screen and makes its network calls
 * through UserApi. refresh and loadMore both send the current listData as the request and share
 * listCallback. That callback replaces or extends comments depending on whether refresh nulled
 * listData's notices. Adapter taps arrive as positions: selectComment stores the target that
 * sendComment later replies to, and ringComment marks the comment and tells the view on success.
 */
package app.dynamic.notice;

import com.app.model.form.UserForm;
import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.Ring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotifyPresenter extends BasePresenter2 {

    public NotifyView view;
    /**
     * Set by selectComment; sendComment reads it without a null check, so a reply must follow a
     * selection.
     */
    public DynamicComment selectedComment;
    public List<DynamicComment> comments;
    /**
     * The last page response, reused as the request for the next page; refresh nulls its notices
     * to mark a fresh load.
     */
    public DynamicListP listData;
    public UserApi model;

    @Override
    public BaseView getView() {
        return view;
    }

    public NotifyPresenter(NotifyView view) {
        this.view = view;
        listData = new DynamicListP();
        comments = new ArrayList<DynamicComment>();
        model = ApiFactory.getUserApi();
    }

    public void openFeed(final String feedId) {
        // The detail screen opens only when this check on the feed succeeds; otherwise the
        // server's reason is shown as a toast.
        model.getDynamicDetail("feed_notice", feedId, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic responeDynamic) {

                if (handleProtocol(responeDynamic, true)) {
                    if (responeDynamic.isSuccess()) {
                        getDataStore().openDynamicDetail(new UserForm(feedId, false));
                    } else {
                        view.showToast(responeDynamic.getError_reason());
                    }
                }
            }
        });
    }

    public List<DynamicComment> getComments() {
        return comments;
    }

    public DynamicComment getSelectedComment() {
        return selectedComment;
    }

    public void selectComment(int position) {
        selectedComment = getComment(position);
        view.showReply();
    }

    /**
     * Any failure, including an index out of range, yields null instead of an exception, and the
     * adapter and ringComment both check for that null.
     */
    public DynamicComment getComment(int position) {
        try {
            return comments.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    //对该条评论发起千呼
    public void ringComment(final int position) {
        final DynamicComment comment = getComment(position);
        if (comment == null) {
            return;
        }
        // Ring request parameters, with the numeric ids sent in string form.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("from", "feed_comment");
        hashMap.put("feed_comment_id", comment.getId() + "");
        hashMap.put("user_id", comment.getUser_id() + "");
        model.bindRing(hashMap, new RequestDataCallback<Ring>() {

            @Override
            public void dataCallback(Ring ring) {
                if (handleProtocol(ring, true)) {
                    if (ring.isSuccess()) {
                        // Marking the cached comment keeps its rung state when the row is bound
                        // again.
                        comment.setIs_ringed(true);
                        view.setRinged(true, position);
                    } else {
                        view.showToast(ring.getError_reason());
                    }
                }
            }
        });

    }

    public DynamicListP getListData() {
        return listData;
    }

    public RequestDataCallback<DynamicListP> listCallback = new RequestDataCallback<DynamicListP>(false, true, this) {

        public void dataCallback(DynamicListP response) {

            // Progress ends before the result is checked, so it also stops on errors.
            view.requestDataFinish();
            if (handleProtocol(response, true)) {
                if (response.getError() == 0) {
                    // Notices are null only after refresh set them so, and the old rows are then
                    // dropped. For example, after two pages of 20, comments holds 40; refresh
                    // nulls the notices, and the next response's 20 rows replace them instead of
                    // making 60.
                    if (listData.getNotices() == null) {
                        comments.clear();
                    }
                    // Storing the response lets its paging fields drive the next loadMore.
                    listData = response;//赋值
                    if (response.getNotices() != null) {
                        comments.addAll(response.getNotices());
                    }
                    // Checked after merging, so a page with no new notices leaves the list
                    // non-empty if earlier pages had rows.
                    view.showEmpty(comments.isEmpty());
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        }

    };

    public void refresh() {
        listData.setNotices(null);//表明是刷新
        view.showProgress();
        model.getNotices(listData, listCallback);
    }

    public void loadMore() {
        view.showProgress();
        // On the last page no request is sent, and requestDataFinish ends the progress just shown.
        if (listData.isLastPaged()) {
            view.requestDataFinish();
        } else {
            model.getNotices(listData, listCallback);
        }
    }

    public void sendComment(String text) {
        view.showProgress();
        // Replies as the current user to selectedComment's author on its feed, with the ids sent
        // as strings.
        model.publishComment(selectedComment.getFeed_id(), getUser2().getId() + "", selectedComment.getUser_id() + "", selectedComment.getId() + "",
                text, new RequestDataCallback<DynamicComment>() {
                    public void dataCallback(DynamicComment bean) {
                        view.requestDataFinish();
                        if (handleProtocol(bean, true)) {
                            if (bean.isSuccess()) {
                                view.onCommentSent();
                            }
                            // The server's message is toasted on both success and failure.
                            view.showToast(bean.getError_reason());
                        }
                    }


                });
    }
}
