// Stands in for the daimajia slider's com.daimajia.slider.library.SliderLayout: the published
// build (1.1.5) needs the old android.support library, which is not here. A banner: a ViewPager
// that shows one page per added slider and moves to the next page every few seconds, with a row
// of dots (its own, or the one given by setCustomIndicator).
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

    private static final long DURATION = 4000;

    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final ViewPager mViewPager;
    private final PagerIndicator mDefaultIndicator;
    private PagerIndicator mIndicator;
    private PagerIndicator.IndicatorVisibility mIndicatorVisibility = PagerIndicator.IndicatorVisibility.Visible;
    private boolean mAutoCycle = true;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            int count = mSliders.size();
            if (count > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next >= count ? 0 : next, next < count);
            }
            mHandler.postDelayed(this, DURATION);
        }
    };

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt whenever the sliders change.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mSliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDefaultIndicator = new PagerIndicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(mDefaultIndicator, params);
        setCustomIndicator(mDefaultIndicator);
        startAutoCycle();
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        mSliders.add(slider);
        mAdapter.notifyDataSetChanged();
    }

    public void removeAllSliders() {
        mSliders.clear();
        mAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
    }

    /**
     * Shows the pages' dots in the given indicator instead of the slider's own row of dots.
     */
    public void setCustomIndicator(PagerIndicator indicator) {
        if (mIndicator != null) {
            mIndicator.setViewPager(null);
        }
        mIndicator = indicator;
        mDefaultIndicator.setVisibility(indicator == mDefaultIndicator ? View.VISIBLE : View.GONE);
        if (indicator != null) {
            indicator.setIndicatorVisibility(mIndicatorVisibility);
            indicator.setViewPager(mViewPager);
        }
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        mIndicatorVisibility = visibility;
        if (mIndicator != null) {
            mIndicator.setIndicatorVisibility(visibility);
        }
    }

    public void startAutoCycle() {
        mAutoCycle = true;
        cycle(true);
    }

    public void stopAutoCycle() {
        mAutoCycle = false;
        cycle(false);
    }

    private void cycle(boolean on) {
        mHandler.removeCallbacks(mNext);
        if (on) {
            mHandler.postDelayed(mNext, DURATION);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hold the cycle while a finger is on the banner, and go on when it lifts.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cycle(false);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mAutoCycle) {
            cycle(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoCycle) {
            cycle(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cycle(false);
        super.onDetachedFromWindow();
    }
}
