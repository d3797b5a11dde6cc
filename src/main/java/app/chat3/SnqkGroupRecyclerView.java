/*
 * A SwipeRecyclerView that inspects touch and scroll events to tell a ScrollListener about
 * movement toward, or arrival at, the bottom. Every finger-down sets isScrollBottom to true. A
 * lift or cancel clears it only when the list is already at the bottom, and setTouch can set it
 * from outside. onScrolled reports reaching the bottom only while the flag is false. Touch events
 * are always passed on to the parent after inspection.
 */
package app.chat3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.util.MLog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SnqkGroupRecyclerView extends  SwipeRecyclerView {
public boolean isScrollBottom;
public float touchDownY = 0;
    public SnqkGroupRecyclerView(Context context) {
        super(context);
    }

    public SnqkGroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * canScrollVertically(1) is false when no content lies below, so a list shorter than the view
     * also counts as at bottom.
     */
    public boolean isAtBottom() {
        return  !canScrollVertically(1);
    }
    public ScrollListener listener;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN://按下
                touchDownY = event.getY();
                isScrollBottom = true;
                MLog.d("lorin", "isScrollBottom ACTION_DOWN" + isScrollBottom);
                performClick();
                break;
            //移动时判断手指滑动距离，手指上移超过10时通知监听
            case MotionEvent.ACTION_MOVE:
                // Y grows downward, so an upward swipe gives a negative value; for example, down
                // at 500 and now at 485 gives -15, which passes -10.
                float moveDistance = event.getY() - touchDownY;
                MLog.d("lorin", " move " + moveDistance);
                if (moveDistance < -10){
                    if (listener != null) {
                        // This fires on every move event past the threshold, so one swipe can
                        // notify many times.
                        listener.onScrollBottom(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP://抬起
            case MotionEvent.ACTION_CANCEL://取消
                // A lift that ends away from the bottom leaves the flag true, and later scrolling
                // that reaches the bottom is then not reported by onScrolled.
                if(isAtBottom()){
                    isScrollBottom = false;
                }
                performClick();
                MLog.d("lorin", "isScrollBottom ACTION_UP" + isScrollBottom);
                // A lift or cancel at the bottom notifies the listener directly.
                if (isAtBottom()) {
                    if (listener != null) {
                        listener.onScrollBottom(true);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
    @Override
    public float getBottomFadingEdgeStrength() {
        // Zero strength removes the fading edge at the bottom.
        return 0.0f;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) getLayoutManager();
        if (mLayoutManager!=null)
            mLayoutManager.findFirstVisibleItemPosition();
        // Scrolling reports the bottom only while isScrollBottom is false.
        if (!isScrollBottom){
            if (isAtBottom()) {
                if (listener != null) {
                    listener.onScrollBottom(true);
                }
            }
        }
    }

    public void setIEventListener(final ScrollListener l) {
        this.listener = l;
    }

    public void setTouch(boolean isT){
        this.isScrollBottom = isT;
    }

    public interface ScrollListener{
        void onScrollBottom(boolean isBottom);
    }
}
