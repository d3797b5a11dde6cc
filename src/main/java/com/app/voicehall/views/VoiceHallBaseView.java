/*
 * Base layout for a voice room that binds a LantaRenSeatPresenter, draws its seats and drives the
 * shared Agora engine held by LiveManager. bindRoom waits for the Agora plugin, stores the room
 * info on the presenter, then refreshes the view, loads the seats and joins the channel. leaveRoom
 * leaves the channel and clears that room info again. Engine events arrive through the two
 * agoraStatus callbacks, which look up seat users on the presenter and route them through
 * onSeatOccupied and onSeatVacated to the host, guest-mic and mic hooks that subclasses implement.
 * Two pieces of state carry across calls: released stops the engine from being released twice, and
 * presenter.isLocked marks a channel switch in progress.
 */
package com.app.voicehall.views;

import seatview.ChatPresenter;
import seatview.DynamicDataSource;
import seatview.ViewBridge;
import seatview.ViewCallback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.agora.AgoraEventListener;
import app.agora.AudioConfig;
import app.agora.VolumeInfo;
import app.mvp.ViewHelper;
import app.plugin.manager.PluginManager;
import router.Router;
import app.rtc.agora.LiveManager;

import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.LantaRen;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.plugin.PluginB;
import com.app.util.MLog;

import io.agora.rtc.IRtcEngineEventHandler;

import voice.room.LantaRenSeatPresenter;

/**
 * 语音房的基础view
 */
public abstract class VoiceHallBaseView extends RelativeLayout
        implements DynamicDataSource, ViewCallback, AgoraEventListener {

    /**
     * Null until bindRoom assigns it; loadSeats and joinLantaRen return early while it or its room
     * info is null.
     */
    public LantaRenSeatPresenter presenter;

    //为true时表示已离开频道并释放了声网引擎
    public volatile boolean released = false;

    public VoiceHallBaseView(Context context) {
        super(context);
    }

    public VoiceHallBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replays the whole room snapshot into the subclass hooks: a user_id above zero counts as
     * occupied, zero or below as empty. For example, a mic entry with user_id 0 goes to
     * onMicEmpty, while one with 1024 goes to onMicOccupied. The host seat is handled first, then
     * the guest mic, then each mic in list order.
     */
    public final void loadSeats() {
        MLog.d("voicehall_seat", "initData ");

        if (presenter == null || presenter.getRoomInfo() == null) {
            return;
        }

        LantaRenBaseP roomBaseP = presenter.getRoomInfo();

        if (roomBaseP == null) {
            return;
        }
        // 房主位置的 mic
        if (roomBaseP.getHost() != null) {
            MLog.d("voicehall_seat", "initData getHost" + roomBaseP.getHost());
            if (roomBaseP.getHost().getUser_id() > 0) {
                onHostSeatSet(roomBaseP.getHost());
            } else {
                onHostSeatCleared(roomBaseP.getHost());
            }
        }

        //主持下麦位置 底部
        if (roomBaseP.getGuest_mics() != null) {
            MLog.d("voicehall_seat", "initData getGuest_mics" + roomBaseP.getGuest_mics());
            if (roomBaseP.getGuest_mics().getUser_id() > 0) {
                onGuestMicSet(roomBaseP.getGuest_mics());
            } else {
                onGuestMicCleared(roomBaseP.getGuest_mics());
            }
        }

        //麦序列
        if (roomBaseP.getMics() != null) {
            for (SeatUser seatUser : roomBaseP.getMics()) {
                MLog.d("voicehall_seat", "initData " + seatUser);
                if (seatUser.getUser_id() > 0) {
                    onMicOccupied(seatUser);
                } else {
                    onMicEmpty(seatUser);
                }
            }
        }
    }

    @Override
    public void requestDataFail(String error) {
        ViewHelper.showMessage(this, error);
    }

    @Override
    public void startRequestData() {
        ViewHelper.showRetry(this);
    }

    @Override
    public void hideProgress() {
        ViewHelper.resetView(this);
    }

    @Override
    public void showProgress() {
        ViewHelper.hideAll(this);
    }


    @Override
    public void showProgress(int lable, boolean cancelable, boolean cancelOutside) {
        ViewHelper.showProgressDialog(this, lable, cancelable, cancelOutside);
    }

    @Override
    public void showToast(int lable) {
        ViewHelper.showCount(this, lable);
    }

    @Override
    public void showToast(String lable) {
        ViewHelper.showError(this, lable);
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
    public void requestDataFinish() {
        ViewHelper.showContent(this);
    }

    /**
     * These three forward presenter callbacks to ViewBridge, with this view as the target.
     */
    @Override
    public void onFlagChanged(boolean flag) {
        ViewBridge.dispatchFlag(this, flag);
    }

    @Override
    public void onStatusCode(int status) {
        ViewBridge.dispatchCode(this, status);
    }

    @Override
    public void onUserStatus(SeatUserStatus status) {
        ViewBridge.dispatchStatus(this, status);
    }

    @Override
    public void onClosed() {

    }

    /**
     * The chat limit and room updates are handled by ChatPresenter for this view.
     */
    @Override
    public int getChatLimit(int second) {
        return ChatPresenter.limit(this, second);
    }

    @Override
    public void onRoomUpdated(LantaRen room) {
        ChatPresenter.roomUpdate(this, room);
    }

    @Override
    public void onAttach() {
        ChatPresenter.attach(this);
    }

    /**
     * 初始化声网加入频道
     *
     * @param config
     */
    public final synchronized void joinChannel(AudioConfig config) {
        // Cleared before re-initialising, so that a later leaveChannel releases this new engine
        // session instead of returning early.
        released = false;
        // Initialises the shared engine with the app's agora id and passes this view as its
        // listener, so engine events arrive at the agoraStatus methods below; leaveChannel later
        // detaches it with setListener(null).
        LiveManager.getAgoraEngine()
                .initialize(RuntimeData.getInstance().getAppConfig().agoraId, 1, 2, this);
        joinOrSwitchChannel(config);
    }

    /**
     * Builds the join config from the presenter's room info: the channel number and token come
     * from the room, the user id from BaseRuntimeData.
     */
    public final void joinLantaRen() {
        if (presenter == null || presenter.getRoomInfo() == null) {
            return;
        }
        LantaRenBaseP roomBaseP = presenter.getRoomInfo();
        AudioConfig config = new AudioConfig();
        config.channelNo = roomBaseP.getChannel_no();
        // Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
        // integer, and that aborts the join.
        config.userId = Integer.parseInt(BaseRuntimeData.getInstance().getUserId());
        config.channelProfile = 2;
        config.mediaType = "audio";
        config.token = roomBaseP.getToken();
        joinChannel(config);
    }

    /**
     * Rebuilds the config from the current room info, so after leaveRoom has cleared it this does
     * nothing until bindRoom runs again.
     */
    public void rejoinRoom() {
        joinLantaRen();
    }

    public void joinOrSwitchChannel(AudioConfig config) {
        if (config == null) {
            return;
        }
        // Forces autoSubscribe off on every path, including configs handed back by the router
        // after a switch.
        config.autoSubscribe = false;
        // In a channel with a switch pending, the config is parked with the router under
        // "switchLantaRen" before leaving; the channel-left event (status 32 or 35) fetches it
        // back and joins with it.
        if (LiveManager.getAgoraEngine().isInChannel() && presenter.isLocked) {
            Router.getInstance().dispatch("switchLantaRen", config);
            LiveManager.getAgoraEngine().leave();
        } else if (!LiveManager.getAgoraEngine().isInChannel() || presenter.isLocked) {
            LiveManager.getAgoraEngine().prepare(config);
            LiveManager.getAgoraEngine().join(config);
        }
    }

    /**
     * Handles engine status events by numeric code. Most codes only log, while the reconnect and
     * connection-failure codes show a tip through the presenter, and the join, local mute, remote
     * join/offline and mic codes update seats.
     */
    @Override
    public void agoraStatus(int status, int uid, String msg) {
        MLog.i("agora:", "status:" + status + " uid:" + uid + " reason:" + msg);
        switch (status) {
            case -1:
                String error = "声网出错了:" + status + " reason:" + msg;
                if (MLog.debug) {
                    showToast(error);
                }
                MLog.r(error);
                break;
            case 13:
                MLog.r("重连");
                presenter.showTip("当前网络环境差,正在重连～");
                break;
            case 1:
                MLog.r("我加入中");
                break;
            case 2:
                MLog.r("我已加入");
                //设置用户角色
                LiveManager.getAgoraEngine().setClientRole(3);
                break;
            case 12:
                MLog.r("已连");
                break;
            case 14:
                MLog.r("连接失败");
                presenter.showTip("连接失败～");
                break;
            case 15:
                MLog.r("操作失败");
                break;
            case 28:
                // A msg of "1" sets mic_status 0 and anything else sets 1; for example, msg "0"
                // gives mic_status 1. The seat is looked up by the runtime user id rather than the
                // event uid, then redrawn through onSeatOccupied.
                boolean isLocalAudioOn = TextUtils.equals("1", msg);
                MLog.r((isLocalAudioOn ? "本地静音 " : "本地取消静音 ") + " uid: " + uid);
                int userId = Integer.parseInt(RuntimeData.getInstance().getUserId());
                SeatUser user = presenter.getSeatUser(userId);
                if (user != null) {
                    user.setMic_status(isLocalAudioOn ? 0 : 1);
                    onSeatOccupied(user);
                }
                break;
            case 5:
                MLog.r("对方静音 uid: " + uid);
                break;
            case 6:
                MLog.r("对方取消静音 uid: " + uid);
                break;
            case 3:
                MLog.r("有用户加入 uid " + uid);
                // Remote join and offline events use the same seat routing as the mic up and down
                // events; onSeatOccupied and onSeatVacated skip a null seat user, so uids without
                // a seat change nothing.
                onSeatOccupied(presenter.getSeatUser(uid));
                break;
            case 4:
                MLog.r("有用户加入离线 uid " + uid);
                onSeatVacated(presenter.getSeatUser(uid));
                break;
            case 23:
                MLog.r("对方打开摄像头");
                break;
            case 22:
                MLog.r("对方关闭摄像头");
                break;
            case 32:
            case 35:
                MLog.r("我离开了频道");
                // Fetches the config parked by joinOrSwitchChannel. The lock is cleared before
                // rejoining, so joinOrSwitchChannel cannot park the config and leave again; it
                // joins if the engine is out of the channel. With no switch pending, this case
                // only logs.
                AudioConfig config = (AudioConfig) Router.getInstance().request("switchLantaRen", true);
                if (presenter != null && config != null && presenter.isLocked) {
                    MLog.d("voice_room", "切换频道 switchLantaRen ");
                    presenter.isLocked = false;
                    joinOrSwitchChannel(config);
                }
                break;
            case 51:
                MLog.r("上麦成功 uid " + uid);
                onSeatOccupied(presenter.getSeatUser(uid));
                break;
            case 52:
                MLog.r("下麦成功 uid " + uid);
                onSeatVacated(presenter.getSeatUser(uid));
                break;
            case 30:
                MLog.r("加入频道警告:" + msg);
                break;
            case 29:
                MLog.r("警告:" + status + " reason:" + msg + " uid:" + uid);
                break;
            default:
                break;
        }
    }

    /**
     * Only status 53 is handled: each reported speaker's uid is mapped to a seat user, with uid 0
     * standing for the local user.
     */
    @Override
    public void agoraStatus(int status, int uid, String message, VolumeInfo info) {
        MLog.i("agora:", "status:" + status + " uid:" + uid + " reason:" + message);
        switch (status) {
            case 53:
                IRtcEngineEventHandler.AudioVolumeInfo[] aInfo = (IRtcEngineEventHandler.AudioVolumeInfo[]) info.speakerInfos;
                int volume = info.totalVolume;
                MLog.d("agora:", "agoraStatus AGORA_AUDIO_VOLUME_INDICATION " + aInfo.length + "; " + volume);
                for (IRtcEngineEventHandler.AudioVolumeInfo vInfo : aInfo) {
                    uid = vInfo.uid;
                    if (uid == 0) {
                        uid = Integer.parseInt(RuntimeData.getInstance().getUserId()); //uid为0时是本地用户
                    }
                    SeatUser seatUser = presenter.getSeatUser(uid);
                    MLog.d("agora:", "agoraStatus AGORA_AUDIO_VOLUME_INDICATION " + vInfo.uid + "; " + volume);
                    // The check uses totalVolume for the whole report, not each speaker's own
                    // volume, so when it is above zero every listed speaker is marked speaking.
                    // setSpeaking can receive null here, since the seat user found by the lookup
                    // is passed on without the null check used elsewhere.
                    if (volume > 0) {
                        setSpeaking(seatUser, true);
                    }
                }
                break;
        }
    }

    /**
     * 绑定presenter后调用
     * 用于子类继承 处理和VoiceRoomSeatPresenter绑定后的一些信息刷新
     */
    public void onPresenterBound(LantaRenSeatPresenter presenter) {
    }

    /**
     * Routes an occupied seat by its kind. The host check comes first, so a user flagged as both
     * host seat and guest mic goes to onHostSeatSet.
     */
    @Override
    public final void onSeatOccupied(SeatUser user) {
        if (user == null) {
            return;
        }
        if (user.isHostSeat()) {
            onHostSeatSet(user);
        } else if (user.isGuestMics()) {
            onGuestMicSet(user);
        } else {
            onMicOccupied(user);
        }

    }

    /**
     * Mirrors onSeatOccupied for emptied seats, with the same null skip and the same host-first
     * order.
     */
    @Override
    public final void onSeatVacated(SeatUser user) {
        if (user == null) {
            return;
        }
        if (user.isHostSeat()) {
            onHostSeatCleared(user);
        } else if (user.isGuestMics()) {
            onGuestMicCleared(user);
        } else {
            onMicEmpty(user);
        }
    }

    /**
     * Unlike the two routers above, this passes every non-null user to the single overridable
     * onSeatChanged hook.
     */
    @Override
    public final void onSeatUpdated(SeatUser user) {
        if (user == null) {
            return;
        }
        onSeatChanged(user);
    }

    /**
     * 处理当前位置为房主座位的情况
     *
     * @param user
     */
    abstract public void onHostSeatSet(SeatUser user);

    /**
     * 处理麦位有人的情况
     *
     * @param user
     */
    abstract public void onMicOccupied(SeatUser user);

    /**
     * 处理麦位变空位的情况
     *
     * @param user
     */
    abstract public void onMicEmpty(SeatUser user);

    /**
     * 处理房主位置变空位的情况
     *
     * @param user
     */
    abstract public void onHostSeatCleared(SeatUser user);

    /**
     * 底部主持下麦匹配的情况
     *
     * @param user
     */
    public void onGuestMicSet(SeatUser user) {

    }

    /**
     * 底部主持下麦变空位的情况
     *
     * @param user
     */
    public void onGuestMicCleared(SeatUser user) {

    }

    /**
     * 座位信息发生变化 重写后根据变化来处理
     *
     * @param user
     */
    public void onSeatChanged(SeatUser user) {
    }


    /**
     * Called from the volume handler only, always with true and possibly with a null user.
     */
    abstract public void setSpeaking(SeatUser user, boolean speaking);

    /**
     * Called in bindRoom after the room info is stored and before onPresenterBound.
     */
    abstract public void refreshView();

    /**
     * Room info is cleared after the channel is left, so a later joinLantaRen returns early until
     * bindRoom sets it again.
     */
    public void leaveRoom() {
        leaveChannel();
        if (presenter != null) {
            presenter.setRoomInfo(null);
        }
    }

    /**
     * The released flag makes repeated calls do nothing until joinChannel clears it. The listener
     * is detached before release, so this view receives no further engine events.
     */
    public final void leaveChannel() {
        if (released) {
            return;
        }
        LiveManager.getAgoraEngine().leave();
        LiveManager.getAgoraEngine().setListener(null);
        LiveManager.getAgoraEngine().release();
        released = true;
    }

    //由外部调用开始绑定房间
    public void bindRoom(final LantaRenSeatPresenter presenter, final LantaRenBaseP roomBaseP) {
        // loadAgora returns false when the plugin is not ready. In that case a progress state is
        // shown, and the callback calls bindRoom again with the same arguments once it delivers a
        // non-null plugin. A null plugin result leaves the view unbound.
        if (!PluginManager.getInstance().loadAgora(new RequestDataCallback<PluginB>() {
            @Override
            public void dataCallback(PluginB obj) {
                if (obj != null) {
                    bindRoom(presenter, roomBaseP);
                }
            }
        })) {
            showProgress();
            return;
        }
        hideProgress();
        // Order matters: room info must be set before refreshView, onPresenterBound, loadSeats and
        // joinLantaRen, since they all read it from the presenter.
        this.presenter = presenter;
        this.presenter.setRoomInfo(roomBaseP);
        refreshView();

        onPresenterBound(this.presenter);
        // Seats are drawn from the snapshot before joinLantaRen starts the engine, whose join and
        // mic events then update them one seat at a time.
        loadSeats();

        //presenter已经绑定
        joinLantaRen();
    }
}
