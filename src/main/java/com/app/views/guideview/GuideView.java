/*
 * Full-screen overlay that dims the screen with a translucent mask, cuts see-through holes at the
 * given highlight rectangles, and hosts the bubble views of guide steps as children. In single
 * mode it shows the step at currentIndex and moves forward on clicks until the last step, then
 * removes itself. In multi mode all highlights and steps show together, and the first click
 * dismisses it. setViewInfos and setLayoutStyles must be given index-aligned lists before the
 * overlay is drawn or clicked, because onDraw, goNext and the click checks all index them by
 * currentIndex.
 */
package com.app.views.guideview;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.guide.GuideHighlight;

/**
 * GuideView.   功能：1.遮罩类型  2.组合遮罩  3.黑屏模糊遮罩
 */
public class GuideView extends FrameLayout implements View.OnClickListener {
    /**
     * xfermode for graph
     */
    public PorterDuffXfermode xfermode;
    /**
     * background color of the guide view
     */
    public int maskColor;
    /**
     * 矩形的圆角半径
     */
    public int rectangleRadius;
    /**
     * Shared by every draw call; onDraw and the shape methods change its color, xfermode and mask
     * filter and reset them.
     */
    public Paint paint;

    public List<GuideHighlight> viewInfos;

    public List<GuideStep> layoutStyles;
    public BlurMaskFilter blurMaskFilter;
    /**
     * Index of the shown step in both viewInfos and layoutStyles; it starts at 0, and only
     * showNextStep raises it.
     */
    public int currentIndex;
    public GuideDismissListener dismissListener;
    public int blurRadius;
    public GuideStep.StepClickListener styleClickListener;
    public boolean autoNext;
    public boolean multiMode;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        HighlightType shape = HighlightType.Rectangle;
        // An alpha of 204 out of 255 makes the mask about 80% opaque black.
        maskColor = Color.argb(204, 0, 0, 0);
        if (xfermode == null) {//xfermode异或模式，通过异或模式，表示不相交的区域都显示，相交的部分都不显示。
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        }
        // FrameLayout skips onDraw by default, and this call enables it; being clickable makes the
        // overlay consume taps so they do not reach the views beneath.
        setWillNotDraw(false);
        setClickable(true);
    }

    public void showNextStep() {
        // Removes the previous step's bubble before the next one is attached.
        removeAllViews();
        currentIndex++;
        layoutStyles.get(currentIndex).attachTo(viewInfos.get(currentIndex), this);

    }

    public final void drawBlurShape(Canvas canvas, GuideHighlight viewInfo) {
        // Draws with the blur filter that onDraw sets; an OUTER blur paints only outside the
        // shape's edge, which gives a glow around the hole. CUSTOM draws nothing here.
        switch (viewInfo.shape) {
            case Circle:
                canvas.drawCircle(viewInfo.x + viewInfo.width / 2, viewInfo.y + viewInfo.width / 2, viewInfo.width / 2, paint);
                break;
            case Rectangle:
                canvas.drawRect(viewInfo.x, viewInfo.y, viewInfo.x + viewInfo.width, viewInfo.y + viewInfo.height, paint);
                break;
            case Oval:
                canvas.drawOval(new RectF(viewInfo.x, viewInfo.y, viewInfo.x + viewInfo.width,
                        viewInfo.y + viewInfo.height), paint);
                break;
            case NOLIGHT:
                paint.setColor(0x1ffffff); // alpha 为 1 的白色，近乎透明
                canvas.drawRect(viewInfo.x, viewInfo.y, viewInfo.x + viewInfo.width, viewInfo.y + viewInfo.height, paint);
                break;
        }
    }


    public final boolean hasClickableTargets() {
        // True when the current step has clickable ids; clicks and touches then go to those views
        // instead of advancing the guide.
        return layoutStyles != null && layoutStyles.get(currentIndex) != null && layoutStyles.get(currentIndex).hasClickableIds();
    }


    public final void drawViewInfo(Canvas canvas, GuideHighlight viewInfo) {
        drawHighlightShape(canvas, viewInfo);
    }

    public void enableMultiMode() {
        this.multiMode = true;
    }

    @Override
    public void onClick(View v) {
        // A step with its own clickable ids moves on or closes through those views, so a tap on
        // the overlay itself is ignored.
        if (hasClickableTargets()) return;
        goNext();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer lets the XOR pass clear only the mask's pixels, not whatever is
        // already drawn beneath the overlay.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(maskColor);
        if (multiMode) {//多引导模式时使用
            for (int i = 0; i < viewInfos.size(); i++) {
                GuideHighlight viewInfo = viewInfos.get(i);
                drawHighlightShape(canvas, viewInfo);
            }
            // Each shape is first painted opaque white over the mask, then drawn again with
            // XOR; where both are opaque XOR clears the pixels, which leaves a transparent
            // hole.
            paint.setXfermode(xfermode);
            for (int i = 0; i < viewInfos.size(); i++) {
                GuideHighlight viewInfo = viewInfos.get(i);
                drawViewInfo(canvas, viewInfo);
            }
        } else {//高亮显示
            // Single mode draws only the highlight at currentIndex; if no highlights were ever
            // set, just the mask is drawn.
            if (viewInfos == null) return;
            GuideHighlight viewInfo = viewInfos.get(currentIndex);
            drawHighlightShape(canvas, viewInfo);
            paint.setXfermode(xfermode);
            drawViewInfo(canvas, viewInfo);
        }
        paint.setXfermode(null);
        // Restoring composites the masked layer, holes included, onto the screen.
        canvas.restoreToCount(saveCount);
        // The blur is drawn after the restore, directly on the canvas, so the XOR pass does not
        // clear it and it surrounds each hole.
        if (blurRadius > 0) {// 绘制高亮模糊区域
            paint.setMaskFilter(blurMaskFilter);
            if (multiMode) {
                for (int i = 0; i < viewInfos.size(); i++) {
                    drawBlurShape(canvas, viewInfos.get(i));
                }
            } else {
                drawBlurShape(canvas, viewInfos.get(currentIndex));
            }
            paint.setMaskFilter(null);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {  // 自动下一步且没有可点击控件时拦截触摸
        // With auto-next on and no clickable ids, every touch is taken from the children, so the
        // overlay's own click handler runs goNext.
        if (!autoNext || hasClickableTargets())
            return super.onInterceptTouchEvent(ev);
        return true;
    }

    /**
     * This overload takes a value from 0 to 255 and changes only the mask alpha, not the view's
     * alpha; for example, 128 gives half-opaque black.
     */
    public void setAlpha(int alpha) {
        this.maskColor = Color.argb(alpha, 0, 0, 0);
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    // 设置高亮区域的模糊半径
    public void setBlur(int radius) {
        this.blurRadius = radius;
        // BlurMaskFilter is not supported by hardware-accelerated drawing, so the view switches to
        // a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//切换到软件层
        blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER);
    }

    public void setLayoutStyles(List<GuideStep> layoutStyles) {
        this.layoutStyles = layoutStyles;
        // Only the step at currentIndex when this runs gets the listener; a click on one of its
        // clickable ids closes the whole guide.
        styleClickListener = new GuideStep.StepClickListener() {
            @Override
            public void onClick(View view) {
                dismissGuide();
            }
        };
        if (layoutStyles.get(currentIndex) != null) {
            layoutStyles.get(currentIndex).setListener(styleClickListener);
        }
    }

    public void setOnDismissListener(GuideDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setPorterDuffMode(PorterDuff.Mode mode) {
        this.xfermode = new PorterDuffXfermode(mode);
    }

    // 设置矩形圆角弧度大小
    public void setRectangleRadius(int radius) {
        this.rectangleRadius = radius;
    }

    public void setShape(HighlightType shape) {
    }

    public void setViewInfos(List<GuideHighlight> viewInfos) {
        this.viewInfos = viewInfos;
    }

    // 绘制高亮区域
    public final void drawHighlightShape(Canvas canvas, GuideHighlight viewInfo) {
        // Reset to white on each call, because the NOLIGHT case leaves the paint nearly
        // transparent.
        paint.setColor(Color.WHITE);
        // CUSTOM has no case here, so it cuts no hole.
        switch (viewInfo.shape) {
            case Circle:
                // buildViewInfo makes width equal height for Circle, so width serves as the
                // diameter on both axes.
                canvas.drawCircle(viewInfo.x + viewInfo.width / 2, viewInfo.y + viewInfo.width / 2, viewInfo.width / 2, paint);
                break;
            case Rectangle:
                canvas.drawRoundRect(viewInfo.x, viewInfo.y, viewInfo.x + viewInfo.width,
                        viewInfo.y + viewInfo.height, rectangleRadius, rectangleRadius, paint);
                break;
            case Oval:
                canvas.drawOval(new RectF(viewInfo.x, viewInfo.y, viewInfo.x + viewInfo.width,
                        viewInfo.y + viewInfo.height), paint);
                break;
            case NOLIGHT:
                // Drawn twice at alpha 1, the XOR pass removes almost none of the mask, so this
                // area stays dimmed.
                paint.setColor(0x1ffffff); // alpha 为 1 的白色，近乎透明
                canvas.drawRect(viewInfo.x, viewInfo.y, viewInfo.x + viewInfo.width, viewInfo.y + viewInfo.height, paint);
                break;
        }

    }

    public void goNext() {
        // Example: with 3 steps, index 2 equals size-1 and the guide closes; multi mode closes on
        // the first click.
        if (multiMode || currentIndex == viewInfos.size() - 1) {//所有引导结束
            dismissGuide();
            return;
        }
        showNextStep();
    }

    public void dismissGuide() {
        // Acts only while attached, so the dismiss listener fires once even if this is called
        // twice.
        if ((ViewGroup) getParent() != null) {
            ((ViewGroup) getParent()).removeView(GuideView.this);
            if (dismissListener != null) dismissListener.dismiss();
        }
    }

    public interface GuideDismissListener {
        void dismiss();
    }
}
