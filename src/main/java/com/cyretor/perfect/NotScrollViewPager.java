/*
 * A ViewPager whose finger paging can be switched off: with scrollEnabled false, both touch
 * handlers return false, so swipes are neither intercepted nor handled, while setCurrentItem and
 * scrollTo still move pages from code.
 */
package com.cyretor.perfect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 *
 * 不能滑动的ViewPager
 */
public class NotScrollViewPager extends ViewPager {
	public boolean scrollEnabled = true;

	public NotScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotScrollViewPager(Context context) {
		super(context);
	}

	/**
	 * Despite the name, the argument is stored as scrollEnabled, so passing false turns swiping
	 * off.
	 */
	public void setNoScroll(boolean bool) {
		this.scrollEnabled = bool;
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollEnabled)
			return false;
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollEnabled)
			return false;
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
	
}
