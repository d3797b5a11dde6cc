package scrollanim;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Scrolls a view along with an animator: each frame moves the view by the difference between
 * the new animated value and the previous one.
 */
public class ViewScrollBase implements ValueAnimator.AnimatorUpdateListener {
    public View view;
    /**
     * The previous animated value.
     */
    public int offset;

    public ViewScrollBase(View view) {
        this.view = view;
    }

    /**
     * A listener that starts from offset, or null when there is no view.
     */
    public ValueAnimator.AnimatorUpdateListener createUpdateListener(int offset) {
        if (view == null) {
            return null;
        }
        this.offset = offset;
        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (view != null) {
            view.scrollBy(0, value - offset);
        }
        offset = value;
    }
}
