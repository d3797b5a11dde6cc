package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.CommentOptionListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.User;

import call.dialog.CallDialogManager;

/**
 * CallApiClient over HTTP: calls are "dialogs" on the app's server.
 */
public class CallApiImpl extends BaseApiImpl implements CallApiClient {

    /** Values kept by MainBridge (from the client config) that switch calls. */
    public static final String KEY_CALL_ENABLED = "call_enabled";
    public static final String KEY_CAMERA_RESTART_DISABLED = "camera_restart_disabled";

    @Override
    public void requestDialog(AgoraDialog dialog, RequestDataCallback<AgoraDialog> callback) {
        User receiver = dialog == null ? null : dialog.getReceiver();
        post(AgoraDialog.class, "/api/dialogs/create", callback,
                "receiver_id", receiver == null ? null : receiver.getId(),
                "type", dialog == null ? null : dialog.getType(),
                "fr", dialog == null ? null : dialog.getFr(),
                "call_from", dialog == null ? null : dialog.getCall_from());
    }

    @Override
    public void startCall(User user, String type) {
        startCall(user, type, "");
    }

    @Override
    public void startCall(User user, String type, String source) {
        if (user == null) {
            return;
        }
        // the call manager asks the server (requestCallDialog) and opens the call window
        CallDialogManager.getInstance().requestCall(user, type, source);
    }

    @Override
    public void requestCallDialog(int receiverId, String type, String source, RequestDataCallback<AgoraDialog> callback) {
        post(AgoraDialog.class, "/api/dialogs/create", callback, "receiver_id", receiverId, "type", type,
                "call_from", source);
    }

    @Override
    public void respond(String dialogId, String action, RequestDataCallback<AgoraDialog> callback) {
        post(AgoraDialog.class, "/api/dialogs/response", callback, "id", dialogId, "action", action);
    }

    @Override
    public void getDialogDetail(String dialogId, RequestDataCallback<AgoraDialog> callback) {
        get(AgoraDialog.class, "/api/dialogs/detail", callback, "id", dialogId);
    }

    @Override
    public void close(String dialogId, String reason, RequestDataCallback<Close> callback) {
        post(Close.class, "/api/dialogs/close", callback, "id", dialogId, "reason", reason);
    }

    @Override
    public void reportHeart(String dialogId, RequestDataCallback<ReportHeart> callback) {
        post(ReportHeart.class, "/api/dialogs/heart", callback, "id", dialogId);
    }

    @Override
    public void reportChannelStatus(String dialogId, String userId, String status, String tag, String log,
                                    String videoParams, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/dialogs/channel_status", callback, "id", dialogId, "user_id", userId,
                "status", status, "tag", tag, "log", log, "video_params", videoParams);
    }

    @Override
    public void markCallDone(String dialogId) {
        post(GeneralResultP.class, "/api/dialogs/done", null, "id", dialogId);
    }

    @Override
    public void getCommentOptions(String dialogId, RequestDataCallback<CommentOptionListP> callback) {
        get(CommentOptionListP.class, "/api/dialogs/comment_options", callback, "id", dialogId);
    }

    @Override
    public void submitComment(String dialogId, String content, String optionIds, int level, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/dialogs/comment", callback, "id", dialogId, "content", content,
                "comment_option_ids", optionIds, "level", level);
    }

    @Override
    public void requestCallRecords(CallRecordListP records, RequestDataCallback<CallRecordListP> callback) {
        get(CallRecordListP.class, "/api/dialogs", callback, FIELDS, records);
    }

    @Override
    public boolean isCallEnabled() {
        Object value = ServiceLocator.getInstance().readValue(KEY_CALL_ENABLED, false);
        return value == null || !"false".equals(String.valueOf(value)) && !"0".equals(String.valueOf(value));
    }

    @Override
    public boolean isCameraRestartDisabled() {
        Object value = ServiceLocator.getInstance().readValue(KEY_CAMERA_RESTART_DISABLED, false);
        return value != null && ("true".equals(String.valueOf(value)) || "1".equals(String.valueOf(value)));
    }

    @Override
    public void sendSpeedDatingAction(String param, String action, RequestDataCallback<SpeedDating> callback) {
        post(SpeedDating.class, "/api/speed_datings/action", callback, "param", param, "action", action);
    }

    @Override
    public void sendSpeedDatingRequest(String action, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/speed_datings/action", callback, "action", action);
    }

    @Override
    public void postAction(String action, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/speed_datings/action", callback, "action", action);
    }

    @Override
    public void getThrowBallInfo(String action, RequestDataCallback<ThrowBallDialogInfo> callback) {
        post(ThrowBallDialogInfo.class, "/api/throw_balls", callback, "action", action);
    }

    @Override
    public void closeThrowBall(String param, RequestDataCallback<SpeedDating> callback) {
        post(SpeedDating.class, "/api/throw_balls/close", callback, "param", param);
    }
}
