/*
 * Callbacks the search presenter uses to show tabs and the empty state.
 */
package app.usersearch;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

public interface UserSearchView extends BaseView {

    void showTabs(List<TabMenu> tabs);

    void showEmptyState(boolean isEmpty);
}
