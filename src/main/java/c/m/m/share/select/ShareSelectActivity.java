/*
 * Lets the user pick share recipients across a set of tabs, each backed by a fragment. The
 * presenter's loadUsers result arrives in onUserListLoaded, which builds or reuses one fragment
 * per tab and opens the initially flagged tab. The activity tracks the visible fragment in
 * currentFragment, updated by page changes and initial selection. The top bar reads that
 * fragment's selected count to switch between the normal state (multi-select label, back arrow)
 * and the select state (Done with count, Cancel). Bar clicks are forwarded to whichever fragment
 * type is current.
 */
package c.m.m.share.select;

import shareselect.SelectPresenter;

import shareselect.ShareSelectView;

import app.base.BasePresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.m.m.share.recent.RecentContactFragment;
import c.m.m.share.users.SelectUsersFragment;

import com.app.activity.BaseActivity;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.MLog;
import com.flyco.tablayout.SlidingTabLayout;

import app.adapter.TabPagerAdapter;

import app.ui.NormalClickListener;

import java.util.List;

public class ShareSelectActivity extends BaseActivity implements ShareSelectView {

    public SlidingTabLayout tabLayout;
    public SelectPresenter presenter;
    public ShareParam shareParam;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public Fragment currentFragment;
    public List<TabMenu> tabs;


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_select);
        super.onCreateContent(savedInstanceState);
        shareParam = (ShareParam) getParam();
        tabLayout = findViewById(R.id.live_sliding_tab_layout);
        viewPager = findViewById(R.id.live_viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Keeps up to four pages on each side alive, so tab fragments and their selections are not
        // torn down when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                MLog.i("zhangsan","onPageSelected position "+position);
                if (tabs!=null){
                    // An out-of-range position keeps the previous fragment, but the bar is still
                    // refreshed from it.
                    if (position>=0&&position<tabs.size()){
                        currentFragment = tabs.get(position).getFragment();
                    }
                    updateTopBar();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs before any tabs exist; pages are supplied later through updateMenus in
        // addTabFragments.
        pagerAdapter.setPagerAndTabs(viewPager, tabLayout);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Uses the presenter built lazily in getPresenter; its result comes back through
        // onUserListLoaded.
        presenter.loadUsers();
    }

    @Override
    public void onUserListLoaded(UserListP p) {
        if (p!=null){
            // Stored so onPageSelected can map a pager position back to its menu's fragment.
            tabs = p.getTabs();
            addTabFragments(p.getTabs());
        }else {
            // A null response shows the empty view and leaves the pager without pages.
            setVisibility(R.id.tv_empty,View.VISIBLE);
        }
    }

    public void addTabFragments(List<TabMenu> tabs) {
        if (tabs == null || pagerAdapter == null || tabs.size() == 0) {
            return;
        }
        for (TabMenu menu : tabs) {
            // Reuses a fragment the adapter already holds for this menu, so reloading tabs does
            // not duplicate pages.
            Fragment fragment = pagerAdapter.findFragmentByMenu(menu);
            if (fragment == null) {
                // A menu with no URL gets the recent-contacts list; any menu with a URL gets a
                // user list loaded from that URL.
                if (TextUtils.isEmpty(menu.getUrl())){
                    fragment = new RecentContactFragment(menu,shareParam);
                }else {
                    fragment = new SelectUsersFragment(menu,shareParam);
                }
            }
            menu.setFragment(fragment);
        }
        pagerAdapter.updateMenus(tabs);
        // Reached only with a non-empty list, which makes tabs.get(0) in selectInitialTab safe.
        selectInitialTab(tabs);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("邀请好友");
        setRightText("多选",clickListener);
        setLeftPic(R.mipmap.icon_back_black,clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new SelectPresenter(this);
        }
        return presenter;
    }

    /**
     * Called by a fragment whenever its selection changes; it always shows the select-state bar
     * with the given count, e.g. 2 gives a Done button labelled 2.
     */
    public void updateSelectedCount(int count) {
        if (currentFragment==null){
            MLog.i("zhangsan","currentFragment=null");
            return;
        }
        setRightText("完成("+count+")",clickListener);
        setLeftText("取消",clickListener);
        hiddenLeftImage();
    }



    public NormalClickListener clickListener=new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId()==R.id.view_top_right){
                if (currentFragment instanceof SelectUsersFragment){
                    ((SelectUsersFragment)currentFragment).confirmShare();
                }else if (currentFragment instanceof RecentContactFragment){
                    ((RecentContactFragment)currentFragment).toggleSelectMode();
                }
                updateTopBar();
            }else if (v.getId()==R.id.view_top_left&&findViewById(R.id.iv_top_left).getVisibility()!=View.VISIBLE){
                if (currentFragment instanceof SelectUsersFragment){
                    ((SelectUsersFragment)currentFragment).cancelSelectMode();
                }else if (currentFragment instanceof RecentContactFragment){
                    ((RecentContactFragment)currentFragment).cancelSelectMode();
                }
                updateTopBar();
            }else if (v.getId()==R.id.view_top_left){
                // With the arrow visible, the left button closes the screen.
                finish();
            }
        }
    };


    public final void selectInitialTab(List<TabMenu> tabs) {
        if (tabs == null) {
            return;
        }
        int selectIndex = 0;
        for (TabMenu menu : tabs) {
            // Uses the flagged menu's own index field rather than its list position; with no flag,
            // the first page is opened.
            if (menu.isIs_select()) {
                selectIndex = menu.getIndex();
                break;
            }
        }
        // The pager already starts on page 0, so selecting it again may fire no onPageSelected;
        // the fragment is assigned here instead. Any other index is picked up by the page-change
        // callback.
        if (selectIndex ==0){
            currentFragment = tabs.get(0).getFragment();
        }
        tabLayout.onPageSelected(selectIndex);
        viewPager.setCurrentItem(selectIndex, true);
    }


    public final void updateTopBar() {
        if (currentFragment==null){
            MLog.i("zhangsan","currentFragment=null");
            return;
        }
        int count = -1; // -1: 非多选；>=0: 选中数量
        // A fragment reports -1 when it is not in select mode; any other fragment type also leaves
        // -1.
        if (currentFragment instanceof SelectUsersFragment) {
            count = ((SelectUsersFragment) currentFragment).getSelectedCount();
        } else if (currentFragment instanceof RecentContactFragment) {
            count = ((RecentContactFragment) currentFragment).getSelectedCount();
        }

        if (count < 0) {
            // 非多选：显示“多选”，返回箭头可点
            setRightText("多选",clickListener);
            hiddenLeft();
            setLeftPic(R.mipmap.icon_back_black,clickListener);
        } else {
            // E.g. a SelectUsersFragment in select mode with 3 picks shows a Done button labelled
            // 3, with Cancel on the left.
            setRightText("完成(" + count + ")",clickListener);
            setLeftText("取消",clickListener);
            hiddenLeftImage();
        }
    }
}
