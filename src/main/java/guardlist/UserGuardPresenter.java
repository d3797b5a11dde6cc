package guardlist;

import com.app.model.BaseRuntimeData;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.User;

import app.guard.GuardPresenter;

/**
 * The guard list of another user (in a room): the guards ranked, the top guard and the button to
 * become one. The list paging and callbacks are those of GuardPresenter.
 */
public class UserGuardPresenter extends GuardPresenter {
    public String targetUserId;
    public int roomId;

    public UserGuardPresenter(ChatPresenter view) {
        super(view);
    }

    /**
     * The kind of guards the page shows (the screen gives GuardInfo.MY_GUARD).
     */
    public void loadTargetUser(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * The user whose guards are listed (the screen's parameter); gifts sent from the page go to them.
     */
    public void loadGuardList(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void refresh() {
        // A pending refresh makes the answer replace the list.
        refreshPending = true;
        guardList.setUsers(null);
        view.showProgress();
        service.loadUserGuards(String.valueOf(roomId), guardList, listCallback);
    }

    @Override
    public void loadMore() {
        if (guardList.isLastPaged()) {
            finishRefreshDelayed();
        } else {
            service.loadUserGuards(String.valueOf(roomId), guardList, listCallback);
        }
    }

    public GuardListP getDataPage() {
        return guardList;
    }

    public GuardListP.ButtonInfo getButtonInfo() {
        return guardList == null ? null : guardList.getButton_info();
    }

    /**
     * The user's first guard, as the last page reported it.
     */
    public GuardInfo getTopGuard() {
        return getGuardInfo();
    }

    /**
     * The signed-in user.
     */
    public User getUser() {
        return BaseRuntimeData.getInstance().getUser();
    }
}
