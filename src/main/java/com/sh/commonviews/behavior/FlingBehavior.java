/*
 * An AppBarLayout behavior that stops a fling still running when a new nested scroll starts. Its
 * own OverScroller is written by reflection into the base behavior's private "scroller" field, so
 * aborting it here also aborts the base class's fling. It also ends a non-touch nested scroll once
 * the bar's offset is back at 0. Only the XML constructor sets up the scroller; with the
 * no-argument constructor the field stays null and the abort step is skipped.
 */
package com.sh.commonviews.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior
{

    public OverScroller scroller;

    public FlingBehavior()
    {

    }

    public FlingBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScroller(context);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type)
    {
        // A fling that is still computing is aborted, so new scroll input takes over at once.
        if ((scroller != null) && (scroller.computeScrollOffset()))
            scroller.abortAnimation();

        // Stop the fling once the bar is back at its top offset
        if ((type == ViewCompat.TYPE_NON_TOUCH) && (getTopAndBottomOffset() == 0))
        {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
        }
        // The base behavior still consumes the scroll after these checks.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    public final void initScroller(Context context)
    {
        // Returns early on a repeat call, so the reflective swap happens at most once.
        if (scroller != null)
            return;

        scroller = new OverScroller(context);
        // Replace the private "scroller" of the base header behavior so its fling can be aborted
        try
        {
            // Walks exactly three superclasses up from the runtime class, so this only reaches the
            // right class when the instance is a FlingBehavior itself and not a subclass.
            Field scroller_field = getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
            scroller_field.setAccessible(true);
            scroller_field.set(this, scroller);
        } catch (Exception e)
        {
            // On failure the stack trace is printed and the base class keeps its own scroller, so
            // aborting this one does not stop the base fling.
            e.printStackTrace();
        }
    }
}
