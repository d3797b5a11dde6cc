/*
 * Callbacks TabbedUserPresenter uses to show ring state, tab menus and the list's empty state.
 */
package ui.nearby;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

/**
 * 通用用户列表页视图接口。
 */
public interface TabbedUserView extends BaseView {

    void updateRingState(boolean isRinged, int position);

    void showEmptyState(boolean isEmpty);

    void showTabs(List<TabMenu> tabMenus);
}
