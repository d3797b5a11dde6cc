/*
 * Scrolls a RecyclerView continuously by re-posting a Runnable every 16 ms, and each run moves the
 * list 2 px right and 2 px down. startPolling sets both flags and posts the task, while
 * stopPolling clears polling and removes the pending post. Touches pause scrolling on press and
 * resume it on release or cancel, but resuming needs pollEnabled, which only startPolling sets and
 * nothing here clears.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    public boolean pollEnabled;
    public ScrollTask scrollTask;
    public boolean polling;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollTask = new ScrollTask(this);
    }

    public  void stopPolling() {
        if (polling) {
            polling = false;
            removeCallbacks(scrollTask);
        }
    }

    public  void startPolling() {
        // Stopping first removes any pending post, so a repeated call never leaves two
        // self-reposting chains running side by side.
        if (polling) {
            stopPolling();
        }
        pollEnabled = true;
        polling = true;
        this.postDelayed(scrollTask, 16);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (pollEnabled) {
                    startPolling();
                }
                break;
            case MotionEvent.ACTION_DOWN :
                if (polling) {
                    stopPolling();
                }
            default:
        }
        return super.onTouchEvent(event);
    }

    public static class ScrollTask implements Runnable {

        /**
         * The view is held weakly so a queued task does not keep a detached view alive; once the
         * view is collected, run does nothing and the repost chain ends.
         */
        public final WeakReference<AutoPollRecyclerView> viewRef;
        public ScrollTask(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }
        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view!=null && AutoPollRecyclerView.isPolling(view) && AutoPollRecyclerView.isPollEnabled(view)) {
                view.scrollBy(2, 2);
                view.postDelayed(view.scrollTask, 16);
            }
        }
    }

    public static boolean isPollEnabled(AutoPollRecyclerView view) {
        return view.pollEnabled;
    }

    public static boolean isPolling(AutoPollRecyclerView view) {
        return view.polling;
    }
}
