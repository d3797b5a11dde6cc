/*
 * Lists recommended users in a two-column grid with pull refresh and load more, handing every load
 * to P2pRecommendPresenter, which reports back through showEmpty. On first load it applies a
 * cached list when its menu is the selected tab, otherwise it asks the server. When it becomes
 * visible with expired data it jumps to the top and refreshes. Tapping a user whose link opens the
 * user dialog saves the current list, page info and index in the data store under this class's
 * simple name. onResume applies and removes any list saved back under that name.
 */
package c.m.recommend;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;

import c.m.p2pvideo.CMMP2pVideoWidget;

import com.app.activity.BaseFragment;
import com.app.fragment.SimpleCoreFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import recommend.P2pRecommendView;
import recommend.P2pRecommendPresenter;

import recommend.P2pRecommendAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.api.ServiceLocator;

/**
 * 推荐页
 */
public class CMMP2pRecommendFragment extends BaseFragment implements P2pRecommendView {

    public RecyclerView recyclerView;
    public P2pRecommendAdapter adapter;
    public P2pRecommendPresenter presenter;
    public TabMenu menu;

    /**
     * Set by the video widget, and notified after every list result in showEmpty.
     */
    public CMMP2pVideoWidget.RecommendLoadListener listener;

    public CMMP2pRecommendFragment() {
    }

    public static CMMP2pRecommendFragment newInstance(TabMenu menu) {
        CMMP2pRecommendFragment fragment = new CMMP2pRecommendFragment();
        // The menu travels as a fragment parameter and is read back in onCreateContent.
        SimpleCoreFragment.setParams(fragment, menu);
        return fragment;
    }

    public void setListener(CMMP2pVideoWidget.RecommendLoadListener listener) {
        this.listener = listener;
    }

    public void loadData() {
        MLog.i("morvan", "P2pRecommendFragment getFirst");
        showProgress();
        presenter.refresh();
    }

    @Override
    public void showEmpty(boolean show) {
        setVisibility(c.m.p2pvideo.R.id.tv_empty, show);
        // Passes the presenter's last-page flag so the refresh layout can end its loading and stop
        // offering more pages.
        requestDataFinish(presenter.getUserPage().isLastPaged());
        refreshAdapter();
        if (listener != null) {
            // Fires on every result, empty or not; the widget's listener guards against showing
            // its guide twice.
            listener.onRecommendLoaded();
        }
    }

    public final void refreshAdapter() {
        if (adapter != null && recyclerView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAccostClicked(int index) {
        User u = presenter.getUser(index);
        if (u == null)
            return;
        if (TextUtils.isEmpty(u.getClick_url()))
            return;
        // Dialog links get a snapshot of the list; other links are opened directly.
        if (u.getClick_url().startsWith("app://users/dialog")) {
            UserListP userListP = new UserListP();
            userListP.setCurrent_page(presenter.getUserPage().getCurrent_page());
            userListP.setTotal_page(presenter.getUserPage().getTotal_page());
            // A new list holds the current users, so later paging in the presenter does not change
            // the saved snapshot.
            List<User> list = new ArrayList<>();
            list.addAll(presenter.getUserList());
            userListP.setUsers(list);
            if(menu != null){
                userListP.setApiUrl(menu.getUrl());
            }else {
                // Without a menu, a fixed search path is used so the dialog can keep paging.
                userListP.setApiUrl("/api/user_search/video_category/1");
            }
            userListP.setSelectIndex(index);
            presenter.getDataStore().saveUserList(getClass().getSimpleName(), userListP);
            // Records which page owns the saved list; restorePendingUserList uses the same simple
            // name to take it back.
            presenter.getCache().put("user_list_key", getClass().getSimpleName());
            presenter.getDataStore().openUserList();
        } else {
            presenter.getDataStore().openUrl(u.getClick_url());
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null)
            presenter = new P2pRecommendPresenter(this);
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        menu = getParams(TabMenu.class);
        setContentView(c.m.p2pvideo.R.layout.cmm_fragment_p2p_recommend);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        smartRefreshLayout = rootView.findViewById(c.m.p2pvideo.R.id.refreshLayout);
        // The page handles its own pulls and end-of-list loads (onRefresh / onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = rootView.findViewById(c.m.p2pvideo.R.id.recyclerview);
        // With no item animator, notifyDataSetChanged updates rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 2));
        // The adapter is bound to the presenter, which must already exist through getPresenter.
        adapter = new P2pRecommendAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        UserListP userListP = null;
        super.className = "P2pRecommendFragment";
        super.onFirstLoad();
        if (menu != null) {
            // The menu URL becomes the filter keyword before any load, cached or remote.
            presenter.setFilterKeyword(menu.getUrl());
            if(menu.isIs_select()){
                // 选中的标签优先使用已缓存的用户列表
                userListP = (UserListP) ServiceLocator.getInstance().readValue("yuanfen", true);
            }else {
                userListP = null;
            }
        }
        // A cached list skips the network; with no menu, or a menu that is not selected, loadData
        // always runs.
        if (userListP != null) {
            MLog.e("recommend", "userListP ");
            presenter.applyUserList(userListP);
        } else {
            MLog.e("recommend", "onFirstLoad");
            MLog.i("morvan", "P2pRecommendFragment onFirstLoad");
            loadData();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (presenter != null) {
            // Refreshes only on becoming visible with expired data; it scrolls to the top only
            // when there are rows to scroll.
            if (presenter.isExpired() && isVisible) {
                // 数据过期时回到顶部并刷新
                if (recyclerView != null && adapter != null) {
                    if (presenter.getUserList().size() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                }
                MLog.i("morvan", "P2pRecommendFragment onFragmentVisibleChange");
                presenter.refresh();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        restorePendingUserList();
    }

    public final void restorePendingUserList() {
        // The list is applied and then removed, so a later resume does not apply it again; a null
        // result leaves the entry in place.
        if (presenter.getDataStore().hasUserList(getClass().getSimpleName())) {
            UserListP userListP = presenter.getDataStore().takeUserList(getClass().getSimpleName());
            if (userListP != null) {
                presenter.applyUserList(userListP);
                presenter.getDataStore().removeUserList(getClass().getSimpleName());
            }
        }
    }
}
