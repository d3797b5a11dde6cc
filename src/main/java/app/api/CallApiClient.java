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

/**
 * Calls (audio/video dialogs between two users), their records and comments, and the speed dating
 * and throw-ball matching that start them.
 */
public interface CallApiClient {

    /**
     * Asks the server for a call to the dialog's receiver; the answer is the dialog with its id
     * and channel.
     */
    void requestDialog(AgoraDialog dialog, RequestDataCallback<AgoraDialog> callback);

    /**
     * Starts a call of the given type ("audio" or "video") to the user: the call window opens once
     * the server made the dialog.
     */
    void startCall(User user, String type);

    /**
     * Like startCall; source says where the call was started from (video_dating, user list...).
     */
    void startCall(User user, String type, String source);

    /**
     * Asks the server for a call of the given type to the user; the answer says whether it may be
     * made (a tip popup or recharge when not).
     */
    void requestCallDialog(int receiverId, String type, String source, RequestDataCallback<AgoraDialog> callback);

    /**
     * Answers a call: action is accept or reject.
     */
    void respond(String dialogId, String action, RequestDataCallback<AgoraDialog> callback);

    void getDialogDetail(String dialogId, RequestDataCallback<AgoraDialog> callback);

    /**
     * Ends a call; reason says why ("timeout", or empty when hung up).
     */
    void close(String dialogId, String reason, RequestDataCallback<Close> callback);

    /**
     * Tells the server the call is still going; the answer has the seconds it has lasted.
     */
    void reportHeart(String dialogId, RequestDataCallback<ReportHeart> callback);

    /**
     * Reports a user coming into or going out of the call's channel.
     */
    void reportChannelStatus(String dialogId, String userId, String status, String tag, String log,
                             String videoParams, RequestDataCallback<GeneralResultP> callback);

    /**
     * Marks a connected call as done, so it can be commented; the answer is not needed.
     */
    void markCallDone(String dialogId);

    void getCommentOptions(String dialogId, RequestDataCallback<CommentOptionListP> callback);

    /**
     * Comments a call: the content, the ids of the chosen options (comma separated) and a level.
     */
    void submitComment(String dialogId, String content, String optionIds, int level, RequestDataCallback<BaseProtocol> callback);

    /**
     * Loads the next page of the signed-in user's calls into the list object.
     */
    void requestCallRecords(CallRecordListP records, RequestDataCallback<CallRecordListP> callback);

    /**
     * False while the server has calls switched off for the signed-in user.
     */
    boolean isCallEnabled();

    /**
     * True when the camera must not be restarted when the call window comes back.
     */
    boolean isCameraRestartDisabled();

    /**
     * Sends an action (open, close...) of speed dating; param names the dating.
     */
    void sendSpeedDatingAction(String param, String action, RequestDataCallback<SpeedDating> callback);

    /**
     * Sends an action on the signed-in user's speed dating request.
     */
    void sendSpeedDatingRequest(String action, RequestDataCallback<BaseProtocol> callback);

    /**
     * Sends a dating action (open, close...) of the signed-in user.
     */
    void postAction(String action, RequestDataCallback<BaseProtocol> callback);

    /**
     * The throw-ball (a call thrown to whoever catches it) of the signed-in user; action "check"
     * only looks, empty throws one.
     */
    void getThrowBallInfo(String action, RequestDataCallback<ThrowBallDialogInfo> callback);

    void closeThrowBall(String param, RequestDataCallback<SpeedDating> callback);
}
