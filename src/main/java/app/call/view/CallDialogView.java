package app.call.view;

import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.ReportHeart;

import app.mvp.BaseView;

/**
 * The call screen as the call presenter drives it: replies to the call request, the answer,
 * the heartbeat and the close.
 */
public interface CallDialogView extends BaseView {

    /**
     * Ends the call screen.
     */
    void close();

    /**
     * The request this side sent was created; the reply replaces the call.
     */
    void updateDialog(AgoraDialog dialog);

    /**
     * The server turned the request around; sender and receiver come from the reply.
     */
    void onReverseCall(AgoraDialog dialog);

    /**
     * Answering was sent and waits for the server.
     */
    void onWaitingAccept();

    /**
     * The call was answered; the reply carries the token and channel.
     */
    void onCallAccepted(AgoraDialog dialog);

    /**
     * An answer that made this side the caller: token, channel and the swapped users.
     */
    void updateCallerInfo(AgoraDialog dialog);

    /**
     * Seconds of the call so far.
     */
    void onTimeUpdate(int timeSec);

    /**
     * A reminder from the heartbeat for the top bar.
     */
    void setTopInfoText(String text);

    /**
     * A heartbeat reply with a recharge offer; null after a paid order.
     */
    void onReportHeart(ReportHeart report);

    /**
     * The join could not be reported; the call ends.
     */
    void onJoinChannelFail();

    /**
     * The call was closed on the server; whether the user may rate it.
     */
    void setCanComment(boolean canComment);
}
