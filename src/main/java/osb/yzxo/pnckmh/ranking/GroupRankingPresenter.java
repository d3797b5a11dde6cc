package osb.yzxo.pnckmh.ranking;

import app.api.ApiFactory;
import app.api.GroupChatApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.LoveListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Love;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rankings of one group chat page by page: members by fortune or charm, and couples
 * (love); a medal winner can be followed from the dialog.
 */
public class GroupRankingPresenter extends BasePresenter2 {
    public static final String TAB_FORTUNE = "fortune";
    public static final String TAB_CHARM = "charm";
    public static final String TAB_LOVE = "love";

    public GroupRankingView view;
    public GroupChatApi groupChatApi;
    public int groupId;
    public String currentTab = TAB_FORTUNE;
    /** Last answer of the member ranking; a fresh empty one before the first page. */
    public UserListP userPageInfo = new UserListP();
    /** Last answer of the love ranking; a fresh empty one before the first page. */
    public LoveListP lovePageInfo = new LoveListP();
    public List<User> userList = new ArrayList<>();
    public List<Love> loveList = new ArrayList<>();

    public GroupRankingPresenter(GroupRankingView view) {
        this.view = view;
        groupChatApi = ApiFactory.getGroupChatApi();
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public List<User> getUserList() {
        return userList;
    }

    public List<Love> getLoveList() {
        return loveList;
    }

    public UserListP getUserPageInfo() {
        return userPageInfo;
    }

    public LoveListP getLovePageInfo() {
        return lovePageInfo;
    }

    /** The first page of the current tab. */
    public void refreshData() {
        if (TAB_LOVE.equals(currentTab)) {
            loadLoves(null);
        } else {
            loadUsers(null);
        }
    }

    /** The next page of the current tab. */
    public void loadMoreUsers() {
        if (TAB_LOVE.equals(currentTab)) {
            loadLoves(lovePageInfo);
        } else {
            loadUsers(userPageInfo);
        }
    }

    public void followUser(int userId) {
        ApiFactory.getUserApi().follow(userId, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (handleProtocol(result, true)) {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    private void loadUsers(final UserListP page) {
        final String tab = currentTab;
        groupChatApi.loadMemberRanking(String.valueOf(groupId), tab, page, new RequestDataCallback<UserListP>(this) {
            @Override
            public void dataCallback(UserListP result) {
                view.requestDataFinish();
                if (!handleProtocol(result, true)) return;
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // An answer for a tab the user has left is dropped.
                if (!tab.equals(currentTab)) return;
                userPageInfo = result;
                if (page == null) {
                    userList.clear();
                }
                if (result.getUsers() != null) {
                    userList.addAll(result.getUsers());
                }
                if (result.getTabs() != null) {
                    view.setTabMenus(result.getTabs());
                }
                view.onUserListLoaded(userList.isEmpty());
            }
        });
    }

    private void loadLoves(final LoveListP page) {
        groupChatApi.loadLoveRanking(String.valueOf(groupId), page, new RequestDataCallback<LoveListP>(this) {
            @Override
            public void dataCallback(LoveListP result) {
                view.requestDataFinish();
                if (!handleProtocol(result, true)) return;
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                lovePageInfo = result;
                if (page == null) {
                    loveList.clear();
                }
                if (result.getUsers() != null) {
                    loveList.addAll(result.getUsers());
                }
                view.onLoveListLoaded(loveList.isEmpty());
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
