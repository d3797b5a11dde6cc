/*
 * Fragment that shows one paged list under a dynamic's detail page, either its comments or its
 * likes, chosen by listType. setup stores the feed id, tab and callback in DynamicDetailPresenter
 * and starts the first load. updateEmptyView toggles the empty view, ends the load-more state,
 * creates the adapter on its first call and reports the total through CommentCallback. Clicks and
 * long clicks on rows are passed to the same callback with the item from the matching list.
 * Pull-to-refresh is off, so more rows come only from end-of-list loads or new refreshes.
 */
package c.m.au.dynamicdetail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.au.dynamiclist.R;

import app.base.BasePresenter;
import app.feed.detail.CommentAdapter;
import app.feed.detail.DynamicDetailListener;
import app.feed.detail.DynamicDetailPresenter;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.views.CustomGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMDynamicDetailListAuth extends BaseFragment implements DynamicDetailListener {


    public RecyclerView recyclerView;
    /**
     * Built on the first updateEmptyView call, not in onCreateContent, so it stays null until data
     * has arrived once; appendComment checks for that.
     */
    public CommentAdapter adapter;
    /**
     * Created lazily by getPresenter; setup, showDynamicDetail and appendComment call that first,
     * while refreshData just returns if it is still null.
     */
    public DynamicDetailPresenter presenter;
    // listType equal to commentType shows comments, any other value shows likes
    public int commentType = 1, listType = 1;
    /**
     * Set only by setup; every use checks it for null, so before setup counts and clicks go
     * nowhere.
     */
    public CommentCallback commentCallback;

    /**
     * Reports the total for the list being shown. The dynamic's own counter wins over the paged
     * list's count. For comments and likes alike, an empty string also falls back to the list
     * count.
     */
    public void updateCommentCount() {
        if (commentCallback == null)
            return;
        int num = 0;
        if (listType == commentType) {
            Dynamic dynamic = presenter.getDynamic();
            if (null != dynamic && !TextUtils.isEmpty(dynamic.getComment_num())) {
                // Example: in the comment list with getComment_num "12" and 10 rows loaded, 12 is
                // reported.
                num = Integer.parseInt(dynamic.getComment_num());
            } else {
                num = presenter.getCommentList().getNum();
            }
        } else {
            if (null != presenter.getDynamic() && !TextUtils.isEmpty(presenter.getDynamic().getLike_num())) {
                num = Integer.parseInt(presenter.getDynamic().getLike_num());
            } else {
                num = presenter.getLikeList().getNum();
            }
        }
        commentCallback.onCountChanged(num, listType);
    }


    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicDetailPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.cmm_fragment_dynamic_comment_auth);
        super.onCreateContent(savedInstanceState);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // The page handles its own pulls and end-of-list loads (onRefresh / onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // With refresh disabled, data reloads come from setup, onFirstShow or the visibility
        // change, not from a pull gesture.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        initRecyclerView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    public void loadMore() {
        if (listType == commentType) {
            presenter.loadMoreComments();
        } else {
            presenter.loadMoreLikes();
        }
    }

    @Override
    public void showDynamicDetail(Dynamic dynamic) {
        // Makes sure the presenter exists, as this can run before setup.
        getPresenter();
        presenter.setDynamic(dynamic);
    }

    @Override
    public void showReplyDialog(int position) {
        try {
            if (null != commentCallback) {
                // Tests listType against the literal 1, the default value of commentType. A
                // position outside the list throws inside the try, and the click is dropped
                // without a callback.
                if (listType == 1)
                    commentCallback.onCommentItemClick(presenter.getComments().get(position), position);
                else {
                    commentCallback.onCommentItemClick(presenter.getLikes().get(position), position);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showCommentMenu(int position) {
        if (null != commentCallback) {
            try {
                // Same choice of list as showReplyDialog; any exception leaves the long click
                // unreported.
                if (listType == 1)
                    commentCallback.onCommentItemLongClick(presenter.getComments().get(position), position);
                else {
                    commentCallback.onCommentItemLongClick(presenter.getLikes().get(position), position);
                }
            } catch (Exception e) {
            }
        }
    }

    public void initRecyclerView() {
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(defaultItemAnimator);
        // A one-column grid, so rows stack as a vertical list.
        GridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void updateEmptyView(boolean showEmpty, int position) {
        setVisibility(R.id.rl_empty, showEmpty);
        if (listType == commentType)
            requestDataFinish(presenter.getCommentList().isLastPaged());
        else requestDataFinish(presenter.getLikeList().isLastPaged());
        if (adapter == null) {
            // The adapter receives listType once at creation and keeps it; later calls only
            // redraw.
            adapter = new CommentAdapter(getContext(), presenter, listType);
            recyclerView.setAdapter(adapter);
        }
        // The count is sent before the redraw, on every data update.
        updateCommentCount();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void appendComment(DynamicComment comment) {
        // A new comment means the list can no longer be empty.
        setVisibility(R.id.rl_empty, false);
        getPresenter();
        presenter.addComment(comment);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Scrolls to the last comment row, e.g. position 4 when there are 5 comments.
        if (presenter.getComments().size() > 0 && recyclerView != null)
            recyclerView.scrollToPosition(presenter.getComments().size() - 1);
        updateCommentCount();
    }


    @Override
    public void onCommentDeleted(int position) {
        // Only indexes of loaded comments remove a row; e.g. with 3 comments, 0 to 2 act and -1 or
        // 3 do nothing.
        if (position < presenter.getComments().size() && position >= 0) {
            presenter.getComments().remove(position);
            adapter.notifyItemRemoved(position);
            // Uses the same precedence as the comment branch of updateCommentCount, but reports
            // only while a dynamic is set.
            if (commentCallback != null && presenter.getDynamic() != null)
                commentCallback.onCountChanged(TextUtils.isEmpty(presenter.getDynamic().getComment_num()) ? presenter.getCommentList().getNum() : Integer.parseInt(presenter.getDynamic().getComment_num()), listType);
        }
    }

    /**
     * The argument named commentType is stored as listType, while the field commentType keeps 1.
     * The presenter gets the feed id and tab before the first refresh.
     */
    public void setup(int commentType, String feedId, CommentCallback commentCallback) {
        getPresenter();
        this.listType = commentType;
        this.commentCallback = commentCallback;
        presenter.setFeedId(feedId);
        presenter.setTabType(commentType);
        refreshData();
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }


    @Override
    public void onFirstShow() {
        refreshData();
        updateCommentCount();
    }

    public void refreshData() {
        if (presenter == null)
            return;
        if (listType == commentType) {
            presenter.refreshComments();
        } else {
            presenter.refreshLikes();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Only the likes list reloads each time the page becomes visible; the comment list
            // keeps its rows.
            if (listType != commentType)
                refreshData();
        }
    }

    /**
     * onCountChanged's Type receives listType, so a listener can tell a comment total from a like
     * total. In the likes list, the click methods get items from getLikes() as DynamicComment.
     */
    public interface CommentCallback {
        void onCountChanged(int num, int Type);

        void onCommentItemLongClick(DynamicComment comment, int position);

        void onCommentItemClick(DynamicComment comment, int position);
    }


}
