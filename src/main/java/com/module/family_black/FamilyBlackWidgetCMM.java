package com.module.family_black;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;

import blacklist.BlackListAdapter;
import blacklist.BlackListView;

import c.m.m.mysetting.R;

import com.app.activity.BaseWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 家族黑名单: paged black list of the family whose id is the page param; pull to refresh reloads
 * from the start, load-more fetches the next page.
 */
public class FamilyBlackWidgetCMM extends BaseWidget implements BlackListView {

    public RecyclerView recyclerView;
    public FamilyBlackPresenter presenter;
    public BlackListAdapter adapter;

    public FamilyBlackWidgetCMM(Context context) {
        super(context);
    }

    public FamilyBlackWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyBlackWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FamilyBlackPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        Object familyId = getParamStr();
        presenter.setFamilyId(familyId == null ? null : String.valueOf(familyId));
        adapter = new BlackListAdapter(presenter);
        recyclerView.setAdapter(adapter);
        presenter.refreshList();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_blacklist_cmm);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.refreshList();
    }

    @Override
    public void onListLoaded(boolean showEmpty) {
        setVisibility(R.id.tv_empty, showEmpty);
        requestDataFinish(presenter.getListData().isLastPaged());
        adapter.notifyDataSetChanged();
    }
}
