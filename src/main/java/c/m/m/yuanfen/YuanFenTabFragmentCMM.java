/*
 * Builds a home tab screen with a banner slider, a row of top menu cards, a news strip that
 * advances on its own, and a ViewPager of child list fragments. Clicks are routed to quick match,
 * throw ball, task, rank, birthday and filter actions. NewsDataSource, held in presenter, supplies
 * the user, client config and television data, and calls back through the TabView methods such as
 * showTopMenus, onUserListLoaded and onShowNewsView. onCreateContent binds the view fields that
 * onAfterCreate, addViewAction and the callbacks later dereference without null checks. Quick
 * match state lives in quickMode and changes through setMode, clearQuickMode and integer EventBus
 * events. Tab fragments are attached once per adapter by setupTabFragments and then rebuilt from
 * server tab menus by reInitFragments.
 */
package c.m.m.yuanfen;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.BaseViewHolder;
import app.adapter.TabPagerAdapter;

import c.m.m.yuanfen.tvnews.TvScrollViewCMM;
import c.m.nearby.CMMNearbyFragment;
import c.m.recommend.CMMRecommendFragment;


import call.dialog.CallDialogManager;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.dialog.GeneralDialog;
import com.app.model.CustomerCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.NewbieTaskGuide;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideView;
import com.app.views.guideview.HighlightType;
import com.daimajia.slider.library.SliderLayout;
import slider.BaseSlider;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.dialog.BirthdayDialog;
import com.bravatro.kiwi.view.LoadingTextView;

import app.userdetail.dynamic2.DynamicActionListener;

import app.thread.AppExecutors;

import filter.FilterDialog;

import guide.GuideViewItem;

import java.util.List;

import listener.ClickListener;

import m.o.l.i.a.o.night.CMMNightFragment;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

import app.tvnews.TvNewsAdapter;

import app.chat.ui.ChatViewUtil;

import app.yuanfen.chat.NewsDataSource;
import yuanfentab.TabView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * Acts as the view for NewsDataSource through TabView and receives mode changes through
 * DynamicActionListener; most fields are public and are filled lazily by the lifecycle methods
 * below.
 */
public class YuanFenTabFragmentCMM extends BaseFragment implements TabView, DynamicActionListener {

    public SliderLayout slider;
    public LinearLayout topMenus;
    public RelativeLayout slidingTabContainer;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public NewsDataSource presenter;
    /**
     * Becomes true only when a null user list first makes setupTabFragments fall back to the
     * default tabs, so later null results do not try again.
     */
    public boolean dataLoaded = false;
    public ImagePresenter imageLoader;
    public TabPagerAdapter fragmentAdapter;
    public ImageView rankDiamond, throwBallIcon, nightChatBg, filtrateIcon;
    public TextView taskMoney;
    public View bgView;
    public View taskGuideView;
    /**
     * Holds "video" or "audio" while a quick match runs and null otherwise; setMode stores any
     * string, but it only forwards those two values to the presenter.
     */
    public String quickMode;
    /**
     * Set by the news strip's onItemSelected from the selected item's style, and read by
     * applyColorsTo whenever a page is selected.
     */
    public boolean newBgVisible;
    /**
     * Assigned in showTopMenus for the fast video and fast audio menus; each view's tag keeps the
     * original title so updateMatchTitles can restore it.
     */
    public LoadingTextView audioTitle, videoTitle;
    public NewbieTaskGuide taskGuide;
    public CMMRecommendFragment recommendFragment;
    public CMMNearbyFragment nearbyFragment;
    public TvNewsAdapter newsAdapter;
    public TvScrollViewCMM.SmoothScrollLayoutManager newsLayoutManager;
    /**
     * Set to true by every pull refresh; onFinishRefresh consumes it so the header is closed once
     * per refresh.
     */
    public boolean firstRefresh = true;
    /**
     * Stays true until the first onShowNewsView, which does the initial full rebind and scrolls to
     * the first item.
     */
    public boolean needsNotify = true;
    public SVGAImageView redPacketSvga;
    public ImageView topBg;
    /**
     * Stays null until reInitFragments receives a non-empty server list; onRefresh uses it to
     * choose between the default two tabs and the server tab styles.
     */
    public List<TabMenu> tabMenus;
    public AppBarLayout appBar;
    public ImageView cakeIcon;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Slider width is the screen width minus 20dp and height is a third of that plus 5dp; on a
        // 1080px screen at density 3 that gives 1020px by 340 + 15 = 355px.
        ViewGroup.LayoutParams layoutParams = slider.getLayoutParams();
        layoutParams.width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20);
        layoutParams.height = layoutParams.width / 3 + DisplayHelper.dp2px(5);
        slider.setLayoutParams(layoutParams);
        if (presenter.isHideTopMenus()) {
            setVisibility(R.id.rl_top_menu, View.GONE);
        } else {
            setVisibility(R.id.rl_top_menu, View.VISIBLE);
        }
        if (presenter.getCurrentUser().isMan()) {
            setVisibility(R.id.iv_filtrate, View.VISIBLE);
        }
        // With no item animator, notifyDataSetChanged in onShowNewsView rebinds rows without
        // RecyclerView's default change animation.
        newsView.setItemAnimator(null);
        newsLayoutManager = new TvScrollViewCMM.SmoothScrollLayoutManager(getContext());
        newsView.setLayoutManager(newsLayoutManager);
        newsAdapter = new TvNewsAdapter(presenter);

        newsView.setNestedScrollingEnabled(false);
        // The scroll callback drives the per-item countdown timers that advance the strip, so it
        // must be set before the adapter delivers items.
        newsView.setCallBack(newsScrollListener);
        newsView.setAdapter(newsAdapter);
        updateRankIcon();
        updateThrowBallIcon();
        // Shows the task guide half a second after creation; it is only scheduled when the amount
        // text view exists, because showTaskGuide writes to it.
        if (taskMoney != null) {
            taskMoney.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTaskGuide();
                }
            }, 500);
        }
        if (presenter.getCurrentUser().isMan()) {
            setVisibility(R.id.iv_filtrate, View.VISIBLE);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once and reused, while imageLoader is rebuilt on every call.
        if (presenter == null) {
            presenter = new NewsDataSource(this);
        }
        imageLoader = new ImagePresenter(-1);
        return presenter;
    }

    @Override
    public void onCreateContent(final Bundle savedInstanceState) {
        // The layout is set before the super call and before any findViewById below, since every
        // lookup depends on it.
        setContentView(R.layout.fragment_yuanfen_tab_cmm);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        // Registration lets onEventMainThread receive integer events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        slider = findViewById(R.id.slider);
        topMenus = findViewById(R.id.ll_top_menus);
        slidingTabContainer = findViewById(R.id.rl_sliding_tab);

        rankDiamond = findViewById(R.id.iv_rank_diamond);
        redPacketSvga = findViewById(R.id.svga_redpacket_guide);
        tabLayout = findViewById(R.id.slidingTabLayout);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Pull to refresh is on and load more is off; refreshes arrive in onRefresh, which
        // addViewAction registers.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        throwBallIcon = findViewById(R.id.iv_enter_throw_ball);
        taskMoney = findViewById(R.id.tv_task_money);
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive, so with three tabs every
        // tab fragment stays created while swiping.
        viewPager.setOffscreenPageLimit(2);
        nightChatBg = findViewById(R.id.night_chat_bg);
        filtrateIcon = findViewById(R.id.iv_filtrate);
        AnsenRelativeLayout newsLayout = findViewById(R.id.rl_news_view);
        setNeedStatistical(false);
        this.newsView = findViewById(R.id.tv_news_view);
        bgView = findViewById(R.id.view_bg);
        appBar = findViewById(R.id.app_bar);
        topBg = findViewById(R.id.iv_top_bg);
        cakeIcon = findViewById(R.id.iv_cake);
        // Runs last because it reads cakeIcon, which is bound just above.
        showBirthdayGuide();
    }

    @Override
    public void onDestroy() {
        // Stops the slider's auto cycle before the reference is dropped.
        if (slider != null) {
            slider.stopAutoCycle();
            slider = null;
        }
        EventBus.getDefault().unregister(this);
        // Ends the retry loop in setupTabFragments, which reposts itself while the fragment is not
        // added.
        destroyed = true;
        // Only the most recently started news timer is held here; earlier ones are reachable only
        // through the item views' tags.
        if (newsCountdownTimer != null) {
            newsCountdownTimer.cancel();
            newsCountdownTimer = null;
        }
        super.onDestroy();
    }


    //选中了哪种模式
    public final void setMode(String mode) {
        // The mode is stored even when it is neither video nor audio; updateMatchTitles then stops
        // any matching animation and restores the saved titles.
        quickMode = mode;
        if (TextUtils.equals(mode, "video") || TextUtils.equals(mode, "audio")) {
            presenter.setQuickMode(mode);
        }
        updateMatchTitles();
    }

    public final void shakeView(View view) {
        if (view == null) {
            return;
        }
        // Rocks the view between -10 and +10 degrees around its center; 200ms per pass with 10
        // reverse repeats gives 11 passes, about 2.2 seconds in total.
        RotateAnimation shake = new RotateAnimation(-10, 10,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(200); //设置动画时间
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(10); //设置重复次数
        view.startAnimation(shake);
    }


    //显示下方滑动区域
    @Override
    public void onShowNewsView() {
        setVisibility(R.id.rl_news_view, View.VISIBLE);
        // The first call rebinds everything and starts from the top; later calls only resume
        // scrolling when the strip has stopped, for example after the last item's timer ran out.
        if (needsNotify) {
            newsAdapter.notifyDataSetChanged();
            newsView.scrollToFirst();
            needsNotify = false;
        } else if (newsView.isStopped()) {
            newsView.scrollToNext();
        }
    }

    /**
     * 更新红包气泡图标
     * */
    public void updateRedPacketIcon() {
        ViewGroup.LayoutParams layoutParams = redPacketSvga.getLayoutParams();
        // While the presenter reports the guide as not due, the animated asset plays at 22x24dp;
        // otherwise the animation stops and a static image is shown at 16x18dp.
        if (!presenter.isRedpacketGuideDue()) {
            layoutParams.width = DisplayHelper.dp2px(22);
            layoutParams.height = DisplayHelper.dp2px(24);
            redPacketSvga.applySource("svga_redpacket_guide.svga");
        } else {
            layoutParams.width = DisplayHelper.dp2px(16);
            layoutParams.height = DisplayHelper.dp2px(18);
            redPacketSvga.stopAnimation();
            redPacketSvga.setImageResource(R.mipmap.icon_yuanfen_tab_redpacket_cmm);
        }
        redPacketSvga.setLayoutParams(layoutParams);
    }

    //取消快速收配
    @Override
    public void clearQuickMode() {
        quickMode = null;
    }

    @Override
    public void showConfirmDialog(String from, String content) {
        // The from value becomes the dialog's key and comes back as the flag in
        // throwBallDialogListener, for example "close_throw_ball".
        GeneralDialog generalDialog = new GeneralDialog(activity, content, from, throwBallDialogListener);
        generalDialog.setCancelText("取消");
        generalDialog.setCancelColor(getResources().getColor(R.color.other_color));
        generalDialog.setConfirmText("确定");
        generalDialog.setConfirmColor(getResources().getColor(R.color.confirm_button_color));
        generalDialog.setButtonsVisibility(View.VISIBLE);
        generalDialog.show();
    }

    @Override
    public void addViewAction() {
        // Registers this fragment as the refresh listener, which routes pull refreshes to
        // onRefresh.
        smartRefreshLayout.setOnRefreshListener(this);
        setViewClickListener(R.id.svga_redpacket_guide, clickListener);
        setViewClickListener(R.id.iv_enter_throw_ball, clickListener);
        setViewClickListener(R.id.iv_cake, clickListener);
        setViewClickListener(R.id.iv_filtrate, clickListener);

        // The top background view is fully opaque only when the app bar is fully collapsed; it
        // stays transparent when the bar is expanded or in between.
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    // 展开状态
                    bgView.setAlpha(0f);
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    // 折叠状态
                    bgView.setAlpha(1f);
                } else {
                    // 中间状态
                    bgView.setAlpha(0f);
                }
            }
        });


    }

    @Override
    public void customBus(Object object) {
        // On scroll idle, the throw ball icon is re-evaluated and the task guide slides back in;
        // on dragging, both slide out, and the throw ball icon only does so when it is shown.
        if (object instanceof CustomBus) {
            CustomBus customBus = (CustomBus) object;
            if (customBus.getWhat() == BaseConst.EventBus.SCROLL_STATE_IDLE) {
                updateThrowBallIcon();
                ChatViewUtil.slideView(taskGuideView, true);
            }
            if (customBus.getWhat() == BaseConst.EventBus.SCROLL_STATE_DRAGGING) {
                ChatViewUtil.slideView(taskGuideView, false);
                if (throwBallIcon.isShown()) {
                    ChatViewUtil.slideView(throwBallIcon, false);
                }
            }

            // Every CustomBus is passed on to the host activity, which the cast assumes is a
            // BaseActivity.
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).customBus(customBus);
            }
        }
    }

    public final void updateThrowBallIcon() {
        ClientConfigP configP = presenter.getClientConfig();
        // The icon slides in only when the user's sex value is 0 and the client config supports
        // throw ball; otherwise it turns INVISIBLE, so it still takes up layout space.
        if (presenter.getCurrentUser().getSex() == 0 && configP != null && configP.isIs_support_throw_ball()) {
            ChatViewUtil.slideView(throwBallIcon, true);
        } else {
            setVisibility(throwBallIcon, View.INVISIBLE);
        }
    }


    public final void updateRankIcon() {
        ClientConfigP configP = presenter.getClientConfig();
        // With no config or an empty rank URL, the method returns and leaves the icon's visibility
        // as it was; it never hides the icon.
        if (configP == null || TextUtils.isEmpty(configP.getRank_client_url())) {
            return;
        }
        setVisibility(rankDiamond, View.VISIBLE);
        rankDiamond.setOnClickListener(clickListener);
    }

    @Override
    public void showTopMenus(List<TabMenu> menus) {
        // Returns when the fragment is detached, because inflation uses getActivity().
        if (!isAdded()) {
            return;
        }
        int size = menus.size();
        if (size > 0) {
            topMenus.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < menus.size(); i++) {
            TabMenu tabMenu = menus.get(i);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_yuanfen_top_menu_cmm, null);
            RelativeLayout rlTopMenu = v.findViewById(R.id.rl_top_menu);
            ImageView ivBg = v.findViewById(R.id.iv_bg);
            final SVGAImageView ivTabIcon = v.findViewById(R.id.svga);
            LoadingTextView tvTitle = v.findViewById(R.id.tv_title);
            TextView tvSubTitle = (LoadingTextView) v.findViewById(R.id.tv_sub_title);
            tvTitle.setText(tabMenu.getTitle());
            tvSubTitle.setText(tabMenu.getSub_head());
            imageLoader.loadImageSimple(tabMenu.getBg_url(), ivBg);
            // Icon URLs ending in .svga play in the animated view; any other URL, or an empty one,
            // hides that view and loads into the static icon instead.
            if (!TextUtils.isEmpty(tabMenu.getIcon_url()) && tabMenu.getIcon_url().endsWith(".svga")) {
                ivTabIcon.playUrlSimple(tabMenu.getIcon_url());
            } else {
                ivTabIcon.setVisibility(View.INVISIBLE);
                AnsenImageView ivIcon = v.findViewById(R.id.iv_tab_icon);
                ivIcon.setVisibility(View.VISIBLE);
                imageLoader.loadImageSimple(tabMenu.getIcon_url(), ivIcon);
            }
            // Only the fast video and fast audio cards are remembered, with their titles kept in
            // the tags for updateMatchTitles.
            if (tabMenu.isFastVideo()) {
                videoTitle = tvTitle;
                tvTitle.setTag(tabMenu.getTitle());
            } else if (tabMenu.isFastAudio()) {
                audioTitle = tvTitle;
                tvTitle.setTag(tabMenu.getTitle());
            }
            // The click handler finds the menu through the tag of the clicked view and calls
            // onTabMenuClick.
            v.setTag(tabMenu);
            rlTopMenu.setOnClickListener(clickListener);
            // Up to four cards share the width left after 30dp of padding and 8dp gaps; with 3
            // cards on a 1080px screen at density 3 that is (1080 - 90 - 48) / 3 = 314px. With
            // more than 4 cards, each is sized as if four fit: (1080 - 150 - 72) / 4 = 214px.
            int width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30) - DisplayHelper.dp2px((size - 1) * 8)) / size;
            if (size > 4) {
                width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(50) - DisplayHelper.dp2px(24)) / 4;
            }
            int height = DisplayHelper.dp2px(96);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, 0, DisplayHelper.dp2px(8), 0);
            // The same padding is set on every pass; it only matters that it is set once at least
            // one card exists.
            topMenus.setPadding(DisplayHelper.dp2px(10), DisplayHelper.dp2px(20), 0, DisplayHelper.dp2px(13));
            topMenus.addView(v, layoutParams);
        }
        AnsenRelativeLayout rl_top_menu = findViewById(R.id.rl_top_menu);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topMenus.getLayoutParams();
        // Without a custom home background URL, the fallback top background shows and the bottom
        // margin is 10dp; with one, the image loads into topBg and the margin is 30dp. The
        // selected flag is changed before resetBackground is called.
        if (presenter.getClientConfig() == null || TextUtils.isEmpty(presenter.getClientConfig().getHome_bg_url())) {
            lp.setMargins(0, 0, 0, DisplayHelper.dp2px(10));
            setVisibility(R.id.iv_view_top_bg, View.VISIBLE);
            rl_top_menu.setSelected(false);
        } else {
            lp.setMargins(0, 0, 0, DisplayHelper.dp2px(30));
            imageLoader.loadImageSimple(presenter.getClientConfig().getHome_bg_url(), topBg);
            setVisibility(R.id.iv_view_top_bg, View.GONE);
            rl_top_menu.setSelected(true);
        }
        rl_top_menu.resetBackground();
        topMenus.setLayoutParams(lp);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Marks the refresh so that onFinishRefresh closes the header once.
        firstRefresh = true;
        // Without server tabs, tab 0 refreshes the recommend list and any other tab refreshes the
        // nearby list, in each case only when that fragment is attached.
        if (tabMenus == null) {
            if (tabLayout.getCurrentTab() == 0 && recommendFragment != null) {
                if (recommendFragment.isAdded()) {
                    recommendFragment.loadRecommend();
                }
            } else if (nearbyFragment != null) {
                if (nearbyFragment.isAdded()) {
                    nearbyFragment.refreshData();
                }
            }
        } else {
            // The current tab index is looked up in tabMenus and handled by style; any exception,
            // such as an index outside the list or a fragment of another type, is caught and
            // ignored.
            try {
                TabMenu tabMenu = tabMenus.get(tabLayout.getCurrentTab());
                if ("recommend".equals(tabMenu.getStyle())) {
                    CMMRecommendFragment recommendFragment = (CMMRecommendFragment) tabMenu.getFragment();
                    if (recommendFragment.isAdded()) {
                        recommendFragment.loadRecommend();
                    }
                } else if ("near".equals(tabMenu.getStyle())) {
                    CMMNearbyFragment nearbyFragment = (CMMNearbyFragment) tabMenu.getFragment();
                    if (nearbyFragment.isAdded()) {
                        nearbyFragment.refreshData();
                    }
                } else if ("night_chat".equals(tabMenu.getStyle())) {
                    CMMNightFragment fragment = (CMMNightFragment) tabMenu.getFragment();
                    if (fragment.isAdded()) {
                        fragment.refreshData();
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The red packet icon follows the same hide flag as the top menus, and updateRedPacketIcon
        // is only called when the icon is visible.
        if (presenter.isHideTopMenus()) {
            setVisibility(R.id.svga_redpacket_guide, View.GONE);
        } else {
            setVisibility(R.id.svga_redpacket_guide, View.VISIBLE);
            updateRedPacketIcon();
        }

        // The newbie task guide is requested on resume and on each visible change until the
        // presenter holds one.
        if (presenter.getNewbieTaskGuide() == null) {
            presenter.requestNewbieTaskGuide();
        }
    }

    @Override
    public void onFirstLoad() {
        // Starts the three initial loads; their results come back through TabView callbacks such
        // as onUserListLoaded and showTopMenus.
        className = "YuanFenTabFragment";
        presenter.loadMainData();
        presenter.checkThrowBall();
        presenter.loadRedPacket();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            showTaskGuide();
            // isForeground is a static flag on NewsDataSource, so it is shared by every instance.
            NewsDataSource.isForeground = true;
            if (presenter.getNewbieTaskGuide() == null) {
                presenter.requestNewbieTaskGuide();
            }
        } else {
            NewsDataSource.isForeground = false;
            MLog.i("dev_beta", "onFragmentVisibleChange " + isVisible);
        }
        // Passes the visibility change on to every attached child BaseFragment, so the tab pages
        // follow this tab's visibility.
        if (fragmentAdapter != null) {
            for (Fragment fragment : fragmentAdapter.getFragments()) {
                if (fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).onFragmentVisibleChange(isVisible);
                }
            }
        }
    }

    @Override
    public void onPageReset() {
    }

    @Override
    public void onUserListLoaded(UserListP userListP) {
        // A null list builds the default tabs once; a non-null list is stored in the
        // ServiceLocator under "yuanfen" and its tabs are passed on.
        if (userListP == null) {
            if (!dataLoaded) {
                setupTabFragments(null);
                dataLoaded = true;
            }
            return;
        }
        app.api.ServiceLocator.getInstance().saveValue("yuanfen", userListP);
        setupTabFragments(userListP.getTabs());
    }

    /**
     * While the fragment is not added, this retries every 100ms on the main thread until it is
     * added or destroyed is set. Once an adapter exists, later calls return at once, so tab
     * updates after that must go through reInitFragments.
     */
    public synchronized void setupTabFragments(final List<TabMenu> tabMenus) {
        if (!isAdded()) {
            if (destroyed) {
                return;
            }
            // 页面尚未添加时稍后重试
            AppExecutors.getInstance().mainThread().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupTabFragments(tabMenus);
                }
            }, 100);
            return;
        }
        if (fragmentAdapter != null) {
            return;
        }
        fragmentAdapter = new TabPagerAdapter(getChildFragmentManager());
        fragmentAdapter.setPagerAndTabs(viewPager, tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Server tabs go through reInitFragments, which calls updateMenus; the fallback adds a
        // recommend tab and a nearby tab and calls refreshTabs itself.
        if (tabMenus != null && tabMenus.size() > 0) {
            reInitFragments(tabMenus);
        } else {
            recommendFragment = new CMMRecommendFragment();
            fragmentAdapter.addFragment(recommendFragment, "推荐");

            nearbyFragment = new CMMNearbyFragment();
            fragmentAdapter.addFragment(nearbyFragment, getString(R.string.nearby_person));
            fragmentAdapter.refreshTabs();
        }
    }

    @Override
    public void reInitFragments(List<TabMenu> list) {
        // A null list, a missing adapter or an empty list leaves the current tabs and tabMenus
        // unchanged.
        if (list == null) {
            return;
        }
        if (fragmentAdapter == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }

        tabMenus = list;
        // For each menu, the fragment the adapter already holds for it is reused, or a new one is
        // created. Only newly created recommend and nearby fragments replace the matching fields,
        // and menus with any other style get no fragment here.
        for (int i = 0; i < list.size(); i++) {
            TabMenu tabMenu = list.get(i);
            if ("recommend".equals(tabMenu.getStyle())) {
                //推荐
                Fragment recommendFragment = fragmentAdapter.findFragmentByMenu(tabMenu);
                if (recommendFragment == null) {
                    recommendFragment = CMMRecommendFragment.newInstance(tabMenu);
                    this.recommendFragment = (CMMRecommendFragment) recommendFragment;
                }
                tabMenu.setFragment(recommendFragment);
            } else if ("near".equals(tabMenu.getStyle())) {
                Fragment nearbyFragment = fragmentAdapter.findFragmentByMenu(tabMenu);
                if (nearbyFragment == null) {
                    nearbyFragment = CMMNearbyFragment.newInstance(tabMenu);
                    this.nearbyFragment = (CMMNearbyFragment) nearbyFragment;
                }
                tabMenu.setFragment(nearbyFragment);
            } else if ("night_chat".equals(tabMenu.getStyle())) {
                Fragment nightFragment = fragmentAdapter.findFragmentByMenu(tabMenu);
                if (nightFragment == null) {
                    nightFragment = CMMNightFragment.newInstance(tabMenu);
                }
                tabMenu.setFragment(nightFragment);
            }
        }
        fragmentAdapter.updateMenus(list);
    }

    public final void showBirthdayGuide(){
        ClientConfigP clientConfigP = presenter.getClientConfig();
        // The cake icon appears whenever the config marks a birthday, even if the guide was
        // already seen; the guide itself shows only once.
        if (clientConfigP == null)return;
        if (!clientConfigP.isIs_birthday())return;
        setVisibility(cakeIcon, View.VISIBLE);
        if (presenter.isBirthdayShown()){
            return;
        }
        // The guide is delayed by half a second and skipped if no activity is available by then.
        cakeIcon.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (getCurrentActivity() == null) return;
                GuideBuilder builder = new GuideBuilder(getCurrentActivity());
                builder.addTarget(cakeIcon, new GuideViewItem(R.layout.guide_birthday, R.id.iv_point));
                builder.setShape(HighlightType.NOLIGHT)
                        .setOnDismissListener(new GuideView.GuideDismissListener() {
                            @Override
                            public void dismiss() {
                                // Dismissing records that the guide was shown and posts the
                                // Integer 55; Integer subscribers such as onEventMainThread
                                // receive it.
                                presenter.markBirthdayShown();
                                EventBus.getDefault().post(55);
                            }
                        });
                builder.showSingle();
            }
        }, 500);
    }


    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The fragment at the selected position picks the styling. The night page gets a 10dp
            // menu margin, the night background and the selected filter icon. Other pages hide
            // that background and use the unselected icon, and only set a 50dp margin when a home
            // background URL exists; otherwise the previous margin stays.
            Fragment fragment = fragmentAdapter.getFragments().get(position);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topMenus.getLayoutParams();
            int textColorSelected = Color.parseColor("#333333");
            int textColorUnSelected = Color.parseColor("#999999");
            int slidingBarColorStart = Color.parseColor("#f7f7f7");
            int slidingBarColorEnd = Color.parseColor("#FFFFFF");
            int slidingBarColor = Color.parseColor("#9980C6");
            int tabBarColor = getResources().getColor(R.color.picture_color_transparent);
            int textColorSelected1 = Color.parseColor("#6D8AFC");
            int textColorUnSelected1 = Color.parseColor("#A722FF");
            if (fragment instanceof CMMNightFragment) {
                lp.setMargins(0, 0, 0, DisplayHelper.dp2px(10));
                applyColorsTo(slidingBarColorStart, slidingBarColorStart, slidingBarColorEnd, slidingBarColor, tabBarColor, tabBarColor, true);
                setVisibility(nightChatBg, View.VISIBLE);
                imageLoader.showResourceImageNoFade(R.mipmap.icon_filtrate_select_peltelor, filtrateIcon);
            } else {
                nightChatBg.setVisibility(View.GONE);
                imageLoader.showResourceImageNoFade(R.mipmap.icon_filtrate_unselect_peltelor, filtrateIcon);
                if (presenter.getClientConfig() == null || TextUtils.isEmpty(presenter.getClientConfig().getHome_bg_url())) {
                    //没有自定义上方菜单背景
                } else {
                    lp.setMargins(0, 0, 0, DisplayHelper.dp2px(50));
                }
                applyColorsTo(
                        textColorSelected1,
                        textColorUnSelected1,
                        textColorSelected,
                        textColorUnSelected,
                        slidingBarColorEnd,
                        slidingBarColorEnd,
                        false
                );
            }
            // The margins above only take effect once the params are set back on the menu row.
            topMenus.setLayoutParams(lp);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Sets the indicator gradient, tab text colors and both backgrounds. view_tv_new_bg follows
     * newBgVisible from the last selected news item, and passing true for showGeneralBg hides
     * view_tv_new_general.
     */
    public final void applyColorsTo(int indicatorStartColor, int indicatorEndColor, int textSelectColor, int textUnselectColor, int containerBackgroundColor, int containerSlidingColor, boolean showGeneralBg) {
        tabLayout.setmIndicatorStartColor(indicatorStartColor);
        tabLayout.setmIndicatorEndColor(indicatorEndColor);
        tabLayout.setTextSelectColor(textSelectColor);
        tabLayout.setTextUnselectColor(textUnselectColor);
        tabLayout.setBackgroundColor(containerBackgroundColor);
        slidingTabContainer.setBackgroundColor(containerSlidingColor);
        setVisibility(R.id.view_tv_new_bg, newBgVisible ? View.VISIBLE : View.GONE);
        if (showGeneralBg){
            setVisibility(R.id.view_tv_new_general, View.GONE);
        }else{
            setVisibility(R.id.view_tv_new_general, View.VISIBLE);
        }
    }

    public void showTaskGuide() {
        // The guide comes from the current user. When present, its amount text is colored with the
        // given colors and sizes, the card is made clickable and it shakes; when absent, the card
        // is hidden and both references are cleared.
        taskGuide = presenter.getCurrentUser().getNewbie_task_guide();
        if (taskGuide != null) {
            taskGuideView = findViewById(R.id.cl_task_guide);
            setVisibility(taskGuideView, View.VISIBLE);
            setViewClickListener(taskGuideView, clickListener);
            taskMoney.setText(ChatViewUtil.buildPlainColoredText(taskGuide.getAmount_text(), "元", "#F7FF4F", "#ffffff", 17, 10));
            shakeView(taskGuideView);
        } else {
            setVisibility(taskGuideView, View.GONE);
            taskGuideView = null;
            taskGuide = null;
        }
    }

    public final void onTabMenuClick(TabMenu tabMenu) {
        // The fast video and fast audio menus start a quick match; every other menu opens its own
        // URL through the router.
        if (tabMenu.isFastVideo()) {
            startQuickMode("video");
        } else if (tabMenu.isFastAudio()) {
            startQuickMode("audio");
        } else {
            presenter.getRouter().openUrl(tabMenu.getUrl());
        }
    }

    public final void startQuickMode(final String mode) {
        // Returns when the call dialog manager reports it is busy.
        if (CallDialogManager.getInstance().isBusyWithToast()) {
            return;
        }
        // Asks for audio and camera permissions with request code 1; the denied callbacks do
        // nothing, so no mode is set.
        PermissionHelper.getInstance().requestAudioAndCamera(1, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                // When a different mode is already running, a confirmation dialog opens with the
                // requested mode as its key and confirmListener as its listener, and the mode is
                // not switched here. With no running mode, or the same one, setMode runs directly.
                if (!TextUtils.isEmpty(quickMode) && !TextUtils.equals(mode, quickMode)) {
                    String content = "";
                    if (TextUtils.equals(quickMode, "audio")) {
                        content = "确定停止语音速配并进入视频速配吗？";
                    } else if (TextUtils.equals(quickMode, "video")) {
                        content = "确定停止视频速配并进入语音速配吗？";
                    }
                    GeneralDialog generalDialog = new GeneralDialog(activity, content, mode, confirmListener);
                    generalDialog.setCancelText("取消");
                    generalDialog.setCancelColor(getResources().getColor(R.color.other_color));
                    generalDialog.setConfirmText("确定");
                    generalDialog.setConfirmColor(getResources().getColor(R.color.confirm_button_color));
                    generalDialog.setButtonsVisibility(View.VISIBLE);
                    generalDialog.show();
                    return;
                }
                setMode(mode);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {

            }

            @Override
            public void onForceDenied(int requestCode) {

            }
        });
    }


    public TvScrollViewCMM newsView;
    /**
     * The most recently started news timer, which onDestroy cancels.
     */
    private CountDownTimer newsCountdownTimer;
    private boolean destroyed;
    /**
     * Ignores sliders with an empty URL, and lets adSliderClick take the click before the router
     * opens the URL.
     */
    private BaseSlider.SliderClickListener sliderClickListener = new BaseSlider.SliderClickListener() {
        @Override
        public void onSliderClick(BaseSlider slider) {
            String url = slider.getUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (adSliderClick(slider)) {
                return;
            }
            presenter.getRouter().openUrl(url);
        }
    };


    public void loadTvBackground(final SVGAImageView svga, Televisions item) {
        if (svga == null) {
            return;
        }
        // Needs both a target view and a background URL. The old drawable is cleared first so the
        // previous item's image does not linger, and the view is shown when the callback code is
        // not -1.
        if (item == null || TextUtils.isEmpty(item.getBg_url())) {
            return;
        }
        svga.setImageDrawable(null);
        svga.playUrl(item.getBg_url(), new CustomerCallback() {
            @Override
            public void customerCallback(int code) {
                if (code != -1) {
                    svga.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onFinishRefresh() {
        super.onFinishRefresh();
        MLog.d("dev_alpha", "onFinishRefresh " + firstRefresh);
        // Only the first finish after a pull refresh closes the header, posted to the layout with
        // a 10ms delay, and it resets firstRefresh so later finishes do nothing here.
        if (smartRefreshLayout != null && firstRefresh) {
            firstRefresh = false;
            smartRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.finishRefresh(10);
                }
            });
        }
    }

    public void stopNewsRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.closeHeaderOrFooter();
        }
    }

    @Override
    public int getCurrentFragmentIndex() {
        // Returns 0 before the tab layout is bound.
        return tabLayout != null ? tabLayout.getCurrentTab() : 0;
    }

    @Override
    public void onTaskGuideDismiss() {
        // Clearing the guide on the user makes later showTaskGuide calls hide the card.
        presenter.getCurrentUser().setNewbie_task_guide(null);
        setVisibility(taskGuideView, View.GONE);
    }

    public TvScrollViewCMM.ScrollCallback newsScrollListener = new TvScrollViewCMM.ScrollCallback() {

        @Override
        public void onPreviousItemSelected(RecyclerView recyclerView, int previous) {
            // Positions outside the television list are ignored. For the item leaving the view,
            // the animation is stopped and cleared, and the timer kept in its tag is cancelled so
            // it cannot advance the strip.
            if (previous >= 0 && previous < presenter.getTelevisionsList().size()) {
                View previousView = newsLayoutManager.findViewByPosition(previous);
                if (previousView == null) {
                    return;
                }
                SVGAImageView imageView = previousView.findViewById(R.id.iv_news_svga);
                if (imageView != null) {
                    imageView.setStopped(true);
                    imageView.setImageDrawable(null);
                }
                CountDownTimer timer = (CountDownTimer) previousView.getTag(R.id.yuanfen_tv_counter);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }

        @Override
        public void onItemSelected(RecyclerView recyclerView, final int position) {
            // Returns on an invalid position, a view not yet laid out (any lookup exception is
            // swallowed) or a null item.
            if (position < 0 || position >= presenter.getTelevisionsList().size()) {
                return;
            }
            Televisions item = presenter.getTelevision(position);
            View itemView = null;
            try {
                itemView = newsLayoutManager.findViewByPosition(position);
            } catch (Exception e) {
            }
            if (itemView == null) {
                return;
            }
            BaseViewHolder viewHolder = (BaseViewHolder) newsView.getChildViewHolder(itemView);
            if (item == null) {
                return;
            }
            // Gift and headline items set newBgVisible to false without hiding the view now; other
            // items set it to true and show the view at once.
            if (item.isGiftStyle() || item.isHeadLines()) {
                newBgVisible = false;
            } else {
                newBgVisible = true;
                setVisibility(R.id.view_tv_new_bg, View.VISIBLE);
            }
            AnsenTextView goTvView = viewHolder.findView(R.id.tv_go_tv);
            TextView lockView = (AnsenTextView) viewHolder.findView(R.id.tv_lock);
            View lockLayout = viewHolder.findView(R.id.ll_lock);
            SVGAImageView imageView = viewHolder.findView(R.id.iv_news_svga);
            loadTvBackground(imageView, item);
            // Item views are recycled, so any timer left on this view is cancelled before a new
            // one is attached.
            CountDownTimer oldTimer = (CountDownTimer) itemView.getTag(R.id.yuanfen_tv_counter);
            if (oldTimer != null) {
                oldTimer.cancel();
            }
            final View finalGoTvView = goTvView;
            final View finalLockLayout = lockLayout;
            final TextView finalLockView = lockView;
            // Runs for the item's seconds with a one second tick. The lock text shows the whole
            // seconds left plus one, so 4300ms left displays 5.
            final CountDownTimer newCountdownTimer = new CountDownTimer(item.getSeconds() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (finalLockView != null) {
                        finalLockView.setText(String.format("锁屏中%ds", millisUntilFinished / 1000 + 1));
                    }
                }

                @Override
                public void onFinish() {
                    this.cancel();
                    // On the last item, the strip is marked stopped so onShowNewsView can restart
                    // it, and a visible lock row is swapped for the go button. Any other item
                    // scrolls to the next one, which selects it and starts its own timer.
                    if (position == presenter.getTelevisionsList().size() - 1) {
                        newsView.setStoped(true);
                        if (finalLockLayout != null && finalGoTvView != null && finalLockLayout.getVisibility() == View.VISIBLE) {
                            finalLockLayout.setVisibility(View.INVISIBLE);
                            finalGoTvView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //触发下一条
                        newsView.scrollToNext();
                    }
                }
            };
            newCountdownTimer.start();
            newsCountdownTimer = newCountdownTimer;
            // The timer is kept both in the field, for onDestroy, and in the view's tag, for the
            // previous-item and rebind cancels.
            itemView.setTag(R.id.yuanfen_tv_counter, newCountdownTimer);
        }
    };

    /**
     * Event codes used here: BACKEND_SPEED_DATING shows the matching state for the current mode,
     * CLOSE_SPEED_DATING ends the quick mode, and WAIT_THROW_BALL and CLOSE_THROW_BALL switch the
     * throw ball icon between matching and idle.
     */
    @Subscribe
    public void onEventMainThread(Integer what) {
        // videoTitle and audioTitle are only set by showTopMenus, so this branch depends on those
        // menus having been shown.
        if (what == BaseConst.EventBus.BACKEND_SPEED_DATING) {
            if (TextUtils.equals(quickMode, "video")) {
                videoTitle.setText("匹配中");
                videoTitle.start();
            }
            if (TextUtils.equals(quickMode, "audio")) {
                audioTitle.setText("匹配中");
                audioTitle.start();
            }
        } else if (what == BaseConst.EventBus.CLOSE_SPEED_DATING) {
            // Clears the running mode and puts the menu titles back.
            quickMode = null;
            updateMatchTitles();
        } else if (what == BaseConst.EventBus.WAIT_THROW_BALL) {
            throwBallIcon.setImageResource(R.mipmap.icon_throw_ball_matching_cmm);
        } else if (what == BaseConst.EventBus.CLOSE_THROW_BALL) {
            throwBallIcon.setImageResource(R.mipmap.icon_throw_ball_cmm);
        }
    }

    public final void updateMatchTitles() {
        // Each title's tag holds the original text set in showTopMenus; the loading animation
        // stops before the text is restored.
        if (videoTitle != null) {
            videoTitle.stop();
            videoTitle.setText(videoTitle.getTag().toString());
        }
        if (audioTitle != null) {
            audioTitle.stop();
            audioTitle.setText(audioTitle.getTag().toString());
        }
    }

    /**
     * Called when the filter dialog is confirmed; it only closes the refresh header or footer.
     */
    public void refreshOnEvent(String key, String value) {
        //先关闭刷新
        stopNewsRefresh();

    }


    public ClickListener clickListener = new ClickListener() {
        @Override
        public void onNormalClick(View widgetView) {
            if (widgetView.getId() == R.id.rl_top_menu) {
                //点击了头部菜单
                Object tag = widgetView.getTag();
                if (tag != null && tag instanceof TabMenu) {
                    onTabMenuClick((TabMenu) tag);
                }
            } else if (widgetView.getId() == R.id.svga_redpacket_guide) {
                // Stores the current time under "last_show_redpacket_guide_time" before opening
                // the task page with refresh=1.
                SPManager.getInstance().putLong("last_show_redpacket_guide_time", System.currentTimeMillis());
                presenter.getRouter().openUrl("url://m/tasks?refresh=1");
            } else if (widgetView.getId() == R.id.iv_enter_throw_ball) {
                startThrowBall();
            } else if (widgetView.getId() == R.id.cl_task_guide) {
                // Opens the task guide's own URL, but only when a guide is loaded and the URL is
                // not empty.
                if (taskGuide != null && !TextUtils.isEmpty(taskGuide.getClient_url())) {
                    presenter.getRouter().openUrl(taskGuide.getClient_url());
                }
            } else if (widgetView.getId() == R.id.iv_rank_diamond) {
                if (presenter.getClientConfig() != null) {
                    presenter.getRouter().openUrl(presenter.getClientConfig().getRank_client_url());
                }
            } else if (widgetView.getId() == R.id.iv_cake) {
                // The birthday dialog needs a context, so taps after the fragment is detached are
                // ignored.
                if (getContext() == null) {
                    return;
                }
                new BirthdayDialog(getContext()).show();
            } else if (widgetView.getId() == R.id.iv_filtrate) {
                FilterDialog dialog = new FilterDialog(getContext(), filterListener);
                dialog.show();
            }
        }
    };

    public final void startThrowBall() {
        if (CallDialogManager.getInstance().isBusyWithToast()) {
            return;
        }
        // The rules flag is stored per user, for example under "1001throw_ball_notice" for id
        // 1001. Until it has been confirmed, and while a description exists, a tap only shows the
        // rules dialog. Confirming stores true, so the next tap calls loadThrowBall.
        String ruleKey = presenter.getCurrentUser().getId() + "throw_ball_notice";
        boolean showRule = SPManager.getInstance().getBoolean(ruleKey, false);
        if (!showRule && !TextUtils.isEmpty(presenter.getCheckDescribeValue())) {
            GeneralDialog generalDialog = new GeneralDialog(getContext(), "玩法说明", presenter.getCheckDescribeValue(), "我知道了", "", new GeneralDialog.GeneralDialogListener() {
                @Override
                public void onConfirm(String key, String content) {
                    SPManager.getInstance().putBoolean(presenter.getCurrentUser().getId() + "throw_ball_notice", true);
                }

                @Override
                public void onCancel(String key) {

                }
            });
            generalDialog.setContentGravity(Gravity.LEFT);
            generalDialog.show();
        } else {
            presenter.loadThrowBall();
        }
    }


    @Override
    public void onModeChanged(String mode) {
        // A mode change reported by the presenter goes through setMode like a user choice.
        setMode(mode);
    }

    /**
     * onConfirm is the only callback taking two Strings, so the method reference maps the filter
     * dialog's confirm to refreshOnEvent.
     */
    public GeneralDialog.GeneralDialogListener filterListener = this::refreshOnEvent;

    public GeneralDialog.GeneralDialogListener throwBallDialogListener = new GeneralDialog.GeneralDialogListener() {
        @Override
        public void onConfirm(String flag, String content) {
            // Confirming or dismissing with the close_throw_ball key posts CLOSE_SPEED_DATING,
            // which this fragment's onEventMainThread turns into clearing quickMode.
            if (TextUtils.equals(flag, "close_throw_ball")) {
                EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
            }
        }

        @Override
        public void onCancel(String flag) {
            // Flags come from the dialog's from value: close_throw_ball stops the quick mode on
            // cancel and posts event CLOSE_SPEED_DATING on confirm or dismiss.
            if (TextUtils.equals(flag, "close_throw_ball")) {
                // The running quickMode is sent along, so the request names whatever mode is
                // active when the dialog is cancelled.
                presenter.closeSpeedDatingRequest(quickMode);
            } else if (TextUtils.equals(flag, "close_video_speed")) {
                presenter.closeAndRefresh("video");
            } else if (TextUtils.equals(flag, "close_voice_speed")) {
                presenter.closeAndRefresh("voice");
            }
        }

        @Override
        public void onDismiss(String key) {
            if (TextUtils.equals(key, "close_throw_ball")) {
                EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
            }
        }
    };

    /**
     * Used by the switch dialog in startQuickMode, where from is the newly requested mode; confirm
     * does nothing here, and cancel closes speed dating for that mode.
     */
    public GeneralDialog.GeneralDialogListener confirmListener = new GeneralDialog.GeneralDialogListener() {

        @Override
        public void onConfirm(String from, String content) {

        }

        @Override
        public void onCancel(String from) {
            presenter.closeSpeedDating(from);
        }
    };
}
