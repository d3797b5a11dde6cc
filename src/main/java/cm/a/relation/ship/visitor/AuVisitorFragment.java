/*
 * Shows a pull-to-refresh, paged list backed by VisitorPresenter and drawn by VisitorAdapter, on
 * the same frg_au_fans layout as the fans and follow pages. The presenter is built once by
 * getPresenter. The first load and pulls fetch page one, scrolling to the end fetches the next
 * page, and requestDataFinish forwards whether paging is done.
 */
package cm.a.relation.ship.visitor;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cm.a.relation.ship.R;

import com.app.activity.BaseFragment;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import visitorlist.ChatPresenter;
import visitorlist.VisitorAdapter;
import visitorlist.VisitorPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
//==========================================================
// 描述：访客列表
//==========================================================
public class AuVisitorFragment extends BaseFragment implements ChatPresenter {

    public RecyclerView recyclerView;
    public WLinearLayoutManager layoutManager;
    public View emptyView;
    public VisitorPresenter presenter;
    public VisitorAdapter adapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.frg_au_fans);
        super.onCreateContent(savedInstanceState);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // The page handles its own pulls and end-of-list loads (onRefresh / onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.tv_empty);
        // Removing the item animator stops change animations when rows are rebound.
        recyclerView.setItemAnimator(null);
        layoutManager = new WLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VisitorAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // Rows are separated by a 1dp gap, converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, SpaceItemDecoration.TYPE_LIST));
    }

    @Override
    public void onFinishRefresh() {
        super.onFinishRefresh();
        // Guards calls made before onCreateContent has found the refresh layout.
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
        // Pulling down always goes back to page one.
        presenter.getFirstPage();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Forwards the pagination's last-page flag to the base overload.
        requestDataFinish(presenter.getPagination().isLastPaged());
    }

    @Override
    public VisitorPresenter getPresenter() {
        // Lazily created, so repeated calls share one presenter.
        if (presenter == null) {
            presenter = new VisitorPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Shows or hides the empty view and rebinds every row either way.
        setVisibility(emptyView, visible ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
