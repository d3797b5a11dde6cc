/*
 * Shows the match-success card: it loads the current user's avatar and the other party's avatar,
 * name and info line, then plays a scale-in on the attachment image and enter animations on both
 * avatars. When the right-hand avatar's enter animation ends, the result goes out through the
 * callback. With autoClose set, onClose fires after a 2000 ms delay; without it, onRecharge fires
 * at once. The callback must be set before that animation ends, or nothing is reported.
 */
package com.cyretor.speeddating.general;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.bimoliao.speeddating.R;

import app.base.ImageLoader;

/**
 * @describe 助力成功
 */

public class AttachmentSuccessView extends RelativeLayout {

    public AnsenImageView receiveAvatar;
    public AnsenImageView selfAvatar;
    public TextView userInfo;
    public TextView nickname;
    public ImageView attachmentImage;
    public ImageLoader imageLoader;

    /**
     * May stay null; each use is guarded, so without a callback the card just animates and reports
     * nothing.
     */
    public AttachmentCallback callBack;

    public interface AttachmentCallback {
        void onClose(AgoraDialog dialog);

        void onRecharge(AgoraDialog dialog);
    }

    public AttachmentSuccessView(Context context) {
        this(context, null);
    }

    public AttachmentSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        imageLoader = new ImageLoader(-1);
    }

    public final void initViews(Context context) {
        // attachToRoot is true, so the layout's children are added to this view and the lookups
        // below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_attachment_success, this, true);
        receiveAvatar = view.findViewById(R.id.iv_receive_avatar);
        selfAvatar = view.findViewById(R.id.iv_oneself_avatar);
        userInfo = view.findViewById(R.id.tv_user_info);
        attachmentImage = view.findViewById(R.id.iv_attachment);
        nickname = view.findViewById(R.id.tv_nickname);
    }

    public void show(User user, AgoraDialog dialog, boolean autoClose) {

        imageLoader.load(user.getAvatar_url(), selfAvatar);

        // The other party is picked by comparing ids: if the current user (say id 7) sent the
        // dialog (sender id 7), the receiver is shown, otherwise the sender.
        User replyUser;
        if (user.getId() == dialog.getSender().getId()) {
            replyUser = dialog.getReceiver();
        } else {
            replyUser = dialog.getSender();

        }
        imageLoader.load(replyUser.getAvatar_url(), receiveAvatar);


        nickname.setText(replyUser.getNickname());
        // Location is appended only when non-empty, e.g. age "24" and location "Shanghai" give
        // "24-Shanghai", while an empty location gives just "24".
        userInfo.setText(replyUser.getAge_text() + (TextUtils.isEmpty(replyUser.getLocation_text()) ? "" : "-" + replyUser.getLocation_text()));

        // Scales from 0 to full size around the view's own centre; fillAfter keeps the final size
        // instead of snapping back when the 1000 ms run ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0,
                1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);

        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);

        attachmentImage.startAnimation(scaleAnimation);

        Animation rightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_attachment_right_enter);

        selfAvatar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_attachment_left_enter));
        receiveAvatar.startAnimation(rightAnim);
        // The listener is set on the same thread right after starting, before the animation can
        // end, so onAnimationEnd is still delivered.
        rightAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (autoClose) {
                    // The Handler binds to the looper of the thread running the end callback, so
                    // the delayed close runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onClose(dialog);
                            }
                        }
                    }, 2000);

                } else {
                    if (callBack != null) {
                        callBack.onRecharge(dialog);
                    }
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public void setCallBack(AttachmentCallback callBack) {
        this.callBack = callBack;
    }
}
