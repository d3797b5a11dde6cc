/*
 * Shows a pull-to-refresh, paged list backed by FollowPresenter and drawn by FollowAdapter,
 * reusing the frg_au_fans layout of the fans page. getPresenter creates the presenter once. The
 * first load and a pull refresh request page one, the end of the list requests the next page, and
 * requestDataFinish passes the last-page flag on.
 */
package cm.a.relation.ship.follow;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cm.a.relation.ship.R;

import com.app.activity.BaseFragment;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import followlist.ChatPresenter;
import app.follow.FollowAdapter;
import followlist.FollowPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
//==========================================================
// 描述：关注
//==========================================================
public class AuFollowFragment extends BaseFragment implements ChatPresenter {

    public RecyclerView recyclerView;
    public WLinearLayoutManager layoutManager;
    public View emptyView;
    public FollowPresenter presenter;
    public FollowAdapter adapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.frg_au_fans);
        super.onCreateContent(savedInstanceState);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // The page handles its own pulls and end-of-list loads (onRefresh / onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.tv_empty);
        // No item animator, so rebinding rows plays no change animation.
        recyclerView.setItemAnimator(null);
        layoutManager = new WLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FollowAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // A 1dp gap, converted to pixels, separates rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, SpaceItemDecoration.TYPE_LIST));
    }

    @Override
    public void onFinishRefresh() {
        super.onFinishRefresh();
        // Null until onCreateContent assigns it.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        presenter.getFirstPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        presenter.getNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // A pull refresh restarts from page one rather than reloading the current page.
        presenter.getFirstPage();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Tells the base class whether the presenter's pagination has reached its last page.
        requestDataFinish(presenter.getPagination().isLastPaged());
    }

    @Override
    public FollowPresenter getPresenter() {
        if (presenter == null) {
            // Created on the first call and reused afterwards, so every call returns the same
            // instance.
            presenter = new FollowPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Toggles the empty view and rebinds the whole list in either case.
        setVisibility(emptyView, visible ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
