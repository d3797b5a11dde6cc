/*
 * Extends the banner carousel so that the direction of each drag decides who handles it. The
 * finger position is recorded on ACTION_DOWN, and on every ACTION_MOVE the horizontal and vertical
 * distances from that point are compared. A mainly horizontal move enables the inner ViewPager2's
 * user input and sets intercept to false, while any other move sets intercept to true and disables
 * that input. The final intercept result is always left to the base Banner.
 */
package com.app.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

public class BannerNested<T, BA extends BannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends Banner<T, BA> {
    public BannerNested(Context context) {
        super(context);
    }

    /**
     * Down position of the current gesture; each later move is measured from it, and the next
     * ACTION_DOWN overwrites it.
     */
    public float startX = 0f;
    public float startY = 0f;

    public BannerNested(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerNested(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Horizontal drags go to the banner's pager, vertical drags are left to the parent
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float offsetX = ev.getX() - startX;
                float offsetY = ev.getY() - startY;
                // A tie goes to the vertical branch: a move from (100,100) to (110,110) gives 10
                // against 10, so the pager's input is turned off.
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    // Each branch is skipped when no ViewPager2 is available.
                    if (getViewPager2() != null) {
                        setIntercept(false);
                        getViewPager2().setUserInputEnabled(true);
                    }
                } else {
                    if (getViewPager2() != null) {
                        setIntercept(true);
                        getViewPager2().setUserInputEnabled(false);
                    }
                }

                break;
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


}
