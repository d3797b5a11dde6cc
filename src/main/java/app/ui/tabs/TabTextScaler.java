/*
 * Resizes the titles of a SlidingTabLayout while pages scroll. The tab being left and the tab
 * being entered change size between maxTextSize and minTextSize, and every other tab is held at
 * minTextSize.
 */
package app.ui.tabs;

import android.util.TypedValue;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

public class TabTextScaler implements PageScrollListener {

    private SlidingTabLayout tabLayout;
    private float maxTextSize;
    private float minTextSize;

    public TabTextScaler(SlidingTabLayout tabLayout, float maxTextSize, float minTextSize) {
        this.tabLayout = tabLayout;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    private void scaleTabs(int currentPositionOffset, float positionOffset) {
        scaleTab(currentPositionOffset, positionOffset);
        if (currentPositionOffset + 1 < tabLayout.getTabCount()) {
            scaleTab(currentPositionOffset + 1, 1 - positionOffset);
        }
    }

    private void scaleTab(final int currentPositionOffset, final float offset) {
        final TextView textView = tabLayout.getTitleView(currentPositionOffset);
        textView.post(new Runnable() {
            @Override
            public void run() {
                float currOffset = offset;

                // Offsets below 0.02 snap to 0, so a nearly settled tab shows exactly maxTextSize.
                if (offset < 0.02f) {
                    currOffset = 0;
                }

                // With max 20 and min 14 at positionOffset 0.25, the current tab gets 20 - 6 ×
                // 0.25 = 18.5 px, and the next tab, at offset 0.75, gets 15.5 px.
                float newTextSize = maxTextSize - Math.abs((maxTextSize - minTextSize) * currOffset);
                // Sizes are in pixels and are set only when they change, which avoids a relayout
                // on every scroll frame.
                if (textView.getTextSize() != newTextSize) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                    textView.requestLayout();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Equal sizes leave nothing to change, so no tab is touched.
        if (maxTextSize == minTextSize) {
            return;
        }

        //处理普通item缩放
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i != position && i != position + 1) {
                scaleTab(i, 1f);
            }
        }
        scaleTabs(position, positionOffset);
    }

}
