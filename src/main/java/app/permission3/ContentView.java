/*
 * View contract, extending BaseView, that receives an array of image strings to display.
 */
package app.permission3;

import app.mvp.BaseView;

public interface ContentView extends BaseView {
    /**
     * 显示图片
     */
    void showImages(String[] images);
}
