/*
 * Shows one user's medals as swipeable tabs under a header with avatar, nickname and medal count.
 * onCreateContent inflates the layout and finds the tab strip and pager; onAfterCreate then reads
 * the UserForm parameter, passes its user id to the presenter, binds a TabPagerAdapter to both
 * views and asks the presenter to load medals. The presenter calls back into showMedals, which
 * builds one MedalFragment per tab and then fills the header through showUserInfo. Without a
 * UserForm parameter no adapter is created, so a later showMedals call does nothing.
 */
package medal.tab;

import app.ui.NormalClickListener;

import medaltab.MedalTabView;
import medaltab.MedalTabPresenter;

import app.base.BasePresenter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseWidget;
import com.app.model.form.UserForm;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.StatusBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.medal.R;

import cutout.CutoutManager;

import java.util.List;

import medal.fragment.MedalFragment;

import app.adapter.TabPagerAdapter;

public class MedalTabWidget extends BaseWidget implements MedalTabView {

    public MedalTabPresenter presenter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public List<TabMenu> tabMenus;

    public MedalTabWidget(Context context) {
        super(context);
    }

    public MedalTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MedalTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.view_top_left, backClickListener);
    }

    /**
     * 点击事件
     */
    public NormalClickListener backClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            // Only the top-left back area closes the screen; clicks on other views reaching this
            // listener are ignored.
            if (view.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };

    @Override
    public BasePresenter getPresenter() {
        // Created once on first request and reused, so onAfterCreate and showMedals talk to the
        // same presenter that holds the user id.
        if (presenter == null) {
            presenter = new MedalTabPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        UserForm userForm = null;
        // A missing or wrongly typed parameter is caught here and leaves userForm null, which ends
        // setup below before the adapter exists.
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userForm == null) {
            return;
        }
        // The user id must be set before loadMedals, because showMedals reads it back when
        // creating each tab's fragment.
        presenter.setUserId(userForm.userid);
        pagerAdapter = new TabPagerAdapter(mActivity.getSupportFragmentManager());
        pagerAdapter.setPagerAndTabs(viewPager, tabLayout);
        setImageResource(R.id.iv_top_left, R.mipmap.icon_chat_white_back);
        presenter.loadMedals();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_medal_tab);
        // Transparent status bar plus a transparent title bar lets the header content sit under
        // the status bar; the cutout call then adjusts the title bar for notched screens.
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent, true);
        StatusBarHelper.setStatusBarDarkMode(getActivity());
        View itemView = findViewById(R.id.layout_title);
        itemView.setBackgroundColor(getResources().getColor(R.color.picture_color_transparent));
        CutoutManager.getInstance().adaptCutout(getActivity(), itemView);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void onDestroy() {
        // Clearing menus before super.onDestroy releases the adapter's tab list; the null check
        // covers screens that exited early without a UserForm.
        if (pagerAdapter != null) {
            pagerAdapter.clearMenus();
        }
        super.onDestroy();
    }

    public void showUserInfo(MedalsListP p) {
        if (p.getUser_info() != null) {
            displayImageWithCacheable(R.id.iv_avatar, p.getUser_info().getAvatar_url(), -1);
            setText(R.id.tv_name, p.getUser_info().getNickname());
            // The count is highlighted by searching for its digits in the formatted text; for
            // medal_num 5 the text has the number at index 3, so both spans cover [3, 4). The
            // fixed prefix has no digits, so the first match is always the count itself.
            SpannableStringBuilder builder = new SpannableStringBuilder(String.format
                    ("已获得%d枚勋章", p.getUser_info().getMedal_num()));
            builder.setSpan(new ForegroundColorSpan(0xffff7801), builder.toString().indexOf(String.valueOf(p.getUser_info().getMedal_num())),
                    builder.toString().indexOf(String.valueOf(p.getUser_info().getMedal_num())) + String.valueOf(p.getUser_info().getMedal_num()).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes 12 a size in density-independent pixels rather than raw pixels.
            builder.setSpan(new AbsoluteSizeSpan(12,true), builder.toString().indexOf(String.valueOf(p.getUser_info().getMedal_num())),
                    builder.toString().indexOf(String.valueOf(p.getUser_info().getMedal_num())) + String.valueOf(p.getUser_info().getMedal_num()).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(R.id.tv_desc, builder);
        }
    }

    @Override
    public void showMedals(MedalsListP p) {
        tabMenus = p.getTabs();
        // Header info is also skipped on this path, so an empty tab list leaves avatar, name and
        // count unset.
        if (tabMenus == null || pagerAdapter == null || tabMenus.size() == 0) {
            return;
        }
        for (TabMenu menu : tabMenus) {
            // A fragment the adapter already holds for this menu is reused, so a repeated load
            // does not stack duplicate fragments.
            Fragment fragment = pagerAdapter.findFragmentByMenu(menu);
            if (fragment == null) {
                fragment = MedalFragment.newInstance(menu.getUrl(),
                        presenter.getUserId());
            }
            menu.setFragment(fragment);
        }
        pagerAdapter.updateMenus(tabMenus);
        showUserInfo(p);
    }
}
