/*
 * Shows a paged, refreshable list of users backed by WhoLookMePresenter. The presenter refreshes
 * the list on first load and each time the fragment becomes visible. It then reports back through
 * showEmptyState, which ends the refresh state and redraws rows. Clicking a row fetches that user
 * only when the page data allows it; otherwise a recharge dialog opens. Adapter playback is paused
 * when the fragment is hidden or paused, and released on refresh or destroy.
 */
package c.m.m.wholookme;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.ui.NormalClickListener;

import lookme.LookMeView;
import lookme.WhoLookMeAdapter;
import lookme.WhoLookMePresenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.User;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class WhoLookMeFragmentCMM extends BaseFragment implements LookMeView {

    /**
     * Creates the presenter lazily; loadData calls this method so refresh never runs on a missing
     * presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new WhoLookMePresenter(this);
        }
        return presenter;
    }


    public WhoLookMePresenter presenter;
    public WhoLookMeAdapter adapter;

    public RecyclerView recyclerView;


    public WhoLookMeFragmentCMM() {
    }


    /**
     * Returns the field as it is, so the result is null until getPresenter has run.
     */
    public static WhoLookMePresenter presenterOf(WhoLookMeFragmentCMM fragment) {
        return fragment.presenter;
    }


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base call and the lookups below, so findViewById searches
        // inside it.
        setContentView(R.layout.fragment_who_look_me_cmm);
        super.onCreateContent(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new WLinearLayoutManager(getContext()));
        // The adapter gets whatever presenter instance the field holds at this point.
        adapter = new WhoLookMeAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            loadData();
        }
        // adapter may still be null if visibility changes before onAfterCreate has built it.
        if (adapter != null) {
            if (!isVisible && adapter.isPlaying()) {
                adapter.pause();
            }

        }

    }

    public final void loadData() {
        if (presenter == null) {
            getPresenter();
        }
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Playback is released, not just paused, because the list is about to be reloaded.
        if (adapter != null && adapter.isPlaying()) {
            adapter.release();
        }
        presenter.refresh();
    }


    /**
     * Shares its logic with onItemClick: the page's can_click flag decides between fetching the
     * user by id and showing the page's recharge dialog.
     */
    @Override
    public void onUserClick(int pos) {
        User user = presenter.getItem(pos);
        if (presenter.getPageData().isCan_click()) {
            presenter.getDataStore().fetchData(user.getId());
        } else {
            app.api.ServiceLocator.getInstance().getRouter().showRecharge(presenter.getPageData().getRecharge_dialog());
        }
    }

    @Override
    public void onItemClick(int pos) {
        User user = presenter.getItem(pos);

        if (presenter.getPageData().isCan_click()) {
            presenter.getDataStore().fetchData(user.getId());
        } else {
            app.api.ServiceLocator.getInstance().getRouter().showRecharge(presenter.getPageData().getRecharge_dialog());
        }
    }

    @Override
    public void showEmptyState(boolean isShow, int index) {
        if (adapter == null) {
            return;
        }
        requestDataFinish(presenter.getPageData().isLastPaged());
        setVisibility(R.id.tv_empty, isShow ? View.VISIBLE : View.GONE);
        if (index == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(index);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the VIP entry hides as soon as the user becomes noble.
        if (presenter.getUser2().isNoble()) {
            setVisibility(R.id.tv_vip, View.GONE);

        } else {
            setVisibility(R.id.tv_vip, View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewClickListener(R.id.tv_vip, vipClickListener);
    }

    public NormalClickListener vipClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_vip) {
                // Uses the page's getRecharge value, not the getRecharge_dialog value used by the
                // row clicks.
                Recharge recharge = presenterOf(WhoLookMeFragmentCMM.this).getPageData().getRecharge();
                app.api.ServiceLocator.getInstance().getRouter().showRecharge(recharge);
            }
        }
    };


}
