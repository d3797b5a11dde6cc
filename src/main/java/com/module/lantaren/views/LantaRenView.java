/*
 * Draws a family voice room's seat panel: one host seat, four numbered mic seats built as
 * VoiceMicSeatView children of micsContainer, and a control bar with join/leave-mic, apply,
 * speaker and mute buttons. The seat presenter calls in through the room.HallView and
 * room.LantaRenView methods, and most seat updates are handed to GiftComboHelper.runWhenAttached
 * before they touch any child view. Clicks go back out to the presenter, or to the
 * LantaRenListener for the host seat. Room data comes from presenter.getRoomInfo() cast to
 * FamilyLantaRenP, which is null while no presenter is bound, so most paths check it first. Toggle
 * state lives in the selected flag of each button and in hostUser.
 */
package com.module.lantaren.views;

import app.rtc.agora.LiveManager;

import app.ui.NormalClickListener;

import app.base.ImageLoader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.AvatarFrameInfo;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.LantaRen;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.voicehall.views.VoiceHallBaseView;
import com.module.lantaren.R;

import app.chat.ui.GiftComboHelper;
import app.lantaren.apply.ApplyUserDialog;
import authnotify.AuthNotifier;
import app.callback2.ObjectHandler;
import app.ui.dialog.LantaRenConfirmDialog;
import svga.SvgaCallback;
import svgaplayer.SvgaPlayCallback;
import svgaplayer.SvgaPlayCallbackDefaults;
import voice.room.LantaRenSeatPresenter;

public class LantaRenView extends VoiceHallBaseView implements room.HallView, room.LantaRenView {

    public ImageLoader imageLoader = null;
    public LinearLayout micsContainer;
    public View rootView, foldLayout;
    public ImageView hostAvatarView, speakerIcon, micIcon;
    public TextView hostNicknameView;
    public AnsenTextView foldText, pickMicText;
    public RelativeLayout speakerLayout, applyLayout, micLayout;
    public SVGAImageView hostMicStatusView, hostWaveView, hostFrameView;
    /**
     * Null while the host seat is empty. The avatar click, the mic-status SVGA callback and
     * findMicNum all branch on it.
     */
    public SeatUser hostUser;
    public Context context;
    public ApplyUserDialog applyDialog;
    /**
     * Set when a host wave animation starts and cleared in its onFinished callback, so a second
     * speaking event cannot restart a wave that is still playing.
     */
    public boolean hostWaveActive;
    /**
     * Starts at 195dp, but the first collapse overwrites it with the measured height of rootView.
     * Expanding animates back to this value.
     */
    public int collapsedHeight = DisplayHelper.dp2px(195.0F);
    public TextView newApplyBadge;
    /**
     * One-shot flag: only the first collapse measures rootView and stores its height in
     * collapsedHeight.
     */
    public boolean foldEnabled = true;
    public LantaRenListener callBack;

    public static final int defaultAvatarRes = R.mipmap.icon_lantaren_seat;

    /**
     * Every button in the panel shares this listener, which branches on the clicked view's id.
     * Toggle buttons read their selected flag to decide which way to switch.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // A lost connection starts a rejoin, but the click is still handled below instead of
            // being dropped.
            if (!LiveManager.getInstance().isConnected()) {
                tryRejoinRoom();
            }

            if (v.getId() == R.id.iv_host_avatar) {
                // With a host seated, the click goes to the listener. With the seat empty, only a
                // manager may request it, as seat -1, and anyone else gets a toast.
                if (hostUser != null) {
                    if (callBack != null) {
                        callBack.onHostSeatAction(presenter.getRoomId(), hostUser);
                    }
                } else {
                    // Room info is null until loaded, and a click in that state does nothing.
                    if(getLantaRenP() != null) {
                        if (getLantaRenP().isManager()) {
                            presenter.requestMicOn(-1);
                        } else {
                            presenter.showToast("只有族长和长老才能入座主持位");
                        }
                    }
                }
            } else if (v.getId() == R.id.rl_fold) {
                // The selected fold text means the panel is collapsed. Clicking it again animates
                // from 51dp back up to collapsedHeight.
                if (foldText.isSelected()) {
                    foldText.setSelected(false);
                    foldText.setText("收起");
                    animateHeight(DisplayHelper.dp2px(51), collapsedHeight);
                } else {
                    if(foldEnabled){
                        foldEnabled = false;
                        // The height is read before the first collapse so that expanding can
                        // return to the laid-out size, whatever the layout gave.
                        collapsedHeight = rootView.getHeight();
                    }
                    foldText.setText("展开");
                    foldText.setSelected(true);
                    // Collapsing always ends at 51dp. The alpha fade in animateHeight dims the
                    // content as the panel shrinks.
                    animateHeight(collapsedHeight, DisplayHelper.dp2px(51));
                }
            } else if (v.getId() == R.id.tv_pick_mic) {
                // A selected pick-mic text means the user is on a mic (onSeatStatusChanged sets it
                // for status 2). Clicking it syncs the user, resets the status to 0 and quits.
                // Otherwise it requests mic seat 0.
                if (pickMicText.isSelected()) {
                    presenter.syncCurrentUser();
                    presenter.setUserStatus(0);
                    presenter.quitRoom();
                } else {
                    presenter.requestMicOn(0);
                }
            } else if (v.getId() == R.id.rl_apply) {
                showApplyDialog();
            } else if (v.getId() == R.id.rl_speaker) {

                // A selected speaker icon is the speaker-off state, as onSpeakerStateChanged sets
                // it to !speakerOn. Each branch flips the icon only after its request returns with
                // no error.
                if (speakerIcon.isSelected()) {
                    presenter.loadRoomDetail(new RequestDataCallback<BaseProtocol>() {
                        @Override
                        public void dataCallback(BaseProtocol responseInfo) {
                            // The error reason is shown as a toast whether or not the request
                            // succeeded, as long as handleProtocol accepts the response.
                            if (presenter.handleProtocol(responseInfo, false)) {
                                if (responseInfo.isErrorNone()) {
                                    speakerIcon.setSelected(false);
                                    presenter.setMicStatus(true);
                                }
                                presenter.showToast(responseInfo.getError_reason());
                            }
                        }
                    });

                } else {
                    // This branch mirrors the one above: on success the icon becomes selected and
                    // setMicStatus is given false.
                    presenter.loadSeatUsers(new RequestDataCallback<BaseProtocol>() {
                        @Override
                        public void dataCallback(BaseProtocol responseInfo) {
                            if (presenter.handleProtocol(responseInfo, false)) {
                                if (responseInfo.isErrorNone()) {
                                    speakerIcon.setSelected(true);
                                    presenter.setMicStatus(false);
                                }
                                presenter.showToast(responseInfo.getError_reason());
                            }
                        }
                    });
                }
            } else if (v.getId() == R.id.rl_mic) {

                // A selected mic icon means the mic is live (see onMicStatusChanged). Clicking it
                // mutes and deselects the icon, and clicking again unmutes it.
                if (micIcon.isSelected()) {
                    micIcon.setSelected(false);
                    presenter.setMicMuted(true);
                    presenter.showToast("已静音");
                } else {
                    micIcon.setSelected(true);
                    presenter.setMicMuted(false);
                    presenter.showToast("静音已取消");
                }

            }
        }
    };

    /**
     * Runs after the one-loop mic-status wave ends. It hides the icon if the host has left, or
     * puts back the static icon, which is open for mic_status 1 and closed for any other value.
     */
    public SvgaCallback micStatusCallback = new SvgaCallback() {
        @Override
        public void onFinished() {
            if (hostUser == null) {
                hostMicStatusView.setVisibility(GONE);
            } else {
                hostMicStatusView.clear();
                hostMicStatusView.setVisibility(VISIBLE);
                if (hostUser.getMic_status() == 1) {
                    hostMicStatusView.setImageResource(R.mipmap.icon_mic_voice_open);
                } else {
                    hostMicStatusView.setImageResource(R.mipmap.icon_mic_voice_close);
                }
            }
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStep(int currentFrame, double percentage) {

        }

        @Override
        public void onRepeat() {

        }
    };

    public LantaRenView(Context context) {
        this(context, null);
    }

    public LantaRenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onPresenterBound(LantaRenSeatPresenter presenter) {
        // The status is set to 0, the value that onSeatStatusChanged logs as normal. It is read
        // from the presenter field, not from the parameter.
        this.presenter.setUserStatus(0);
    }

    public void initView(Context context) {
        this.context = context;
        // The layout is inflated straight into this view, so the findViewById calls below search
        // its tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_voice_room, this, true);

        imageLoader = new ImageLoader(-1);
        micsContainer = view.findViewById(R.id.ll_mics);
        rootView = findViewById(R.id.rl_root);
        foldLayout = findViewById(R.id.rl_fold);
        foldText = findViewById(R.id.tv_fold);
        foldText.setSelected(false);
        pickMicText = findViewById(R.id.tv_pick_mic);
        pickMicText.setSelected(false);
        speakerLayout = findViewById(R.id.rl_speaker);
        speakerIcon = findViewById(R.id.iv_speaker);
        // The speaker and mic icons both start selected, which the click handler reads as speaker
        // off and mic live.
        speakerIcon.setSelected(true);
        micLayout = findViewById(R.id.rl_mic);
        micIcon = findViewById(R.id.iv_mic);
        micIcon.setSelected(true);
        applyLayout = findViewById(R.id.rl_apply);
        hostAvatarView = findViewById(R.id.iv_host_avatar);
        hostNicknameView = findViewById(R.id.tv_host_nickname);
        hostMicStatusView = findViewById(R.id.iv_host_mic_status);
        hostWaveView = findViewById(R.id.svga_host_waves);
        hostFrameView = findViewById(R.id.svga_host_frame);
        newApplyBadge = findViewById(R.id.tv_new_apply);

        hostAvatarView.setOnClickListener(clickListener);
        foldLayout.setOnClickListener(clickListener);
        pickMicText.setOnClickListener(clickListener);
        applyLayout.setOnClickListener(clickListener);
        speakerLayout.setOnClickListener(clickListener);
        micLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onHostSeatSet(SeatUser host) {
        // Each presenter seat callback below does its view work through runWhenAttached with this
        // view instead of calling it directly.
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                applyHostSeatUser(host);
            }
        });
    }

    @Override
    public void onMicOccupied(SeatUser seatUser) {
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                setMicSeatUser(seatUser.getNumber(), seatUser);
            }
        });
    }

    @Override
    public void onMicEmpty(SeatUser seatUser) {
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                resetMicSeatView(seatUser.getNumber());
            }
        });
    }

    @Override
    public void onHostSeatCleared(SeatUser host) {
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                clearHostSeat();
            }
        });
    }

    public void clickSpeakerLayout() {
        if (speakerLayout != null) {
            speakerLayout.performClick();
        }
    }

    @Override
    public void onSpeakerStateChanged(boolean speakerOn) {
        // Inverted on purpose: a selected speaker icon stands for speaker off, and the click
        // handler depends on that.
        speakerIcon.setSelected(!speakerOn);
    }

    @Override
    public void onInviteReceived(LantaRen room) {
        // An invite is ignored when it is null, when no presenter is bound, or when it targets a
        // room id other than the presenter's current one.
        if (room == null || presenter == null || room.getId() != presenter.getRoomId()) {
            return;
        }
        // The dialog's handle callback sends "reject" and its test callback sends "accept" and
        // returns true. Both use the invite's room id and inviter id.
        LantaRenConfirmDialog dialog = new LantaRenConfirmDialog(context, "", room.getContent(), "", new ObjectHandler() {
            @Override
            public void handle(Object obj) {
                presenter.requestSeatChange(room.getId(), room.getInviter_id(), "reject");
            }

            @Override
            public boolean test(Object obj) {
                presenter.requestSeatChange(room.getId(), room.getInviter_id(), "accept");
                return true;
            }
        });
        // These labels replace the dialog's default button texts.
        dialog.setCancelText("拒绝");
        dialog.setConfirmText("接受");
        dialog.show();
    }

    @Override
    public void refreshView() {
        // The view is made visible before the seats are built. initMicSeats only creates children
        // on its first call, so a refresh rebinds the theme but does not add more seats.
        showView();
        initMicSeats();
        // getLantaRenP returns null until room info is loaded or while no presenter is bound.
        FamilyLantaRenP lantaRen = getLantaRenP();
        if (lantaRen != null) {
            onAuthNumChanged(lantaRen.getAuth_num());
        }

    }

    @Override
    public void onAuthNumChanged(int authNum) {
        AuthNotifier.notifyAuthNum(this, authNum);
        // The count goes to AuthNotifier even without room info, but the badge only changes once
        // room info exists. A count of 0 makes it INVISIBLE, which keeps its layout space.
        if (getLantaRenP() != null && newApplyBadge != null) {
            newApplyBadge.setText(String.valueOf(authNum));
            newApplyBadge.setVisibility(authNum > 0 ? VISIBLE : INVISIBLE);
        }
    }

    public boolean isViewVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Status -1 is one of the two values that onSeatStatusChanged treats as hide.
     */
    public void cancelStatus() {
        if (presenter != null) {
            presenter.setUserStatus(-1);
        }
    }

    public void setCallBack(LantaRenListener listener) {
        callBack = listener;
    }

    public void setStatusNormal() {
        if (presenter == null) {
            return;
        }
        presenter.setUserStatus(0);
    }

    /**
     * The theme text is updated on every call, while the four seat children are only created when
     * the container holds fewer than four.
     */
    public final void initMicSeats() {
        TextView tvTheme = findViewById(R.id.tv_theme);

        if (getLantaRenP() != null) {
            tvTheme.setText(getLantaRenP().getTheme());
        }

        // Once four seats exist, the method stops here, so repeated refreshes never duplicate the
        // seats.
        if (micsContainer.getChildCount() >= 4) {
            return;
        }

        // Seats are numbered 1 to 4 and added in that order, so child index = seat number - 1. For
        // example, seat 3 sits at index 2.
        for (int i = 1; i <= 4; i++) {
            VoiceMicSeatView seatView = new VoiceMicSeatView(context);
            seatView.initView(i, presenter);
            seatView.setCallBack(callBack);
            micsContainer.addView(seatView);
            initMicSeat(i);
        }
    }

    /**
     * Seat num reads entry num-1 of the mic list. A null room, a null list or a short list throws,
     * the exception is swallowed, and the seat is bound with null.
     */
    public final void initMicSeat(int num) {
        SeatUser mic = null;
        try {
            mic = getLantaRenP().getMics().get(num - 1);
        } catch (Exception e) {
            // ignored
        }
        setMicSeatUser(num, mic);
    }

    public final void setMicSeatUser(int num, SeatUser mic) {
        // A number past the last child is ignored. For 0 or below, getChildAt returns null for the
        // negative index, and the null check that follows returns.
        if (micsContainer == null || (num - 1) >= micsContainer.getChildCount()) {
            return;
        }

        VoiceMicSeatView micSeat = (VoiceMicSeatView) micsContainer.getChildAt(num - 1);
        if (micSeat == null) {
            return;
        }
        micSeat.bindSeatUser(mic);
    }

    public final void resetMicSeatView(int num) {
        // Uses the same bounds rule as setMicSeatUser: out-of-range numbers do nothing.
        if (micsContainer == null || (num - 1) >= micsContainer.getChildCount()) {
            return;
        }
        VoiceMicSeatView seatView = (VoiceMicSeatView) micsContainer.getChildAt(num - 1);
        if (seatView == null) {
            return;
        }
        seatView.resetSeat();
    }

    // Seat views are ordered by seat number starting at 1
    public final VoiceMicSeatView findMicSeatView(SeatUser user) {
        // Number 0 means no mic seat, and negative numbers also give null.
        if (user != null && user.getNumber() != 0) {
            int index = user.getNumber() - 1;
            if (index < 0) {
                return null;
            }
            if (micsContainer != null && index < micsContainer.getChildCount()) {
                return (VoiceMicSeatView) micsContainer.getChildAt(index);
            }
        }
        return null;
    }

    @Override
    public void onSpeakingChanged(SeatUser user, boolean speaking) {
        // Host seat events drive the host's own wave and mic-status views. Every other user is
        // looked up by seat number, and the event is dropped if no seat view is found.
        if (user != null && user.isHostSeat()) {
            if (speaking) {
                startHostWave(user);
                startMicStatusWave(user);
            } else {
                stopHostWave();
                stopMicStatusSvga();
            }
            return;
        }
        VoiceMicSeatView seatView = findMicSeatView(user);
        if (seatView == null) {
            return;
        }
        if (speaking) {
            seatView.startSeatWave(user);
            seatView.startMicStatusWave(user);
        } else {
            seatView.stopWave();
            seatView.stopMicStatusSvga();
        }
    }

    /**
     * Resets the host seat to empty: the default avatar, the name and mic icon hidden, and both
     * SVGA views stopped and hidden. hostUser is cleared first so that callbacks see an empty
     * seat.
     */
    public final synchronized void clearHostSeat() {
        hostUser = null;
        if (hostAvatarView != null) {
            hostAvatarView.setImageResource(defaultAvatarRes);
        }
        hostNicknameView.setVisibility(GONE);
        hostMicStatusView.setSelected(true);
        hostMicStatusView.setVisibility(GONE);
        hostWaveView.setStopped(true);
        hostFrameView.setStopped(true);
        hostWaveView.setVisibility(GONE);
        hostFrameView.setVisibility(GONE);
    }

    public final synchronized void applyHostSeatUser(SeatUser host) {
        // A null host is ignored and leaves the current host on screen. clearHostSeat is the only
        // path that empties the seat.
        if (host == null) {
            return;
        }
        this.hostUser = host;
        hostMicStatusView.clear();
        hostMicStatusView.setVisibility(VISIBLE);
        // mic_status 1 shows the open icon, and any other value shows the closed one. The same
        // rule is used in micStatusCallback.
        if (host.getMic_status() == 1) {
            hostMicStatusView.setImageResource(R.mipmap.icon_mic_voice_open);
        } else {
            hostMicStatusView.setImageResource(R.mipmap.icon_mic_voice_close);
        }
        // An empty nickname hides the label instead of showing blank text.
        if (!TextUtils.isEmpty(host.getNickname())) {
            hostNicknameView.setText(host.getNickname());
            hostNicknameView.setVisibility(VISIBLE);
        } else {
            hostNicknameView.setVisibility(GONE);
        }
        imageLoader.loadImageSimple(host.getAvatar_url(), hostAvatarView);

        AvatarFrameInfo frameInfo = host.getAvatar_frame_info();
        // 设置头像框 SVGA 或者静态图
        if (frameInfo == null || TextUtils.isEmpty(frameInfo.getSquare_tag_url())) {
            hostFrameView.setStopped(true);
            hostFrameView.setVisibility(GONE);
        } else {
            // A frame URL that is neither image nor SVGA gets the same hidden, stopped state as a
            // missing frame.
            if (frameInfo.isImage()) {
                hostFrameView.setVisibility(VISIBLE);
                imageLoader.loadImageSimple(frameInfo.getSquare_tag_url(), hostFrameView);
            } else if (frameInfo.isSvga()) {
                hostFrameView.setVisibility(VISIBLE);
                hostFrameView.playUrlSimple(frameInfo.getSquare_tag_url());
            } else {
                hostFrameView.setStopped(true);
                hostFrameView.setVisibility(GONE);
            }
        }
    }


    @Override
    public void tryRejoinRoom() {
        // Without a bound presenter there is no room to rejoin.
        if (presenter == null) {
            return;
        }

        rejoinRoom();
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    public void hideView() {
        setVisibility(GONE);
        // The apply dialog is dismissed with the panel so it does not stay open over a hidden
        // view.
        if (applyDialog != null) {
            applyDialog.dismiss();
        }
    }


    public void showApplyDialog() {

        // The dialog is built once and reused. Each show passes the latest room info, since the
        // first value may be outdated or null.
        if (applyDialog == null) {
            applyDialog = new ApplyUserDialog(getContext(), getLantaRenP());
        }

        applyDialog.showForRoom(getLantaRenP());
    }


    public FamilyLantaRenP getLantaRenP() {
        if (presenter == null) {
            return null;
        }
        // The presenter's room info is cast to FamilyLantaRenP. Null means it has not loaded yet.
        return (FamilyLantaRenP) presenter.getRoomInfo();
    }


    public final void animateHeight(float startHeight, float endHeight) {
        ValueAnimator animator = ValueAnimator.ofFloat(startHeight, endHeight);

        // low and high are ordered, so the fade ratio is measured from the smaller height
        // whichever way the animation runs.
        float low = Math.min(startHeight, endHeight);
        float high = Math.max(startHeight, endHeight);

        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio;
                float value = (float) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                params.height = (int) value;
                rootView.setLayoutParams(params);


                // ratio is the position between the two heights. For example, with low 100 and
                // high 300, a value of 200 gives 0.5 alpha.
                ratio = (value - low) / (high - low);
                // Above 95% the ratio snaps to full opacity. In the same example a value of 295
                // gives 0.975, which becomes 1.
                ratio = 100 * ratio > 95 ? 1 : ratio;
                findViewById(R.id.iv_bg).setAlpha(ratio);
                findViewById(R.id.ll_mics).setAlpha(ratio);
                findViewById(R.id.ll_settings).setAlpha(ratio);
                findViewById(R.id.rl_host).setAlpha(ratio);
            }
        });

        animator.start();
    }

    public void startHostWave(SeatUser user) {

        if (user == null) {
            return;
        }

        // While a wave is playing, further speaking events are ignored until onFinished clears the
        // flag.
        if (hostWaveActive) {
            return;
        }

        // The previous wave is cleared before the new callback and source are set, so the finish
        // callback belongs to this run.
        hostWaveView.clear();
        hostWaveView.setCallback(new SvgaPlayCallback() {
            @Override
            public void onFinished() {
                hostWaveActive = false;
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
            public void onStep(int currentFrame, double percentage) {
                SvgaPlayCallbackDefaults.onStep(this, currentFrame, percentage);
            }
        });
        // The flag is set before playback starts, so a speaking event that arrives at once is
        // blocked.
        hostWaveActive = true;
        // The wave plays once per speaking event and does not loop forever.
        hostWaveView.setLoops(1);
        hostWaveView.setVisibility(VISIBLE);
        // Noble level 8 or higher picks its own asset. Other users get the boy asset when sex is 1
        // and the girl asset for any other value.
        if (user.getNoble_level() >= 8) {
            hostWaveView.applySource("lantaren_seat_wave_noble_eight_side.svga");
        } else {
            if (user.getSex() == 1) {
                hostWaveView.applySource("lantaren_seat_wave_boy.svga");
            } else {
                hostWaveView.applySource("lantaren_seat_wave_girl.svga");
            }
        }
    }

    public void stopHostWave() {
        hostWaveView.setStopped(true);
    }

    public void startMicStatusWave(SeatUser user) {

        if (user == null) {
            return;
        }

        // A visible static icon is cleared before the one-loop wave replaces it. micStatusCallback
        // restores the icon when the wave finishes.
        if (hostMicStatusView.getVisibility() == VISIBLE) {
            hostMicStatusView.clear();
        }

        hostMicStatusView.setCallback(micStatusCallback);
        hostMicStatusView.setVisibility(VISIBLE);
        hostMicStatusView.setLoops(1);
        hostMicStatusView.applySource("lantaren_micstatus_wave.svga");

    }

    public void stopMicStatusSvga() {
        MLog.d("seatlog", "stopMicStatusSvga " + (hostUser == null));
        hostMicStatusView.setStopped(true);
    }

    @Override
    public int findMicNum(int userID) {

        // Returns -1 for the host, the seat's mic number for a seated user, and 0 when the user is
        // on no seat or no seats exist.
        if (hostUser != null && userID == hostUser.getUser_id()) {
            return -1;
        }

        if (micsContainer == null || micsContainer.getChildCount() < 1) {
            return 0;
        }
        for (int i = 0; i < micsContainer.getChildCount(); ++i) {
            VoiceMicSeatView seat = (VoiceMicSeatView) micsContainer.getChildAt(i);
            if (seat == null || seat.getSeatUser() == null) {
                continue;
            }
            // The seats are scanned in order and the first match wins. Empty seats are skipped.
            if (seat.getSeatUser().getUser_id() == userID) {
                return seat.getMicNum();
            }
        }
        return 0;
    }


    @Override
    public synchronized void onSeatStatusChanged(SeatUserStatus seatStatus) {
        FamilyLantaRenP lantaRen = getLantaRenP();
        if (lantaRen == null) {
            return;
        }
        // A status only arrives here once room info has loaded. The panel is made visible before
        // the switch, which may hide it again for -1 or -2.
        int status = seatStatus.getStatus();

        showView();

        switch (status) {
            // Status 2 (on mic): the pick-mic text becomes the leave toggle, managers see the
            // apply entry with its badge, and the speaker control replaces the mute control.
            case 2:
                MLog.d("seatlog", "SeatUserStatus STATUS_ON_MIC ");
                pickMicText.setSelected(true);
                pickMicText.setVisibility(VISIBLE);
                if (lantaRen.isManager()) {
                    findViewById(R.id.rl_apply).setVisibility(VISIBLE);
                    // The badge follows the room's pending apply count: it shows when the count is
                    // positive and stays INVISIBLE at 0.
                    newApplyBadge.setVisibility(
                            lantaRen.getAuth_num() > 0 ? VISIBLE : INVISIBLE
                    );
                } else {
                    findViewById(R.id.rl_apply).setVisibility(GONE);
                }
                speakerLayout.setVisibility(VISIBLE);
                speakerIcon.setSelected(true);
                micLayout.setVisibility(GONE);
                micIcon.setSelected(true);
                if (callBack != null) {
                    callBack.onOnMicStatus();
                }
                break;
            // Status 0 (normal): the join toggle is shown, managers keep the apply entry, and the
            // mute control replaces the speaker control.
            case 0:
                MLog.d("seatlog", "SeatUserStatus STATUS_NORMAL ");
                pickMicText.setSelected(false);
                pickMicText.setVisibility(VISIBLE);
                if (lantaRen.isManager()) {
                    findViewById(R.id.rl_apply).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.rl_apply).setVisibility(GONE);
                }
                findViewById(R.id.rl_speaker).setVisibility(GONE);
                findViewById(R.id.rl_mic).setVisibility(VISIBLE);
                if (callBack != null) {
                    callBack.onNormalStatus();
                }
                break;
            // Status 1 (waiting for approval): the apply entry is shown to everyone, but only
            // managers keep the pick-mic text and the badge.
            case 1:
                MLog.d("seatlog", "SeatUserStatus STATUS_APPLY_WAITING ");
                if (lantaRen.isManager()) {
                    pickMicText.setSelected(false);
                    pickMicText.setVisibility(VISIBLE);
                    newApplyBadge.setVisibility(
                            lantaRen.getAuth_num() > 0 ? VISIBLE : INVISIBLE);
                } else {
                    pickMicText.setSelected(false);
                    newApplyBadge.setVisibility(GONE);
                    pickMicText.setVisibility(GONE);
                }
                findViewById(R.id.rl_apply).setVisibility(VISIBLE);
                findViewById(R.id.rl_speaker).setVisibility(GONE);
                findViewById(R.id.rl_mic).setVisibility(VISIBLE);
                break;
            // Both -2 and -1 hide the whole panel and close the apply dialog. Any status not
            // listed leaves the views as they were, apart from showView above.
            case -2:
            case -1:
                MLog.d("seatlog", "SeatUserStatus STATUS_HIDE ");
                hideView();
                break;
            default:
                break;
        }

    }

    /**
     * Callbacks to the hosting screen. The host-seat action comes from the avatar click, the two
     * status callbacks come from onSeatStatusChanged, and each seat view also receives this
     * listener.
     */
    public interface LantaRenListener {

        void onHostSeatAction(int roomID, SeatUser hostSeat);

        void onSeatUpdated(int seatNumber, SeatUser seatUser);

        void onSeatCleared();

        void onOnMicStatus();

        void onNormalStatus();
    }

    public synchronized void refreshHostStatus() {
        if (presenter == null) {
            return;
        }

        SeatUserStatus status = presenter.getUserStatus();
        // The presenter's current status is written back to it unchanged.
        presenter.setUserStatus(status.getStatus());
    }


    // The seat presenter's calls (room.HallView, room.LantaRenView), answered by this view.

    /**
     * The base class's name for the speaking state of a seat.
     */
    @Override
    public void setSpeaking(SeatUser user, boolean speaking) {
        onSpeakingChanged(user, speaking);
    }

    @Override
    public void refresh() {
        refreshView();
    }

    /**
     * Nothing to draw yet: the status change that follows redraws the apply button.
     */
    @Override
    public void onMicApplied() {
    }

    @Override
    public int getSeatNumber(int userId) {
        // Uses findMicNum: -1 for the host, the seat number for a seated user, and 0 otherwise.
        return findMicNum(userId);
    }

    @Override
    public void resetSeat(SeatUser seatUser) {
        onMicEmpty(seatUser);
    }

    @Override
    public void updateSeat(SeatUser seatUser) {
        onMicOccupied(seatUser);
    }

    @Override
    public void showInvite(LantaRen signal) {
        onInviteReceived(signal);
    }

    /**
     * The seat is drawn again with the emoticon the user sent.
     */
    @Override
    public void showEmoticon(SeatUser seatUser) {
        onMicOccupied(seatUser);
    }

    /**
     * The mic icon is selected while the mic is live.
     */
    @Override
    public void onMicStatusChanged(boolean muted) {
        if (micIcon != null) {
            micIcon.setSelected(!muted);
        }
    }

    @Override
    public void onUserStatusChanged(SeatUserStatus status) {
        onSeatStatusChanged(status);
    }
}
