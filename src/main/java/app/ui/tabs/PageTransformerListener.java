package app.ui.tabs;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面变换监听
 */
public interface PageTransformerListener extends ViewPager.PageTransformer {
}
