/*
 * Requests a page of users for a view, showing a progress indicator first and passing the result
 * back through a shared callback field; release also unregisters this class from the chat message
 * dispatcher.
 */
package app.userlist;

import c.m.m.auth.yuanfen.R;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;

import java.util.List;

public class UserListPresenter extends BasePresenter2 implements BatchObserver {

    public UserListView view;

    public UserListPresenter(UserListView view) {
        this.view = view;
        ApiFactory.release();
    }

    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true, this) {
        @Override
        public void dataCallback(UserListP p) {
            // The view receives the list before it is told the request has finished.
            view.onUserListLoaded(p);
            view.requestDataFinish();
        }
    };

    public void loadUsers() {
        // Progress is shown before the request starts, so it is visible while the call is pending.
        view.showProgress(R.string.loading, false, true);
        ApiFactory.getDynamicApi().loadUserPage(userListCallback);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onBatch(String topic, List list) {

    }

    @Override
    public void onTick(int count) {

    }

    @Override
    public void release() {
        super.release();
        // Unregistering is keyed by class, not by this instance.
        ChatMessageDispatcher.getInstance().unregister(UserListPresenter.class);
    }
}
