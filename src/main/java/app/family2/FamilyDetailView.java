package app.family2;

import app.mvp.BaseView;

import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.MemberGroup;

public interface FamilyDetailView extends BaseView {
    /**
     * isSignIn is true after a successful sign-in and false after a plain load.
     */
    void showFamily(Family family, boolean isSignIn);

    /** The family could not be loaded (gone or closed to the viewer): the screen leaves it. */
    default void onFamilyError(Family f) {
        onFamilyChanged(f);
    }

    default void onExitSuccess() {
        onFamilyExit();
    }

    /** The family was deleted: the screen leaves it as after an exit. */
    default void onDeleted() {
        onFamilyExit();
    }

    default void onMemberGroupLoaded(MemberGroup data) {
        onMemberGroup(data);
    }

    /** Called after a successful sign-in with the updated family. */
    default void onFamilyLoaded(Family data) {
        onSignIn(data);
    }

    // The names the detail widget implements.

    default void onPlaceholder() {
    }

    void onFamilyChanged(Family family);

    void onMemberGroup(MemberGroup group);

    void onSignIn(Family family);

    void onFamilyExit();
}
