/*
 * Shows recommended users, two per row when the presenter reports the auth version and one per row
 * otherwise, and hands loading to RecommendPresenter. Pull refresh is off, so new data comes from
 * first load, loadRecommend or an expiry refresh when the page turns visible. Load more still
 * comes from the refresh layout. Each finished request is forwarded to the parent fragment's
 * onFinishRefresh. The adapter's audio is stopped on pause or when the page is hidden, and
 * released on destroy and reload. A successful accost plays a one-shot animation on that user's
 * row.
 */
package c.m.recommend;

import app.base.BasePresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import svga.SvgaCallback;

import recommend.RecommendView;
import recommend.RecommendAdapter;
import recommend.RecommendPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.api.ServiceLocator;

public class CMMRecommendFragment extends ScrollListenerFragment implements RecommendView {

    public RecyclerView recyclerView;
    public RecommendPresenter presenter;
    public RecommendAdapter adapter;
    public BaseFragment parentFragment;
    public TabMenu menu;

    public CMMRecommendFragment() {
    }

    public static CMMRecommendFragment newInstance(TabMenu menu) {
        CMMRecommendFragment fragment = new CMMRecommendFragment();
        // menu is set only here; a fragment made through the empty constructor keeps menu null and
        // loads without a filter keyword.
        fragment.setParams(menu);
        fragment.menu = menu;
        return fragment;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null)
            presenter = new RecommendPresenter(this);
        return presenter;
    }

    @Override
    public void showTabs(List<TabMenu> menus) {

    }

    @Override
    public void updateAccostState(boolean success, int index) {
        if (success && recyclerView != null) {
            // Only rows the layout manager has laid out are found; an off-screen index returns
            // null and no animation plays.
            View view = recyclerView.getLayoutManager().findViewByPosition(index);
            if (view != null) {
                final SVGAImageView svagAccost = view.findViewById(R.id.svga_accost);
                final AnsenTextView container = view.findViewById(R.id.iv_svga_container);

                svagAccost.setCallback(new SvgaCallback() {
                    @Override
                    public void onFinished() {
                        // When the animation ends, the container is switched to selected once; one
                        // already selected is left alone.
                        if(container!=null && !container.isSelected()) {
                            container.setSelected(true, true);
                        }
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }
                });

                // Plays once, then onFinished fires.
                svagAccost.setLoops(1);
                svagAccost.applySource("svag_dynamic_accost.svga");
            }
        }

    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The parent is captured once and cast to BaseFragment; requestDataFinish reports to it.
        if(parentFragment==null && getParentFragment()!=null){
            parentFragment= (BaseFragment) getParentFragment();
        }
        setContentView(R.layout.cmm_fragment_recommend);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // The page handles its own pulls and end-of-list loads (onRefresh / onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-down refresh is off, so this layout only triggers onLoadMore.
        smartRefreshLayout.setEnableRefresh(false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        // Column count comes from the presenter, which must already exist here: two for the auth
        // version, otherwise one.
        recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), presenter.isAuthVersion()?2:1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0F), 0, SpaceItemDecoration.TYPE_LIST));
        adapter = new RecommendAdapter(presenter);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Audio is released after the base teardown.
        if(adapter!=null) adapter.releaseAudio();
    }

    @Override
    public void onFirstLoad() {
        super.className = "RecommendFragment";
        super.onFirstLoad();
        UserListP userListP = null;
        if (menu != null) {
            presenter.setFilterKeyword(menu.getUrl());
            // A selected tab reuses the cached "yuanfen" list instead of loading; otherwise
            // loadRecommend runs.
            if(menu.isIs_select()){
                // 选中的标签优先使用已缓存的用户列表
                userListP = (UserListP) ServiceLocator.getInstance().readValue("yuanfen", true);
            }else {
                userListP = null;
            }
        }
        if (userListP != null) {
            MLog.e("recommend", "userListP ");
            presenter.applyUserList(userListP);
        } else {
            MLog.e("recommend", "onFirstLoad");
            loadRecommend();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(presenter!=null){
            if(presenter.isExpired() && isVisible){
                if (recyclerView != null && adapter!=null) {
                    if (presenter.getUserList().size() > 0){
                        recyclerView.scrollToPosition(0);
                    }
                }
                presenter.refresh();
            }
        }
        if(adapter!=null){
            // Hiding the page stops any playing audio; becoming visible does not restart it.
            if(!isVisible && adapter.isAudioPlaying()){
                adapter.stopAudio();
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
        // Audio stops on every pause, whether or not it is playing.
        if(adapter!=null) adapter.stopAudio();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        MLog.d("dorin", "recommend requestDataFinish " + parentFragment);
        // With no parent fragment, only the base handling runs.
        if (parentFragment != null) {
            parentFragment.onFinishRefresh();
        }
    }

    public void loadRecommend() {
        showProgress();
        presenter.refresh();
        // A playing item's audio is released because the list is being reloaded.
        if (adapter != null && adapter.isAudioPlaying()) {
            adapter.releaseAudio();
        }
    }

    @Override
    public void openUserDetail(User user) {
        if (user == null)
            return;
        // A null user or empty link does nothing; any other link is opened as is.
        if (TextUtils.isEmpty(user.getClick_url()))
            return;
        presenter.getDataStore().openUrl(user.getClick_url());
    }

    @Override
    public void showEmpty(boolean show) {
        setVisibility(R.id.tv_empty, show);
        // Passes the presenter's last-page flag, then redraws the rows.
        requestDataFinish(presenter.getUserPage().isLastPaged());
        refreshAdapter();
    }

    public final void refreshAdapter() {
        if (adapter != null && recyclerView != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
