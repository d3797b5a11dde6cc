/*
 * Screen callbacks that DynamicPresenter uses to deliver feed, topic, love-story, like and ring
 * results and navigation; start -2 means a rebuilt list, -1 appended rows.
 */
package app.feed;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

public interface DynamicView extends BaseView {
  void onFeedUpdated(boolean empty, int start);

  void onDynamicUpdated(boolean success, int position);

  void onTopicsLoaded(boolean empty);

  void onLoveStoriesLoaded();

  void onRingUpdated(boolean success, int position);

  void openDynamicView(Dynamic dynamic);

  void showTabs(List<TabMenu> tabs);

  void showDynamicDetail(Dynamic dynamic);
}
