/*
 * Loads, edits and leaves one family through the family API, using the stored familyId and
 * reporting each outcome to a FamilyDetailView. setFamilyId has to come before loadFamily, which
 * otherwise returns without a request. Each request callback returns early when handleProtocol
 * rejects the response, then sends success and failure to different view callbacks. loadFamily
 * fills the members list that FamilyMembersAdapter reads by position. The constructor registers
 * with ChatMessageDispatcher under "family" and release removes that registration; onBatch
 * forwards member-group pushes for this family.
 */
package app.family2;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.base.BasePresenter2;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;
import app.thread.AppExecutors;

import android.text.TextUtils;

import com.family.client.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

public class FamilyDetailPresenter extends BasePresenter2 implements BatchObserver {
    public FamilyDetailView view;
    public String familyId;
    public Family family;
    public List<User> members;

    //api
    public FamilyApi repository;

    public FamilyDetailPresenter(FamilyDetailView view) {
        this.view = view;
        members = new ArrayList<>();
        repository = ApiFactory.getFamilyApi();
        // Registering under the key "family" is what routes pushes of that key to onBatch until
        // release removes this presenter again.
        ChatMessageDispatcher.getInstance().addListener(FamilyDetailPresenter.class, "family", true, this);
    }

    public void loadFamily(boolean display) {
        // With no familyId nothing is requested and the view keeps its current content; display
        // only decides whether the loading progress is shown.
        if(TextUtils.isEmpty(familyId)) return;
        if(display) view.showProgress(R.string.loading, false, true);
        repository.getFamilyInfo(null, familyId, new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family data) {
                view.requestDataFinish();
                if (!handleProtocol(data, true)) return;

                if (data.isSuccess()) {
                    //家族信息
                    family = data;
                    // The list is cleared and refilled so repeated loads never add duplicates.
                    members.clear();
                    if (null != family.getMembers()) {
                        members.addAll(family.getMembers());
                        // When the server returns more than one member, the first entry is
                        // dropped: with three members the list keeps the second and third, while a
                        // single member is kept as is.
                        if(family.getMembers().size() > 1){
                            members.remove(0);
                        }
                    }
                    view.showFamily(data, false);
                } else {
                    view.onFamilyError(data);
                }
            }
        });
    }

public boolean getBooleanByUser(String key){
    // The key is suffixed with the current user's id, so key "k" for user 42 is stored as "k42"
    // and each account keeps its own flag, defaulting to false.
    return SPManager.getInstance().getBoolean(key + getUser2().getId(), false);
}

public void putBooleanByUser(String key, boolean value){

    SPManager.getInstance().putBoolean(key + getUser2().getId(), value);
}

    public Family getFamily(){
        return family;
    }

    /**
     * 编辑信息、编辑公告
     * @param cover
     * @param name
     * @param notice
     */
    public void updateFamily(String cover, String name, String notice) {
        // Only the avatar and name travel in the Family object, while the notice is passed as its
        // own argument; uploadFamilyImage calls this with null name and notice.
        Family edit = new Family();
        edit.setAvatar_url(cover);
        edit.setName(name);
        repository.editFamily(familyId, notice, edit, new RequestDataCallback<Family>(false, true, this) {
            @Override
            public void dataCallback(Family family) {
                view.requestDataFinish();
                if (!handleProtocol(family, false)) return;

                if (family.isSuccess()) {
                }
                // The server's error_reason text is shown as a toast whether or not the edit
                // succeeded.
                view.showToast(family.getError_reason());
            }
        });
    }

    public void signIn() {
        repository.signIn(familyId, new RequestDataCallback<Family>(this) {
            @Override
            public void dataCallback(Family data) {
                if (!handleProtocol(data, true)) return;

                view.showToast(data.getError_reason());
                // On success a family that is already loaded only gets its sign-in flag set; if
                // none is loaded yet, the response itself becomes the family.
                if (data.isSuccess()) {
                    if (family != null) {
                        family.setSign_in(true);//更新基础信息
                    } else {
                        family = data;
                    }
                    view.showFamily(family, true);
                    view.onFamilyLoaded(family);
                }
            }
        });
    }

    public void exitFamily() {
        repository.exitFamily(familyId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!handleProtocol(baseProtocol, true)) return;

                if (baseProtocol.isSuccess()) {
                    view.onExitSuccess();
                } else {
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    /**
     * 分享
     */
    public void shareFamily() {
        ShareParam shareParam = new ShareParam();
        shareParam.setId(familyId);
        shareParam.setType("family");
        getRouter().getRouter().showShareDialog(shareParam);
    }

    public String getFamilyId() {
        return familyId;
    }

    /** Applies to join the family; the patriarch audits the application. */
    public void applyJoin() {
        // familyId is parsed as an int, so a non-numeric id throws NumberFormatException before
        // any request; a successful join reloads the family to show its new state.
        repository.joinFamily(Integer.parseInt(familyId), getUser2().getId(), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol data) {
                if (!handleProtocol(data, true)) return;

                view.showToast(data.getError_reason());
                if (data.isSuccess()) {
                    loadFamily(true);
                }
            }
        });
    }

    public void deleteFamily(){
        repository.dismissFamily(familyId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!handleProtocol(baseProtocol, true)) return;

                view.showToast(baseProtocol.getError_reason());
                if (baseProtocol.isSuccess()) {
                    view.onDeleted();
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        ChatMessageDispatcher.getInstance().removeListener(FamilyDetailPresenter.class);
    }

    public void uploadFamilyImage(String filePath){
        view.showProgress();

        // The uploader returns the URL directly, so it runs on a new thread; the failure path
        // posts requestDataFinish back to the main executor because views are touched on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //阿里云上传url
                String coverUrl = ApiFactory.getUploader().upload(filePath, "family");
                // A failed upload is logged and ends the progress without an edit. Otherwise
                // updateFamily runs with the returned URL and a null name and notice.
                if(TextUtils.isEmpty(coverUrl)){
                    MLog.i("dalen", "阿里云上传失败");
                    AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            view.requestDataFinish();
                        }
                    });
                    return;
                }

                updateFamily(coverUrl, null, null);
            }
        }).start();
    }


    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public void onBatch(String key, List objects) {
        if(TextUtils.equals(key, "family")){
            // Only the first object of the batch is read, and it is cast to MemberGroup.
            MemberGroup memberGroup = (MemberGroup) objects.get(0);
            // The ids are compared as strings, so a familyId of "15" matches a numeric family_id
            // of 15.
            if(TextUtils.equals(familyId, ""+memberGroup.getFamily_id()))
                view.onMemberGroupLoaded(memberGroup);
        }
    }

    public User getMember(int position) {
        // The position indexes the trimmed list, so position 0 is the server's second member
        // whenever more than one was returned.
        return members.get(position);
    }

    public List<User> getMembers4() {
        return members;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onTick(int type) {
    }
}
