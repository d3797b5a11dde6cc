/*
 * Shows the video tab: a banner carousel on top and a tab pager of recommend and nearby user lists
 * below, with a one-time guide overlay. onCreateContent binds the views, and onAfterCreate sizes
 * the banner and asks the presenter for banners and the user list. The presenter answers through
 * renderBanners and renderUsers. renderUsers stores the response and builds the tabs once, either
 * from the server's tab menus or from two default tabs. Each recommend fragment created here gets
 * recommendLoadListener, which shows the guide over the whole window the first time a list result
 * arrives; tapping the guide removes it again.
 */
package c.m.p2pvideo;

import slider.BaseSlider;

import app.api.ServiceLocator;

import app.adapter.TabPagerAdapter;

import app.base.BasePresenter;

import app.video.category.VideoCategoryPresenter;

import app.video.category.VideoCategoryView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.m.nearby.CMMP2pNearbyFragment;
import c.m.recommend.CMMP2pRecommendFragment;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

public class CMMP2pVideoWidget extends BaseWidget implements VideoCategoryView {

    /**
     * Called by the recommend fragment after each list result (its showEmpty), whether the list is
     * empty or not.
     */
    public interface RecommendLoadListener {
        void onRecommendLoaded();
    }

    public SliderLayout bannerSlider;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public VideoCategoryPresenter presenter;
    public TabPagerAdapter pagerAdapter;
    public List<TabMenu> tabMenus;
    /**
     * Makes the null-response fallback in renderUsers build the default tabs at most once.
     */
    public boolean emptyTabsHandled = false;
    public CMMP2pRecommendFragment recommendFragment;
    public FrameLayout decorView;
    public ViewGroup guideView;
    public ImageView knowImage;

    /**
     * Hides and detaches the overlay only when the clicked view has one of the two guide root ids;
     * the listener is attached to guideView's root in setupGuideView.
     */
    public View.OnClickListener guideClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            if (v.getId() == R.id.rl_video_goddess_guide || v.getId() == R.id.rl_video_call_guide) {
                guideView.setVisibility(View.GONE);
                removeGuideView();
            }
        }
    };

    /**
     * Banners with an empty URL do nothing; shouldHandleBannerClick lets a subclass take the click
     * before the router opens the URL.
     */
    public BaseSlider.SliderClickListener bannerClickListener = new BaseSlider.SliderClickListener() {
        @Override
        public void onSliderClick(BaseSlider slider) {
            String url = slider.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (shouldHandleBannerClick(slider)) return;
                presenter.getNavigator().getRouter().openUrl(url);
            }
        }
    };

    public RecommendLoadListener recommendLoadListener = new RecommendLoadListener() {
        @Override public void onRecommendLoaded() {
            // The flag is set before the overlay is added, so later calls from repeated list
            // results do not stack a second overlay; users with goddess status 1 never see it.
            if (!presenter.isGuideShown() && presenter.getUser().getVideo_goddess_status() != 1) {
                presenter.setGuideShown(true);
                showGuideOverlay();
            }
        }
    };

    public CMMP2pVideoWidget(Context context) {
        super(context);
    }

    public CMMP2pVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMP2pVideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily; onAfterCreate, the listeners and the guide code all read this same
        // field, so it must exist before they run.
        if (presenter == null) presenter = new VideoCategoryPresenter(this);
        return presenter;
    }

    @Override
    public void renderBanners(List<Banner> banners) {
        // bannerSlider is nulled in onDestroy, so a late presenter callback returns here.
        if (bannerSlider == null) return;
        // Clearing first makes each render replace the banners instead of appending to them.
        bannerSlider.removeAllSliders();
        if (banners != null && banners.size() > 0) {
            bannerSlider.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                BaseSlider slider = new DiscoverySliderView(getActivity());
                slider.setImageUrl(banners.get(i).getImage_url())
                        .setScaleType(ImageView.ScaleType.FIT_XY);
                slider.setOnSliderClickListener(bannerClickListener);
                slider.setPosition(i);
                slider.setRedirectUrl(banners.get(i).getRedirect_url());
                bannerSlider.addSlider(slider);
            }
        } else {
            bannerSlider.setVisibility(View.GONE);
        }
        // One banner stops auto-cycling and hides the indicator; with three banners both stay on,
        // and an empty or null list hides the slider above.
        if (banners!=null && banners.size() == 1) {
            bannerSlider.stopAutoCycle();
            bannerSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        ViewGroup.LayoutParams layoutParams = bannerSlider.getLayoutParams();
        // Width is the screen minus 20dp and height a fixed 89dp; at density 3 on a 1080px screen
        // that is 1020px by 267px.
        layoutParams.width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20);
        layoutParams.height = DisplayHelper.dp2px(89);
        bannerSlider.setLayoutParams(layoutParams);
        presenter.loadBanners();
        presenter.loadUserList();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_p2pvideo_widget);
        bannerSlider = findViewById(R.id.slider);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to two pages on each side alive, so both default tabs stay in memory while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onDestroy() {
        if (bannerSlider != null) {
            // Auto-cycle is stopped before the reference is dropped; renderBanners then returns
            // early for the rest of the widget's life.
            bannerSlider.stopAutoCycle();
            bannerSlider = null;
        }
        super.onDestroy();
    }

    /**
     * 显示引导遮罩
     */
    public final void showGuideOverlay() {
        // The overlay goes on the activity's decor view, so it spans the whole window including
        // the status bar; setupGuideView compensates for that.
        decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        if (decorView == null) return;
        // isMan picks the call guide layout, anyone else gets the goddess guide; it is inflated
        // with no parent and added by hand.
        guideView = (ViewGroup) LayoutInflater.from(getContext()).inflate(presenter.getUser().isMan() ? R.layout.cmm_layout_video_call_guide : R.layout.cmm_layout_video_goddess_guide, null);
        decorView.addView(guideView);
        setupGuideView();
    }

    public void initTabs(List<TabMenu> menus) {
        // Only the first call builds tabs; any later call, including one with new menus from
        // renderUsers, returns here.
        if (pagerAdapter != null) return;
        pagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager());
        pagerAdapter.setPagerAndTabs(viewPager, tabLayout);
        if (menus != null && menus.size() > 0) {
            buildTabFragments(menus);
            // A single tab hides the tab strip; two or more show it.
            if (menus.size() == 1) {
                if (tabLayout != null) tabLayout.setVisibility(GONE);
            } else {
                if (tabLayout != null) tabLayout.setVisibility(VISIBLE);
            }
        } else {
            // No menus from the server: two fixed tabs, recommend (wired to the guide listener)
            // then nearby.
            recommendFragment = new CMMP2pRecommendFragment();
            recommendFragment.setListener(recommendLoadListener);
            pagerAdapter.addFragment(recommendFragment, "推荐");
            pagerAdapter.addFragment(new CMMP2pNearbyFragment(), getString(R.string.nearby_person));
            pagerAdapter.refreshTabs();
        }
    }

    public void buildTabFragments(List<TabMenu> menus) {
        // For each menu, a fragment the adapter already holds for that menu is reused, otherwise
        // one is created by style; menus with a style other than "recommend" or "near" get no
        // fragment here.
        if (menus == null || pagerAdapter == null || menus.size() == 0) return;
        tabMenus = menus;
        for (TabMenu m :
                menus) {
            if ("recommend".equals(m.getStyle())) {
                Fragment f = pagerAdapter.findFragmentByMenu(m);
                if (f == null) {
                    f = CMMP2pRecommendFragment.newInstance(m);
                    // Only newly created recommend fragments are stored and given the guide
                    // listener; a reused one keeps whatever listener it had.
                    recommendFragment = (CMMP2pRecommendFragment) f;
                    recommendFragment.setListener(recommendLoadListener);
                }
                m.setFragment(f);
            } else if ("near".equals(m.getStyle())) {
                Fragment f = pagerAdapter.findFragmentByMenu(m);
                if (f == null) f = CMMP2pNearbyFragment.newInstance(m);
                m.setFragment(f);
            }
        }
        pagerAdapter.updateMenus(menus);
    }

    public void removeGuideView() {
        // decorView and guideView are set only in showGuideOverlay, so this assumes the overlay
        // was shown.
        decorView.removeView(guideView);
    }

    public boolean shouldHandleBannerClick(BaseSlider slider) {
        // Returns false, so every banner with a URL is opened.
        return false;
    }

    /**
     * 设置引导视图
     */
    public final void setupGuideView() {
        // The "know" image's top margin is viewPager top + status bar + half of (screen width −
        // 30dp) − 38dp; at density 3, width 1080, viewPager top 400 and status bar 72, that is 400
        // + 72 + 495 − 114 = 853px.
        if (presenter.getUser().isMan()) {
            knowImage = guideView.findViewById(R.id.iv_video_call_know);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) knowImage.getLayoutParams();
            int height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30)) / 2;
            MLog.d("tellis", "viewpager.getTop():" + viewPager.getTop());
            layoutParams.topMargin = viewPager.getTop() + DisplayHelper.getStatusBarHeight(getContext()) + height - DisplayHelper.dp2px(38);
            knowImage.setLayoutParams(layoutParams);
        } else {
            RelativeLayout rlGoddess = guideView.findViewById(R.id.rl_video_goddess_guide);
            // The goddess guide is padded down by the status bar height because the overlay starts
            // at the top of the window.
            rlGoddess.setPadding(0,DisplayHelper.getStatusBarHeight(getContext()),0,0);
        }
        guideView.setOnClickListener(guideClickListener);
    }

    @Override
    public void renderUsers(UserListP userListP) {
        // A null response falls back to the default tabs once.
        if (userListP == null) {
            if (!emptyTabsHandled) {
                initTabs(null);
                emptyTabsHandled = true;
            }
        } else {
            // The whole response is stored under "p2pvideo" before the tabs are built.
            ServiceLocator.getInstance().saveValue("p2pvideo", userListP);
            // Null or empty tabs fall back to the default recommend and nearby tabs in initTabs.
            initTabs(userListP.getTabs());
        }
    }
}
