package app.night;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * The users of the night list: rows by position, greeting (accosting) one of them, and opening
 * a user's profile.
 */
public class NightPresenter extends BasePresenter2 {
    public final NightView view;
    public final List<User> users = new ArrayList<>();

    public NightPresenter(NightView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> list) {
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
    }

    /** The user at the position, or null outside the list. */
    public User getUser(int position) {
        if (position < 0 || position >= users.size()) {
            return null;
        }
        return users.get(position);
    }

    /** Greets the user at the position. */
    public void accost(int position) {
        User user = getUser(position);
        if (user == null) {
            return;
        }
        ApiFactory.getChatApi().accostUsers(String.valueOf(user.getId()), "night", new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (view != null && result != null) {
                    handleProtocol(result, false);
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /** Opens the profile of the user at the position. */
    public void onItemClick(int position) {
        User user = getUser(position);
        if (user != null) {
            getDataStore().openUserProfile(user.getId());
        }
    }
}
