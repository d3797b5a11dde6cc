/*
 * Draws a family voice room's seats: one host seat, one guest seat shown only in birthday mode,
 * and a grid of eight numbered mic seats built as VoiceMicSeatView1 children of micContainer. The
 * presenter calls in through the room.HallView methods. Seat set, clear, occupy and empty events
 * update the host or guest fields or a grid child, then report the seat number and user (or null)
 * to the SeatCallBack. Speaking and emoticon events are routed by seat kind: host, guest, or the
 * grid child at number minus one. The constructor runs initView, which finds every view field the
 * other methods use; the host is keyed as -1 and the guest as -2.
 */
package com.module.lantaren.newviews;

import app.rtc.agora.LiveManager;

import app.ui.NormalClickListener;

import app.lantaren.apply.ApplyUserDialog;

import app.base.ImagePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.ui.GiftComboHelper;

import svga.SvgaCallback;

import svgaplayer.SvgaPlayCallback;

import com.braletia.shape.AnsenTextView;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AvatarFrameInfo;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.LantaRen;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.voicehall.views.VoiceHallBaseView;
import com.module.lantaren.R;

import app.callback2.ObjectHandler;

import app.ui.dialog.LantaRenConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LantaRenView1 extends VoiceHallBaseView implements room.HallView {
    /**
     * Image shown on the host and guest avatars once their seat is cleared.
     */
    public static final int seatPlaceholder = R.mipmap.icon_lantaren_seat_new;
    public AnsenTextView guestHeart;
    public SVGAImageView guestWaves;
    public AnsenTextView hostHeart;
    public SVGAImageView hostWaves;
    /**
     * Created in initView; loads avatars, image-type frames and non-SVGA emoticons.
     */
    public ImagePresenter imageLoader = null;
    /**
     * Holds the eight seat views in mic order, so child i is mic number i+1; findSeatView,
     * updateMicSeat, resetSeatInfo and getAllSeatUsers all rely on that order and on every child
     * being a VoiceMicSeatView1.
     */
    public RelativeLayout micContainer;
    /**
     * Built on the first click on an empty guest seat, then reused for later clicks.
     */
    public LantaRenConfirmDialog dialog;
    public ApplyUserDialog roomTips;
    
    /**
     * May be null, and every call site checks it. addMicSeats also hands it to each seat view when
     * the grid is built, and the grid is built only once, so set it before the first refreshView
     * or the seat views keep the earlier value.
     */
    public SeatCallBack callBack;
    public ImageView hostAvatar;
    public TextView hostNickname;
    public SVGAImageView hostMicStatus;
    public ImageView guestAvatar;
    public TextView guestNickname;
    public SVGAImageView guestMicStatus;
    public View guestLayout;
    public View rootView;
    /**
     * The eight seat views in mic order, followed by the host and guest avatars; it is filled only
     * when addMicSeats builds the grid.
     */
    public List<View> locationViews = new ArrayList<>();

    public LantaRenView1(Context context) {
        this(context, null);
    }

    public LantaRenView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Mic status listener for the host seat; it is created but never attached.
        new SvgaPlayCallback() {
            @Override
            public void onFinished() {
                if (host == null) {
                    hostMicStatus.setVisibility(GONE);
                    return;
                }
                hostMicStatus.resetAnimation();
                hostMicStatus.setVisibility(VISIBLE);
                if (host.getMic_status() == 1) {
                    if (host.getSex() == 1) {
                        hostMicStatus.setImageResource(R.mipmap.icon_mic_voice_open_new_boy);
                    } else {
                        hostMicStatus.setImageResource(R.mipmap.icon_mic_voice_open_new_girl);
                    }
                } else {
                    hostMicStatus.setImageResource(R.mipmap.icon_mic_voice_close_new);
                }
            }

            @Override
            public void onRepeat() {}

            @Override
            public void onPause() {}

            @Override
            public void onStep(int frame, double percentage) {}
        };
        initView(context);
    }

    /**
     * With attachToRoot true the layout's views become children of this view and inflate returns
     * this view, so root.findViewById and findViewById search the same tree.
     */
    public void initView(Context context) {
        // Kept so addMicSeats can build seat views later.
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.layout_voice_room_new, this, true);
        imageLoader = new ImagePresenter(-1);
        micContainer = root.findViewById(R.id.ll_mics);
        
        rootView = findViewById(R.id.rl_root);
        guestLayout = findViewById(R.id.rl_guest);
        
        hostAvatar = findViewById(R.id.iv_host_avatar);
        hostNickname = findViewById(R.id.tv_host_nickname);
        hostMicStatus = findViewById(R.id.iv_host_mic_status);
        hostWaves = findViewById(R.id.svga_host_waves);
        hostFrame = findViewById(R.id.svga_host_frame);
        hostHeart = findViewById(R.id.tv_host_seat_heart);
        hostEmoticon = findViewById(R.id.svga_host_emticons);
        
        guestAvatar = findViewById(R.id.iv_guest_avatar);
        guestNickname = findViewById(R.id.tv_guest_nickname);
        guestMicStatus = findViewById(R.id.iv_guest_mic_status);
        guestWaves = findViewById(R.id.svga_guest_waves);
        guestFrame = findViewById(R.id.svga_guest_frame);
        guestHeart = findViewById(R.id.tv_guest_seat_heart);
        guestEmoticon = findViewById(R.id.svga_guest_emoticon);
        
        // Both avatars share one listener, which tells them apart by view id.
        hostAvatar.setOnClickListener(clickListener);
        guestAvatar.setOnClickListener(clickListener);
    }

    @Override
    public void refreshView() {
        showView();
        addMicSeats();
    }

    @Override
    public void onLantaRenChanged(LantaRen lantaRen) {
        if (callBack != null) {
            callBack.onRoomChanged(lantaRen);
        }
    }

    public void setCallBack(SeatCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onRejoin() {
        if (presenter == null) return;
        rejoinRoom();
    }
    
    @Override
    public void onHostSeatSet(SeatUser user) {
        // The redraw and the callback run together inside the Runnable passed to runWhenAttached,
        // in that order, so the callback sees the seat already redrawn.
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                updateHost(user);
                if (callBack != null) callBack.onSeatChanged(user.getNumber(), user);
            }
        });
    }

    @Override
    public void onHostSeatCleared(SeatUser user) {
        // The callback gets the cleared seat's number with a null user, the same as for emptied
        // grid seats.
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                clearHostSeat();
                if (callBack != null) callBack.onSeatChanged(user.getNumber(), null);
            }
        });
    }

    @Override
    public void onGuestMicSet(SeatUser user) {
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                updateGuest(user);
                if (callBack != null) callBack.onSeatChanged(user.getNumber(), user);
            }
        });
    }

    @Override
    public void onGuestMicCleared(SeatUser user) {
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                clearGuestSeat();
                if (callBack != null) callBack.onSeatChanged(user.getNumber(), null);
            }
        });
    }
    
    @Override
    public void onMicOccupied(SeatUser user) {
        // Numbers 1 to 8 reach grid child number-1; updateMicSeat ignores numbers outside the
        // grid, but the callback still fires with them.
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                updateMicSeat(user.getNumber(), user);
                if (callBack != null) callBack.onSeatChanged(user.getNumber(), user);
            }
        });
    }

    @Override
    public void onMicEmpty(SeatUser user) {
        // Note that resetSeatInfo clears the seat view's own state, while updateMicSeat would pass
        // a user to it.
        GiftComboHelper.runWhenAttached(this, new Runnable() {
            @Override
            public void run() {
                resetSeatInfo(user.getNumber());
                if (callBack != null) callBack.onSeatChanged(user.getNumber(), null);
            }
        });
    }

    @Override
    public void setSpeaking(SeatUser user, boolean speaking) {
        if (user != null && user.isHostSeat()) {
            if (speaking) startHostWave(user);
            else stopHostWave();
        } else if (user != null && user.isGuestMics()) {
            if (speaking) startGuestWave(user);
            else stopGuestWave();
        } else {
            VoiceMicSeatView1 view = findSeatView(user);
            if (view == null) return;
            if (speaking) view.startWave(user);
            else view.stopWaveFrame();
        }
    }

    @Override
    public void onSeatChanged(SeatUser seatUser) {
        if (seatUser != null && seatUser.isHostSeat()) {
            showHostEmoticon(seatUser);
        } else if (seatUser != null && seatUser.isGuestMics()) {
            showGuestEmoticon(seatUser);
        } else {
            VoiceMicSeatView1 view = findSeatView(seatUser);
            if (view == null) return;
            view.showEmoticon(seatUser);
        }
    }

    @Override
    public int findMicNumByUserId(int userId) {
        if (host != null && userId == host.getUser_id()) return -1;
        if (micContainer == null || micContainer.getChildCount() < 1) return 0;
        for (int i = 0; i < micContainer.getChildCount(); i++) {
            VoiceMicSeatView1 view = (VoiceMicSeatView1)micContainer.getChildAt(i);
            if (view == null || 
                    view.getSeatUser() == null) continue;
            if (view.getSeatUser().getUser_id() == userId) return view.getMicNum();
        }
        return 0;
    }

    /**
     * The guest seat is cleared whatever the new mode is; only "birthday" then shows the guest
     * area.
     */
    public void onModeChanged(String mode) {
        clearGuestSeat();
        if (TextUtils.equals("birthday", mode))
            guestLayout.setVisibility(VISIBLE);
        else
            guestLayout.setVisibility(GONE);
    }

    /**
     * Maps numbers 1 to childCount onto child number-1 and returns null for 0, negatives or
     * numbers past the grid. Example: number 8 with eight children gives index 7; number 9 gives
     * null.
     */
    public final VoiceMicSeatView1 findSeatView(SeatUser seatUser) {
        if (seatUser == null) return null;
        if (seatUser.getNumber() == 0) return null;
        int index = seatUser.getNumber() - 1;
        if (index < 0) return null;
        if (micContainer == null) return null;
        if (index < micContainer.getChildCount()) return (VoiceMicSeatView1)micContainer.getChildAt(index);
        return null;
    }

    /**
     * Guest visibility is refreshed from room info on every call, but once eight or more children
     * exist the method returns before rebuilding, so repeated refreshView calls never duplicate
     * seats.
     */
    public final void addMicSeats() {
        if (presenter == null || presenter.getRoomInfo() == null) return;
        guestLayout.setVisibility(presenter.getRoomInfo().isBirthdayMode() ? VISIBLE : GONE);
        if (micContainer.getChildCount() >= 8) return;
        locationViews.clear();
        for (int i=1; i<=8; i++) {
            VoiceMicSeatView1 seatView = new VoiceMicSeatView1(context);
            seatView.bindSeat(i, presenter);
            seatView.setCallBack(callBack);
            // Four seats per row. Example: i=6 gives row 1 and column 1, so the left margin is a
            // quarter of the screen width and the top margin is 112dp in pixels.
            int row = (i-1) / 4;
            int column = (i-1) % 4;
            // The new seat view is expected to already carry RelativeLayout.LayoutParams; margins
            // inside micContainer then place each seat absolutely.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)seatView.getLayoutParams();
            // Columns are spaced by the full screen width, not by micContainer's width.
            params.setMargins(column * DisplayHelper.getWidthPixels() / 4, row * DisplayHelper.dp2px(112), 0, 0);
            
            seatView.setLayoutParams(params);
            micContainer.addView(seatView);
            locationViews.add(seatView);
            // Runs after addView because updateMicSeat finds the seat by its index in
            // micContainer.
            refreshMicSeat(i);
        }
        
        if (hostAvatar != null) locationViews.add(hostAvatar);
        if (guestAvatar != null) locationViews.add(guestAvatar);
    }

    /**
     * Reads the seat at micNum-1 from the room info's mic list. Any exception, such as no
     * presenter, a null list or a list shorter than micNum, gives null, and null is still passed
     * on to the seat view.
     */
    public final void refreshMicSeat(int micNum) {
        SeatUser seatUser;
        try {
            seatUser = getLantaRenP().getMics().get(micNum - 1);
        } catch (Exception e) {
            seatUser = null;
        }
        updateMicSeat(micNum, seatUser);
    }
    
    /**
     * Numbers below 1 or past the grid are ignored.
     */
    public final void updateMicSeat(int micNum, SeatUser seatUser) {
        int index = micNum - 1;
        if (micContainer == null || index < 0 || index >= micContainer.getChildCount()) return;
        VoiceMicSeatView1 child = (VoiceMicSeatView1) micContainer.getChildAt(index);
        if (child == null)
            return;
        child.setSeatUser(seatUser);
    }
    
    public final void resetSeatInfo(int micNum) {
        MLog.i("zhangsan", "resetSeatInfo " + micNum);
        int index = micNum - 1;
        if (micContainer == null || index >= micContainer.getChildCount()) return;
        VoiceMicSeatView1 child = (VoiceMicSeatView1) micContainer.getChildAt(index);
        if (child == null)
            return;
        child.resetSeatInfo();
    }

    /**
     * Plays the wave once. While hostWaveRunning is true, new speaking events are dropped until
     * the animation's onFinished clears the flag. Noble level 8 or more picks the noble file;
     * otherwise sex 1 picks the boy file and any other value the girl file. Example: level 9 with
     * sex 2 gives the noble file.
     */
    public void startHostWave(SeatUser seatUser) {
        MLog.d("zhangsan", "startHostWaveFrame " + (seatUser == null));
        if (seatUser == null) return;
        MLog.d("zhangsan", "startHostWaveFrame " + seatUser.getUser_id());
        if (hostWaveRunning) return;
        hostWaves.resetAnimation();
        // The callback is attached before the flag is set and the source applied, so the end of
        // this play clears the flag.
        hostWaves.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                hostWaveRunning = false;
            }
        });
        hostWaveRunning = true;
        hostWaves.setLoops(1);
        hostWaves.setVisibility(View.VISIBLE);
        if (seatUser.getNoble_level() >= 8) {
            hostWaves.applySource("lantaren_seat_wave_noble_eight_circle.svga");
        } else {
            if (seatUser.getSex() == 1) {
                hostWaves.applySource("lantaren_seat_wave_boy_new.svga");
            } else {
                hostWaves.applySource("lantaren_seat_wave_girl_new.svga");
            }
        }
    }

    /**
     * Only stops the animation; hostWaveRunning is not touched here.
     */
    public void stopHostWave() {
        hostWaves.setStopped(true);
    }

    /**
     * The guest twin of startHostWave, with its own guestWaveRunning guard and the same file
     * choice.
     */
    public void startGuestWave(SeatUser seatUser) {
        MLog.d("zhangsan", "startGuestWaveFrame " + (seatUser == null));
        if (seatUser == null) return;
        MLog.d("zhangsan", "startGuestWaveFrame " + seatUser.getUser_id());
        if (guestWaveRunning) return;
        guestWaves.resetAnimation();
        guestWaves.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                guestWaveRunning = false;
            }
        });
        guestWaveRunning = true;
        guestWaves.setLoops(1);
        guestWaves.setVisibility(View.VISIBLE);
        if (seatUser.getNoble_level() >= 8) {
            guestWaves.applySource("lantaren_seat_wave_noble_eight_circle.svga");
        } else {
            if (seatUser.getSex() == 1) {
                guestWaves.applySource("lantaren_seat_wave_boy_new.svga");
            } else {
                guestWaves.applySource("lantaren_seat_wave_girl_new.svga");
            }
        }
    }

    /**
     * Only stops the animation; guestWaveRunning is not touched here.
     */
    public void stopGuestWave() {
        guestWaves.setStopped(true);
    }
    
    public void showView() {
        setVisibility(VISIBLE);
    }
    
    /**
     * The dialog is built once with the room info of that moment, while each call passes the
     * current room info to showForRoom.
     */
    public void refreshRoomTips() {
        if (roomTips == null) {
            roomTips = new ApplyUserDialog(getContext(), getLantaRenP());
        }
        roomTips.showForRoom(getLantaRenP());
    }

    /**
     * An unjoined live session first tries a rejoin, and the click goes on either way. Host
     * avatar: occupied sends the host to onSeatClick; empty lets managers request seat -1 and
     * shows others a toast. Guest avatar: occupied sends the guest to onSeatClick; empty lets
     * managers or invited users request seat -2, sends applying users to onSeatRequestDenied, and
     * shows everyone else the confirm dialog.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (!LiveManager.getInstance().isJoined()) onRejoin();
            if (v.getId() == R.id.iv_host_avatar) {
                if (host!=null) {
                    if (callBack != null && presenter != null) callBack.onSeatClick(presenter.getRoomId(), host);
                } else if (presenter != null && getLantaRenP() != null) {
                    if (getLantaRenP().isManager()) presenter.requestMicOn(-1);
                    else presenter.showToast("只有族长和长老才能入座主持位");
                }

            } else if (v.getId() == R.id.iv_guest_avatar) {
                if (guest!=null) {
                    if (callBack != null && presenter != null) callBack.onSeatClick(presenter.getRoomId(), guest);
                } else if (presenter != null && getLantaRenP() != null) {
                    if (getLantaRenP().isManager() || presenter.isInvited()) presenter.requestMicOn(-2);
                    else if (presenter.isApplying() && callBack != null) {
                        if (callBack != null) callBack.onSeatRequestDenied();
                    } else {
                        // The dialog is tied to whichever activity is current on first use, and
                        // later clicks reuse it.
                        if (dialog==null) dialog = new LantaRenConfirmDialog(RuntimeData.getInstance().getCurrentActivity(), "", "是否要申请嘉宾麦位", "", dialogCallback);
                        dialog.setCancelText("取消");
                        dialog.setConfirmText("确认");
                        dialog.show();
                    }
                }
            } 
        }
    };

    /**
     * test asks for the guest seat (-2) and returns false; handle dismisses the dialog.
     */
    public ObjectHandler dialogCallback = new ObjectHandler() {
        @Override
        public boolean test(Object obj) {
            if (presenter != null) presenter.requestMicOn(-2);
            return false;
        }

        @Override
        public void handle(Object obj) {
            if (dialog != null) dialog.dismiss();
        }
    };

    /**
     * Builds a fresh map on each call. Empty seats are present with null values, since the host
     * and guest are put even when null, and grid seats are keyed by their own mic numbers.
     */
    public Map<Integer, SeatUser> getAllSeatUsers() {
        Map<Integer, SeatUser> users = new HashMap<>();
        // -1 is the host seat, -2 the guest seat
        users.put(-1, host);
        users.put(-2, guest);
        if (micContainer == null || micContainer.getChildCount() <= 0) return users;
        for (int i=0; i<micContainer.getChildCount(); i++) {
            VoiceMicSeatView1 item = (VoiceMicSeatView1) micContainer.getChildAt(i);
            if (item == null) continue;
            users.put(item.getMicNum(), item.getSeatUser());
        }
        return users;
    }

    /**
     * Null is ignored. The user is stored both in the host field and in the room info. The mic
     * icon shows open when mic_status is 1, with the boy icon for sex 1 and the girl icon
     * otherwise; any other status shows it closed. The avatar is tagged with the user under its
     * own id key. The frame is hidden when there is no URL, loaded as an image or played as SVGA
     * by type, and hidden for any other type. The heart shows the score text, or "0" when that
     * text is empty.
     */
    public final synchronized void updateHost(SeatUser seatUser) {
        if (seatUser == null) return;
        host = seatUser;
        getLantaRenP().setHost(seatUser);
        hostMicStatus.resetAnimation();
        hostMicStatus.setVisibility(VISIBLE);
        if (seatUser.getMic_status() == 1) {
            if (seatUser.getSex() == 1) {
                hostMicStatus.setImageResource(R.mipmap.icon_mic_voice_open_new_boy);
            } else {
                hostMicStatus.setImageResource(R.mipmap.icon_mic_voice_open_new_girl);
            }
        } else {
            hostMicStatus.setImageResource(R.mipmap.icon_mic_voice_close_new);
        }
        hostAvatar.setTag(hostAvatar.getId(), seatUser);
        imageLoader.loadImageSimple(seatUser.getAvatar_url(), hostAvatar);
        if (host==null || TextUtils.isEmpty(host.getNickname())) {
            hostNickname.setVisibility(GONE);
        } else {
            hostNickname.setText(host.getNickname());
            hostNickname.setVisibility(VISIBLE);
        }
        AvatarFrameInfo info = seatUser.getAvatar_frame_info();
        if (info==null || TextUtils.isEmpty(info.getRound_tag_url())) {
            hostFrame.setStopped(true);
            hostFrame.setVisibility(GONE);
        } else {
            if (info.isImage()) {
                hostFrame.setVisibility(VISIBLE);
                imageLoader.loadImageSimple(info.getRound_tag_url(), hostFrame);
            } else if (info.isSvga()) {
                hostFrame.setVisibility(VISIBLE);
                hostFrame.playUrlSimple(info.getRound_tag_url());
            } else {
                hostFrame.setStopped(true);
                hostFrame.setVisibility(GONE);
            }
        }
        if (!TextUtils.isEmpty(seatUser.getScore_text())) {
            hostHeart.setText(seatUser.getScore_text());
        } else {
            hostHeart.setText("0");
        }
    }

    /**
     * Puts the placeholder back, clears the avatar tag, hides the name, mic icon, wave and frame,
     * and sets the heart to 0. The room info's host is left as it was, since only updateHost
     * writes it.
     */
    public final synchronized void clearHostSeat() {
        host = null;
        if (hostAvatar != null) {
            hostAvatar.setImageResource(seatPlaceholder);
            hostAvatar.setTag(hostAvatar.getId(), null);
        }
        hostNickname.setVisibility(GONE);
        hostMicStatus.setSelected(true);
        hostMicStatus.setVisibility(GONE);
        hostWaves.setStopped(true);
        hostFrame.setStopped(true);
        hostWaves.setVisibility(GONE);
        hostFrame.setVisibility(GONE);
        hostHeart.setText(String.valueOf(0));
    }
    
    /**
     * The guest twin of updateHost; it writes the room info through setGuest_mics and tags the
     * avatar with the guest.
     */
    public final synchronized void updateGuest(SeatUser seatUser) {
        if (seatUser == null) return;
        guest = seatUser;
        getLantaRenP().setGuest_mics(seatUser);
        guestMicStatus.resetAnimation();
        guestMicStatus.setVisibility(VISIBLE);
        if (seatUser.getMic_status() == 1) {
            if (seatUser.getSex() == 1) {
                guestMicStatus.setImageResource(R.mipmap.icon_mic_voice_open_new_boy);
            } else {
                guestMicStatus.setImageResource(R.mipmap.icon_mic_voice_open_new_girl);
            }
        } else {
            guestMicStatus.setImageResource(R.mipmap.icon_mic_voice_close_new);
        }
        guestAvatar.setTag(guestAvatar.getId(), guest);
        imageLoader.loadImageSimple(seatUser.getAvatar_url(), guestAvatar);
        
        if (guest==null || TextUtils.isEmpty(guest.getNickname())) {
            guestNickname.setVisibility(GONE);
        } else {
            guestNickname.setText(guest.getNickname());
            guestNickname.setVisibility(VISIBLE);
        }
        AvatarFrameInfo info = seatUser.getAvatar_frame_info();
        if (info==null || TextUtils.isEmpty(info.getRound_tag_url())) {
            guestFrame.setStopped(true);
            guestFrame.setVisibility(GONE);
        } else {
            if (info.isImage()) {
                guestFrame.setVisibility(VISIBLE);
                imageLoader.loadImageSimple(info.getRound_tag_url(), guestFrame);
            } else if (info.isSvga()) {
                guestFrame.setVisibility(VISIBLE);
                guestFrame.playUrlSimple(info.getRound_tag_url());
            } else {
                guestFrame.setStopped(true);
                guestFrame.setVisibility(GONE);
            }
        }
        if (!TextUtils.isEmpty(seatUser.getScore_text())) {
            guestHeart.setText(seatUser.getScore_text());
        } else {
            guestHeart.setText("0");
        }
    }

    /**
     * The guest twin of clearHostSeat; the room info's guest entry is left as it was.
     */
    public final synchronized void clearGuestSeat() {
        guest = null;
        if (guestAvatar != null) {
            guestAvatar.setImageResource(seatPlaceholder);
            guestAvatar.setTag(guestAvatar.getId(), null);
        }
        guestNickname.setVisibility(GONE);
        guestMicStatus.setSelected(true);
        guestMicStatus.setVisibility(GONE);
        guestWaves.setStopped(true);
        guestFrame.setStopped(true);
        guestWaves.setVisibility(GONE);
        guestFrame.setVisibility(GONE);
        guestHeart.setText(String.valueOf(0));
    }
    
    /**
     * Compares the host's user id, as a string, with the runtime user id; an empty host seat gives
     * false.
     */
    public boolean isHostSelf() {
        if (host == null) return false;
        return TextUtils.equals(String.valueOf(host.getUser_id()), RuntimeData.getInstance().getUserId());
    }

    /**
     * Returns the live list, so callers see later changes made by addMicSeats.
     */
    public List<View> getLocationViews() {
        return locationViews;
    }

    /**
     * In onSeatChanged, mic_num is the SeatUser's number, and a null seatUser means the seat was
     * emptied.
     */
    public interface SeatCallBack {
        void onSeatClick(int roomId, SeatUser seat);

        void onSeatLeave(int roomId, SeatUser seat);
        
        void onSeatRequestDenied();
        
        void onSeatChanged(int mic_num, SeatUser seatUser);
        
        void onRoomChanged(LantaRen room);
    }

    public SVGAImageView hostFrame;
    public SVGAImageView guestFrame;
    public SVGAImageView hostEmoticon;
    public SVGAImageView guestEmoticon;

    public Context context;
    /**
     * Null while the seat is empty. The update methods set these fields and the clear methods null
     * them; clickListener, findMicNumByUserId and getAllSeatUsers read them.
     */
    public SeatUser host;
    public SeatUser guest;
    /**
     * True from the start of a one-shot wave until its onFinished callback; it guards against
     * restarting a wave that is still playing.
     */
    public boolean hostWaveRunning;
    public boolean guestWaveRunning;

    /**
     * The room info is cast to FamilyLantaRenP, so this view expects a presenter for a family
     * voice room. It returns null when there is no presenter.
     */
    public FamilyLantaRenP getLantaRenP() {
        if (presenter == null) return null;
        return (FamilyLantaRenP)presenter.getRoomInfo();
    }

    /**
     * An emoticon that is still showing is reset before the new one starts. URLs containing
     * ".svga" play once; any other URL is loaded as an image into the same view.
     */
    public void showHostEmoticon(SeatUser seatUser) {
        if (seatUser == null) return;
        if (hostEmoticon.getVisibility() == View.VISIBLE) 
            hostEmoticon.resetAnimation();
        hostEmoticon.setVisibility(View.VISIBLE);
        if (seatUser.getEmoticon_url().contains(".svga")) {
            hostEmoticon.setLoops(1);
            hostEmoticon.playUrlSimple(seatUser.getEmoticon_url());
        } else {
            imageLoader.loadImageSimple(seatUser.getEmoticon_url(), hostEmoticon);
        }
    }

    /**
     * The guest twin of showHostEmoticon.
     */
    public void showGuestEmoticon(SeatUser seatUser) {
        if (seatUser == null) return;
        if (guestEmoticon.getVisibility() == View.VISIBLE)
            guestEmoticon.resetAnimation();
        guestEmoticon.setVisibility(View.VISIBLE);
        if (seatUser.getEmoticon_url().contains(".svga")) {
            guestEmoticon.setLoops(1);
            guestEmoticon.playUrlSimple(seatUser.getEmoticon_url());
        } else {
            imageLoader.loadImageSimple(seatUser.getEmoticon_url(), guestEmoticon);
        }
    }

    // The seat presenter's calls (room.HallView), answered by this view.

    @Override
    public void refresh() {
        // Shows the view and builds the seat grid if it does not exist yet.
        refreshView();
    }

    /**
     * Nothing to draw yet: the status change that follows redraws the seats.
     */
    @Override
    public void onMicApplied() {
    }

    @Override
    public int getSeatNumber(int userId) {
        return findMicNumByUserId(userId);
    }

    @Override
    public void resetSeat(SeatUser seatUser) {
        onMicEmpty(seatUser);
    }

    @Override
    public void updateSeat(SeatUser seatUser) {
        onMicOccupied(seatUser);
    }

    /**
     * The invitation goes to the room page, which asks the user.
     */
    @Override
    public void showInvite(LantaRen signal) {
        onLantaRenChanged(signal);
    }

    @Override
    public void showEmoticon(SeatUser seatUser) {
        onSeatChanged(seatUser);
    }
}
