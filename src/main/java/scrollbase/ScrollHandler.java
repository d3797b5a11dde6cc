package scrollbase;

import android.graphics.PointF;
import android.view.View;

/**
 * Decides, for a scroll container, whether its content has reached either end, given where the
 * finger is.
 */
public abstract class ScrollHandler {
    /**
     * Where the current gesture touched, in the content's coordinates; null when unknown.
     */
    public PointF touchPoint;
    /**
     * When no child under the touch point decides, nesting lets the edge be taken as reached.
     */
    public boolean nestedScroll = true;

    public void setTouchPoint(PointF touchPoint) {
        this.touchPoint = touchPoint;
    }

    public abstract boolean canScrollDownView(View target);

    public abstract boolean canScrollUpView(View target);
}
