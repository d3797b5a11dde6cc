/*
 * Holds one room's applicant list and runs its network calls: loading pages of applicants,
 * reviewing an application and cancelling one's own. Each request is skipped until setRoom gives a
 * roomId of 1 or more. Results come back through three callbacks that report to the ApplyUserView.
 * List results either clear or append to users, depending on whether a refresh is pending.
 * Successful actions may reload the list, and a non-manager's cancel closes the view. authList
 * keeps the latest list result and is passed back to loadAuthList on the next request.
 */
package app.lantaren.apply;

import app.api.ApiFactory;
import app.api.FamilyApi;

import app.base.BasePresenter2;

import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.VoiceAuthListP;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyUserPresenter extends BasePresenter2 {
    public ApplyUserView view;
    public FamilyLantaRenP lantaRen;
    public FamilyApi api;
    public List<User> users;
    public VoiceAuthListP authList;
    /**
     * reloadUsers sets this flag, and the next successful list result clears it, emptying users
     * before appending the new page.
     */
    private boolean refreshPending;
    public int roomId = 0;

    public ApplyUserPresenter(ApplyUserView view) {
        this.view = view;
        api = ApiFactory.getFamilyApi();
        users = new ArrayList<>();
        authList = new VoiceAuthListP();
    }

    public RequestDataCallback<BaseProtocol> actionCallback = new RequestDataCallback<BaseProtocol>() {
        @Override
        public void dataCallback(BaseProtocol baseProtocol) {
            super.dataCallback(baseProtocol);
            if (handleProtocol(baseProtocol, false)) {
                getViewOf(ApplyUserPresenter.this).showToast(baseProtocol.getError_reason());
                // A manager stays on the list and sees it refreshed; anyone else cancelled their
                // own application, so the dialog closes and event FAMILY_VOICE_ROOM_CANCLE_APPLY is
                // posted on the bus.
                if (getRoom(ApplyUserPresenter.this).isManager()) {
                    reloadUsers();
                } else {
                    getViewOf(ApplyUserPresenter.this).onRemoved();
                    EventBus.getDefault().post(BaseConst.EventBus.FAMILY_VOICE_ROOM_CANCLE_APPLY);
                }
            }
        }


    };

    public RequestDataCallback<BaseProtocol> reviewCallback = new RequestDataCallback<BaseProtocol>() {
        @Override
        public void dataCallback(BaseProtocol baseProtocol) {
            super.dataCallback(baseProtocol);
            if (handleProtocol(baseProtocol, false)) {
                // Only a manager reloads the list after a review; the server's message is shown in
                // a toast either way.
                if (getRoom(ApplyUserPresenter.this).isManager()) {
                    reloadUsers();
                }

                getViewOf(ApplyUserPresenter.this).showToast(baseProtocol.getError_reason());
            }
        }
    };

    public RequestDataCallback<VoiceAuthListP> listCallback = new RequestDataCallback<VoiceAuthListP>(false, true, ApplyUserPresenter.this) {
        @Override
        public void dataCallback(VoiceAuthListP result) {
            // The view's loading state is finished before the result is checked, so the spinner
            // stops even when the request fails.
            getViewOf(ApplyUserPresenter.this).requestDataFinish();
            if (handleProtocol(result, true)) {
                if (result.isSuccess()) {
                    // A refresh is pending only after reloadUsers, so this clear runs on a
                    // refresh and never on loadMore, which appends.
                    if (refreshPending) {
                        refreshPending = false;
                        ApplyUserPresenter.this.getUsersOf(ApplyUserPresenter.this).clear();
                    }

                    // The new result replaces authList, so the next loadMore or getAuthResult sees
                    // this page's state, including isLastPaged.
                    setAuthList(ApplyUserPresenter.this, result);
                    if (result.getUsers() != null) {
                        ApplyUserPresenter.this.getUsersOf(ApplyUserPresenter.this).addAll(result.getUsers());
                    }

                    getViewOf(ApplyUserPresenter.this).updateEmptyState(ApplyUserPresenter.this.getUsersOf(ApplyUserPresenter.this).isEmpty());
                } else {
                    // An unsuccessful result closes the view before the server's reason is shown.
                    getViewOf(ApplyUserPresenter.this).onLoadFailed();
                    getViewOf(ApplyUserPresenter.this).showToast(result.getError_reason());
                }
            }
        }
    };

    /**
     * Static accessors used from the anonymous callbacks. getUsersOf hands out the users field
     * itself, not a copy.
     */
    public static FamilyLantaRenP getRoom(ApplyUserPresenter dialog) {
        return dialog.lantaRen;
    }

    public static ApplyUserView getViewOf(ApplyUserPresenter dialog) {
        return dialog.view;
    }

    public static List getUsersOf(ApplyUserPresenter dialog) {
        return dialog.users;
    }

    public static VoiceAuthListP setAuthList(ApplyUserPresenter dialog, VoiceAuthListP authList) {
        return dialog.authList = authList;
    }

    public static VoiceAuthListP getAuthList(ApplyUserPresenter dialog) {
        return dialog.authList;
    }

    public void loadMore() {
        if (roomId < 1) {
            return;
        }
        // On the last page, this only ends the load-more spinner and sends no further request.
        if (authList.isLastPaged()) {
            view.requestDataFinish();
        } else {
            api.loadAuthList(roomId, authList, listCallback);
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * room must be non-null, since its id is read at once. A room whose id is below 1 leaves every
     * request disabled.
     */
    public void setRoom(FamilyLantaRenP room) {
        lantaRen = room;
        roomId = lantaRen.getId();
    }

    public void cancelApply() {
        if (roomId < 1) {
            return;
        }
        api.cancelApply(roomId, actionCallback);
    }

    public void reviewApply(int userId, int isPassed) {
        if (roomId < 1) {
            return;
        }
        api.reviewApply(roomId, userId, isPassed, reviewCallback);
    }

    public void reloadUsers() {
        if (roomId < 1) {
            return;
        }
        // The users on authList are cleared before it is sent, while the presenter's own users
        // list stays until the result arrives, so the current rows remain visible during the
        // reload.
        refreshPending = true;
        authList.setUsers(null);
        api.loadAuthList(roomId, authList, listCallback);
    }

    public List<User> getUserList() {
        return users;
    }

    public VoiceAuthListP getAuthResult() {
        return authList;
    }

    public User getUserAt(int position) {
        // Out-of-range positions return null instead of throwing; for example, with two users,
        // position 2 or -1 gives null.
        if (users == null || users.size() <= position || position < 0) {
            return null;
        }
        return users.get(position);
    }

    public FamilyLantaRenP getCurrentRoom() {
        return lantaRen;
    }
}
