/*
 * Animator update listener that scrolls its view by the change in animated value between frames.
 * createUpdateListener returns itself only when the view exists, the offset is not zero, and
 * ScrollChecker allows movement that way.
 */
package view.scroll;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import scrollutil.ScrollUtil;

/**
 * 按动画值滚动视图的动画实现类。
 */
public class EdgeScrollAnimator extends scrollanim.ViewScrollBase {

    /**
     * 构造方法。
     * @param view 目标视图
     */
    public EdgeScrollAnimator(View view) {
        super(view);
    }

    /**
     * 重写父类方法：在创建动画更新监听前，先判断是否允许滚动。
     * @param offset 偏移量
     * @return 动画更新监听器，若不满足条件则返回 null
     */
    @Override
    public ValueAnimator.AnimatorUpdateListener createUpdateListener(int offset) {
        // 校验视图有效性、偏移量以及滚动方向是否对应实际可滚动的方向
        if (view == null || offset == 0) return null;
        if (offset < 0) {
            if (!ScrollChecker.canScrollDown(view)) return null;
        } else {
            if (!ScrollChecker.canScrollUp(view)) return null;
        }
        this.offset = offset;
        return this;
    }

    /**
     * 动画更新回调。
     */
    @Override
    public void onAnimationUpdate(ValueAnimator value) {
        int y = (Integer) value.getAnimatedValue();
        try {
            // 针对 AbsListView 进行专门的列表滚动逻辑处理
            if (view instanceof AbsListView) {
                // Each frame scrolls by the difference from the previous value. For example,
                // values 0, 30, 50 from a start of 0 give steps of 30 and 20. Errors are ignored,
                // and the value still becomes the new baseline.
                ScrollUtil.scrollListBy((AbsListView) view, y - offset);
            } else {
                // Views that are not lists are scrolled along the X axis.
                view.scrollBy(y - offset, 0);
            }
        } catch (Throwable ignored) {}
        offset = y;
    }

}
