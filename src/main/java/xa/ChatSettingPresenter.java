package xa;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.User;
import com.cyretor.AppController;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * Chat settings of one contact: pin the conversation to the top, block, follow and remark.
 */
public class ChatSettingPresenter extends BasePresenter2 {
    public ChatSettingView view;
    public User user;
    public UserApi userApi;

    public ChatSettingPresenter(ChatSettingView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Pinning is kept on this device only: status 1 is pinned.
     */
    public void changeTopStatus(ChatListDM chatListDM) {
        chatListDM.setStatus(chatListDM.getStatus() == 1 ? 0 : 1);
        chatListDM.update();
        view.showChatListItem(chatListDM);
    }

    public void changeBlackStatus() {
        final boolean block = !user.isBlacking();
        RequestDataCallback<GeneralResultP> callback = new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                if (handleProtocol(object, false)) {
                    if (object.isErrorNone()) {
                        user.setBlacking(block);
                    }
                    view.showToast(object.getError_reason());
                }
                // Also when it failed, so the switch shows the real state again.
                view.showBlackState();
            }
        };
        if (block) {
            userApi.blockUser(user.getId(), callback);
        } else {
            userApi.unblockUser(user.getId(), callback);
        }
    }

    public void changeFollowStatus() {
        final boolean follow = !user.isFollowing();
        RequestDataCallback<BaseProtocol> callback = new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
                if (handleProtocol(object, false)) {
                    if (object.isErrorNone()) {
                        user.setFollowing(follow);
                        view.showFollowState();
                    }
                    view.showToast(object.getError_reason());
                }
            }
        };
        if (follow) {
            userApi.follow(user.getId(), callback);
        } else {
            userApi.unfollow(user.getId(), callback);
        }
    }

    public void updateRemark(final String remark) {
        HTTPCaller.Instance().post(BaseProtocol.class, "/api/users/remark",
                BaseApiImpl.params("user_id", user.getId(), "remark", remark),
                new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol object) {
                        if (handleProtocol(object, false)) {
                            if (object.isErrorNone()) {
                                user.setRemark(remark);
                                view.showNickname(remark);
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }
}
