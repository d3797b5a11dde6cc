// Stands in for the daimajia slider's com.daimajia.slider.library.Indicators.PagerIndicator: the
// published build (1.1.5) needs the old android.support library, which is not here. A row of dots,
// one per page of the ViewPager it follows; the current page's dot is filled.
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerIndicator extends LinearLayout {

    public enum IndicatorVisibility {
        Visible,
        Invisible
    }

    private ViewPager mPager;
    private PagerAdapter mAdapter;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            redraw();
        }
    };

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Follows the pages of the given pager (its adapter must already be set).
     */
    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mPager = pager;
        mAdapter = pager == null ? null : pager.getAdapter();
        if (mPager != null) {
            mPager.addOnPageChangeListener(mPageListener);
        }
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        redraw();
    }

    public void setIndicatorVisibility(IndicatorVisibility visibility) {
        setVisibility(visibility == IndicatorVisibility.Visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Makes one dot per page and fills the current page's dot.
     */
    public void redraw() {
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        select(mPager == null ? 0 : mPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            getChildAt(i).setBackground(circle);
        }
    }
}
