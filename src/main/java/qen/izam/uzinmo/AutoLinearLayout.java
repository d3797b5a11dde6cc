/*
 * Places children left to right in rows, wrapping to a new row when the next child no longer fits
 * inside the padding, and centers each child vertically in its row. onMeasure measures the
 * children first. Then, for any dimension the parent does not fix exactly, it derives the width
 * from computeWidth as one unwrapped row and the height from computeHeight at that width. onLayout
 * reruns the same wrapping in layoutLines, using lineHeightFrom to learn a row's height before
 * placing its first child.
 */
package qen.izam.uzinmo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.util.MLog;

public class AutoLinearLayout extends ViewGroup {
    public int horizontalSpacing;
    public int verticalSpacing;
    public final void layoutLines() {
        final int count = getChildCount();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int canUseWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        int remainWidth = canUseWidth;
        int maxHeightOfLine = 0;
        int countOfLabelsInLine = 0;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            int labelWidth = v.getMeasuredWidth();
            // The wrap test adds horizontalSpacing for every child after index 0, even one that
            // opens a new row, while usedWidth adds it only between children of one row. Example:
            // with canUseWidth 100, spacing 10 and widths 40, 40, 30, the first two fit (remain
            // goes 100, 60, 10), and the third needs 40 > 10, so it wraps.
            int needWidth = i == 0 ? labelWidth : (labelWidth + horizontalSpacing);
            if (remainWidth < needWidth) {
                //a new line
                childTop += maxHeightOfLine;
                // A first child wider than the row also wraps here, but maxHeightOfLine is still 0
                // and no spacing is added, so it stays at the top padding. Any child wider than a
                // full row gets a row of its own.
                if (i > 0) {
                    childTop += verticalSpacing;
                }
                childLeft = getPaddingLeft();
                remainWidth = canUseWidth;
                countOfLabelsInLine = 0;
                maxHeightOfLine = 0;
            }
            int usedWidth = countOfLabelsInLine == 0 ? labelWidth : (labelWidth + horizontalSpacing);
            if (countOfLabelsInLine == 0) {
                // Centering needs the tallest child of the whole row before its first child is
                // placed, so the row height is looked ahead from this index.
                maxHeightOfLine = lineHeightFrom(i, canUseWidth);
            }
            maxHeightOfLine = Math.max(maxHeightOfLine, v.getMeasuredHeight());
            // vertical offset that centers the child within its line
            int subHeight = 0;
            if (maxHeightOfLine > v.getMeasuredHeight()) {
                int height = v.getMeasuredHeight();
                subHeight = maxHeightOfLine - height;
                MLog.d("AutioLinearLayout","height:"+height+" data:"+subHeight);
            }
            // childLeft moves to the child's right edge, and the left edge is found by subtracting
            // labelWidth, so any spacing lies before childL. Example: after a 40-wide first child
            // at padding 0, a second child of 40 with spacing 10 spans 50 to 90.
            childLeft += usedWidth;
            int childL = childLeft - labelWidth;
            // Integer division drops an odd pixel: a row of 30 and a child of 19 give an offset of
            // 5, leaving 6 below.
            int childT = subHeight/2;
            v.layout(childL, childTop + childT, childLeft, childTop + v.getMeasuredHeight() + childT);
            remainWidth -= usedWidth;
            countOfLabelsInLine ++;
        }
    }

    /**
     * Applies layoutLines' fit rule to a fresh row: start's width without spacing, then each later
     * child with spacing, stopping at the first that does not fit. start's own height always
     * counts, even when it is wider than the row.
     */
    private int lineHeightFrom(int start, int canUseWidth) {
        int remainWidth = canUseWidth - getChildAt(start).getMeasuredWidth();
        int maxHeight = getChildAt(start).getMeasuredHeight();
        for (int j = start + 1; j < getChildCount(); j++) {
            View v = getChildAt(j);
            int needWidth = v.getMeasuredWidth() + horizontalSpacing;
            if (remainWidth < needWidth) {
                break;
            }
            maxHeight = Math.max(maxHeight, v.getMeasuredHeight());
            remainWidth -= needWidth;
        }
        return maxHeight;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutLines();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();

        //measure child
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // Child sizes must be known before computeWidth and computeHeight read them.
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
        }

        //measure self
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int w = widthMeasureSpec;
        if (widthMode != MeasureSpec.EXACTLY) {
            // AT_MOST caps the one-row width at the offered size, and UNSPECIFIED leaves it
            // uncapped; the result becomes an EXACTLY spec. Example: padding 8 and 8, children 30
            // and 40 and spacing 10 give 96.
            w = MeasureSpec.makeMeasureSpec(computeWidth(widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize), MeasureSpec.EXACTLY);
            widthSize = MeasureSpec.getSize(w);
        }
        int h = heightMeasureSpec;
        int heightMode = MeasureSpec.getMode(h);
        if (heightMode != MeasureSpec.EXACTLY) {
            h = MeasureSpec.makeMeasureSpec(computeHeight(widthSize), MeasureSpec.EXACTLY);
        }
        // Both specs are EXACTLY by now, so the default measuring stores exactly these sizes.
        super.onMeasure(w, h);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * 单行，计算一个合适的宽度
     */
    public final int computeWidth(int max) {
        // Sums padding, widths and gaps as one row and stops at max. With no children, the result
        // is just the horizontal padding.
        int result = getPaddingLeft() + getPaddingRight();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                result += horizontalSpacing;
            }
            result += getChildAt(i).getMeasuredWidth();
            if(result>=max) {
                return max;
            }
        }
        return result;
    }

    /**
     * 计算一个合适的高度
     */
    public final int computeHeight(int width) {
        // Sums row heights with the same wrapping as layoutLines. Example: canUseWidth 100,
        // spacings 10 and 6, widths 40, 40, 30 and heights 20, 30, 25 give padding + 30 + 6 + 25.
        int currx = 0;
        int canUseWidth = width - getPaddingLeft() - getPaddingRight();
        int result = getPaddingTop() + getPaddingBottom();
        final int count = getChildCount();
        int maxHeightOfLine = 0;
        int remainWidth = canUseWidth;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            int labelWidth = v.getMeasuredWidth();
            int needWidth = i == 0 ? labelWidth : (labelWidth + horizontalSpacing);
            if (remainWidth < needWidth) {
                //a new line
                result += maxHeightOfLine;
                if (i > 0) {
                    result += verticalSpacing;
                }
                remainWidth = canUseWidth;
                currx = 0;
                maxHeightOfLine = 0;
            }

            int usedWidth = currx == 0 ? labelWidth : (labelWidth + horizontalSpacing);
            maxHeightOfLine = Math.max(maxHeightOfLine, v.getMeasuredHeight());
            remainWidth -= usedWidth;
            currx++;
        }

        result += maxHeightOfLine;
        return result;
    }

    public AutoLinearLayout(Context context) {
        this(context, null);
    }


    public AutoLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutoLinearLayout);
            horizontalSpacing = attributes.getDimensionPixelOffset(R.styleable.AutoLinearLayout_horizontalSpacing, 0);
            verticalSpacing = attributes.getDimensionPixelOffset(R.styleable.AutoLinearLayout_verticalSpacing, 0);
            attributes.recycle();
            if (horizontalSpacing < 0) {
                horizontalSpacing = 0;
            }
            if (verticalSpacing < 0) {
                verticalSpacing = 0;
            }
        }
    }

}
