/*
 * Callbacks the feed presenter uses to push list state, tabs, like and ring updates, and detail or
 * menu navigation to its screen.
 */
package app.dynamic;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

public interface DynamicView extends BaseView {
    void updateListState(boolean empty, int errorCode);
    void showDynamicDetail(Dynamic dynamic);
    void updateLikeState(boolean empty, int position);
    void updateRingState(boolean ringed, int position);
    void showDynamicMenu(Dynamic dynamic);

    void showTabs(List<TabMenu> tabs);

}
