package snap;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a fling on a paged RecyclerView into a move of one page in the fling's direction, and
 * lines the nearest page up with the centre when scrolling stops. Told of each page it settles
 * on through onPageSnapped.
 */
public abstract class PageFlingListener extends RecyclerView.OnFlingListener {
    private static final float MILLISECONDS_PER_INCH = 100f;
    public final RecyclerView recyclerView;
    /**
     * Scroll speed factor: 2 moves twice as fast as the default.
     */
    public float speed = 1f;
    private boolean scrolled = false;

    public PageFlingListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dx != 0 || dy != 0) {
                    scrolled = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                    scrolled = false;
                    snapToCenter();
                }
            }
        });
    }

    /**
     * Called with the page the list has settled on.
     */
    public abstract void onPageSnapped(View view);

    public void setSpeed(float speed) {
        if (speed > 0f) {
            this.speed = speed;
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager) || recyclerView.getAdapter() == null) {
            return false;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
        View current = findCenterView(layoutManager);
        if (current == null) {
            return false;
        }
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        if (velocity == 0) {
            return false;
        }
        int target = layoutManager.getPosition(current) + (velocity > 0 ? 1 : -1);
        if (target < 0 || target >= recyclerView.getAdapter().getItemCount()) {
            return false;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / speed / displayMetrics.densityDpi;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(target);
        layoutManager.startSmoothScroll(scroller);
        return true;
    }

    private View findCenterView(LinearLayoutManager layoutManager) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        int center = horizontal
                ? layoutManager.getPaddingLeft() + (layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight()) / 2
                : layoutManager.getPaddingTop() + (layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom()) / 2;
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int childCenter = horizontal
                    ? (layoutManager.getDecoratedLeft(child) + layoutManager.getDecoratedRight(child)) / 2
                    : (layoutManager.getDecoratedTop(child) + layoutManager.getDecoratedBottom(child)) / 2;
            int distance = Math.abs(childCenter - center);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    private void snapToCenter() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
        View view = findCenterView(layoutManager);
        if (view == null) {
            return;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        int viewCenter = horizontal
                ? (layoutManager.getDecoratedLeft(view) + layoutManager.getDecoratedRight(view)) / 2
                : (layoutManager.getDecoratedTop(view) + layoutManager.getDecoratedBottom(view)) / 2;
        int center = horizontal ? recyclerView.getWidth() / 2 : recyclerView.getHeight() / 2;
        int delta = viewCenter - center;
        if (delta != 0) {
            if (horizontal) {
                recyclerView.smoothScrollBy(delta, 0);
            } else {
                recyclerView.smoothScrollBy(0, delta);
            }
        } else {
            onPageSnapped(view);
        }
    }
}
