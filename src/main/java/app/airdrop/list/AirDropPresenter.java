/*
 * Drives the air-drop list screen by asking the user API for air-drop data and handing every reply
 * to one shared callback. That callback updates the cached user list and forwards the result to
 * the view. Two request paths reuse it: requestAirDropList sends the stored date range and a page
 * number, while setLevel sends the dialog's scene, scene id and chosen level. The dialog state
 * lives in airDropInfo, so loadScene and loadSceneId should run before setLevel for the request to
 * carry them. loadActivities stores the scene's activities and seeds the level only once.
 */
package app.airdrop.list;

import kotlin.jvm.internal.Intrinsics;
import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.AirDropUser;

import java.util.ArrayList;
import java.util.List;

public final class AirDropPresenter extends BasePresenter2 {

    public final AirDropListView view;
    public final UserApi userController;
    public String startDate;
    public String endDate;

    public AirDropActivities activities;
    public List<AirDropUser> users;
    /**
     * Shared by both request paths, so a reply from either one replaces users and reaches
     * showAirDropList the same way.
     */
    public final RequestDataCallback<AirDropListP> airDropCallback;

    public AirDropPresenter(AirDropListView iView) {
        super();
        this.view = iView;
        this.startDate = "";
        this.endDate = "";
        this.activities = new AirDropActivities();
        this.users = new ArrayList();
        UserApi userController = ApiFactory.getUserApi();
        Intrinsics.checkNotNullExpressionValue(userController, "BaseControllerFactory.getUserController()");
        this.userController = userController;
        this.airDropCallback = new RequestDataCallback<AirDropListP>() {
            @Override
            public void dataCallback(AirDropListP obj) {

                // If handleProtocol accepts the reply, a null body is ignored and any other body
                // is shown whatever its user list holds; if it rejects a non-null reply, its
                // error_reason is shown as a toast.
                if (AirDropPresenter.this.handleProtocol(obj, true)) {
                    if (obj == null) {
                        return;
                    }
                    // A missing or empty user list clears the current list in place, while a
                    // non-empty one replaces the reference, so holders of the old list won't see
                    // the new users.
                    if (obj.getUsers() == null || obj.getUsers().isEmpty()) {
                        AirDropPresenter.this.getUsers().clear();
                    } else {
                        AirDropPresenter airDropPresenter = AirDropPresenter.this;
                        List<AirDropUser> users = obj.getUsers();
                        Intrinsics.checkNotNullExpressionValue(users, "obj.users");
                        airDropPresenter.setUsers(users);
                    }
                    AirDropPresenter.this.getView().showAirDropList(obj);
                } else if (obj != null) {
                    AirDropPresenter.this.getView().showToast(obj.getError_reason());
                }
            }
        };
    }

    public final void setStartDate(String it) {
        Intrinsics.checkNotNullParameter(it, "<set-?>");
        this.startDate = it;
    }

    public final void setEndDate(String it) {
        Intrinsics.checkNotNullParameter(it, "<set-?>");
        this.endDate = it;
    }

    public final void setActivities(AirDropActivities it) {
        Intrinsics.checkNotNullParameter(it, "<set-?>");
        this.activities = it;
    }

    public final void setUsers(List<AirDropUser> it) {
        Intrinsics.checkNotNullParameter(it, "<set-?>");
        this.users = it;
    }

    public final AirDropActivities getActivities() {
        return this.activities;
    }

    public final void requestAirDropList(int page_now) {
        // page_now is sent as text, so 2 becomes "2"; startDate and endDate are empty strings
        // until their setters run.
        this.userController.loadAirDrops(this.startDate, this.endDate, String.valueOf(page_now), this.airDropCallback);
    }

    @Override
    public AirDropListView getView() {
        return view;
    }

    public final List<AirDropUser> getUsers() {
        return users;
    }

    /**
     * What the air-drop dialog shows: its scene, scene id and the chosen level (0 until one is
     * chosen or taken from the activities).
     */
    public final AirDropActivities airDropInfo = new AirDropActivities();

    public final AirDropActivities getAirDropInfo() {
        return airDropInfo;
    }

    public final void loadScene(String scene) {
        airDropInfo.setScene(scene);
    }

    public final void loadSceneId(String sceneId) {
        airDropInfo.setScene_id(sceneId);
    }

    /**
     * Keeps the scene's activities; with no level chosen yet the dialog starts at their current
     * level.
     */
    public final void loadActivities(AirDropActivities activities) {
        setActivities(activities);
        // A level of 0 or less means none is chosen yet: with 0 and activities at level 3 the
        // dialog starts at 3, while an already chosen 2 stays 2.
        if (airDropInfo.getLevel() <= 0) {
            airDropInfo.setLevel(activities.getLevel());
        }
    }

    /**
     * Chooses the level and loads its rewards, progress and users for the current scene; the
     * answer reaches the view through showAirDropList.
     */
    public final void setLevel(int level) {
        airDropInfo.setLevel(level);
        userController.loadAirDrops(airDropInfo.getScene(), airDropInfo.getScene_id(), String.valueOf(level), airDropCallback);
    }

    public final void openRuleUrl(String url) {
        getRouter().openUrl(url, true);
    }
}
