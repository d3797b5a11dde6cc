/*
 * Declares the callbacks UserDetailPresenter uses to push results to the profile screen: user
 * data, ring and remark results, dialogs, like counts, dynamic status, gifts and greetings.
 */
package user.detail;

import app.mvp.BaseView;

import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.User;

/**
 * view interface for user detail
 */
public interface UserDetailView extends BaseView {
    public void refreshUser(User user);
    public void onRingSuccess();
    public void showUserInfo(User user);
    public void showAudioLikeNum(String numStr);
    void showDialogs(AbilitiesP p);
    /**
     * Receives -1 when the status request fails.
     */
    void showDynamicStatus(int status);
    void showGifts();
    void onRemarkUpdated(User user);
    void showDefaultGreet(String greet);
}
