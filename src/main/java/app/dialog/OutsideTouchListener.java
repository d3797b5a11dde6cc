/*
 * Treats a touch on a dialog window that lands outside the inset content area as an outside touch.
 * It hands such touches to Dialog.onTouchEvent, so the dialog's own outside-touch handling decides
 * whether to cancel. Touches inside the content bounds are left alone.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;
    /**
     * The scaled window touch slop, used to place a synthetic point just beyond the window edge.
     */
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.insetLeft = rect.left;
        this.insetTop = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(android.R.id.content);
        // The bounds are the inset plus the content view's position. For example, an insetLeft of
        // 24 with content at left 0 and width 300 spans x 24 to 324.
        float left = (float) (this.insetLeft + findViewById.getLeft());
        float width = ((float) findViewById.getWidth()) + left;
        float top = (float) (this.insetTop + findViewById.getTop());
        float height = ((float) findViewById.getHeight()) + top;
        if (new RectF(left, top, width, height).contains(motionEvent.getX(), motionEvent.getY())) {
            // Returning false lets the touch reach the content views normally.
            return false;
        }
        // Works on a copy so the original event passed in is not changed.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Releasing in the margin counts as an outside touch.
            obtain.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Older platforms need a down event placed outside the window to count as an outside touch
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            int i = this.touchSlop;
            obtain.setAction(MotionEvent.ACTION_DOWN);
            // For example, a slop of 8 puts the point at (-9, -9), above and to the left of the
            // window by more than the slop.
            obtain.setLocation((float) ((-i) - 1), (float) ((-i) - 1));
        }
        // Reports the touch as a click for accessibility before forwarding it.
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}
