/*
 * Shows a notification banner at the top of an activity and removes it again. attachToActivity
 * must run first: it inflates the given layout into this view, adds the view to the activity's
 * content frame with margins and a rounded shadow background, and stores that frame for
 * removeSelf. bindNotify then fills the views from a Notify, plays the enter animation and, when
 * it ends, posts handler message 1 to dismiss after the notify's duration. dismiss cancels that
 * pending message, plays the exit animation and detaches the view at its end. An upward fling
 * dismisses early, and a tap on the view or its confirm button opens the notify's click URL.
 */
package com.bravatro.kiwi.view;

import app.api.ServiceLocator;
import app.base.ImagePresenter;
import style.StyleConfig;
import style.StyleDrawable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import androidx.core.view.ViewCompat;

import com.app.model.protocol.bean.Notify;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.HtmlSpanView;
import com.bravatro.kiwi.R;

public class TopTipView extends FrameLayout implements GestureDetector.OnGestureListener{
    public HtmlSpanView titleView;
    public HtmlSpanView contentView;
    public TextView confirmButton;
    /**
     * Set true as soon as bindNotify starts and false once the view is detached, so it covers the
     * enter and exit animations too.
     */
    public boolean showing = false;
    public ViewGroup contentParent;
    /**
     * Taken from the bound Notify; empty means taps do nothing.
     */
    public String clickUrl;
    public ImagePresenter imageLoader;
    public GestureDetector gestureDetector;

    public TopTipView(Context context) {
        this(context, null);
    }

    public TopTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageLoader = new ImagePresenter(-1);
        gestureDetector = new GestureDetector(getContext(),this);
    }

    /**
     * Message 1 is the auto-dismiss timer posted by bindNotify; this Handler runs on the looper of
     * the thread that constructed the view.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
            if (1 == code) {
                dismiss();
            }
        }
    };

    public boolean isShowing() {
        return showing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        MLog.i("devlog","dispatchTouchEvent");
        gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }

    public final void dismiss() {
        // Removing the pending timer means a manual dismiss is not followed by a second exit
        // animation when the delay runs out.
        handler.removeMessages(1);


        Animation exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sb_top_out);
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeSelf();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(exitAnim);
    }

    public void attachToActivity(int layoutRes, AppCompatActivity activity) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DisplayHelper.dp2px(10);
        layoutParams.rightMargin = DisplayHelper.dp2px(10);
        layoutParams.topMargin = DisplayHelper.dp2px(30);
        // With this view as root, inflate attaches the layout and returns this view, so toastView
        // is this TopTipView and removeSelf later removes the same object.
        View toastView = LayoutInflater.from(getContext()).inflate(layoutRes, this);
        toastView.setOnClickListener(clickListener);
        contentParent = activity.findViewById(android.R.id.content);
        // Full width minus 10dp on each side, 30dp from the top, and height fitted to the content.
        contentParent.addView(toastView, layoutParams);

        StyleConfig styleConfig = new StyleConfig();
        styleConfig.setShadowColor(0x1f000000)
                .setShadowRadius(DisplayHelper.dp2px(3))
                .setShadowOffset(DisplayHelper.dp2px(1))
                .setCornerRadius(DisplayHelper.dp2px(10))
                .setShadowSides(4369);
        ViewCompat.setBackground(toastView, new StyleDrawable(styleConfig, -1, 0.0F, 0.0F));

    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MLog.i("devlog","TopTipView onClick");
            // Shared by the whole banner and the confirm button; an empty URL makes the tap do
            // nothing.
            if (!TextUtils.isEmpty(clickUrl)) {
                ServiceLocator.getInstance().openUrl(clickUrl);
            }
        }
    };

    public void removeSelf() {
        showing = false;
        // Requires attachToActivity to have stored contentParent first.
        contentParent.removeView(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float beginX = e1.getX();
        float endX = e2.getX();
        float beginY = e1.getY();
        float endY = e2.getY();
        MLog.i("devlog","beginX:"+beginX+" endX:"+endX+" beginY:"+beginY+" endY:"+endY+" velocityY:"+velocityY);
        // Only an upward fling longer than 50 px dismisses. For example, a fling starting at y=120
        // and ending at y=40 gives 80 and dismisses, while a downward fling gives a negative
        // difference and is ignored. Returning false leaves the fling unconsumed.
        if (beginY - endY > 50 && Math.abs(velocityY) > 0) {
            Log.i("devlog","" + velocityX + "上滑");
            dismiss();
        }
        return false;
    }

    public void setShow(boolean show) {
        // Changes only the flag; it neither shows nor hides any view.
        this.showing = show;
    }

    public void bindNotify(final Notify notify) {
        showing = true;
        clickUrl = notify.getClick_url();
        ImageView avatarView = findViewById(R.id.iv_avatar);

        // Style one and two show a verified badge only when real_person_status is 1, plus a noble
        // icon when its URL is non-empty. The other styles toggle the avatar frame instead.
        if (notify.isNormalStyleTwo() || notify.isNormalStyleOne()) {
            ImageView authView = findViewById(R.id.iv_auth);
            ImageView nobleView = findViewById(R.id.iv_noble);
            if (null != authView) {
                if (notify.getReal_person_status() == 1) {
                    authView.setVisibility(VISIBLE);
                } else {
                    authView.setVisibility(GONE);
                }
            }
            if (null != nobleView) {
                if (TextUtils.isEmpty(notify.getNoble_icon())) {
                    nobleView.setVisibility(GONE);
                } else {
                    nobleView.setVisibility(VISIBLE);
                    imageLoader.loadImageSimple(notify.getNoble_icon(), nobleView);
                }
            }
        } else {
            ImageView secondAvatarView = findViewById(R.id.iv_avatar_two);
            if (TextUtils.isEmpty(notify.getAvatar_url())) {
                findViewById(R.id.fl_avatar).setVisibility(GONE);
            } else {
                findViewById(R.id.fl_avatar).setVisibility(VISIBLE);

                // Throw-ball notices show the second avatar slot and hide the first; other notices
                // do the opposite.
                if (notify.isThrowBall()) {
                    avatarView.setVisibility(GONE);
                    secondAvatarView.setVisibility(VISIBLE);
                } else {
                    avatarView.setVisibility(VISIBLE);
                    secondAvatarView.setVisibility(GONE);
                }
            }
            // The second avatar is loaded whether or not it is visible.
            imageLoader.loadImageSimple(notify.getAvatar_url(), secondAvatarView);
        }
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.tv_confirm);


        if (null != titleView) {
            titleView.setHtmlText(notify.getTitle());
        }
        if (null != contentView) {
            contentView.setHtmlText(notify.getContent());
            // Empty content and an empty button label are hidden here; nothing in this method
            // makes them visible again.
            if (TextUtils.isEmpty(notify.getContent())) {
                contentView.setVisibility(GONE);
            }
        }
        if (null != confirmButton) {
            confirmButton.setText(notify.getButton_content());
            if (TextUtils.isEmpty(notify.getButton_content())) {
                confirmButton.setVisibility(GONE);
            }
            confirmButton.setOnClickListener(clickListener);
        }
        if (null != avatarView) {
            imageLoader.loadImageSimple(notify.getAvatar_url(), avatarView);
        }

        Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sb_top_in);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The delay is the notify's duration in seconds turned into milliseconds, counted
                // from the end of the enter animation; for example a duration of 3 dismisses 3000
                // ms after the banner finishes sliding in.
                handler.sendEmptyMessageDelayed(1, notify.getDuration() * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(enterAnim);
    }
}
