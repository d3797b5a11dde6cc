/*
 * Holds the paged list of family members under review, the members chosen for a verdict and the
 * last page response, and drives the adapter and FamilyAuthView from network results. refresh
 * clears the stored response's members, so the shared callback wipes the list. loadMore reuses the
 * stored response as paging state unless it is the last page. Selection is tracked twice: in each
 * User's select flag and in selectedUsers. submitAuth sends ids from selectedUsers and swaps in
 * the returned members by id. setQuery supplies the familyId and queryType used by every request.
 */
package family.auth;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.os.Handler;
import android.text.TextUtils;

import bzq.vnui.pccnth.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

public class FamilyAuthPresenter extends BasePresenter2 {

    private FamilyAuthView view;
    /**
     * Last page response; it starts as an empty Family and is passed back to getAuthMembers as the
     * paging argument.
     */
    private Family family;// 请求返回参数实体
    /**
     * 成员列表
     */
    private List<User> members;

    private String familyId;

    private String queryType;

    public FamilyAuthPresenter(FamilyAuthView view) {
        this.view = view;
        family = new Family();
        members = new ArrayList<>();
    }

    RequestDataCallback<Family> requestCallback = new RequestDataCallback<Family>() {
        @Override
        public void dataCallback(Family family) {
            view.requestDataFinish();
            if (handleProtocol(family, true)) {
                if (family.getError() == 0){
                    // refresh sets the stored members to null, so this branch marks a fresh load:
                    // the list is emptied and the view reset before the new page is appended.
                    if (FamilyAuthPresenter.this.family.getMembers() == null) {
                        members.clear();
                        view.onListReset();
                    }
                    // Drops a reply whose current_page equals the stored one while the stored
                    // response still holds members, e.g. a second reply for page 2 after page 2
                    // was already appended.
                    if (FamilyAuthPresenter.this.family.getMembers() != null && family.getCurrent_page() == FamilyAuthPresenter.this.family.getCurrent_page()) {
                        return;
                    }
                    // The reply replaces the stored response, so the next loadMore pages from it.
                    FamilyAuthPresenter.this.family = family;
                    if (family.getMembers() != null) {
                        members.addAll(family.getMembers());
                    }
                    //设置空态
                    view.setEmptyState(members.isEmpty());
                }else {
                    view.showToast(family.getError_reason());
                }
            }
        }
    };

    /**
     * Flipped by toggleSelectAll and reset by clearSelection; it does not follow selections made
     * one row at a time.
     */
    private boolean allSelected = false;

    private List<User> selectedUsers = new ArrayList<>();

    private FamilyApi api = ApiFactory.getFamilyApi();

    public User getMember(int position) {
        return members.get(position);
    }

    public Family getFamilyData() {
        return family;
    }

    public List<User> getMemberList() {
        return members;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    //加载更多
    public void loadMore() {
        // On the last page no request is sent, but the loading indicator is still closed after a
        // 200 ms delay.
        if (family.isLastPaged()) {
            finishLoadingDelayed();
        } else {
            api.getAuthMembers(familyId, queryType, family, requestCallback);
        }
    }

    //刷新
    public void refresh() {
        family.setMembers(null);
        api.getAuthMembers(familyId, queryType, family, requestCallback);
    }

    //延迟结束加载
    public void finishLoadingDelayed() {
        // new Handler() binds to the calling thread's Looper, so this needs a thread that has one,
        // such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    //重置选择状态
    public void clearSelection() {
        selectedUsers.clear();
        allSelected = false;
    }

    //设置人员选中状态
    public void setUserSelected(User user, boolean isSelected) {
        // Adds without looking for an existing entry; the callers here call it only when the
        // user's flag has just flipped, which keeps each user listed at most once.
        if (isSelected) {
            selectedUsers.add(user);
        } else {
            try {
                // Removes the first entry equal to the user; any exception is swallowed.
                selectedUsers.remove(user);
            } catch (Exception e) {
            }
        }
    }

    //全选与反选
    public void toggleSelectAll() {
        // Only pending members (auth_status 0) change, and only those whose flag differs from the
        // target, so selectedUsers gains no repeats and loses only entries it holds.
        allSelected = !allSelected;
        for (User user : members) {
            if (user.getAuth_status() == 0) {
                if (allSelected) {
                    if (!user.isSelect()) {
                        user.setSelect(true);
                        setUserSelected(user, true);
                    }
                } else {
                    if (user.isSelect()) {
                        user.setSelect(false);
                        setUserSelected(user, false);
                    }
                }
            }
        }
        view.setEmptyState(members.isEmpty());
    }

    //没有已选中的待审核成员时通知列表重置
    public void checkAuthFinished() {
        // hasCheck stays true only when no pending member is selected; a single selected pending
        // member sets it false and skips the reset.
        boolean hasCheck = true;
        for (User user : members) {
            if (user.getAuth_status() == 0 && user.isSelect()) {
                hasCheck = false;
                break;
            }
        }
        if (hasCheck) {
            view.onListReset();
        }
    }

    //设置筛选条件
    public void setQuery(String status, String familyId) {
        this.familyId = familyId;
        this.queryType = status;
    }

    //提交审核结果
    public void submitAuth(String status) {
        // ids is a comma list with a trailing comma, e.g. users 12 and 40 give "12,40,". An empty
        // selection shows a prompt and sends nothing.
        String ids = "";
        for (User user : selectedUsers) {
            ids +=  user.getId()+ ",";
        }

        if (TextUtils.isEmpty(ids)) {
            view.showToast(R.string.please_select_user);
            return;
        }
        MLog.i("mingxuan", "status: " + status);
        MLog.i("mingxuan", "user_ids: " + ids);
        api.auditMembers(familyId,ids,status,new RequestDataCallback<Family>(){
            @Override
            public void dataCallback(Family family) {
                if(handleProtocol(family,true)){
                    if (family.isSuccess()){
                        view.onListReset();
                        if (family.getMembers()!=null){
                            //局部刷新更新审核状态
                            for (int i =0;i<=members.size()-1;i++){
                                User oldUser= members.get(i);
                                for (User newUser:family.getMembers()) {
                                    if (oldUser.getId()==newUser.getId()){
                                        members.set(i,newUser);
                                        break;
                                    }
                                }
                            }
                            //设置空态
                            view.setEmptyState(members.isEmpty());
                        }
                    }
                    // The server's error_reason is shown whether or not the call succeeded.
                    view.showToast(family.getError_reason());
                }
            }
        });
    }
}
