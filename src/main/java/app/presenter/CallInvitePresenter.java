/*
 * Sends the user's reply to a call invitation through the call API and passes the outcome to an
 * AgoraView. handleResponse first records a rejected call id on VideoChatDialog's shared call
 * service. The callback then loads a new dialog, updates the current one or shows an error, and
 * ends with requestDataFinish. The view field is read inside the asynchronous callback, and a null
 * view there stops it.
 */
package app.presenter;

import app.api.ApiFactory;
import app.base.BasePresenter;
import app.calldialog.video.VideoChatDialog;
import app.callback.AgoraView;
import app.mvp.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.util.MLog;
import com.bravatro.kiwi.R;

/**
 * 声网邀请回复
 */
public class CallInvitePresenter extends BasePresenter {

    public AgoraView view;

    public CallInvitePresenter(AgoraView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * resp must be non-null, since equals is called on it. Any value is sent to the server, but
     * only "accept" drives dialog handling in the callback.
     */
    public void handleResponse(String callEngineId,final String resp) {
        if (resp.equals("reject")) {
            if( VideoChatDialog.sCallService != null ) {
                // This is stored before the request goes out, so the call service holds the id
                // even if no reply ever arrives.
                VideoChatDialog.sCallService.setLastCloseCallId(callEngineId);
            }
        }
        MLog.r("response:" + resp + " " + callEngineId);
        ApiFactory.getCallApi().respond(callEngineId, resp, new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(int code, AgoraDialog dialog) {
                MLog.r("response data callback  status=" + code+" ;iview:"+(view != null));
                // A code of -2 ends the callback at once, with no toast, no onAgoraJoinSuccess and
                // no requestDataFinish.
                if( code == -2 ) {
                    return;
                }

                if( view == null ) {
                    return;
                }

                // With error 0, isCall() picks onAgoraDialogLoaded over onAgoraDialogUpdated. A
                // non-zero error shows the server's reason and still calls onAgoraJoinSuccess.
                if (handleProtocol(dialog, true)) {
                    MLog.r("response code:" + dialog.getError() +" "+dialog.getError_reason());
                    if (resp.equals("accept")) {
                        if (dialog.getError() == 0) {
                            if( dialog.isCall() ) {
                                view.onAgoraDialogLoaded(dialog);
                            }else {
                                view.onAgoraDialogUpdated(dialog);
                            }
                        } else {
                            view.showToast(dialog.getError_reason());
                            view.onAgoraJoinSuccess();
                        }
                    }
                }else if( dialog == null ) {
                    MLog.r("接听访问服务器失败:" + resp);
                    if (resp.equals("accept")) {
                        view.showToast(R.string.get_voice_dialog_accept_fail);
                    }
                    view.onAgoraJoinSuccess();
                }
                view.requestDataFinish();
            }
        });
    }


}
