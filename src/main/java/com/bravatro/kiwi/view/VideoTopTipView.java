/*
 * Shows the same incoming-invite banner as VideoTopDialogView, but reports the answer to a
 * TipCallback instead of a presenter and keeps no invite. showInActivity inflates the layout into
 * this view and attaches it under the activity's content frame. show binds the sender's details,
 * and a 60-second auto-dismiss starts when the slide-in ends. The confirm button reports onConfirm
 * and the cancel button reports onCancel. Any other animated exit, such as an upward fling or the
 * timeout, reports onCancel once as the exit animation starts. dismissImmediately removes the view
 * without any callback.
 */
package com.bravatro.kiwi.view;

import app.base.ImagePresenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

import app.rtc.agora.LiveManager;

import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.LevelView;
import com.bravatro.kiwi.R;

public class VideoTopTipView extends FrameLayout implements GestureDetector.OnGestureListener {
    public TipCallback callback;

    public TextView cancelView;

    public TextView confirmView;

    public TextView contentText;

    /**
     * True from the end of the entry animation until removal; the exit animation does not clear
     * it, so isShowing stays true while the banner slides out.
     */
    public boolean showing = false;

    /**
     * Set by either button so hide knows the choice was already reported; reset on each bind.
     */
    public boolean confirmed = false;

    /**
     * Message code 1 is the auto-dismiss timer, removed by hide before any close.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
                VideoTopTipView.this.dismiss();
        }
    };

    public TextView nameText;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_cancel) {
                if (VideoTopTipView.this.callback != null)
                    VideoTopTipView.this.callback.onCancel();
                // onCancel was already reported, so the out-animation in hide must not repeat it.
                VideoTopTipView.this.confirmed = true;
                VideoTopTipView.this.dismiss();
            } else if (v.getId() == R.id.tv_confirm) {
                // Set before onConfirm runs, so the later hide cannot add an onCancel.
                VideoTopTipView.this.confirmed = true;
                if (VideoTopTipView.this.callback != null)
                    VideoTopTipView.this.callback.onConfirm();
                VideoTopTipView.this.dismiss();
            }
        }
    };

    public ViewGroup rootView;

    public int scene;

    public TextView remindText;

    public ImagePresenter imageLoader;

    /**
     * Fed straight from dispatchTouchEvent, so upward flings are seen even over child views.
     */
    public GestureDetector gestureDetector;

    public VideoTopTipView(Context context) {
        this(context, (AttributeSet) null);
    }

    public VideoTopTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTopTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.imageLoader = new ImagePresenter(-1);
        this.gestureDetector = new GestureDetector(getContext(), this);
    }

    /**
     * Same tag logic as the dialog banner: SVGA or plain image, and no reload when the tag view is
     * already on screen.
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
     * The lookups need showInActivity to have inflated the layout first; the reminder follows the
     * same live-state and scene rules as the dialog banner.
     */
    public void bindDialog(AgoraDialog agoraDialog, int liveType) {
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
        User user = agoraDialog.getSender();
        this.nameText.setText(user.getShowName());
        this.contentText.setText(agoraDialog.isAudio() ? "发来语音邀请…" : "发来视频邀请…");
        // liveType 2 forces the live-room reminder. Scene 3 shows the voice-room reminder, and any
        // other case hides the reminder for good.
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
        ageView.setSelected(user.isMan());
        bindTag(autoSvgaImageView, user.getTag());
        levelView.setLevel(user.getFortune_level_info());
        this.imageLoader.loadImageSimple(user.getAvatar_url(), avatarView);
        this.imageLoader.loadImageSimple(user.getNoble_icon_url(), nobleView);
        // Cleared on each bind so a button press on an earlier invite cannot suppress onCancel for
        // this one.
        this.confirmed = false;
        this.confirmView.setOnClickListener(this.clickListener);
        this.cancelView.setOnClickListener(this.clickListener);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sb_top_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                // auto-dismiss after 60 seconds
                VideoTopTipView.this.handler.sendEmptyMessageDelayed(1, 60000L);
                VideoTopTipView.this.showing = true;
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
            }
        });
        // The 60-second timer is only armed when this slide-in ends.
        startAnimation(animation);
    }

    public void dismiss() {
        hide(false);
    }

    /**
     * Removes at once: no exit animation, so neither callback fires, though any pending
     * auto-dismiss is still cleared.
     */
    public void dismissImmediately() {
        hide(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MLog.i("debug", "dispatchTouchEvent");
        // Every event reaches the detector before normal dispatch; returning true keeps the rest
        // of the gesture coming to this view.
        this.gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * The animated path calls onCancel at its start unless a button already reported the choice. The instant path
     * calls neither callback.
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
                VideoTopTipView.this.removeFromParent();
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
                // Fires as the slide-out begins, so the host hears the cancel before the view is
                // gone.
                if (VideoTopTipView.this.callback != null && !VideoTopTipView.this.confirmed)
                    VideoTopTipView.this.callback.onCancel();
            }
        });
        startAnimation(animation);
    }

    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example: a fling from y=200 to y=150 gives 50, over 30, and starts an animated hide that
        // reports onCancel unless a button answered; the boolean result is ignored by
        // dispatchTouchEvent.
        e1.getX();
        e2.getX();
        // swiping up closes the view
        if (e1.getY() - e2.getY() > 30.0F)
            dismiss();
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
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Needs rootView from showInActivity; this is also where showing finally turns false.
     */
    public void removeFromParent() {
        this.showing = false;
        this.rootView.removeView(this);
    }

    public void setCallBack(TipCallback callback) {
        this.callback = callback;
    }

    public void setSence(int scene) {
        this.scene = scene;
    }

    public void setShow(boolean showing) {
        this.showing = showing;
    }

    /**
     * The invite is only displayed and not kept, so acting on the answer is left to the callback.
     */
    public void show(AgoraDialog agoraDialog) {
        bindDialog(agoraDialog, 0);
    }

    /**
     * Same placement as the dialog banner: full width, 10 dp side insets and 30 dp from the top,
     * with no presenter created.
     */
    public void showInActivity(int layoutId, AppCompatActivity activity) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin =
                DisplayHelper.dp2px(10);
        layoutParams.rightMargin = DisplayHelper.dp2px(10);
        layoutParams.topMargin = DisplayHelper.dp2px(30);
        // inflate returns this view itself, so the listener sits on the banner body, where it
        // matches neither button id.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this);
        view.setOnClickListener(this.clickListener);
        this.rootView = activity.findViewById(android.R.id.content);
        this.rootView.addView(view, layoutParams);
    }

    /**
     * onConfirm comes only from the confirm button; onCancel comes from the cancel button or from
     * an animated hide that no button answered.
     */
    public static interface TipCallback {
        void onCancel();

        void onConfirm();
    }
}
