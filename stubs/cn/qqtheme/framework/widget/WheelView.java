// Stands in for cn.qqtheme.framework.widget.WheelView of the WheelPicker library (AndroidPicker),
// which no registry here serves: a vertical wheel of text items that snaps to one selected item.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public static final float LINE_SPACE_MULTIPLIER = 2.0f;
    public static final int TEXT_SIZE = 16;
    public static final int TEXT_COLOR_NORMAL = 0xFFBBBBBB;
    public static final int TEXT_COLOR_FOCUS = 0xFF0288CE;
    public static final int ITEM_OFF_SET = 3;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex = 0;
    private float textSizePx;
    private int textColorNormal = TEXT_COLOR_NORMAL;
    private int textColorFocus = TEXT_COLOR_FOCUS;
    private float lineSpaceMultiplier = LINE_SPACE_MULTIPLIER;
    private int offset = ITEM_OFF_SET;
    private boolean cycleDisable = true;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener onItemSelectListener;
    /**
     * Drag distance in pixels not yet turned into whole items; positive moves to later items.
     */
    private float dragOffset = 0;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
                context.getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    public static class DividerConfig {
        public static final float FILL = 0f;
        public static final float WRAP = 1f;
        protected boolean visible = true;
        protected int color = 0xFF83CDE6;
        protected int alpha = 220;
        protected float ratio = 0.1f;
        protected float thick = 2f;

        public DividerConfig() {
        }

        public DividerConfig(float ratio) {
            this.ratio = ratio;
        }

        public DividerConfig setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * Part of the width left empty at both ends of a divider line, from 0 (full width) to 1.
         */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }
    }

    public void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            for (Object o : list) {
                items.add(o == null ? "" : o.toString());
            }
        }
        selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setItems(List<?> list, int index) {
        setItems(list);
        setSelectedIndex(index);
    }

    public List<String> getItems() {
        return items;
    }

    public void setSelectedIndex(int index) {
        if (items.isEmpty()) {
            selectedIndex = 0;
        } else {
            selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        }
        dragOffset = 0;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setTextSize(float sp) {
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getContext().getResources().getDisplayMetrics());
        requestLayout();
        invalidate();
    }

    public void setTextColor(int normal, int focus) {
        this.textColorNormal = normal;
        this.textColorFocus = focus;
        invalidate();
    }

    public void setTextColor(int focus) {
        this.textColorFocus = focus;
        invalidate();
    }

    public void setLineSpaceMultiplier(float multiplier) {
        if (multiplier >= 1f) {
            this.lineSpaceMultiplier = multiplier;
        }
        requestLayout();
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        if (config == null) {
            config = new DividerConfig();
            config.setVisible(false);
        }
        this.dividerConfig = config;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerConfig.setColor(color);
        invalidate();
    }

    public void setOffset(int offset) {
        if (offset >= 1 && offset <= 5) {
            this.offset = offset;
        }
        requestLayout();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    private float itemHeight() {
        return textSizePx * lineSpaceMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (itemHeight() * (offset * 2 + 1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSizePx);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int size = items.size();
        for (int i = -offset - 1; i <= offset + 1; i++) {
            int index = selectedIndex + i;
            if (size == 0) {
                break;
            }
            if (index < 0 || index >= size) {
                if (cycleDisable) {
                    continue;
                }
                index = ((index % size) + size) % size;
            }
            float y = centerY + i * ih - dragOffset;
            paint.setColor(i == 0 && Math.abs(dragOffset) < ih / 2 ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(index), getWidth() / 2f, y + baselineShift, paint);
        }
        if (dividerConfig.visible) {
            dividerPaint.setColor(dividerConfig.color);
            dividerPaint.setAlpha(dividerConfig.alpha);
            dividerPaint.setStrokeWidth(dividerConfig.thick);
            float startX = getWidth() * dividerConfig.ratio;
            float endX = getWidth() - startX;
            canvas.drawLine(startX, centerY - ih / 2, endX, centerY - ih / 2, dividerPaint);
            canvas.drawLine(startX, centerY + ih / 2, endX, centerY + ih / 2, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                float ih = itemHeight();
                while (dragOffset >= ih / 2 && canMove(1)) {
                    moveBy(1);
                    dragOffset -= ih;
                }
                while (dragOffset <= -ih / 2 && canMove(-1)) {
                    moveBy(-1);
                    dragOffset += ih;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                if (onItemSelectListener != null) {
                    onItemSelectListener.onSelected(selectedIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean canMove(int step) {
        if (!cycleDisable) {
            return true;
        }
        int next = selectedIndex + step;
        return next >= 0 && next < items.size();
    }

    private void moveBy(int step) {
        int size = items.size();
        selectedIndex = ((selectedIndex + step) % size + size) % size;
    }
}
