/*
 * Page scroll progress callback; TabTextScaler implements it to resize tab titles.
 */
package app.ui.tabs;

/**
 * 页面滑动监听
 */
public interface PageScrollListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
