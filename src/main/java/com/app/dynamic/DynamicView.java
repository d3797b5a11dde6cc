package com.app.dynamic;

import app.mvp.BaseView;

/**
 * View contract for the feed list; an empty flag of true asks the view to show its empty state.
 */
public interface DynamicView extends BaseView {

    /**
     * 添加或通知刷新
     *
     * @param isHide  是否显示空界面
     * @param addSize 变化的位置,-1 表示整个列表
     */
    void notifyListChanged(boolean isHide, int addSize);

    /**
     * 通知单项刷新
     *
     * @param isHide  是否显示空界面
     * @param addSize 变化的位置
     */
    void notifyItemChanged(boolean isHide, int addSize);
}
