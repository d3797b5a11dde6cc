/*
 * Loads a paged list of guard users of the kind held in guardType, keeps the rows gathered so far
 * in users for the adapter, and reports progress, emptiness, errors and user taps to GuardView.
 * refresh sets refreshPending and starts a request, and loadMore asks for the next page unless the
 * last page is already held. Both share listCallback, which clears the rows on a refresh, takes
 * the returned page object as the new paging state and appends its users. removeGuard and
 * applySetting call the API and refresh the list when they succeed.
 */
package app.guard;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.os.Handler;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.GuardRemove;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class GuardPresenter extends BasePresenter2 {

    public GuardView view;
    public List<User> users;
    /**
     * The most recent page object, passed back into every list request and checked by loadMore for
     * the last page.
     */
    public GuardListP guardList;
    /**
     * Set by refresh and cleared by the first successful list callback after it.
     */
    public boolean refreshPending;
    public UserApi service;
    public GuardInfo guardInfo;

    /**
     * Default list kind; setGuardType changes it for the next refresh or page load.
     */
    public String guardType = "guard_me";

    public GuardPresenter(GuardView view) {
        this.view = view;
        users = new ArrayList<User>();
        guardList = new GuardListP();
        service = ApiFactory.getUserApi();
    }

    /**
     * A pending refresh makes the next callback clear the list, like a fresh first page.
     */
    public void refresh() {
        refreshPending = true;
        // Only the page object's users are dropped; the visible rows stay until the response
        // arrives and replaces them.
        guardList.setUsers(null);
        view.showProgress();
        service.updateGuardList(guardType, guardList, listCallback);
    }

    public void loadMore() {
        if (guardList.isLastPaged()) {
            // No request is made on the last page; only the loading indicator is finished.
            finishRefreshDelayed();
        } else {
            service.updateGuardList(guardType, guardList, listCallback);
        }
    }

    public void finishRefreshDelayed() {
        // A no-argument Handler uses the calling thread's Looper, so this must be called from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public List<User> getUsers() {
        return users;
    }

    public GuardListP getGuardList() {
        return guardList;
    }

    public void clickUser(int position) {
        if (getUser(position) != null) {
            view.showUserDetail(getUser(position));
        }
    }

    public User getUser(int position) {
        try {
            // Any exception, such as an IndexOutOfBoundsException for -1 or for size(), is
            // returned as null.
            return users.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public RequestDataCallback<GuardListP> listCallback = new RequestDataCallback<GuardListP>(false, true, this) {

        @Override
        public void dataCallback(GuardListP data) {
            // The indicator is finished first, so it stops even when the response is rejected
            // below.
            view.requestDataFinish();
            if (!handleProtocol(data, true))
                return;
            if (data.getError() == 0) {
                // A pending refresh is in flight, so the old rows are replaced rather than
                // appended.
                if (refreshPending) {
                    refreshPending = false;
                    users.clear();
                }
                // Replacing the page object lets the next loadMore check isLastPaged against the
                // latest response.
                guardList = data;
                guardInfo = data.getGuard_info();
                // A page with no users appends nothing, but the empty state is still reported.
                if (data.getUsers() != null)
                    users.addAll(data.getUsers());
                view.showEmpty(users.isEmpty());
            } else {
                view.showToast(data.getError_reason());
            }
            // Set after the first response that passes handleProtocol, whether its error code is
            // zero or not.
            if (!initialized) {
                initialized = true;
            }
        }
    };

    public void removeGuard(final int id, final String type, final int mode) {
        service.removeGuard(id, type, mode, new RequestDataCallback<GuardRemove>(false, true, this) {
            @Override
            public void dataCallback(GuardRemove data) {
                if (!handleProtocol(data, false))
                    return;
                // Mode 1 clears the pending index as soon as a response passes handleProtocol,
                // before its error code is checked.
                if (mode == 1)
                    pendingIndex = -1;
                if (data.isErrorNone()) {
                    // A confirm value of 1 shows the confirmation view and returns early, so
                    // neither the refresh nor the toast happens.
                    if (data.getConfirm() == 1) {
                        view.showRemoveConfirm(data, type);
                        return;
                    }
                    refresh();
                }
                // Reached after a refresh as well as on an error, so error_reason is shown in both
                // cases.
                view.showToast(data.getError_reason());
            }
        });
    }

    /**
     * -1 means no pending row; callers set it with setPendingIndex.
     */
    public int pendingIndex = -1;

    //检查是否请求回来了数据
    public boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }

    public int getPendingIndex() {
        return pendingIndex;
    }

    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
    }

    public boolean isEmpty() {
        // Empty only when there is no guard info and no rows.
        return guardInfo == null && users.size() == 0;
    }

    public void setGuardType(String type) {
        guardType = type;
    }

    public GuardInfo getGuardInfo() {
        return guardInfo;
    }

    public void applySetting(int type, final int isOpened) {
        service.setGuardSetting(type, isOpened, new RequestDataCallback<BaseProtocol>(false, true, this) {
            @Override
            public void dataCallback(BaseProtocol data) {
                if (!handleProtocol(data, false))
                    return;
                if (data.isErrorNone()) {
                    // On success the whole list is reloaded, so the rows reflect the new setting.
                    refresh();
                }
                view.showToast(data.getError_reason());
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
