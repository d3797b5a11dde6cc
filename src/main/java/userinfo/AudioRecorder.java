package userinfo;

import com.app.model.form.UserForm;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.User;

import app.api.ServiceLocator;
import app.mvp.BaseView;

/**
 * View of the user data tab (the profile details below the user detail header). Where its rows
 * lead is the same for every screen that shows it: the app's router opens the page.
 */
public interface AudioRecorder extends BaseView {

    /** The own profile: the profile editor (result 26). */
    default void editProfile() {
        ServiceLocator.getInstance().getRouter().openEditInfo();
    }

    /** Another user's full personal info, shown in the profile page with that user's data. */
    default void openPersonalInfo(User user) {
        ServiceLocator.getInstance().getRouter().openEditInfoUser(user);
    }

    default void enterLiveRoom(LiveRoomP liveRoomP) {
        ServiceLocator.getInstance().getRouter().openLiveRoom(liveRoomP);
    }

    default void openAuthentication() {
        ServiceLocator.getInstance().getRouter().openRealPersonAuth();
    }

    default void openUrl(String url) {
        ServiceLocator.getInstance().openUrl(url);
    }

    default void openFamily(String familyId) {
        ServiceLocator.getInstance().getRouter().openFamilyDetail(familyId);
    }

    /** The medal row: the user's medals (honor hall). */
    default void submitForm(UserForm userForm) {
        ServiceLocator.getInstance().getRouter().openMedal(userForm);
    }
}
