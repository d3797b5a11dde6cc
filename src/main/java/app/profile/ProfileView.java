/*
 * Callbacks the profile presenter uses to report a finished save and a new nickname.
 */
package app.profile;

import app.mvp.BaseView;

public interface ProfileView extends BaseView {

    void onSaveSuccess();

    void onNicknameUpdated(String nickname);
}
