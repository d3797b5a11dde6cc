/*
 * Receives the ranking presenter's results: empty state, period changes, tabs from each response,
 * and tapped users.
 */
package app.lantaren;

import app.mvp.BaseView;

import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

public interface RankingView extends BaseView {
    void setListEmpty(boolean isEmpty);

    void onPeriodChanged(String period);

    void showTabs(List<TabMenu> tabs);

    void onUserClick(User user);
}
