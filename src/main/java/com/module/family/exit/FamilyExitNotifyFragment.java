/*
 * Shows a paged vertical list from FamilyExitPresenter, filtered by a family id and keyword, with
 * pull-to-refresh and load-more. loadData sets the query and refreshes. It runs on first load, and
 * again whenever the fragment becomes visible while the presenter reports its data as expired. The
 * presenter answers through setEmptyState, which ends the refresh or load-more state, toggles the
 * empty view and redraws the adapter.
 */
package com.module.family.exit;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;

import com.module.family.R;

import com.app.activity.BaseFragment;

import familyexit.FamilyExitAdapter;
import familyexit.FamilyExitPresenter;
import familyexit.FamilyExitView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class FamilyExitNotifyFragment extends BaseFragment implements FamilyExitView {

    public RecyclerView recyclerView;
    public FamilyExitAdapter adapter;

    public FamilyExitPresenter presenter;

    public String familyId;
    public String keyword;

    public FamilyExitNotifyFragment(String familyId, String keyword) {
        this.familyId = familyId;
        this.keyword = keyword;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FamilyExitPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter is given the presenter, so it reads the same items the presenter loads.
        recyclerView.setAdapter(adapter = new FamilyExitAdapter(presenter));
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_family_exitnotice_vpwh);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads only when visible and expired. A non-empty list is first scrolled to the top so
        // the new first page is in view.
        if (null != presenter && presenter.isExpired() && isVisible) {
            if (recyclerView != null && adapter != null && presenter.getItems().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            loadData();
        }
    }

    public final void loadData() {
        // Makes sure the presenter exists, then sets the query before refresh so the request uses
        // the current id and keyword.
        getPresenter();
        presenter.setQuery(familyId, keyword);
        presenter.refresh();
    }

    @Override
    public void setEmptyState(boolean show) {
        // Stops the refresh layout's spinner and passes whether the last page has been reached, so
        // load-more can be disabled at the end.
        requestDataFinish(presenter.getPaging().isLastPaged());
        setVisibility(R.id.tv_empty, show);
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Swipe gestures reuse the query already set by loadData.
        presenter.refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore();
    }


}
