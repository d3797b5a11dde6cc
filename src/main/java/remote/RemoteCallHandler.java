package remote;

import com.app.model.protocol.bean.AgoraDialog;

/**
 * Takes over call dialogs when the call window runs elsewhere: while one is set, the call manager
 * hands it every dialog instead of showing a window.
 */
public interface RemoteCallHandler {

    void onAgoraDialog(AgoraDialog agoraDialog);
}
