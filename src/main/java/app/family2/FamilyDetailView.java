package app.family2;

import app.mvp.BaseView;

import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.MemberGroup;

public interface FamilyDetailView extends BaseView {
    /**
     * isSignIn is true after a successful sign-in and false after a plain load.
     */
    void showFamily(Family family, boolean isSignIn);

    void onFamilyError(Family f);

    void onExitSuccess();

    void onDeleted();

    void onMemberGroupLoaded(MemberGroup data);

    void onFamilyLoaded(Family data);


}
