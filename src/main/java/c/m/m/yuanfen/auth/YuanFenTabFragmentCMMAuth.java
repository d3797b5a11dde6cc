/*
 * Hosts a tab strip and view pager whose pages are chosen from tab menus, with a fixed three-page
 * set used when no menus are given. onFirstLoad asks the presenter to fetch tabs, and results come
 * back through onUserListResult, which calls initTabs. initTabs waits until the fragment is
 * attached and builds the pager adapter only once. It then either maps menus to pages through
 * reInitFragments or adds the fallback pages. A non-null mPagerAdapter marks the pager as built,
 * and visibility changes are passed on to the child pages.
 */
package c.m.m.yuanfen.auth;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import app.base.BasePresenter;
import app.thread.AppExecutors;
import app.api.ServiceLocator;

import c.m.m.auth.yuanfen.R;
import c.m.recommend.auth.newest.CMMNewsetFragmentAuth;
import c.m.recommend.auth.recommend.CMMRecommendFragmentAuth;

import com.app.activity.BaseFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.nearby.CMMNearbyFragmentAuth;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cutout.CutoutManager;

import yuanfentab.TabView;
import yuanfentab.YuanFenTabPresenter;

import app.userdetail.dynamic2.DynamicActionListener;

import java.util.List;

public class YuanFenTabFragmentCMMAuth extends BaseFragment implements TabView,
		DynamicActionListener {

	public TabPagerAdapter mPagerAdapter;

	public ViewPager mViewPager;

	public SlidingTabLayout tabLayout;

	public YuanFenTabPresenter mPresenter;

	public List<TabMenu> mList;

	@Override
	public int getCurrentFragmentIndex() {
		// Before onCreateContent binds the tab layout, this reports the first tab.
		return tabLayout == null ? 0 : tabLayout.getCurrentTab();
	}

	@Override
	public BasePresenter getPresenter() {
		// onFirstLoad uses mPresenter directly, so this method must have run before then or
		// fetchTabs hits a null field.
		if (mPresenter == null) {
			mPresenter = new YuanFenTabPresenter(this);
		}
		return mPresenter;
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_yuanfen_tab_cmm_auth);
		super.onCreateContent(savedInstanceState);
		setShowAd(false);
		tabLayout = findViewById(R.id.slidingTabLayout);
		smartRefreshLayout = findViewById(R.id.refreshLayout);
		mViewPager = findViewById(R.id.viewpager);
		contentView = findViewById(R.id.ll_rootview);
		// ViewPager keeps two pages on each side of the current one, so all three fallback pages
		// stay alive at once.
		mViewPager.setOffscreenPageLimit(2);
		setNeedStatistical(false);
		CutoutManager.getInstance().attach(getActivity(), contentView);
	}

	public View contentView;

	@Override
	public void onFirstLoad() {
		className = "YuanFenTabFragment";
		mPresenter.fetchTabs();
	}

	@Override
	public void onFragmentVisibleChange(boolean isVisible) {
		super.onFragmentVisibleChange(isVisible);
		// No pages exist until initTabs creates the adapter, so there is nothing to notify yet.
		if (mPagerAdapter == null) return;
		List<Fragment> fragments = mPagerAdapter.getFragments();
		for (Fragment fragment : fragments) {
			// Only child pages that are BaseFragment instances and currently added receive the
			// change; other pages are skipped.
			if (fragment instanceof BaseFragment && fragment.isAdded()) {
				((BaseFragment) fragment).onFragmentVisibleChange(isVisible);
			}
		}
	}

	@Override
	public void reInitFragments(List<TabMenu> list) {
		// A null or empty list, or a pager not yet built, leaves both the pages and mList
		// unchanged.
		if (list == null || mPagerAdapter == null || list.size() == 0){
		    return;
        }
		this.mList = list;
		for (TabMenu tabMenu : list) {
			// The menu style picks the page class, and a page the adapter already holds for that
			// menu is reused. For example, a menu with style "near" gets a CMMNearbyFragmentAuth.
			// A style matching none of the three gets no fragment from this loop but is still
			// passed to updateMenus.
			if ("recommend".equals(tabMenu.getStyle())) {
				Fragment fragment = mPagerAdapter.findFragmentByMenu(tabMenu);
				if (fragment == null) {
					fragment = new CMMRecommendFragmentAuth(tabMenu, this);
				}
				tabMenu.setFragment(fragment);
			} else if ("near".equals(tabMenu.getStyle())) {
				Fragment fragment = mPagerAdapter.findFragmentByMenu(tabMenu);
				if (fragment == null) {
					fragment = new CMMNearbyFragmentAuth(tabMenu, this);
				}
				tabMenu.setFragment(fragment);
			} else if ("newset".equals(tabMenu.getStyle())) {
				Fragment fragment = mPagerAdapter.findFragmentByMenu(tabMenu);
				if (fragment == null) {
					fragment = new CMMNewsetFragmentAuth(tabMenu, this);
				}
				tabMenu.setFragment(fragment);
			}
		}
		mPagerAdapter.updateMenus(list);
	}

	public boolean fallbackLoaded = false;

	/**
	 * Retries every 100 ms until the fragment is added, since getChildFragmentManager needs an
	 * attached fragment; retries end once the fragment is destroyed.
	 */
	public synchronized void initTabs(final List<TabMenu> menus) {
		if (!isAdded()) {
			if (getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
				return;
			}
			AppExecutors.getInstance().getMainThread().postDelayed(new Runnable() {
				@Override
				public void run() {
					initTabs(menus);
				}
			}, 100);
			return;
		}

		// Once the adapter exists, later calls such as a second onUserListResult return here, so
		// the pages are built at most once.
		if (mPagerAdapter != null) {
			return;
		}

		// 创建并初始化适配器
		mPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		// The adapter is bound to the pager and tab strip before any page is added, so refreshTabs
		// has views to fill.
		mPagerAdapter.setPagerAndTabs(mViewPager, tabLayout);

		if (menus != null && menus.size() > 0) {
			reInitFragments(menus);
		} else {
			// 备用方案：添加基本Tab
			mPagerAdapter.addFragment(new CMMNearbyFragmentAuth(), getString(R.string.nearby_person));
			mPagerAdapter.addFragment(new CMMRecommendFragmentAuth(), "推荐");
			mPagerAdapter.addFragment(new CMMNewsetFragmentAuth(), "最新");
			mPagerAdapter.refreshTabs();
			// Index 1 is the second page added, so the recommend page is selected instead of
			// nearby.
			mViewPager.setCurrentItem(1);
		}
	}

	@Override
	public void onUserListResult(UserListP p) {
		// A null result builds the fallback pages at most once, and fallbackLoaded blocks repeats.
		if (p == null) {
			if (!fallbackLoaded) {
				initTabs(null);
				fallbackLoaded = true;
			}
			return;
		}
		// The result is stored under the key "yuanfen". Like the null path, this passes null, so
		// the pages come from the fallback branch of initTabs.
		ServiceLocator.getInstance().saveValue("yuanfen", p);
		initTabs(null);
	}

}
