/*
 * Hosts a three-tab screen whose strip is bound to a ViewPager holding the visitor, fans and
 * follow fragments, in that order. onCreateContent finds the views and makes the adapter,
 * onAfterCreate fills it and picks the start page, and addViewAction wires the back button and
 * page listener, so it needs viewPager already set. The runtime user's new-follower count drives a
 * hint on the fans tab, which is cleared and announced on EventBus when that page is selected.
 */
package cm.a.relation.ship;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.model.BaseRuntimeData;
import cm.a.relation.ship.fans.AuFansFragment;
import cm.a.relation.ship.follow.AuFollowFragment;
import cm.a.relation.ship.visitor.AuVisitorFragment;

import com.app.activity.BaseActivity;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;

import app.adapter.FragmentTabAdapter;

public class AuRelationShipBaseActivity extends BaseActivity {

    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;
    public AuFansFragment fansFragment;
    public AuVisitorFragment visitorFragment;
    public AuFollowFragment followFragment;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 1 is the fans fragment only because it is added second in onAfterCreate.
            // Zeroing the counter stops showTabHint(1) firing on the next onAfterCreate, and
            // selectTab hides the tab dot.
            if (position == 1) {
                //新增查看过
                BaseRuntimeData.getInstance().getUser().setNew_follow_me_num(0);
                selectTabFromPage(AuRelationShipBaseActivity.this, position);
                // Posts HIDE_NEW_FANS_TIP on the default bus; subscribers are matched by its value,
                // so changing it silently breaks them.
                EventBus.getDefault().post(BaseConst.EventBus.HIDE_NEW_FANS_TIP);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };

    public static void selectTabFromPage(AuRelationShipBaseActivity activity, int position) {
        activity.selectTab(position);
    }

    /**
     * Badges a tab. The bounds check logs instead of touching the strip: with three tabs, position
     * 3 fails 3 > 3 and is rejected.
     */
    public final void showTabHint(int position) {
        if (slidingTabLayout.getTabCount() > position) {
            slidingTabLayout.showMsg(position, 0);
            slidingTabLayout.setMsgMargin(position, -12, 0);
            slidingTabLayout.setDotVisibility(position, 9);
        } else
            MLog.e("jdoe", "数组下标越界，slidingTabLayout.getTabCount()<position");
    }

    /**
     * Moves the strip to the tab and hides its dot; out-of-range positions are logged and ignored
     * as in showTabHint.
     */
    public final void selectTab(int position) {
        if (slidingTabLayout.getTabCount() > position) {
            slidingTabLayout.setCurrentTab(position);
            slidingTabLayout.setDotVisibility(position, View.GONE);
        } else
            MLog.e("jdoe", "数组下标越界，slidingTabLayout.getTabCount()<position");
    }

    @Override
    public void addViewAction() {
        findViewById(R.id.view_top_left).setOnClickListener(backClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        if (null == fansFragment) {
            fansFragment = new AuFansFragment();
        }
        if (null == visitorFragment) {
            visitorFragment = new AuVisitorFragment();
        }
        if (null == followFragment) {
            followFragment = new AuFollowFragment();
        }
        // Add order fixes the page indices (visitor 0, fans 1, follow 2) that onPageSelected,
        // showTabHint(1) and the parameter switch below rely on.
        pagerAdapter.addFragment(visitorFragment, "访客");
        pagerAdapter.addFragment(fansFragment, "粉丝");
        pagerAdapter.addFragment(followFragment, "关注");
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps up to three pages on each side alive, so with three pages none is
        // torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        slidingTabLayout.setViewPager(viewPager);
        if (BaseRuntimeData.getInstance().getUser().getNew_follow_me_num()>0){
            showTabHint(1);
        }

        // Starts on page 0 and tells the strip directly so its indicator matches. The string
        // parameter may then move to page 0, 1 or 2; a null or unknown value leaves page 0.
        int i = 0;
        viewPager.setCurrentItem(i, true);
        slidingTabLayout.onPageSelected(i);
        String parm = getParamStr();
        if("friends_fragment".equals(parm)) {
            viewPager.setCurrentItem(0);
        }else if ("fans_fragment".equals(parm)) {
            viewPager.setCurrentItem(1);
        }else if ("follow_fragment".equals(parm)) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_au_relation_ship);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        // These three fields are used without null checks by onAfterCreate and addViewAction.
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
    }
}
