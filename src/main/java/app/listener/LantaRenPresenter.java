/*
 * Backs a family voice-room screen by sending room requests through FamilyApi and reporting each
 * reply to the RoomListener view. onBatch receives pushed messages by topic, filters them by
 * family or room id and routes them to the view. Chat messages are buffered in pendingChats under
 * the presenter's lock and handed to the view by a 100 ms timer, at most once every 200 ms. A
 * background thread reports online presence on a per-second tick while a room is loaded.
 * joinedRoomId stops repeated join and exit calls, and release tears everything down unless the
 * floating room window is showing.
 */
package app.listener;

import call.dialog.CallDialogManager;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.api.FamilyApi;
import app.api.UserApi;

import android.text.TextUtils;

import app.callback.AgoraView;
import app.call.dialog.CallDialogPresenter;
import app.calldialog.video.VideoChatDialog;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.PellaTixListP;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.PellaTix;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.LantaRen;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.module.lantaren.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.floatwindow.FloatLantaRenManager;
import chat.ChatPresenter;
import room.LantaRenView;
import settingview.SettingView;
import app.router2.AppRouter;
import com.app.model.protocol.bean.SeatUserStatus;

import voice.room.LantaRenSeatPresenter;

/**
 * Extends the seat presenter, so room id, room info, seats and the data store come from the
 * superclass. getRoomInfo narrows the stored info to FamilyLantaRenP and getView exposes the
 * RoomListener.
 */
public class LantaRenPresenter extends LantaRenSeatPresenter {
    public double tickOffset;
    /**
     * Receives every result; can be null or replaced through setView, and most callbacks check it
     * before use.
     */
    public RoomListener view;
    /**
     * Drives tickTask; created in the constructor and cancelled in release.
     */
    public Timer tickTimer;
    public User currentUser;
    /**
     * Family whose pushes and requests this presenter handles; stays 0 until setFamily or
     * setFamilyOnly gets a non-null family, and reloadFamilyLantaRen does nothing while it is 0.
     */
    public int familyId;
    public FamilyApi roomApi;
    public List<Banner> bannerList;
    public Family family;
    public FamilyApi voiceApi;
    public LantaRen lantaRen;
    public Thread reportThread;
    /**
     * Room id of the last joinFamilyRoom, enterLantaRen, exitLantaRen or setJoinedRoom call; a
     * call with the same id returns at once.
     */
    public int joinedRoomId;
    public AgoraView callListener;
    /**
     * Seconds counted by the report thread, compared by remainder against the report intervals;
     * reset to 0 when the thread stops.
     */
    public int reportTicks;
    /**
     * Set by onPause and cleared by onResume; while true, pushed gifts are dropped.
     */
    public boolean paused;
    public UserApi wordApi;
    public PellaTixListP pellaTixList;
    /**
     * Hot words shown by getPellaTix; replaced only by a non-empty reply.
     */
    public List<PellaTix> fastWords;
    public int pendingCount;
    /**
     * Wall-clock time of the last flush by tickTask; 0 at start, so the first tick always flushes.
     */
    public long lastReportMs;
    /**
     * Shared between the push thread, request callbacks and the timer thread; every access is
     * inside a block synchronized on the presenter.
     */
    public List<RoomChat> pendingChats = new ArrayList<RoomChat>();
    // Flushes buffered chats to the view at most every 200 ms
    public TimerTask tickTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, so flushChats and the view call it makes run there too.
            // Example: last flush at 1000 ms, a tick at 1150 ms is skipped and the tick at 1250 ms
            // flushes.
            double now = System.currentTimeMillis();
            if (now - lastReportMs > 200.0) {
                lastReportMs = System.currentTimeMillis();
                flushChats();
            }
        }
    };
    @Override
    public  void onTick(final int ticks){

    }
    /**
     * Wires the presenter in order: APIs and word lists first, then topic subscriptions, then the
     * flush timer, then EventBus, so a push arriving early finds its fields set.
     */
    public LantaRenPresenter(final RoomListener iView) {
        super();
        this.tickOffset=0.0;
        this.pendingCount=0;
        this.lastReportMs=0;
        this.paused = false;
        this.view = iView;
        this.roomApi = ApiFactory.getFamilyApi();
        this.voiceApi = ApiFactory.getFamilyApi();
        this.wordApi=ApiFactory.getUserApi();
        this.pellaTixList = new PellaTixListP();
        this.fastWords = new ArrayList();
        // Six topics go to onBatch: family, gift, red, voice_room_chats, full_voice_room_v1 and
        // airdrop; release removes them all with one unsubscribe by class.
        ChatMessageDispatcher.getInstance().subscribeRetained(LantaRenPresenter.class, "family", true, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(LantaRenPresenter.class, "gift", false, this);
        ChatMessageDispatcher.getInstance().subscribe(LantaRenPresenter.class, "red", false, false, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(LantaRenPresenter.class, "voice_room_chats", false, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(LantaRenPresenter.class, "full_voice_room_v1",false,this);
        ChatMessageDispatcher.getInstance().subscribeRetained(LantaRenPresenter.class, "airdrop", false,this);
        if (this.tickTimer != null) {
            this.tickTimer.cancel();
            this.tickTimer.purge();
            this.tickTimer.purge();
        }
        this.tickTimer = new Timer();
        // First run after 100 ms, then every 100 ms; the 200 ms check in tickTask thins that to
        // about five flushes a second.
        this.tickTimer.schedule(this.tickTask, 100, 100);
        // Needed for onEventMainThread to receive integer events; release unregisters only if
        // still registered.
        EventBus.getDefault().register(this);
    }
    /**
     * An out-of-range position, such as 3 on a list of two words, is caught and returns null
     * instead of throwing.
     */
    public PellaTix getPellaTix(int position){
        try {
            return fastWords.get(position);
        }catch (Exception e){
            MLog.d("room_words","数组长度为空！");
            return null;
        }
    }
    /**
     * Sets familyId and family together and tells the view; a null family leaves both unchanged
     * and tells no one.
     */
    public void setFamily(Family family) {
        if (family == null)
            return;
        this.familyId = family.getId();
        this.family = family;
       if(this.view!=null){
           this.view.onFamily(family);
       }
    }

    public Family getFamily() {
        return this.family;
    }

    public List<Banner> getBannerList() {
        return this.bannerList;
    }

    /**
     * The method lock covers only the id check. joinedRoomId is set inside the success reply, so
     * it blocks a repeat only after a join has succeeded.
     */
    public synchronized void joinFamilyRoom(final int roomId) {
        if(this.joinedRoomId==roomId)return;
        this.voiceApi.joinRoom(roomId,FamilyLantaRenP.class,new RequestDataCallback<FamilyLantaRenP>() {
            @Override
            public void dataCallback(FamilyLantaRenP obj) {
                if (!handleProtocol(obj, true))
                    return;
                if (obj.isErrorNone()) {
                    setJoinedRoom(roomId);
                    // Clears the stored room info so data from the previous room is not used after
                    // the switch.
                    setRoomInfo(null);
                    if (view != null)
                        view.onFamilyRoomEnter(null, null);
                    getDataStore().refreshRooms();
                }
                // Runs for success and error alike, so the server's reason text is always shown
                // when the view exists.
                if (view != null)
                    view.showToast(obj.getError_reason());
            }
        });
    }

    public void kickMicUser(int position) {
        // Shows progress before the request; the callback ends it before anything else, so a
        // rejected reply also hides it.
        this.view.showProgress();
        this.voiceApi.kickMicUser(getRoomId(),position ,new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                view.requestDataFinish();
                if (!LantaRenPresenter.this.handleProtocol(protocol, false))
                    return;
                showMessage(protocol.getError_reason());
            }
        });
    }

    public void setCallListener(AgoraView listener) {
        this.callListener = listener;
    }

    public void sendRoomMessage(String roomId, String type, String content) {
        // Passes no callback, so the reply is not handled here.
        ApiFactory.getFamilyApi().sendBarrage(roomId, type, content, null);
    }

    /**
     * Writes the current room id into family before attaching it to currentUser; needs family
     * non-null whenever currentUser is set, and returns null while currentUser is unset.
     */
    public User bindFamilyToUser() {
        if (this.currentUser != null) {
            this.family.setVoice_room_id(getRoomId());
            this.currentUser.setFamily(this.family);
        }
        return this.currentUser;
    }

    /**
     * Only asks the view to refresh; the report thread is stopped by stopReportThread.
     */
    public void stopReport() {
        if (this.view != null)
            this.view.onRefresh();
    }

    /**
     * Loaded history goes into pendingChats rather than straight to the view, so it reaches the
     * screen on the next timer flush in the same order as pushed chats.
     */
    public void loadRoomChats(int roomId) {
        this.voiceApi.getRoomChats(String.valueOf(roomId), new RequestDataCallback<RoomChatListP>() {
            @Override
            public void dataCallback(RoomChatListP obj) {
                if (!handleProtocol(obj, true))
                    return;
                if (view == null)
                    return;
                if (obj.isSuccess()) {
                    // Locks the presenter because the timer thread may be inside flushChats
                    // draining the same list.
                    synchronized (LantaRenPresenter.this) {
                        pendingChats.addAll(obj.getRoom_chats());
                    }
                    return;
                }
                view.showToast(obj.getError_reason());
            }
        });
    }

    public void saveFullFlag(String name, boolean enabled) {
        // The key holds the name and the user id with no separator. Example: name "gift" and user
        // 42 give "FULL_gift42"; isFullFlagEnabled reads the same key.
        SPManager.getInstance().putBoolean("FULL_" + name + getUser2().getId(), enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }
    public List<PellaTix> getFastWords(){
        return this.fastWords;
    }
    public void sendAdminAction(int userId, int role) {
        if (this.view != null)
            this.view.showProgress();
        this.roomApi.setMemberRole(this.familyId, userId, role, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (view != null)
                    view.requestDataFinish();
                if (!handleProtocol(obj, false))
                    return;
                // Both branches show the same reason text; success only returns earlier.
                if (obj.isSuccess()) {
                    showMessage(obj.getError_reason());
                    return;
                }
                showMessage(obj.getError_reason());
            }
        });
    }

    public void unmuteMicUser(int position) {
        this.voiceApi.unmuteMicUser(getRoomId(),position, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (!handleProtocol(obj, true))
                    return;
                showMessage(obj.getError_reason());
            }
        });
    }

    public void stopReportThread() {
        // Resets only when the thread is still alive. The interrupt ends its sleep with an
        // exception, whose handler also sets reportTicks to 0.
        if (this.reportThread != null)
            if (this.reportThread.isAlive()) {
                this.reportThread.interrupt();
                this.reportThread = null;
                this.reportTicks = 0;
            }
    }

    public void onPause() {
        this.paused = true;
        // No shared gift player exists: the gift effects are views of the widget and pause with it.
    }

    public void loadAirDropActivities() {
        // Asks for the "family" scene with the family id as text; the reply goes to the view
        // without a protocol check.
        ApiFactory.getUserApi().getAirDropActivities("family", String.valueOf(getFamilyId()), new RequestDataCallback<AirDropActivities>(this) {
            @Override
            public void dataCallback(AirDropActivities obj) {
                view.onAirDropActivities(obj);
            }
        });
    }

    public void lockMicSeat(int position) {
        this.voiceApi.lockMicSeat(getRoomId(), position, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                super.dataCallback(obj);
                if (!handleProtocol(obj, false))
                    return;
                view.showToast(obj.getError_reason());
            }
        });
    }

    public final synchronized void flushChats() {
        // Hands the view a copy, so the clear below does not empty the list the view received; the
        // clear also runs when nothing was pending.
        if (this.pendingChats.size() > 0) {
            List<RoomChat> mess = new ArrayList<RoomChat>(this.pendingChats);
            if (this.view != null) {
                this.view.onChatHistory(mess);
            }
        }
        this.pendingChats.clear();
    }

    public synchronized void enterLantaRen(final AgoraDialog agoraDialog) {
        // Marks the current room as joined before the request, so a second call returns at once
        // even while the first is pending.
        if (this.joinedRoomId == getRoomId())return;
        this.joinedRoomId=getRoomId();
        // Sends exitRoom for the current room; on an accepted reply the view is told to enter with
        // the given call dialog.
        this.voiceApi.exitRoom(getRoomId(), FamilyLantaRenP.class, new RequestDataCallback<FamilyLantaRenP>() {
            @Override
            public void dataCallback(FamilyLantaRenP password) {
                if (!handleProtocol(password, false))
                    return;
                view.onFamilyRoomEnter(null, agoraDialog);
            }
        });
    }

    public void updateMicPattern(final String pattern) {
        this.voiceApi.updateMicPattern(getRoomId(), pattern, new RequestDataCallback<LantaRen>() {
            @Override
            public void dataCallback(LantaRen obj) {
                if (!LantaRenPresenter.this.handleProtocol(obj, false))
                    return;
                if (obj.isSuccess()) {
                    // The new pattern is stored in room info only on success, keeping local state
                    // equal to the server's.
                    LantaRenPresenter.this.getRoomInfo().setUpper_mic_pattern(pattern);
                    LantaRenPresenter.this.view.onSwitch(obj.isMicFree());
                }
                view.showToast(obj.getError_reason());
            }
        });
    }

    public void unlockMicSeat(int position) {
        this.voiceApi.unlockMicSeat(getRoomId(), position, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                super.dataCallback(obj);
                if (!handleProtocol(obj, false))
                    return;
                view.showToast(obj.getError_reason());
            }
        });
    }

    @Override
    public void initSeats() {
        ChatMessageDispatcher.getInstance().subscribeRetained(LantaRenPresenter.class, "full_voice_room_v1", false, this);
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void reloadFamilyLantaRen() {
        // When isLocked is false and the call dialog manager reports busy, the room is not loaded
        // at all, so entering waits for the call to end.
        if (!(this.isLocked)&&(CallDialogManager.getInstance().isBusy(false))) {
            MLog.i("voice_room", "声网被占用，先不进语音房");
            return;
        }
            // Needs both a family and a positive id; otherwise no request is sent and nothing is
            // reported.
            if (this.familyId > 0 && this.family!=null){
                this.voiceApi.getFamilyLantaRen(this.familyId, this.family.getRedPacketId(), FamilyLantaRenP.class, new RequestDataCallback<FamilyLantaRenP>() {
                    @Override
                    public void dataCallback(FamilyLantaRenP obj) {
                        if (!LantaRenPresenter.this.handleProtocol(obj, false))
                            return;
                        if (obj.isSuccess()) {
                            // Room info is stored before the status checks, so every later branch
                            // and getRoomInfo see this reply.
                            LantaRenPresenter.this.setRoomInfo(obj);
                            // Status 0 refreshes the room list and reports the room without
                            // updating the family or starting presence reports.
                            if (obj.getStatus() == 0) {
                                getDataStore().refreshRooms();
                                view.onFamilyRoom(obj);
                                return;
                            }
                            // A reply for another family is reported to the view but not applied
                            // to the local family.
                            if (familyId != obj.getFamily_id()) {
                                MLog.i("full_voice_room", "家族id不一致 familyId " + familyId + "; obj.getFamily_id() " + obj.getFamily_id());
                                view.onFamilyRoom(obj);
                                return;
                            }
                            if (LantaRenPresenter.this.family != null) {
                                LantaRenPresenter.this.family.setRole(obj.getRole());
                                LantaRenPresenter.this.family.setName(obj.getFamily_name());
                                LantaRenPresenter.this.family.setAvatar_url(obj.getAvatar_url());
                            }
                            LantaRenPresenter.this.view.onFamilyRoomChange(obj);
                            // Presence reporting starts only for a loaded room of this family;
                            // startReportThread keeps a single thread alive.
                            LantaRenPresenter.this.startReportThread();
                        } else {
                            LantaRenPresenter.this.view.onFamilyRoom(obj);
                        }
                        // Reached by success and error replies, except the two early returns
                        // above.
                        LantaRenPresenter.this.view.showToast(obj.getError_reason());
                    }
                });
            }
    }

    @Override
    public void release() {
        // While the floating room window is showing, the presenter stays fully wired so the room
        // keeps running in the float; only a log line is written.
        if (!(FloatLantaRenManager.getInstance().floatShowing)) {
            super.release();
            ChatMessageDispatcher.getInstance().unsubscribe(LantaRenPresenter.class);
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
            // Cancelling the timer stops tickTask, so chats still pending are not flushed after
            // release.
            if (this.tickTimer != null) {
                this.tickTimer.purge();
                this.tickTimer.cancel();
            }
            stopReportThread();
        }else {
            MLog.i("room_float", "onDestroy iView==null " + (this.view == null));
        }
    }

    /**
     * The room's data that entering it does not bring, its hot words, loaded again. The room itself
     * is entered by setFamily (the view's initLantaRen), once.
     */
    public void refreshRoomData() {
        loadHotWords();
    }

    public void loadHotWords(){
        // Clears the words held in the request object before reusing it for the call.
        this.pellaTixList.setFast_words(null);
        this.wordApi.getFastWords(pellaTixList, "voice_room_hot_words", pellaTixCallback);
    }

    /**
     * fastWords is replaced only by a non-empty list, so an empty reply keeps the previous words.
     * pellaTixList is always replaced on success.
     */
    public RequestDataCallback<PellaTixListP> pellaTixCallback = new RequestDataCallback<PellaTixListP>(false, true, this) {
        @Override
        public void dataCallback(PellaTixListP obj) {
            view.requestDataFinish();
            if (!handleProtocol(obj, false)) {
                return;
            }
            if (obj.isSuccess()) {
                if (obj.getFast_words() != null && obj.getFast_words().size() > 0){
                    LantaRenPresenter.this.fastWords = obj.getFast_words();
                    LantaRenPresenter.this.view.onClose();
                }
                LantaRenPresenter.this.pellaTixList = obj;
            } else {
                view.showToast(obj.getError_reason());
            }
        }
    };

    public void startReportThread() {
        // A report interval below 1 second, or no room info, stops any running thread instead of
        // starting one.
        if (this.getRoomInfo() != null && this.getRoomInfo().getReport_time() >= 1) {
            // Keeps one running thread; an interrupted thread that is still alive lets a new one
            // start.
            if (this.reportThread != null && this.reportThread.isAlive() && !this.reportThread.isInterrupted()) {
                return;
            }
            this.reportThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // The loop ends at logout or when room info is cleared; each check reads
                        // getRoomInfo again, so interval changes apply at once.
                        while (RuntimeData.getInstance().isLogin && getRoomInfo() != null) {
                            // Uninvited users, or rooms with no mic interval, report every
                            // report_time seconds; invited users use mic_report_time when it is
                            // positive.
                            if (!isInvited() || getRoomInfo().getMic_report_time() <= 0) {
                                // Example: report_time 30 reports at ticks 0, 30 and 60; since
                                // reportTicks starts at 0, the first report is sent right away.
                                if (LantaRenPresenter.this.reportTicks % getRoomInfo().getReport_time() == 0) {
                                    LantaRenPresenter.this.reportMicOnline();
                                }
                            } else if (LantaRenPresenter.this.reportTicks % LantaRenPresenter.this.getRoomInfo().getMic_report_time() == 0) {
                                reportMicOnline();
                            }

                            // Sleeping before counting makes each tick about one second; an
                            // interrupt here jumps to the catch.
                            Thread.sleep(1000L);
                            reportTicks++;
                        }
                    } catch (Exception exception) {
                        // Any exception, including an interrupt from stopReportThread, ends the
                        // thread and restarts the count at 0.
                        reportTicks = 0;
                        exception.printStackTrace();
                    }
                }
            };
            this.reportThread.start();
            return;
        }
        if (this.reportThread != null && this.reportThread.isAlive())
            this.reportThread.interrupt();
    }

    public int getFamilyId() {
        return this.familyId;
    }

    public void respondToDialog(final String dialogId, final String action) {
        // A rejected call id is stored as the last closed call on the shared call service.
        if(action.equals("reject")){
            CallDialogPresenter callService = VideoChatDialog.sCallService;
            if(callService!=null){
                callService.setLastCloseCallId(dialogId);
            }
        }
        // Accepting makes the call listener leave its current channel before the request is sent.
        if(this.callListener!=null&&action.equals("accept")){
            this.callListener.onAgoraLeave();
        }
        MLog.r("response:" + action + " " + dialogId);
        ApiFactory.getCallApi().respond(dialogId, action, new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(int code, AgoraDialog obj) {
                MLog.r("response data callback " + " status=" + code + " ;iview:" + (LantaRenPresenter.this.view != null));
                // A code of -2 ends the callback at once, before requestDataFinish runs.
                if (code == -2)
                    return;
                if (LantaRenPresenter.this.view == null)
                    return;
                if (handleProtocol(obj, true)) {
                    MLog.r("response code:" +obj.getError() +" "+obj.getError_reason());
                    if (action.equals("accept")) {
                        // On success, a reply that is a call goes to onAgoraDialogLoaded and any
                        // other reply to onAgoraDialogUpdated.
                        if (obj.getError() == 0) {
                            if(obj.isCall()){
                                LantaRenPresenter.this.callListener.onAgoraDialogLoaded(obj);
                            }else{
                                LantaRenPresenter.this.callListener.onAgoraDialogUpdated(obj);
                            }
                        } else {
                            LantaRenPresenter.this.view.showToast(obj.getError_reason());
                            // On an error reply the listener is still sent onAgoraJoinSuccess
                            // after the toast.
                            LantaRenPresenter.this.callListener.onAgoraJoinSuccess();
                        }
                    }
                }else{
                    // Only a missing reply is handled here; a non-null reply rejected by
                    // handleProtocol falls through with no listener call.
                    if(obj==null){
                        MLog.r("接听访问服务器失败:"+action);
                        if (action.equals("accept")) {
                            LantaRenPresenter.this.view.showToast(R.string.get_voice_dialog_accept_fail);
                        }
                        LantaRenPresenter.this.callListener.onAgoraJoinSuccess();
                    }
                }
                // Runs for every path that passed the -2 and null-view checks.
                LantaRenPresenter.this.view.requestDataFinish();
            }
        });
    }

    public void sendBarrage(String barrageText) {
        // Sends the text as "text/normal" to the current room; a successful reply goes back to the
        // view as the barrage.
        this.voiceApi.sendBarrage(String.valueOf(getRoomId()), "text/normal", barrageText, new RequestDataCallback<BarrageMessage>() {
            @Override
            public void dataCallback(BarrageMessage obj) {
                if (!handleProtocol(obj, false))
                    return;
                if (view == null)
                    return;
                if (obj.isSuccess()) {
                    view.onBarrage(obj);
                    return;
                }
                view.showToast(obj.getError_reason());
            }
        });
    }

    public void kickUserFromMic(int position) {
        this.voiceApi.kickUserFromMic(getRoomId(), position, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol password) {
                if (!handleProtocol(password, true))
                    return;
                showMessage(password.getError_reason());
            }
        });
    }

    @Override
    public FamilyLantaRenP getRoomInfo() {
        // The cast needs the stored info to be a FamilyLantaRenP or null, as reloadFamilyLantaRen
        // stores it.
        return (FamilyLantaRenP)super.getRoomInfo();
    }

    public void closeMicSeat(int position) {
        this.voiceApi.closeMicSeat(getRoomId(),position,new RequestDataCallback<BaseProtocol>(){
            @Override
            public void dataCallback(BaseProtocol obj) {
                super.dataCallback(obj);
                if(!handleProtocol(obj,false))
                    return;
                  view.showToast(obj.getError_reason());
            }
        });
    }

    public void loadBanners(String type) {
        ApiFactory.getConfigApi().getBannerList(type,new RequestDataCallback<BannerListP>(this) {
            @Override
            public void dataCallback(BannerListP obj) {
                if(!handleProtocol(obj,true))return;
                if (obj.getError() != 0) return;
                if (view == null) return;
                // An empty banner list keeps the previous bannerList and does not notify the view.
                if (obj.getBanners().size() > 0) {
                   bannerList=obj.getBanners();
                    view.onBanners(obj.getBanners());
                }
            }
        });
    }
    public void loadUserInfo(int postion,int updateType){
        // updateType 0 updates currentUser only when the reply is the signed-in user, attaching
        // the family. Any other type, such as -1 from loadUser, passes the reply straight to the
        // view.
        this.voiceApi.getAudience(getRoomId(),postion,new RequestDataCallback<User>(this) {
            @Override
            public void dataCallback(User obj) {
                if(!handleProtocol(obj,true))
                    return;
                if (view == null) return;
                if(obj.isSuccess()){
                    if(updateType==0){
                        if(isCurrentUser(obj.getId())){
                            currentUser=obj;
                            currentUser.setFamily(getFamily());
                            view.onUserInfo(currentUser);
                        }
                    }else{
                        view.onUserInfo(obj);
                    }
                }else{
                    showMessage(obj.getError_reason());
                }
            }
        });
    }
    public void sendFamilyNotice(final String message) {
        this.voiceApi.sendNotice(getRoomId(),message,new RequestDataCallback<BaseProtocol>(){
            @Override
            public void dataCallback(BaseProtocol obj) {
                if(!LantaRenPresenter.this.handleProtocol(obj, false))
                    return;
                showMessage(obj.getError_reason());
            }
        });
    }
    public void dispatchAirDrops(List msg) {
        MLog.d("room_airdrop", "AIRDROP");
        // Items that are not AirDropActivities will fail the cast in this loop.
        for (AirDropActivities a : (List<AirDropActivities>) msg) {
            if (a == null)
                continue;
            // Skips drops for another scene id or not for this room type, logging the family id it
            // compared.
            if (a.isNotSameId(String.valueOf(getFamilyId())) || !a.isLantaRen()) {
                MLog.d("room_airdrop", "familyid " + getFamilyId() + " ?= " + a.getScene_id());
                continue;
            }
            // Marks the drop as received only at full progress. Example: 100 sets it true, 99 sets
            // it false.
            a.setReceive_status((a.getProgress_bar() == 100));
            // Flags the item as coming from a push rather than a request.
            a.setWs(true);
            this.view.onAirDropActivities(a);
        }
    }
    public void setView(RoomListener iView) {
        this.view = iView;
    }

    /**
     * Set by the room page when the family of the room changes.
     */
    public boolean familyChanged;
    public ChatPresenter chatListener;

    public void setChatListener(ChatPresenter chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * The user actions of the room page (profile, rank, report, ...) go through the app router.
     */
    public AppRouter getUserActions() {
        return ServiceLocator.getInstance().getRouter();
    }

    /**
     * A user is on the mic while a seat holds the user id.
     */
    public boolean isOnMic(int userId) {
        return getSeatUser(userId) != null;
    }

    /**
     * Feeds the seat events of this user (mic, applications, seat status) to the room's bottom bar.
     */
    public void setRoomView(final SettingView settingView) {
        setLantaRenView(new LantaRenView() {
            @Override
            public void onMicStatusChanged(boolean muted) {
                // Mute changes go to the presenter's own setMicStatus; the other two events go to
                // the bottom bar.
                setMicStatus(muted);
            }

            @Override
            public void onAuthNumChanged(int authNum) {
                settingView.setAuthNum(authNum);
            }

            @Override
            public void onUserStatusChanged(SeatUserStatus status) {
                settingView.onSeatStatusChanged(status);
            }
        });
    }
    @Override
    public void onBatch(String topic,List list){
        if(TextUtils.equals(topic,"full_voice_room_v1")){
            // Without a family, full_voice_room_v1 pushes are dropped before the superclass sees
            // them.
            if(family==null)
                return;
            // Only the first item's family id is checked; an item for another family drops the
            // whole batch.
            LantaRen lantaRen=(LantaRen)list.get(0);
            if(lantaRen==null||lantaRen.getFamily_id()!=family.getId()){
                MLog.i("voice_room","家族id不一致");
                return;
            }
        }
        // Runs for every topic that passed the family check, so the seat handling in the
        // superclass sees the batch before this class.
        super.onBatch(topic,list);
        if(TextUtils.equals(topic,"voice_room_chats")){
            List<RoomChat> chats=new ArrayList<RoomChat>();
            for(RoomChat roomChat:(List<RoomChat>)list){
                // Compares room ids as text, so a chat for another room is skipped.
                if(!TextUtils.equals(String.valueOf(roomChat.getVoice_room_id()),getRoomId()+""))
                    continue;
                // A close message stops the loop, dropping it and the chats after it in this
                // batch.
                if (roomChat.isClose()) break;
                // Enter messages go to the view at once; other chats wait in the buffer for the
                // next flush.
                if (roomChat.isEnter() && view != null){
                    view.onChatReceived(roomChat);
                }else{
                    chats.add(roomChat);
                }
            }
            // Appends the whole filtered batch under one lock, so a flush never sees half of it.
            synchronized (this) {
                pendingChats.addAll(chats);
            }
        }else if(TextUtils.equals(topic,"family")){
            for(int i=0;i<list.size();i++){
                MemberGroup memberGroup=(MemberGroup) list.get(i);
                // Groups for another family are skipped.
                if(familyId!=memberGroup.getFamily_id())
                    continue;
                if (view != null) {
                    view.onMemberGroup(memberGroup);
                    if (memberGroup.isKick()||memberGroup.isDisband()) {
                        showMessage(memberGroup.getContent());

                        MLog.d("room_float", " isFromFloat " + (FloatLantaRenManager.getInstance().roomActive));
                        // When the float window holds the room, it is hidden and its presenter
                        // released instead of refreshing the view, and the rest of the batch is
                        // not handled.
                        if (FloatLantaRenManager.getInstance().roomActive) {
                            FloatLantaRenManager.getInstance().hideFloatWindow();
                            FloatLantaRenManager.getInstance().releasePresenter();
                            return;
                        }

                        view.onRefresh();
                    }
                }
            }
        }else if(TextUtils.equals(topic,"gift")){
            // Gifts that arrive while paused are dropped, not queued.
            if (paused)
                return;
            List<Gift> gifts=(List<Gift>)list;
            for(Gift gift:gifts){
                if(getRoomId()!=gift.getVoice_room_id())
                    continue;
                view.onGift(gift);
                // Each gift for this room is shown both in the view and through the app router.
                ServiceLocator.getInstance().getRouter().showRoomGift(gift);
            }
            return;
        }else if (TextUtils.equals(topic,"full_voice_room_v1")) {
            for(LantaRen lantaRen:(List<LantaRen>)list){
                // A null item, or no view, stops the rest of the batch.
                if(lantaRen==null)
                    return;
                if(view==null)
                    return;
                // A room close shows the content, then either closes the float window or refreshes
                // the view and room list and moves to the next item.
                if (lantaRen.isClose()) {
                    showMessage(lantaRen.getContent());
                    MLog.d("room_float", " isFromFloat " + (FloatLantaRenManager.getInstance().roomActive));
                    if (FloatLantaRenManager.getInstance().roomActive) {
                        FloatLantaRenManager.getInstance().hideFloatWindow();
                        FloatLantaRenManager.getInstance().releasePresenter();
                        return;
                    }
                    view.onRefresh();
                    getDataStore().refreshRooms();
                    continue;
                }
                if (lantaRen.isEnter()) {
                    MLog.d("room_airdrop","isEnter ="+lantaRen.toString());
                    view.onRoomJoined(lantaRen);
                    continue;
                }
                if (lantaRen.isKickUser()) {
                    // Acts only when the kick names the signed-in user and this room; kicks of
                    // others are ignored.
                    if(getUser2().getId()==lantaRen.getUser_id()&&getRoomId()==lantaRen.getId()){
                        showMessage(lantaRen.getContent());

                        MLog.d("room_float", " isFromFloat " + (FloatLantaRenManager.getInstance().roomActive));
                        if (FloatLantaRenManager.getInstance().roomActive) {
                            FloatLantaRenManager.getInstance().hideFloatWindow();
                            FloatLantaRenManager.getInstance().releasePresenter();
                            return;
                        }

                        view.onRefresh();
                    }
                    continue;
                }
                if(lantaRen.isRankUpdate()){
                    // The state updates below need loaded room info; without it the rest of the
                    // batch is dropped.
                    if(getRoomInfo()==null)
                        return;
                    getRoomInfo().setRank_info(lantaRen.getRank_info());
                    view.onRoomRank(lantaRen.getRank_info());
                    continue;
                }
                if(lantaRen.isRoomNotice()){
                    if(getRoomInfo()==null)
                        return;
                    view.onWarning(lantaRen.getRoom_notice());
                    continue;
                }
                if(lantaRen.isChangeMode()){
                    if(getRoomInfo()==null)
                        return;
                    getRoomInfo().setBg_url(lantaRen.getBg_url());
                    getRoomInfo().setMode(lantaRen.getMode());
                    // A mode change stores the new background and mode, then reports through
                    // onRoomLeft.
                    view.onRoomLeft(lantaRen);
                    continue;
                }
                if(lantaRen.isUpdateDecorate()){
                    if(getRoomInfo()==null)
                        return;
                    getRoomInfo().setBg_url(lantaRen.getBg_url());
                    view.onRoomBackgroundChanged(lantaRen);
                    continue;
                }
                if(lantaRen.isChangeMicPattern()){
                    if(getRoomInfo()==null)
                        return;
                    getRoomInfo().setUpper_mic_pattern(lantaRen.getUpper_mic_pattern());
                    view.onSwitch(lantaRen.isMicFree());
                    continue;
                }
                // Visitor status is stored only; no view call follows.
                if(lantaRen.isChangeVisitorPatternStatus()){
                    if(getRoomInfo()==null)
                        return;
                    getRoomInfo().setVisitor_pattern_status(lantaRen.getVisitor_pattern_status());
                }

            }
            return;
        }else if(TextUtils.equals(topic,"airdrop")){
            dispatchAirDrops(list);
            return;
        }else if(TextUtils.equals(topic,"red")){
            // Only the first item is read, and it is shown only if it is a user red packet from
            // this room type and this room.
            RedPacket redPacket=(RedPacket)list.get(0);
            if(redPacket==null)
                return;
            if(redPacket.isUserRedPacket()&& redPacket.isFromLantaRen()&&TextUtils.equals(String.valueOf(redPacket.getVoice_room_id()), String.valueOf(getRoomId()))){
                view.onRedPacket(redPacket);
            }
        }
    }

    public LantaRen getLantaRen() {
        return this.lantaRen;
    }

    public boolean isFullFlagEnabled(String name) {
        // An unsaved flag reads as true, so every feature is on until saveFullFlag turns it off.
        return SPManager.getInstance().getBoolean("FULL_" + name + getUser2().getId(), true);
    }

    public void loadUser(int position){
        // -1 makes loadUserInfo pass any reply straight to the view without touching currentUser.
        loadUserInfo(position,-1);
    }

    public void setAdminRole(int position) {
        this.voiceApi.setAdminRole(getRoomId(), position, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (!LantaRenPresenter.this.handleProtocol(obj, false))
                    return;
                view.showToast(obj.getError_reason());
            }
        });
    }

    @Subscribe
    public void onEventMainThread(Integer msgId) {
        if(msgId.intValue()==BaseConst.EventBus.EXIT_FAMILY_CLOSE_LANTAREN){
            if (getRoomInfo()!=null&& getRoomInfo().isIs_open()) {
                return;
            }
            MLog.d("room_float", " isFromFloat " + (FloatLantaRenManager.getInstance().roomActive));
            // A room held by the float window is closed through the float manager; otherwise the
            // view refreshes.
            if (FloatLantaRenManager.getInstance().roomActive) {
                FloatLantaRenManager.getInstance().hideFloatWindow();
                FloatLantaRenManager.getInstance().releasePresenter();
                return;
            }
            if(this.view!=null){
                this.view.onRefresh();
            }
        }
    }
    public final void showMessage(String message) {
        // Toasts go through the data store, so they show even when view is null.
        getDataStore().showToast(message);
    }

    /**
     * Marks a room as joined without a request; later join, enter or exit calls for that id return
     * early.
     */
    public void setJoinedRoom(int roomId){
        this.joinedRoomId=roomId;
    }


    public void setVisitorPattern(final int type){
        this.voiceApi.setVisitorPattern(getRoomId(),type,new RequestDataCallback<BaseProtocol>(){
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (!handleProtocol(obj, false))
                    return;
                if (obj.isSuccess()) {
                    // The type is stored in room info only after the server accepts it.
                    getRoomInfo().setVisitor_pattern_status(type);
                }
                showMessage(obj.getError_reason());
            }

        });
    }

    public void setLantaRen(LantaRen lantaRen) {
        this.lantaRen = lantaRen;
    }

    public void openAirDrop(AirDropActivities activities) {
        // Opens the drop by its activity id; an accepted reply goes to the view.
        ApiFactory.getUserApi().getAirDrop(activities.getId(), new RequestDataCallback<AirDrop>(this) {
            @Override
            public void dataCallback(AirDrop drop) {
                if (handleProtocol(drop, true)) {
                    view.onAirDrop(drop);
                }
            }
        });
    }

    public final void reportMicOnline() {
        // A negative room id means no room, so nothing is sent.
        if (getRoomId() < 0)
            return;
        // Sends 1 when the user is invited and 0 otherwise.
        this.voiceApi.reportOnline(getRoomId(), isInvited() ? 1 : 0, new RequestDataCallback<BaseProtocol>(true) {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                // the report result is not used
            }
        });
    }

    public void shareInvite(String shareId, String sceneType) {
        this.view.showProgress();
        // Asks for a "voice_room" share of the given scene type; only the first returned link
        // reaches the view.
        ApiFactory.getConfigApi().getInviteShare("voice_room", sceneType, new RequestDataCallback<InviteShareP>() {
            @Override
            public void dataCallback(InviteShareP obj) {
                view.requestDataFinish();
                if (!handleProtocol(obj, true))
                    return;
                if (obj.isSuccess()) {
                    if (obj.getLinks() != null && obj.getLinks().size() > 0) {
                        view.onInviteShare(obj.getLinks().get(0));
                    }
                } else {
                    view.showToast(obj.getError_reason());
                }
            }
        });
    }
    /**
     * Stores the family even when it is null, keeps familyId on null and does not notify the view,
     * unlike setFamily.
     */
    public void setFamilyOnly(Family family) {
        this.family = family;
        if (family == null)
            return;
        this.familyId = family.getId();
    }

    public void exitRoomRequest() {
        this.voiceApi.exitRoomRequest(getRoomId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                super.dataCallback(baseProtocol);
                if (!handleProtocol(baseProtocol,false))
                    return;
                view.showToast(baseProtocol.getError_reason());
            }
        });
    }

    public void setRoomLock(int status) {
        this.voiceApi.setRoomLock(getRoomId(), status, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol obj) {
                if (!handleProtocol(obj, false))
                    return;
                view.showToast(obj.getError_reason());
            }
        });
    }

    public void setMicMode(int mode) {
        this.voiceApi.setMicMode(getRoomId(), mode , new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                super.dataCallback(baseProtocol);
                if (!handleProtocol(baseProtocol,false))
                    return;
                view.showToast(baseProtocol.getError_reason());
            }
        });
    }

    public  synchronized void  exitLantaRen(int roomId) {
        // Marks the room before the request, so a repeat for the same id returns at once; a later
        // joinFamilyRoom for that id also returns.
        if(this.joinedRoomId==roomId)return;
        this.joinedRoomId=roomId;
        MLog.i("room_float", "exitLantaRen iView==null " + (this.view == null));
        this.voiceApi.exitRoom(roomId, FamilyLantaRenP.class,new RequestDataCallback<FamilyLantaRenP>() {
            @Override
            public void dataCallback(FamilyLantaRenP result) {
                if(result==null)
                    return;
                if(view==null)
                    return;
                view.showToast(result.getError_reason());
            }
        });
        // The view is told right away, without waiting for the reply; the reply only shows its
        // reason text.
        this.view.onFamilyRoomEnter(null, null);
    }

    public void loadRoomNotice(final boolean notify) {
        this.voiceApi.getRoomNotice(getRoomId(), new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room obj) {
                if (!handleProtocol(obj, false))
                    return;
                // true shows the notice as a warning; false shows it as a toast.
                if (notify) {
                    view.onWarning(obj.getRoom_notice());
                    return;
                }
                view.onToast(obj.getRoom_notice());
            }
        });
    }

    @Override
    public BaseView getView() {
        // Hands the RoomListener to the superclass, which uses it as its BaseView.
        return this.view;
    }
}
