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

/**
 * A local top banner with the same look as VideoTopDialogView. It reports the user's choice
 * through a TipCallback and does not send any server response.
 */
public class VideoTopTipView extends FrameLayout implements GestureDetector.OnGestureListener {
    public TipCallback callback;

    public TextView cancelView;

    public TextView confirmView;

    public TextView contentText;

    public boolean showing = false;

    public boolean confirmed = false;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message param1Message) {
            if (param1Message.what == 1)
                VideoTopTipView.this.dismiss();
        }
    };

    public TextView nameText;

    /**
     * Unlike the dialog view, a tap on the root or on another child does nothing here; only the
     * two buttons close the banner.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            if (param1View.getId() == R.id.tv_cancel) {
                if (VideoTopTipView.this.callback != null)
                    VideoTopTipView.this.callback.onCancel();
                // onCancel was already reported, so the out-animation in hide must not repeat it.
                VideoTopTipView.this.confirmed = true;
                VideoTopTipView.this.dismiss();
            } else if (param1View.getId() == R.id.tv_confirm) {
                // Set before dismiss so the out-animation in hide does not also call onCancel
                // after onConfirm.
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

    public GestureDetector gestureDetector;

    public VideoTopTipView(Context paramContext) {
        this(paramContext, (AttributeSet) null);
    }

    public VideoTopTipView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public VideoTopTipView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.imageLoader = new ImagePresenter(-1);
        this.gestureDetector = new GestureDetector(getContext(), this);
    }

    /**
     * A null tag hides the view, which requires a non-null view. A tag is loaded only when the
     * view is not already shown, so rebinding does not restart a running SVGA.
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
        // paramInt 2 forces the live-room reminder. Scene 3 shows the voice-room reminder, and any
        // other case hides the reminder for good.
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
        // Reset on each bind so that a confirm from an earlier tip does not suppress onCancel for
        // this one.
        this.confirmed = false;
        this.confirmView.setOnClickListener(this.clickListener);
        this.cancelView.setOnClickListener(this.clickListener);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.sb_top_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation param1Animation) {
                // auto-dismiss after 60 seconds
                VideoTopTipView.this.handler.sendEmptyMessageDelayed(1, 60000L);
                // showing becomes true only after the slide-in animation ends.
                VideoTopTipView.this.showing = true;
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
     * Removes the banner without an animation, so onCancel is not called.
     */
    public void dismissImmediately() {
        hide(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        MLog.i("debug", "dispatchTouchEvent");
        this.gestureDetector.onTouchEvent(paramMotionEvent);
        super.dispatchTouchEvent(paramMotionEvent);
        return true;
    }

    /**
     * The animated path calls onCancel at its start unless a button already reported the choice. The instant path
     * calls neither callback.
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
                VideoTopTipView.this.removeFromParent();
            }

            @Override
            public void onAnimationRepeat(Animation param1Animation) {
            }

            @Override
            public void onAnimationStart(Animation param1Animation) {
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
    public boolean onDown(MotionEvent paramMotionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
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

    @Override
    public void onShowPress(MotionEvent paramMotionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        return false;
    }

    /**
     * Requires that showInActivity has set rootView.
     */
    public void removeFromParent() {
        this.showing = false;
        this.rootView.removeView(this);
    }

    public void setCallBack(TipCallback paramCallback) {
        this.callback = paramCallback;
    }

    public void setSence(int paramInt) {
        this.scene = paramInt;
    }

    public void setShow(boolean paramBoolean) {
        this.showing = paramBoolean;
    }

    /**
     * Unlike showDialog in the dialog view, no AgoraDialog is stored here.
     */
    public void show(AgoraDialog paramAgoraDialog) {
        bindDialog(paramAgoraDialog, 0);
    }

    public void showInActivity(int paramInt, AppCompatActivity paramAppCompatActivity) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin =
                DisplayHelper.dp2px(10);
        layoutParams.rightMargin = DisplayHelper.dp2px(10);
        layoutParams.topMargin = DisplayHelper.dp2px(30);
        // inflate with this view as root returns this view, so the FrameLayout itself is what gets
        // added to the activity's content view.
        View view = LayoutInflater.from(getContext()).inflate(paramInt, this);
        view.setOnClickListener(this.clickListener);
        this.rootView = paramAppCompatActivity.findViewById(android.R.id.content);
        this.rootView.addView(view, layoutParams);
    }

    public static interface TipCallback {
        void onCancel();

        void onConfirm();
    }
}
