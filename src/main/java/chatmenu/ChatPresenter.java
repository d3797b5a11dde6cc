package chatmenu;

import app.chat.profile.ChatProfilePresenter;
import app.router2.AppRouter;

/**
 * 聊天设置: the chat partner's menu (profile, remark, pin, hide feeds, black list, report) and the
 * follow button; the work is ChatProfilePresenter's.
 */
public class ChatPresenter extends ChatProfilePresenter {

    /** Status of a switch row that is on / off. */
    public int statusOn = 1;
    public int statusOff = 0;
    public Navigator navigator;

    public ChatPresenter(DynamicDataSource view) {
        super(view);
        statusOn = forbidOnStatus;
        statusOff = forbidOffStatus;
    }

    public Navigator getNavigator() {
        if (navigator == null) {
            navigator = new Navigator(getRouter().getRouter());
        }
        return navigator;
    }

    public void updateRemark(String remark) {
        setRemark4(remark);
    }

    public void changeFollow() {
        toggleFollow();
    }

    public void changeBlack() {
        toggleBlacklist();
    }

    /** The partner was put on the black list elsewhere (the report screen). */
    public void setBlack(boolean isBlack) {
        onBlackingChanged(isBlack);
    }

    /** Loads whether the partner's feeds are hidden, then builds the menu with it. */
    public void requestMenus() {
        loadFeedStatus();
    }

    /** Builds the menu; feedStatus -1 leaves out the "hide feeds" row. */
    public void initMenus(int feedStatus) {
        buildMenus(feedStatus);
    }

    /** The screens the menu opens. */
    public static class Navigator {
        public AppRouter router;

        public Navigator(AppRouter router) {
            this.router = router;
        }

        public void openUserDetail(int userId) {
            router.openUserDetail(userId);
        }

        public void openReport(int userId) {
            router.openComplain(userId);
        }
    }
}
