/*
 * Shows a paged, single-column list of fans through a FansPresenter and FansAdapter, with
 * pull-to-refresh and load-more. Data is refreshed on first load, on pull, and whenever the
 * fragment becomes visible while the presenter reports its data as expired. onDataChanged redraws
 * the list, ends the request with the last-page flag and toggles the empty hint. The adapter is
 * released on destroy and each time the fragment is hidden.
 */
package c.m.m.module.fans;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.module.R;

import com.app.activity.BaseFragment;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import fans.FansView;
import fans.FansPresenter;
import app.user.fans.FansAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.base.BasePresenter;

public class FansFragmentCMM extends BaseFragment implements FansView {

    public RecyclerView recyclerView;
    public FansPresenter presenter;
    public FansAdapter adapter;

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FansPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_fans_cmm);
        super.onCreateContent(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, payload updates from the follow callbacks redraw in place without
        // the default change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1f), 0, SpaceItemDecoration.TYPE_LIST));
        adapter = new FansAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // Stored in the field inherited from BaseFragment rather than in a local variable.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        showProgress();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (presenter != null && presenter.isExpired() && isVisible) {
            // Scrolls back to the top only when the list has items, then reloads the expired data.
            if (recyclerView != null && adapter != null && presenter.getItems().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
        if (!isVisible && adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.refresh();
    }

    @Override
    public void onDataChanged(boolean isEmpty) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // Reports the end of the request together with whether the last page has been reached.
        requestDataFinish(presenter.getDataList().isLastPaged());
        setVisibility(R.id.tv_empty, isEmpty);
    }

    @Override
    public void onFollowUpdated(int position) {
        if (adapter != null) {
            // Passes the tv_follow id as a payload so the adapter can rebind only the follow
            // control instead of the whole row.
            adapter.notifyItemChanged(position, R.id.tv_follow);
        }
    }

    @Override
    public void onFollowChanged(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position, R.id.tv_follow);
        }
    }

}
