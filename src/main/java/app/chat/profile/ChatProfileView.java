/*
 * Callbacks the presenter uses to report taps, refresh menu rows and show the user menu.
 */
package app.chat.profile;

import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

public interface ChatProfileView extends BaseView {

    void onPositionChanged(int position);

    void notifyMenuChanged(int position);

    void showUserMenu(User user);
}
