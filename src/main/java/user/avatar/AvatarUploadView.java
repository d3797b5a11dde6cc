/*
 * View contract for the avatar upload screen, with a success hook.
 */
package user.avatar;

import app.mvp.BaseView;

public interface AvatarUploadView extends BaseView {

    void onUploadSuccess();
}
