/*
 * A RecyclerView that moves one item at a time under program control and reports the item it
 * settles on. scrollToNext and scrollToFirst post work to the view's handler, and that work reads
 * currentPosition. When scrolling goes idle, the scroll listener sets currentPosition to the first
 * visible item and calls the callback with that item and the one before it. Taps pass through to
 * the items, while drags and any touch during a settling scroll are consumed. When it is set as
 * the layout manager, SmoothScrollLayoutManager sets the pace of each smooth scroll from the
 * static scrollSpeed.
 */
package c.m.m.yuanfen.tvnews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class TvScrollViewCMM extends RecyclerView {
    /**
     * Static, so every instance and every SmoothScrollLayoutManager share one speed value.
     */
    public static float scrollSpeed = 2;

    /**
     * Cleared each time the callback fires; otherwise it changes only through setStoped.
     */
    public boolean stopped;
    public int currentPosition;
    public int downX, downY;
    /**
     * Handler() binds to the looper of the thread that builds the view, which is where posted
     * scroll work runs.
     */
    public Handler handler = new Handler();

    public ScrollCallback callback;

    public interface ScrollCallback {
        void onItemSelected(RecyclerView parant, int positoin);
        void onPreviousItemSelected(RecyclerView parant, int previous);
    }

    public OnScrollListener scrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case SCROLL_STATE_DRAGGING:
                    break;
                case SCROLL_STATE_SETTLING:
                    break;
                case SCROLL_STATE_IDLE:
                    // The cast needs a LinearLayoutManager; the null check covers only a missing
                    // manager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        break;
                    }
                    // On an empty list this is NO_POSITION (-1), so currentPosition becomes -1 and
                    // the callback gets -1 and -2.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    currentPosition = position;
                    if (callback != null) {
                        stopped = false;
                        callback.onItemSelected(recyclerView, position);
                        // The previous item is always position minus one, so settling on item 0
                        // reports -1 as previous.
                        callback.onPreviousItemSelected(recyclerView, position - 1);
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //条目滚动中
        }
    };


    public TvScrollViewCMM(Context context) {
        this(context, null);
    }

    public TvScrollViewCMM(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TvScrollViewCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerScrollListener();
    }

    public final void registerScrollListener() {
        // This uses the single-listener slot, so listeners added with addOnScrollListener still
        // get events alongside this one.
        setOnScrollListener(scrollListener);
    }

    public void scrollToNext() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // currentPosition is read when the posted runnable runs, not when the method is
                // called. With 5 items and currentPosition 3, this scrolls to 4; at 4,
                // nextPosition 5 is out of range and nothing happens.
                int nextPosition = currentPosition + 1;
                if (nextPosition < 0 || nextPosition >= getAdapter().getItemCount()) {
                    return;
                }
                // Items from the next one onward are rebound before the scroll starts.
                notifyNextItemChanged();
                smoothScrollToPosition(nextPosition);
            }
        });
    }

    public void scrollToFirst() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing scrolls here: the position is reset and item 0 is reported, and only an
                // empty adapter stops the report.
                currentPosition = 0;
                if (currentPosition < 0 || currentPosition >= getAdapter().getItemCount()) {
                    return;
                }
                if (callback != null) {
                    stopped = false;
                    callback.onItemSelected(TvScrollViewCMM.this, 0);

                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a programmatic scroll is settling, every touch is swallowed, so the user cannot
        // interrupt it.
        if (getScrollState() == SCROLL_STATE_SETTLING) {
            return true;
        }
        switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
            // A release within 3 px of the down point on both axes counts as a tap and reaches the
            // items. For example, a down at (100,200) with an up at (102,201) passes, while an up
            // at (104,200) is consumed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //取消滚动按钮down的联动响应
                if (Math.abs(ev.getX() - downX) < 3 && Math.abs(ev.getY() - downY) < 3) {
                    return super.dispatchTouchEvent(ev);
                }
                // The release never reaches the items here, so this view's pressed state is
                // cleared and it is redrawn by hand.
                setPressed(false);
                invalidate();
                return true;

            // Down always passes on and records its point for the tap test on release.
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                return super.dispatchTouchEvent(ev);

            // Because every move is consumed, the list never scrolls by dragging and moves only by
            // smooth scrolls.
            case MotionEvent.ACTION_MOVE:
                //取消滚动按钮move的联动响应
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setCallBack(ScrollCallback callBack) {
        this.callback = callBack;
    }

    public void setStoped(boolean stoped) {
        this.stopped = stoped;
    }

    public void notifyNextItemChanged() {
        Adapter adapter = getAdapter();
        // Nothing happens when the current item is the last. For example, with currentPosition 2
        // of 5 items, the range starts at 3 and covers 2 items.
        if (adapter != null && currentPosition + 1 < adapter.getItemCount()) {
            // The second argument is a count: the number of items from the next one to the end.
            adapter.notifyItemRangeChanged(currentPosition + 1, adapter.getItemCount() - (currentPosition + 1));
        }
    }

    public static class SmoothScrollLayoutManager extends LinearLayoutManager {

        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            //速度计算
            RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // LinearSmoothScroller reads this as milliseconds per pixel, so the speed is 2
                    // ms per dp. At density 3 that is about 0.67 ms per pixel, and 300 dp takes
                    // about 600 ms.
                    return scrollSpeed / displayMetrics.density;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

    }
}
