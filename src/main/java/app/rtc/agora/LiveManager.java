package app.rtc.agora;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.app.model.RuntimeData;
import com.app.util.MLog;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;

import app.agora.AgoraEngine;
import app.agora.AgoraEventListener;
import app.agora.AudioConfig;
import app.agora.JoinChannelConfig;

/**
 * The one RTC engine of the app, shared by calls, live rooms and voice rooms. It remembers which
 * scene holds the engine (1 call, 2 live room, 3 voice room), so a second scene can tell the
 * user is busy. Channel commands go through the AgoraEngine worker thread; video views are set up
 * on the RtcEngine directly.
 */
public class LiveManager {
    private static final String TAG = "LiveManager";

    public static final int SCENE_NONE = 0;
    public static final int SCENE_CALL = 1;
    public static final int SCENE_LIVE = 2;
    public static final int SCENE_VOICE_ROOM = 3;

    private static LiveManager instance;

    private AgoraEngine engine;
    private AgoraEventListener listener;
    private int scene = SCENE_NONE;
    private int role = Constants.CLIENT_ROLE_BROADCASTER;
    private int localState;
    private boolean minimized;
    private boolean switchLive;
    private boolean multiLive;
    private boolean micMuted;
    private boolean localVideoMuted;
    private AudioConfig currentConfig;

    public static synchronized LiveManager getInstance() {
        if (instance == null) {
            instance = new LiveManager();
        }
        return instance;
    }

    /**
     * The engine side used by voice rooms (initialize, prepare, join, leave, release).
     */
    public static LiveManager getAgoraEngine() {
        return getInstance();
    }

    /**
     * The channel side (isInChannel).
     */
    public static LiveManager getRtc() {
        return getInstance();
    }

    /**
     * The scene side (isLive, getType).
     */
    public static LiveManager getLiveInfo() {
        return getInstance();
    }

    /**
     * The room side (isInRoom).
     */
    public static LiveManager getCurrentRoom() {
        return getInstance();
    }

    // ---- engine ----

    /**
     * Starts the engine thread once; later calls only swap the listener.
     */
    public synchronized void initEngine(String appId, int audioProfile, AgoraEventListener listener) {
        initialize(appId, audioProfile, role, listener);
    }

    public synchronized void initialize(String appId, int audioProfile, int clientRole, AgoraEventListener listener) {
        this.listener = listener;
        if (engine == null) {
            Context context = RuntimeData.getInstance().getContext();
            engine = new AgoraEngine(context, appId, audioProfile, clientRole, listener);
            engine.start();
            engine.waitForReady();
        } else {
            engine.setListener(listener);
        }
    }

    public synchronized void setEventListener(AgoraEventListener listener) {
        this.listener = listener;
        if (engine != null) {
            engine.setListener(listener);
        }
    }

    public void setListener(AgoraEventListener listener) {
        setEventListener(listener);
    }

    /**
     * Stops the engine thread; the next initialize starts a new one.
     */
    public synchronized void release() {
        if (engine != null) {
            engine.leaveChannel();
            engine.exit2();
            engine = null;
        }
        scene = SCENE_NONE;
        localState = 0;
        minimized = false;
        currentConfig = null;
    }

    public String getAgoraVersion() {
        return RtcEngine.getSdkVersion();
    }

    /**
     * The SDK engine, created on the engine thread before initialize returns; null without one.
     */
    private RtcEngine rtc() {
        AgoraEngine current = engine;
        return current == null ? null : current.engine;
    }

    // ---- channel ----

    /**
     * Remembers the room about to be joined: audio rooms are voice rooms, others live rooms.
     */
    public synchronized void prepare(AudioConfig config) {
        if (config == null) {
            return;
        }
        currentConfig = config;
        scene = TextUtils.equals(config.mediaType, "audio") ? SCENE_VOICE_ROOM : SCENE_LIVE;
    }

    /**
     * Joins the room given to prepare.
     */
    public synchronized void join(AudioConfig config) {
        if (config == null || engine == null) {
            MLog.e(TAG, "join without engine");
            return;
        }
        if (currentConfig != config) {
            prepare(config);
        }
        engine.joinChannel(toJoinConfig(config));
    }

    /**
     * Joins the channel of a call; the call holds the engine until leaveChannel.
     */
    public synchronized void joinChannel(AudioConfig config) {
        if (config == null || engine == null) {
            MLog.e(TAG, "joinChannel without engine");
            return;
        }
        currentConfig = config;
        scene = SCENE_CALL;
        localVideoMuted = config.muteVideo;
        engine.joinChannel(toJoinConfig(config));
    }

    private JoinChannelConfig toJoinConfig(AudioConfig config) {
        JoinChannelConfig joinConfig = new JoinChannelConfig();
        joinConfig.token = config.token;
        joinConfig.uid = config.getJoinUid();
        joinConfig.channelName = config.channelNo == null ? "" : config.channelNo;
        joinConfig.profile = config.mediaType != null ? config.mediaType : config.type;
        joinConfig.videoEnabled = !config.isAudioOnly() && !config.muteVideo;
        joinConfig.localAudioMuted = config.muteAudio;
        joinConfig.mode = config.channelProfile;
        return joinConfig;
    }

    public synchronized void leaveChannel() {
        if (engine != null) {
            engine.leaveChannel();
        }
        scene = SCENE_NONE;
        localState = 0;
        minimized = false;
        currentConfig = null;
    }

    public void leave() {
        leaveChannel();
    }

    public boolean isJoined() {
        AgoraEngine current = engine;
        return current != null && current.isJoined();
    }

    public boolean isInChannel() {
        return isJoined();
    }

    public boolean isConnected() {
        return isJoined();
    }

    // ---- scene ----

    /**
     * 1 call, 2 live room, 3 voice room, 0 none.
     */
    public int getScene() {
        return scene;
    }

    public int getType() {
        return scene;
    }

    public int getRoomType() {
        return scene;
    }

    public boolean isInScene() {
        return scene != SCENE_NONE;
    }

    public boolean isInRoom() {
        return scene == SCENE_LIVE || scene == SCENE_VOICE_ROOM;
    }

    public boolean isLive() {
        return scene == SCENE_LIVE;
    }

    public boolean isFamilyVoice() {
        return scene == SCENE_VOICE_ROOM;
    }

    public boolean isSwitchLive() {
        return scene == SCENE_LIVE && switchLive;
    }

    public void setSwitchLive(boolean switchLive) {
        this.switchLive = switchLive;
    }

    public boolean isMultiLive() {
        return scene == SCENE_LIVE && multiLive;
    }

    public void setMultiLive(boolean multiLive) {
        this.multiLive = multiLive;
    }

    /**
     * A minimized room keeps its channel but has no page on screen.
     */
    public boolean isMinimized() {
        return minimized;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    /**
     * State of the local side in the channel, 1 once joined.
     */
    public void setLocalState(int localState) {
        this.localState = localState;
    }

    public int getLocalState() {
        return localState;
    }

    // ---- roles and audio ----

    public int getRole() {
        return role;
    }

    /**
     * Role 1 sends audio (and video); any other role only listens.
     */
    public synchronized void setClientRole(int role) {
        this.role = role;
        applyEngineRole(role == Constants.CLIENT_ROLE_BROADCASTER);
    }

    /**
     * Seat signal 1 takes a mic, so the engine sends audio; any other signal leaves it. The role
     * chosen with setClientRole stays.
     */
    public synchronized void switchRole(int seatSignal) {
        applyEngineRole(seatSignal == 1);
    }

    private void applyEngineRole(boolean broadcaster) {
        RtcEngine rtc = rtc();
        if (rtc == null) {
            return;
        }
        rtc.setClientRole(broadcaster ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        rtc.enableLocalAudio(broadcaster);
        rtc.muteLocalAudioStream(!broadcaster || micMuted);
    }

    public void muteLocalAudio(boolean muted) {
        micMuted = muted;
        if (engine != null) {
            engine.muteLocalAudio(muted);
        }
    }

    /**
     * The mic state of the seat the user sits on.
     */
    public void setMicStatus(boolean muted) {
        muteLocalAudio(muted);
    }

    public void setSpeakerphone(boolean on) {
        if (engine != null) {
            engine.setSpeakerphone(on);
        }
    }

    // ---- video ----

    public SurfaceView createSurfaceView() {
        Context context = RuntimeData.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return RtcEngine.CreateRendererView(context);
    }

    /**
     * Shows the local camera before a call is joined.
     */
    public void setLocalPreview(SurfaceView localView, int uid, boolean muteVideo) {
        RtcEngine rtc = rtc();
        if (rtc == null) {
            return;
        }
        rtc.enableVideo();
        if (localView != null) {
            rtc.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        muteLocalVideo(muteVideo);
        rtc.startPreview();
    }

    /**
     * Local and remote views of a call; the mode is kept for the report of the view layout.
     */
    public void setupVideo(SurfaceView localView, int uid, boolean muteVideo,
                           SurfaceView remoteView, int remoteUid, int mode) {
        MLog.i(TAG, "setupVideo mode:" + mode);
        setLocalPreview(localView, uid, muteVideo);
        if (remoteView != null) {
            setRemoteView(remoteView, remoteUid);
        }
    }

    public void setRemoteView(SurfaceView remoteView, int remoteUid) {
        RtcEngine rtc = rtc();
        if (rtc == null || remoteView == null) {
            return;
        }
        rtc.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
    }

    public void muteLocalVideo(boolean muted) {
        localVideoMuted = muted;
        RtcEngine rtc = rtc();
        if (rtc != null) {
            rtc.muteLocalVideoStream(muted);
        }
    }

    /**
     * "audio" turns the camera off; any other media type sends video unless muted.
     */
    public void notifyVideoState(String mediaType, boolean muted) {
        localVideoMuted = muted;
        RtcEngine rtc = rtc();
        if (rtc == null) {
            return;
        }
        if (TextUtils.equals(mediaType, "audio")) {
            rtc.enableLocalVideo(false);
            rtc.muteLocalVideoStream(true);
        } else {
            rtc.enableLocalVideo(!muted);
            rtc.muteLocalVideoStream(muted);
        }
    }

    public void switchCamera() {
        RtcEngine rtc = rtc();
        if (rtc != null) {
            rtc.switchCamera();
        }
    }

    /**
     * Percentages (0-100) of whitening, smoothing and redness.
     */
    public void setBeautyParams(int lightening, int smoothness, int redness) {
        RtcEngine rtc = rtc();
        if (rtc == null) {
            return;
        }
        BeautyOptions options = new BeautyOptions();
        options.lighteningLevel = lightening / 100f;
        options.smoothnessLevel = smoothness / 100f;
        options.rednessLevel = redness / 100f;
        options.lighteningContrastLevel = 1;
        rtc.setBeautyEffectOptions(true, options);
    }

    /**
     * Same levels in the order the beauty panel reports them: whitening, smoothing, redness.
     */
    public void setBeautyOptions(int lightening, int smoothness, int redness) {
        setBeautyParams(lightening, smoothness, redness);
    }
}
