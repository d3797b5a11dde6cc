/*
 * Shows a guard screen with a sliding tab bar over a ViewPager. onCreateContent sets the layout,
 * looks up the views and builds the FragmentTabAdapter, and addViewAction wires the back and
 * question icons. onAfterCreate creates the two fragments if absent and passes the activity's
 * string param as a room id to the user-guard fragment. It then pages only that fragment under the
 * tab title "守护". The question icon opens a rules URL through the router.
 */
package c.m.m.activity;

import app.api.ServiceLocator;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import c.m.guard.CMMGuardFragment;
import c.m.userguard.CMMUserGuardFragment;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.GuardInfo;
import com.app.util.StatusBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.assemble.R;

import app.adapter.FragmentTabAdapter;

/**
 * 用户守护
 */
public class UserGuardActivityCMM extends BaseActivity {
    public SlidingTabLayout tabLayout;
    public ImageView questionIcon;
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;
    public CMMUserGuardFragment userGuardFragment;
    public CMMGuardFragment guardFragment;



    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_user_guard_cmm);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        ImageView iv_guard_back = findViewById(R.id.iv_title_back);
        questionIcon = findViewById(R.id.iv_question);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // The adapter is made here, but fragments are added to it only in onAfterCreate.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        setNeedStatistical(false);
    }

    @Override
    public void addViewAction() {
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        questionIcon.setOnClickListener(clickListener);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The null checks keep a fragment that is already set from being replaced.
        if (userGuardFragment == null) {
            userGuardFragment = new CMMUserGuardFragment();
            userGuardFragment.setTargetUserId(GuardInfo.MY_GUARD);
        }
        if (guardFragment == null) {
            guardFragment = new CMMGuardFragment();
            guardFragment.setGuardType(GuardInfo.GUARD_ME);
        }
        // The param must be decimal integer text, since Integer.parseInt throws
        // NumberFormatException on null, empty or non-numeric input. For example, "105" gives room
        // 105.
        String param = getParamStr();
        userGuardFragment.setRoomId(Integer.parseInt(param));

        // Only userGuardFragment is added, so the pager and tab bar show one page.
        pagerAdapter.addFragment(userGuardFragment, "守护");
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        // Runs after setAdapter so the tab bar can take its titles from the pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_question) {
                ServiceLocator.getInstance().getRouter()
                        .openUrl("url://m/guards/rule");
            }
        }
    };

}
