package goddess;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

/**
 * The video-goddess application screen: shows how far each required step has got.
 */
public interface GoddessView extends BaseView {

    /**
     * The user's profile (with the review states of every step) was loaded.
     */
    void onUserInfo(User user);

    /**
     * A new avatar was uploaded and its review state changed.
     */
    void refreshAvatarStatus();

    /**
     * The answer to submitting the application.
     */
    void onSubmitResult(BaseProtocol result);
}
