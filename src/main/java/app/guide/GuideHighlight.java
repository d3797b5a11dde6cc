/*
 * Plain holder for a highlight's shape and bounding rectangle.
 */
package app.guide;

import com.app.views.guideview.HighlightType;

public class GuideHighlight {

    public HighlightType shape;
    public int x, y, width, height;
}
