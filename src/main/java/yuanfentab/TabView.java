package yuanfentab;

import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.yuanfen.chat.ChatView;

/**
 * 缘分 tab page: a pager of user-list tabs. Both the full tab page and the review-version page
 * implement it; what only the full page shows has a do-nothing default, and the ChatView calls
 * of its data source land on the page's own methods.
 */
public interface TabView extends ChatView {

    /** The tab shown now. */
    int getCurrentFragmentIndex();

    /** Builds (or reuses) one page per tab menu. */
    void reInitFragments(List<TabMenu> list);

    /** The user list with its tabs arrived; null when it could not be loaded. */
    default void onUserListResult(UserListP p) {
    }

    /** The news (television) bar has data to show. */
    default void onShowNewsView() {
    }

    default void clearQuickMode() {
    }

    /** Asks the user to confirm leaving a mode (from names it) with the message. */
    default void showConfirmDialog(String from, String msg) {
    }

    /** The menus above the tabs. */
    default void showTopMenus(List<TabMenu> menus) {
    }

    default void onPageReset() {
    }

    /** The newbie task guide went away. */
    default void onTaskGuideDismiss() {
    }

    /** The matching mode ended or changed. */
    default void onModeChanged(String mode) {
    }

    @Override
    default void onUserListLoaded(UserListP userList) {
        onUserListResult(userList);
    }

    @Override
    default void onTelevisionsLoaded() {
        onShowNewsView();
    }

    @Override
    default void dismissLoading() {
        hideProgress();
    }

    @Override
    default void showCloseDialog(String flag, String msg) {
        showConfirmDialog(flag, msg);
    }

    @Override
    default void showVipDialog() {
    }

    @Override
    default void hideNewbieTaskGuide() {
        onTaskGuideDismiss();
    }

    @Override
    default void onSpeedDatingClosed(String msg) {
        onModeChanged(msg);
    }

    @Override
    default void showAppMenus(List<TabMenu> list) {
        showTopMenus(list);
    }
}
