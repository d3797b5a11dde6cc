/*
 * View side of the profile screen, receiving each successfully loaded user from ProfilePresenter.
 */
package personal.menu;

import app.mvp.BaseView;

import com.app.model.protocol.bean.User;

public interface UserView extends BaseView {
    void showUser(User user);
}
