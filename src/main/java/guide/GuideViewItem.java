package guide;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.app.views.guideview.GuideStep;

import app.guide.GuideHighlight;

/**
 * Guide bubble from a layout; pointId is the view in it that points at the highlighted target,
 * and a tap on it goes to the step's click listener.
 */
public class GuideViewItem extends GuideStep {
    public int pointId;

    public GuideViewItem(int layoutId, int pointId) {
        super(layoutId);
        this.pointId = pointId;
        if (pointId != 0) {
            clickableIds.add(pointId);
        }
    }

    public GuideViewItem(int layoutId, int pointId, int margin) {
        this(layoutId, pointId);
        this.margin = margin;
    }

    /**
     * The bubble shows beside its target, on the screen: below it, or above it where the screen
     * ends first.
     */
    @Override
    public void attachTo(GuideHighlight target, ViewGroup parent) {
        super.attachTo(target, parent);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        DisplayMetrics screen = parent.getResources().getDisplayMetrics();
        int below = target.y + target.height + margin;
        boolean room = below + view.getMeasuredHeight() <= screen.heightPixels;
        view.setTranslationX(Math.max(0, Math.min(target.x, screen.widthPixels - view.getMeasuredWidth())));
        view.setTranslationY(room ? below : target.y - margin - view.getMeasuredHeight());
        view.setVisibility(View.VISIBLE);
    }

    public int getPointId() {
        return pointId;
    }
}
