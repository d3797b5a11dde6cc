package c.m;

import app.ui.dynamiclist.DynamicListPresenter;
import app.ui.dynamiclist.DynamicListView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.m.dynamiclist.CMMDynamicFragment;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.RuntimeData;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.SPManager;
import com.app.util.Util;
import com.daimajia.slider.library.SliderLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.dynamiclist.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.TabPagerAdapter;
import slider.BaseSlider;
import app.thread.AppExecutors;
import app.ui.NormalClickListener;
import app.base.BasePresenter;
import app.api.ServiceLocator;
import app.chat.ui.ChatViewUtil;

/**
 * Top tab page of the dynamic feed. Tabs come from the server's tab list when one is given,
 * otherwise from two fixed feeds; followTabIndex tracks which page is the follow feed and stays -1
 * until one is known.
 */
public class CMMDynamicTabFragment extends BaseFragment implements DynamicListView {
    /**
     * -1 means no follow tab exists; highlightTab and the SHOW_F0LLOW_DYNAMIC_NOTICE branch both
     * check for it before using the index.
     */
    public int followTabIndex = -1;
    public DynamicListPresenter presenter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView guideImage;
    public ImageView createDynamicButton;
    public SliderLayout slider;
    public View unreadView;
    public AnsenTextView unreadCountView;
    public TabPagerAdapter fragmentAdapter;
    public CMMDynamicFragment allFragment;
    public CMMDynamicFragment followFragment;


    public List<TabMenu> tabMenus;


    public CMMDynamicTabFragment() {
        // slider click handler; created here but not kept
        new BaseSlider.SliderClickListener() {
            @Override
            public void onSliderClick(BaseSlider slider) {
                String url = slider.getUrl();
                if (TextUtils.isEmpty(url))
                    return;

                if (adSliderClick(slider))
                    return;

                presenter.getCache().getRouter().openUrl(url);
            }
        };
    }

    /**
     * Entering the follow tab clears the follow notice flag, posts event HIDE_F0LLOW_DYNAMIC_NOTICE
     * and marks the cache as inside the follow feed. Leaving it resets that mark, so the flag is
     * true only while the follow page is selected.
     */
    public ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == followTabIndex) {
                selectTab(position);

                // Clearing the flag before posting means a listener that reads the cache during
                // event HIDE_F0LLOW_DYNAMIC_NOTICE already sees the notice as handled.
                presenter.getCache().put("show_follow_dynamic_notice", false);
                EventBus.getDefault().post(BaseConst.EventBus.HIDE_F0LLOW_DYNAMIC_NOTICE);
                presenter.getCache().put("is_in_follow_dynamic", true);
            } else {
                presenter.getCache().put("is_in_follow_dynamic", false);
            }
        }
    };

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int vId = view.getId();
            // Tapping create hides the guide before the action runs, so the guide does not stay
            // over the next screen.
            if (vId == R.id.iv_create_dynamic) {
                setVisibility(guideImage, View.GONE);
                presenter.getActions().onCreateDynamicClick();
            } else if (vId == R.id.rl_dynamic_unread) {
                // HIDE_DYNAMIC_NOTICE_COUNT is posted before the unread action; this fragment's own
                // handler for it hides the count badge.
                EventBus.getDefault().post(BaseConst.EventBus.HIDE_DYNAMIC_NOTICE_COUNT);
                presenter.getActions().onUnreadClick();
            }
        }
    };

    /**
     * Forwards visibility to every child page that is attached, because child fragments inside the
     * pager are not told directly. Pages not yet added are skipped so they are not driven before
     * they have views.
     */
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // 将可见状态传递给所有子Fragment
        if (fragmentAdapter != null) {
            List<Fragment> fragments = fragmentAdapter.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).onFragmentVisibleChange(isVisible);
                }
            }
        }
        // The guide is checked again on each show, because its "shown today" record can change
        // while the tab is hidden, for example across midnight.
        if (isVisible) updateGuideVisibility();

    }

    /**
     * Stops the refresh indicator on the page now shown. Without a server tab list, index 0 is the
     * "all" feed and any other index is treated as the follow feed.
     */
    public void refreshCurrentFragment() {
        if (tabLayout == null) {
            return;
        }
        if (tabMenus == null) {
            if (tabLayout.getCurrentTab() == 0 && allFragment != null) {
                if (allFragment.isAdded()) {
                    allFragment.finishRefreshing();
                }
            } else if (followFragment != null && followFragment.isAdded()) {
                followFragment.finishRefreshing();
            }
        } else {
            // With a server tab list, the current tab index also indexes tabMenus. Both url
            // branches end the same way, and any failure, such as an index past the list or a
            // fragment of another type, is swallowed so a refresh callback cannot crash the page.
            try {
                TabMenu tabMenu = tabMenus.get(tabLayout.getCurrentTab());
                if ("/api/feeds".equals(tabMenu.getUrl())) {
                    CMMDynamicFragment cmmDynamicFragment = (CMMDynamicFragment) tabMenu.getFragment();
                    if (cmmDynamicFragment.isAdded()) {
                        cmmDynamicFragment.finishRefreshing();
                    }
                } else {
                    CMMDynamicFragment cmmDynamicFragment = (CMMDynamicFragment) tabMenu.getFragment();
                    if (cmmDynamicFragment.isAdded()) {
                        cmmDynamicFragment.finishRefreshing();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Banner width is the screen width less 30dp, for example 1080px - 90px = 990px at 3x
        // density, with a fixed height of 100dp.
        ViewGroup.LayoutParams layoutParams = slider.getLayoutParams();
        layoutParams.width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30);
        layoutParams.height = DisplayHelper.dp2px(100);
        slider.setLayoutParams(layoutParams);
    }

    /**
     * Set once the two built-in tabs have been added, so a repeated failed load does not add "all"
     * and "follow" a second time.
     */
    public boolean fallbackLoaded = false;

    @Override
    public void showList(DynamicListP dynamicListP) {

        // A successful result is stored under "dynamictab" and its tabs are applied. An empty or
        // null tab list still falls back to the fixed pair inside handleTabMenus.
        if (dynamicListP != null) {
            ServiceLocator.getInstance().saveValue("dynamictab", dynamicListP);

            handleTabMenus(dynamicListP.getTabs());
        } else if (!fallbackLoaded) {
            //第一个模块获取失败再降级
            handleTabMenus(null);
            fallbackLoaded = true;
        }
    }

    /**
     * A non-empty list rebuilds the pages from the menus. Otherwise the fixed "all" and "follow"
     * feeds are added, with follow at index 1, and the follow tab is highlighted if the cached
     * notice flag is set.
     */
    public final void handleTabMenus(List<TabMenu> tabMenus) {
        if (tabMenus != null && tabMenus.size() > 0) {
            reInitFragments(tabMenus);
        } else {
            allFragment = CMMDynamicFragment.newInstance("/api/feeds");
            followFragment = CMMDynamicFragment.newInstance("/api/feeds/follow");

            fragmentAdapter.addFragment(allFragment, "全部");
            fragmentAdapter.addFragment(followFragment, "关注");
            followTabIndex = 1;
            fragmentAdapter.refreshTabs();
            // The cache may return null, so the Boolean is checked before it is unboxed.
            Boolean showFollowDynamicNotice = (Boolean) presenter.getCache().getValue("show_follow_dynamic_notice", false);
            if (showFollowDynamicNotice != null && showFollowDynamicNotice) {
                highlightTab(followTabIndex);
            }
        }
        updateGuideVisibility();
    }

    public final void updateGuideVisibility() {
        // The guide time is stored per user, keyed as the user id followed by the suffix. A
        // missing value reads as 0, which counts as never shown.
        long time = SPManager.getInstance().getLong(RuntimeData.getInstance().getUserId() + "create_dynamic_guide_time");
        if (time == 0 || !Util.isToday(time)) {
            //没有记录或着不是今天 显示引导  今天
            setVisibility(guideImage, View.VISIBLE);
        } else {
            //已经显示过，不再显示
            setVisibility(guideImage, View.GONE);
        }
    }

    /**
     * Selects the tab and hides its dot marker. An index beyond the tab count is ignored, which
     * also covers a call made before the tabs exist.
     */
    public final void selectTab(int index) {
        if (tabLayout.getTabCount() > index) {
            tabLayout.setCurrentTab(index);//关注动态tab选中
            tabLayout.setDotVisibility(index, View.GONE);
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewClickListener(createDynamicButton, clickListener);
        setViewClickListener(unreadView, clickListener);
        // The page listener is attached here rather than at creation, so it only runs after the
        // views have been bound.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * Bus events SCROLL_STATE_IDLE and MAIN_GIFT_VIEW_HIDE slide the create button in, along with
     * the guide if it has not been shown today. Events SCROLL_STATE_DRAGGING and
     * MAIN_GIFT_VIEW_SHOW slide them out. Every CustomBus is then passed on to the host activity,
     * which is assumed to be a BaseActivity.
     */
    @Override
    public void customBus(Object object) {
        if (object instanceof CustomBus) {
            CustomBus customBus = (CustomBus) object;
            if (customBus.getWhat() == BaseConst.EventBus.SCROLL_STATE_IDLE || customBus.getWhat() == BaseConst.EventBus.MAIN_GIFT_VIEW_HIDE) {
                ChatViewUtil.slideView(createDynamicButton, true);
                //如果第一次显示
                long time = SPManager.getInstance().getLong(RuntimeData.getInstance().getUserId() + "create_dynamic_guide_time");
                if (time == 0 || !Util.isToday(time)) {
                    ChatViewUtil.slideView(guideImage, true);
                }
            }
            if (customBus.getWhat() == BaseConst.EventBus.SCROLL_STATE_DRAGGING || customBus.getWhat() == BaseConst.EventBus.MAIN_GIFT_VIEW_SHOW) {
                ChatViewUtil.slideView(createDynamicButton, false);
                // The guide is slid out only when it is on screen, so a hidden guide is not
                // animated.
                if (guideImage != null && guideImage.isShown()) {
                    ChatViewUtil.slideView(guideImage, false);
                }
            }
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).customBus(customBus);
            }
        }
    }

    @Override
    public int getCurrentFragmentIndex() {
        // Returns 0 before the views are bound, which matches the first tab.
        return tabLayout != null ? tabLayout.getCurrentTab() : 0;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before the base class runs and before any findViewById below.
        setContentView(R.layout.cmm_fragment_tab_dynamic);
        super.onCreateContent(savedInstanceState);
        EventBus.getDefault().register(this);
        slider = findViewById(R.id.slider);
        tabLayout = findViewById(R.id.stl_main_dynamic_top);
        viewPager = findViewById(R.id.vp_container_main_dynamic);
        createDynamicButton = findViewById(R.id.iv_create_dynamic);
        guideImage = findViewById(R.id.iv_dynamic_guide);
        unreadView = findViewById(R.id.rl_dynamic_unread);
        unreadCountView = findViewById(R.id.tv_dynamic_unread_count);

        fragmentAdapter = new TabPagerAdapter(getChildFragmentManager());

        // Keeps up to four pages on each side alive, so switching between a few tabs does not
        // rebuild their lists.
        viewPager.setOffscreenPageLimit(4);
        fragmentAdapter.setPagerAndTabs(viewPager, tabLayout);
        setNeedStatistical(false);

        // Restores the unread badge from the cache. Only a positive count shows it; otherwise it
        // keeps its layout visibility.
        Integer showDynamicNoticeCount = (Integer) presenter.getCache().getValue("show_dynamic_notice_count", false);
        if (showDynamicNoticeCount != null && showDynamicNoticeCount > 0) {
            unreadCountView.setText(showDynamicNoticeCount.toString());
            unreadCountView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        // The banner is released and the field cleared before the base class tears down. The bus
        // registration from onCreateContent is undone here.
        if (slider != null) {
            slider.stopAutoCycle();
            slider = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        // className is set before the base call, which may read it, and data loading starts only
        // on the first load.
        className = "DynamicTabFragment";
        super.onFirstLoad();
        presenter.loadData();
    }

    @Subscribe
    public void onEventMainThread(Integer what) {
        // Event SHOW_DYNAMIC_NOTICE_COUNT refreshes the badge from the cached count and hides it
        // when the count is zero or missing. Event HIDE_DYNAMIC_NOTICE_COUNT makes it INVISIBLE
        // rather than GONE, so the layout around it keeps its place.
        if (what == BaseConst.EventBus.SHOW_DYNAMIC_NOTICE_COUNT) {
            Integer showDynamicNoticeCount = (Integer) presenter.getCache().getValue("show_dynamic_notice_count", false);
            if (showDynamicNoticeCount != null && showDynamicNoticeCount > 0) {
                unreadCountView.setText(showDynamicNoticeCount.toString());
                unreadCountView.setVisibility(View.VISIBLE);
            } else {
                unreadCountView.setVisibility(View.GONE);
            }
        } else if (what == BaseConst.EventBus.HIDE_DYNAMIC_NOTICE_COUNT) {
            unreadCountView.setVisibility(View.INVISIBLE);
        } else if (what == BaseConst.EventBus.SHOW_F0LLOW_DYNAMIC_NOTICE) {
            if (tabMenus != null && tabLayout.getCurrentTab() != followTabIndex && followTabIndex != -1) {
                int menuSets = tabMenus.size();
                if (menuSets > followTabIndex && "/api/feeds/follow".equals(tabMenus.get(followTabIndex).getUrl())) {
                    highlightTab(followTabIndex);
                }
            } else if (tabMenus != null && tabLayout.getCurrentTab() == followTabIndex && "/api/feeds/follow".equals(tabMenus.get(followTabIndex).getUrl())) {
                TabMenu followTab = tabMenus.get(followTabIndex);
                if (followTab != null && followTab.getFragment() != null) {
                    Fragment fragment = followTab.getFragment();
                    if (fragment instanceof CMMDynamicFragment && fragment.isAdded()) {
                        CMMDynamicFragment cmmDynamicFragment = (CMMDynamicFragment) fragment;
                        cmmDynamicFragment.loadTabData();
                    }
                }
            }
        }
    }


    /**
     * Shows a zero-count badge with an offset on the tab and hides its dot. -1 and out-of-range
     * indexes are ignored.
     */
    public final void highlightTab(int index) {
        if (index == -1) {
            return;
        }
        if (tabLayout.getTabCount() > index) {
            tabLayout.showMsg(index, 0);
            tabLayout.setMsgMargin(index, -5f, 0f);
            tabLayout.setDotVisibility(index, View.GONE);
        }
    }

    /**
     * Builds the pages from the server menus. If the fragment is not attached yet, it retries
     * every 100ms on the main thread until it is, because the child fragment manager needs an
     * attached host.
     */
    @Override
    public void reInitFragments(List<TabMenu> tabMenus) {
        if (!isAdded()) {
            // 如果未附加，延迟执行
            AppExecutors.getInstance().getMainExecutor().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reInitFragments(tabMenus);
                }
            }, 100);
            return;
        }

        // An empty list leaves the current pages and tabMenus unchanged.
        if (tabMenus == null || fragmentAdapter == null || tabMenus.size() == 0) return;
        this.tabMenus = tabMenus;
        for (int i = 0; i < tabMenus.size(); i++) {
            TabMenu tabMenu = tabMenus.get(i);
            // A page that already exists for a menu is reused, so its state survives a reload. The
            // last menu with the follow url sets followTabIndex.
            Fragment existFragment = fragmentAdapter.findFragmentByMenu(tabMenu);
            Fragment cmmDynamicFragment = existFragment != null ? existFragment : new CMMDynamicFragment(tabMenu, this, tabMenu.getTitle());
            if ("/api/feeds/follow".equals(tabMenu.getUrl())) {
                followTabIndex = i;
            }
            tabMenu.setFragment(cmmDynamicFragment);
        }
        fragmentAdapter.updateMenus(tabMenus);
        Boolean showFollowDynamicNotice = (Boolean) presenter.getCache().getValue("show_follow_dynamic_notice", false);
        if (showFollowDynamicNotice != null && showFollowDynamicNotice) {
            highlightTab(followTabIndex);
        }
    }

}
