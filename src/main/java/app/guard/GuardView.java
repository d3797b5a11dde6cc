/*
 * Callbacks the presenter uses for the empty state, opening a user and confirming a removal.
 */
package app.guard;

import com.app.model.protocol.bean.GuardRemove;
import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

public interface GuardView extends BaseView {

    public void showEmpty(boolean emptyResult);

    public void showUserDetail(User user);

    public void showRemoveConfirm(GuardRemove guardRemove, String type);
}
