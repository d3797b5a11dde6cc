// Stands in for FlycoTabLayout's com.flyco.tablayout.CommonTabLayout, in the modified build the app
// was made with (setTabData2), which no registry serves: a row of tabs without a ViewPager that
// reports taps to its OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {
    private final TabStrip strip;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strip = new TabStrip(context);
        strip.textSelectColor = 0xff333333;
        strip.textUnselectColor = 0xff999999;
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.callback = new TabStrip.Callback() {
            @Override
            public void onTabClick(int position) {
                if (position == strip.current) {
                    if (strip.listener != null) strip.listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (strip.listener != null) strip.listener.onTabSelect(position);
                }
            }
        };
    }

    /** Replaces the tabs with one per entity, titled by getTabTitle(). */
    public void setTabData2(ArrayList<? extends CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        List<String> names = new ArrayList<>();
        for (CustomTabEntity entity : tabEntitys) names.add(entity.getTabTitle());
        strip.setTitles(names);
    }

    public void setCurrentTab(int currentTab) {
        strip.select(currentTab);
    }

    public int getCurrentTab() {
        return strip.current;
    }

    public int getTabCount() {
        return strip.tabs.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.listener = listener;
    }
}
