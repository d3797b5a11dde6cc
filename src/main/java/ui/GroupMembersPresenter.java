package ui;

import com.app.model.protocol.bean.User;

import app.base.BasePresenter2;
import app.mvp.BaseView;

public class GroupMembersPresenter extends BasePresenter2 {
    public GroupMembersView view;

    public GroupMembersPresenter(GroupMembersView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public User getUser() {
        return getUser2();
    }
}
