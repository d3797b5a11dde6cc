package userdetailauth;

import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.User;

/**
 * User page (review version): the calls of user.detail.UserDetailView land on the page's own
 * methods; what the page does not show has a do-nothing default.
 */
public interface UserDetailView extends user.detail.UserDetailView {

    /** The follow state of the user changed. */
    void updateFollowState(User user);

    /** The gift wall was asked for. */
    void showGuardGift();

    /** The user was loaded again (after a remark was saved). */
    void onUserLoaded(User user);

    @Override
    default void refreshUser(User user) {
        updateFollowState(user);
    }

    @Override
    default void showGifts() {
        showGuardGift();
    }

    @Override
    default void onRemarkUpdated(User user) {
        onUserLoaded(user);
    }

    @Override
    default void onRingSuccess() {
    }

    @Override
    default void showAudioLikeNum(String numStr) {
    }

    @Override
    default void showDialogs(AbilitiesP p) {
    }

    @Override
    default void showDynamicStatus(int status) {
    }

    @Override
    default void showDefaultGreet(String greet) {
    }
}
