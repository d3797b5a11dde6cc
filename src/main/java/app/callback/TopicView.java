/*
 * View callbacks for topic tabs: the loaded tab list, the selected position, and the refreshing
 * state.
 */
package app.callback;

import com.app.model.protocol.bean.TopicTab;

import java.util.List;

import app.mvp.BaseView;

public interface TopicView extends BaseView {

    void onTopicTabsLoaded(List<TopicTab> tabs);

    void onTopicSelected(int position);

    void onRefreshState(boolean isRefreshing);
}
