package call.listener;

import com.app.model.protocol.bean.AgoraDialog;

import remote.RemoteCallHandler;

/**
 * A remote call handler that hears each call dialog as an update.
 */
public interface CallEventListener extends RemoteCallHandler {

    void onDialogUpdate(AgoraDialog dialog);

    @Override
    default void onAgoraDialog(AgoraDialog agoraDialog) {
        onDialogUpdate(agoraDialog);
    }
}
