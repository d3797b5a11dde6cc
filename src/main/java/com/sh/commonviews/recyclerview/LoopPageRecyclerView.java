/*
 * A RecyclerView that pages its items, with flings handled by a PageFlingListener. Its handler
 * takes three message codes: 1 does nothing, 2 jumps 300 positions past currentItem and records
 * that spot in pendingPosition, and 3 reports a selected page and its view to the registered
 * listeners. Touch, attach, detach and window-visibility changes all call setAutoRun, which clears
 * pending messages 1 and 2. The plain setAdapter always throws, so setPageAdapter is the entry
 * point, and it detaches any adapter that is set.
 */
package com.sh.commonviews.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import snap.PageFlingListener;

/**
 * 循环页 Recycler View
 */
public class LoopPageRecyclerView extends RecyclerView
{
    public PageFlingListener flingListener;
    public PageAdapter pageAdapter;
    /**
     * -1 means no page has been selected yet.
     */
    public int currentItem = -1;
    public EmptyAdapter adapter;
    public List<OnPageSelectedListener> listeners;
    /**
     * -1 until message 2 records a jump target; detach and message 3 both read it.
     */
    public int pendingPosition = -1;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    break;
                case 2:
                    // 滚动300 条数据
                    int offset = 300;
                    // For example, a currentItem of 5 jumps without animation to position 305.
                    int position = currentItem + offset;
                    scrollToPosition(position);

                    pendingPosition = position;
                    break;
                // arg1 is passed through unchanged as the page code.
                case 3:
                    Log.d("LoopPageRecyclerView", "currentitem " + msg.arg1);

                    View targetView = null;
                    // A View in obj is used as the target. Otherwise the holder at pendingPosition
                    // is looked up, and it is null when that position is not laid out, so
                    // listeners can receive a null view.
                    if (msg.obj instanceof View)
                    {
                        targetView = (View) msg.obj;
                    }
                    else
                    {
                        RecyclerView.ViewHolder holder = findViewHolderForLayoutPosition(pendingPosition);
                        if (holder != null)
                        {
                            targetView = holder.itemView;

                        }
                    }

                    if (listeners != null)
                    {
                        for (OnPageSelectedListener listener : listeners)
                        {
                            listener.onPageSelected(msg.arg1, targetView);
                        }
                    }
                    break;
            }
        }
    };

    public LoopPageRecyclerView(Context context)
    {
        super(context);
        initFlingListener();
    }

    public LoopPageRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFlingListener();
    }

    public LoopPageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initFlingListener();
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    public PageAdapter getPageAdapter()
    {
        return pageAdapter;
    }

    public void setCurrentItem(int itemId)
    {
    }

    public void setSpeed(float speed)
    {
        // The speed is ignored unless it is positive and the fling listener exists.
        if (flingListener != null && speed > 0f)
        {
            flingListener.setSpeed(speed);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            // A finger lifting or a cancelled gesture resumes, and a touch down pauses; either way
            // pending messages 1 and 2 are cleared.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAutoRun(true);
                break;
            case MotionEvent.ACTION_DOWN:
                setAutoRun(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        setAutoRun(true);
    }

    @Override
    public void onDetachedFromWindow()
    {
        setAutoRun(false);
        // Scrolls to the last jump target before detaching.
        scrollToPosition(pendingPosition);
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        // Any window visibility change also clears pending messages 1 and 2.
        setAutoRun(visibility == VISIBLE);
    }

    public void setAutoRun(boolean autoRun)
    {
        handler.removeMessages(2);
        handler.removeMessages(1);
    }

    /**
     * Plain adapters are rejected with an exception; setPageAdapter must be used instead.
     */
    @Override
    @Deprecated
    public void setAdapter(Adapter adapter)
    {
        // 弃用该方法
        throw new NullPointerException("请使用 setPageAdapter");
    }

    public void setPageAdapter(PageAdapter pageAdapter)
    {
        setAutoRun(false);
        // Calls the superclass directly, because this class's own setAdapter throws.
        super.setAdapter(null);
        adapter = null;
    }

    public final void initFlingListener()
    {
        // With a fixed size, adapter content changes do not trigger a full relayout of the
        // RecyclerView.
        setHasFixedSize(true);

        flingListener = new PageFlingListener(this)
        {
            @Override
            public void onPageSnapped(View view)
            {
                // A page snap cancels any pending 300-position jump.
                handler.removeMessages(2);
                Log.d("LoopPageRecyclerView", "View :" + view);
            }
        };
        // Registered as the fling listener, so flings go to the page snapping logic.
        setOnFlingListener(flingListener);
    }

    /**
     * 当页面选中时的接口回调
     */
    public interface OnPageSelectedListener
    {
        void onPageSelected(int pageCode, View targetView);
    }

    /**
     * 空的Adapter
     */
    public static class EmptyAdapter extends Adapter<ViewHolder>
    {
        /**
         * Reports zero items, so RecyclerView has no position to create or bind a holder for, and
         * the null return is never used.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return null;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
        }

        @Override
        public int getItemCount()
        {
            return 0;
        }
    }

    public static abstract class PageAdapter<VH>
    {

    }

}
