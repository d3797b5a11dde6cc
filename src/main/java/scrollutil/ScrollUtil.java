package scrollutil;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;

/**
 * Helpers for deciding which view under a touch point can still scroll.
 */
public final class ScrollUtil {

    private ScrollUtil() {
    }

    /**
     * True for a view that scrolls its own content (lists, scroll views, web views, nested
     * scrolling views, pagers): the search for a scrollable child stops at it.
     */
    public static boolean isIgnoredView(View view) {
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof WebView
                || view instanceof NestedScrollingChild
                || view instanceof NestedScrollingParent
                || view instanceof ViewPager;
    }

    /**
     * Whether the point (x, y), in the group's coordinates, falls inside the visible child. When it
     * does and outOffset is given, outOffset receives the shift from the group's coordinates to
     * the child's.
     */
    public static boolean isPointInChild(ViewGroup group, View child, float x, float y, PointF outOffset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        final float[] point = new float[]{x, y};
        point[0] += group.getScrollX() - child.getLeft();
        point[1] += group.getScrollY() - child.getTop();
        Matrix matrix = child.getMatrix();
        if (!matrix.isIdentity()) {
            Matrix inverse = new Matrix();
            if (matrix.invert(inverse)) {
                inverse.mapPoints(point);
            }
        }
        final boolean inView = point[0] >= 0 && point[1] >= 0
                && point[0] < child.getWidth() && point[1] < child.getHeight();
        if (inView && outOffset != null) {
            outOffset.set(point[0] - x, point[1] - y);
        }
        return inView;
    }

    /**
     * Scrolls the list by y pixels; before API 19 by moving the first visible item.
     */
    public static void scrollListBy(AbsListView listView, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.scrollListBy(y);
        } else if (listView.getChildCount() > 0) {
            final int firstPosition = listView.getFirstVisiblePosition();
            final View firstView = listView.getChildAt(0);
            if (listView instanceof android.widget.ListView) {
                ((android.widget.ListView) listView).setSelectionFromTop(firstPosition, firstView.getTop() - y);
            } else {
                listView.smoothScrollBy(y, 0);
            }
        }
    }
}
