/*
 * View callbacks for an Agora dialog covering loading, joining, updating and leaving, each
 * extending BaseView.
 */
package app.callback;

import com.app.model.protocol.bean.AgoraDialog;

import app.mvp.BaseView;

public interface AgoraView extends BaseView {

    void onAgoraDialogLoaded(AgoraDialog info);

    void onAgoraJoinSuccess();

    void onAgoraDialogUpdated(AgoraDialog info);

    void onAgoraLeave();
}
