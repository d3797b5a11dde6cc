/*
 * Shows a single-column, pull-to-refresh list of users fed by FriendsPresenter, which the fragment
 * creates lazily and hands to FriendsAdapter. The presenter loads the first page on first load and
 * reloads on pull-to-refresh, or when the fragment becomes visible with expired data. It fetches
 * further pages on load-more. Each result comes back through onDataLoaded, which redraws the
 * adapter and updates the paging and empty states. Audio held by the adapter is released when the
 * fragment is hidden or destroyed.
 */
package c.m.m.module.friends;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.module.R;

import com.app.activity.BaseFragment;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import friendlist.FriendsAdapter;
import friendlist.FriendsPresenter;
import friendlist.FriendsView;

import app.base.BasePresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class FriendsFragmentCMM extends BaseFragment implements FriendsView {

    public RecyclerView recyclerView;

    public FriendsPresenter presenter;
    public FriendsAdapter adapter;


    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on the first call and reused afterwards, so every caller shares one presenter
        // instance.
        if (null == presenter) {
            presenter = new FriendsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_fans_cmm);
        super.onCreateContent(savedInstanceState);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        // A grid with one span lays items out as a vertical list; the decoration adds 1 dp of
        // spacing, converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, SpaceItemDecoration.TYPE_LIST));
        adapter = new FriendsAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseAudio();
        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        showProgress();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        // Reloads only when the fragment turns visible and the presenter reports its data as
        // expired; the jump to the top happens only if users are already listed.
        if (presenter != null && presenter.isExpired() && visible) {
            if (recyclerView != null && adapter != null && presenter.getUsers().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
        // Hiding the fragment releases any audio the adapter holds, without waiting for onDestroy.
        if (!visible) {
            if (adapter != null) {
                adapter.releaseAudio();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onDataLoaded(boolean isEmpty) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // Ends the current refresh or load-more, passing whether the protocol reports the last
        // page so paging can stop there.
        requestDataFinish(presenter.getUserProtocol().isLastPaged());
        setVisibility(R.id.tv_empty, isEmpty);
    }
}
