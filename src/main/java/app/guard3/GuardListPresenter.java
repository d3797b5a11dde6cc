/*
 * Loads pages of guard users and keeps them in one growing list that the adapter reads directly.
 * reloadGuards starts over and loadNextPage continues; both send the current guardType and the
 * last GuardListP to the user API. listCallback then stores each response as the new paging state,
 * appends its users and reports whether the list is empty, or shows the server's error reason.
 * fetchData routes urls through linkHandler, so gift-store links reach the view.
 */
package app.guard3;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.callback2.ObjectHandler;
import app.mvp.BaseView;

import android.os.Handler;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.bean.GuardInfo;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class GuardListPresenter extends BasePresenter2 {

    GuardListView view;
    UserApi api;
    GuardListP guardList;
    private boolean refreshPending;
    List<User> users;
    GuardInfo guardInfo;
    GuardListP.ButtonInfo buttonInfo;
    /**
     * Sent with every list request, so setGuardType must be called before loading; otherwise 0 is
     * sent.
     */
    int guardType;

    public GuardListPresenter(GuardListView view) {
        super();
        this.view = view;
        users = new ArrayList<>();
        guardList = new GuardListP();
        api = ApiFactory.getUserApi();

    }

    public void onTitleChanged(String title) {
    }

    public GuardListP getGuardList() {
        return guardList;
    }

    private void finishRefreshDelayed() {
        // new Handler() uses the calling thread's looper, so the finish signal is posted to that
        // thread 200 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);

    }

    public void onUserClicked(int position) {
        if (getUser(position) == null) {
            return;
        }
        view.openUserProfile(getUser(position));
    }

    public User getUser(int position) {
        User user;
        // Any failed lookup, such as a negative or too large position, yields null, which both the
        // adapter and onUserClicked treat as no user.
        try {
            user = users.get(position);
        } catch (Exception e) {
            return null;
        }
        return user;
    }

    /**
     * A pending refresh tells listCallback to clear the old list before the first page is added.
     */
    public void reloadGuards() {
        refreshPending = true;
        guardList.setUsers(null);
        view.showProgress();
        api.loadGuardList(guardType, guardList, listCallback);
    }

    public void loadNextPage() {
        // On the last page no request is sent, but the loading indicator is still stopped.
        if (guardList.isLastPaged()) {
            finishRefreshDelayed();
            return;
        }
        api.loadGuardList(guardType, guardList, listCallback);
    }

    ObjectHandler linkHandler = new ObjectHandler() {
        @Override
        public boolean test(Object object) {
            String url = (String) object;
            if (!TextUtils.isEmpty(url) && url.startsWith("app://gifts")) {
                // go to gift store;
                view.onGiftsLinkClicked();
                return true;
            }
            return false;
        }

        @Override
        public void handle(Object object) {
            return;
        }
    };

    @Override
    public void fetchData(String url) {
        super.fetchDataWith(url, linkHandler);

    }

    RequestDataCallback<GuardListP> listCallback = new RequestDataCallback<GuardListP>(false, true, this) {



        @Override
        public void dataCallback(GuardListP guardListP) {
            // The indicator is stopped before the response is checked, so it also ends when the
            // check or the error code fails.
            view.requestDataFinish();
            if (handleProtocol(guardListP, true)) {
                if (guardListP.getError() == 0) {

                    // A pending refresh is set only by reloadGuards, so that case starts a fresh
                    // list.
                    if (refreshPending) {
                        refreshPending = false;
                        // if is refresh, should clean current user list
                        users.clear();
                    }
                    // The stored response becomes the paging state that the next loadNextPage
                    // sends and tests with isLastPaged.
                    guardList = guardListP;
                    guardInfo = guardListP.getGuard_info();
                    buttonInfo = guardListP.getButton_info();
                    if (guardListP.getUsers() != null) {
                        // Pages are appended, so without a pending refresh the users accumulate:
                        // two pages of 20 give 40 rows.
                        users.addAll(guardListP.getUsers());
                    }
                    view.showEmptyState(users.isEmpty());// this sentence
                    // should be put
                    // in the end;
                } else {
                    view.showToast(guardListP.getError_reason());
                }
            }
        }
    };

    public List<User> getUsers() {
        return users;
    }

    public GuardInfo getGuardInfo() {
        return guardInfo;
    }

    public GuardListP.ButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    @Override
    public BaseView getView() {
        return view;
    }

}
