/*
 * Shows an incoming audio or video call invite as a banner that slides in at the top of an
 * activity's content frame, and sends the user's answer through a CallInvitePresenter.
 * showInActivity inflates the layout into this view, attaches it and creates the presenter.
 * showDialog then stores the invite and binds the sender's details; when the entry animation ends,
 * a 60-second auto-dismiss starts. Buttons, a tap on the banner, an upward fling or the timeout
 * all lead to hide, and an exit that has not already answered sends "reject". Presenter callbacks
 * fill in the token and channel, then startCall hands the invite to CallDialogManager.
 */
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
 * Implements AgoraView so the presenter can report back into this view, and OnGestureListener so
 * flings on the banner can close it.
 */
public class VideoTopDialogView extends FrameLayout implements AgoraView, GestureDetector.OnGestureListener {
    public ViewGroup rootView;
    public TextView confirmView;
    public TextView contentText;
    public TextView remindText;
    /**
     * Invite on screen: set by showDialog, changed in place by the presenter callbacks, and
     * cleared by bindCall when no call is pending.
     */
    public AgoraDialog dialog;
    public int scene;
    public TextView cancelView;
    public CallInvitePresenter presenter;
    public ActionCallback callBack;
    public TextView nameText;
    /**
     * True only from the end of the entry animation until the exit animation starts or the view is
     * removed.
     */
    public boolean showing;
    /**
     * Reset to false on each bind; true means a button already answered, so hide must not send
     * another response.
     */
    public boolean confirmed;
    public Handler handler;
    public View.OnClickListener clickListener;
    /**
     * Raised by startCall and read by bindCall, possibly 300 ms later, to decide whether the
     * stored invite still goes to the call screen.
     */
    public boolean pending;
    public ImagePresenter imageLoader;
    public GestureDetector gestureDetector;

    public VideoTopDialogView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VideoTopDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTopDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.showing = false;
        this.confirmed = false;
        // Message code 1 is the auto-dismiss timer; hide removes it, so a banner that closes early
        // is not dismissed again by the timer.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1)
                    VideoTopDialogView.this.dismiss();
            }
        };
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_cancel) {
                    // Set before dismiss so the out-animation in hide does not send this "reject"
                    // a second time.
                    VideoTopDialogView.this.confirmed = true;
                    if (VideoTopDialogView.this.dialog != null)
                        VideoTopDialogView.this.presenter.handleResponse(VideoTopDialogView.this.dialog.getId(), "reject");
                    if (VideoChatDialog.sCallService != null)
                        VideoChatDialog.sCallService.playCloseSound();
                } else if (v.getId() == R.id.tv_confirm) {
                    VideoTopDialogView.this.confirmed = true;
                    if (VideoTopDialogView.this.dialog != null)
                        VideoTopDialogView.this.presenter.handleResponse(VideoTopDialogView.this.dialog.getId(), "accept");
                }
                // Every click ends here, including a tap on the banner body that matches neither
                // button; in that case confirmed stays false, so hide's exit animation sends
                // "reject".
                VideoTopDialogView.this.dismiss();
            }
        };
        this.pending = false;
        // One loader is shared by the avatar, noble icon and static tag images.
        this.imageLoader = new ImagePresenter(-1);
        // Receives events straight from dispatchTouchEvent, so flings are seen even when a child
        // view handles the touch.
        this.gestureDetector = new GestureDetector(getContext(), this);
    }

    /**
     * Called directly from startCall or from its delayed runnable. If a call is still pending and
     * an invite exists, it clears the manager's remote handler and requester, then passes the
     * invite to showCallDialog, and pending stays set. Otherwise it resets both pending and the
     * stored invite.
     */
    public final void bindCall() {
        if (this.pending && this.dialog != null) {
            CallDialogManager.getInstance().setRemoteHandler(null);
            CallDialogManager.getInstance().setRequester(null);
            CallDialogManager.getInstance().showCallDialog(this.dialog);
            return;
        }
        this.pending = false;
        this.dialog = null;
    }

    /**
     * Shows the tag as an SVGA animation or as a plain image from the same URL. A tag view that is
     * already on screen is not reloaded, so it keeps its current content on later binds.
     */
    public final void bindTag(AutoSvgaImageView tagView, TagInfo tagInfo) {
        if (tagInfo == null) {
            tagView.setVisibility(View.GONE);
            return;
        }
        if (tagView != null && !tagView.isShown()) {
            tagView.setVisibility(View.VISIBLE);
            if (tagInfo.isSvga()) {
                tagView.playUrlSimple(tagInfo.getTag_url());
                return;
            }
            this.imageLoader.loadImageSimple(tagInfo.getTag_url(), tagView);
        }
    }

    /**
     * onPrepare reaches the host before the call screen opens, even when the opening waits 300 ms.
     */
    public final void startCall() {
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
            // Returning here keeps bindCall from also running straight away while live.
            return;
        }
        bindCall();
    }

    /**
     * liveType 2 forces the live-room reminder whatever the live type is. Scene 3 shows the
     * voice-room reminder. Otherwise the reminder is hidden, and nothing here sets it back to
     * visible on a later bind.
     */
    public void bindDialog(AgoraDialog agoraDialog, int liveType) {
        // Views are looked up on every bind, so binding only works after showInActivity has
        // inflated the layout into this view.
        ImageView avatarView = findViewById(R.id.iv_avatar);
        ImageView nobleView = findViewById(R.id.iv_noble);
        TextView ageView = findViewById(R.id.tv_age);
        AutoSvgaImageView autoSvgaImageView = findViewById(R.id.svga_tag);
        LevelView levelView = findViewById(R.id.lv_silver_medal);
        this.nameText = findViewById(R.id.tv_name);
        this.contentText = findViewById(R.id.tv_content);
        this.remindText = findViewById(R.id.tv_remind);
        this.cancelView = findViewById(R.id.tv_cancel);
        this.confirmView = findViewById(R.id.tv_confirm);
        // The sender supplies every profile field below and must be present.
        User user = agoraDialog.getSender();
        this.nameText.setText(user.getShowName());
        this.contentText.setText(agoraDialog.isAudio() ? "发来语音邀请…" : "发来视频邀请…");
        // Example: showDialog passes liveType 0, so outside a live session scene 3 shows the
        // voice-room text and any other scene hides the reminder; inside a live session the
        // live-room text shows whatever the scene.
        if (LiveManager.getLiveInfo().getType() != LiveManager.SCENE_LIVE && liveType != 2) {
            if (this.scene == 3) {
                this.remindText.setText("接听后语音房会自动关闭");
            } else {
                this.remindText.setVisibility(View.GONE);
            }
        } else {
            this.remindText.setText("接听后直播间会自动关闭");
        }
        ageView.setText(user.getAge());
        // The selected state follows isMan, so the age view's selected styling marks a male
        // sender.
        ageView.setSelected(user.isMan());
        bindTag(autoSvgaImageView, user.getTag());
        levelView.setLevel(user.getFortune_level_info());
        this.imageLoader.loadImageSimple(user.getAvatar_url(), avatarView);
        this.imageLoader.loadImageSimple(user.getNoble_icon_url(), nobleView);
        // Cleared before the listeners are attached, so an answer given to an earlier invite
        // cannot block the reject for this one.
        this.confirmed = false;
        this.confirmView.setOnClickListener(this.clickListener);
        this.cancelView.setOnClickListener(this.clickListener);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sb_top_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                // auto-dismiss after 60 seconds
                VideoTopDialogView.this.handler.sendEmptyMessageDelayed(1, 60000L);
                VideoTopDialogView.this.showing = true;
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
            }
        });
        // showing stays false while this slide-in runs, so isShowing reports false until it ends.
        startAnimation(animation);
    }

    public void dismiss() {
        hide(false);
    }

    /**
     * Closes only when both invites exist and their ids match under TextUtils.equals, which also
     * treats two null ids as equal; the result tells whether it dismissed.
     */
    public boolean dismissIfSameId(AgoraDialog agoraDialog) {
        if (agoraDialog != null && this.dialog != null && TextUtils.equals(agoraDialog.getId(), this.dialog.getId())) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first and then to normal dispatch; returning
        // true claims the whole gesture for this view whatever the children return.
        MLog.i("debug", "dispatchTouchEvent");
        this.gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Creates the presenter once, bound to this view; showInActivity calls this, so clicks and
     * hide have a presenter to answer through.
     */
    public CallInvitePresenter getPresenter() {
        if (this.presenter == null)
            this.presenter = new CallInvitePresenter(this);
        return this.presenter;
    }

    /**
     * With removeNow true the banner is dropped at once: no exit animation and no "reject". With
     * false the exit animation plays, "reject" is sent at its start unless confirmed is set, and
     * the view is removed at its end.
     */
    public void hide(boolean removeNow) {
        if (this.handler != null)
            this.handler.removeMessages(1);
        if (removeNow) {
            removeFromParent();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sb_top_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                VideoTopDialogView.this.removeFromParent();
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
                if (VideoTopDialogView.this.dialog != null && !VideoTopDialogView.this.confirmed)
                    VideoTopDialogView.this.presenter.handleResponse(VideoTopDialogView.this.dialog.getId(), "reject");
                VideoTopDialogView.this.showing = false;
            }
        });
        startAnimation(animation);
    }

    @Override
    public void hideProgress() {
        // Progress and toast calls only reach the current activity when it is a BaseActivity;
        // otherwise nothing happens.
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
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The difference is in pixels. Example: a fling from y=200 to y=150 gives 50, which is
        // over 30, so the banner closes; a downward fling gives a negative value and is ignored.
        e1.getX();
        e2.getX();
        // swiping up closes the view
        if (e1.getY() - e2.getY() > 30.0F)
            dismiss();
        // The return value has no effect, because dispatchTouchEvent ignores the detector's
        // result.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onAgoraDialogUpdated(AgoraDialog agoraDialog) {
        // Marks the stored invite as accepted and copies the token, channel and guess flag from
        // the update; sender and receiver stay as they were.
        this.dialog.setAction("accept");
        this.dialog.setToken(agoraDialog.getToken());
        this.dialog.setChannel_no(agoraDialog.getChannel_no());
        this.dialog.setIs_support_guess(agoraDialog.isIs_support_guess());
        startCall();
    }

    @Override
    public void onAgoraDialogLoaded(AgoraDialog agoraDialog) {
        // A closed invite is left alone and no call starts. The action is copied only when it is
        // non-empty, so a blank action keeps the local one.
        if (this.dialog.isClose())
            return;
        if (!TextUtils.isEmpty(agoraDialog.getAction()))
            this.dialog.setAction(agoraDialog.getAction());
        this.dialog.setToken(agoraDialog.getToken());
        this.dialog.setChannel_no(agoraDialog.getChannel_no());
        // swap sender and receiver for the reverse call
        User user = this.dialog.getReceiver();
        this.dialog.setReceiver(this.dialog.getSender());
        this.dialog.setSender(user);
        this.dialog.setReverseCall(true);
        startCall();
    }

    @Override
    public void onAgoraLeave() {
        // Leaving the channel closes the banner with the exit animation, so an unanswered invite
        // is still rejected.
        dismiss();
    }

    @Override
    public void onAgoraJoinSuccess() {
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Needs rootView from showInActivity. showing is cleared here so that instant removal, which
     * skips the exit listener, still reports not showing.
     */
    public void removeFromParent() {
        this.showing = false;
        this.rootView.removeView(this);
    }

    @Override
    public void requestDataFail(String message) {
        ViewHelper.showMessage(this, message);
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    public void setCallBack(ActionCallback callBack) {
        this.callBack = callBack;
    }

    public void setSence(int scene) {
        this.scene = scene;
    }

    public void setShow(boolean showing) {
        this.showing = showing;
    }

    /**
     * The invite is stored before binding so the click and hide handlers can answer by its id.
     */
    public void showDialog(AgoraDialog agoraDialog) {
        this.dialog = agoraDialog;
        bindDialog(agoraDialog, 0);
    }

    public void showInActivity(int layoutId, AppCompatActivity activity) {
        getPresenter();
        // Full width with wrap height, inset 10 dp at each side and 30 dp from the top of the
        // content frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin =
                DisplayHelper.dp2px(10);
        layoutParams.rightMargin = DisplayHelper.dp2px(10);
        layoutParams.topMargin = DisplayHelper.dp2px(30);
        // With this view as root and attach on, inflate returns this view itself. The listener
        // below therefore covers the whole banner body, and addView places this view under the
        // activity's content frame.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this);
        view.setOnClickListener(this.clickListener);
        this.rootView = activity.findViewById(android.R.id.content);
        this.rootView.addView(view, layoutParams);
    }

    @Override
    public void showProgress() {
        ViewHelper.hideAll(this);
    }

    @Override
    public void showProgress(int msgId, boolean back, boolean touch) {
        ViewHelper.showProgressDialog(this, msgId, back, touch);
    }

    @Override
    public void showToast(int resId) {
        AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
        if (appCompatActivity != null && appCompatActivity instanceof BaseActivity)
            ((BaseActivity) appCompatActivity).showToast(getContext().getString(resId));
    }

    @Override
    public void showToast(String message) {
        AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
        if (appCompatActivity != null && appCompatActivity instanceof BaseActivity)
            ((BaseActivity) appCompatActivity).showToast(message);
    }

    @Override
    public void startRequestData() {
        ViewHelper.showRetry(this);
    }

    /**
     * Lets the host react just before a call is opened.
     */
    public static interface ActionCallback {
        void onPrepare();
    }
}
