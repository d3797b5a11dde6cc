/*
 * Runs one audio or video call window on top of LiveManager and a shared static
 * CallDialogPresenter held in sCallService, which must exist (getReleasable creates or rebinds it)
 * before the constructor reads it. The constructor inflates the layout, restores the saved mute,
 * camera and speaker settings, and calls initCallState to work out whether this user is the
 * caller, start the ring countdown and ask for permissions. Granted permissions lead to
 * handleCallAction, which loads the plugin, starts or reuses the engine and then previews, accepts
 * or joins the channel. Server updates reach changeState, which switches on the action in
 * agoraDialog, and engine events reach agoraStatus. Every hang-up path ends in releaseAndDismiss,
 * which runs once behind the hangingUp latch and then leads to dismiss.
 */
package app.calldialog.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.agora.AgoraEventHelper;
import app.agora.AgoraEventListener;
import app.agora.AudioConfig;
import app.agora.VolumeInfo;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.base.ImagePresenter;
import app.call.dialog.CallDialogPresenter;
import app.callback2.ObjectHandler;
import app.call.view.CallDialogView;
import click.ClickGuard;
import app.thread.AppExecutors;
import app.gift.ui.GiftViewUtils;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;
import app.plugin.manager.PluginManager;
import app.rtc.agora.LiveManager;

import call.dialog.CallDialogManager;
import call.dialog.CallTimeFormatter;

import com.app.calldialog.R;
import com.app.calldialog.dialog.BeautyOptionsDialog;
import com.app.calldialog.view.CallAnswerView;
import com.app.calldialog.view.SmallDialogView;
import com.app.calldialog.view.SpeedDatingView;
import com.app.calldialog.view.TopInfoView;
import com.app.calldialog.view.VideoFunctionView;
import com.app.dialog.BaseDialog;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.yhao.floatwindow.PermissionListener;
import com.app.floatwindow.FloatWindowManager;
import com.app.floatwindow.FloatWindowPermissionUtil;
import com.app.floatwindow.FloatWindowView;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserItem;
import com.app.player.VideoDialog;
import com.app.plugin.PluginB;
import com.app.util.BaseConst;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.HtmlImageGetter;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.SoundManager;
import com.app.util.Util;
import com.app.util.VirateUtil;
import com.app.views.GiftComboView;
import com.dueeeke.videoplayer.player.VideoView;
import com.yhao.floatwindow.FloatActivity;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.dialog.RechargeDialog;

import io.agora.rtc.mediaio.AgoraSurfaceView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CallDialogView so the presenter can push call updates into this window, and
 * AgoraEventListener so that engine status codes reach agoraStatus whenever this object is the
 * registered listener.
 */
public class VideoChatDialog extends VideoDialog implements CallDialogView, AgoraEventListener {
    /**
     * Holds the audio layout when the presenter reports audio-only mode and the video layout
     * otherwise; every view lookup below goes through it.
     */
    public View rootView;
    public RelativeLayout bigVideoContainer;
    public RelativeLayout smallVideoContainer;
    /**
     * Set in initCallState: the receiver when this user is the caller, otherwise the sender. It
     * stays null until then, and setupVideoSurfaces, initRemoteSurface, showFloatAudio and the
     * gift view all dereference it.
     */
    public User remoteUser;
    public TextView timeoutText;
    public TextView dialogTipText;
    public ImageView smallCoverImage;
    public ImageView bigAvatarImage;
    public ImageView smallAvatarImage;
    /**
     * The local surface can come from createLocalSurface, from the float window in
     * attachPreviewSurface, or from an earlier preview. Both surfaces are set to null in
     * releaseAndDismiss.
     */
    public SurfaceView localSurfaceView, remoteSurfaceView;
    /**
     * The four mute flags are mirrored into agoraDialog with its setters so that the child views,
     * which render from agoraDialog, show the same state.
     */
    public boolean remoteMuteVideo = false;
    public boolean localMuteVideo = false;
    public boolean localMuteAudio = false;
    public boolean remoteMuteAudio = false;
    public boolean speakerOn = true;
    /**
     * When true, the remote video fills the big container and the local video sits in the small
     * one; swapVideoViews flips it and stores the new value back on agoraDialog.
     */
    public boolean localIsMe = true;
    public boolean isCaller = false;
    /**
     * Set when this user ends the call; agoraStatus code 4 then skips the leave toast and the
     * close request.
     */
    public boolean userHungUp = false;
    public View cameraSettingView;
    /**
     * True once the other party joined or the engine was already joined. dismiss uses it to decide
     * on markCallDone, and it also chooses between a toast and status text for network-quality
     * events.
     */
    public boolean connected = false;
    /**
     * One-way latch set inside releaseAndDismiss under the instance lock. It stops
     * handleCallAction, joinChannel, checkBackgroundSwitch and the delay timer's timeout request
     * from starting new work during teardown.
     */
    public boolean hangingUp = false;
    /**
     * Set at the end of dismiss so that later dismiss calls return early; the plugin-load callback
     * also checks it through isFinished.
     */
    public boolean finished = false;
    /**
     * When true, releaseAndDismiss skips its own endCall, so a call that was already ended or
     * closed by another path is not ended a second time.
     */
    public boolean remoteEnded = false;
    /**
     * Zero means no background period is being timed; otherwise it holds the time at which
     * checkBackgroundSwitch first saw the app in the background.
     */
    public long backgroundTime = 0L;
    public GeneralDialog closeGuideDialog = null;
    public View smallCloseView;
    public TextView bigCloseText;
    public RelativeLayout rootLayout;
    /**
     * Static, so it is shared by every instance of this window; getReleasable creates it once and
     * afterwards only rebinds its view, and dismiss unbinds the view again by setting it to null.
     */
    public static CallDialogPresenter sCallService;
    public CountDownTimer timeoutTimer;
    public RechargeDialog rechargeDialog;
    public CountDownTimer delayTimer;
    public GiftView giftView;
    public RelativeLayout giftContainer;
    public AgoraDialog agoraDialog;
    public Activity hostActivity;
    public CallDialogListener dialogListener;
    public BeautyOptionsDialog beautyOptionsDialog;
    public ImageView thumbImage;
    /**
     * A second incoming call shown in smallDialogView while this one is active. It is ended when
     * this call becomes accepted, or shown as a full window after dismiss.
     */
    public AgoraDialog pendingSmallDialog;//待显示的小窗
    public ImagePresenter helper;
    public TextView floatTimerText;

    public TopInfoView topInfoView = null;                   //顶部状态布局
    public VideoFunctionView videoFunctionView = null;       //底部功能按键布局
    public CallAnswerView callAnswerView = null;             //接听界面
    public SpeedDatingView speedDatingView = null;           //约会类布局
    public SmallDialogView smallDialogView = null;           // 小窗展示布局
    public GiftComboView giftComboView;

    /**
     * Handles the close button. When the dialog asks for a close guide and the host activity can
     * still be used, the user must confirm first; otherwise the call ends at once.
     */
    public TopInfoView.OnCloseListener topInfoCallback = new TopInfoView.OnCloseListener() {

        @Override
        public void onClose() {
            MLog.r("点了关闭按钮");
            if (agoraDialog != null && agoraDialog.isClose_need_guide() && Util.isActivityUseable(hostActivity)) {
                closeGuideDialog = new GeneralDialog(hostActivity, agoraDialog.getClose_guide_content(), "", new GeneralDialog.GeneralDialogListener() {

                    @Override
                    public void onConfirm(String code, String reason) {
                        MLog.r("确认了关闭弹窗");
                        hangUpByUser();
                    }

                    @Override
                    public void onCancel(String code) {
                        MLog.r("取消了关闭弹窗");
                    }

                    @Override
                    public void onDismiss(String stage) {
                        // Passes the dismiss stage on to DialogNotifier; cancelling the guide
                        // leaves the call running.
                        DialogNotifier.notifyDismiss(this, stage);
                    }
                });

                closeGuideDialog.show();
            } else {
                MLog.r("没有弹窗直接关闭");
                hangUpByUser();
            }

        }
    };

    /**
     * Counts down an unanswered call one second per message 1001. With a timeout of 30,
     * showTimeout shows 30, the first tick makes timeCount 1 and shows 29, and the thirtieth tick
     * reaches 30 and ends the call.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Once the channel is joined the message is not sent again, so the countdown
                    // stops by itself.
                    if (LiveManager.getInstance().isJoined()) {
                        return;
                    }
                    timeCount++;
                    MLog.d("wangwu", " timeCount  " + timeCount + " getTimeout  " + agoraDialog.getTimeout());
                    // A timeout of 0 also ends the call on the first tick, although showTimeout
                    // never starts the loop for that value.
                    if (timeCount == agoraDialog.getTimeout() || agoraDialog.getTimeout() == 0) {
                        MLog.r("本地 call timeout:" + agoraDialog.getId());
                        // The end request is sent here, so remoteEnded is set before hangUpAsync
                        // to stop releaseAndDismiss from sending a second one.
                        sCallService.endCall(agoraDialog.getId(), true);
                        remoteEnded = true;
                        hangUpAsync();
                    } else {
                        timeoutText.setText(getContext().getString(R.string.call_dialog_timeout_cal, "" + (agoraDialog.getTimeout() - timeCount)));
                        timeoutHandler.sendEmptyMessageDelayed(1001, 1000);
                    }

                    break;
            }
        }
    };

    /**
     * A tap on the small video container swaps the two videos, but only after the call has left
     * the ringing state; the fast-click guard drops repeated taps with a toast.
     */
    public View.OnClickListener smallWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // While ringing (isCall) or without a dialog, a tap on the small container does
            // nothing, so the preview cannot be swapped before the remote surface exists.
            if (smallVideoContainer != null && id == smallVideoContainer.getId() && (agoraDialog == null || agoraDialog.isCall())) {
                return;
            }

            if (ClickGuard.isFastClick()) {
                showToast(R.string.operate_too_fast);
                return;
            }

            if (smallVideoContainer != null && id == smallVideoContainer.getId()) {
                swapVideoViews();
            } else if (cameraSettingView != null) {
                cameraSettingView.getId();
            }
        }
    };

    /**
     * Handles taps on the float window. The close icon removes the float window and rejects the
     * call; any other tap restores the full window, or brings the app to the front when it is in
     * the background.
     */
    public View.OnClickListener floatWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                MLog.r("小窗点击关闭通话");
                // 关闭悬浮窗、挂断通话
                FloatWindowManager.removeFloatWindow("floatwindow_call_dialog_tag");
                rejectCall();
                return;
            }
            AppCompatActivity currActivity = RuntimeData.getInstance().getCurrentActivity();
            if (currActivity == null) {
                return;
            }
            Context aplicationContext = RuntimeData.getInstance().getContext();
            if (aplicationContext == null) {
                return;
            }
            MLog.i("zhangsan", "isRunningForeground:" + BaseUtil.isRunningForeground(aplicationContext) + " activity:" + currActivity);
            if (BaseUtil.isRunningForeground(aplicationContext)) {
                // Only the audio float window is removed here; for video it is left for
                // attachPreviewSurface, which removes it when setupCallUi runs.
                if (agoraDialog.isAudio()) {
                    FloatWindowManager.removeFloatWindow("floatwindow_call_dialog_tag");
                }
                // The narrow flag makes checkBackgroundSwitch restart the camera once the window
                // is back, and the local surface is moved out of the float layout into slot 2 of
                // the small container.
                agoraDialog.setNarrowDialog(true);//设置为窗口模式
                attachLocalSurface(smallVideoContainer, 2);//本地视频需要挂接到小窗口中
                CallDialogManager.getInstance().showDialog(agoraDialog);
            } else {
                BaseUtil.setTopApp(aplicationContext, true);
            }
        }
    };
    /**
     * Becomes the engine listener while the video float window is shown. It only records remote
     * mute and camera changes (codes 5, 6, 22 and 23) on agoraDialog and the flags, without
     * touching views that are off screen.
     */
    public AgoraEventListener anchorAgoraListener = new AgoraEventListener() {
        @Override
        public void agoraStatus(int code, int uid, String reason) {
            switch (code) {
                case 5:
                    MLog.r("对方设置静音");
                    remoteMuteAudio = true;
                    agoraDialog.setRemoteMuteAudio(remoteMuteAudio);
                    break;
                case 6:
                    MLog.r("对方取消静音");
                    remoteMuteAudio = false;
                    agoraDialog.setRemoteMuteAudio(remoteMuteAudio);
                    break;
                case 22:
                    MLog.r("对方关闭摄像头");
                    // Remote camera changes are ignored for audio calls, so remoteMuteVideo stays
                    // false there.
                    if (!agoraDialog.isAudio()) {
                        remoteMuteVideo = true;
                        agoraDialog.setRemoteMuteVideo(remoteMuteVideo);
                    }
                    break;
                case 23:
                    MLog.r("对方打开摄像头");
                    if (!agoraDialog.isAudio()) {
                        remoteMuteVideo = false;
                        agoraDialog.setRemoteMuteVideo(remoteMuteVideo);
                    }
                    break;
            }
        }

        @Override
        public void agoraStatus(int code, int uid, String msg, VolumeInfo volumeInfo) {
            // The volume form of the event is passed to AgoraEventHelper together with this
            // listener.
            AgoraEventHelper.status(this, code, uid, msg, volumeInfo);
        }
    };

    /**
     * 定时器
     */
    public int timeCount;

    /**
     * Uses the base_dialog theme; the activity given here becomes hostActivity for every UI
     * operation.
     */
    public VideoChatDialog(Activity context, AgoraDialog agoraDialog, CallDialogListener listener) {
        this(context, R.style.base_dialog, agoraDialog, listener);
    }

    public VideoChatDialog(Activity context, int theme, AgoraDialog ad, CallDialogListener listener) {
        super(context, theme);
        agoraDialog = ad;
        hostActivity = context;//一些UI部分的操作的时候使用这个，就不用多个地方修改context了
        dialogListener = listener;

        //判断是否是语音模式还是视频模式
        if (sCallService.isAudioOnly()) {
            rootView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_call_dialog_au, null);
        } else {
            rootView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_call_dialog, null);
        }
        setContentView(rootView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A full-screen window with no dim, and it cannot be cancelled by back or an outside
        // touch, so it closes only through the hang-up paths.
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Preferences are keyed by the current user id plus a suffix. The value kept under
        // "open_camera" is localMuteVideo as written by toggleVideoState, so true there means the
        // camera is off.
        localMuteVideo = SPManager.getInstance().getBoolean(BaseRuntimeData.getInstance().getUser().getId() + "open_camera", false);
        localMuteAudio = SPManager.getInstance().getBoolean(BaseRuntimeData.getInstance().getUser().getId() + "mute_audio", false);
        speakerOn = SPManager.getInstance().getBoolean(BaseRuntimeData.getInstance().getUser().getId() + "open_audio_speaker", true);
        MLog.d("wangwu", "isMuteVideo " + localMuteVideo);
        // Copied into agoraDialog so that refreshViews and the child views start from the saved
        // settings.
        agoraDialog.setMuteVideo(localMuteVideo);
        agoraDialog.setMuteAudio(localMuteAudio);
        agoraDialog.setSpeakerOpen(speakerOn);
        localIsMe = agoraDialog.isLocalIsMe();
        remoteMuteVideo = agoraDialog.isRemoteMuteVideo();
        remoteMuteAudio = agoraDialog.isRemoteMuteAudio();
        // Must run after setContentView, because showAudioMuteState looks up tv_audio_state
        // through the dialog.
        showAudioMuteState(remoteMuteAudio);//显示静音状态

        smallCloseView = rootView.findViewById(R.id.iv_small_close);
        bigCloseText = rootView.findViewById(R.id.tv_big_close);
        rootLayout = rootView.findViewById(R.id.rl_root);
        giftView = rootView.findViewById(R.id.giftview);
        giftContainer = rootView.findViewById(R.id.rl_gift_container);

        bigVideoContainer = rootView.findViewById(R.id.big_video_view_container);
        smallVideoContainer = rootView.findViewById(R.id.small_video_view_container);

        // The small video container and its cover image are set to a fifth of the screen in each
        // direction; on a 1080 by 2400 screen that is 216 by 480 pixels.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) smallVideoContainer.getLayoutParams();
        layoutParams1.width = DisplayHelper.getWidthPixels() / 5;
        layoutParams1.height = DisplayHelper.getHeightPixels() / 5;
        smallVideoContainer.setLayoutParams(layoutParams1);
        // Both the small container and the camera-setting view share smallWindowClickListener,
        // which tells them apart by view id.
        smallVideoContainer.setOnClickListener(smallWindowClickListener);

        smallCoverImage = rootView.findViewById(R.id.iv_cover_small);
        layoutParams1 = (RelativeLayout.LayoutParams) smallCoverImage.getLayoutParams();
        layoutParams1.width = DisplayHelper.getWidthPixels() / 5;
        layoutParams1.height = DisplayHelper.getHeightPixels() / 5;
        smallCoverImage.setLayoutParams(layoutParams1);
        bigAvatarImage = rootView.findViewById(R.id.iv_big_avatar);
        smallAvatarImage = rootView.findViewById(R.id.iv_small_avatar);
        dialogTipText = rootView.findViewById(R.id.tv_dialog_tip);
        timeoutText = rootView.findViewById(R.id.tv_timeout);

        cameraSettingView = rootView.findViewById(R.id.iv_camera_localsetting);
        cameraSettingView.setOnClickListener(smallWindowClickListener);
        //顶部信息
        topInfoView = rootView.findViewById(R.id.view_topinfo);
        //视频聊天功能按键
        videoFunctionView = rootView.findViewById(R.id.view_video_function);
        //接听请求
        callAnswerView = rootView.findViewById(R.id.view_call_answer);
        //联谊
        speedDatingView = rootView.findViewById(R.id.view_speed_dating);
        //小窗口
        smallDialogView = rootView.findViewById(R.id.view_small_dialog);

        giftComboView=rootView.findViewById(R.id.gift_combo_view);
        // The gift combo view and the gift panel are tagged with the same audio or video source
        // string.
        if (agoraDialog.isAudio()) {
            giftComboView.setFrom("dialog_audio");
        } else {
            giftComboView.setFrom("dialog_video");
        }

        // The child views report their clicks through these callbacks, which are fields declared
        // further down and already set by the time the constructor body runs.
        topInfoView.setCallBack(topInfoCallback);
        videoFunctionView.setCallBack(videoFunctionCallback);
        callAnswerView.setCallBack(callAnswerCallback);
        smallDialogView.setCallBack(smallDialogCallback);

        thumbImage = rootView.findViewById(R.id.iv_thumb);
        MLog.i("zhangsan", "当前类型:" + agoraDialog.getType());
        // Runs last because it needs every view found above and fills remoteUser.
        initCallState();
    }

    //同一通话的状态变化时更新并切换状态
    public synchronized void updateAgoraDialog(AgoraDialog dialog) {
        MLog.r("new", "new action:" + dialog.getAction() + " id:" + dialog.getId());
        MLog.r("old", "old action:" + agoraDialog.getAction() + " id:" + agoraDialog.getId());
        if (TextUtils.equals(agoraDialog.getId(), dialog.getId())) {
            if (!TextUtils.isEmpty(agoraDialog.getAction()) && !TextUtils.isEmpty(dialog.getAction())) {
                if (!TextUtils.equals(agoraDialog.getAction(), dialog.getAction())) {
                    if (!dialog.isCall()) {
                        agoraDialog = dialog;
                        changeState();
                    }
                }
            }
        }
    }

    @Override
    public synchronized void updateCallerInfo(AgoraDialog dialog) {
        synchronized (agoraDialog) {
            // Locked on the dialog object, as close and handleCallAction are, so that a close and
            // a reversal cannot interleave.
            if (agoraDialog.isClose()) {
                return;
            }
            if (!TextUtils.isEmpty(dialog.getAction())) {
                agoraDialog.setAction(dialog.getAction());
            }
            agoraDialog.setToken(dialog.getToken());
            agoraDialog.setChannel_no(dialog.getChannel_no());

            //将发起的人的信息替换
            User ru = agoraDialog.getReceiver();
            agoraDialog.setReceiver(agoraDialog.getSender());
            agoraDialog.setSender(ru);
            agoraDialog.setReverseCall(true);

            agoraDialog.setDialog_tip(dialog.getDialog_tip());
            agoraDialog.setHasReverseUser(true);
            changeState();
            if (callAnswerView != null) {
                callAnswerView.hideAnswer();
            }
            if (topInfoView != null) {
                topInfoView.setPrice(dialog.getPer_minute_price_text());
            }
        }
    }

    /**
     * Handles the current action in the order accept, close, cancel, reject, call, timeout; any
     * other action does nothing. isCaller is recomputed only when both users are known, otherwise
     * the earlier value is kept, and the local settings are pushed back into agoraDialog first.
     */
    public final synchronized void changeState() {
        if (sCallService.getCurrentUser() != null && agoraDialog.getSender() != null) {
            isCaller = (agoraDialog.getSender().getId() == sCallService.getCurrentUser().getId());
        }
        agoraDialog.setICall(isCaller);
        agoraDialog.setMuteVideo(localMuteVideo);
        agoraDialog.setMuteAudio(localMuteAudio);
        agoraDialog.setSpeakerOpen(speakerOn);

        MLog.r("zhangsan", "changeState action:" + agoraDialog.getAction() + " id:" + agoraDialog.getId());
        // On accept, a pending second call is ended only if its small view is still showing, and
        // the ringing UI is then replaced by setupCallUi.
        if (agoraDialog.isAccept()) {
            //若此时存在小窗，则结束小窗的
            if (pendingSmallDialog != null) {
                if (smallDialogView != null && smallDialogView.isShowing()) {
                    smallDialogView.hideDialog();
                    MLog.d("wangwu", "viewSmallDialog.getId " + smallDialogView.getId());
                    sCallService.endCall(pendingSmallDialog.getId(), true);
                }
            }
            setupCallUi();
        } else if (agoraDialog.isClose()) {
            // The presenter records which call was closed before the hang-up starts.
            sCallService.setLastCloseCallId(agoraDialog.getId());
            hangUpAsync();
        } else if (agoraDialog.isCancel()) {
            showToast(agoraDialog.getBody());
            hangUpAsync();
        } else if (TextUtils.equals(agoraDialog.getAction(), "reject")) {
            showToast(agoraDialog.getBody());
            hangUpAsync();
        } else if (agoraDialog.isCall()) {
            resetTimeout();
            initCallState();
        } else if (TextUtils.equals(agoraDialog.getAction(), "timeout")) {
            showToast(agoraDialog.getBody());
            MLog.r("超时对方未接听,ws 下发timeout后关闭 ");
            hangUpAsync();
        }
    }

    @Override
    public synchronized void close() {
        synchronized (agoraDialog) {
            agoraDialog.setAction("close");
            changeState();
        }
    }

    /**
     * releaseAndDismiss touches views, so it runs directly on the main thread and is posted there
     * from any other thread; the hangingUp latch turns a second call into a no-op.
     */
    public synchronized void hangUpAsync() {
        if (Util.isMainThread()) {
            releaseAndDismiss();
        } else {
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    releaseAndDismiss();
                }
            });
        }
    }

    /**
     * Switches from ringing to an active call. It clears the price and tip, stops the countdown
     * and ring sound, stops any background video and shows the thumbnail again, then joins the
     * channel directly for audio or reclaims and sets up the surfaces for video.
     */
    public final void setupCallUi() {
        if (topInfoView != null) {//价格重置空
            topInfoView.setPrice("");
        }
        showDialogTip("");
        if (localMuteVideo) {
            MLog.r("默认关闭摄像头 ");
        } else {
            MLog.r("默认开启摄像头 ");
        }
        resetTimeout();
        sCallService.stopSound();
        changeTopUi();

        // videoView belongs to VideoDialog and is only non-null when loadBackground started a
        // background video.
        if (videoView != null) {
            videoView.release();
            videoView.setVisibility(View.GONE);
            rootLayout.setBackgroundResource(R.mipmap.bg_call_dialog);
            if (thumbImage != null) {
                thumbImage.setVisibility(View.VISIBLE);
            }
        }
        if (agoraDialog.isAudio()) {
            joinChannel();
        } else {
            // The float window's surface must be taken back before setupVideoSurfaces, so that an
            // existing local surface is reused rather than created again.
            attachPreviewSurface();
            setupVideoSurfaces();
        }

        // Audio calls keep the small container and both surfaces invisible; video shows the small
        // container.
        if (agoraDialog.isAudio()) {
            smallVideoContainer.setVisibility(View.INVISIBLE);
            if (localSurfaceView != null) {
                localSurfaceView.setVisibility(View.INVISIBLE);
            }
            if (remoteSurfaceView != null) {
                remoteSurfaceView.setVisibility(View.INVISIBLE);
            }
        } else {
            smallVideoContainer.setVisibility(View.VISIBLE);
        }
        refreshViews();
    }

    /**
     * Needs remoteUser and the current user to be set. The first time, it creates the local
     * surface and hands both surfaces to the beauty config when there is one, or to
     * LiveManager.setupVideo; if a local surface already exists it only reattaches the views,
     * applies the mute and binds the remote view. Both paths then join the channel.
     */
    public final void setupVideoSurfaces() {
        int uid = sCallService.getCurrentUser().getId();
        int remoteUid = remoteUser.getId();
        if (remoteSurfaceView == null) {
            initRemoteSurface();
        }
        MLog.i("setVideoSurfaceView");
        if (localSurfaceView == null) {
            createLocalSurface();
            arrangeVideoViews();
            refreshMediaUi();
            // The mute is read after refreshMediaUi so that the engine starts with the same camera
            // state the UI shows.
            boolean muteVideo = isLocalMuteVideo();

            MLog.r("setFaceunityPreview");
            if (sCallService.createCallConfig() != null) {
                sCallService.createCallConfig().setFaceunityPreview((AgoraSurfaceView) localSurfaceView, uid, muteVideo, remoteSurfaceView, remoteUid, 3);
            } else {
                LiveManager.getInstance().setupVideo(localSurfaceView, uid, muteVideo, remoteSurfaceView, remoteUid, 3);
            }
            joinChannel();
        } else {
            MLog.i("setVideoSurfaceView 333");
            arrangeVideoViews();
            refreshMediaUi();
            boolean muteVideo = isLocalMuteVideo();
            LiveManager.getInstance().muteLocalVideo(muteVideo);
            LiveManager.getInstance().setRemoteView(remoteSurfaceView, remoteUid);
            joinChannel();
        }
    }

    public RelativeLayout getGiftContainer() {
        return giftContainer;
    }

    /**
     * Tagged with the remote user id so the engine can match the view to that user.
     */
    public final void initRemoteSurface() {
        remoteSurfaceView = LiveManager.getInstance().createSurfaceView();
        if (remoteSurfaceView != null) {
            remoteSurfaceView.setTag(Integer.valueOf(remoteUser.getId()));
        }
    }

    /**
     * The beauty config supplies the local surface when it exists, so camera frames pass through
     * it; otherwise LiveManager makes a plain one. It is tagged with this user's id.
     */
    public final void createLocalSurface() {
        if (sCallService.createCallConfig() != null) {
            localSurfaceView = sCallService.createCallConfig().createLocalSurfaceview();
        } else {
            localSurfaceView = LiveManager.getInstance().createSurfaceView();
        }
        if (localSurfaceView != null) {
            localSurfaceView.setTag(Integer.valueOf(sCallService.getCurrentUser().getId()));
        }
        MLog.i("createLocalSurfaceview:" + localSurfaceView);
    }

    /**
     * Places the surfaces at child index 2 of each container. It first removes whatever holds that
     * slot, which also drops a preview added by previewMySelf; addView at index 2 needs at least
     * two children already in each container and throws if a surface still has another parent.
     */
    public final void arrangeVideoViews() {
        if (bigVideoContainer.getChildAt(2) != null) {
            bigVideoContainer.removeViewAt(2);
        }
        if (smallVideoContainer.getChildAt(2) != null) {
            smallVideoContainer.removeViewAt(2);
        }
        if (localIsMe) {
            bigVideoContainer.addView(remoteSurfaceView, 2, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            smallVideoContainer.addView(localSurfaceView, 2, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The small window's surface goes into the media-overlay layer so it is drawn above
            // the full-size video.
            remoteSurfaceView.setZOrderMediaOverlay(false);
            localSurfaceView.setZOrderMediaOverlay(true);
        } else {
            bigVideoContainer.addView(localSurfaceView, 2, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            smallVideoContainer.addView(remoteSurfaceView, 2, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            localSurfaceView.setZOrderMediaOverlay(false);
            remoteSurfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Works out the roles and sets up the ringing screen. The caller sees the tip or countdown
     * only when fr is "opposite"; the receiver sees the price and countdown. Then, by action:
     * "accept" requests action 122; a caller gets 125 for an "opposite" call with a reverse user,
     * nothing for one without, and 121 otherwise. A receiver requests nothing here and waits for
     * onAnswerClick.
     */
    public final void initCallState() {
        if (agoraDialog == null) {
            return;
        }
        MLog.r("VideoChatDialog()" + agoraDialog.getId());
        // Reads the sender and the current user without null checks, so both must be present when
        // this runs.
        isCaller = (agoraDialog.getSender().getId() == sCallService.getCurrentUser().getId());
        agoraDialog.setICall(isCaller);
        showDialogTip(agoraDialog.getDialog_tip());//显示dialogtip

        if (isCaller) {
            remoteUser = agoraDialog.getReceiver();
            if (TextUtils.equals(agoraDialog.getFr(), "opposite") && !TextUtils.isEmpty(agoraDialog.getDialog_tip())) {
                showDialogTip(agoraDialog.getDialog_tip());//显示dialogtip
            } else if (TextUtils.equals(agoraDialog.getFr(), "opposite")) {
                showTimeout();//超时时间展示
            }
        } else {
            if (topInfoView != null && !TextUtils.isEmpty(agoraDialog.getPer_minute_price_text())) {
                topInfoView.setPrice("通话：" + agoraDialog.getPer_minute_price_text());
            }
            showTimeout();//超时时间展示
            remoteUser = agoraDialog.getSender();
        }

        if (remoteUser == null) {
            return;
        }
        giftView.init(getContext(), remoteUser.getId(), null, false);
        if (agoraDialog.isAudio()) {
            giftView.setFr("dialog_audio");
        } else {
            giftView.setFr("dialog_video");
        }
        giftView.setCallback(giftCallback);
        sCallService.setProgress(remoteUser.getId());

        // Until the channel is joined, a close intercepted by the presenter turns into a user
        // hang-up; test returns false in both branches, and handle hangs up only while not joined.
        sCallService.setCloseHandler(new ObjectHandler() {

            @Override
            public boolean test(Object object) {
                if (!LiveManager.getInstance().isJoined()) {
                    MLog.r("拦截弹框关闭");
                    hangUpByUser();
                    return false;
                }
                return false;
            }

            @Override
            public void handle(Object object) {
                if (!LiveManager.getInstance().isJoined()) {
                    hangUpAsync();
                }

            }
        });

        loadBackground();

        // A receiver who has not answered falls into the else branch, and only its sound rules
        // apply there.
        if (TextUtils.equals(agoraDialog.getAction(), "accept")) {
            requestPermissionThen(122);
            if (agoraDialog.isCloseSmallWindow()) {
                smallCoverImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (isCaller && TextUtils.equals(agoraDialog.getFr(), "opposite") && agoraDialog.hasReverseUser()) {
                //如果是回电提示
                requestPermissionThen(125);
            } else if (isCaller && TextUtils.equals(agoraDialog.getFr(), "opposite") && !agoraDialog.hasReverseUser()) {

            } else if (isCaller) {
                requestPermissionThen(121);
            }
            User user = sCallService.getCurrentUser();
            // For "throw_ball" calls the ring sound and vibration follow the user's notify
            // settings, each only when set to 1; every other source always plays the connecting
            // sound.
            if (TextUtils.equals(agoraDialog.getFr(), "throw_ball")) {
                if (user.getNotify_sound_status() == 1) {
                    sCallService.playConnectingSound();
                }
                if (user.getNotify_vibration_status() == 1) {
                    VirateUtil.vibrate(hostActivity, BaseConst.OTHER.CHAT_VIBRATE_PATTERN, -1);
                }
            } else {
                sCallService.playConnectingSound();
            }


        }
        refreshViews();
    }

    /**
     * 申请权限
     */
    public final void requestPermissionThen(final int action) {
        PermissionHelper.getInstance3().requestAudioAndCamera(action, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                handleCallAction(action);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedList) {

            }

            @Override
            public void onForceDenied(int requestCode) {

            }
        });
    }

    // action: 121 发起预览, 122 已接通, 123 接听, 124 对方已接听, 125 回电预览
    public final void handleCallAction(final int action) {
        if (hangingUp) {
            return;
        }
        boolean isLoad = PluginManager.getInstance().loadAgora(new RequestDataCallback<PluginB>() {
            @Override
            public void dataCallback(PluginB object) {
                if (isFinished()) {
                    return;
                }
                if (null != object) {
                    VideoChatDialog.this.handleCallAction(action);
                }
            }
        });
        if (!isLoad) {
            showProgress();
            return;
        } else {
            hideProgress();
        }

        // An engine that is already joined is reused: the call counts as connected and events are
        // pointed back at this window.
        if (LiveManager.getInstance().isJoined()) {
            connected = true;
            MLog.i("zhangsan", "permissonStrictCheck ivDialogClose");
            LiveManager.getInstance().setEventListener(VideoChatDialog.this);//设置监听
        } else {
            initRtcChannel();
        }
        synchronized (this) {
            // Action 123 sends the accept to the server; the call UI starts later, when the accept
            // comes back through onCallAccepted or changeState.
            if (action == 123) {
                sCallService.respondToCallDialog(agoraDialog.getId(), "accept");
            } else if (action == 124) {
                // A close that arrived while permission or plugin loading was pending wins over
                // the accept.
                synchronized (agoraDialog) {
                    if (agoraDialog.isClose()) {
                        return;
                    }
                    this.changeState();
                }
            } else if (action == 122) {
                previewMySelf();
                setupCallUi();
            } else if (action == 121) {
                // Only a dialog without an id asks the server to place the call; all preview
                // actions then show the local camera.
                if (TextUtils.isEmpty(agoraDialog.getId())) {
                    sCallService.requestVoiceDialog(agoraDialog);
                }
                previewMySelf();
            } else if (action == 125) {
                previewMySelf();
            }
        }
    }

    /**
     * Starts the local camera preview for video calls that have not joined yet. It creates the
     * surface if needed, adds it at slot 2 of the small container only when it has no parent, and
     * previews through the beauty config (no remote view, uid -1) or LiveManager.
     */
    public final void previewMySelf() {
        if (agoraDialog.isAudio()) {
            return;
        }
        if (LiveManager.getInstance().isJoined()) {
            MLog.i("chatdialog", "isconnected " + localSurfaceView);
            return;
        }
        MLog.i("chatdialog", "previewMySelf " + localSurfaceView);
        if (localSurfaceView == null) {
            createLocalSurface();
        }
        if (localSurfaceView.getParent() == null) {
            smallVideoContainer.addView(localSurfaceView, 2, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        smallVideoContainer.setVisibility(View.VISIBLE);

        boolean muteVideo = isLocalMuteVideo();
        if (sCallService.createCallConfig() != null) {
            sCallService.createCallConfig().setFaceunityPreview((AgoraSurfaceView) localSurfaceView,
                    sCallService.getCurrentUser().getId(), muteVideo, null, -1, 4);
        } else {
            LiveManager.getInstance().setLocalPreview(localSurfaceView,
                    sCallService.getCurrentUser().getId(), muteVideo);
        }
        refreshLocalVideoState();

    }

    /**
     * Does nothing during hang-up. When the engine already reports joined it only marks the call
     * connected. Otherwise it builds an AudioConfig from the channel, user id, token, type and
     * camera state; for audio the speaker and mute settings are applied after the join request.
     */
    public void joinChannel() {
        if (hangingUp) {
            return;
        }
        MLog.r("joinChannel:" + agoraDialog.getChannel_no());
        if (LiveManager.getInstance().isJoined()) {
            connected = true;
            MLog.r("already connected:" + agoraDialog.getChannel_no());
            return;
        }
        connected = false;
        AudioConfig ac = new AudioConfig();
        ac.channelNo = agoraDialog.getChannel_no();
        ac.uid = sCallService.getCurrentUser().getId();
        ac.token = agoraDialog.getToken();
        ac.type = agoraDialog.getType();

        ac.muteVideo = localMuteVideo;
        LiveManager.getInstance().joinChannel(ac);
        if (agoraDialog.isAudio()) {
            applySpeaker();
            applyMuteAudio();
        }
    }

    /**
     * Resets the presenter's call state before leaving. The engine's leave event, code 35, then
     * calls dismiss, which completes the teardown.
     */
    public void leaveChannel() {
        MLog.r("leaveChannel");
        sCallService.resetCallState();
        LiveManager.getInstance().leaveChannel();
    }

    /**
     * Creates the static presenter on first use and otherwise rebinds it to this window, so the
     * newest window receives its callbacks; the image helper is created each time.
     */
    @Override
    public BasePresenter getReleasable() {
        if (sCallService == null) {
            sCallService = new CallDialogPresenter(this);
        } else {
            sCallService.setView(this);
        }
        helper = new ImagePresenter(-1);
        return sCallService;
    }

    /**
     * Flips which video is large. Unlike arrangeVideoViews it removes both surfaces from any
     * parent and appends them as the last child, so it needs both containers, which
     * releaseAndDismiss sets to null.
     */
    public final void swapVideoViews() {
        localIsMe = !localIsMe;
        if (agoraDialog != null) {
            agoraDialog.setLocalIsMe(localIsMe);
        }
        if (bigVideoContainer.getChildAt(2) != null) {
            bigVideoContainer.removeViewAt(2);
        }
        if (smallVideoContainer.getChildAt(2) != null) {
            smallVideoContainer.removeViewAt(2);
        }
        // A surface may still sit in another container, such as the float layout, and adding it
        // without this step would throw.
        removeFromParent(remoteSurfaceView);
        removeFromParent(localSurfaceView);
        if (localIsMe) {
            if (remoteSurfaceView != null) {
                bigVideoContainer.addView(remoteSurfaceView);
                remoteSurfaceView.setZOrderMediaOverlay(false);
            }
            if (localSurfaceView != null) {
                smallVideoContainer.addView(localSurfaceView);
                localSurfaceView.setZOrderMediaOverlay(true);
            }
        } else {
            if (localSurfaceView != null) {
                bigVideoContainer.addView(localSurfaceView);
                localSurfaceView.setZOrderMediaOverlay(false);
            }
            if (remoteSurfaceView != null) {
                smallVideoContainer.addView(remoteSurfaceView);
                remoteSurfaceView.setZOrderMediaOverlay(true);
            }
        }
        refreshMediaUi();
    }

    /**
     * Detaches a view from its parent if it has one, ignoring any exception thrown while doing so.
     */
    public final void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            try {
                ((ViewGroup) view.getParent()).removeView(view);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Redraws the local and remote camera-off indicators after the surfaces change places.
     */
    public final void refreshMediaUi() {
        refreshBigAvatar();
        refreshRemoteVideoState();
    }

    /**
     * Pushes agoraDialog into the top bar, answer view, function bar and dating view; it is called
     * after each state change so that they stay in step.
     */
    public final void refreshViews() {
        topInfoView.updateView(agoraDialog);
        callAnswerView.bindDialog(agoraDialog);
        videoFunctionView.updateView(agoraDialog);
        speedDatingView.bindDialog(agoraDialog);
    }

    /**
     * Does nothing for audio. The local surface hides when the camera is off; with the local video
     * in the small window, the small avatar and close icon show instead, and the camera button's
     * selected state follows the mute.
     */
    public final void refreshLocalVideoState() {
        if (agoraDialog.isAudio()) {
            return;
        }
        if (localSurfaceView != null) {
            localSurfaceView.setVisibility(localMuteVideo ? View.INVISIBLE : View.VISIBLE);
        }
        if (localIsMe) {
            smallAvatarImage.setVisibility(localMuteVideo ? View.VISIBLE : View.INVISIBLE);
            smallCloseView.setVisibility(localMuteVideo ? View.VISIBLE : View.INVISIBLE);
        }
        cameraSettingView.setSelected(localMuteVideo);
    }

    /**
     * Only logs; setupCallUi calls it while switching to the call UI.
     */
    public final void changeTopUi() {
        MLog.i("zhangsan", "changeTopUI");
    }

    /**
     * Shows the local camera-off state in whichever container holds the local video, after
     * resetting the thumbnail image.
     */
    public final void refreshBigAvatar() {
        thumbImage.setImageResource(R.mipmap.bg_call_dialog);
        if (localSurfaceView != null) {
            localSurfaceView.setVisibility(localMuteVideo ? View.INVISIBLE : View.VISIBLE);
        }
        if (localIsMe) {
            smallAvatarImage.setVisibility(localMuteVideo ? View.VISIBLE : View.INVISIBLE);
            smallCloseView.setVisibility(localMuteVideo ? View.VISIBLE : View.INVISIBLE);
        } else {
            // The big text is shared with the remote camera message, so it is only rewritten when
            // the local camera is off.
            if(localMuteVideo){
                bigCloseText.setText(getContext().getString(R.string.you_close_camera));
            }
            bigAvatarImage.setVisibility(localMuteVideo ? View.VISIBLE : View.INVISIBLE);
            bigCloseText.setVisibility(localMuteVideo ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Mirror of refreshBigAvatar for the remote video: the big placeholder when the remote video
     * is large, the small one otherwise.
     */
    public final void refreshRemoteVideoState() {
        thumbImage.setImageResource(R.mipmap.bg_call_dialog);
        if (remoteSurfaceView != null) {
            remoteSurfaceView.setVisibility(remoteMuteVideo ? View.INVISIBLE : View.VISIBLE);
        }
        MLog.d("wangwu", "localIsMe: " + localIsMe + "; isRemoteMuteVideo: " + remoteMuteVideo);
        if (localIsMe) {
            if(remoteMuteVideo){
                bigCloseText.setText(getContext().getString(R.string.opposite_side_close_camera));
            }
            bigAvatarImage.setVisibility(remoteMuteVideo ? View.VISIBLE : View.INVISIBLE);
            bigCloseText.setVisibility(remoteMuteVideo ? View.VISIBLE : View.INVISIBLE);
        } else {
            smallAvatarImage.setVisibility(remoteMuteVideo ? View.VISIBLE : View.INVISIBLE);
            smallCloseView.setVisibility(remoteMuteVideo ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * A timeout of 0 means no countdown. Otherwise it shows the full number of seconds and sends
     * the first message 1001 one second later.
     */
    public final void showTimeout() {
        if (agoraDialog.getTimeout() == 0) {
            return;
        }
        timeoutText.setVisibility(View.VISIBLE);
        timeoutText.setText(getContext().getString(R.string.call_dialog_timeout_cal, "" + agoraDialog.getTimeout()));
        timeoutHandler.sendEmptyMessageDelayed(1001, 1000);
    }

    /**
     * The tip is rendered as HTML, with inline images loaded by HtmlImageGetter; an empty tip
     * hides the text.
     */
    public final void showDialogTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            dialogTipText.setVisibility(View.INVISIBLE);
        } else {
            dialogTipText.setText(Html.fromHtml(tip, new HtmlImageGetter(dialogTipText, 20, 15), null));
            dialogTipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes every pending message from timeoutHandler, which stops the countdown loop, then
     * hides the text and sets the count to 0.
     */
    public final void resetTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutText.setVisibility(View.INVISIBLE);
        timeCount = 0;
    }

    /**
     * Does nothing without bg_url. A "video" background plays the form's video in player_container
     * and uses the video's cover image as the thumbnail, which is hidden once the player reports
     * state 3; otherwise the URL is loaded as an image with a placeholder.
     */
    public void loadBackground() {
        MLog.i("zhangsan", "是否有背景图:" + agoraDialog.getBg_url());
        if (!TextUtils.isEmpty(agoraDialog.getBg_url())) {
            String url = agoraDialog.getBg_url();
            MLog.i("zhangsan", "背景类型:" + agoraDialog.getBg_type());
            if (TextUtils.equals(agoraDialog.getBg_type(), "video")) {
                url = agoraDialog.getBg_video_image_url();
                ViewGroup playerContainer = rootView.findViewById(R.id.player_container);
                VideoForm videoForm = agoraDialog.getVideoForm();
                videoForm.from = "call_action";
                MLog.i("zhangsan", "视频播放url:" + videoForm.url);
                playVideo(playerContainer, videoForm);
                videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {

                    @Override
                    public void onPlayStateChanged(int playState) {
                        if (playState == 3) {
                            if (thumbImage != null) {
                                thumbImage.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {

                    }
                });
            }
            MLog.i("thumb", url);
            helper.loadImageWithPlaceholder(url, thumbImage, R.mipmap.bg_call_dialog);
        }
    }

    /**
     * Replaces the whole dialog with the presenter's copy, marks it as this user's call, passes it
     * to the listener and redraws the views, background and tip.
     */
    @Override
    public void updateDialog(AgoraDialog newDialog) {
        newDialog.setICall(true);
        agoraDialog = newDialog;
        if (dialogListener != null) {
            dialogListener.updateDialog(newDialog);
        }
        refreshViews();
        loadBackground();
        showDialogTip(newDialog.getDialog_tip());
    }

    /**
     * Shows the formatted call time in the top bar, and also in the float timer when the call is
     * audio and the tagged float window is showing.
     */
    @Override
    public void onTimeUpdate(int timeSec) {
        String timeStr = CallTimeFormatter.formatDuration(timeSec);
        topInfoView.setDuration(timeStr);
        if (floatTimerText != null && agoraDialog.isAudio()) {
            if (FloatWindowManager.getFloatWindow("floatwindow_call_dialog_tag") != null && FloatWindowManager.getFloatWindow("floatwindow_call_dialog_tag").isShowing()) {
                floatTimerText.setText(timeStr);
            }
        }
    }

    @Override
    public void setTopInfoText(String text) {
        if (topInfoView != null) {
            topInfoView.showProfitTip(text);
        }
    }

    @Override
    public void onWaitingAccept() {
        showProgress(R.string.video_chat_accetp_wait, false, false);
    }

    @Override
    public void onJoinChannelFail() {
        MLog.r("joinChannelFail:" + agoraDialog.getChannel_no());
        showToast(R.string.call_join_channel_fail);
        hangUpAsync();
    }

    /**
     * An accept for a different call opens that call in its own window. For this call it records
     * the accept, token, channel and guess support, then goes through the permission step with
     * action 124, which runs changeState and from there setupCallUi.
     */
    @Override
    public void onCallAccepted(AgoraDialog dialog) {
        //其他对话的电话回来了，显示
        if (!TextUtils.equals(dialog.getId(), agoraDialog.getId())) {
            CallDialogManager.getInstance().showDialog(dialog);
            return;
        }

        agoraDialog.setAction("accept");
        agoraDialog.setToken(dialog.getToken());
        agoraDialog.setChannel_no(dialog.getChannel_no());
        agoraDialog.setIs_support_guess(dialog.isIs_support_guess());
        requestPermissionThen(124);
    }

    /**
     * Handles engine status codes; the log text in each branch names the event. Several codes lead
     * back to joinChannel, and codes 4 and 14 end the call.
     */
    @Override
    public void agoraStatus(int status, int uid, String msg) {
        MLog.i("agora:", "status:" + status + " uid:" + uid + " reason:" + msg);
        switch (status) {
            case -1: {
                String error = "声网出错了:" + status + " reason:" + msg;
                // The raw engine error is shown as a toast only in debug builds and is always
                // logged.
                if (MLog.debug) {
                    showToast(error);
                }
                MLog.r(error);
                break;
            }
            case 1:
                MLog.r("我加入中");
                showStatusText(R.string.call_connecting, false);
                break;
            case 2:
                MLog.r("我已加入");
                LiveManager.getInstance().setLocalState(1);
                showStatusText(R.string.waiting_other_party_join, false);
                // A close that arrived during the join ends the call instead of reporting this
                // user in.
                if (agoraDialog.isClose()) {
                    hangUpAsync();
                    break;
                }
                sCallService.reportIn(agoraDialog.getId(), "" + sCallService.getCurrentUser().getId(), agoraDialog.getChannel_no());
                break;
            case 3:
                MLog.r("对方加入");
                // The other party has joined: the call counts as connected, the ring stops, the
                // presenter reports the remote uid in and starts the heartbeat.
                connected = true;
                showStatusText(R.string.call_voice_begin, true);
                sCallService.stopSound();
                sCallService.reportIn(agoraDialog.getId(), String.valueOf(uid), agoraDialog.getChannel_no());//加入房间
                sCallService.startHeartbeat(agoraDialog.getId());//启动心跳
                break;
            case 4:
                MLog.r("对方离线");
                sCallService.reportLeave(agoraDialog.getId(), String.valueOf(uid), agoraDialog.getChannel_no());
                // If this user did not hang up, the leave is treated as remote: a flag is stored
                // under "videoCallId" plus the call id, and a close is requested with type
                // "timeout" when msg is "1", otherwise "passive". msg must not be null here.
                if (!userHungUp) {
                    showToast(R.string.call_user_leave);
                    sCallService.getStorage().put("videoCallId" + agoraDialog.getId(), Boolean.TRUE);
                    String type = msg.equals("1") ? "timeout" : "passive";
                    sCallService.requestClose(agoraDialog.getId(), type);

                    // Set before hangUpAsync so that releaseAndDismiss does not send its own end
                    // request.
                    remoteEnded = true;//对方已经挂机了
                    hangUpAsync();
                }
                break;
            case 5:
                MLog.r("对方静音");
                remoteMuteAudio = true;
                agoraDialog.setRemoteMuteAudio(true);
                showAudioMuteState(true);
                break;
            case 6:
                MLog.r("对方取消静音");
                showToast(R.string.remote_audio_mute_cancle);
                remoteMuteAudio = false;
                agoraDialog.setRemoteMuteAudio(false);
                showAudioMuteState(false);
                break;
            case 11:
                showStatusText(R.string.call_connecting, false);
                break;
            case 12:
                MLog.r("已连");
                showStatusText(R.string.call_connected, true);
                break;
            case 13:
                MLog.r("重连");
                showStatusText(R.string.call_reconnecting, false);
                break;
            case 14:
                MLog.r("连接失败");
                showToast(R.string.call_connect_fail);
                hangUpAsync();
                break;
            case 15:
                MLog.r("操作失败");
                showToast(R.string.call_operate_fail);
                break;
            case 21:
                MLog.r("zhangsan", "界面收到视频第一帧");
                break;
            case 22:
                MLog.r("对方关闭摄像头");
                if (!agoraDialog.isAudio()) {
                    remoteMuteVideo = true;
                    agoraDialog.setRemoteMuteVideo(true);
                    refreshRemoteVideoState();
                }
                break;
            case 23:
                MLog.r("对方打开摄像头");
                if (!agoraDialog.isAudio()) {
                    remoteMuteVideo = false;
                    agoraDialog.setRemoteMuteVideo(false);
                    refreshRemoteVideoState();
                }
                break;
            case 24: {
                // msg must parse as an integer, or this throws. For value 3 the channel is joined
                // when the dialog is open and either the call API is disabled or the call is
                // audio; for value 4 the beauty config is started.
                int api = Integer.valueOf(msg);
                if (api == 3) {
                    if (!agoraDialog.isClose() && !ApiFactory.getCallApi().isCallEnabled()) {
                        joinChannel();
                        break;
                    }
                    if (!agoraDialog.isClose() && agoraDialog.isAudio()) {
                        joinChannel();
                    }
                    break;
                }
                if (api == 4 && sCallService.createCallConfig() != null) {
                    sCallService.createCallConfig().start();
                }
                break;
            }
            case 32:
                // Falls through into case 25, so a poor-network event also tries to join.
                showToastIf("当前网络不佳,可能影响通话", false);
                // 不 break，继续尝试加入频道
            case 25:
                joinChannel();
                break;
            case 29:
                MLog.r("警告:" + status + " reason:" + msg + " uid:" + uid);
                break;
            case 30:
                MLog.r("加入频道警告:" + msg);
                showStatusText(R.string.call_join_channel_warn, false);
                break;
            case 33:
                MLog.r("zhaoliu", "美颜sdk处理视频第一帧完成");
                // Joins only when msg is 3 and the call is open and accepted.
                if (Integer.valueOf(msg).intValue() == 3 && !agoraDialog.isClose() && agoraDialog.isAccept()) {
                    joinChannel();
                }
                break;
            case 35:
                MLog.r("我离开了频道");
                // Arrives after leaveChannel; it completes the teardown started by
                // releaseAndDismiss.
                dismiss();
                break;
            case 36:
            case 37: {
                MLog.r("摄像头初始化:" + msg);
                User user = sCallService.getCurrentUser();
                // The camera-failure toast is shown only for code 37 and only when a current user
                // exists.
                if (status == 37 && user != null) {
                    showToast("相机打开失败，请重启app，如果还出现请重启手机");
                }
                break;
            }
            case 38:
                // Network-quality report, also used to check whether the camera must restart after
                // the app returns to the foreground. uid 0 gets the local message text and any
                // other uid the remote one, but both calls pass false, so those messages are not
                // shown.
                checkBackgroundSwitch();
                if (uid == 0) {
                    if (msg.equals("bad")) {
                        showToastIf("当前网络较差,可能影响通话", false);
                    } else {
                        if (connected) {
                            showToastIf("", true);
                        } else {
                            showStatusText(R.string.waiting_other_party_join, false);
                        }

                    }
                } else {
                    if (msg.equals("bad")) {
                        showToastIf("对方网络较差,可能影响通话", false);
                    } else {
                        if (connected) {
                            showToastIf("", true);
                        } else {
                            showStatusText(R.string.waiting_other_party_join, false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the message only when the flag is true; every call that passes false shows nothing.
     */
    public final void showToastIf(String message, boolean isConnected) {
        if (isConnected) {
            showToast(message);
        }
    }

    @Override
    public void agoraStatus(int status, int uid, String msg, VolumeInfo volumeInfo) {
        AgoraEventHelper.status(this, status, uid, msg, volumeInfo);
    }

    /**
     * Reads the string resource and passes it on with the same flag.
     */
    public final void showStatusText(int resId, boolean isConnected) {
        showToastIf(getContext().getResources().getString(resId), isConnected);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
    }

    /**
     * A report without a recharge does nothing. "Soon" shows a banner in the top bar and stops
     * there; a countdown or a balance reminder replaces any open RechargeDialog with a new one, as
     * long as the host activity is still set.
     */
    @Override
    public void onReportHeart(ReportHeart report) {
        if (report == null || report.getRecharge() == null) {
            return;
        }
        Recharge newRecharge = report.getRecharge();
        if (newRecharge.isDialogSoon() && topInfoView != null) {
            topInfoView.showRecharge(newRecharge);
            return;
        }
        if (newRecharge.isDialogCountDown() || newRecharge.isDialogBalanceRemind()) {
            if (hostActivity != null) {
                if (rechargeDialog != null) {
                    rechargeDialog.dismiss();
                }
                rechargeDialog = new RechargeDialog(hostActivity, report);
                rechargeDialog.show();
            }
        }
    }

    /**
     * During an accepted call a second call is refused at once with a non-timeout end. Otherwise
     * its caller flag is worked out, it becomes pendingSmallDialog and is shown in the small view.
     */
    public void showSmallDialog(AgoraDialog dialog) {
        if (smallDialogView != null && dialog != null) {
            //通话中则拒绝小窗
            if (agoraDialog != null && agoraDialog.isAccept()) {
                smallDialogView.hideDialog();
                sCallService.endCall(dialog.getId(), false);
                return;
            }
            if (sCallService.getCurrentUser() != null && dialog.getSender() != null) {
                dialog.setICall(dialog.getSender().getId() == sCallService.getCurrentUser().getId());
            }
            pendingSmallDialog = dialog;
            smallDialogView.bindDialog(dialog);
        }
    }

    public void hideSmallDialog() {
        MLog.d("wangwu", "hideSmallDialog " + (smallDialogView == null));
        MLog.d("wangwu", "smallAgoraDialog " + pendingSmallDialog);
        if (smallDialogView != null && pendingSmallDialog != null) {
            smallDialogView.hideDialog();
        }
    }

    /**
     * Records whether the call may be rated, then closes; dismiss later marks the call done only
     * when it was connected and this flag is true.
     */
    @Override
    public synchronized void setCanComment(boolean can) {
        synchronized (agoraDialog) {
            agoraDialog.setCan_comment(can);
            close();
        }
    }

    /**
     * Marks the dialog as this user's call and copies only the users that are present onto the
     * current dialog.
     */
    @Override
    public void onReverseCall(AgoraDialog dialog) {
        dialog.setICall(true);
        if (dialog.getReceiver() != null) {
            agoraDialog.setReceiver(dialog.getReceiver());
        }
        if (dialog.getSender() != null) {
            agoraDialog.setSender(dialog.getSender());
        }
        refreshViews();
    }

    /**
     * A caller, or anyone already in the channel, marks the hang-up as the user's own and either
     * rejects, while the answer view is still up, or ends the call. A receiver who is still
     * ringing just rejects. remoteEnded then stops releaseAndDismiss from ending the call again.
     */
    public final void rejectCall() {
        if (isCaller || LiveManager.getInstance().isJoined()) {
            userHungUp = true;
            if (callAnswerView != null && callAnswerView.isAnswerShowing()) {
                sCallService.respondToCallDialog(agoraDialog.getId(), "reject");
            } else {
                sCallService.endCall(agoraDialog.getId(), false);//主动挂机
            }
        } else {
            sCallService.respondToCallDialog(agoraDialog.getId(), "reject");
        }
        remoteEnded = true;
        hangUpAsync();
    }

    /**
     * The event is posted on every call, even repeated ones. The first call clears the presenter's
     * close handler, cancels both timers, hides the window, detaches the engine listener, marks a
     * connected and rateable call as done and unbinds the presenter.
     */
    @Override
    public synchronized void dismiss() {
        EventBus.getDefault().post(BaseConst.EventBus.FAMILY_VOICE_ROOM_ENTER_AGAIN);
        MLog.r("dismiss(" + agoraDialog.getId() + ")");
        if (finished) {
            MLog.r("dismissEnd(hasFinish " + agoraDialog.getId() + ")");
            return;
        }
        sCallService.setCloseHandler(null);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        if (delayTimer != null) {
            delayTimer.cancel();
        }

        // The overridden dismiss is also reached while the window is already hidden as a float
        // window, so the hide is skipped in that case.
        if (isShowing()) {
            super.dismiss();
        }
        LiveManager.getInstance().setEventListener(null);
        if (connected && agoraDialog.isCan_comment()) {
            ApiFactory.getCallApi().markCallDone(agoraDialog.getId());
        }
        connected = false;
        finished = true;
        sCallService.setView(null);
        MLog.r("dismissEnd(" + agoraDialog.getId() + ")");

        //稍后把小窗打开
        if (pendingSmallDialog != null && smallDialogView.isShowing()) {
            hideSmallDialog();
            CallDialogManager.getInstance().showDialog(pendingSmallDialog);
        }
        if (rechargeDialog != null) {
            rechargeDialog.dismiss();
        }
    }


    /**
     * The single teardown path. The check and set of hangingUp happen under the instance lock, so
     * when two hang-ups race only the first runs; it always ends by leaving the channel or calling
     * dismiss.
     */
    public void releaseAndDismiss() {
        MLog.i("zhangsan", "localSurfaceView:" + localSurfaceView);

        synchronized (this) {
            if (hangingUp) {
                return;
            }

            Dialog dialog = closeGuideDialog;
            if (dialog != null && dialog.isShowing()) {
                closeGuideDialog.dismiss();
            }
            hangingUp = true;
            // Sends the end request unless another path already ended or closed the call.
            if (!remoteEnded && agoraDialog != null) {
                sCallService.endCall(agoraDialog.getId(), false);
            }
            // Makes this window the engine listener again, because it may have been replaced while
            // the window was floating, so that the leave event (code 35) still arrives and calls
            // dismiss.
            LiveManager.getInstance().setEventListener(this);
            resetTimeout();
            MLog.r("hangUp");

            //释放faceunity资源
            if (sCallService.createCallConfig() != null) {
                sCallService.createCallConfig().stop();
            }
            // Logs are uploaded and reported only for calls that have an id; agoraDialog.getUser
            // must not be null for these calls.
            if (agoraDialog != null && !TextUtils.isEmpty(agoraDialog.getId())) {
                MLog.r("reportAgoraLog start");
                sCallService.uploadAgoraLog(agoraDialog.getId(), "" + agoraDialog.getUser().getId(), agoraDialog.getChannel_no());
                MLog.r("reportAgoraLog end");
                sCallService.reportLog(agoraDialog.getId(), "" + agoraDialog.getUser().getId(), agoraDialog.getChannel_no());
                if (agoraDialog.isManual_close_dialog()) {
                    ServiceLocator.getInstance().requestLegacy("close_free_dialog", 0, null);
                }
            }
            sCallService.stopSound();
            // Plays the close sound after a joined call; a call that never joined shows the
            // dialog's after-close tip instead.
            if (LiveManager.getInstance().isJoined()) {
                sCallService.playCloseSound();
            } else {
                //挂机,然后要Toast
                if (agoraDialog != null && !TextUtils.isEmpty(agoraDialog.getClose_after_tip())) {
                    showToast(agoraDialog.getClose_after_tip());
                }
            }
            sCallService.resetCallState();
            // With no channel and no local surface there is nothing to leave, so dismiss runs at
            // once; otherwise leaving the channel leads to dismiss through code 35.
            if (!LiveManager.getInstance().isJoined() && localSurfaceView == null) {
                dismiss();
            } else {
                leaveChannel();//退出房间
            }

            SoundManager.getInstance().resetLevel();
            sCallService.release2();
            // Runs after release2 and before the containers are cleared. It blocks the calling
            // thread, usually the main thread, until the beauty camera reports it can be released,
            // for at most 3 s.
            waitForCameraRelease();
            if (dialogListener != null) {
                dialogListener.close();
            }

            BaseDialog beautyDialog = beautyOptionsDialog;
            if (beautyDialog != null) {
                beautyDialog.dismiss();
                beautyOptionsDialog = null;
            }
            // (A decompiled check that cleared a static permission-callback reference to this dialog
            // stood here; nothing in the app sets such a reference, so there is nothing to clear.)
            // The containers are nulled after removeAllViews. Later code that touches
            // bigVideoContainer or smallVideoContainer, such as swapVideoViews or
            // arrangeVideoViews, must not run after a hang-up.
            if (bigVideoContainer != null) {
                bigVideoContainer.removeAllViews();
                bigVideoContainer = null;
            }
            if (smallVideoContainer != null) {
                smallVideoContainer.removeAllViews();
                smallVideoContainer = null;
            }

            // Releasing the surfaces lets them be garbage collected; setting hostActivity to null
            // stops later close-guide and recharge dialogs from using the activity.
            localSurfaceView = null;//释放预览view
            remoteSurfaceView = null;//释放预览view
            hostActivity = null;
            //更新摄像头状态
            ServiceLocator.getInstance().saveValue("camera_is_used", Boolean.FALSE);
            LiveManager.getInstance().notifyVideoState("video", localMuteVideo);
            EventBus.getDefault().post(BaseConst.EventBus.VIDEO_CALL_HANG_UP);

            // The listener gets onDismiss once and is then dropped, so later hang-up calls cannot
            // reach it.
            if (dialogListener != null) {
                dialogListener.onDismiss();
            }
            dialogListener = null;
        }
    }

    /**
     * Tells the listener first, then ends the call as the user's own and hangs up without a second
     * end request.
     */
    public final void hangUpByUser() {
        if (dialogListener != null) {
            dialogListener.close();
        }

        userHungUp = true;
        sCallService.endCall(agoraDialog.getId(), false);//主动挂机
        remoteEnded = true;
        hangUpAsync();
    }

    /**
     * 等待美颜相机资源释放完成
     */
    public final void waitForCameraRelease() {
        CallDialogPresenter presenter = sCallService;
        if (presenter != null && presenter.createCallConfig() != null) {
            // The loop checks the condition after each pass, so it always sleeps at least 500 ms
            // once and then polls every 500 ms, for at most 3 s: a camera that never reports ready
            // must not hold the main thread until the app is killed as not responding.
            int passes = 0;
            do {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (!sCallService.createCallConfig().faceunityCameraIsReadyRelease() && ++passes < 6);
        }
    }

    /**
     * 网络质量回调时检查前后台及小窗切换，必要时重启摄像头
     */
    public final void checkBackgroundSwitch() {
        if (agoraDialog != null && agoraDialog.isAudio()) {
            return;
        }
        if (hangingUp) {
            return;
        }
        if (sCallService.createCallConfig() != null) {
            if (!ApiFactory.getCallApi().isCameraRestartDisabled() && LiveManager.getInstance().isJoined()) {
                sCallService.createCallConfig().cameraReTryPermissions(true);
            }
        } else {
            // The first report seen in the background starts the timer; each later report while
            // still in the background leaves it unchanged.
            if (backgroundTime == 0 && RuntimeData.getInstance().isBack()) {
                backgroundTime = System.currentTimeMillis();
            }
            if (backgroundTime > 0 && !RuntimeData.getInstance().isBack()) {
                long leave = System.currentTimeMillis() - backgroundTime;
                backgroundTime = 0;

                // Clearing the narrow flag here means the float-window branch below does not fire
                // again for the same return.
                agoraDialog.setNarrowDialog(false);
                // For example, 1200 ms in the background causes no restart, while 2000 ms restarts
                // unless the camera is off or restarts are disabled.
                if (leave > 1500) {
                    if (isLocalMuteVideo()) {
                        return;
                    }
                    if (ApiFactory.getCallApi().isCameraRestartDisabled()) {
                        return;
                    }
                    MLog.d("lisi", "后台切换进来的 ");

                    try {
                        LiveManager.getInstance().switchCamera();
                        // Sleeps on the calling thread for 100 ms between the two switches.
                        Thread.sleep(100);
                        LiveManager.getInstance().switchCamera();
                    } catch (Exception ex) {

                    }
                }
            }
            if (!isLocalMuteVideo() && agoraDialog.isNarrowDialog() && backgroundTime == 0) {
                if (ApiFactory.getCallApi().isCameraRestartDisabled()) {
                    return;
                }
                agoraDialog.setNarrowDialog(false);
                backgroundTime = 0;
                MLog.d("lisi", "小窗进来的 ");
                LiveManager.getInstance().switchCamera();
                LiveManager.getInstance().switchCamera();
            }
        }
    }

    /**
     * While the window is shown and still ringing, it starts a 5 s timer ticking every 100 ms; a
     * tick that finds another activity current and the app in the background dismisses this window
     * directly. A second hook restarts the same timer.
     */
    @Override
    public void onLegacyHook() {
        super.onLegacyHook();
        if (isShowing() && agoraDialog.isCall()) {
            if (timeoutTimer == null) {
                timeoutTimer = new CountDownTimer(5 * 1000, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // 如果当前不是这个activity并且不是在app中
                        if (hostActivity != RuntimeData.getInstance().getCurrentActivity() && RuntimeData.getInstance().isBack()) {
                            cancel();
                            // Calls dismiss directly, so the end request and channel teardown in
                            // releaseAndDismiss do not run from here.
                            VideoChatDialog.this.dismiss();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                };
            } else {
                timeoutTimer.cancel();
            }
            timeoutTimer.start();
        }
    }

    /**
     * Starts call statistics and a delay timer of delay_time seconds; a negative value becomes 2
     * s, and 0 finishes almost at once. On finish, if the window is still shown and not hanging
     * up, the presenter's timeout handling runs. A repeated show restarts the existing timer.
     */
    @Override
    public synchronized void show() {
        MLog.r("show()");
        super.show();
        sCallService.getStatsTracker().startTracking();

        if (delayTimer == null)

        {
            int delay = agoraDialog.getDelay_time();
            if (delay < 0) {
                delay = 2;
            }
            delayTimer = new CountDownTimer(delay * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (isShowing() && !hangingUp) {
                        sCallService.handleTimeout(agoraDialog, false);
                    }
                }
            };
        } else {
            delayTimer.cancel();
        }

        delayTimer.start();
        MLog.r("showEnd");

    }

    public final boolean isLocalMuteVideo() {
        return localMuteVideo;
    }

    /**
     * updateDialog is sent on every server update, close when the user or the teardown ends the
     * call, and onDismiss once at the end of releaseAndDismiss.
     */
    public interface CallDialogListener {
        void updateDialog(AgoraDialog dialog);

        void close();

        void onDismiss();
    }

    /**
     * Turns a video call into a float window built from the application context. The cover shows
     * when the local camera is off, and the local surface moves to index 1 of the float layout.
     * super.dismiss only hides this window, so the overridden dismiss, its timers and the
     * presenter binding are left untouched, and anchorAgoraListener takes over engine events.
     */
    public void showFloatAnchor() {
        Context applicationContent = RuntimeData.getInstance().getContext();
        if (applicationContent == null) {
            return;
        }
        View view = LayoutInflater.from(applicationContent).inflate(R.layout.layout_float_anchor, null);
        ImageView mIvDialogClose = view.findViewById(R.id.iv_close);
        ImageView mIvSmall = view.findViewById(R.id.iv_float_cover_small);
        MLog.d("wangwu", "showAnchorFloatWindow isRemoteMuteVideo: " + remoteMuteVideo);

        if (localMuteVideo) {
            mIvSmall.setVisibility(View.VISIBLE);
        }
        RelativeLayout mLayoutSmall = view.findViewById(R.id.rl_floatvideo_container);
        //挂接控件
        attachLocalSurface(mLayoutSmall, 1);

        MLog.e("============ ", "view count " + mLayoutSmall.getChildCount());
        view.setOnClickListener(floatWindowClickListener);
        mIvDialogClose.setOnClickListener(floatWindowClickListener);
        MLog.r("zhangsan", "开始显示悬浮窗");
        FloatWindowManager.with(applicationContent)
                .setView(view)
                .setVideoSurface(localSurfaceView)
                .setLeftPercent(0, 0.25f)
                .setTopPercent(0, 0.32f)
                .setRightPercent(0, 0.75f)
                .setBottomPercent(0, 0.28f)
                .setMargin(3, 0, 10)
                .setEnterAnimation(500, new BounceInterpolator())
                .setDesktopShow(true)
                .setTag("floatwindow_call_dialog_tag")
                .show();
        // The base dismiss is used so that finished stays false and the full window can be shown
        // again from the float window.
        super.dismiss();
        LiveManager.getInstance().setEventListener(anchorAgoraListener);
    }

    /**
     * 把通话中变为悬浮语音
     */
    public void showFloatAudio() {
        Context applicationContent = RuntimeData.getInstance().getContext();
        if (applicationContent == null) {
            return;
        }
        View view = LayoutInflater.from(applicationContent).inflate(R.layout.layout_float_audio, null);
        floatTimerText = view.findViewById(R.id.tv_timer);
        floatTimerText.setText(sCallService.getCallLabel());
        ImageView mIvContactAvatar = view.findViewById(R.id.iv_avatar);
        helper.showImage(remoteUser.getAvatar_url(), mIvContactAvatar, BaseUtil.getDefaultAvatar(remoteUser.getSex()));
        view.setOnClickListener(floatWindowClickListener);
        MLog.r("wangwu", "开始显示悬浮窗");
        FloatWindowManager.with(applicationContent)
                .setView(view)
                .setWidth(Util.dip2px(90))
                .setHeight(Util.dip2px(46))
                .setX(DisplayHelper.getWidthPixels() - Util.dip2px(105))
                .setY(Util.dip2px(85))
                .setMargin(3, 15, 15)
                .setEnterAnimation(500, new BounceInterpolator())
                .setDesktopShow(true)
                .setTag("floatwindow_call_dialog_tag")
                .show();
        super.dismiss();
        LiveManager.getInstance().setEventListener(null);
    }

    /**
     * Starts the engine with the configured app id, passing 1 when the current user is not a man
     * and 0 otherwise, and sets client role 1; beauty parameters are applied here only when the
     * call API is disabled.
     */
    public final void initRtcChannel() {
        boolean isFemaleCaller = !sCallService.getCurrentUser().isMan();
        LiveManager.getInstance().initEngine(RuntimeData.getInstance().getAppConfig().agoraId, isFemaleCaller ? 1 : 0, this);
        LiveManager.getInstance().setClientRole(1);
        if (!ApiFactory.getCallApi().isCallEnabled()) {
            LiveManager.getInstance().setBeautyParams(sCallService.getLightening(), sCallService.getSmoothness(), sCallService.getRedness());
        }
    }

    /**
     * Puts the local surface at child index from of the container, replacing whatever was there;
     * the float layout uses 1 and the small video container uses 2. It creates the surface if
     * needed and detaches it from any old parent first, since adding a view that still has a
     * parent throws.
     */
    public void attachLocalSurface(ViewGroup containerView, int from) {
        if (containerView == null) {
            return;
        }
        View oldView = containerView.getChildAt(from);
        if (oldView != null) {
            containerView.removeView(oldView);
        }
        if (localSurfaceView == null) {
            createLocalSurface();
        }
        //要先挪开，不然重复添加异常
        ViewGroup parent = (ViewGroup) localSurfaceView.getParent();
        if (parent != null) {
            parent.removeView(localSurfaceView);
        }
        containerView.addView(localSurfaceView, from, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        localSurfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * If the tagged float window's view is a SurfaceView, it is detached and becomes the local
     * surface again; the float window is removed in any case.
     */
    public final void attachPreviewSurface() {
        FloatWindowView floatWindow = FloatWindowManager.getFloatWindow("floatwindow_call_dialog_tag");
        if (floatWindow != null) {
            View rootView = floatWindow.getView();
            if (rootView instanceof SurfaceView) {
                ViewParent viewParent = rootView.getParent();
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(rootView);
                }
                localSurfaceView = (SurfaceView) rootView;
            }
            FloatWindowManager.removeFloatWindow("floatwindow_call_dialog_tag");
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * The server reports this call closed; the window hangs up without sending a second close.
     */
    public synchronized void onDialogClosed(AgoraDialog closedDialog) {
        if (closedDialog == null || agoraDialog == null
                || !TextUtils.equals(agoraDialog.getId(), closedDialog.getId())) {
            return;
        }
        remoteEnded = true;
        hangUpAsync();
    }

    /**
     * Acts only when the update is for this call and this call is still flagged for a manual
     * close. It copies the new flag, which releaseAndDismiss reads to decide on the
     * close_free_dialog request, records the close and hangs up.
     */
    public synchronized void onManualCloseUpdate(AgoraDialog cameraoffCloseDialog) {
        if (agoraDialog != null && TextUtils.equals(agoraDialog.getId(), cameraoffCloseDialog.getId()) && agoraDialog.isManual_close_dialog()) {
            agoraDialog.setManual_close_dialog(cameraoffCloseDialog.isManual_close_dialog());
            sCallService.setLastCloseCallId(cameraoffCloseDialog.getId());
            hangUpAsync();
        }
    }

    /**
     * After a gift is sent the panel closes and the combo view shows it with the presenter's
     * progress value; closing the panel and multi-receiver effects are left to GiftViewUtils.
     */
    public GiftView.GiftViewCallback giftCallback = new GiftView.GiftViewCallback() {

        @Override
        public void onGiftSent(Gift currentGift) {
            giftView.dismissView();
            giftComboView.bindGiftSimple(currentGift, null, null, sCallService.getProgress());
        }

        @Override
        public void onClose() {
            GiftViewUtils.resetGiftView(this);
        }

        @Override
        public void onGiftSentToIds(Gift currentGift, String receiverIds) {
            GiftViewUtils.showGiftEffect(this, currentGift, receiverIds);
        }
    };

    /**
     * Each toggle flips its flag, saves it under the user's preference key, applies it to the
     * engine and redraws; a camera switch goes through the beauty config when there is one.
     */
    public VideoFunctionView.VideoCallListener videoFunctionCallback = new VideoFunctionView.VideoCallListener() {
        @Override
        public void onSwitchCamera() {
            if (sCallService.createCallConfig() != null) {
                sCallService.createCallConfig().switchBeautyCamera();
            } else {
                LiveManager.getInstance().switchCamera();
            }
        }

        @Override
        public void onMuteAudio() {
            localMuteAudio = !localMuteAudio;
            applyMuteAudio();
            showToast(localMuteAudio ? "麦克风已静音" : "麦克风取消静音");
        }

        @Override
        public void onMuteVideo() {
            toggleVideoState();
        }

        @Override
        public void onSpeaker() {
            speakerOn = !speakerOn;
            applySpeaker();
            showToast(speakerOn ? "开启免提" : "关闭免提");
        }

        @Override
        public void onNarrow() {
            checkFloatPermission();
        }

        @Override
        public void onGiftSend() {
            giftView.loadUsers();
            giftView.show();
        }
    };

    /**
     * With float-window permission the call shrinks at once, to the audio or the video float
     * window. Without it, the permission is requested; on success the call shrinks only if it was
     * not closed or cancelled meanwhile, and on failure any tagged float window is removed.
     */
    public final void checkFloatPermission() {
        Context aplicationContext = RuntimeData.getInstance().getContext();
        if (aplicationContext == null) {
            return;
        }
        if (FloatWindowPermissionUtil.hasPermission(aplicationContext)) {
            if (agoraDialog.isAudio()) {
                showFloatAudio();
            } else {
                showFloatAnchor();
            }

        } else {
            FloatActivity.request(aplicationContext, new PermissionListener() {
                @Override
                public void onSuccess() {
                    MLog.r("zhangsan", "请求悬浮窗权限成功");
                    if (agoraDialog != null && !agoraDialog.isClose() && !agoraDialog.isCancel()) {
                        if (agoraDialog.isAudio()) {
                            showFloatAudio();
                        } else {
                            showFloatAnchor();
                        }
                    }
                }

                @Override
                public void onFail() {
                    MLog.r("zhangsan", "请求悬浮窗权限失败");
                    FloatWindowManager.removeFloatWindow("floatwindow_call_dialog_tag");
                }
            });
        }
    }

    /**
     * A user whose diamond amount is above 0 goes through the permission step, whose action 123
     * sends the accept. With no diamond info or an amount of 0, the accept is sent directly
     * without asking for permissions.
     */
    public CallAnswerView.CallAnswerCallback callAnswerCallback = new CallAnswerView.CallAnswerCallback() {

        @Override
        public void onAnswerClick() {
            MLog.r("点了接听按钮");

            boolean hasCoin = false;
            UserItem diamond_info = sCallService.getCurrentUser().getDiamond_info();
            if (diamond_info != null) {
                MLog.i("diamond", diamond_info.toString());
                if (diamond_info.getAmount() > 0) {
                    hasCoin = true;
                }
            }

            if (hasCoin) {
                requestPermissionThen(123);
            } else {
                sCallService.respondToCallDialog(agoraDialog.getId(), "accept");
            }

        }

        @Override
        public void onHangUpClick() {
            // The two branches only log differently; both end in rejectCall.
            if (sCallService.getCurrentUser().getId() == agoraDialog.getSender().getId()) {
                MLog.r("自己挂机了");
            } else {
                MLog.r("点了拒接按钮");
            }
            rejectCall();
        }
    };

    /**
     * For the second call in the small view, an empty action counts as "timeout". "timeout" and
     * "close" request a close, "reject" sends a response, and any other action is ignored.
     * Answering ends this call before accepting the other one.
     */
    public SmallDialogView.SmallDialogCallback smallDialogCallback = new SmallDialogView.SmallDialogCallback() {
        @Override
        public void onReject(AgoraDialog dialog, String action) {
            MLog.r("点了小窗关闭 " + action);
            if (TextUtils.isEmpty(action)) {
                action = "timeout";
            }

            if (TextUtils.equals(action, "timeout") || TextUtils.equals(action, "close")) {
                sCallService.requestClose(dialog.getId(), action);
            } else if (TextUtils.equals(action, "reject")) {
                sCallService.sendSmallDialogResponse(dialog.getId(), action);
            }
        }

        @Override
        public void onAnswer(AgoraDialog dialog) {
            MLog.r("点了小窗接听按钮关闭");
            rejectCall();
            sCallService.respondToDialog(dialog, "accept");
        }
    };

    /**
     * Writes the mute into the dialog, redraws, saves it for this user and then applies it to the
     * engine.
     */
    public final void applyMuteAudio() {
        if (agoraDialog != null) {
            agoraDialog.setMuteAudio(localMuteAudio);
        }
        refreshViews();
        SPManager.getInstance().putBoolean(BaseRuntimeData.getInstance().getUser().getId() + "mute_audio", localMuteAudio);
        LiveManager.getInstance().muteLocalAudio(localMuteAudio);
    }

    public final void applySpeaker() {
        if (agoraDialog != null) {
            agoraDialog.setSpeakerOpen(speakerOn);
        }
        SPManager.getInstance().putBoolean(BaseRuntimeData.getInstance().getUser().getId() + "open_audio_speaker", speakerOn);
        LiveManager.getInstance().setSpeakerphone(speakerOn);
        refreshViews();
    }

    /**
     * Flips the camera state, saves it under "open_camera", redraws the placeholders and then
     * mutes or unmutes the local stream.
     */
    public final void toggleVideoState() {
        localMuteVideo = !localMuteVideo;
        if (agoraDialog != null) {
            agoraDialog.setMuteVideo(localMuteVideo);
        }
        MLog.r("本地视频流状态" + (localMuteVideo ? "关闭" : "开启"));
        refreshViews();
        SPManager.getInstance().putBoolean(BaseRuntimeData.getInstance().getUser().getId() + "open_camera", localMuteVideo);
        refreshBigAvatar();
        LiveManager.getInstance().muteLocalVideo(localMuteVideo);
    }

    /**
     * Looks the view up through the dialog each time, so it works as soon as the content view has
     * been set.
     */
    public final void showAudioMuteState(boolean show) {
        findViewById(R.id.tv_audio_state).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
