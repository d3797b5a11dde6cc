/*
 * Draws a horizontal row of black cells, one per KeyValuePair, each showing the pair's second
 * value in white, with a small black arrow centred below the row. setContentArray stores the list
 * and pre-measures each label into textBounds. onMeasure sizes the view from the item count,
 * onDraw rebuilds itemRects on every pass, and onTouchEvent hit-tests those rectangles when the
 * finger lifts and reports the item and its index to the listener. Every constructor sets the
 * sizes and the shared Paint.
 */
package com.fe.promptview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.pair.KeyValuePair;

/**
 * @Description 单选按钮View
 */
public class PromptView extends View {

    /**
     *  item宽度
     */
    public int itemWidth;
    /**
     * item高度
     */
    public int itemHeight;
    /**
     * item之间的间距
     */
    public int itemSpacing = 1;
    /**
     * arrow宽度
     */
    public int arrowWidth;
    /**
     * arrow高度
     */
    public int arrowHeight;
    /**
     * Content list
     */
    public List< KeyValuePair > contentList = null;
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 保存文字大小list
     */
    public List<Rect> textBounds = new ArrayList<>();
    /**
     * 保存矩形list
     */
    public List<RectF> itemRects = new ArrayList<>();
    /**
     * 接口实例变量
     */
    public OnItemClickListener listener;


    public PromptView(Context context) {
        super(context);
        initDimensions();
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public PromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    /**
     * 获取所画文字相对于矩形长度的基线位置
     */
    private int getFontBaseLine() {
        // 获取绘制参数信息
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // The measured height is itemHeight plus arrowHeight, so this gives the vertical centre of
        // the cell strip; adding half the text height and subtracting descent centres the glyphs.
        // Example: itemHeight 50, ascent -22, descent 6 gives 25 + 14 - 6 = 33.
        int baseLine = (getMeasuredHeight() - arrowHeight) / 2;
        baseLine += (metricsInt.descent - metricsInt.ascent) / 2;
        baseLine -= metricsInt.descent;
        return baseLine;
    }

    public final void drawItem(Canvas canvas, int index) {
        paint.setColor(Color.BLACK);

        RectF r = new RectF();
        // 计算每个矩形的坐标
        r.left = index * itemWidth + index * itemSpacing;
        r.top = 0;
        r.right = r.left + itemWidth;
        r.bottom = itemHeight;
        canvas.drawRect(r, paint);
        // onDraw clears this list before the loop, so position i in itemRects always matches
        // position i in contentList for hit-testing.
        itemRects.add(r);
        // 文字居中显示
        paint.setColor(Color.WHITE);
        // 计算x坐标
        float x = r.left + ((r.right - r.left) - textBounds.get(index).width()) / 2.0F;
        canvas.drawText(contentList.get(index).getSecond(), x, getFontBaseLine(), paint);

        // The last cell gets no divider after it.
        if (index == contentList.size() - 1) {
            return;
        }
        // 绘制中间的线
        RectF line = new RectF();
        line.left = r.right;
        line.top = 0;
        line.right = line.left + itemSpacing;
        line.bottom = itemHeight;
        // The divider is filled in white because the paint still holds the text colour, and it
        // exactly covers the itemSpacing gap.
        canvas.drawRect(line, paint);
    }

    /**
     * 初始化宽度，高度，arrow的宽度，高度，以及画笔相应的配置
     */
    public final void initDimensions() {
        // Sizes are given in dp and converted to pixels; at density 2.0 a cell is 100 by 50 px and
        // the arrow is 26 by 14 px.
        itemWidth = dpToPx(50);
        itemHeight = dpToPx(25);
        arrowWidth = dpToPx(13);
        arrowHeight = dpToPx(7);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dpToPx(12));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until a content list has been set.
        if (contentList == null) {
            return;
        }

        // 每次重绘都重新记录矩形
        itemRects.clear();
        // 绘制文字item
        for (int i = 0; i < contentList.size(); i++) {
            drawItem(canvas, i);
        }
        // 绘制小箭头
        drawArrow(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For n items the width is n cells plus n - 1 gaps. Example at density 2.0 with 3 items:
        // 300 + 2 = 302 by 50 + 14 = 64. contentList must be set before layout.
        int width = itemWidth * contentList.size() + itemSpacing * (contentList.size() - 1);
        int height = itemHeight + arrowHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Hit-testing uses the rectangles from the last draw. The comparisons are strict,
                // so taps exactly on an edge or in a divider gap match no cell.
                for (int i = 0; i < itemRects.size(); i++) {
                    RectF rect = itemRects.get(i);
                    if (event.getX() > rect.left && event.getX() < rect.right
                            && event.getY() > rect.top && event.getY() < rect.bottom) {
                        if (listener != null) {
                            // 监听器不为空，回调监听器监听事件
                            listener.onItemClick(contentList.get(i), i);
                            return true;
                        }
                    }
                }
                break;
        }
        // Every event is consumed, even with no listener, so the view keeps receiving the gesture
        // through ACTION_UP.
        return true;
    }

    /**
     * 设置内容数组
     */
    public void setContentArray(List< KeyValuePair  > contentArray) {
        this.contentList = contentArray;

        // Labels are measured with the paint's current text size, which initDimensions sets in
        // every constructor before this can be called.
        textBounds.clear();
        for (int i = 0; i < contentList.size(); i++) {
            Rect r = new Rect();
            paint.getTextBounds(contentList.get(i).getSecond(), 0, contentList.get(i).getSecond().length(), r);
            textBounds.add(r);
        }
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 让外面监听器监听的接口实现类
     */
    public interface OnItemClickListener {
        void onItemClick( KeyValuePair  keyValuePair,int position);
    }

    /**
     * 绘制小箭头
     */
    public final void drawArrow(Canvas canvas) {
        paint.setColor(Color.BLACK);

        Path path = new Path();
        // Centres the triangle horizontally, from the bottom of the cells down by arrowHeight.
        // Example: width 302 and arrowWidth 26 give left 138 and the tip at (151, 64).
        int left = (getWidth() - arrowWidth) / 2;
        path.moveTo(left, itemHeight);
        path.lineTo(left + arrowWidth / 2, itemHeight + arrowHeight);
        path.lineTo(left + arrowWidth, itemHeight);

        canvas.drawPath(path, paint);
    }

    /**
     * dp 转 px
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 13 dp at density 1.5 gives
        // 19.5 + 0.5 = 20.
        return (int) (dp * density + .5f);
    }

}
