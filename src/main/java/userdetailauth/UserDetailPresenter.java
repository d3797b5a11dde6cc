package userdetailauth;

import com.app.model.BaseRuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.User;

import media.DynamicMediaRequest;

/**
 * User page (review version): the work is user.detail.UserDetailPresenter's, under the names the
 * page uses.
 */
public class UserDetailPresenter extends user.detail.UserDetailPresenter {

    public ActionPresenter actionPresenter;

    public UserDetailPresenter(UserDetailView view) {
        super(view);
    }

    public ActionPresenter getActionPresenter() {
        if (actionPresenter == null) {
            actionPresenter = new ActionPresenter();
        }
        return actionPresenter;
    }

    /** The signed-in user. */
    public User getLoginUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public void toggleBlack() {
        toggleBlacklist();
    }

    public DialogButton getDialogButton(String type) {
        return findDialogButton(type);
    }

    public void showButtonTip(DialogButton button, boolean direct) {
        handleDialogButton(button, direct);
    }

    /** Camera and microphone are granted: start the call of the type ("video", "audio"). */
    public void saveImage(String type) {
        startCall(type);
    }

    public void saveRemark(String remark) {
        updateRemark(remark);
    }

    public void destroy() {
        release();
    }

    /** What the page's buttons open. */
    public class ActionPresenter {

        public void sendMessage(UserForm form) {
            getActions().sendPrivateMessage(form);
        }

        public void showMoreDialog() {
            getActions().showMoreOptions();
        }

        public void reportUser(int userId) {
            getActions().reportUser(userId);
        }

        public void requestDynamicMedia(DynamicMediaRequest request) {
            getActions().previewAlbum(request);
        }
    }
}
