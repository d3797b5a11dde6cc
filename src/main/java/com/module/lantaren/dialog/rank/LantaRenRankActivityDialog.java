/*
 * Shows a tab strip over a three-page ViewPager of room rankings: fortune, charm and online users,
 * each built with the room id read from the param. A tab tap and a page swipe both lead to
 * showTab, which swaps the panel background and asks the matching fragment to reload. The dialog
 * is on the default EventBus from onCreateContent until onDestroy. It closes on a
 * CLOSE_VOICE_ROOM_DIALOG integer, on any non-null User, which both fragments post when a listed
 * user is picked, or on a tap outside the panel.
 */
package com.module.lantaren.dialog.rank;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.app.dialog.BaseActivityDialog;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.util.BaseConst;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.lantaren.R;
import com.module.lantaren.dialog.rank.online.LantaRenOnlineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.adapter.FragmentTabAdapter;

/**
 * Bottom-anchored, full-width dialog holding three ranking tabs for one voice room; it needs a
 * LantaRenBaseP as its param or it closes at once.
 */
public final class LantaRenRankActivityDialog extends BaseActivityDialog {

    /**
     * Static route used by both the tab and page listeners; it only forwards the position to
     * showTab on the given dialog.
     */
    public static void switchTab(LantaRenRankActivityDialog dialog, int position) {
        dialog.showTab(position);
    }

    // Tab positions: 0 fortune, 1 charm, 2 online list.
    public final void showTab(int position) {
        // Example: position 1 sets the charm background and reloads the charm fragment with tag
        // "charm"; any position other than 1 or 2 falls to the fortune branch.
        if (position == 1) {
            rootLayout.setBackgroundResource(R.mipmap.bg_voice_rank_charm);
            charmFragment.loadRanking("charm");
        } else if (position == 2) {
            rootLayout.setBackgroundResource(R.mipmap.bg_voice_rank_online);
            onlineFragment.reloadOnlineList();
        } else {
            rootLayout.setBackgroundResource(R.mipmap.bg_voice_rank_fortune);
            fortuneFragment.loadRanking("fortune");
        }
    }

    public SlidingTabLayout   tabLayout;
    public ViewPager          viewPager;
    public FragmentTabAdapter pagerAdapter;

    /**
     * The three page fragments are kept so showTab can reach them; they are created only in
     * onCreateContent, so showTab must not run before that.
     */
    public LantaRenRankingFragment fortuneFragment;
    public LantaRenRankingFragment charmFragment;
    public LantaRenOnlineFragment  onlineFragment;

    /**
     * rootLayout is the panel whose background showTab swaps; rootContainer is the outer view
     * whose taps close the dialog.
     */
    public LinearLayout   rootLayout;
    public RelativeLayout rootContainer;

    /**
     * Room id taken from the param and passed to every page fragment at creation.
     */
    public int roomId;

    @Override
    public void setupWindow() {
        setGravity(Gravity.BOTTOM);
        setFullWidth(true);
        super.setupWindow();
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_voice_room_rank;
    }

    @Subscribe
    public void needFinish(Integer integer) {
        // Only the event value CLOSE_VOICE_ROOM_DIALOG closes the dialog; every other Integer
        // posted on the bus is ignored.
        if (integer == BaseConst.EventBus.CLOSE_VOICE_ROOM_DIALOG) finish();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Registered before the param check, so the unregister in onDestroy stays balanced even
        // when the dialog finishes early.
        EventBus.getDefault().register(this);

        Object param = getParam();
        // Without a param there is no room id, so the dialog closes before any view is bound.
        if (param == null) {
            finish();
            return;
        }
        // The cast throws if the param is anything other than a LantaRenBaseP.
        LantaRenBaseP info = (LantaRenBaseP) param;
        roomId = info.getId();

        tabLayout      = findViewById(R.id.slidingTabLayout);
        viewPager      = findViewById(R.id.viewpager);
        rootLayout     = findViewById(R.id.ll_root);
        rootContainer  = findViewById(R.id.root_container);

        // Pages are added in tab order, so adapter indexes 0, 1 and 2 match showTab's fortune,
        // charm and online positions.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());

        fortuneFragment = LantaRenRankingFragment.newInstance("fortune", roomId);
        pagerAdapter.addFragment(fortuneFragment, "富豪榜");

        charmFragment = LantaRenRankingFragment.newInstance("charm", roomId);
        pagerAdapter.addFragment(charmFragment, "魅力榜");

        onlineFragment = LantaRenOnlineFragment.newInstance(roomId);
        pagerAdapter.addFragment(onlineFragment, "在线列表");

        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 exceeds the three pages, so no page is dropped while swiping between them.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setViewPager(viewPager);
        // Tab taps and page swipes both funnel into switchTab, so the background and the reload
        // follow either way of changing pages.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                switchTab(LantaRenRankActivityDialog.this, index);
            }

            @Override
            public void onTabReselect(int index) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switchTab(LantaRenRankActivityDialog.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Opens on the fortune page and marks tab 0 as selected in the strip.
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);

        rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The empty click listener makes the panel consume its own taps, so only taps outside it
        // reach rootContainer and close the dialog.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any non-null User on the bus closes the dialog; the ranking and online fragments post one
     * when a listed user is picked.
     */
    @Subscribe
    public void onEventMainThread(User user) {
        if (user != null) finish();
    }
}
