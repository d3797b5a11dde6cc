/*
 * Shows a one-column list of users for one tab, driven by a UserSearchPresenter that getPresenter
 * creates on its first call. onCreateContent restores the tab and parent and builds the refresh
 * layout and list. onFirstLoad then either feeds a cached UserListP to the presenter or starts a
 * fresh load. Pull-to-refresh reloads through loadData and reaching the end calls loadMore. The
 * presenter answers through showEmptyState, which ends the refresh or load state and redraws the
 * list, and each finished request also tells the parent fragment to stop its refresh.
 */
package c.m.recommend.auth.newest;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.usersearch.UserSearchAdapter;
import app.usersearch.UserSearchPresenter;
import app.usersearch.UserSearchView;

import c.m.auth.recommend.R;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMNewsetFragmentAuth extends ScrollListenerFragment implements UserSearchView {


    public UserSearchPresenter presenter;


    public RecyclerView recyclerView;
    public UserSearchAdapter adapter;

    public BaseFragment parentFragment;
    public TabMenu tabMenu;

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserSearchPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {

        // A parent given to the two-argument constructor is kept; otherwise the hosting fragment
        // is used, and it must be a BaseFragment or the cast throws.
        if (parentFragment == null && getParentFragment() != null) {
            parentFragment = (BaseFragment) getParentFragment();
        }
        // The tab is read back from the arguments, so a fragment the system recreated keeps it.
        tabMenu = getParams(TabMenu.class);

        setContentView(R.layout.cmm_fragment_recommend_auth);
        super.onCreateContent(savedInstanceState);

        setShowAd(false);
        // The field is inherited, not declared here, so the base class works on this same layout.
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // The page handles its own pulls and end-of-list loads (onRefresh / onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // With no item animator, a full notifyDataSetChanged redraws rows without animating them.
        recyclerView.setItemAnimator(null);
        // Span count 1, so each user takes a full row.
        recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, SpaceItemDecoration.TYPE_LIST));
        // The adapter reads its rows through the presenter, so refreshAdapter only has to notify
        // it.
        adapter = new UserSearchAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void addViewAction() {
        super.addViewAction();
        // This runs after onCreateContent has set recyclerView, which it needs.
        recyclerView.addOnScrollListener(onScrollListener);
    }


    @Override
    public void onFirstLoad() {
        // This is set before super.onFirstLoad so that call already sees this page's name.
        className = "NewsetFragment";
        super.onFirstLoad();

        // A preselected tab shows the cached list instead of loading it again
        UserListP userListP = null;
        if (tabMenu != null) {
            // The tab URL reaches the presenter before handleResult or loadData below runs.
            presenter.onMessage(tabMenu.getUrl());
            if (tabMenu.isIs_select()) {
                userListP =  ( UserListP) ServiceLocator.getInstance().readValue("yuanfen", true);

            }

        }

        if (userListP != null) {
            presenter.handleResult(userListP);
        } else {
            loadData();
        }
    }


    public CMMNewsetFragmentAuth(TabMenu tab, BaseFragment parent) {
        this.tabMenu = tab;
        this.parentFragment = parent;
        setParams(tab);
    }


    /**
     * No-argument constructor for the system to recreate the fragment; the parent is then taken
     * from getParentFragment and the tab from the arguments.
     */
    public CMMNewsetFragmentAuth() {
    }


    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // This is null only when neither the constructor nor getParentFragment supplied a parent.
        if (parentFragment != null) {
            parentFragment.onFinishRefresh();

        }
    }

    public final void refreshAdapter() {
        // The checks make this a no-op until onCreateContent has built the list.
        if (adapter != null && recyclerView!= null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void loadData() {
        // Used for both the first load and pull-to-refresh; it always goes through
        // presenter.refresh, never loadMore.
        showProgress();
        presenter.refresh();
    }


    @Override
    public void showTabs(List<TabMenu> tabList) {

    }

    @Override
    public void showEmptyState(boolean empty) {
        setVisibility(R.id.tv_empty, empty);
        // Tells the base class whether the presenter's page data is on its last page.
        requestDataFinish(presenter.getPageData().isLastPaged());
        refreshAdapter();
    }


    @Override
    public void onRefresh(RefreshLayout smartRefreshLayout) {
        loadData();


    }

    @Override
    public void onLoadMore(RefreshLayout smartRefreshLayout) {
        presenter.loadMore();

    }


    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
            // Only a visible page whose presenter reports expired reloads. For example, returning
            // to the tab after expiry with 5 users shown scrolls back to row 0 and refreshes,
            // while an empty list just refreshes.
            if (presenter != null && presenter.isExpired() && isVisible) {
                if (recyclerView != null && adapter != null && presenter.getUsers().size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                presenter.refresh();
            }
    }

}
