/*
 * Coordinates the one-to-one voice and video call window. Incoming call messages enter through
 * showDialog and outgoing calls start in requestCall, and both end in showDialogInternal. That
 * method either updates the open VideoChatDialog, parks the call in CallDialogQueue, or opens a
 * new window on the top activity. The singleton holds the shared state (currentDialog, callWindow
 * and the requesting flag), which the window's callbacks reset on close, update and dismiss. When
 * a window is dismissed, dismissListener asks the queue for the next waiting call, and the queue
 * hands it back through dialogConsumer after a 500 ms delay.
 */
package call.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.CoreActivity;
import com.app.activity.SimpleCoreActivity;
import com.app.calldialog.R;
import com.app.dialog.GeneralDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.SoundManager;
import com.app.util.Util;

import java.util.concurrent.locks.ReentrantLock;

import app.rtc.agora.LiveManager;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.thread.AppExecutors;
import com.app.floatwindow.FloatWindowManager;
import preload.Preloader;
import remote.RemoteCallHandler;
import app.calldialog.video.VideoChatDialog;

/**
 * 语音视频通话弹框
 */
public class CallDialogManager {
    /**
     * Takes an outgoing call in the voice room scene when no receiver hook is set.
     */
    public DialogRequester requester;
    /**
     * First choice for an outgoing call in the voice room scene.
     */
    public DialogReceiver receiver;
    /**
     * Takes an outgoing call in the live scene; it is a public field with no setter here.
     */
    public DialogDispatcher dispatcher;
    /**
     * The window built most recently; callbackListener.onDismiss sets it back to null.
     */
    public VideoChatDialog callWindow;
    /**
     * The call the window shows or last showed; other messages are matched to it by id.
     */
    public AgoraDialog currentDialog;
    /**
     * While set, showDialogInternal passes every call to it and shows nothing here.
     */
    public RemoteCallHandler remoteHandler;
    /**
     * True from the start of requestCall until its server callback finishes, and also cleared by
     * the window's close and updateDialog callbacks.
     */
    public boolean requesting = false;
    public static CallDialogManager instance;
    /**
     * Held by showDialogInternal around its window decisions, in addition to that method being
     * synchronized.
     */
    public ReentrantLock lock = new ReentrantLock();

    /**
     * Registers dialogConsumer with the queue, so any call the queue dispatches comes back into
     * showDialog; the Preloader it creates is not kept.
     */
    public CallDialogManager() {
        new Preloader(-1);
        ApiFactory.getCallApi();
        CallDialogQueue.getInstance().setManager(dialogConsumer);
    }

    /**
     * Creates the manager on first use, which is also when the queue gets its consumer.
     */
    public static CallDialogManager getInstance() {
        if (instance == null) {
            instance = new CallDialogManager();
        }
        return instance;
    }

    /**
     * On dismiss outside a live scene, a hang-up moves to the next queued call. Otherwise an
     * unanswered incoming call is shown again: polled every 100 ms for up to 5 s, it reopens once
     * the top activity differs from the window's host, or at the end if an activity is still
     * usable. Last, the app is told the window closed: it shows a call that is still on again,
     * unless the window was minimized (AppRouter.refreshUi).
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (callWindow == null) {
                return;
            }
            if (!LiveManager.getInstance().isInScene()) {
                // A window ended by hang-up releases its call from the queue by id, and the oldest
                // waiting call is shown next.
                if (callWindow.hangingUp) {
                    CallDialogQueue.getInstance().dispatchNext(currentDialog);
                    currentDialog = null;
                } else {
                    if (currentDialog != null) {
                        if (currentDialog.isCall()){
                            // Ticks every 100 ms for 5 s, which gives about 50 checks before
                            // onFinish.
                            CountDownTimer timer = new CountDownTimer(5000, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                                    // cancel() only stops later ticks, so the check below still
                                    // runs in this tick; with callWindow null that check is false.
                                    if (activity == null || callWindow == null) {
                                        cancel();
                                    }
                                    // A top activity other than the window's host means the call
                                    // is reopened there, and the timer stops.
                                    if (callWindow != null && activity != callWindow.hostActivity) {
                                        cancel();
                                        showDialog(currentDialog);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    Activity activity = RuntimeData.getInstance().getCurrentActivity();
                                    if (activity == null || activity.isFinishing()) {
                                        if (callWindow != null) {
                                            callWindow.close();
                                        }
                                    } else {
                                        showDialog(currentDialog);
                                    }
                                }
                            };
                            timer.start();
                        }
                    }
                    // Runs even while the timer may still reopen currentDialog; dispatchNext only
                    // removes the id of a call-type message before releasing the next one.
                    CallDialogQueue.getInstance().dispatchNext(currentDialog);
                }
            }
            ServiceLocator.getInstance().getRouter().refreshUi();
        }
    };

    /**
     * Window callbacks that keep currentDialog and requesting in step with what VideoChatDialog
     * does.
     */
    public VideoChatDialog.CallDialogListener callbackListener = new VideoChatDialog.CallDialogListener() {

        @Override
        public void close() {
            // Closing removes the float window, forgets the call and ends any pending outgoing
            // request.
            FloatWindowManager.removeFloatWindow("floatwindow_call_dialog_tag");
            currentDialog = null;
            requesting = false;
            MLog.d("halden", "close isGettingDialog");
        }

        @Override
        public void updateDialog(AgoraDialog agoraDialog) {
            // Only a current call without an id, such as one requestCall built before the server
            // replied, is replaced; a call that already has an id is kept.
            if (currentDialog != null) {
                if (TextUtils.isEmpty(currentDialog.getId())) {
                    currentDialog = agoraDialog;
                }
            }
            requesting = false;
        }

        @Override
        public void onDismiss() {
            // Clearing this lets the next showDialogInternal build a new window, and makes
            // dismissListener return early if it runs later.
            callWindow = null;
        }
    };

    public CallDialogQueue.DialogConsumer dialogConsumer = new CallDialogQueue.DialogConsumer() {
        @Override
        public void accept(AgoraDialog agoraDialog) {
            // Queued calls come back into showDialog on the main thread 500 ms later, not inside
            // the dismissListener that released them.
            AppExecutors.getInstance().mainThread().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDialog(agoraDialog);
                }
            }, 500);
        }
    };

    /**
     * On click, in the foreground with a current call, removes the float window and reshows the
     * call with setNarrowDialog(true); otherwise it brings the app to the front.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppCompatActivity topActivity = RuntimeData.getInstance().getCurrentActivity();
            if (topActivity == null) {
                return;
            }
            Context context = RuntimeData.getInstance().getContext();
            if (context == null) {
                return;
            }
            MLog.i("corvin", "isRunningForeground:" + BaseUtil.isRunningForeground(context) + " activity:" + topActivity);
            if (BaseUtil.isRunningForeground(context) && currentDialog != null) {
                FloatWindowManager.removeFloatWindow("floatwindow_call_dialog_tag");
                currentDialog.setNarrowDialog(true);
                showDialog(currentDialog);
            } else {
                BaseUtil.setTopApp(context, true);
            }


        }
    };

    /**
     * The toast appears only when the top activity is a CoreActivity; otherwise nothing is shown.
     */
    public final void showToast2(int strResId) {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (currentActivity instanceof CoreActivity) {
            ((CoreActivity) currentActivity).showToast(strResId);
        }
    }

    /**
     * 外部调用判断是否繁忙的统一接口
     *
     * @param sence 不视为繁忙的场景
     */
    public boolean isBusyExcept(int... sence) {
        // Passing -1 keeps the default messages, and toasts are always requested on this path.
        return checkBusyExcept(-1, true, sence);
    }

    /**
     * 判断是否繁忙，处于指定场景中时不算繁忙
     *
     * @param strResId 小于等于0时使用默认提示
     */
    public boolean checkBusyExcept(int strResId, boolean showToast, int... sences) {
        // Busy means a call window is showing while sound is at call level, or any live scene is
        // active; the scene decides the message.
        boolean isBusy = false;
        int msgId = 0;
        if (SoundManager.getInstance().isCallLevel() && callWindow != null && callWindow.isShowing()) {//有对话框展示中
            msgId = R.string.video_chat_in_dialoging;
            isBusy = true;
            MLog.i("cameraused", "通话界面显示中");
        }

        if (LiveManager.getInstance().isInScene()) {
            int sence = LiveManager.getInstance().getScene();
            //1 视频通话 2 直播间 3 语音房
            if (sence == LiveManager.SCENE_CALL) {
                msgId = R.string.video_chat_in_dialoging;
            } else if (sence == LiveManager.SCENE_LIVE) {
                msgId = R.string.is_living_room;
            } else if (sence == LiveManager.SCENE_VOICE_ROOM) {
                msgId = R.string.voice_room_in_please_wait;
            } else {
                MLog.i("cameraIsUsed sence " + sence);
                msgId = R.string.video_chat_in_dialoging;
            }
            //忽略指定场景
            if (sences != null) {
                for (int sen : sences) {
                    if (sence == sen) {
                        return false;
                    }
                }
            }
            isBusy = true;
        }
        // A positive strResId sets msgId, so with showToast the toast appears even when nothing
        // was found busy.
        if (strResId > 0) {
            msgId = strResId;
        }
        if (msgId > 0 && showToast) {
            showToast2(msgId);
        }
        return isBusy;
    }

    /**
     * 外部调用判断是否繁忙的统一接口
     */
    public boolean isBusy(boolean doToast) {
        // Runs the same checks as checkBusyExcept with no scenes ignored.
        return checkBusy(doToast, -1);
    }

    /**
     * 外部调用判断是否繁忙的统一接口
     *
     * @param strResId 小于等于0时使用默认提示
     */
    public boolean checkBusy(boolean showToast, int strResId) {
        // Same rules as checkBusyExcept, but every live scene counts as busy.
        boolean isBusy = false;
        int msgId = 0;
        if (SoundManager.getInstance().isCallLevel() && callWindow != null && callWindow.isShowing()) {//有对话框展示中
            msgId = R.string.video_chat_in_dialoging;
            isBusy = true;
            MLog.i("cameraused", "通话界面显示中");
        }

        if (LiveManager.getInstance().isInScene()) {
            int sence = LiveManager.getInstance().getScene();
            //1 视频通话 2 直播间 3 语音房
            if (sence == LiveManager.SCENE_CALL) {
                msgId = R.string.video_chat_in_dialoging;
            } else if (sence == LiveManager.SCENE_LIVE) {
                msgId = R.string.is_living_room;
            } else if (sence == LiveManager.SCENE_VOICE_ROOM) {
                msgId = R.string.voice_room_in_please_wait;
            } else {
                MLog.i("cameraIsUsed sence " + sence);
                msgId = R.string.video_chat_in_dialoging;
            }
            isBusy = true;
        }
        // As in checkBusyExcept, a positive strResId leads to a toast whether or not isBusy was
        // set.
        if (strResId > 0) {
            msgId = strResId;
        }
        if (msgId > 0 && showToast) {
            showToast2(msgId);
        }
        return isBusy;
    }

    public boolean isBusyWithToast() {
        return isBusy(true);
    }

    /**
     * 通话窗口已隐藏且仍在通话中时返回true.
     */
    public boolean isCallHiddenInBusy() {
        return callWindow != null && !callWindow.isShowing() && LiveManager.getInstance().isInScene();
    }

    /**
     * Gives the window's gift container only while the window is showing, and null otherwise.
     */
    public RelativeLayout getCallWindowLayout() {
        if (callWindow != null && callWindow.isShowing()) {
            return callWindow.getGiftContainer();
        }
        return null;
    }

    /**
     * 获取当前对话框信息
     *
     * @return
     */
    /**
     * Hands a call kept elsewhere (e.g. by a voice room while it was the remote handler) back to
     * the manager as the current call.
     */
    public void setCurrentDialog(AgoraDialog agoraDialog) {
        this.currentDialog = agoraDialog;
    }

    public AgoraDialog getCurrentDialog() {
        return currentDialog;
    }

    /**
     * 设置语音视频通话的handler
     *
     * @param remoteHandler
     */
    public void setRemoteHandler(RemoteCallHandler remoteHandler) {
        this.remoteHandler = remoteHandler;
    }

    /**
     * Entry point for calls received from elsewhere; isCaller false makes the requesting and
     * closed-id filters apply.
     */
    public synchronized void showDialog(AgoraDialog agoraDialog) {
        showDialogInternal(agoraDialog, false);
    }

    /**
     * Shows the window of a call this user accepted from the small call bar.
     */
    public synchronized void showCallDialog(AgoraDialog agoraDialog) {
        // Takes the same receiver path as showDialog.
        showDialogInternal(agoraDialog, false);
    }

    /**
     * Filters a call message, then under the lock either updates the showing window, shows the
     * call small, queues it, opens a new window, or closes the window when the current call ends.
     */
    public synchronized void showDialogInternal(AgoraDialog agoraDialog, boolean isCaller) {
        if (agoraDialog == null) {
            MLog.d("corvin", "voiceCall==null");
            return;
        }
        // Any remote handler takes the call before the null-free message touches currentDialog or
        // callWindow.
        if (remoteHandler != null) {
            remoteHandler.onAgoraDialog(agoraDialog);
            return;
        }
        MLog.d("halden", agoraDialog.toString());

        // The caller flag is written onto the message before any filtering, and the window reads
        // it later.
        agoraDialog.setICall(isCaller);
        if (!isCaller) {
            // While an outgoing request is pending, incoming call and accept messages are dropped;
            // the one exception is a fast accept (isSpeedingFast) for the call that is already
            // current by id.
            if (requesting && (agoraDialog.isCall() || agoraDialog.isAccept())) {
                MLog.d("正在呼叫别人" + agoraDialog.getAction());
                if (agoraDialog.isSpeedingFast() && agoraDialog.isAccept()
                        && currentDialog != null && TextUtils.equals(currentDialog.getId(), agoraDialog.getId())) {

                } else {
                    return;
                }
            }
        }

        // An id that sCallService has flagged as closed is dropped once: the flag is cleared, so a
        // later message with the same id passes, and a showing window is told about the closure.
        if (VideoChatDialog.sCallService != null && !TextUtils.isEmpty(agoraDialog.getId())
                && VideoChatDialog.sCallService.isDialogClosed(agoraDialog.getId())
                && !isCaller) {
            MLog.r("dialog already close:" + agoraDialog.getId());
            VideoChatDialog.sCallService.setDialogClosed(agoraDialog.getId(), false);
            if (callWindow != null && callWindow.isShowing()) {
                callWindow.onDialogClosed(agoraDialog);
            }
            return;
        }


        AppCompatActivity topActivity = RuntimeData.getInstance().getCurrentActivity();
        if (topActivity == null) {
            MLog.i("activity==null");
            return;
        }
        // Messages belonging to this user adopt the saved camera choice, kept under the user id
        // plus "open_camera" and false by default, which mutes video. Inside a live scene this is
        // skipped.
        if (agoraDialog.isBelongToMe()) {
            if (!LiveManager.getInstance().isInScene()) {//直播中不允许开启摄像头
                boolean open_camera = SPManager.getInstance().getBoolean(BaseRuntimeData.getInstance().getUser().getId()
                        + "open_camera", false);
                agoraDialog.setMuteVideo(!open_camera);
            }
            // Only an accept with a different id closes the ringing window; an accept for the
            // current call carries on below and updates it.
            if (agoraDialog.isAccept()&& currentDialog != null && currentDialog.isCall()) {//别人已经接听 关闭对话框
                if (!TextUtils.equals(agoraDialog.getId(), currentDialog.getId())) {
                    if (callWindow != null){
                        MLog.r("ws推送关闭对话框");
                        callWindow.close();
                    }
                }
            }
        }else{
            // A message not belonging to this user that matches the current call by id toasts its
            // body and hangs the window up, and nothing after this runs.
            if (callWindow != null && currentDialog != null && TextUtils.equals(agoraDialog.getId(), currentDialog.getId())) {
                if (!TextUtils.isEmpty(agoraDialog.getBody())) {
                    ServiceLocator.getInstance().getRouter().showToast(agoraDialog.getBody());
                }
                callWindow.hangUpAsync();
                return;
            }
        }
        try {
            lock.lock();
            // With a window already showing, a message with the same id replaces currentDialog and
            // updates the window in place.
            if (callWindow != null && callWindow.isShowing()) {
                MLog.r("corvin", "dialog action:" + agoraDialog.getId() + " " + agoraDialog.getAction());
                if (currentDialog != null && TextUtils.equals(currentDialog.getId(), agoraDialog.getId())) {
                    currentDialog = agoraDialog;
                    callWindow.updateAgoraDialog(agoraDialog);
                } else {
                    // A different call is shown small only if the window allows dismissal and
                    // small_info has status 1; otherwise, outside scenes, it waits in the queue.
                    if (callWindow != null && callWindow.isDismissAllowed()
                            && agoraDialog.getSmall_info() != null
                            && agoraDialog.getSmall_info().getStatus() == 1) {
                        callWindow.showSmallDialog(agoraDialog);
                    } else {
                        if (!LiveManager.getInstance().isInScene()) {//不在直播间
                            CallDialogQueue.getInstance().accept(agoraDialog);
                        }
                    }
                }
                return;
            }

            // Any action other than close, cancel, timeout or reject opens a new window on the top
            // activity, provided that activity is usable.
            if (!agoraDialog.isClose() && !agoraDialog.isCancel() && !agoraDialog.isTimeout() && !agoraDialog.isReject()) {
                MLog.r("ASID:" + RuntimeData.getInstance().getAppSessionId()
                        + " AppVer:" + Util.getVersionName(topActivity) + " agoraVer:" + LiveManager.getInstance().getAgoraVersion());
                MLog.r("dialog:" + agoraDialog.getId() + " back:" + RuntimeData.getInstance().getBack());
                if (!Util.isActivityUseable(topActivity)) {
                    MLog.r("corvin", "dialog:" + agoraDialog.getId() + " activity unable  return ");
                    return;
                }

                // currentDialog is set before show, so a show that throws leaves it pointing at
                // this call while the window is closed.
                currentDialog = agoraDialog;
                callWindow = null;
                callWindow = new VideoChatDialog(topActivity, agoraDialog, callbackListener);
                // The listener must be attached before show so that dismissing this window
                // triggers the re-show and queue logic.
                callWindow.setOnDismissListener(dismissListener);
                try {
                    callWindow.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    MLog.r("VideoChatDialog.showErr " + agoraDialog.getId() + "_" + e.getMessage());
                    callWindow.close();
                }

            } else {
                // An ending action for the current call closes the window, clears currentDialog
                // only if a window existed, removes the float window and toasts the body on
                // SimpleCoreActivity hosts; ending actions for other ids do nothing.
                if (currentDialog != null && TextUtils.equals(currentDialog.getId(), agoraDialog.getId())) {
                    MLog.r("corvin", "dialog:" + agoraDialog.getId() + " action:" + agoraDialog.getAction());
                    if (callWindow != null) {
                        callWindow.close();
                        currentDialog = null;
                    }
                    FloatWindowManager.removeFloatWindow("floatwindow_call_dialog_tag");
                    if (topActivity instanceof SimpleCoreActivity) {
                        ((SimpleCoreActivity) topActivity).showToast(agoraDialog.getBody());
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Hangs up the window only for an outgoing call and only when no live scene is active.
     */
    public void refreshCallWindow() {
        if (CallDialogManager.getInstance().getCallWindow() != null && CallDialogManager.getInstance().getCallWindow().isCaller) {
            if (!LiveManager.getInstance().isInScene()) {
                CallDialogManager.getInstance().getCallWindow().hangUpAsync();
            }
        }
    }

    /**
     * Unlike checkBusy, counts a window that exists but is hidden and unfinished, and also counts
     * a pending outgoing request.
     */
    public boolean hasActiveCall() {
        return (callWindow != null && !callWindow.finished) || LiveManager.getInstance().isInScene() || requesting;
    }

    public VideoChatDialog getCallWindow() {
        return callWindow;
    }

    public interface DialogRequester {
        void handle(AgoraDialog dialog);
    }

    public void setRequester(DialogRequester requester) {
        this.requester = requester;
    }

    public interface DialogDispatcher {
        void handle(AgoraDialog dialog);
    }

    public interface DialogReceiver {
        void handle(AgoraDialog dialog);
    }

    public void setReceiver(DialogReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Builds the outgoing call locally, refuses it in switch, multi-live or family-voice modes,
     * requires a SimpleCoreActivity on top, then asks the server; the reply supplies the id and
     * channel before routing.
     */
    public synchronized void requestCall(User receiver, final String type, final String source) {
        final AgoraDialog callDialog = new AgoraDialog();
        callDialog.setAction("call");//请求
        callDialog.setFr("single");
        callDialog.setCall_from(source);
        callDialog.setType(type);
        callDialog.setSender(BaseRuntimeData.getInstance().getUser());//发送者
        callDialog.setReceiver(receiver);//接收者

        boolean isSwitchLive = LiveManager.getInstance().isSwitchLive();
        boolean isMultiLive = LiveManager.getInstance().isMultiLive();
        boolean isFamilyVoice = LiveManager.getInstance().isFamilyVoice();
        // These modes only show the busy toast, and requesting stays false.
        if (isSwitchLive || isMultiLive || isFamilyVoice) {
            isBusyWithToast();
            return;
        }
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        // Without a SimpleCoreActivity on top, no request is sent and requesting is not set.
        if (!(currentActivity instanceof SimpleCoreActivity)) {
            return;
        }
        final SimpleCoreActivity activity = (SimpleCoreActivity) currentActivity;
        final AgoraDialog finalCallDialog = callDialog;
        // From here on, showDialogInternal drops incoming call and accept messages until the
        // callback resets this.
        requesting = true;
        ApiFactory.getCallApi().requestCallDialog(receiver.getId(), type, source, new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(AgoraDialog responseInfo) {
                if (responseInfo != null && responseInfo.isErrorNone()) {
                    // the call the server made: its id and channel
                    finalCallDialog.setId(responseInfo.getId());
                    finalCallDialog.setChannel_no(responseInfo.getChannel_no());
                }
                // A null reply gives the generic failure toast, and the call is not routed.
                if (responseInfo == null) {
                    activity.showToast(R.string.get_voice_dialog_fail);
                } else {
                    // A tip-popup error shows the reason in a GeneralDialog, and the call is
                    // routed only if the user confirms.
                    if (responseInfo.isTipPopupError()) {
                        Dialog dialog = new GeneralDialog(activity, responseInfo.getError_reason(), "", new GeneralDialog.GeneralDialogListener() {
                            @Override
                            public void onConfirm(String result, String vipIcon) {
                                // The voice room scene prefers receiver then requester, the live
                                // scene uses dispatcher; otherwise the caller's window opens
                                // directly.
                                if (LiveManager.getInstance().getScene() == LiveManager.SCENE_VOICE_ROOM
                                        && CallDialogManager.this.receiver != null) {
                                    CallDialogManager.this.receiver.handle(finalCallDialog);
                                } else if (LiveManager.getInstance().getScene() == LiveManager.SCENE_VOICE_ROOM
                                        && requester != null) {
                                    requester.handle(finalCallDialog);
                                } else if (LiveManager.getInstance().getScene() == LiveManager.SCENE_LIVE
                                        && dispatcher != null) {
                                    dispatcher.handle(finalCallDialog);
                                } else {
                                    CallDialogManager.getInstance().showDialogInternal(finalCallDialog, true);//自己主动请求的直接显示心跳对话框
                                }
                            }

                            @Override
                            public void onCancel(String result) {
                            }

                            @Override
                            public void onDismiss(String result) {
                            }
                        });
                        try {
                            dialog.show();
                        } catch (Exception e) {

                        }
                    } else {
                        // Routing here matches the popup's confirm path; any other error shows its
                        // reason as a toast.
                        if (responseInfo.isErrorNone()) {
                            if (LiveManager.getInstance().getScene() == LiveManager.SCENE_VOICE_ROOM
                                    && CallDialogManager.this.receiver != null) {
                                CallDialogManager.this.receiver.handle(finalCallDialog);
                            } else if (LiveManager.getInstance().getScene() == LiveManager.SCENE_VOICE_ROOM
                                    && requester != null) {
                                requester.handle(finalCallDialog);
                            } else if (LiveManager.getInstance().getScene() == LiveManager.SCENE_LIVE
                                    && dispatcher != null) {
                                dispatcher.handle(finalCallDialog);
                            } else {
                                // isCaller true skips the requesting filter, which is still active
                                // at this point and would otherwise drop this call.
                                CallDialogManager.getInstance().showDialogInternal(finalCallDialog, true);//自己主动请求的直接显示心跳对话框
                            }

                        } else {
                            activity.showToast(responseInfo.getError_reason());

                        }
                    }
                }
                // Reset once the reply has been handled, whatever it was; a popup confirmation may
                // arrive after this reset.
                requesting = false;
            }
        });
    }
}
