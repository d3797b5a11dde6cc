/*
 * Shows one tab of a post's detail page as a list that loads more on scroll but has no
 * pull-to-refresh, driven by a DynamicDetailPresenter, and reports taps, long presses and item
 * counts to a CommentActionCallback. The tab is either the post's comments or its likes. setupList
 * picks the list through track and hands the post id and track to the presenter. The list loads
 * when the view is made, when setupList runs after that, and, for the likes list only, each time
 * it becomes visible. The presenter answers through the DynamicListView methods, and the changes
 * they make to the list send a new count to the listener.
 */
package c.m.dynamicdetail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;

import app.dynamic2.DynamicCommentAdapter;
import app.dynamic2.DynamicDetailPresenter;
import app.dynamic2.DynamicListView;
import app.dynamic2.DynamicViewHelper;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.views.CustomGridLayoutManager;
import com.module.dynamiclist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMDynamicDetailList extends BaseFragment implements DynamicListView {

    public RecyclerView recyclerView;
    public DynamicDetailPresenter presenter;
    public DynamicCommentAdapter adapter;
    /**
     * Fixed marker for the comments list: every branch compares track with it, so a track equal to
     * tab selects comments and any other value selects likes.
     */
    public int tab = 1;
    public int track = 1; // 1: 评论, 其他: 赞
    /**
     * Receives clicks, long presses and counts; it stays null until setupList sets it, and every
     * use checks for null first.
     */
    public CommentActionCallback listener;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set first so that the refresh layout and list lookups below find their
        // views.
        setContentView(R.layout.cmm_fragment_dynamic_comment);
        super.onCreateContent(savedInstanceState);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only scrolling to the end loads data, through onLoadMore; pulling down does nothing.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        initRecyclerView();
        // If setupList has not run yet, refreshData may find no presenter and return; setupList
        // then sees the list exists and loads it itself.
        refreshData();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first call and reused afterwards; other methods call this to make sure the
        // presenter field is set before they use it.
        if (presenter == null)
            presenter = new DynamicDetailPresenter(this);
        return presenter;
    }

    public void initRecyclerView() {
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 1));
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only the likes list reloads on each show; the comments list keeps its items and is
        // changed in place by addComment and setCommentPosition.
        if (isVisible && track != tab)
            refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        loadMore();
    }

    public void loadMore() {
        // Uses the same comments-or-likes choice as refreshData, so paging continues the list that
        // was loaded.
        if (track == tab) {
            presenter.loadMoreComments();
        } else {
            presenter.loadMoreLikes();
        }
    }

    public void refreshData() {
        // refreshData can run from a visibility change before setupList has created
        // the presenter; with no presenter there is nothing to load.
        if (presenter == null)
            return;
        if (track == tab) {
            presenter.refreshComments();
        } else {
            presenter.refreshLikes();
        }
    }

    @Override
    public void showDynamic(Dynamic dynamic) {
        DynamicViewHelper.updateDynamic(this, dynamic);
    }

    @Override
    public void addDynamic(Dynamic dynamic) {
        // Makes sure a presenter exists, since the post can arrive before setupList runs.
        getPresenter();
        presenter.setDynamic(dynamic);
    }

    @Override
    public void addComment(DynamicComment comment) {
        // A new comment means the list is no longer empty, so the empty state is hidden before the
        // item is added.
        setVisibility(R.id.rl_empty, false);
        getPresenter();
        presenter.addComment(comment);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Scrolls to the last index; with four comments held this is index 3, the end of the list.
        if (presenter.getCommentItems().size() > 0 && recyclerView != null) {
            recyclerView.scrollToPosition(presenter.getCommentItems().size() - 1);
        }
        updateCommentCount();
    }

    @Override
    public void setRingState(boolean isRing, int position) {
        DynamicViewHelper.setLikeState(this, isRing, position);
    }

    @Override
    public void setLikeState(boolean isLike, int position) {
        DynamicViewHelper.setAttentionState(this, isLike, position);
    }

    @Override
    public void setCommentPosition(int adapterPosition) {
        // 删除指定位置的评论
        if (adapterPosition < presenter.getCommentItems().size() && adapterPosition >= 0) {
            presenter.getCommentItems().remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
            // 更新评论数量
            if (listener != null && presenter.getDynamic() != null) {
                // Like updateCommentCount, an empty getComment_num falls back to the page data
                // count. The presenter has already stored the server's count after the removal.
                String num = presenter.getDynamic().getComment_num();
                int count = TextUtils.isEmpty(num) ? presenter.getCommentPageData().getNum() : Integer.parseInt(num);
                listener.onCountChanged(count, track);
            }
        }
    }

    @Override
    public void showEmpty() {
        // An empty result shows the empty state and republishes the count.
        setVisibility(R.id.rl_empty, true);
        updateCommentCount();
    }

    @Override
    public void finishRefresh() {
        DynamicViewHelper.refreshList(this);
    }

    @Override
    public void setFollowState(boolean isFollow, int position) {
        // isFollow decides whether the empty state shows; paging is then closed or left open by
        // whether the current list's page data reports the last page.
        setVisibility(R.id.rl_empty, isFollow);
        if (track == tab) {
            requestDataFinish(presenter.getCommentPageData().isLastPaged());
        } else {
            requestDataFinish(presenter.getLikePageData().isLastPaged());
        }

        // The adapter is made once, on the first answer, with the track that setupList has set by
        // then.
        if (adapter == null) {
            adapter = new DynamicCommentAdapter(getContext(), presenter, track);
            recyclerView.setAdapter(adapter);
        }
        updateCommentCount();
        // Redraws every row, since the presenter may have replaced or appended items.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeItem(int position) {
        // Read once into a local so the null check and the call use the same reference.
        CommentActionCallback listener = this.listener;
        if (listener != null) {
            try {
                // track is compared with 1, the value tab holds, so the comments tab passes a
                // comment item and the likes tab a like item; a bad position throws, the exception
                // is ignored, and nothing is sent.
                if (track == 1) {
                    listener.onCommentLongClick(presenter.getCommentItems().get(position), position);
                } else {
                    listener.onCommentLongClick(presenter.getLikeItems().get(position), position);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void openTopic(int position) {
        try {
            CommentActionCallback listener = this.listener;
            if (listener != null) {
                if (track == 1) {
                    // A tap is forwarded the same way as removeItem's long press; an index out of
                    // range is swallowed and no callback fires.
                    listener.onCommentClick(presenter.getCommentItems().get(position), position);
                } else {
                    listener.onCommentClick(presenter.getLikeItems().get(position), position);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void openVideoUrl(String videoUrl) {
        DynamicViewHelper.openVideo(this, videoUrl);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    /**
     * 更新评论数量
     */
    public void updateCommentCount() {
        // Nothing is computed when no listener is set.
        if (listener != null) {
            int count = 0;
            if (track == tab) {
                // The post's own count string wins when present; e.g. a getComment_num of "12"
                // sends 12, while a null post or empty string falls back to the comment page
                // data's getNum. A non-numeric string makes Integer.parseInt throw
                // NumberFormatException.
                if (presenter.getDynamic() != null && !TextUtils.isEmpty(presenter.getDynamic().getComment_num()))
                    count = Integer.parseInt(presenter.getDynamic().getComment_num());
                else
                    count = presenter.getCommentPageData().getNum();
            } else {
                // Same rule for the likes list, using getLike_num and the like page data.
                if (presenter.getDynamic() != null && !TextUtils.isEmpty(presenter.getDynamic().getLike_num()))
                    count = Integer.parseInt(presenter.getDynamic().getLike_num());
                else
                    count = presenter.getLikePageData().getNum();
            }
            // track goes out as the type, so the receiver knows which tab the count belongs to.
            listener.onCountChanged(count, track);
        }
    }

    public void setupList(int track, String momentId, CommentActionCallback listener) {
        // The presenter must exist before its id and tab are set below.
        getPresenter();
        this.track = track;
        this.listener = listener;
        presenter.setDynamicId(momentId);
        presenter.setTab(track);
        // the list loads once its view is made (onCreateContent): an answer that came before would
        // find no list to fill
        if (recyclerView != null) {
            refreshData();
        }
    }

    /**
     * Implemented by the host screen; the type passed to onCountChanged is the track of the list
     * that sends it.
     */
    public interface CommentActionCallback {
        void onCommentClick(DynamicComment comment, int position);
        void onCommentLongClick(DynamicComment comment, int position);
        void onCountChanged(int count, int type);
    }
}
