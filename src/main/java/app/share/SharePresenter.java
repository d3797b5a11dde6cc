/*
 * Presenter for both share dialogs. It requests invite-share data from the config API and reports
 * back through ShareDataView. The callback first calls requestDataFinish. If handleProtocol
 * returns true, a successful response goes to onShareDataLoaded, and a failed one is shown as a
 * toast with its error reason.
 */
package app.share;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.InviteShareP;

public class SharePresenter extends BasePresenter2 {
    public ConfigApi model;
    public ShareDataView view;

    public SharePresenter(ShareDataView view) {
        this.view = view;
        model = ApiFactory.getConfigApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadShareInfo(String type) {
        // Passes an empty room id for shares that are not tied to a room.
        loadShare(type, "");
    }

    public void loadShare(String type, String room_id) {
        model.getInviteShare(type, room_id, new RequestDataCallback<InviteShareP>() {

            @Override
            public void dataCallback(InviteShareP object) {
                view.requestDataFinish();
                // When handleProtocol returns false, neither onShareDataLoaded nor the error toast
                // is reached.
                if (handleProtocol(object, true)) {
                    if (object.isSuccess()) {
                        view.onShareDataLoaded(object);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

}
