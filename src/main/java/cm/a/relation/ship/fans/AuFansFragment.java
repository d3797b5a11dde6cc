/*
 * Shows a pull-to-refresh, paged list whose data comes from FansPresenter and whose rows are drawn
 * by FansAdapter. getPresenter creates the presenter once and keeps it. The first load and a pull
 * refresh fetch page one, reaching the end fetches the next page, and requestDataFinish reports
 * whether the last page was reached. The presenter calls back into setEmptyVisible and the two
 * follow-item methods to update the list.
 */
package cm.a.relation.ship.fans;

import fanslist.ChatPresenter;
import app.relation.fans.FansAdapter;
import fanslist.FansPresenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cm.a.relation.ship.R;

import com.app.activity.BaseFragment;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
//==========================================================
// 描述：粉丝列表
//==========================================================
public class AuFansFragment extends BaseFragment implements ChatPresenter {

    public RecyclerView recyclerView;
    public WLinearLayoutManager layoutManager;
    public View emptyView;
    public FansPresenter presenter;
    public FansAdapter adapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.frg_au_fans);
        super.onCreateContent(savedInstanceState);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // The page handles its own pulls and end-of-list loads (onRefresh / onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.tv_empty);
        // With no item animator, the payload updates from the follow callbacks redraw rows in
        // place without a change animation.
        recyclerView.setItemAnimator(null);
        layoutManager = new WLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FansAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // Adds a 1dp gap, converted to pixels, between rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, SpaceItemDecoration.TYPE_LIST));
    }

    @Override
    public void onFinishRefresh() {
        super.onFinishRefresh();
        // The refresh layout is only assigned in onCreateContent, so the check covers calls made
        // before the view exists.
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
        presenter.getFirstPage();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Hands the pagination's last-page flag to the base overload.
        requestDataFinish(presenter.getPagination().isLastPaged());
    }

    @Override
    public FansPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FansPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        setVisibility(emptyView, visible ? View.VISIBLE : View.GONE);
        // The whole list is rebound whenever the empty state is set, whether the view is shown or
        // hidden.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemFollowUpdated(int position) {
        if (adapter != null) {
            // Passing the tv_follow id as payload lets a payload-aware bind update only that row's
            // follow view; onItemFollowChanged below does exactly the same.
            adapter.notifyItemChanged(position, R.id.tv_follow);
        }
    }

    @Override
    public void onItemFollowChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position, R.id.tv_follow);
        }
    }

}
