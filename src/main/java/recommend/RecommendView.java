/*
 * Callbacks the recommend presenter uses for tabs, accost results, opening a user's detail and
 * empty state.
 */
package recommend;

import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.mvp.BaseView;

public interface RecommendView extends BaseView {

    void showTabs(List<TabMenu> tabs);

    void updateAccostState(boolean is_ringed, int position);

    void openUserDetail(User user);

    void showEmpty(boolean is_empty);
}
