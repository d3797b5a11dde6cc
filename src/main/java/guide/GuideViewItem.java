package guide;

import com.app.views.guideview.GuideStep;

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

    public int getPointId() {
        return pointId;
    }
}
