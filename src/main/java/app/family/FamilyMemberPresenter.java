/*
 * Loads and manages a family's member or visitor list, sending requests through the family API and
 * reporting results to a FamilyMemberView. configure must be called before refresh, because
 * refresh does nothing without a family that has a nonzero id. One shared callback fills the
 * members list page by page, and pagedFamily carries the paging state between requests. refresh
 * clears pagedFamily's member list so the next response replaces the rows, while loadMore keeps it
 * so the response is appended. Member actions (mute, unmute, kick, role change) take an adapter
 * position and look the user up again when the reply arrives.
 */
package app.family;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.os.Handler;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberPresenter extends BasePresenter2 {

    public Family family;
    public FamilyMemberView view;
    public int listMode = 1;
    public List<User> members;
    public Family pagedFamily;
    public FamilyApi familyApi;


    /**
     * Clears the accumulated list only when pagedFamily has no member list, which refresh
     * arranges. The response then becomes the new pagedFamily and is sent as paging state with the
     * next loadMore request. For example, after refresh a first page of 20 replaces the rows, and
     * a following page of 20 brings the list to 40. refreshItem gets -1 rather than a position
     * because the whole list may have changed.
     */
    public RequestDataCallback<Family> familyCallback = new RequestDataCallback<Family>(false, true) {
        @Override
        public void dataCallback(Family object) {
            view.requestDataFinish();
            if (handleProtocol(object, true)) {
                if (object.getError() == 0) {
                    if (pagedFamily.getMembers() == null) {
                        members.clear();
                    }
                    pagedFamily = object;
                    if (object.getMembers() != null)
                        members.addAll(object.getMembers());
                    view.refreshItem(-1, members.isEmpty());
                } else {
                    view.showToast(object.getError_reason());
                }
            }
        }
    };


    public FamilyMemberPresenter(FamilyMemberView view) {
        super();
        this.view = view;
        this.members = new ArrayList<>();
        this.pagedFamily = new Family();
        this.familyApi = ApiFactory.getFamilyApi();
    }

    public void configure(int listMode, Family family) {
        this.family = family;
        this.listMode = listMode;
    }

    public void refresh() {
        if (family == null || family.getId() == 0) {
            return;
        }
        // Setting the member list to null marks this as a fresh load, so the callback clears old
        // rows before adding the first page.
        pagedFamily.setMembers(null);
        view.showProgress();
        // Mode 1 fetches members and mode 2 fetches visitors; any other mode shows progress and
        // sends no request.
        if (listMode == 1) {
            familyApi.getFamilyMembers(family.getId(), pagedFamily, familyCallback);

        } else if (listMode == 2) {
            familyApi.getFamilyVisitors(family.getId(), pagedFamily, familyCallback);
        }
    }

    public int getListMode() {
        return listMode;
    }

    public void loadMore() {
        // On the last page no request is made, but the loading indicator is still dismissed after
        // a short delay.
        if (pagedFamily.isLastPaged()) {
            finishLoadingDelayed();
            return;
        }

        if (listMode == 1) {
            familyApi.getFamilyMembers(family.getId(), pagedFamily, familyCallback);

        } else if (listMode == 2) {
            familyApi.getFamilyVisitors(family.getId(), pagedFamily, familyCallback);
        }
    }


    public List<User> getMembers() {
        return members;
    }

    public Family getPagedFamily() {
        return pagedFamily;
    }

    /**
     * Returns null for a null list or any position outside 0 to size minus 1, so callers and
     * callbacks check for null instead of catching index errors.
     */
    public User getMember(int position) {
        if (members == null || position < 0 || position >= members.size()) {
            return null;
        }
        return members.get(position);
    }

    public void forbidMember(int position) {
        if (getMember(position) == null || family.getId() == 0) {
            return;
        }
        view.showProgress();
        familyApi.muteMember(family.getId(), getMember(position).getId(), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.requestDataFinish();
                if (handleProtocol(object, false)) {
                    // The user is looked up again by position when the reply arrives, because the
                    // list may have changed while the request was in flight; the server's message
                    // is shown whether or not the mute succeeded.
                    if (object.isSuccess() && getMember(position) != null) {
                        getMember(position).setForbidden(true);
                    }
                    view.showToast(object.getError_reason());
                }
            }
        });
    }

    /**
     * Mirrors forbidMember and clears the forbidden flag on success.
     */
    public void unforbidMember(int position) {
        if (getMember(position) == null || family.getId() == 0) {
            return;
        }
        view.showProgress();
        ApiFactory.getFamilyApi().unmuteMember(family.getId(), getMember(position).getId(), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.requestDataFinish();
                if (handleProtocol(object, false)) {
                    if (object.isSuccess() && getMember(position) != null) {
                        getMember(position).setForbidden(false);
                    }
                    view.showToast(object.getError_reason());
                }
            }
        });
    }

    public void removeMember(int position) {
        if (getMember(position) == null || family.getId() == 0) {
            return;
        }
        view.showProgress();
        familyApi.kickMember(family.getId(), getMember(position).getId(), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.requestDataFinish();
                if (handleProtocol(object, false)) {
                    if (!object.isSuccess()) {
                        view.showToast(object.getError_reason());
                    } else {
                        // On success the row is removed locally instead of reloading. pagedFamily
                        // gets the live list so its member list is non-null, and the next page is
                        // appended rather than replacing everything.
                        if (getMember(position) != null) {
                            getMembers().remove(position);
                            pagedFamily.setMembers(members);
                            view.refreshItem(-1, members.isEmpty());
                        }
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Sends the same kick request as removeMember but leaves the list untouched. On success the
     * view decides what follows through onMemberKicked, and the message is shown through the data
     * store instead of the view.
     */
    public void kickMember(int position) {
        if (getMember(position) == null || family.getId() == 0) {
            return;
        }
        view.showProgress();
        familyApi.kickMember(family.getId(), getMember(position).getId(), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.requestDataFinish();
                if (handleProtocol(object, false)) {
                    if (object.isSuccess()) {
                        view.onMemberKicked();
                    }
                    getDataStore().showToast(object.getError_reason());
                }
            }
        });
    }

    public void setMemberRole(int position, int role) {
        if (getMember(position) == null || family.getId() == 0) {
            return;
        }
        view.showProgress();
        familyApi.setMemberRole(family.getId(), getMember(position).getId(), role, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol object) {
                view.requestDataFinish();
                if (handleProtocol(object, false)) {
                    if (object.isSuccess()) {
                        if (getMember(position) != null) {
                            // Maps the requested role to a stored code and label: role 0 gives
                            // code 3 with the 成员 label, and any other value gives code 2 with the
                            // 长老 label. Only this row is redrawn, and failures show the server's
                            // message.
                            getMember(position).setRole(role == 0 ? 3 : 2);
                            getMember(position).setRole_text(role == 0 ? "成员" : "长老");
                            view.refreshItem(position, members.isEmpty());
                        }
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }


    public Family getFamily() {
        return family;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void showMemberAt(int position) {
        view.openProfile(position);
    }

    public void finishLoadingDelayed() {
        // The Handler binds to the calling thread's looper, so this must run on a thread that has
        // one, such as the main thread; requestDataFinish fires 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200L);
    }



}
