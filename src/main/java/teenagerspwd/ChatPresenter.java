package teenagerspwd;

import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;

import app.base.BasePresenter;
import app.mvp.BaseView;
import teenagersparam.TeenagersStore;

/**
 * 青少年模式密码: the signed-in user and the store of the mode's state and password.
 */
public class ChatPresenter extends BasePresenter {

    public AudioRecorder view;

    public ChatPresenter(AudioRecorder view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser2() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public TeenagersStore getDataStore() {
        return TeenagersStore.getInstance();
    }

    public void setTeenagersEnabled(boolean enabled) {
        getDataStore().setTeenagersEnabled(enabled);
    }
}
