/*
 * Match card for "fast" matching calls, showing the peer on the left and the cached current user
 * on the right. It also shows a heart animation, a title chosen by audio or video mode, and the
 * match texts. bindDialog sets visibility from the "fr" marker and the call direction, resolves
 * the peer by comparing the receiver's id with the cached user's, and then fills the views. The
 * callback interface declares no methods.
 */
package com.app.calldialog.view;

import app.ui.NormalClickListener;

import app.api.ApiFactory;

import app.base.ImagePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.calldialog.R;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;

public class SpeedDatingView extends RelativeLayout {

    public TextView titleView;//标题
    public SVGAImageView heartView;
    public TextView matchView;//匹配度文案
    public ImageView leftAvatarView;//左边用户头像
    public ImageView rightAvatarView;//右边用户头像
    public TextView leftNicknameView;//左边用户昵称
    public TextView rightNicknameView;//右边用户昵称
    public TextView tipView;//匹配度描述
    public User peer;
    public ImagePresenter imageLoader = null;

    public SpeedDatingView(Context context) {
        this(context, null);
    }

    public SpeedDatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpeedDatingCallback callback = null;

    public interface SpeedDatingCallback {
    }


    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_speed_dating, this, true);
        imageLoader = new ImagePresenter(-1);
        titleView = view.findViewById(R.id.tv_speeddating_title);
        heartView = view.findViewById(R.id.svga_heart);
        matchView = view.findViewById(R.id.tv_match);
        leftAvatarView = view.findViewById(R.id.iv_left_avatar);
        rightAvatarView = view.findViewById(R.id.iv_right_avatar);
        leftNicknameView = view.findViewById(R.id.tv_left_nickname);
        rightNicknameView = view.findViewById(R.id.tv_right_nickname);

        tipView = view.findViewById(R.id.tv_speeddating_tip);
    }

    private NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int i = view.getId();
            if (callback == null) {
                return;
            }
        }
    };

    public void bindDialog(AgoraDialog dialog) {
        if (dialog == null) {
            return;
        }
        //快速匹配
        if (TextUtils.equals(dialog.getFr(), "fast") && dialog.isICall()) {
            // A fast dialog where this side is the caller is hidden but does not return, so its
            // views are still filled below while invisible. This test runs first, so it wins even
            // if isCall is also true.
            setVisibility(GONE);
        } else if (TextUtils.equals(dialog.getFr(), "fast") && dialog.isCall()) {
            setVisibility(VISIBLE);
        } else {
            // Any dialog whose "fr" is not "fast" hides the card and returns without touching its
            // contents.
            setVisibility(GONE);
            return;
        }
        // The cached user is dereferenced below without a check, so it must be non-null here.
        User me = ApiFactory.getUserApi().getCachedUser();
        //匹配信息
        AgoraDialog.MatchingInfo matchingInfo = dialog.getMatching_info();
        //对方
        if (dialog.getReceiver() != null && dialog.getReceiver().getId() == me.getId()) {
            peer = dialog.getSender();
        } else {
            peer = dialog.getReceiver();
        }

        // Returning here leaves the views showing whatever an earlier bind put there, even though
        // the visibility has already changed.
        if (peer == null || matchingInfo == null) {
            return;
        }
        imageLoader.loadImageWithPlaceholder(peer.getAvatar_url(), leftAvatarView, BaseUtil.getDefaultAvatar(peer.getSex()));
        imageLoader.loadImageWithPlaceholder(me.getAvatar_url(), rightAvatarView, BaseUtil.getDefaultAvatar(me.getSex()));
        leftNicknameView.setText(peer.getNickname());
        rightNicknameView.setText(me.getNickname());

        // The animation asset is named by file name, and it is applied again on every bind that
        // gets this far.
        heartView.applySource("heart_speed_dating.svga");

        titleView.setText(getText(dialog.isAudio() ? R.string.audio_invite : R.string.video_invite));
        tipView.setText(matchingInfo.getContent());
        matchView.setText(matchingInfo.getMatching_text());
    }

    public void setCallBack(SpeedDatingCallback callBack) {
        this.callback = callBack;
    }


    /**
     * Resolves a string resource through this view's context.
     */
    public final String getText(int textId) {
        return getContext().getString(textId);
    }
}
