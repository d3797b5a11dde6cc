/*
 * Shows a paged, pull-to-refresh list of past speed matches; the presenter fetches the pages and
 * the adapter renders them. onCreateContent binds the list and the refresh layout. onAfterCreate
 * builds the adapter and requests the first page with the widget's parameter string. Refresh and
 * load-more gestures request the first or the next page with that same parameter. When a request
 * ends, the presenter's paging state decides whether load-more is closed for good.
 */
package com.cyretor.speeddating.history;

import an.SpeedDatingHistoryAdapter;
import an.SpeedDatingHistoryView;
import an.SpeedDatingHistoryPresenter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseWidget;
import com.bimoliao.speeddating.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import fl.Presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * 速配历史界面
 */
public class SpeedDatingHistoryWidget extends BaseWidget implements SpeedDatingHistoryView {

    public SwipeRecyclerView recyclerView;

    public String param;
    public SpeedDatingHistoryPresenter presenter;
    public SpeedDatingHistoryAdapter adapter;

    public SpeedDatingHistoryWidget(Context context) {
        super(context);
    }

    public SpeedDatingHistoryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedDatingHistoryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new SpeedDatingHistoryPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        param = getParamStr();
        // Uses the presenter field directly, so getPresenter must already have run. recyclerView
        // must also already be bound by onCreateContent.
        adapter = new SpeedDatingHistoryAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        presenter.getFirstPage(param);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_speed_dating_history);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.getNextPage(param);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.getFirstPage(param);
    }

    @Override
    public void requestDataFinish(boolean isFinish) {
        super.requestDataFinish();
        SmartRefreshLayout smartRefreshLayout = this.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            // Both the refresh and load-more spinners are closed. When isFinish is true, further
            // load-more is also disabled, so the last page shows the no-more-data state.
            smartRefreshLayout.finishRefresh();
            if (isFinish) {
                this.smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                this.smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        setVisibility(R.id.tv_empty, isEmpty);
        // The adapter is refreshed in both cases, so the list matches the presenter's data whether
        // or not the empty label is shown.
        adapter.notifyDataChanged();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        requestDataFinish(presenter.getPaging().isLastPaged());
    }
}
