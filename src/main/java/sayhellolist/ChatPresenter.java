package sayhellolist;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter;
import app.mvp.BaseView;
import app.router2.AppRouter;

/**
 * 打招呼列表: pages through the users recommended for a greeting; the page also carries the
 * free chat cards left (free_chat_num) and the suggested greeting (content).
 */
public class ChatPresenter extends BasePresenter {

    public ChatView view;
    public UserApi userApi;
    public List<User> users = new ArrayList<>();
    /** The last page received; it carries the paging state. */
    public UserListP chatProtocol = new UserListP();
    public DataStore dataStore;

    public ChatPresenter(ChatView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    public UserListP getChatProtocol() {
        return chatProtocol;
    }

    public DataStore getDataStore() {
        if (dataStore == null) {
            dataStore = new DataStore(getRouter().getRouter());
        }
        return dataStore;
    }

    /** The user at the position is to be greeted: the screen opens the greeting dialog. */
    public void sayHello(int position) {
        if (getUser(position) != null) {
            view.showSayHelloDialog(position, chatProtocol.getContent());
        }
    }

    public void refresh() {
        load(new UserListP(), true);
    }

    public void loadMore() {
        if (chatProtocol.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(chatProtocol, false);
    }

    private void load(UserListP page, final boolean refresh) {
        userApi.loadRecommended(page, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP p) {
                view.hideProgress();
                view.requestDataFinish();
                if (!handleProtocol(p, true)) {
                    return;
                }
                if (p.isErrorNone()) {
                    if (refresh) {
                        users.clear();
                    }
                    chatProtocol = p;
                    if (p.getUsers() != null) {
                        users.addAll(p.getUsers());
                    }
                    view.onDataLoaded(users.isEmpty());
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /** Screens the greeting opens. */
    public static class DataStore {
        public AppRouter router;

        public DataStore(AppRouter router) {
            this.router = router;
        }

        /** Opens the common greetings; the one picked comes back to fill the dialog's input. */
        public void clear() {
            router.openCommonWords();
        }
    }
}
