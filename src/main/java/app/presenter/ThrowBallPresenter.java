/*
 * Sends an accept or reject reply to an invitation identified by a uuid and reacts to the server's
 * answer. When handleProtocol accepts the answer, the router from ServiceLocator opens the
 * returned dialog or shows the server's message, and then the DialogView is dismissed. The view is
 * checked for null before each dismiss, and the router calls do not depend on the view.
 */
package app.presenter;

import app.api.ApiFactory;
import app.api.CallApiClient;
import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.callback.DialogView;
import app.mvp.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.util.MLog;

/**
 * 声网邀请回复
 */
public class ThrowBallPresenter extends BasePresenter{
    public CallApiClient throwBallService;//扔球服务
    public DialogView view;

    public ThrowBallPresenter(DialogView iView) {
        view = iView;
        throwBallService = ApiFactory.getCallApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 接受或者拒绝对方邀请
     * @param uuid 邀请uuid
     * @param response 接受、拒绝
     */
    public void handleResponse(String uuid , final String response) {

        response.equals("reject");
        if (view != null) {
            response.equals("accept");
        }

        // The reply is sent whatever value response holds; only "accept" and "reject" get
        // follow-up UI.
        throwBallService.respond(uuid, response, new RequestDataCallback<AgoraDialog>() {

                    @Override
                    public void dataCallback(int code, AgoraDialog dialog) {
                        MLog.r("抛绣球 response" + code+" ;iview:"+(view != null));
                        // A -2 code only dismisses the view and returns, with no router call.
                        if( code == -2 ) {
                            if( view != null ) {
                                view.onDismiss();
                            }
                            return;
                        }

                        // When handleProtocol rejects the answer, nothing is shown and the view is
                        // not dismissed.
                        if( handleProtocol(dialog, true) ) {
                            //拒绝失败 和   接受成功或失败
                            MLog.d("抛绣球", "response " + dialog.toString());
                            if( response.equals("accept") ) {
                                // Error 0 opens the returned dialog through the router; any other
                                // value shows its reason as a toast.
                                if (dialog.getError() == 0) {//接受
                                    ServiceLocator.getInstance().getRouter().showAgoraDialog(dialog);
                                } else {//接受失败
                                    ServiceLocator.getInstance().getRouter().showToast(dialog.getError_reason());
                                }
                            }else if(response.equals("reject")){//拒绝
                                // For a reject, the server's error reason is toasted whatever its
                                // error value.
                                ServiceLocator.getInstance().getRouter().showToast(dialog.getError_reason());
                            }
                            // Dismissal follows every accepted answer, including replies that are
                            // neither accept nor reject.
                            if( view != null ) {
                                view.onDismiss();
                            }
                        }

                    }
                });
    }


}
