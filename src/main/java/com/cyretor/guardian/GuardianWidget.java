/*
 * Hosts a two-tab screen where a sliding tab strip sits over a ViewPager whose pages are
 * fragments, plus a close button that finishes the screen. onCreateContent inflates the layout and
 * looks up both views, and addViewAction wires the close button. onAfterCreate then builds the
 * adapter, binds it to those two views and registers the pages, so it depends on onCreateContent
 * having already filled the view fields.
 */
package com.cyretor.guardian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseWidget;
import com.flyco.tablayout.SlidingTabLayout;

import fl.Presenter;

import listener.OnViewClickListener;

import iv.GuardedByMeFragment;

import app.adapter.TabPagerAdapter;

import qg.GuardMeFragment;

/**
 * 守护
 */
public class GuardianWidget extends BaseWidget{
    public SlidingTabLayout slidingTabLayout ;
    public ViewPager viewPager ;

    public TabPagerAdapter pagerAdapter;

    public GuardianWidget(Context context) {
        super(context);
    }

    public GuardianWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuardianWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.view_close, new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // The pages are managed by the host activity's support fragment manager.
        pagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager());
        pagerAdapter.bindViewPager(viewPager,slidingTabLayout);

        // Both pages are registered before the single notifyTabsChanged call, so that call sees
        // both titles.
        pagerAdapter.addFragment(new GuardMeFragment(), "守护我的");
        pagerAdapter.addFragment(new GuardedByMeFragment(), "我守护的");
        pagerAdapter.notifyTabsChanged();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_guardian);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public Presenter getPresenter() {
        // Returns null, so no presenter backs this screen.
        return null;
    }
}
