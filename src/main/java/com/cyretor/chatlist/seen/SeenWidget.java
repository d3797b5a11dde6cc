/*
 * Shows a paged, single-column list in a pull-to-refresh layout, with a membership overlay for
 * users who are not VIP. SeenPresenter holds the list data and paging. Refresh and the first load
 * call loadFirstPage, and scrolling to the end calls loadNextPage. The presenter reports back
 * through onDataLoaded and onItemChanged, and the widget then updates the overlay, the empty view
 * and the refresh layout's state, and redraws the whole adapter.
 */
package com.cyretor.chatlist.seen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.cyretor.chatlist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import fl.Presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import listener.OnViewClickListener;

import pm.AccountManager;

import qi.SeenAdapter;
import qi.SeenPresenter;
import qi.SeenView;

public class SeenWidget extends BaseWidget implements SeenView {

    private RecyclerView recyclerView;
    private SeenAdapter adapter;
    private GridLayoutManager layoutManager;
    private SeenPresenter presenter;

    public SeenWidget(Context context) {
        super(context);
    }

    public SeenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeenWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new SeenPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_seen);
        // Stored in the inherited field, which addViewAction later uses to attach this widget as
        // the refresh and load-more listener.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        recyclerView = findViewById(R.id.recyclerview);
        // Item animations are turned off, so full notifyDataSetChanged redraws happen without
        // animated item changes.
        recyclerView.setItemAnimator(null);
        layoutManager = new WGridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(Util.dip2px(1), 0, SpaceItemDecoration.TYPE_LIST);
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is given the presenter, so the presenter must already exist when the layout
        // is created.
        adapter = new SeenAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.loadFirstPage(true);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        setViewOnClick(R.id.tv_open_vip, vipClickListener);
    }

    private OnViewClickListener vipClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Ignores the tap while the list data or its recharge entry is null.
            if (presenter.getListData() != null && presenter.getListData().getRecharge() != null) {
                AccountManager.getInstance().openRecharge(presenter.getListData().getRecharge());
            }
        }
    };

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.loadFirstPage(true);
    }

    private void notifyAdapterChanged() {
        // Guards against callbacks that arrive before onCreateContent has built the adapter and
        // the list.
        if (null != adapter && null != recyclerView) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemChanged(int position) {
        notifyAdapterChanged();
    }

    @Override
    public void onDataLoaded(boolean isLoadMore) {
        // The VIP overlay is updated only on a first page or refresh. For example, a non-VIP user
        // sees it after a refresh, and load-more results leave it as it was.
        if (!isLoadMore) {
            setVisibility(R.id.rl_vip_intercept, presenter.getCurrentUser().isVip() ? View.GONE : View.VISIBLE);
        }
        setVisibility(R.id.tv_empty, adapter.getItemCount() == 0);
        // Ends the pending refresh or load-more request and passes whether the presenter's list
        // data is on its last page.
        requestDataFinish(presenter.getListData().isLastPaged());
        notifyAdapterChanged();
    }
}
