/*
 * Draws vector path data through a PathsDrawer. Paths come from setPaths or, after inflation, from
 * a String tag on the view. Measuring asks the drawer for the paths' size plus padding, layout
 * gives the drawer the padded bounds, and onDraw hands drawing over to it.
 */
package com.velnonex.refresh.pathview;

import drawing.PathsDrawer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class PathsView extends View {

    public PathsDrawer pathDrawer = new PathsDrawer();

    public PathsView(Context context) {
        super(context);
        init(context, null, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        pathDrawer.draw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only a String tag is parsed as path data; any other tag is left alone.
        if (getTag() instanceof String) {
            setPaths(getTag().toString());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds are the padded content box. The max calls keep right and bottom from falling
        // below left and top. Example: width 20 with left and right padding of 15 gives right =
        // max(5, 15) = 15, an empty box.
        pathDrawer.setBounds(getPaddingLeft(), getPaddingTop(),
                Math.max(right - left - getPaddingRight(), getPaddingLeft()),
                Math.max(bottom - top - getPaddingBottom(), getPaddingTop()));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact spec override the paths' own size and caps that size under an
        // at-most spec.
        setMeasuredDimension(resolveSize(pathDrawer.getPathsWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(pathDrawer.getPathsHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    public void setPaths(String... pathDatas) {
        pathDrawer.parsePaths(pathDatas);
    }

    public final void init(Context ctx, AttributeSet attrs, int defStyleAttr) {
        // Replaces the drawer made by the field initializer, so the instance created there is
        // dropped.
        pathDrawer = new PathsDrawer();
    }

    public PathsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PathsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
}
