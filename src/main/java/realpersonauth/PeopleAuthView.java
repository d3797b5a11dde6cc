package realpersonauth;

import com.app.model.protocol.bean.RealPersonAuth;

import app.mvp.BaseView;

public interface PeopleAuthView extends BaseView {

    /**
     * The state of the user's real-person check came back (after loading or submitting).
     */
    void onAuthResult(RealPersonAuth realPersonAuth);
}
