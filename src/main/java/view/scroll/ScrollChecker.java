package view.scroll;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import scrollutil.ScrollUtil;

/**
 * 滚动边界检测器。
 * 继承自基础滚动处理类，根据触摸点下的视图及其子视图的滚动状态，
 * 在嵌套场景下判断是否已到达滚动边界。
 */
public class ScrollChecker extends scrollbase.ScrollHandler {

    /**
     * 判断指定视图是否还可以继续向后滚动（新系统上检查水平方向）。
     * @param target 目标视图
     * @return 如果还可以继续滚动返回 true，否则返回 false
     */
    public static boolean canScrollDown(View target) {
        // Below API 14 the check falls back to list positions and scrollY, because
        // View.canScrollHorizontally is used only from 14 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                final ViewGroup vg = (ViewGroup) absListView;
                final int childCount = vg.getChildCount();
                if (childCount > 0) {
                    final int lastVisiblePosition = absListView.getLastVisiblePosition();
                    // A last visible position below the last child index is treated as more
                    // content still to come.
                    if (lastVisiblePosition < childCount - 1) {
                        return true;
                    }
                    final View lastChildView = vg.getChildAt(childCount - 1);
                    // Compares the last child's bottom with the height minus the bottom padding.
                    return lastChildView.getBottom() > target.getHeight() - target.getPaddingBottom();
                }
                return false;
            } else {
                return target.getScrollY() < 0;
            }
        }
        // From API 14 on, "down" means rightward horizontal scrolling (direction 1).
        return target.canScrollHorizontally(1);
    }

    /**
     * 核心判断逻辑：判断触摸位置处是否已到达向后滚动的边界。
     * 目标自身仍可滚动且可见时返回 false；否则优先交给触摸点下的子视图判断，
     * 没有子视图决定结果时，由嵌套标志或反方向的滚动状态决定。
     * 
     * @param target           当前处理的视图容器
     * @param touchPoint       当前触摸的坐标点（相对于 target 的坐标系）
     * @param enableNestScroll 为 true 时，在没有子视图决定结果的情况下直接返回 true
     * @return 判定为已到达边界时返回 true，否则返回 false
     */
    public static boolean canScrollDownAt(View target, PointF touchPoint, boolean enableNestScroll) {
        // 如果目标自身还可以滚动且可见，直接返回 false
        final boolean canScroll = canScrollDown(target);
        // An invisible view that could still scroll is not allowed to block the gesture.
        if (canScroll && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        // 如果是 ViewGroup 且包含触摸点，递归检查触摸点所在的子视图
        if (target instanceof ViewGroup && touchPoint != null && !ScrollUtil.isIgnoredView(target)) {
            final ViewGroup vp = (ViewGroup) target;
            final int childCount = vp.getChildCount();
            PointF point = new PointF();
            // Children are searched from last to first, and the first one containing the point
            // decides.
            for (int i = childCount - 1; i >= 0; --i) {
                final View child = vp.getChildAt(i);
                // 判断触摸点是否落在当前子视图范围内
                if (ScrollUtil.isPointInChild(vp, child, touchPoint.x, touchPoint.y, point)) {
                    // 如果子视图被标记为固定（fixed），则直接返回 false
                    if ("fixed".equals(child.getTag())) {
                        // A child tagged "fixed" always blocks the edge, whatever its children
                        // could do.
                        return false;
                    }
                    // 转换坐标系并递归向子视图检查
                    touchPoint.offset(point.x, point.y);
                    boolean b = canScrollDownAt(child, touchPoint, enableNestScroll);
                    touchPoint.offset(-point.x, -point.y);
                    return b;
                }
            }
        }
        // 没有子视图决定结果时，由嵌套标志或反方向的滚动状态决定
        return enableNestScroll || canScrollUp(target);
    }

    /**
     * 判断指定视图是否还可以继续向前滚动（新系统上检查水平方向）。
     * @param target 目标视图
     * @return 如果还可以继续滚动返回 true，否则返回 false
     */
    public static boolean canScrollUp(View target) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                final ViewGroup vg = (ViewGroup) absListView;
                // Before API 14, the list can scroll back if the first visible item is past
                // position 0 or the first child sits above the top padding.
                return vg.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || vg.getChildAt(0).getTop() < target.getPaddingTop());
            } else {
                return target.getScrollY() > 0;
            }
        }
        // From API 14 on, "up" means leftward horizontal scrolling (direction -1).
        return target.canScrollHorizontally(-1);
    }

    /**
     * 判断触摸位置处是否已到达向前滚动的边界。
     * 目标自身仍可滚动且可见时返回 false；否则交给触摸点下的子视图判断。
     * @param target     当前处理的视图容器
     * @param touchPoint 当前触摸点坐标
     * @return 判定为已到达边界时返回 true
     */
    public static boolean canScrollUpAt(View target, PointF touchPoint) {
        if (canScrollUp(target) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (target instanceof ViewGroup && touchPoint != null) {
            final ViewGroup vp = (ViewGroup) target;
            int i = vp.getChildCount();
            PointF point = new PointF();
            // Like canScrollDownAt, this walks children last to first, so the topmost
            // drawn child under the point wins.
            while (i > 0) {
                final View child = vp.getChildAt(i - 1);
                if (ScrollUtil.isPointInChild(vp, child, touchPoint.x, touchPoint.y, point)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    touchPoint.offset(point.x, point.y);
                    boolean b = canScrollUpAt(child, touchPoint);
                    touchPoint.offset(-point.x, -point.y);
                    return b;
                }
                --i;
            }
        }
        // With no child under the point to decide, the result is always true; there is no nesting
        // flag on this side.
        return true;
    }

    /**
     * 重写父类方法，检查向后滚动的边界。
     */
    @Override
    public boolean canScrollDownView(View target) {
        // Uses the touch point and nested flag held in the superclass state.
        return canScrollDownAt(target, touchPoint, nestedScroll);
    }

    /**
     * 重写父类方法，检查向前滚动的边界。
     */
    @Override
    public boolean canScrollUpView(View target) {
        return canScrollUpAt(target, touchPoint);
    }
}
