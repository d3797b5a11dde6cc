/*
 * Drives one call window. It answers or rejects incoming calls, requests outgoing voice calls,
 * reports channel state and logs, and asks the server to close calls. While a call runs, a
 * background thread ticks once a second and posts message 0 to a main-thread Handler, which pushes
 * the elapsed seconds to the view; every sixth tick it also sends a heartbeat, and some heartbeat
 * errors reset the state and close the view. Closed calls are tracked twice: the last closed id
 * under closeLock, and every closed id in a set guarded by its own monitor. setLastCloseCallId
 * updates both. Pushed "order" messages can tell the view that a recharge succeeded.
 */
package app.call.dialog;

import call.dialog.CallDialogManager;

import app.api.CallApiClient;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.CoreActivity;
import com.app.calldialog.R;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.RechargeOrder;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.SystemGuide;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.SoundManager;

import java.io.File;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.DataManager;
import app.callback2.ObjectHandler;
import app.base.BasePresenter2;
import app.call.view.CallDialogView;
import app.thread.AppExecutors;
import app.mvp.BaseView;
import app.mvp.LiveCameraView;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import call.dialog.CallTimeFormatter;

public class CallDialogPresenter extends BasePresenter2 implements BatchObserver{
    public CallDialogView view;
    public CallApiClient api;
    /**
     * At most one heartbeat thread is kept; startHeartbeat interrupts a live one before it starts
     * a thread for a different call.
     */
    public Thread heartbeatThread = null;
    /**
     * An empty value means no call, and the heartbeat loop and reportHeartbeat stop on it;
     * release2 sets it to null, which TextUtils.isEmpty treats the same way.
     */
    public String callId = "";
    public String lastCloseCallId = "";
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * builds the presenter.
     */
    public Handler handler = null;
    /**
     * Seconds since the heartbeat started; the heartbeat thread increments it and the main thread
     * reads it.
     */
    public int heartbeatCount = 0;
    public Object closeLock = new Object();
    public Object responseLock = new Object();
    public AgoraDialog dialog;
    public int progress;
    /**
     * Asked before the presenter closes the view; see closeView.
     */
    public ObjectHandler closeHandler;
    /**
     * Ids of calls this side closed before the server's push about them arrived.
     */
    public final Set<String> closedDialogIds = new HashSet<>();
    public final StatsTracker statsTracker = new StatsTracker();
    /**
     * With 3, one failed "log" report can lead to at most three resends before the counter resets.
     */
    private static final int MAX_LOG_RETRIES = 3;
    /**
     * Shared by all "log" reports this presenter sends, not counted per call.
     */
    private int logRetryCount = 0;

    /**
     * How long the call window has been up, from show() on.
     */
    public static class StatsTracker {
        /**
         * Stays 0 until startTracking runs, and getElapsedMillis reports 0 for that case.
         */
        private long startTime;

        public void startTracking() {
            startTime = System.currentTimeMillis();
        }

        public long getElapsedMillis() {
            // Example: tracking starts at 1000 ms and is read at 4500 ms, giving 3500.
            return startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
        }
    }

    public CallDialogPresenter(CallDialogView view) {
        this.view = view;
        this.api = ApiFactory.getCallApi();
        ApiFactory.init();
        // Only what == 0, which postTickMessage sends once a second, updates the shown call time.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    notifyViewCallTime();
                }
            }
        };

        //订阅消息
        ChatMessageDispatcher.getInstance().register(CallDialogPresenter.class,"system_guide",false,this);
        // Both registrations route pushes of these types to onBatch.
        ChatMessageDispatcher.getInstance().register(CallDialogPresenter.class,"order",false,this);

    }


    /**
     * A reject is recorded as closed before the request goes out, so isLastCloseCallId and
     * isDialogClosed already see it while the request is pending.
     */
    public void sendSmallDialogResponse(final String callId , final String action) {

        if (action.equals("reject")) {
            setLastCloseCallId(callId);
        }

        MLog.r("smallDialogResponse:" + action + " " + callId);

        api.respond(callId,action, new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(int totalPage, AgoraDialog object) {
                MLog.r("response data callback  status=" + totalPage  + " ;iview:"
                        + (view != null));

                // A status of -2 ends the callback without any action.
                if(totalPage == -2){
                    return;
                }

                if (!handleProtocol(object ,true)) {
                    return;
                }

                MLog.r("response code:" + object.getError() + " " + object.getError_reason());

                if (action.equals("accept")) {
                    MLog.d("CallDialog" ,"smalldialog showDialog");
                    // Takes effect only when respondToDialog stored a dialog with the same id as
                    // the response.
                    updateAcceptedDialog(object);
                }else if(action.equals("reject")){

                    getDataStore().showToast(object.getError_reason());
                }
            }


        });

    }


    /**
     * The progress dialog is hidden on every result. A response with no error updates the dialog.
     * A response with an error goes to onReverseCall first and is handled later.
     */
    public void requestVoiceDialog(AgoraDialog dialog){

        if(view != null) {
            view.showProgress(R.string.get_voice_dialog_wait,false,true);
        }

        api.requestDialog(dialog, new RequestDataCallback<AgoraDialog>() {

            @Override
            public void dataCallback(AgoraDialog result) {

                if(view != null) {
                    view.hideProgress();
                }

                if (result != null) {

                    if (result.isErrorNone()) {
                        if(view != null){
                            view.updateDialog(result);
                        }

                        return;
                    }

                    if(view != null){
                        view.onReverseCall(result);
                    }

                    int delay_time = result.getDelay_time(); //延时发送
                    // Example: delay_time 3 delays the check by 3000 ms. After the delay, a
                    // general error shows its reason and closes the view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if(!handleProtocol(result , false)){
                                return;
                            }

                            if(result.isGeneralError() && view != null){
                                showToastOnActivity(result.getError_reason());
                                closeView();
                            }

                        }
                    },delay_time * 1000);

                }else{
                    // A null result means the request failed, and only a toast is shown.
                    if(view != null){
                        view.showToast(R.string.get_voice_dialog_fail);
                    }
                }

            }


        });

    }

    /**
     * Shows nothing when the current activity is not a CoreActivity.
     */
    public final void showToastOnActivity(String msg){
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if(currentActivity instanceof CoreActivity){
            ((CoreActivity) currentActivity).showToast(msg);
        }
    }

    public void respondToDialog(AgoraDialog dialog , String response){
        // Stored so that updateAcceptedDialog can match the accept response to this dialog by id.
        this.dialog = dialog;
        sendSmallDialogResponse(dialog.getId(), response);
    }


    public final void updateAcceptedDialog(AgoraDialog object){
        if(dialog == null){
            return;
        }
        // A response for another call is ignored. For a match, the server's token, channel and
        // guess support are copied onto the stored dialog before it is shown.
        if(!TextUtils.equals(dialog.getId(),object.getId())){
            return;
        }

        dialog.setAction("accept");
        dialog.setToken(object.getToken());
        dialog.setChannel_no(object.getChannel_no());
        dialog.setIs_support_guess(object.isIs_support_guess());

        CallDialogManager.getInstance().showCallDialog(dialog);

    }

    /**
     * Unlike sendSmallDialogResponse, this drives the call view directly: the view is told it is
     * waiting before an accept is sent.
     */
    public void respondToCallDialog(final String callId , final String action) {
        if (action.equals("reject")) {
            setLastCloseCallId(callId);
        }
        MLog.r("response:" + action + " " + callId);
        if(view != null && action.equals("accept")){
            view.onWaitingAccept();
        }

        api.respond(callId, action , new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(int totalPage, AgoraDialog object) {
                MLog.r("response data callback  status=" + totalPage  + " ;iview:"
                        + (view != null));

                if(totalPage == -2){
                    return;
                }

                if (handleProtocol(object ,true)) {
                    MLog.r("response code:" + object.getError() + " " + object.getError_reason());

                    if (action.equals("accept")) {
                       if(view == null){
                            return;
                       }

                       // Error 0 splits on isCall: a call goes to onCallAccepted and anything else
                       // to updateCallerInfo. Any other error shows its reason and closes the
                       // view.
                       if(object.getError() == 0){
                           //显示接听界面
                           if(object.isCall()){
                               view.onCallAccepted(object);
                           }else{
                               view.updateCallerInfo(object);
                           }
                       }else{
                           view.showToast(object.getError_reason());
                           closeView();
                       }

                    }else if(action.equals("reject")){

                        getDataStore().showToast(object.getError_reason());
                    }
                }else{

                    if(view == null){
                        return;
                    }

                    // When the response is null, an accept shows the failure toast; both actions
                    // then close the view.
                    if(object == null){
                        MLog.r("接听访问服务器失败:" + action);
                        if (action.equals("accept")) {
                            view.showToast(R.string.get_voice_dialog_accept_fail);
                        }
                        closeView();
                    }

                }
                // Reached on every path that does not return early.
                if(view != null){
                    view.requestDataFinish();
                }
            }

        });
    }

    public void reportIn(String callId,String user_id,String reportTag){
        reportSimple(callId,user_id,reportTag,"in");
    }

    public void reportLeave(String callId,String user_id,String reportTag){
        reportSimple(callId,user_id,reportTag,"leave");
    }

    public void reportLog(String callId,String user_id,String reportTag){
        reportSimple(callId,user_id,reportTag,"log");
    }

    /**
     * Every simple report sends empty video parameters.
     */
    public final void reportSimple(String callId,String user_id,String reportTag,String action){
        reportChannelStatus(callId,user_id,reportTag,action,"");
    }

    /**
     * Only one id is remembered, so a call closed before the latest one is no longer recognised
     * here; isDialogClosed keeps all of them.
     */
    public boolean isLastCloseCallId(String callId) {
        synchronized (closeLock) {
            MLog.i("lastCloseCallId" , lastCloseCallId);
            if (TextUtils.isEmpty(lastCloseCallId)) {
                return false;
            }
            if (callId.equals(lastCloseCallId)) {
                return true;
            }
            return false;
        }
    }

    public void endCall(String callId,boolean isTimeOut){
        // The close reason is "timeout" for a timeout and empty otherwise.
        String reason = "";
        if(isTimeOut){
            reason = "timeout";
        }
        setLastCloseCallId(callId);
        requestClose(callId,reason);
    }

    public void setLastCloseCallId(String callId) {
        synchronized (closeLock) {
            this.lastCloseCallId = callId;
        }
        // Also adds the id to closedDialogIds, under that set's own monitor rather than closeLock.
        setDialogClosed(callId, true);
    }

    public final void reportChannelStatus(final String callId, final String user_id,
                                     final String reportTag,
                                     final String status,
                                     String video_params ) {

        String reportLog = "";
        // A "log" report carries the MLog report text plus the WebSocket details. An exception
        // while reading those details is ignored, so the log is still sent without them.
        if (status.equals("log")) {
            reportLog = MLog.getReportLog();
            try {
                reportLog += "\r\n WS===>" + ChatMessageDispatcher.getInstance().getWebSocketInfo();
            } catch (Exception e) {
            }
        }

        boolean isAsyncCallback = true;
        // Only an "in" report for this user turns isAsyncCallback off. Example: the current user
        // 42 reporting "in" with user id "42" or "" gives false; another user's "in" or any other
        // status gives true.
        if ((TextUtils.isEmpty(user_id) || user_id.equals((getUser2().getId() + "")))
                && status.equals("in")) {
            isAsyncCallback = false;
        }

        MLog.r("上报channelStatus:" + user_id + " " + status);

        final boolean finalAsync = isAsyncCallback;
        api.reportChannelStatus( callId, user_id, status,
                reportTag,reportLog,video_params, new RequestDataCallback<GeneralResultP>(isAsyncCallback) {
                    @Override
                    public void dataCallback(final GeneralResultP object) {
                        if (object == null) {
                            MLog.r("上报channelStatus失败:" + user_id);
                            // A failed "log" report is sent again one second later, up to
                            // MAX_LOG_RETRIES times, without blocking the callback thread.
                            if(status.equals("log")){
                                if (logRetryCount < MAX_LOG_RETRIES) {
                                    logRetryCount++;
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            reportLog(callId,user_id,reportTag);
                                        }
                                    }, 1000);
                                } else {
                                    // Example: failures one, two and three each schedule a resend.
                                    // The fourth failure resets the counter with no resend, so the
                                    // next failed log starts a fresh run of three.
                                    logRetryCount = 0;
                                }
                            }

                        } else {
                            MLog.r("上报channelStatus成功:" + user_id + "  finalAsync:" + finalAsync);
                            if (status.equals("log")) {
                                // A successful log clears the counter, so a later failure gets all
                                // three resends again.
                                logRetryCount = 0;
                            }
                        }

                        // Only the current user's "in" report continues past this point to
                        // main-thread handling.
                        if (finalAsync) {
                            return;
                        }

                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {

                                // A null response makes the view report a failed channel join. A
                                // response with a non-zero error shows its reason and closes the
                                // view.
                                if(!handleProtocol(object , false)){

                                    if(object == null && view != null){
                                        view.onJoinChannelFail();
                                    }
                                    return;
                                }

                                if(object.getError() != 0 && view != null){
                                    view.showToast(object.getError_reason());
                                    closeView();
                                }
                            }
                        });
                    }


                });
    }

    // Copies the agora sdk log under the call id, uploads the copy and empties the original
    public void uploadAgoraLog(String callId, String user_id, String reportTag){
        String logPath = FileUtil.getCachePath() + "/agorasdk.log";
        String callLogPath = FileUtil.getCachePath() + "/" + callId + "_agorasdk.log";
        File file = new File(logPath);
        if (file.exists()) {
            // An empty log is neither copied nor uploaded.
            if (file.length() <= 0L) {
                return;
            }
            try {
                // The upload works on the copy in the background, so the original can be emptied
                // right away. If the copy throws, the upload and the emptying are both skipped.
                FileUtil.copyFile(logPath, callLogPath);
                uploadLogFile(callId, user_id, reportTag, callLogPath);
                FileWriter writer = new FileWriter(file);
                writer.write("");
                writer.flush();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e("CallDialog", "callId " + callId + ".log 重命名失败");
            }
        }
    }

    public final void uploadLogFile(final String callId,
                               final String user_id,
                               final String reportTag,
                               final String logPath){
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                String fileOssUrl = ApiFactory.getUploader().upload(logPath, "agora");
                new File(logPath).deleteOnExit();

                // An empty URL means the upload failed, and nothing is reported.
                if (TextUtils.isEmpty(fileOssUrl)) {
                    MLog.i("CallDialog", "CallDialogPresenter 阿里云上传失败");
                    return;
                }
                // The uploaded file's URL is sent in the video_params slot with status
                // "agora_log".
                reportChannelStatus(callId,user_id,reportTag,"agora_log",fileOssUrl);
                MLog.i("CallDialog", "CallDialogPresenter fileOssUrl " + fileOssUrl);
            }
        });


    }

    public String getCallLabel(){
        // Formats the elapsed heartbeat seconds, which count up from 0 when startHeartbeat runs.
        return CallTimeFormatter.formatDuration(heartbeatCount);
    }

    public final void notifyViewCallTime() {

        if (view == null) {
            return;
        }
        view.onTimeUpdate(heartbeatCount);

    }

    public void startHeartbeat(final String callId) {

        // If a live thread already serves this call id, nothing changes. A different id interrupts
        // that thread and starts a new count from 0.
        if (heartbeatThread != null
                && heartbeatThread.isAlive()) {

            if (callId.equals(this.callId)) {
                return;
            } else {
                heartbeatThread.interrupt();
            }

        }
        heartbeatCount = 0;
        this.callId = callId;
        heartbeatThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!TextUtils.isEmpty(CallDialogPresenter.this.callId)
                            && RuntimeData.getInstance().isLogin) {
                        // Heartbeats go out at counts 0, 6, 12 and so on: once right away, then
                        // about every six seconds.
                        if (heartbeatCount % 6 == 0) {
                            reportHeartbeat();
                        }
                        // An interrupt during the sleep throws, ending the loop; the catch sets
                        // the count back to 0.
                        sleep(1000);
                        postTickMessage();
                        heartbeatCount++;
                    }
                } catch (Exception e) {
                    heartbeatCount = 0;
                    e.printStackTrace();
                }
            }
        };
        heartbeatThread.start();
    }

    public final void postTickMessage(){

        Message message = handler.obtainMessage();
        message.what = 0;
        handler.sendMessage(message);

    }

    /**
     * Sends a last heartbeat only if at least one second passed. It must run before callId is
     * cleared, because reportHeartbeat skips an empty id.
     */
    public void resetCallState() {
        if (heartbeatThread != null
                && heartbeatThread.isAlive()) {
            heartbeatThread.interrupt();
        }

        if(heartbeatCount > 0){
            reportHeartbeat();
        }

        this.callId = "";
        this.heartbeatCount = 0;
    }

    public void requestClose(final String callId,
                             final String reason) {
        // Marks the call closed before the request, so it counts as closed even if the close
        // fails.
        setLastCloseCallId(callId);
        MLog.r("close(" + callId + "," + reason + ")");
        api.close( callId, reason, new RequestDataCallback<Close>(true) {
            @Override
            public void dataCallback(Close object) {
                if (object == null) {
                    MLog.r("close(" + callId + "," + reason + ") fail");
                    onCloseFailed(callId);
                } else {
                    if(view != null){
                        // The server's can_comment flag decides whether the view offers a comment.
                        view.setCanComment(object.isCan_comment());
                    }

                    MLog.r("close(" + callId + "," + reason + ") success");
                }
            }

        });
    }



    public final void reportHeartbeat() {
        if (TextUtils.isEmpty(callId)) {
            return;
        }

        api.reportHeart( callId, new RequestDataCallback<ReportHeart>(true) {
            @Override
            public void dataCallback(int totalPage, final ReportHeart object) {

                if(totalPage == -2){
                    return;
                }

                // Runs on the main thread: error code -1 resets the call state and closes the
                // view, recharge data goes to onReportHeart, and any other error goes to
                // handleProtocol.
                if (object != null && !object.isErrorNone()) {
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (object.getError_code() == -1) {

                                resetCallState();
                                if(view != null){
                                    closeView();
                                }
                            }else if(object != null && object.getRecharge() != null){
                                if(view != null){
                                    view.onReportHeart(object);
                                }
                            }else{
                                handleProtocol(object , false);
                            }
                        }
                    });
                }
                if (object != null && object.isSuccess()) {
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // A successful heartbeat with remind text shows it at the top of the
                            // view.
                            if(!TextUtils.isEmpty(object.getRemind()) && view != null){
                                view.setTopInfoText(object.getRemind());
                            }
                        }
                    });
                }

            }

        });
    }


    public void onCloseFailed(String callId) {
        synchronized (responseLock) {
        }
    }

    /**
     * Closes the view unless the close handler's test takes the close over; the handler is told
     * before the view closes.
     */
    public void closeView() {
        // The handler gets the current callId. With no handler set, the view just closes.
        ObjectHandler handler = closeHandler;
        if (handler != null) {
            if (handler.test(callId)) {
                return;
            }
            handler.handle(callId);
        }
        if (view != null) {
            view.close();
        }
    }

    public void setCloseHandler(ObjectHandler closeHandler) {
        this.closeHandler = closeHandler;
    }

    /**
     * Whether the call being shown is a voice call, so the window uses the audio layout.
     */
    public boolean isAudioOnly() {
        // Prefers the dialog CallDialogManager is showing and falls back to the stored one; with
        // neither, the result is false.
        AgoraDialog current = CallDialogManager.getInstance().getCurrentDialog();
        if (current == null) {
            current = dialog;
        }
        return current != null && current.isAudio();
    }

    /**
     * Values kept for later screens, e.g. whether a call ended because the other side left.
     */
    public DataManager getStorage() {
        return getDataManager();
    }

    public StatsTracker getStatsTracker() {
        return statsTracker;
    }

    /**
     * The call window stayed up past the dialog's delay: the state goes to the channel log, and
     * with isTimeOut the call is ended as a timeout.
     */
    public void handleTimeout(AgoraDialog agoraDialog, boolean isTimeOut) {
        // Without a dialog id nothing is logged or ended. The state is reported with an empty user
        // id and the tag "delay".
        if (agoraDialog == null || TextUtils.isEmpty(agoraDialog.getId())) {
            return;
        }
        reportLog(agoraDialog.getId(), "", "delay");
        if (isTimeOut) {
            endCall(agoraDialog.getId(), true);
        }
    }

    public boolean isDialogClosed(String dialogId) {
        if (TextUtils.isEmpty(dialogId)) {
            // An empty id never counts as closed.
            return false;
        }
        synchronized (closedDialogIds) {
            return closedDialogIds.contains(dialogId);
        }
    }

    public void setDialogClosed(String dialogId, boolean closed) {
        // Empty ids are ignored. closed=false takes the id out of the set again.
        if (TextUtils.isEmpty(dialogId)) {
            return;
        }
        synchronized (closedDialogIds) {
            if (closed) {
                closedDialogIds.add(dialogId);
            } else {
                closedDialogIds.remove(dialogId);
            }
        }
    }

    public void setView(CallDialogView iView) {
        if (view != null) {
            view = null;
        }
        view = iView;
    }

    /**
     * Reads the same stored keys and defaults that BeautyPresenter uses.
     */
    public int getSmoothness(){
        return SPManager.getInstance().getInt("smoothness", 100);
    }

    public int getLightening(){
        return SPManager.getInstance().getInt("lightening", 100);
    }

    public int getRedness(){
        return SPManager.getInstance().getInt("redness", 50);
    }


    public void playConnectingSound() {
        SoundManager.getInstance().playAssetsAudio( RuntimeData.getInstance().getContext(),
                "audio/avchat_connecting.mp3", true, 3);
    }

    public void playCloseSound() {
        SoundManager.getInstance().playAssetsAudio(
                RuntimeData.getInstance().getContext(), "audio/close.mp3",
                false, 4);
    }

    public void stopSound() {
        SoundManager.getInstance().stopPlay();
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public LiveCameraView createCallConfig(){
        return ServiceLocator.getInstance().getRouter().getPresenter();
    }

    @Override
    public void release() {
        super.release();
    }


    /**
     * The base release comes first. resetCallState then sends the last heartbeat and ends the
     * thread, and callId is finally set to null.
     */
    public void release2(){
        super.release();
        resetCallState();
        this.callId = null;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    @Override
    public void onBatch(String type, List list) {

        // An empty batch is ignored.
        if(list.size() <= 0){
            return;
        }

        //礼物消息
        if("system_guide".equals(type)){
            // Only the first element is read. A "gift" guide returns here, and other guides need
            // no further handling in this method.
            SystemGuide systemGuide = (SystemGuide) list.get(0);
            if("gift".equals(systemGuide.getAction())){
                return;
            }
        }

        //充值消息
        if(type.equals("order")){
            if(view != null){
                RechargeOrder rechargeOrder = (RechargeOrder) list.get(0);
                // The status is compared as the string "1". Success is passed as
                // onReportHeart(null), while the order's description is shown whatever the status.
                if(TextUtils.equals(String.valueOf(rechargeOrder.getStatus()) , "1")){
                    //充值成功
                    view.onReportHeart(null);
                }

                showToastOnActivity(rechargeOrder.getDescription());
            }
        }
    }

    @Override
    public void onTick(int count) {

    }
}
