/*
 * Drives a user profile screen. loadUser fetches the shown user by id into `user`, and the other
 * methods send follow, block, ring, remark, audio-like, greeting, dialog and message requests
 * through the app's apis, passing results to UserDetailView. Each callback first calls
 * handleProtocol and stops when it returns false. On success the cached user and the view are
 * updated, and failures usually show the server's error_reason as a toast. Some methods return
 * early when `user` is null. follow, blacklist, unblacklist, likeAudio, updateRemark and the
 * dynamic-status calls read it unchecked, so they expect a completed load. loadDialog fills
 * `abilities` for findDialogButton, and Actions routes the screen's buttons to other screens.
 */
package user.detail;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.callback2.ObjectHandler;
import app.mvp.BaseView;

import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.GreetCheck;
import com.app.model.protocol.bean.Like;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Content;
import com.app.model.form.UserForm;
import com.app.util.JsonUtil;
import media.DynamicMediaRequest;
import app.api.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementation of the user detail MVP presenter
 */
public class UserDetailPresenter extends BasePresenter2 {

    public UserDetailView view;
    /**
     * Null until the first successful loadUser; each later successful load replaces it with the
     * new response object.
     */
    public User user;
    public UserApi dataService;
    /**
     * Set once, at the first successful load; 0 means no load succeeded, and reportVisitor then
     * omits the seconds.
     */
    public long visitStartTime = 0;
    public boolean firstLoad = true;
    /**
     * Last successful dialog abilities response; null until loadDialog succeeds.
     */
    public AbilitiesP abilities;

    public UserDetailPresenter(UserDetailView userDetailView) {
        this.view = userDetailView;
        dataService = ApiFactory.getUserApi();
    }

    public void sendRing() {
        if (user == null) {
            return;
        }

        // The server's error_reason is toasted whether or not the ring succeeded; only success
        // also calls onRingSuccess.
        dataService.ring("profile", user.getId(), null, new RequestDataCallback<Ring>() {
            @Override
            public void dataCallback(Ring p) {
                if (!handleProtocol(p, true))
                    return;
                if (p.isSuccess()) {
                    view.onRingSuccess();
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    public void toggleBlacklist() {
        if(user == null)
            return;

        // Chooses the request from the cached isBlacking flag, so it needs a loaded user to
        // reflect the server state.
        if(user.isBlacking()){
            unblacklist();
        }else{
            blacklist();
        }
    }

    public void follow() {
        dataService.follow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (!handleProtocol(p, true))
                    return;
                // Success is judged by getError() == 0 here; the updated user is posted on the
                // default EventBus so other subscribers see the new follow state.
                if (p.getError() == 0) {
                    user.setFollowing(true);
                    EventBus.getDefault().post(user);
                    view.refreshUser(user);
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    public void blacklist() {
        dataService.blockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (!handleProtocol(p, true))
                    return;
                // Both branches toast the error_reason; only success flips the cached flag, and
                // the view is not refreshed.
                if (p.isSuccess()) {
                    user.setBlacking(true);
                    view.showToast(p.getError_reason());
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    public User getUser() {
        return user;
    }

    /**
     * Visitors report
     */
    public void reportVisitor() {
        if (user == null)
            return;

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        long visitStopTime = System.currentTimeMillis();
        // Integer seconds since the first load: a start of 1,000,000 ms and a stop of 1,065,500 ms
        // give 65.
        long seconds =  (visitStopTime - visitStartTime)/1000;
        if(visitStartTime > 0) {
            nameValuePairs.add(new NameValuePair("seconds", seconds + ""));
        }
        nameValuePairs.add(new NameValuePair("type", "visitor"));
        nameValuePairs.add(new NameValuePair("user_id", user.getId() + ""));
        //不處理回傳結果
        HTTPCaller.Instance().post(GeneralResultP.class, "/api/users/report", nameValuePairs, null);
    }

    public void loadUser(int userID) {
        dataService.getUserById(String.valueOf(userID), new RequestDataCallback<User>(
                false, true, this) {
            @Override
            public void dataCallback(User p) {
                // Called before handleProtocol so the view's loading state ends even for a
                // response that is not used.
                view.requestDataFinish();
                if (!handleProtocol(p, true))
                    return;

                if (p.getError() == 0) {
                    user = p;
                    // Only the first successful load starts the visit clock; reloads, such as the
                    // one after a remark change, leave it alone.
                    if(firstLoad) {
                        visitStartTime = System.currentTimeMillis();
                        firstLoad = false;
                    }
                    view.showUserInfo(user);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    @Override
    public void fetchData(String interlocutorId) {
        // Hands linkHandler to the base fetch, so links it recognises are handled on this screen.
        super.fetchDataWith(interlocutorId, linkHandler);
    }

    public ObjectHandler linkHandler = new ObjectHandler(){
        @Override
        public void handle(Object test) {

        }

        @Override
        public boolean test(Object test) {
            String url = (String) test;
            if(!TextUtils.isEmpty(url) && url.startsWith("app://gifts")){
                view.showGifts();
                return true;
            }
            return false;
        }
    };

    public void sendMessage(String message) {
        if (user == null)
            return;
        // A text message (type 0) to the shown user, saved by the chat api.
        ChatMsgDM msg = new ChatMsgDM();
        msg.setType(0);
        Content content = new Content();
        content.setContent(message);
        // The text is wrapped in a Content object and stored as its JSON string.
        msg.setContent(JsonUtil.toJSONString(content));
        // The group id is the negated receiver id: shown user 123 gives group -123.
        msg.setGroupId(-user.getId());
        msg.setReceiver(user);
        msg.setSender_id(getCurrentUser().getId());
        msg.setSender(getCurrentUser());
        ApiFactory.getChatApi().saveChatMessage(msg, new RequestDataCallback<Chat>(this) {
            @Override
            public void dataCallback(Chat chat) {
                // Only failures are reported; a successful save shows nothing.
                if (handleProtocol(chat, true) && !chat.isSuccess()) {
                    view.showToast(chat.getError_reason());
                }
            }
        });
    }

    public void likeAudio() {
        dataService.likeAudio(String.valueOf(user.getId()), "audio", new RequestDataCallback<Like>() {
            @Override
            public void dataCallback(Like p) {
                if (!handleProtocol(p, true))
                    return;
                if (p.isSuccess()) {
                    view.showAudioLikeNum(p.getAudio_like_num());
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * Returns the first button of the given type that has a tip popup; buttons without one are
     * skipped even when the type matches, and null comes back when abilities, its list, or a match
     * is missing.
     */
    public DialogButton findDialogButton(String type) {
        DialogButton button = null;
        if (abilities == null) {
            return button;
        }
        List<DialogButton> buttons = abilities.getDialog();
        if (buttons == null) {
            return button;
        }
        for (DialogButton item : buttons) {
            if (item.getTip_popup() == null)
                continue;
            if (TextUtils.equals(type, item.getType())) {
                button = item;
                break;
            }
        }
        return button;
    }

    /**
     * A dialog button with a tip popup shows the popup (unless direct); otherwise the call of the
     * button's type (video, audio) starts.
     */
    public void handleDialogButton(DialogButton button, boolean direct) {
        if (!direct && button.getTip_popup() != null) {
            ServiceLocator.getInstance().getRouter().showTipPopup(button.getTip_popup());
        } else {
            startCall(button.getType());
        }
    }

    /** Calls the shown user; type is "video" or "audio". */
    public void startCall(String type) {
        if (user == null)
            return;
        ApiFactory.getCallApi().startCall(user, type);
    }

    /**
     * One Actions instance per presenter, returned by getActions.
     */
    public final Actions actions = new Actions();

    public Actions getActions() {
        return actions;
    }

    /** Where the buttons of the user detail screen lead: other screens of the app. */
    public class Actions {

        public void sendPrivateMessage(UserForm form) {
            ServiceLocator.getInstance().getRouter().openChat(form);
        }

        /** The own profile's more button: the profile editor (result 26). */
        public void showMoreOptions() {
            ServiceLocator.getInstance().getRouter().openEditInfo();
        }

        /** No voice intro yet, or it was refused: record one (result 16). */
        public void showRecordPrompt() {
            ServiceLocator.getInstance().getRouter().openAudioTag();
        }

        public void createDynamic() {
            ServiceLocator.getInstance().getRouter().openCreateDynamicAuto();
        }

        public void authenticate() {
            ServiceLocator.getInstance().getRouter().openRealPersonAuth();
        }

        public void openUrl(String url) {
            // Delegates to the presenter's own openUrl.
            UserDetailPresenter.this.openUrl(url);
        }

        /** The greeting dialog's common words button: pick a phrase (result 28). */
        public void sendHello() {
            ServiceLocator.getInstance().getRouter().openCommonWords();
        }

        public void reportUser(int userId) {
            ServiceLocator.getInstance().getRouter().reportUser(userId);
        }

        public void previewAlbum(DynamicMediaRequest request) {
            ServiceLocator.getInstance().getRouter().openPicturePreview(request);
        }
    }

    public void updateRemark(final String remark){
        // An unchanged remark sends nothing; TextUtils.equals also treats two nulls as equal.
        if (TextUtils.equals(user.getRemark(), remark)) return;
        // Paired with requestDataFinish in the callback, which runs before handleProtocol.
        view.startRequestData();
        dataService.setRemark(String.valueOf(user.getId()), remark, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol p) {
                view.requestDataFinish();
                if (!handleProtocol(p, true))
                    return;
                if (p.isSuccess()) {
                    // The local user and view change at once, then loadUser refetches the profile
                    // from the server.
                    user.setRemark(remark);
                    view.onRemarkUpdated(user);

                    loadUser(user.getId());
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    public void loadDialog(){
        if(user == null)
            return;
        dataService.getAbilities(user.getId(), "dialog", new RequestDataCallback<AbilitiesP>(){
            @Override
            public void dataCallback(AbilitiesP p) {
                if (!handleProtocol(p, true))
                    return;
                if (p.isSuccess()) {
                    // Kept for findDialogButton before the dialogs are shown.
                    abilities = p;
                    view.showDialogs(p);
                }
            }
        });
    }

    public void unblacklist() {
        dataService.unblockUser(user.getId(), new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (!handleProtocol(p, true))
                    return;
                // Mirrors blacklist: only success clears the cached flag, and both outcomes toast
                // the reason.
                if (p.isSuccess()) {
                    user.setBlacking(false);
                    view.showToast(p.getError_reason());
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    public void toggleFollow() {
        if(user == null) return;
        // Chooses the request from the cached isFollowing flag.
        if(user.isFollowing()){
            unfollow();
        }else {
            follow();
        }
    }

    public void loadDynamicStatus() {
        dataService.getDynamicStatus(user.getId(), new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic p) {
                if (!handleProtocol(p, true))
                    return;
                if (p.isSuccess()) {
                    view.showDynamicStatus(p.getStatus());
                } else {
                    // -1 tells the view the status could not be loaded.
                    view.showDynamicStatus(-1);
                }
            }
        });
    }

    public void updateDynamic(int status) {
        dataService.updateDynamicStatus(user.getId(), status, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic p) {
                if (!handleProtocol(p, true))
                    return;
                // Only the reason is toasted; no cached state changes, whatever the result.
                view.showToast(p.getError_reason());
            }
        });
    }

    public void unfollow() {
        dataService.unfollow(user.getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (!handleProtocol(p, true))
                    return;
                // Uses isSuccess, where follow checks getError() == 0; on success the user is
                // posted on EventBus as in follow.
                if (p.isSuccess()) {
                    user.setFollowing(false);
                    EventBus.getDefault().post(user);
                    view.refreshUser(user);
                }
                view.showToast(p.getError_reason());
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void checkGreet() {
        if(user == null)
            return;
        view.showProgress();
        dataService.checkGreet(user.getId() + "", new RequestDataCallback<GreetCheck>(this){
            @Override
            public void dataCallback(GreetCheck p) {
                // Progress is hidden before handleProtocol so it ends whatever the response.
                view.hideProgress();
                if (!handleProtocol(p, true))
                    return;
                if (p.isSuccess()) {
                    view.showDefaultGreet(p.getDefault_greet());
                }
            }
        });
    }
}
