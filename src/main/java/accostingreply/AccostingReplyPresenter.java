package accostingreply;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AccosstingP;
import com.app.model.protocol.ReplyMessage;
import com.cyretor.AppController;

import java.util.ArrayList;
import java.util.List;

import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 搭讪回复: the user's own replies (text, voice or picture) sent when someone accosts them; in
 * edit mode they can be deleted.
 */
public class AccostingReplyPresenter extends BasePresenter2 {
    public AccostingReplyView view;
    public AccosstingP accostingInfo = new AccosstingP();
    public List<ReplyMessage> replyMessages = new ArrayList<>();
    public boolean editMode;
    public Uploader uploader = new Uploader();

    public AccostingReplyPresenter(AccostingReplyView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public AccosstingP getAccostingInfo() {
        return accostingInfo;
    }

    public List<ReplyMessage> getReplyMessages() {
        return replyMessages;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        view.onRefreshed();
    }

    public Uploader getUploader() {
        return uploader;
    }

    public void loadData() {
        load(true);
    }

    public void refreshData() {
        load(false);
    }

    private void load(final boolean first) {
        HTTPCaller.Instance().get(AccosstingP.class, "/api/accost_replies", BaseApiImpl.params(),
                new RequestDataCallback<AccosstingP>() {
                    @Override
                    public void dataCallback(AccosstingP object) {
                        if (handleProtocol(object, true)) {
                            if (object.isErrorNone()) {
                                accostingInfo = object;
                                replyMessages.clear();
                                if (object.getReply_messages() != null) {
                                    replyMessages.addAll(object.getReply_messages());
                                }
                                if (first) {
                                    view.showAccosting(replyMessages, object);
                                } else {
                                    view.onRefreshed();
                                }
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }

    public void deleteMessage(int position) {
        if (position < 0 || position >= replyMessages.size()) {
            return;
        }
        ReplyMessage message = replyMessages.get(position);
        HTTPCaller.Instance().post(AccosstingP.class, "/api/accost_replies/delete",
                BaseApiImpl.params("id", message.getId()), new RequestDataCallback<AccosstingP>() {
                    @Override
                    public void dataCallback(AccosstingP object) {
                        if (handleProtocol(object, false)) {
                            if (object.isErrorNone()) {
                                view.onAccostingLoaded(object.getError(), object);
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * Opens the page that adds (or with a message, edits) a reply of each kind.
     */
    public static class Uploader {
        public void uploadText() {
            AppController.getInstance().openPage("accost_replies/upload_text");
        }

        public void uploadVoice() {
            AppController.getInstance().openPage("accost_replies/upload_voice");
        }

        public void uploadPhoto() {
            AppController.getInstance().openPage("accost_replies/upload_photo");
        }
    }
}
