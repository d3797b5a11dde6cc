/*
 * Runs a floating voice-room bubble and the call tips shown while the room is minimised, all
 * through one shared instance. requestFloatPermission leads to showFloatWindow, which inflates the
 * bubble with the family avatar, sets roomActive and hands the presenter to RoomSession. A tap on
 * the bubble either closes it, which exits and releases the room and stops music, or reopens the
 * room or brings the app to the front. listenForCalls shows a top tip for each incoming call, and
 * registerCallListener tears down the bubble and room before an outgoing call dialog opens. The
 * anonymous listeners reach presenter, activity, roomActive, tipView and closeListener through
 * getInstance.
 */
package app.floatwindow;

import session.RoomSession;
import app.api.ServiceLocator;
import app.base.ImagePresenter;
import app.thread.AppExecutors;
import app.listener.LantaRenPresenter;

import call.dialog.CallDialogManager;
import call.listener.CallEventListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.MusicManageUtil;
import com.app.util.Util;
import com.module.lantaren.R;
import com.yhao.floatwindow.FloatActivity;
import com.bravatro.kiwi.view.VideoTopDialogView;

import com.yhao.floatwindow.PermissionListener;
import com.app.floatwindow.FloatWindowManager;
import com.app.floatwindow.FloatWindowPermissionUtil;

/**
 * 语聊悬浮窗
 */
public class FloatLantaRenManager {

    /**
     * Created on the first getInstance call; the listeners below call getInstance to act on this
     * same object.
     */
    public static FloatLantaRenManager instance;
    public boolean floatShowing = false; //标记是否已经显示了悬浮窗
    /**
     * Set true by showFloatWindow and cleared by releasePresenter; dismissOrFinish uses it to
     * choose between tearing down the room and finishing the activity.
     */
    public boolean roomActive = false;
    public LantaRenPresenter presenter;
    public BaseActivity activity = null;

    public FloatLantaRenManager() {
        imageLoader = new ImagePresenter(-1);
    }

    public static FloatLantaRenManager getInstance() {
        if (instance == null) {
            instance = new FloatLantaRenManager();
        }
        return instance;
    }

    /**
     * 请求悬浮窗权限
     */
    public void requestFloatPermission() {
        // The application context from RuntimeData is used for the check; without one, neither the
        // bubble nor the permission request happens.
        Context context = RuntimeData.getInstance().getContext();
        if (null == context) {
            return;
        }
        if (FloatWindowPermissionUtil.hasPermission(context)) {
            showFloatWindow();
        } else {
            // On failure the bubble is removed and the presenter reference is dropped without
            // calling release on it.
            FloatActivity.request(context, new PermissionListener() {
                @Override
                public void onSuccess() {
                    MLog.d("mingyu", "请求悬浮窗权限成功");
                    showFloatWindow();
                }

                @Override
                public void onFail() {
                    MLog.d("mingyu", "请求悬浮窗权限失败");
                    hideFloatWindow();
                    presenter = null;
                }
            });
        }
    }

    /**
     * Top tip for the current incoming call; listenForCalls replaces it for each new call.
     */
    public VideoTopDialogView tipView;

    /**
     * 监听通话
     */
    public void listenForCalls() {
        if (null != presenter) {
            presenter.setCallListener(null);
        }
        // The remote handler gets every dialog update; updates that end a call only dismiss the
        // tip for that same dialog, and all others build a new tip.
        CallDialogManager.getInstance().setRemoteHandler(new CallEventListener() {
            @Override
            public void onDialogUpdate(AgoraDialog dialog) {
                if (dialog == null) {
                    return;
                }
                if (dialog.isReject() || dialog.isCancel() || dialog.isClose() || dialog.isTimeout()) {
                    if (tipView != null && tipView.dismissIfSameId(dialog)) {
                        tipView.dismiss();
                    }
                    return;
                }
                // The other party is shown: the receiver when dialog.isICall() is true, the sender
                // otherwise.
                final User user = dialog.isICall() ? dialog.getReceiver() : dialog.getSender();
                final AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                if (user == null || activity == null) {
                    return;
                }
                // The tip creates and shows views, so it is built on the main thread through
                // AppExecutors.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each new call replaces tipView after dismissing the shown one, so the
                        // close listener and later dismissals act on the latest tip only. The
                        // close listener set before it still runs.
                        if (tipView != null && tipView.isShowing()) {
                            tipView.dismiss();
                        }
                        tipView = new VideoTopDialogView(activity);
                        // Each call adds one wrapper around the earlier closeListener, so onClose
                        // runs the whole earlier chain first and then hides the newest tip.
                        final CloseListener previous = closeListener;
                        getInstance().setCloseListener(new CloseListener() {
                            @Override
                            public void onClose() {
                                if (previous != null) previous.onClose();
                                if (tipView != null && tipView.isShowing()) {
                                    tipView.hide(true);
                                }
                            }
                        });
                        tipView.setCallBack(new VideoTopDialogView.ActionCallback() {
                            @Override
                            public void onPrepare() {
                                hideFloatWindow();
                                releasePresenter();
                            }
                        });
                        tipView.showInActivity(R.layout.layout_video_top_tip, activity);
                        tipView.setSence(3);
                        tipView.showDialog(dialog);
                    }
                });
            }
        });
    }

    /**
     * 注册拨打电话的监听
     */
    public CallDialogManager.DialogRequester callListener = new CallDialogManager.DialogRequester() {

        @Override
        public void handle(final AgoraDialog dialog) {
            // The bubble and room are torn down first. After 300 ms on a Handler for the current
            // thread's looper, the requester is cleared and the dialog is shown directly, so this
            // listener fires once per registerCallListener.
            FloatLantaRenManager.getInstance().hideFloatWindow();
            FloatLantaRenManager.getInstance().releasePresenter();
            if (dialog != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            CallDialogManager.getInstance().setRequester(null);
                            CallDialogManager.getInstance().showDialogInternal(dialog, true);
                        }
                    }
                }, 300);
            }

        }
    };

    /**
     * While a room is live it is torn down. Otherwise the stored activity is finished and
     * forgotten.
     */
    public void dismissOrFinish() {
        if (roomActive) {
            hideFloatWindow();
            releasePresenter();
            return;
        }
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }

    public void registerCallListener() {
        CallDialogManager.getInstance().setRequester(callListener);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setPresenter(LantaRenPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * True while a room is live or an activity is still held.
     */
    public boolean isActive() {
        return roomActive || activity != null;
    }

    /**
     * roomActive is cleared on every call. The presenter is exited, released, nulled and its
     * stored "voice_room_presenter" value cleared only when it has room info; without room info
     * the reference stays.
     */
    public void releasePresenter() {
        roomActive = false;
        if (null != presenter) {
            if (null != presenter.getRoomInfo()) {
                presenter.exitLantaRen(presenter.getRoomInfo().getId());
                presenter.release();
                presenter = null;
                ServiceLocator.getInstance().saveValue("voice_room_presenter", null);
            }
        }
    }

    public ImagePresenter imageLoader;

    /**
     * Expects presenter to be set, because the avatar comes from presenter.getFamily().
     */
    public final void showFloatWindow() {
        final Context context = RuntimeData.getInstance().getContext();
        if (null == context) {
            return;
        }
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_float_voice_room, null);
        ImageView avatar = view.findViewById(R.id.iv_window_avatar);
        ImageView close = view.findViewById(R.id.iv_window_close);
        imageLoader.loadImageUrl(presenter.getFamily().getAvatar_url(), avatar);
        view.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);
        floatShowing = true;
        roomActive = true;

        // The bubble is a 60dp square. Its X is the screen width minus 77dp, so its right edge
        // sits 17dp from the screen edge: with a 1080px screen at density 3, X is 1080 - 231 = 849
        // and the right edge is 1029px.
        FloatWindowManager.with(context)
                .setView(view)
                .setWidth(Util.dip2px(60))
                .setHeight(Util.dip2px(60))
                .setX(DisplayHelper.getWidthPixels() - Util.dip2px(77))
                .setY(DisplayHelper.getHeightPixels() - Util.dip2px(190))
                .setMargin(3, 15, 15)
                .setEnterAnimation(500, new BounceInterpolator())
                .setDesktopShow(true)
                .setTag("floatwindow_voice_room")
                .show();
        // The presenter goes to RoomSession only after the window is shown, and then the session
        // is restored.
        RoomSession.getInstance().setPresenter(presenter);
        RoomSession.getInstance().restore();
    }

    public void hideFloatWindow() {
        // Must match the tag set in showFloatWindow, or the bubble stays on screen.
        FloatWindowManager.removeFloatWindow("floatwindow_voice_room");
        floatShowing = false;
    }

    /**
     * The bubble and its close icon share this listener and are told apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_window_close) {
                hideFloatWindow();
                releasePresenter();
                // Closing from the bubble also releases the music player, which other teardown
                // paths do not do.
                MusicManageUtil.Companion.getInstance().release();
                return;
            }
            AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
            if (null == activity) {
                return;
            }
            Context context = RuntimeData.getInstance().getContext();
            if (null == context) {
                return;
            }
            MLog.d("mingyu", "isRunningForeground:" + BaseUtil.isRunningForeground(context) + " activity:" + activity);
            //APP在后台时先切回前台
            if (BaseUtil.isRunningForeground(context)) {
                hideFloatWindow();
                if (null != closeListener) {
                    closeListener.onClose();
                }
                ServiceLocator.getInstance().getRouter().enterLantaRen(presenter.getFamilyId(), null);
            } else {
                BaseUtil.setTopApp(context, true);
            }
        }
    };

    /**
     * Runs when the bubble reopens the room; listenForCalls wraps whatever listener is already set
     * here.
     */
    public FloatLantaRenManager.CloseListener closeListener;

    /**
     * 关闭监听
     */
    public interface CloseListener {
        void onClose();
    }

    public void setCloseListener(FloatLantaRenManager.CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Invoked only through notifyDismiss; a null listener makes that a no-op.
     */
    public DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

}
