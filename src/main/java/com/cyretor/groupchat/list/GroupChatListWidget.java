/*
 * Shows a paged list of group chats in a pull-to-refresh list and hands all loading to a
 * presenter. Views are looked up in onCreateContent, then onAfterCreate builds the adapter on the
 * presenter and asks for page one. Refresh and load-more callbacks map to first-page and next-page
 * loads, and requestDataFinish closes the loading state using the presenter's last-page flag.
 */
package com.cyretor.groupchat.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.cyretor.groupchat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import fl.Presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import grouplist.GroupChatListAdapter;
import groupchat.GroupChatListPresenter;
import grouplist.GroupChatListView;

public class GroupChatListWidget extends BaseWidget implements GroupChatListView {
    public RecyclerView recyclerView;

    public GroupChatListPresenter presenter;
    public GroupChatListAdapter adapter;

    public GroupChatListWidget(Context context) {
        super(context);
    }

    public GroupChatListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupChatListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }


    /**
     * Creates the presenter on the first call and returns the same instance afterwards, so the
     * adapter and every callback share one presenter.
     */
    @Override
    public Presenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new GroupChatListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Reads the presenter and recyclerView fields directly, so getPresenter and
        // onCreateContent must have run before this or both are null.
        adapter = new GroupChatListAdapter(presenter);
        recyclerView.setAdapter(adapter);
        presenter.loadFirstPage();

    }

    @Override
    public void onCreateContent() {

        loadLayout(R.layout.widget_group_chat_list);
        this.smartRefreshLayout = this.findViewById(R.id.refreshLayout);
        this.recyclerView = this.findViewById(R.id.recyclerview);
        // With no item animator, the whole-list redraws from notifyDataSetChanged show no change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFirstPage();

    }

    /**
     * The flag sets the visibility of the empty-state text, and then the adapter redraws from the
     * presenter's current data.
     */
    @Override
    public void showEmptyState(boolean loading) {
        setVisibility(R.id.tv_empty, loading);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The overload gets the last-page flag of the latest result from the presenter.
        this.requestDataFinish(presenter.getListResult().isLastPaged());
    }
}
