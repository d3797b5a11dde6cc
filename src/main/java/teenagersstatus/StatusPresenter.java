package teenagersstatus;

import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;

import app.base.BasePresenter;
import app.mvp.BaseView;
import teenagersparam.TeenagersStore;

/**
 * 青少年模式状态: the signed-in user and the store that opens the password screen.
 */
public class StatusPresenter extends BasePresenter {

    public AudioRecorder view;

    public StatusPresenter(AudioRecorder view) {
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
}
