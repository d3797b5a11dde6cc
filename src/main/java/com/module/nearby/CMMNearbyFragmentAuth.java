/*
 * Shows a pull-to-refresh list of nearby users under a banner carousel header, with a prompt panel
 * when location permission is missing. The host creates the NearbyPresenter through getPresenter;
 * onCreateContent builds the views and hands that presenter to the adapter, and onFirstLoad fills
 * the list from a cached result or a refresh. Refresh, load-more, permission grants and tab
 * visibility all call back into the presenter. The presenter then drives the view through
 * showBanners, requestDataFinish and updateEmptyState.
 */
package com.module.nearby;

import slider.BaseSlider;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

import c.m.auth.nearby.R;

import userlist.ChatPresenter;
import ui.nearby.NearbyAdapter;
import ui.nearby.NearbyPresenter;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WGridLayoutManager;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMNearbyFragmentAuth extends ScrollListenerFragment implements  ChatPresenter {

        public TabMenu tabMenu;
        public BaseFragment parentFragment;
        public View bannerHeaderView;
        public SliderLayout sliderLayout;
        public NearbyPresenter presenter;
        public SwipeRecyclerView recyclerView;
        public NearbyAdapter nearbyAdapter;
        /**
         * Checked in updateEmptyState to decide whether the no-permission panel replaces the
         * empty-list text.
         */
        public String[] locationPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        /**
         * Only the start-location button is handled here; other views that reach this listener do
         * nothing.
         */
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_start_location) {// 开启位置权限
                    checkLocationPermission();
                }
            }
        };

        public CMMNearbyFragmentAuth() {
        }

        // 检查位置权限
        public final void checkLocationPermission() {
            // On grant the prompt panel is hidden and the list reloaded; both denial callbacks are
            // empty, so the panel stays up until a later grant.
            PermissionHelper.getInstance().requestLocation(new PermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode) {
                    setVisibility(R.id.ll_location_no_permission, View.GONE);
                    refreshNearbyList();
                }

                @Override
                public void onForceDenied(int requestCode) {
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<PermissionItem> permissionItems) {
                }
            }, false);
        }

        // 刷新列表
        public void refreshNearbyList() {
            presenter.refresh();
        }

        // 刷新数据
        public final void notifyAdapterChanged() {
            // Both views only exist after onCreateContent, so a call that comes before it is
            // skipped.
            if (nearbyAdapter != null && recyclerView != null) {
                nearbyAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void addViewAction() {
            super.addViewAction();
            findViewById(R.id.tv_start_location).setOnClickListener(clickListener);
            // Uses the scroll listener inherited from ScrollListenerFragment; recyclerView must
            // already be set by onCreateContent.
            recyclerView.addOnScrollListener(this.onScrollListener);
        }

        @Override
        public BasePresenter getPresenter() {
            // Created once and reused; onCreateContent passes this same instance to the adapter.
            if (presenter == null) {
                presenter = new NearbyPresenter(this);
            }
            return presenter;
        }

        /**
         * 显示Banner
         */
        @Override
        public void showBanners(List<Banner> banners) {
            // A null or empty list hides only the slider, not the header view, and leaves the old
            // slides in place.
            if (banners != null && !banners.isEmpty()) {
                // Old slides are cleared before rebuilding, so repeated calls do not stack
                // banners.
                sliderLayout.removeAllSliders();
                if (banners.size() > 0) {
                    bannerHeaderView.setVisibility(View.VISIBLE);
                    sliderLayout.setVisibility(View.VISIBLE);
                    // Each banner becomes one slide whose position is its list index; for example,
                    // three banners give slides at positions 0, 1 and 2.
                    for (int i = 0; i < banners.size(); i++) {
                        BaseSlider textSliderView = new DiscoverySliderView(getActivity());
                        textSliderView.image(banners.get(i).getImage_url())
                                .scaleType(ImageView.ScaleType.FIT_XY);
                        textSliderView.setOnSliderClickListener(bannerClickListener);
                        textSliderView.setPosition(i);
                        textSliderView.setRedirectUrl(banners.get(i).getRedirect_url());
                        sliderLayout.addSlider(textSliderView);
                    }
                } else {
                    bannerHeaderView.setVisibility(View.GONE);
                }
                // With a single slide there is nothing to cycle through, so auto-cycling stops and
                // the page indicator is hidden.
                if (banners.size() == 1) {
                    sliderLayout.stopAutoCycle();
                    sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                }
            } else {
                sliderLayout.setVisibility(View.GONE);
            }
        }

        // banner点击
        public BaseSlider.SliderClickListener bannerClickListener = new BaseSlider.SliderClickListener() {
            @Override
            public void onSliderClick(BaseSlider baseSlider) {
                // A slide without a deeplink ignores the tap; adSliderClick gets the first chance
                // to handle it, and when it returns true the router is skipped.
                String deeplink = baseSlider.getDeeplink();
                if (!TextUtils.isEmpty(deeplink)) {
                    if (adSliderClick(baseSlider)) {
                        return;
                    }
                    presenter.getRouter().openUrl(deeplink);
                    MLog.i("devlog", "点击位置:" + baseSlider.getPosition());
                }
            }
        };

        @Override
        public void onTabMenusReceived(List<TabMenu> tabMenus) {
        }

        /**
         * Opens the detail of the tapped user; a stale position (no user there) does nothing.
         */
        @Override
        public void showUserDetail(int position) {
            User user = presenter.getUser3(position);
            if (user != null) {
                ServiceLocator.getInstance().getRouter().openUserDetail(user.getId());
            }
        }

        @Override
        public void onCreateContent(Bundle savedInstanceState) {
            if (parentFragment == null && getParentFragment() != null) {
                parentFragment = (BaseFragment) getParentFragment();
            }
            // The tab is read back from the arguments, so a fragment the system recreated keeps it.
            tabMenu = getParams(TabMenu.class);
            setContentView(R.layout.fragment_nearby_auth);
            super.onCreateContent(savedInstanceState);
            setShowAd(false);
            // The refresh layout is stored in the inherited smartRefreshLayout field, so it is
            // looked up after super.onCreateContent has run.
            smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
            recyclerView = rootView.findViewById(R.id.recyclerview);
            // Item animations are turned off, so notifyDataSetChanged redraws rows without
            // animating them.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 1));

            // banner
            bannerHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_fragment_banner, recyclerView, false);
            recyclerView.addHeaderView(bannerHeaderView);

            // 分割线
            recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, SpaceItemDecoration.TYPE_LIST));
            // The presenter must already exist here, which means getPresenter has to run before
            // onCreateContent.
            recyclerView.setAdapter(nearbyAdapter = new NearbyAdapter(presenter));

            sliderLayout = bannerHeaderView.findViewById(R.id.slider);
            sliderLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
            // The slider is the screen width less 20dp, with a height of a third of that plus 5dp;
            // on a 1080px screen at density 3 that is 1080 − 60 = 1020 wide and 340 + 15 = 355
            // high.
            params.width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20);
            params.height = params.width / 3 + DisplayHelper.dp2px(5);
            sliderLayout.setLayoutParams(params);
        }


        @Override
        public void onFirstLoad() {
            // className is set before super.onFirstLoad so the base class sees this value.
            className = "NearbyFragment";
            super.onFirstLoad();

            UserListP userListP = null;
            if (tabMenu != null) {
                // The tab's URL is handed to the presenter before any load, so the refresh and the
                // banner request below both run with it set.
                presenter.setUrl(tabMenu.getUrl());
                if (tabMenu.isIs_select()) {// 已选中时取缓存的列表数据
                    userListP = (UserListP) ServiceLocator.getInstance()
                            .readValue("yuanfen", false);
                }
            }
            if (userListP != null) {
                MLog.e("near", "userListP ");
                // A cached list skips the network refresh, but banners are still requested on
                // this path.
                presenter.updateData(userListP);
                presenter.requestBanners();
            } else {
                refreshNearbyList();
                presenter.requestBanners();
            }
        }

        @Override
        public void onFragmentVisibleChange(boolean isVisible) {
            super.onFragmentVisibleChange(isVisible);
            // A refresh runs only when the tab becomes visible and the presenter reports its data
            // as expired; going hidden never triggers one.
            if (presenter != null && presenter.isExpired() && isVisible) {
                // The list is scrolled back to the top only when it already has users.
                if (recyclerView != null && nearbyAdapter != null && presenter.getUserList().size() > 0) {
                    recyclerView.scrollToPosition(0);
                }
                presenter.refresh();
            }
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            presenter.loadMore();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            presenter.refresh();
        }

        @Override
        public void requestDataFinish() {
            super.requestDataFinish();
            // Passes the presenter's last-page flag on to the inherited overload.
            requestDataFinish(presenter.getPage().isLastPaged());
        }

        @Override
        public void updateEmptyState(boolean isEmpty) {
            // Without location permission the prompt panel wins and the empty text stays hidden
            // whatever isEmpty says; with permission the empty text follows isEmpty.
            if (!PermissionHelper.getInstance().hasPermissions(locationPermissions)) {
                setVisibility(R.id.ll_location_no_permission, View.VISIBLE);
                setVisibility(R.id.tv_empty, View.GONE);
            } else {
                setVisibility(R.id.ll_location_no_permission, View.GONE);
                setVisibility(R.id.tv_empty, isEmpty);
            }
            notifyAdapterChanged();
        }

        /**
         * Sets tabMenu and parentFragment directly, and keeps tabMenu in the arguments: a fragment
         * recreated by the system uses the no-arg constructor and reads it back in onCreateContent.
         */
        public CMMNearbyFragmentAuth(TabMenu tabMenu, BaseFragment parentFragment) {
            this.tabMenu = tabMenu;
            this.parentFragment = parentFragment;
            setParams(tabMenu);
        }
}
