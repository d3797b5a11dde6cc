// Stand-in for the Agora RTC SDK (io.agora.rtc, Agora Video SDK 3.x; the real one is native code
// that talks to Agora's media servers and cannot run here). A plain stand-in for the media device
// and server: it captures, sends and receives nothing. create returns an engine; joinChannel
// reports onJoinChannelSuccess and leaveChannel reports onLeaveChannel (after a join or a local
// preview) to the event handler on the main thread; every other command does nothing and
// answers 0 (success).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    private static RtcEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler eventHandler;
    private volatile boolean destroyed = false;

    private String channelName;
    private int uid;
    private boolean joined = false;
    private boolean previewing = false;
    private long joinTime;

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** Like the real SDK, one engine exists at a time; a second create returns it with the new handler. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (instance == null) {
            instance = new RtcEngine(handler);
        } else {
            instance.eventHandler = handler;
        }
        return instance;
    }

    /** Events still queued for the destroyed engine are dropped. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.destroyed = true;
            instance.mainHandler.removeCallbacksAndMessages(null);
            instance.eventHandler = null;
            instance = null;
        }
    }

    public static String getSdkVersion() {
        return "0.0.0-stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        this.channelName = channelName;
        this.uid = uid;
        this.joined = true;
        this.joinTime = System.currentTimeMillis();
        final String channel = channelName;
        final int joinedUid = uid;
        postEvent(new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler handler = eventHandler;
                if (handler != null) {
                    handler.onJoinChannelSuccess(channel, joinedUid, 0);
                }
            }
        });
        return 0;
    }

    /** Leaves the current channel, then joins the new one under the same uid. */
    public synchronized int switchChannel(String token, String channelName) {
        leaveChannel();
        return joinChannel(token, channelName, null, uid);
    }

    /** onLeaveChannel is reported only when a channel was joined or a local preview ran, which it stops. */
    public synchronized int leaveChannel() {
        if (!joined && !previewing) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = joined ? (int) ((System.currentTimeMillis() - joinTime) / 1000) : 0;
        joined = false;
        previewing = false;
        channelName = null;
        postEvent(new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler handler = eventHandler;
                if (handler != null) {
                    handler.onLeaveChannel(stats);
                }
            }
        });
        return 0;
    }

    private void postEvent(final Runnable event) {
        if (destroyed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    event.run();
                }
            }
        });
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int enableLastmileTest() {
        return 0;
    }

    public int disableLastmileTest() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        return 0;
    }

    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        return 0;
    }

    public int stopChannelMediaRelay() {
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int stopAudioMixing() {
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    public int setAudioMixingPosition(int pos) {
        return 0;
    }

    public int getAudioMixingDuration() {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public boolean isCameraAutoFocusFaceModeSupported() {
        return false;
    }

    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        return 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int setVideoSource(IVideoSource source) {
        return 0;
    }

    public int setLocalVideoRenderer(IVideoSink render) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public synchronized int startPreview() {
        previewing = true;
        return 0;
    }

    public synchronized int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }
}
