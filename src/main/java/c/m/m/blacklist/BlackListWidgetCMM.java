/*
 * Paged list of blacklisted users with pull-to-refresh and load-more. onCreateContent finds the
 * views and sets up the RecyclerView, and onAfterCreate then builds the adapter over the presenter
 * and asks for the first page. Refresh and load-more gestures go to the presenter, which reports
 * back through onListLoaded. onListLoaded toggles the empty label, passes the last-page flag to
 * requestDataFinish and redraws the list.
 */
package c.m.m.blacklist;

import blacklist.BlackListAdapter;
import blacklist.BlackListPresenter;
import blacklist.BlackListView;

import app.base.BasePresenter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.mysetting.R;

import com.app.activity.BaseWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class BlackListWidgetCMM extends BaseWidget implements BlackListView {

    public RecyclerView recyclerView;
    /**
     * Created on the first getPresenter call; the adapter reads its data through it.
     */
    public BlackListPresenter presenter;
    public BlackListAdapter adapter;

    public BlackListWidgetCMM(Context context) {
        super(context);
    }

    public BlackListWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackListWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new BlackListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The adapter is built from the presenter, so getPresenter must have run before this
        // point.
        adapter = new BlackListAdapter(presenter);
        recyclerView.setAdapter(adapter);
        presenter.refreshList();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_blacklist_cmm);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // With the item animator removed, notifyDataSetChanged redraws rows without change
        // animations.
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
        // Passing isLastPaged lets the refresh layout stop offering load-more once the final page
        // has arrived.
        requestDataFinish(presenter.getListData().isLastPaged());
        adapter.notifyDataSetChanged();
    }
}
