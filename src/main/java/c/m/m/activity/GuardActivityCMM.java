/*
 * Shows two tabbed lists of guard relations, one CMMGuardFragment per tab, in a ViewPager tied to
 * a SlidingTabLayout. Both fragments receive the tab strip, back icon and help icon. When a page
 * is selected, the activity recolors those same views through applyTheme, based on that page's
 * fragment state. Header taps close the screen, open the rules page by URL or open the guard page.
 * Each resume shows or hides the guard entry from the current user's setting.
 */
package c.m.m.activity;

import app.api.ApiFactory;
import api.ApiRouter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import c.m.guard.CMMGuardFragment;

import com.app.activity.BaseActivity;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.GuardInfo;
import com.app.util.StatusBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.assemble.R;

import app.adapter.FragmentTabAdapter;

public class GuardActivityCMM extends BaseActivity {

    public CMMGuardFragment myGuardFragment;
    public CMMGuardFragment guardMeFragment;
    public FragmentTabAdapter pagerAdapter;
    public SlidingTabLayout tabLayout;
    public ImageView titleBackView;
    public ImageView questionView;
    public ViewPager viewPager;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guard_cmm);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        setNeedStatistical(false);
        titleBackView = this.findViewById(R.id.iv_title_back);
        questionView = this.findViewById(R.id.iv_question);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // The adapter is only created here. onAfterCreate fills it with both fragments.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
    }

    @Override
    public void addViewAction() {
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        questionView.setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        findViewById(R.id.rl_guard).setOnClickListener(clickListener);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // A fragment is only made while its field is null. Each one gets its guard type and the
        // shared header views before it is added to the adapter.
        if (myGuardFragment == null) {
            myGuardFragment = new CMMGuardFragment();
            myGuardFragment.setGuardType(GuardInfo.MY_GUARD);
            myGuardFragment.bindTabViews(tabLayout, titleBackView, questionView);
        }
        if (guardMeFragment == null) {
            guardMeFragment = new CMMGuardFragment();
            guardMeFragment.setGuardType(GuardInfo.GUARD_ME);
            guardMeFragment.bindTabViews(tabLayout, titleBackView, questionView);
        }
        pagerAdapter.addFragment(myGuardFragment, "我守护");
        pagerAdapter.addFragment(guardMeFragment, "守护我");
        viewPager.setAdapter(pagerAdapter);
        // There are two pages, so a limit of 3 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        // The tab strip is also told about page 0 directly, so its selected tab matches the pager
        // from the start.
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
    }

    /**
     * true gives dark icons, grey tab text (0xff333333 selected, 0xff999999 unselected) and an
     * indicator in the main button colors. false gives light icons, white selected text, white at
     * alpha 0xb3 (about 70%) for unselected tabs and a plain white indicator.
     */
    public final void applyTheme(boolean isGuardActive) {
        if (isGuardActive) {
            titleBackView.setImageResource(R.mipmap.icon_back_black);
            questionView.setImageResource(R.mipmap.icon_guard_question_empty);
            tabLayout.setTextSelectColor(0xff333333);
            tabLayout.setTextUnselectColor(0xff999999);
            tabLayout.setmIndicatorStartColor(getActivity().getResources().getColor(R.color.main_button_bg_start));
            tabLayout.setmIndicatorEndColor(getActivity().getResources().getColor(R.color.main_button_bg_end));
        } else {
            titleBackView.setImageResource(R.mipmap.icon_title_back);
            questionView.setImageResource(R.mipmap.icon_guard_question);
            tabLayout.setTextSelectColor(0xffffffff);
            tabLayout.setTextUnselectColor(0xb3ffffff);
            tabLayout.setmIndicatorStartColor(getActivity().getResources().getColor(R.color.white_normal));
            tabLayout.setmIndicatorEndColor(getActivity().getResources().getColor(R.color.white_normal));
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The colors change only when that page's fragment reports an active presenter.
            // Otherwise, and for any other position, the current theme stays.
            if (position == 0) {
                if (myGuardFragment != null && myGuardFragment.isPresenterActive()) {
                    // The fragment's isRequestPending result is passed as the isGuardActive flag.
                    applyTheme(myGuardFragment.isRequestPending());
                }
            } else if (position == 1) {
                if (guardMeFragment != null && guardMeFragment.isPresenterActive()) {
                    applyTheme(guardMeFragment.isRequestPending());
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_question) {
                // The help icon opens the rules through the service locator's URL handler.
                app.api.ServiceLocator.getInstance().openUrl("url://m/guards/rule");
            } else if (v.getId() == R.id.rl_guard) {
                ApiRouter.getInstance().openGuardPage();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // This is checked again on every resume, so a change to the user's hidden-guard setting
        // made elsewhere shows up on return.
        if (!BaseRuntimeData.getInstance().getUser().isHiddenMyGuard()) {
            findViewById(R.id.rl_guard).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_guard).setVisibility(View.GONE);
        }
    }

}
