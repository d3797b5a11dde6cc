/*
 * ViewGroup for barrage item views. It keeps recycled views in a SparseArray of lists keyed by
 * int, a recycle counter, and an intercepting switch that lets it take touch events away from its
 * children. A BarrageHandler holds only a weak reference to the view. For each message with what 0
 * it raises count, and at 500 it calls recycle and resets count from getCacheSize.
 */
package com.bravatro.barrage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import barrage.BarrageAdapter;

public class BarrageView extends ViewGroup {
    public long interval;
    public int repeat;
    public int count = 0;       //回收计数器
    public boolean intercepting = false;

    public SparseArray<LinkedList<View>> cache;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("HandlerLeak")
    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Random();
        new CountDownLatch(1);
        new ArrayList<>();
        cache = new SparseArray<>();
        new BarrageHandler(this);
    }

    public int getCacheSize() {
        throw null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercepting is true, every touch event is claimed here and children receive none.
        // Otherwise the default ViewGroup handling decides.
        if (intercepting) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public long getInterval() {
        return interval;
    }

    public int getRepeat() {
        return repeat;
    }

    public static class BarrageOptions {
    }

    public void setSingleLineHeight(int singleLineHeight) {

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children are measured with this view's own specs, while this view's size is the one
        // super.onMeasure already set.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
    }

    // Counts messages and recycles the view cache once 500 have been seen
    public static class BarrageHandler extends Handler {

        /**
         * A weak reference, so a queued message does not keep a detached view in memory.
         */
        public WeakReference<BarrageView> viewRef;

        public BarrageHandler(BarrageView myView) {
            viewRef = new WeakReference<BarrageView>(myView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Example: messages seen at counts 0 to 499 each add one. The 501st message sees
                // 500, triggers recycle, and count then restarts at the cache size rather than at
                // 0.
                if (viewRef.get().count < 500) {
                    viewRef.get().count++;
                } else {
                    viewRef.get().recycle();
                    viewRef.get().count = viewRef.get().getCacheSize();
                }
            }
        }
    }

    public void setOptions(BarrageOptions options) {
    }

    public void setAdapter(BarrageAdapter adapter) {
        throw null;
    }

    public synchronized void recycle() {
        throw null;
    }

}
