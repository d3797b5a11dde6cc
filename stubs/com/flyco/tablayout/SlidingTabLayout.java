// Stands in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout, in the modified build the app
// was made with (gradient indicator: setmIndicatorStartColor/EndColor), which no registry serves.
// Shows one tab per ViewPager page, switches the pager on a tap and follows the pager's page.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final TabStrip strip;
    private ViewPager viewPager;
    private String[] titles;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.callback = new TabStrip.Callback() {
            @Override
            public void onTabClick(int position) {
                if (position == getCurrentTab()) {
                    if (strip.listener != null) strip.listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (strip.listener != null) strip.listener.onTabSelect(position);
                }
            }
        };
    }

    /** Titles come from the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.viewPager = vp;
        this.titles = titles;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        strip.current = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        List<String> names = new ArrayList<>();
        if (titles != null) {
            names.addAll(Arrays.asList(titles));
        } else if (viewPager != null && viewPager.getAdapter() != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                names.add(title == null ? "" : title.toString());
            }
        }
        strip.setTitles(names);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        strip.select(position);
        if (position >= 0 && position < strip.tabs.size()) {
            android.view.View tab = strip.tabs.get(position);
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setCurrentTab(int currentTab) {
        strip.select(currentTab);
        if (viewPager != null) viewPager.setCurrentItem(currentTab);
    }

    public int getCurrentTab() {
        return strip.current;
    }

    public int getTabCount() {
        return strip.tabs.size();
    }

    public TextView getTitleView(int tab) {
        return strip.titles.get(tab);
    }

    public void setTextSelectColor(int textSelectColor) {
        strip.textSelectColor = textSelectColor;
        strip.updateStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        strip.textUnselectColor = textUnselectColor;
        strip.updateStyles();
    }

    public void setmIndicatorStartColor(int color) {
        strip.indicatorStartColor = color;
        strip.invalidate();
    }

    public void setmIndicatorEndColor(int color) {
        strip.indicatorEndColor = color;
        strip.invalidate();
    }

    /** Height in dp, as in FlycoTabLayout. */
    public void setIndicatorHeight(float indicatorHeight) {
        strip.indicatorHeight = strip.dp(indicatorHeight);
        strip.invalidate();
    }

    /** Shows the tab's badge: a dot for num <= 0, else the number. */
    public void showMsg(int position, int num) {
        if (position >= strip.tabs.size()) position = strip.tabs.size() - 1;
        strip.showMsg(position, num);
    }

    public void hideMsg(int position) {
        if (position >= strip.tabs.size()) position = strip.tabs.size() - 1;
        strip.badges.get(position).setVisibility(GONE);
    }

    /** Offsets in dp of the badge from the tab's top right corner. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= strip.tabs.size()) position = strip.tabs.size() - 1;
        strip.setMsgMargin(position, leftPadding, bottomPadding);
    }

    /** Shows or hides the tab's dot marker, a small dot apart from the message badge. */
    public void setDotVisibility(int position, int visibility) {
        strip.dots.get(position).setVisibility(visibility);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }
}
