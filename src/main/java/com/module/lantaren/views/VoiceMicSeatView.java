/*
 * Shows one numbered mic seat in a voice room and turns taps on it into seat actions. initView
 * must run first: it stores the seat number and LantaRenSeatPresenter, inflates item_voice_mic
 * into this view, finds the child views, resets the seat to its empty look and installs the click
 * listener. bindSeatUser fills the avatar, mic state, nickname, frame and score for an occupied
 * seat and stores the user, while resetSeat clears it again. The stored seatUser is the shared
 * state: onClick and the mic status callback check it to tell an occupied seat from an empty one.
 */
package com.module.lantaren.views;

import app.base.ImagePresenter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AvatarFrameInfo;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.SeatUser;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.module.lantaren.R;

import app.callback2.ObjectHandler;

import svga.SvgaCallback;

import svgaplayer.SvgaPlayCallback;
import svgaplayer.SvgaPlayCallbackDefaults;

import app.ui.dialog.LantaRenConfirmDialog;

import voice.room.LantaRenSeatPresenter;

/**
 * Displays a single microphone seat in the voice room.
 * Handles seat click interactions, avatar loading, mic status animation,
 * and wave effects.
 */
public class VoiceMicSeatView extends LinearLayout implements android.view.View.OnClickListener {

    /**
     * Seat number shown on the seat, used in the apply dialog text and passed to requestMicOn.
     */
    public int micNum;
    public Context context;
    public LantaRenSeatPresenter seatController;
    /**
     * Null until initView creates it.
     */
    public ImagePresenter imageLoader = null;
    public SVGAImageView waveSvga;
    public ImageView avatarImage;
    public SVGAImageView frameSvga;
    public SVGAImageView micStatusSvga;
    public TextView nicknameText;
    public LantaRenConfirmDialog applyDialog;
    public TextView micNumText;
    public AnsenTextView scoreText;
    public LinearLayout rootLayout;
    /**
     * Null while the seat is empty. It is set at the end of bindSeatUser and cleared by resetSeat.
     */
    public SeatUser seatUser;
    public LantaRenView.LantaRenListener micClickCallback;

    public VoiceMicSeatView(Context context) {
        this(context, (AttributeSet)null);
    }

    public VoiceMicSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Stops the mic status animation.
     */
    public void stopMicStatusSvga() {
        MLog.d("shizhe", "stopMicStatusSvga " + (this.seatUser == null));
        this.micStatusSvga.stopAnimation(true);
    }

    /**
     * Resets the seat to its default (empty) state.
     */
    public void resetSeat() {
        MLog.d("shizhe", "resetSeatInfo ");
        // Restores the placeholder avatar and hides the wave, frame and mic icon. It also shows
        // placeholder nickname text, the seat number and a score of 0. It uses the views found in
        // initView without null checks, so it cannot run before initView.
        this.avatarImage.setImageResource(R.mipmap.icon_lantaren_seat);
        this.waveSvga.stopAnimation(true);
        this.frameSvga.stopAnimation(true);
        this.waveSvga.setVisibility(GONE);
        this.frameSvga.setVisibility(GONE);
        this.micStatusSvga.setVisibility(GONE);
        this.micStatusSvga.setSelected(true);
        this.nicknameText.setText("等待上麦");
        this.micNumText.setText(String.valueOf(this.micNum));
        this.scoreText.setText(String.valueOf(0));
        this.seatUser = null;
    }
    /**
     * True while a wave is playing. startSeatWave sets it and the wave callback's onFinished
     * clears it, so repeated calls during one wave do nothing.
     */
    public boolean waveActive = false;
    /**
     * When the one-shot mic status animation ends, a static icon replaces it. An empty seat hides
     * the view; otherwise the open icon shows when getMic_status is 1 and the closed icon for any
     * other value.
     */
    public SvgaCallback micStatusCallback = new SvgaCallback() {
        public void onFinished() {
            if (seatUser == null) {
                micStatusSvga.setVisibility(View.GONE);
            } else {
                micStatusSvga.stopAnimation(true);
                micStatusSvga.setVisibility(View.VISIBLE);
                if (seatUser.getMic_status() == 1) {
                    micStatusSvga.setImageResource(R.mipmap.icon_mic_voice_open);
                } else {
                    micStatusSvga.setImageResource(R.mipmap.icon_mic_voice_close);
                }
            }

        }

        public void onRepeat() {
        }

        public void onStep(int frame, double percentage) {
        }

        public void onPause() {
        }
    };

    /**
     * Starts the sound wave animation on the seat when a mic is active.
     * @param seatUser the seat user data
     */
    public void startSeatWave(SeatUser seatUser) {
        // A null user does nothing. The source is picked by priority: noble level 8 or more, then
        // sex 1, then everyone else. For example, a level 8 user with sex 1 gets the noble wave,
        // because the level is checked first.
        if (seatUser != null) {
            if (waveActive) {
                return;
            }
            this.waveSvga.stopAnimation(true);
            // A new callback is installed for every play; its onFinished frees waveActive for the
            // next call.
            this.waveSvga.setCallback(new SvgaPlayCallback() {
                @Override
                public void onFinished() {
                    waveActive = false;
                }

                @Override
                public void onRepeat() {
                    SvgaPlayCallbackDefaults.onRepeat(this);
                }

                @Override
                public void onPause() {
                    SvgaPlayCallbackDefaults.onPause(this);
                }

                @Override
                public void onStep(int frame, double percentage) {
                    SvgaPlayCallbackDefaults.onStep(this, frame, percentage);
                }
            });
            this.waveActive = true;
            this.waveSvga.setVisibility(VISIBLE);
            // Played once, so another wave needs another call after this one finishes.
            this.waveSvga.setLoops(1);
            if (seatUser.getNoble_level() >= 8) {
                this.waveSvga.applySource("lantaren_seat_wave_noble_eight_side.svga");
            } else if (seatUser.getSex() == 1) {
                this.waveSvga.applySource("lantaren_seat_wave_boy.svga");
            } else {
                this.waveSvga.applySource("lantaren_seat_wave_girl.svga");
            }
        }
    }

    /**
     * Starts the mic status open/close animation display.
     */
    public void startMicStatusWave(SeatUser seatUser) {
        if (seatUser != null) {
            // A status animation that is still visible is stopped before the new source is
            // applied.
            if (this.micStatusSvga.getVisibility() == View.VISIBLE) {
                this.micStatusSvga.stopAnimation(true);
            }

            // Uses the shared micStatusCallback, so the seat shows its current mic icon when this
            // one-shot wave ends.
            this.micStatusSvga.setCallback(this.micStatusCallback);
            this.micStatusSvga.setVisibility(View.VISIBLE);
            this.micStatusSvga.setLoops(1);
            this.micStatusSvga.applySource("lantaren_micstatus_wave.svga");
        }
    }

    /**
     * Stops the sound wave frame animation.
     */
    public void stopWave() {
        MLog.d("shizhe", "stopWaveFrame " + (this.seatUser == null));
        this.waveSvga.stopAnimation(true);
    }

    public int getMicNum() {
        return this.micNum;
    }
    public SeatUser getSeatUser() {
        return seatUser;
    }
    public final void bindClickListener() {
        this.rootLayout.setOnClickListener(this);
    }

    /**
     * A tap on an occupied seat with a listener reports onSeatUpdated with the room id and user.
     * Otherwise, which includes a seat with no listener, the tap is handled only when room info
     * exists. A manager or invited user calls requestMicOn directly; an applying user with a
     * listener gets onSeatCleared; anyone else sees the confirm dialog.
     */
    public void onClick(View view) {
        if (view.getId() == (R.id.ll_voice_root)) {
            if (seatUser != null && this.micClickCallback != null) {
                this.micClickCallback.onSeatUpdated(this.seatController.getRoomId(), this.seatUser);

            } else {
                FamilyLantaRenP roomInfo = (FamilyLantaRenP)seatController.getRoomInfo();
                if (roomInfo == null) {
                    return;
                }
                if (!roomInfo.isManager()  && !seatController.isInvited()) {
                    if (seatController.isApplying()) {
                        if (this.micClickCallback != null) {
                            this.micClickCallback.onSeatCleared();
                            return;
                        }
                    }

                    // The dialog is built once and reused afterwards; its message includes this
                    // seat's number.
                    if (this.applyDialog == null) {
                        this.applyDialog = new LantaRenConfirmDialog(RuntimeData.getInstance().getCurrentActivity(), "", "是否要申请" + this.micNum + "号麦", "", this.confirmListener);
                    }

                    this.applyDialog.setCancelText("取消");
                    this.applyDialog.setConfirmText("确认");
                    this.applyDialog.show();
                } else {
                    this.seatController.requestMicOn(this.micNum);
                }

            }
        }
    }

    /**
     * Handler given to the apply dialog. test requests the mic for this seat and returns false,
     * and handle dismisses the dialog.
     */
    public ObjectHandler confirmListener = new ObjectHandler() {
        public boolean test(Object value) {
            VoiceMicSeatView.this.seatController.requestMicOn(VoiceMicSeatView.this.micNum);
            return false;
        }

        public void handle(Object value) {
            if (VoiceMicSeatView.this.applyDialog != null) {
                VoiceMicSeatView.this.applyDialog.dismiss();
            }

        }
    };

    public void setCallBack(LantaRenView.LantaRenListener lantaRenListener) {
        this.micClickCallback = lantaRenListener;
    }

    /**
     * Initializes the seat view with mic number and controller.
     * @param num the mic number
     * @param seatController the seat controller presenter
     */
    public void initView(int num, LantaRenSeatPresenter seatController) {
        // Every view field is looked up here, so this call must come before any other method. The
        // item layout is inflated with this view as parent and attached to it.
        this.micNum = num;
        this.seatController = seatController;
        this.imageLoader = new ImagePresenter(-1);
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_voice_mic, this, true);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F);
        this.setGravity(Gravity.CENTER);
        this.waveSvga = this.findViewById(R.id.svga_voice_wave);
        this.avatarImage = this.findViewById(R.id.iv_mic_avatar);
        this.frameSvga = this.findViewById(R.id.iv_frame);
        this.micStatusSvga = this.findViewById(R.id.iv_mic_status);
        this.nicknameText = this.findViewById(R.id.tv_mic_nickname);
        this.micNumText = this.findViewById(R.id.tv_mic_num);
        this.rootLayout = this.findViewById(R.id.ll_voice_root);
        this.scoreText = this.findViewById(R.id.tv_seat_heart);
        view.setLayoutParams(params);
        // Leaves the seat in its empty state with the click listener installed.
        this.resetSeat();
        this.bindClickListener();
    }

    /**
     * A null user changes nothing. Otherwise it loads the avatar and sets a static mic icon from
     * getMic_status, where 1 means open and anything else means closed. It shows the nickname
     * parsed as HTML, or empty text, and the score text, or 0. The user is stored last, so onClick
     * treats the seat as occupied only after its views are filled.
     */
    public void bindSeatUser(SeatUser user) {
        if (user != null) {
            this.imageLoader.loadImageSimple(user.getAvatar_url(), this.avatarImage);
            this.micStatusSvga.stopAnimation(true);
            this.micStatusSvga.setVisibility(View.VISIBLE);
            if (user.getMic_status() == 1) {
                this.micStatusSvga.setImageResource(R.mipmap.icon_mic_voice_open);
            } else {
                this.micStatusSvga.setImageResource(R.mipmap.icon_mic_voice_close);
            }

            if (!TextUtils.isEmpty(user.getNickname())) {
                this.nicknameText.setText(Html.fromHtml(user.getNickname()));
            } else {
                this.nicknameText.setText("");
            }

            AvatarFrameInfo frameInfo = user.getAvatar_frame_info();
            // The frame type is checked only when a square tag URL exists. A frame that is neither
            // image nor SVGA is hidden, the same as a missing frame.
            if (frameInfo != null && !TextUtils.isEmpty(frameInfo.getSquare_tag_url())) {
                if (frameInfo.isImage()) {
                    this.frameSvga.setVisibility(View.VISIBLE);
                    this.imageLoader.loadImageSimple(frameInfo.getSquare_tag_url(), this.frameSvga);
                } else if (frameInfo.isSvga()) {
                    this.frameSvga.setVisibility(View.VISIBLE);
                    this.frameSvga.playUrlSimple(frameInfo.getSquare_tag_url());
                } else {
                    this.frameSvga.stopAnimation(true);
                    this.frameSvga.setVisibility(View.GONE);
                }
            } else {
                this.frameSvga.stopAnimation(true);
                this.frameSvga.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getScore_text())) {
                this.scoreText.setText(user.getScore_text());
            } else {
                this.scoreText.setText("0");
            }

            this.seatUser = user;
        }
    }
}
