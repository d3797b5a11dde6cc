package osb.yzxo.pnckmh.members;

import app.api.ApiFactory;
import app.api.GroupChatApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one sex's members of a group page by page and keeps which of them are selected (to send
 * them a gift together).
 */
public class GroupMembersCategoryPresenter extends BasePresenter2 {
    public GroupMembersCategoryView view;
    public GroupChatApi groupChatApi;
    public int groupId;
    public String sex;
    /** Last answer; a fresh empty one before the first page. */
    public UserListP pageInfo = new UserListP();
    public List<User> users = new ArrayList<>();
    public List<String> selectedIds = new ArrayList<>();
    public boolean allSelected;

    public GroupMembersCategoryPresenter(GroupMembersCategoryView view) {
        this.view = view;
        groupChatApi = ApiFactory.getGroupChatApi();
    }

    public void setGroupAndSex(int groupId, String sex) {
        this.groupId = groupId;
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public UserListP getPageInfo() {
        return pageInfo;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public boolean isSelected(User user) {
        return selectedIds.contains(String.valueOf(user.getId()));
    }

    /** Every loaded member becomes selected. */
    public void selectAll() {
        selectedIds.clear();
        for (User user : users) {
            selectedIds.add(String.valueOf(user.getId()));
        }
    }

    /** Selects or unselects one member; unselecting one ends "all selected". */
    public void toggleSelected(User user) {
        String id = String.valueOf(user.getId());
        if (selectedIds.remove(id)) {
            if (allSelected) {
                allSelected = false;
                view.onSelectionCleared();
            }
        } else {
            selectedIds.add(id);
        }
        view.updateGiftText();
    }

    public void loadFirstPage() {
        load(null);
    }

    public void loadNextPage() {
        load(pageInfo);
    }

    private void load(final UserListP page) {
        groupChatApi.loadMembers(String.valueOf(groupId), sex, page, new RequestDataCallback<UserListP>(this) {
            @Override
            public void dataCallback(UserListP result) {
                if (!handleProtocol(result, true)) {
                    view.requestDataFinish();
                    return;
                }
                if (!result.isErrorNone()) {
                    view.requestDataFinish();
                    view.showToast(result.getError_reason());
                    return;
                }
                pageInfo = result;
                if (page == null) {
                    users.clear();
                }
                if (result.getUsers() != null) {
                    users.addAll(result.getUsers());
                    if (allSelected) {
                        selectAll();
                    }
                }
                view.onDataLoaded(users.isEmpty());
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
