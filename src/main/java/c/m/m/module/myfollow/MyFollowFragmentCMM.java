/*
 * Shows a single-column, pull-to-refresh list of users backed by UserListPresenter and
 * FansAdapter, which share the presenter created lazily in getPresenter. The first load shows a
 * progress indicator and refreshes, while pull-to-refresh and load-more forward to the presenter.
 * Becoming visible with expired data scrolls to the top and reloads. Results arrive through
 * onFollowStateChanged, which updates the empty label and the paging state, then redraws either
 * the whole list or a single row. Adapter audio is released when the fragment is hidden or
 * destroyed.
 */
package c.m.m.module.myfollow;

import app.user.fans.FansAdapter;
import app.user.fans.FansView;
import app.user.fans.UserListPresenter;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.module.R;

import com.app.activity.BaseFragment;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BasePresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class MyFollowFragmentCMM extends BaseFragment implements FansView {

    public RecyclerView recyclerView;

    public UserListPresenter presenter;
    public FansAdapter adapter;


    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on the first call and reused, so the adapter and the view talk to the same
        // presenter.
        if (null == presenter) {
            presenter = new UserListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_fans_cmm);
        super.onCreateContent(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, SpaceItemDecoration.TYPE_LIST));
        adapter = new FansAdapter(presenter);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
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
        // Reloads only on becoming visible with expired data; scrolling to the top is skipped
        // while the user list is empty.
        if (presenter != null && presenter.isExpired() && visible) {
            if (recyclerView != null && adapter != null && presenter.getUsers3().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
        // Releases adapter audio as soon as the fragment is hidden.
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
    public void onFollowStateChanged(boolean isEmpty, int position) {
        setVisibility(R.id.tv_empty, isEmpty);
        // Finishes the current refresh or load-more, passing whether the protocol reports the last
        // page.
        requestDataFinish(presenter.getUserListProtocol().isLastPaged());
        if (null != adapter) {
            if (position == -1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
