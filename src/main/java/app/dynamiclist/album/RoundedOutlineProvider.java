/*
 * Gives a view a rounded-rectangle outline with the given corner radius, always 167 × 224 dp,
 * whatever the view's own size.
 */
package app.dynamiclist.album;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.app.util.DisplayHelper;

public class RoundedOutlineProvider extends ViewOutlineProvider {
    public float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int leftMargin = 0;
        int topMargin = 0;
        int selfWidth = DisplayHelper.dp2px(167);
        int selfHeight = DisplayHelper.dp2px(224);
        // With both margins at zero, the outline spans from (0,0) to the full size; e.g. at a
        // density of 2 that is 334 × 448 px.
        Rect selfRect = new Rect(leftMargin, topMargin, selfWidth - leftMargin, selfHeight - topMargin);
        outline.setRoundRect(selfRect, radius);
    }
}
