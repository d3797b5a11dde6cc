/*
 * Chat list view that tells a ScrollBottomListener when the bottom is reached. dispatchTouchEvent
 * tracks each gesture: a down sets scrollAtBottom, a lift while at the end clears it and notifies
 * through the main-thread executor, and an upward drag of more than 10 pixels notifies at once.
 * onScrolled notifies whenever scrollAtBottom is false and no content remains below, so
 * notifications during a fling depend on the flag left by the last touch.
 */
package app.family.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.util.MLog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.thread.AppExecutors;

/**
 * 在滚动到底部或手指向上滑动时通知监听器的 SwipeRecyclerView
 */
public class LwulFamilyRecyclerView extends SwipeRecyclerView {

    public interface ScrollBottomListener {
        void onScrollBottom(boolean atBottom);
    }

    /**
     * Set true on each touch down and false when a lift leaves the list at its end; setTouch also
     * writes it.
     */
    public boolean scrollAtBottom;

    public void setTouch(boolean touch) {
        this.scrollAtBottom = touch;
    }

    public ScrollBottomListener eventListener;
    public float touchDownY = 0;

    public LwulFamilyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LwulFamilyRecyclerView(Context context) {
        super(context);
    }

    public void setIEventListener(ScrollBottomListener listener) {
        eventListener = listener;
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        // Zero strength turns off the bottom fading edge.
        return 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    public boolean isAtBottom() {
        // True when no content remains below, which also holds when the content is shorter than
        // the view.
        return !canScrollVertically(1);
    }

    public boolean getScrollAtBottom() {
        return scrollAtBottom;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 按下
                // The down Y is the reference for the move check.
                touchDownY = ev.getY();
                scrollAtBottom = true;
                MLog.d("dana", "isScrollBottom ACTION_DOWN" + scrollAtBottom);
                performClick();
                break;
            case MotionEvent.ACTION_UP: // 抬起
            case MotionEvent.ACTION_CANCEL:
                // The flag is cleared only when the lift happens at the end, so onScrolled keeps
                // notifying afterwards. A lift mid-list leaves it true, and onScrolled then stays
                // quiet even if a fling reaches the end.
                if (isAtBottom()) {
                    scrollAtBottom = false;
                }
                performClick();
                MLog.d("dana", "isScrollBottom ACTION_UP" + scrollAtBottom);
                if (isAtBottom()) {
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (eventListener != null) {
                                eventListener.onScrollBottom(true);
                            }
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE: // 移动
                // A negative offset means the finger moved up. For example, moving from Y 500 to
                // 480 gives -20, which passes -10 and notifies on every such move event.
                float offsetY = ev.getY() - touchDownY;
                if (offsetY < -10) {
                    if (eventListener != null) {
                        eventListener.onScrollBottom(true);
                    }
                }
                break;
            default:
                break;
        }
        // Events are always passed on, so this tracking never consumes touches.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) getLayoutManager();
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.findFirstVisibleItemPosition();
        }
        if (!scrollAtBottom) {
            if (isAtBottom()) {
                if (eventListener != null) {
                    eventListener.onScrollBottom(true);
                }
            }
        }
    }
}
