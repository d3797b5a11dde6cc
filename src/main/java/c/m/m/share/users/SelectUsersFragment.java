/*
 * Shows one tab's user list, loaded page by page from the tab's URL through SelectUsersPresenter,
 * with pull-to-refresh and load-more. The fragment toggles a multi-select mode in which the
 * adapter shows check boxes and the presenter keeps the selection. The hosting ShareSelectActivity
 * drives the mode through confirmShare and cancelSelectMode. It reads getSelectedCount and
 * receives count updates from notifySelectionChanged. After a successful submit the host activity
 * is closed.
 */
package c.m.m.share.users;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.share.select.R;
import c.m.m.share.select.ShareSelectActivity;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TabMenu;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.share.select.SelectUsersPresenter;
import app.share.select.SelectUsersAdapter;
import app.share.select.SelectUsersView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class SelectUsersFragment extends BaseFragment implements SelectUsersView {

    public RecyclerView recyclerView;
    public SelectUsersAdapter adapter;
    public SelectUsersPresenter presenter;
    public TabMenu tabMenu;
    public ShareParam shareParam;
    /**
     * Decides whether getSelectedCount reports a real count or -1.
     */
    public boolean selectMode = false; // 是否处于多选模式

    public SelectUsersFragment() {
    }

    /**
     * The no-argument constructor leaves both fields null, so onCreateContent then sets no URL or
     * share parameters on the presenter.
     */
    public SelectUsersFragment(TabMenu menu, ShareParam shareParam) {
        tabMenu = menu;
        this.shareParam = shareParam;
    }

    @Override
    public SelectUsersPresenter getPresenter() {
        if (presenter == null) {
            presenter = new SelectUsersPresenter(this);
        }
        return this.presenter;
    }

    /** 供外部查询当前已选人数（仅在多选模式时有意义） */
    public int getSelectedCount() {
        // -1 makes the activity show its normal bar instead of a count.
        return selectMode ? presenter.getSelectedCount() : -1;
    }

    /** 刷新标题计数 */
    @Override
    public void notifySelectionChanged() {
        FragmentActivity act = getActivity();
        // Only a ShareSelectActivity host is told; any other host ignores the change.
        if (act instanceof ShareSelectActivity) {
            ((ShareSelectActivity) act).updateSelectedCount(presenter.getSelectedCount());
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_select_users);
        if (tabMenu != null) {
            presenter.setApiUrl(tabMenu.getUrl());
        }
        if (shareParam != null) {
            presenter.setShareParam(shareParam);
        }
        // Assigned to the inherited field so requestDataFinish can stop its indicators.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SelectUsersAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Reloads on becoming visible only while the list is empty, so revisiting a filled tab
            // keeps its data and selection.
            if (presenter.getUsers() == null || presenter.getUsers().size() == 0) {
                presenter.refresh();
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

    /* ===================== 多选相关入口（供 Activity 调用） ===================== */

    /** 点击右上角按钮时调用：未多选时进入多选，否则校验并提交 */
    public void confirmShare() {
        if (selectMode) {
            int selected = presenter.getSelectedCount();
            // Submitting nothing shows a prompt and stays in select mode.
            if (selected == 0) {
                showToast("请选择分享用户");
                return;
            }

            presenter.submit();
        } else {
            selectMode = true;
            // Each entry into select mode starts from a cleared selection.
            presenter.clearSelection(true);
            adapter.showCheck = true;
            adapter.notifyDataSetChanged();
        }
    }

    /** 取消多选模式 */
    public void cancelSelectMode() {
        if (selectMode) {
            selectMode = false;
            presenter.clearSelection(false);
            adapter.showCheck = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onActionSuccess() {
        // Closes the host 200 ms after success rather than at once.
        new Handler().postDelayed(this::finishHost, 200);
    }

    private void finishHost() {
        // The fragment may already be detached when the delayed call runs.
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void updateEmptyState(boolean isEmpty) {
        // Stops the refresh and load-more indicators first, then redraws the list and toggles the
        // empty view.
        requestDataFinish();
        if (adapter != null) adapter.notifyDataSetChanged();
        setVisibility(R.id.tv_empty, isEmpty);
    }
}
