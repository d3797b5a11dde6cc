/*
 * Callbacks through which NewsDataSource delivers chat-tab results: televisions, user list,
 * dialogs, speed-dating close notices and the top menu list.
 */
package app.yuanfen.chat;

import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

public interface ChatView extends BaseView {

    void onTelevisionsLoaded();

    void onUserListLoaded(UserListP userList);

    void dismissLoading();

    void showCloseDialog(String flag, String msg);

    void showVipDialog();

    void hideNewbieTaskGuide();

    void onSpeedDatingClosed(String msg);

    void showAppMenus(List<TabMenu> list);
}
