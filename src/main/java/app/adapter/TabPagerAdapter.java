/*
 * Drives a ViewPager and a SlidingTabLayout from a list of TabMenu entries, each holding a title
 * and a fragment, and keeps the selected tab in currentIndex. addMenu numbers each menu by its
 * list position and picks up the selected one. updateMenus replaces the whole list only when
 * titles, styles or selection flags differ, then rebuilds pager and tabs. instantiateItem records
 * each created fragment's manager tag under its class name.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.TabMenu;
import com.app.util.MLog;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabPagerAdapter extends FragmentPagerAdapter  {
	/**
	 * Index of the tab to show; addMenu sets it from a menu flagged as selected, and updateMenus
	 * resets it to 0 before rebuilding.
	 */
	public int currentIndex = 0;
	public SlidingTabLayout tabLayout;
	public List<TabMenu> menus = new ArrayList<>();
	public ViewPager viewPager;
	/**
	 * Keyed by the fragment's simple class name, so two fragments of one class share a key and the
	 * later one overwrites the earlier.
	 */
	public Map<String, String> fragmentTags = new HashMap<>();

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		String key = fragment.getClass().getSimpleName();
		long viewId = getItemId(position);
		// Builds the tag in the form FragmentPagerAdapter uses, e.g. container id 2131 and item id
		// 77 give "android:switcher:2131:77", so findFragmentByTag on the manager finds the
		// fragment.
		String tag = makeFragmentTag(container.getId(), viewId);
		fragmentTags.put(key, tag);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Exceptions from the base removal are caught and ignored, so a failing detach does not
		// crash the pager.
		try {
			super.destroyItem(container, position, object);
		} catch (Exception e) {
		}
	}

	public static String makeFragmentTag(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged treat every page as gone, so all pages are
		// built again rather than kept by position.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return menus != null ? menus.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		// An empty list gives null; otherwise the position must lie within menus.
		if (menus.size()>0){
			return menus.get(position).getFragment();
		}
		return null;
	}

	/**
	 * Each fragment has its own id, so a position whose menu now holds another fragment is not
	 * given back the fragment kept under the old tag.
	 */
	@Override
	public long getItemId(int position) {
		return menus.get(position).getFragment().hashCode();
	}
	/**
	 * Wraps the fragment and title in a TabMenu and adds it without notifying; notifyTabsChanged
	 * shows it.
	 */
	public void addFragment(Fragment fragment, String title) {
		TabMenu menu = new TabMenu();
		menu.setTitle(title);
		menu.setFragment(fragment);
		addMenu(menu,false);
	}
	/**
	 * Drops each menu's fragment reference before clearing the list; the pager is not refreshed.
	 */
	public void clearMenus() {
		if (menus==null){
			return;
		}
		for (TabMenu tabMenu:menus){
			tabMenu.setFragment(null);
		}
		menus.clear();
	}

	public void updateMenus(List<? extends TabMenu> newMenus) {
		if (newMenus==null){
			return;
		}
		// Menus are compared pairwise by title, style and selection flag, not by fragment: old
		// [A,B] and new [A,B] with B newly selected counts as changed.
		boolean isChanged  = false;
		if (newMenus.size()!=menus.size()){
			isChanged = true;
		}else{
			for (int i=0;i<Math.min(newMenus.size(),menus.size());i++){
				TabMenu menu = menus.get(i);
				if(isSameMenu(newMenus.get(i),menu) ==false){
					isChanged  = true;
					break;
				}
			}
		}
		MLog.e("tabmenus", "isChanged "+isChanged);
		if (isChanged==false){
			return;
		}
		// Rebuilding through addMenu gives each menu a fresh index and moves currentIndex to the
		// flagged menu, or leaves it at 0 when none is flagged.
		menus.clear();
		currentIndex = 0;
		for (TabMenu tabMenu:newMenus){
			addMenu(tabMenu,false);
		}
		refreshTabs();
	}

	public void addMenu(TabMenu tabMenu,boolean notify) {
		// A menu without a fragment is dropped, so indexes stay dense: the next accepted menu gets
		// index menus.size().
		if (tabMenu==null || tabMenu.getFragment()==null){
			return;
		}
		tabMenu.setIndex(menus.size());
		// When several menus are flagged, the last one added wins.
		if (tabMenu.isIs_select()){
			currentIndex = tabMenu.getIndex();
		}
		menus.add(tabMenu);
		// Only when notify is true and both views are set does the tab strip refresh and the pager
		// scroll to currentIndex.
		if (notify&&tabLayout!=null&& viewPager !=null){
			tabLayout.notifyDataSetChanged();
			viewPager.setCurrentItem(currentIndex,true);
		}
	}
	public List<Fragment> getFragments(){
		List<Fragment> fragments  = new ArrayList<>();
		if(menus!=null&&menus.size()>0){
			for (TabMenu menu : menus){
				fragments.add(menu.getFragment());
			}
		}
		return fragments;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return menus.get(position).getTitle();
	}

	public final boolean isSameMenu(TabMenu newMenu, TabMenu oldMenu){
		if (newMenu==null||oldMenu==null){
			return false;
		}
		if (TextUtils.equals(newMenu.getTitle(),oldMenu.getTitle())
				&&TextUtils.equals(newMenu.getStyle(),oldMenu.getStyle())
				&&newMenu.isIs_select()==oldMenu.isIs_select()
		){
			return true;
		}
		return false;
	}
	/**
	 * Setting this adapter on the pager again and rebinding the tab strip makes both rebuild from
	 * menus; exceptions are ignored.
	 */
	public void refreshTabs(){
		if (viewPager==null||tabLayout==null){
			return;
		}
		try {
			viewPager.setAdapter(this);
			tabLayout.setViewPager(viewPager);
			MLog.e("tabmenu", "notifyData " + currentIndex);
			viewPager.setCurrentItem(currentIndex, true);
			tabLayout.onPageSelected(currentIndex);
		}catch (Exception e){
		}
	}
	public void setPagerAndTabs(ViewPager viewPager ,SlidingTabLayout tabLayout){
		this.viewPager =viewPager;
		this.tabLayout  = tabLayout;
	}
	/**
	 * Returns the fragment of the first menu with the same style and title; the selection flag
	 * plays no part.
	 */
	public Fragment findFragmentByMenu(TabMenu menu) {
		if (menu==null||menus.size()==0){
			return null;
		}
		for (TabMenu m2:menus){
			if (TextUtils.equals(menu.getStyle(),m2.getStyle())&&TextUtils.equals(menu.getTitle(),m2.getTitle())){
				return m2.getFragment();
			}
		}

		return null;
	}



	/**
	 * Shows the pages of this adapter in the pager, with the tab strip above it.
	 */
	public void bindViewPager(ViewPager viewPager, SlidingTabLayout tabLayout) {
		this.viewPager = viewPager;
		this.tabLayout = tabLayout;
		viewPager.setAdapter(this);
		if (tabLayout != null) {
			tabLayout.setViewPager(viewPager);
		}
	}

	/**
	 * Call after adding pages: the pager and the tab strip show them, on the selected tab.
	 */
	public void notifyTabsChanged() {
		notifyDataSetChanged();
		if (tabLayout != null) {
			tabLayout.notifyDataSetChanged();
		}
		if (viewPager != null && currentIndex < getCount()) {
			viewPager.setCurrentItem(currentIndex, false);
		}
	}
}
