/*
 * Callbacks for showing category tabs and the empty state.
 */
package app.recommend;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

public interface RecommendView extends BaseView {

    public void showTabs(List<TabMenu> tabs);

    public void showEmpty(boolean empty);
}
