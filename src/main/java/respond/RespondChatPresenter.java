package respond;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Respond;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * The user's auto-reply messages (固定回复消息), read from the user's own profile.
 */
public class RespondChatPresenter extends BasePresenter2 {
    public RespondChatView view;
    public List<Respond> respondList = new ArrayList<>();

    public RespondChatPresenter(RespondChatView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public List<Respond> getRespondList() {
        return respondList;
    }

    public Respond getRespond(int index) {
        return respondList.get(index);
    }

    public void openRespond(int index) {
        openUrl(getRespond(index).getUrl());
    }

    public void loadRespondList() {
        ApiFactory.getUserApi().getSelfInfo(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (handleProtocol(user, true)) {
                    if (!user.isErrorNone()) {
                        view.showToast(user.getError_reason());
                        return;
                    }
                    respondList.clear();
                    if (user.getRespond_message() != null) {
                        respondList.addAll(user.getRespond_message());
                    }
                    User self = getUser2();
                    if (self != null) {
                        // The edit pages read the messages from the cached user.
                        self.setRespond_message(user.getRespond_message());
                    }
                    view.showUploadGuideIfNeeded();
                    for (Respond respond : respondList) {
                        if (respond.getStatus() != 0) {
                            view.showPendingRespond();
                            break;
                        }
                    }
                }
            }
        });
    }
}
