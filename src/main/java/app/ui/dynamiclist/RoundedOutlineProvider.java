/*
 * Gives a view a rounded-rectangle outline of fixed size, whatever the view's own size.
 */
package app.ui.dynamiclist;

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
		int selfWidth=DisplayHelper.dp2px(167);
		int selfHeight=DisplayHelper.dp2px(224);

		// With zero margins the outline spans 167 x 224 dp from the origin, for example 334 x 448
		// px if dp2px doubles. Corners use radius in pixels.
		Rect selfRect = new Rect(leftMargin, topMargin,
				selfWidth-leftMargin,
				selfHeight-topMargin);
		outline.setRoundRect(selfRect, radius);
	}
}
