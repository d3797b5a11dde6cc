package app.presenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.callback.SimpleView;
import app.mvp.BaseView;

/**
 * The users of today's fate (今日缘分): each can be picked or not, at least one stays picked, and
 * accosting greets all picked users at once.
 */
public class SelectableUserProvider extends BasePresenter {
    public SimpleView view;
    public final List<User> users = new ArrayList<>();

    public SelectableUserProvider(SimpleView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * The users to show, all picked at first.
     */
    public void setUsers(List<User> list) {
        users.clear();
        if (list != null) {
            for (User user : list) {
                if (user != null) {
                    user.setSelect(true);
                    users.add(user);
                }
            }
        }
    }

    public List<User> getUsers() {
        return users;
    }

    /** The user at the position, or null outside the list. */
    public User getUser(int position) {
        if (position < 0 || position >= users.size()) {
            return null;
        }
        return users.get(position);
    }

    /** True when exactly one user is picked, so that one may not be unpicked. */
    public boolean isOnlyOneSelected() {
        int count = 0;
        for (User user : users) {
            if (user.isSelect()) {
                count++;
            }
        }
        return count == 1;
    }

    public void showToast(String text) {
        if (view != null) {
            view.showToast(text);
        }
    }

    /**
     * Greets every picked user; when the server has answered the view is finished.
     */
    public void accost() {
        StringBuilder ids = new StringBuilder();
        for (User user : users) {
            if (user.isSelect()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(user.getId());
            }
        }
        if (ids.length() == 0) {
            showToast("至少选择一个搭讪");
            return;
        }
        ApiFactory.getChatApi().accostUsers(ids.toString(), "today_fate", new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (view == null) {
                    return;
                }
                if (handleProtocol(result, false)) {
                    view.onFinished();
                } else if (result != null) {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }
}
