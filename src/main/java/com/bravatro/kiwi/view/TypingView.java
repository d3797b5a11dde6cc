/*
 * Draws a three-dot "typing" indicator: while animating, each draw enlarges one dot and schedules
 * the next redraw after delayMillis, so the enlarged dot steps 0, 1, 2 and wraps. start and stop
 * toggle the animating flag and the view's visibility under a lock. Once the flag is false, onDraw
 * schedules nothing further, so the loop ends after at most one more redraw.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.kiwi.R;

public class TypingView extends View {

	public Paint paint;
	public volatile boolean animating;
	public volatile int frameIndex = 0;
	public float smallRadius;
	public float bigRadius;
	public float viewWidth;
	public float viewHeight;
	public float paddingLeft;
	public long delayMillis;
	// The one pending redraw of the loop; each frame replaces it, so no second loop runs alongside.
	public final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			invalidate();
		}
	};

	public TypingView(Context context) {
		super(context);
		init();
	}

	public TypingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TypingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public final void init() {
		animating = false;

		bigRadius = getResources().getDimension(R.dimen.big_radius);
		smallRadius = getResources().getDimension(R.dimen.small_radius);
		viewWidth = getResources().getDimension(R.dimen.view_width);
		viewHeight = getResources().getDimension(R.dimen.view_height);
		paddingLeft = getResources().getDimension(R.dimen.item_padding_left);
		// Default frame step of 500 ms; setDelayMilliseconds changes the step for frames scheduled
		// after the call.
		delayMillis = 500;

		if (paint == null) {
			paint = new Paint();
			paint.setDither(true);
			paint.setAntiAlias(true);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setColor(Color.BLACK);
		}
	}

	public synchronized void start() {
		if (!animating) {
			animating = true;
			// The first draw after start bumps frameIndex, so the sequence continues from wherever
			// the previous run stopped.
			postInvalidate();
			setVisibility(VISIBLE);
		}
	}

	public synchronized void stop() {
		if (animating) {
			animating = false;
			postInvalidate();
			setVisibility(GONE);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (isInEditMode()) {
			return;
		}

		if (animating) {
			frameIndex++;
			// Keeps the index in 0..2: after 2 it wraps to 0, which makes the large dot cycle
			// through the three positions.
			if (frameIndex < 0 || frameIndex > 2) {
				frameIndex = 0;
			}

			float itemWidth = 2*bigRadius;
			float spaceWidth = 2*itemWidth;

			for (int i = 0; i < 3; i++) {
				float radius;
				if (i == frameIndex) {
					radius = bigRadius;
				} else {
					radius = smallRadius;
				}
				// With itemWidth 2R and spacing 4R, the centres are (W - 10R)/2 + i*4R +
				// paddingLeft; for example W=100 and R=5 give x = 25, 45 and 65 before padding,
				// all drawn at half of viewHeight.
				float cx = (viewWidth - itemWidth*3 - spaceWidth)/2 + i*(spaceWidth/2 + itemWidth) + paddingLeft;
				canvas.drawCircle(cx, viewHeight/2, radius, paint);
			}

			removeCallbacks(nextFrame);
			postDelayed(nextFrame, delayMillis);
		}
	}

	/**
	 * New radii and padding take effect on the next frame the loop draws.
	 */
	public void setBigRadius(float bigRadius) {
		this.bigRadius = bigRadius;
	}

	public void setDelayMilliseconds(long delayMillis) {
		this.delayMillis = delayMillis;
	}

	public void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public void setPaintColor(int color) {
		if (paint != null) {
			paint.setColor(color);
		}
	}

	public void setSmallRadius(float smallRadius) {
		this.smallRadius = smallRadius;
	}
}
