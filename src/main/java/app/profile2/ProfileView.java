/*
 * View callbacks that ProfilePresenter invokes after loading the user, saving an avatar, or
 * applying for goddess status.
 */
package app.profile2;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import app.mvp.BaseView;

public interface ProfileView extends BaseView {
    void onUploadSuccess();

    void onUserLoaded(User user);

    void onGoddessApplied(BaseProtocol response);
}
