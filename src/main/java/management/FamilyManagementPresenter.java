package management;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.mvp.BaseView;
import app.router2.AppRouter;
import app.thread.AppExecutors;

import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.SPManager;

/**
 * Settings of one family (the page param): join approval, tourist mode, avatar, leaving the family,
 * and this user's own chat settings for it (pinned, do not disturb), which are kept on the device.
 */
public class FamilyManagementPresenter extends BasePresenter {
    public FamilyManagementView view;
    public FamilyApi familyApi;
    public Family family;
    public FamilyActions actions = new FamilyActions();

    public FamilyManagementPresenter(FamilyManagementView view) {
        this.view = view;
        this.familyApi = ApiFactory.getFamilyApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * The pages the management rows open.
     */
    public FamilyActions getFamilyApi() {
        return actions;
    }

    public void loadFamily(Family family) {
        this.family = family;
    }

    public Family getFamily() {
        return family;
    }

    public String getFamilyId() {
        return family == null ? null : String.valueOf(family.getId());
    }

    /**
     * The signed-in user, who keeps the family he belongs to.
     */
    public User getUserCache() {
        return getCurrentUser();
    }

    public boolean isTouristAllowed() {
        return family != null && family.isIs_supported_tourist();
    }

    public boolean isMessageTop() {
        return SPManager.getInstance().getBoolean("family_message_top_" + getFamilyId(), false);
    }

    public void enableMessageTop() {
        SPManager.getInstance().putBoolean("family_message_top_" + getFamilyId(), true);
    }

    public void disableMessageTop() {
        SPManager.getInstance().putBoolean("family_message_top_" + getFamilyId(), false);
    }

    public boolean isNoDisturb() {
        return SPManager.getInstance().getBoolean("family_no_disturb_" + getFamilyId(), false);
    }

    public void setNoDisturb(boolean noDisturb) {
        SPManager.getInstance().putBoolean("family_no_disturb_" + getFamilyId(), noDisturb);
    }

    /**
     * "0" lets applicants in at once, "1" needs a manager's approval.
     */
    public void setAuthType(String value) {
        if (family == null || TextUtils.isEmpty(value)) {
            return;
        }
        family.setAuth_type(Integer.parseInt(value));
        saveFamily();
    }

    /**
     * 1 lets tourists into the family, 0 keeps them out.
     */
    public void setTouristMode(int status) {
        if (family == null) {
            return;
        }
        family.setVisitor_pattern_status(status);
        saveFamily();
    }

    /**
     * Uploads the picked picture and makes it the family avatar.
     */
    public void uploadAvatar(final String path) {
        if (family == null) {
            return;
        }
        view.showProgress();
        // The upload blocks, so it runs off the calling thread.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                final String url = ApiFactory.getUploader().upload(path, "family");
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            MLog.i("family_manage", "avatar upload failed");
                            view.requestDataFinish();
                            return;
                        }
                        family.setAvatar_url(url);
                        saveFamily();
                    }
                });
            }
        });
    }

    public void saveFamily() {
        familyApi.editFamily(getFamilyId(), null, family, new RequestDataCallback<Family>(false, true, this) {
            @Override
            public void dataCallback(Family obj) {
                view.requestDataFinish();
                if (!handleProtocol(obj, false)) {
                    return;
                }
                if (!TextUtils.isEmpty(obj.getError_reason())) {
                    view.showToast(obj.getError_reason());
                }
            }
        });
    }

    public void exitFamily() {
        if (family == null) {
            return;
        }
        view.showProgress();
        familyApi.exitFamilyById(getFamilyId(), new RequestDataCallback<BaseProtocol>(false, true, this) {
            @Override
            public void dataCallback(BaseProtocol obj) {
                view.requestDataFinish();
                if (!handleProtocol(obj, false)) {
                    return;
                }
                if (!TextUtils.isEmpty(obj.getError_reason())) {
                    view.showToast(obj.getError_reason());
                }
                if (obj.isSuccess()) {
                    view.onFamilyExited();
                    view.onBack();
                }
            }
        });
    }

    /**
     * Opens the pages behind the management rows through the app router.
     */
    public class FamilyActions {
        public AppRouter router() {
            return ServiceLocator.getInstance().getRouter();
        }

        /** The applications waiting for review. */
        public void openReview(String familyId) {
            router().openFamilyAuthList(familyId);
        }

        /** The family's avatar frame is changed on the family edit page. */
        public void editFrameAvatar(String decorateUrl) {
            if (family != null) {
                family.setDecorate_url(decorateUrl);
                router().openFamilyUpdate(family, 0);
            }
        }

        /** The edit page; update_type on the family tells which field is edited. */
        public void editFamily(Family family, int requestCode) {
            router().openFamilyUpdate(family, requestCode);
        }

        public void reportFamily(UserForm form) {
            router().openReport(form);
        }

        /** The members list, where the member who takes over is picked (action "transfer"). */
        public void transferFamily(Family family) {
            router().openFamilyMembers(family);
        }

        public void openBlackList(String familyId) {
            router().openFamilyBlack(familyId);
        }

        public void editJoinCondition(Family family) {
            router().openFamilyJoinCondition(family);
        }

        /** The family chat's token kept on the device; emptied once the user has left the family. */
        public void setImToken(String token) {
            SPManager.getInstance().putString("family_im_token", token);
        }
    }
}
