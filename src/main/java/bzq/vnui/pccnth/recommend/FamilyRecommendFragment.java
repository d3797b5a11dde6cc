/*
 * Shows one tab's list of recommended families in a RecyclerView, paged by
 * FamilyRecommendPresenter. On first load the fragment uses a cached list stored under
 * "family_list" if one exists and otherwise requests the first page. Pull-to-refresh is turned
 * off, so new pages come only from load-more, and the list reloads from page one when the fragment
 * becomes visible and the presenter reports a refresh is needed. Every load ends in onDataLoaded,
 * which updates the empty view, ends the refresh layout's loading state and redraws the adapter.
 */
package bzq.vnui.pccnth.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import app.base.BasePresenter;

import bzq.vnui.pccnth.R;

import com.app.activity.BaseFragment;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * 家族推荐页面
 */
public class FamilyRecommendFragment extends BaseFragment implements FamilyRecommendView {
    public FamilyRecommendAdapter adapter;
    public RecyclerView recyclerView;
    public FamilyRecommendPresenter presenter;
    public TabMenu menu;
    public TextView emptyView;

    /**
     * The no-argument constructor lets Android re-create the fragment; menu is then null.
     */
    public FamilyRecommendFragment() {
    }

    public FamilyRecommendFragment(TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FamilyRecommendPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.layout_family_recommend_dyut);
        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.tv_empty);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        // The adapter gets the presenter field as it is at this point, so getPresenter must have
        // run first.
        adapter = new FamilyRecommendAdapter(presenter);
        recyclerView.setLayoutManager(new WLinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, SpaceItemDecoration.TYPE_LIST));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // The tab menu is passed on before any loading so the first request knows which tab it
        // belongs to.
        presenter.setTabMenu(menu);
        // The cached list, when present, is used in place of a network request for the first page.
        FamilyListP p = (FamilyListP) ServiceLocator.getInstance().readValue("family_list", true);
        if (p != null) {
            presenter.setFamilyList(p);
        } else {
            loadData();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads only when all three hold: the presenter exists, it asks for a refresh, and the
        // fragment is now visible.
        if (presenter != null && presenter.needRefresh() && isVisible) {
            // Jumps back to the top before reloading so the user sees the new first page, but only
            // when the list already has items.
            if (recyclerView != null && adapter != null && presenter.getFamilies().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            loadData();

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    public void loadData() {
        presenter.loadFirstPage();
    }

    @Override
    public void requestDataFinish(boolean isBottom) {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            // On the last page, load-more is closed with no more data so the layout stops offering
            // more pages; otherwise it ends normally and stays available.
            if (isBottom) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onDataLoaded(boolean isRefresh) {
        if (isRefresh) {
            setVisibility(emptyView, View.VISIBLE);
        } else {
            setVisibility(emptyView, View.GONE);
        }
        // Without a list response the layout is told more data may exist, so load-more stays
        // enabled.
        if (presenter.getFamilyListP() != null) {
            requestDataFinish(presenter.getFamilyListP().isLastPaged());
        } else {
            requestDataFinish(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


}
