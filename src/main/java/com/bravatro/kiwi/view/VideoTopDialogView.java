package com.bravatro.kiwi.view;

import app.base.ImagePresenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.AgoraView;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.LevelView;
import com.bravatro.kiwi.R;

import app.mvp.ViewHelper;
import app.presenter.CallInvitePresenter;
import app.rtc.agora.LiveManager;
import call.dialog.CallDialogManager;
import app.calldialog.video.VideoChatDialog;

/**
 * Slides in from the top of the activity's content view to show an incoming voice or video call
 * invite, and sends the accept or reject answer for the bound AgoraDialog through a
 * CallInvitePresenter.
 */
public class VideoTopDialogView extends FrameLayout implements AgoraView, GestureDetector.OnGestureListener {
    public ViewGroup rootView;
    public TextView confirmView;
    public TextView contentText;
    public TextView remindText;
    public AgoraDialog dialog;
    public int scene;
    public TextView cancelView;
    public CallInvitePresenter presenter;
    public ActionCallback callBack;
    public TextView nameText;
    public boolean showing;
    public boolean confirmed;
    public Handler handler;
    public View.OnClickListener clickListener;
    public boolean pending;
    public ImagePresenter imageLoader;
    public GestureDetector gestureDetector;

    public VideoTopDialogView(Context paramContext) {
        this(paramContext, (AttributeSet) null);
    }

    public VideoTopDialogView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public VideoTopDialogView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.showing = false;
        this.confirmed = false;
        // Message 1 is the auto-dismiss timer; hide removes it so a manual close does not run a
        // second dismiss later.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message param1Message) {
                if (param1Message.what == 1)
                    VideoTopDialogView.this.dismiss();
            }
        };
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                // Both buttons, and the inflated root itself, share this listener, so a tap on any
                // other view id falls through to dismiss without sending any response.
                if (param1View.getId() == R.id.tv_cancel) {
                    // Set before dismiss so the out-animation in hide does not send this "reject"
                    // a second time.
                    VideoTopDialogView.this.confirmed = true;
                    if (VideoTopDialogView.this.dialog != null)
                        VideoTopDialogView.this.presenter.handleResponse(VideoTopDialogView.this.dialog.getId(), "reject");
                    // The close sound plays only when the static call service has been set, so it
                    // is checked for null first.
                    if (VideoChatDialog.sCallService != null)
                        VideoChatDialog.sCallService.playCloseSound();
                } else if (param1View.getId() == R.id.tv_confirm) {
                    // Set before dismiss so the out-animation in hide does not send a second
                    // "reject" after this "accept".
                    VideoTopDialogView.this.confirmed = true;
                    if (VideoTopDialogView.this.dialog != null)
                        VideoTopDialogView.this.presenter.handleResponse(VideoTopDialogView.this.dialog.getId(), "accept");
                }
                VideoTopDialogView.this.dismiss();
            }
        };
        this.pending = false;
        this.imageLoader = new ImagePresenter(-1);
        this.gestureDetector = new GestureDetector(getContext(), this);
    }

    /**
     * Opens the call screen only when startCall has marked a call as pending and a dialog is still
     * bound; in every other case it clears both the flag and the dialog.
     */
    public final void bindCall() {
        if (this.pending && this.dialog != null) {
            // The remote handler and the requester are cleared before the dialog is handed to the
            // manager.
            CallDialogManager.getInstance().setRemoteHandler(null);
            CallDialogManager.getInstance().setRequester(null);
            CallDialogManager.getInstance().showCallDialog(this.dialog);
            return;
        }
        this.pending = false;
        this.dialog = null;
    }

    /**
     * A null tag hides the tag view, which requires a non-null view. The image is loaded only when
     * the view is not already shown, so repeated binds do not restart an SVGA animation that is
     * already playing.
     */
    public final void bindTag(AutoSvgaImageView paramSVGAImageView, TagInfo paramTagInfo) {
        if (paramTagInfo == null) {
            paramSVGAImageView.setVisibility(View.GONE);
            return;
        }
        if (paramSVGAImageView != null && !paramSVGAImageView.isShown()) {
            paramSVGAImageView.setVisibility(View.VISIBLE);
            if (paramTagInfo.isSvga()) {
                paramSVGAImageView.playUrlSimple(paramTagInfo.getTag_url());
                return;
            }
            this.imageLoader.loadImageSimple(paramTagInfo.getTag_url(), paramSVGAImageView);
        }
    }

    public final void startCall() {
        // Set before any delay so that bindCall, whenever it runs, sees that a call was requested.
        this.pending = true;
        if (this.callBack != null)
            this.callBack.onPrepare();
        // while live, give the live session a moment before opening the call
        if (LiveManager.getLiveInfo().isLive()) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoTopDialogView.this.bindCall();
                }
            }, 300L);
            return;
        }
        bindCall();
    }

    /**
     * paramInt 2 forces the live-room reminder whatever the live type is. Scene 3 shows the
     * voice-room reminder. Otherwise the reminder is hidden, and nothing here sets it back to
     * visible on a later bind.
     */
    public void bindDialog(AgoraDialog paramAgoraDialog, int paramInt) {
        ImageView imageView2 = findViewById(R.id.iv_avatar);
        ImageView imageView1 = findViewById(R.id.iv_noble);
        TextView textView1 = findViewById(R.id.tv_age);
        AutoSvgaImageView autoSvgaImageView = findViewById(R.id.svga_tag);
        LevelView levelView = findViewById(R.id.lv_silver_medal);
        this.nameText = findViewById(R.id.tv_name);
        this.contentText = findViewById(R.id.tv_content);
        this.remindText = findViewById(R.id.tv_remind);
        this.cancelView = findViewById(R.id.tv_cancel);
        this.confirmView = findViewById(R.id.tv_confirm);
        User user = paramAgoraDialog.getSender();
        this.nameText.setText(user.getShowName());
        this.contentText.setText(paramAgoraDialog.isAudio() ? "发来语音邀请…" : "发来视频邀请…");
        if (LiveManager.getLiveInfo().getType() != LiveManager.SCENE_LIVE && paramInt != 2) {
            if (this.scene == 3) {
                this.remindText.setText("接听后语音房会自动关闭");
            } else {
                this.remindText.setVisibility(View.GONE);
            }
        } else {
            this.remindText.setText("接听后直播间会自动关闭");
        }
        textView1.setText(user.getAge());
        textView1.setSelected(user.isMan());
        bindTag(autoSvgaImageView, user.getTag());
        levelView.setLevel(user.getFortune_level_info());
        this.imageLoader.loadImageSimple(user.getAvatar_url(), imageView2);
        this.imageLoader.loadImageSimple(user.getNoble_icon_url(), imageView1);
        // Reset on each bind so that a confirm from an earlier invite does not stop the reject
        // from being sent for this one.
        this.confirmed = false;
        this.confirmView.setOnClickListener(this.clickListener);
        this.cancelView.setOnClickListener(this.clickListener);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sb_top_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation param1Animation) {
                // auto-dismiss after 60 seconds
                VideoTopDialogView.this.handler.sendEmptyMessageDelayed(1, 60000L);
                // showing becomes true only once the slide-in finishes, so isShowing reports false
                // while the view is still entering.
                VideoTopDialogView.this.showing = true;
            }

            @Override
            public void onAnimationRepeat(Animation param1Animation) {
            }

            @Override
            public void onAnimationStart(Animation param1Animation) {
            }
        });
        startAnimation(animation);
    }

    public void dismiss() {
        hide(false);
    }

    /**
     * Invite ids are compared with TextUtils.equals, which is null-tolerant; if either dialog is
     * null, nothing is dismissed.
     */
    public boolean dismissIfSameId(AgoraDialog paramAgoraDialog) {
        if (paramAgoraDialog != null && this.dialog != null && TextUtils.equals(paramAgoraDialog.getId(), this.dialog.getId())) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        MLog.i("debug", "dispatchTouchEvent");
        this.gestureDetector.onTouchEvent(paramMotionEvent);
        super.dispatchTouchEvent(paramMotionEvent);
        return true;
    }

    public CallInvitePresenter getPresenter() {
        if (this.presenter == null)
            this.presenter = new CallInvitePresenter(this);
        return this.presenter;
    }

    /**
     * true removes the view at once. false animates it out, and a reject is sent at the start of
     * the animation unless the invite was confirmed. An instant remove sends no response.
     */
    public void hide(boolean paramBoolean) {
        if (this.handler != null)
            this.handler.removeMessages(1);
        if (paramBoolean) {
            removeFromParent();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sb_top_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation param1Animation) {
                VideoTopDialogView.this.removeFromParent();
            }

            @Override
            public void onAnimationRepeat(Animation param1Animation) {
            }

            @Override
            public void onAnimationStart(Animation param1Animation) {
                // presenter is created only in getPresenter, and showInActivity calls that, so it
                // is non-null once the view is attached.
                if (VideoTopDialogView.this.dialog != null && !VideoTopDialogView.this.confirmed)
                    VideoTopDialogView.this.presenter.handleResponse(VideoTopDialogView.this.dialog.getId(), "reject");
                VideoTopDialogView.this.showing = false;
            }
        });
        startAnimation(animation);
    }

    @Override
    public void hideProgress() {
        AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
        if (appCompatActivity != null && appCompatActivity instanceof BaseActivity)
            ((BaseActivity) appCompatActivity).hideProgress();
    }

    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public void netUnable() {
        ViewHelper.dismissDialogs(this);
    }

    @Override
    public void netUnablePrompt() {
        ViewHelper.showEmpty(this);
    }

    @Override
    public boolean onDown(MotionEvent paramMotionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        // The X reads have no effect; only vertical travel counts.
        paramMotionEvent1.getX();
        paramMotionEvent2.getX();
        // swiping up closes the view
        if (paramMotionEvent1.getY() - paramMotionEvent2.getY() > 30.0F)
            dismiss();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent paramMotionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        return false;
    }

    /**
     * These AgoraDialog overloads are presenter callbacks and are not gesture events. They assume
     * this.dialog is still bound and copy the server's call token and channel onto it before the
     * call starts.
     */
    @Override
    public void onAgoraDialogUpdated(AgoraDialog paramAgoraDialog) {
        this.dialog.setAction("accept");
        this.dialog.setToken(paramAgoraDialog.getToken());
        this.dialog.setChannel_no(paramAgoraDialog.getChannel_no());
        this.dialog.setIs_support_guess(paramAgoraDialog.isIs_support_guess());
        startCall();
    }

    @Override
    public void onAgoraDialogLoaded(AgoraDialog paramAgoraDialog) {
        // An invite that is already closed does not start a reverse call. The server action
        // replaces the local one only when it is non-empty.
        if (this.dialog.isClose())
            return;
        if (!TextUtils.isEmpty(paramAgoraDialog.getAction()))
            this.dialog.setAction(paramAgoraDialog.getAction());
        this.dialog.setToken(paramAgoraDialog.getToken());
        this.dialog.setChannel_no(paramAgoraDialog.getChannel_no());
        // swap sender and receiver for the reverse call
        User user = this.dialog.getReceiver();
        this.dialog.setReceiver(this.dialog.getSender());
        this.dialog.setSender(user);
        // After the swap, the local user is the sender on the call screen.
        this.dialog.setReverseCall(true);
        startCall();
    }

    @Override
    public void onAgoraLeave() {
        dismiss();
    }

    @Override
    public void onAgoraJoinSuccess() {
    }

    @Override
    public void onShowPress(MotionEvent paramMotionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        return false;
    }

    /**
     * rootView is set only in showInActivity, so this requires that showInActivity ran first.
     */
    public void removeFromParent() {
        this.showing = false;
        this.rootView.removeView(this);
    }

    @Override
    public void requestDataFail(String paramString) {
        ViewHelper.showMessage(this, paramString);
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    public void setCallBack(ActionCallback paramActionCallback) {
        this.callBack = paramActionCallback;
    }

    public void setSence(int paramInt) {
        this.scene = paramInt;
    }

    public void setShow(boolean paramBoolean) {
        this.showing = paramBoolean;
    }

    public void showDialog(AgoraDialog paramAgoraDialog) {
        this.dialog = paramAgoraDialog;
        bindDialog(paramAgoraDialog, 0);
    }

    public void showInActivity(int paramInt, AppCompatActivity paramAppCompatActivity) {
        // The presenter is created before the view can receive any click, because the handlers
        // dereference it without a null check.
        getPresenter();
        // Match parent width with wrap content height, inset 10 dp at each side and 30 dp from the
        // top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin =
                DisplayHelper.dp2px(10);
        layoutParams.rightMargin = DisplayHelper.dp2px(10);
        layoutParams.topMargin = DisplayHelper.dp2px(30);
        // Inflating with this view as root returns this view, so it is this FrameLayout that gets
        // the click listener and is added to the content view.
        View view = LayoutInflater.from(getContext()).inflate(paramInt, this);
        view.setOnClickListener(this.clickListener);
        this.rootView = paramAppCompatActivity.findViewById(android.R.id.content);
        this.rootView.addView(view, layoutParams);
    }

    @Override
    public void showProgress() {
        ViewHelper.hideAll(this);
    }

    @Override
    public void showProgress(int paramInt, boolean paramBoolean1, boolean paramBoolean2) {
        ViewHelper.showProgressDialog(this, paramInt, paramBoolean1, paramBoolean2);
    }

    @Override
    public void showToast(int paramInt) {
        AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
        if (appCompatActivity != null && appCompatActivity instanceof BaseActivity)
            ((BaseActivity) appCompatActivity).showToast(getContext().getString(paramInt));
    }

    @Override
    public void showToast(String paramString) {
        AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
        if (appCompatActivity != null && appCompatActivity instanceof BaseActivity)
            ((BaseActivity) appCompatActivity).showToast(paramString);
    }

    @Override
    public void startRequestData() {
        ViewHelper.showRetry(this);
    }

    public static interface ActionCallback {
        void onPrepare();
    }
}
