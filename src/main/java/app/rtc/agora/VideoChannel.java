/*
 * Drives the Agora RtcEngine held by the AgoraEngine base for a live-broadcast chat. It sets the
 * client role, encoder, camera, local and remote video views, beauty effect and the camera
 * preview. Many methods first call postIfOffThread with a numeric tag and their arguments and go
 * on only when it returns true, then call ensureEngine and return while engine is still null. Two
 * shared flags gate the work: released, set by destroy and cleared by attach, turns most calls
 * into no-ops, and previewing stops a second preview start. Methods that make several engine calls
 * lock on this and recheck released inside the lock.
 */
package app.rtc.agora;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.app.util.MLog;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import app.agora.AgoraEngine;
import app.agora.AgoraEventListener;
import app.agora.AudioConfig;
import app.agora.EngineListener;
import app.agora.JoinChannelConfig;

/**
 *
 * 频道中间层
 *
 */
public class VideoChannel extends AgoraEngine {

    /**
     * Set once the engine accepts startPreview and cleared by stopPreview, so a second
     * startPreview returns without restarting capture.
     */
    public boolean previewing = false;
    /**
     * Set at the end of destroy and cleared by attach with a non-null listener; most engine calls
     * return early while it is true.
     */
    public boolean released = false;
    /**
     * 0 for voice only, 1 for the 640x360 profile; anything else uses 320x180.
     */
    public final int videoProfile;

    /**
     * The role is stored in the inherited clientRole only after super runs; videoProfile is both
     * kept here and passed to the base.
     */
    public VideoChannel(Context context, String chatRoomId, int videoProfile, int roleType, AgoraEventListener listener) {
        super(context, chatRoomId, videoProfile, listener);
        this.clientRole = roleType;
        this.videoProfile = videoProfile;
    }

    public SurfaceView createView() {
        // The returned view is meant to be passed back through VideoConfig.localView or remoteView
        // to be bound to a uid.
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public EngineListener createHandler() {
        // The handler wraps this channel, so it can reach the channel's engine and state.
        return new ChatPresenter(this);
    }

    @Override
    public int getTimeout() {
        // Voice-only profile 0 gives -1; any other profile gives 20 * 60 = 1200.
        return videoProfile == 0 ? -1 : 20 * 60;
    }

    /**
     * Order of setup: encoder, channel profile, role, camera, local streams by role, then playback
     * volume, speaker route and audio profile. Only the audience and broadcaster roles touch the
     * local streams; any other role leaves them as they were.
     */
    public void applyJoinConfig(JoinChannelConfig joinConfig) {
        applyEncoderConfig();
        channelName = joinConfig.channelName;
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // clientRole changes only when the engine accepts the role with return code 0, so a
        // rejected role keeps the previous value.
        if (engine.setClientRole(joinConfig.role) == 0) clientRole = joinConfig.role;
        MLog.d("setClientRole ", "role="+joinConfig.role+"; Constants.CLIENT_ROLE_BROADCASTER="+Constants.CLIENT_ROLE_BROADCASTER);
        // Face auto-focus is turned on exactly when the device reports support for it.
        engine.setCameraAutoFocusFaceModeEnabled(engine.isCameraAutoFocusFaceModeSupported());
        CameraCapturerConfiguration config = new CameraCapturerConfiguration
                (CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
                        CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT);// 设置摄像头
        engine.setCameraCapturerConfiguration(config);// 设置摄像头
        MLog.r("用户角色:" + joinConfig.role);// 角色：1：主播  2：观众
        // Audience members both mute and disable local capture, so nothing is sent or captured.
        if (joinConfig.role == Constants.CLIENT_ROLE_AUDIENCE) {
            engine.muteLocalVideoStream(true);
            engine.muteLocalAudioStream(true);

            engine.enableLocalVideo(false);
            engine.enableLocalAudio(false);
        } else if (joinConfig.role == Constants.CLIENT_ROLE_BROADCASTER) {
            if (joinConfig.videoEnabled) {
                engine.muteLocalVideoStream(false);
                engine.muteLocalAudioStream(false);

                engine.enableLocalVideo(true);
                engine.enableLocalAudio(true);
            } else {
                engine.muteLocalVideoStream(true);
                engine.muteLocalAudioStream(false);
                engine.enableLocalVideo(false);
                engine.enableLocalAudio(true);
            }
        }
        engine.adjustPlaybackSignalVolume(100);
        engine.setDefaultAudioRoutetoSpeakerphone(true);
        engine.setAudioProfile(2, 3);
    }

    public void applyEncoderConfig() {
        // Goes on only when postIfOffThread returns true; the released check under the lock then
        // keeps a destroyed channel unconfigured.
        if (!postIfOffThread(12297, -1, null)) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }
            VideoEncoderConfiguration.VideoDimensions vDimensions = VideoEncoderConfiguration.VD_640x360;
            VideoEncoderConfiguration configuration = null;
            // Only profile 1 gets 640x360; profile 0 and any other value fall to 320x180 at 15
            // fps.
            if (videoProfile == 1) {
                configuration = new VideoEncoderConfiguration(
                        vDimensions,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                // Overrides the 24 fps passed to the constructor, so the 640x360 encoder runs at
                // 18 fps.
                configuration.frameRate = (18);
            } else {
                vDimensions = VideoEncoderConfiguration.VD_320x180;
                configuration = new VideoEncoderConfiguration(
                        vDimensions,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                configuration.frameRate = (15);
            }
            engine.setVideoEncoderConfiguration(configuration);
        }
    }

    /**
     * Sets up like applyJoinConfig but from a bare role: it does not set the audio profile, and
     * for any non-audience role it only calls enableVideo, leaving the mute states unchanged.
     */
    public void configureRole(int role) {
        applyEncoderConfig();
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);// 设置频道模式
        if (engine.setClientRole(role) == 0) this.clientRole = role;// 设置角色
        MLog.d("setClientRole ", "role=" + role + "; Constants.CLIENT_ROLE_BROADCASTER=" + Constants.CLIENT_ROLE_BROADCASTER);
        engine.setCameraAutoFocusFaceModeEnabled(engine.isCameraAutoFocusFaceModeSupported());
        CameraCapturerConfiguration config = new CameraCapturerConfiguration
                (CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
                        CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT);// 设置摄像头
        engine.setCameraCapturerConfiguration(config);// 设置摄像头
        MLog.r("用户角色:" + role);// 角色：1：主播  2：观众
        if (role == Constants.CLIENT_ROLE_AUDIENCE) {
            engine.muteLocalVideoStream(true);
            engine.muteLocalAudioStream(true);

            engine.enableLocalVideo(false);
            engine.enableLocalAudio(false);
        } else {
            engine.enableVideo();
        }
        engine.adjustPlaybackSignalVolume(100);
        engine.setDefaultAudioRoutetoSpeakerphone(true);
    }
    // 设定美颜参数的函数
    public void setBeautyOptions(final int lightening, final int smoothness, final int redness) {
        // The three levels are packed into an int array in the order lightening, smoothness,
        // redness.
        if (!postIfOffThread(12289, -1, new int[]{lightening, smoothness, redness})) {
            return;
        }
        ensureEngine();
        if (engine == null) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }
            BeautyOptions options = new BeautyOptions();
            // Inputs are on a 0-100 scale; 50 becomes 0.5f.
            options.lighteningLevel = lightening/100f; // 美白
            options.smoothnessLevel = smoothness/100f; // 磨皮
            options.rednessLevel = redness/100f; // 红润
            options.lighteningContrastLevel = 1;
            // The beauty effect is always switched on here; this method has no path that turns it
            // off.
            engine.setBeautyEffectOptions(true, options);
        }
    }

    public void setVideoSource(IVideoSource source, int uid) {
        if (!postIfOffThread(12304, uid, source)) {
            return;
        }
        ensureEngine();
        // Checks released without taking the lock, unlike the methods that make several engine
        // calls.
        if (engine == null || released) {
            return;
        }
        engine.setVideoSource(source);
    }

    public void setLocalRenderer(IVideoSink renderer, int uid) {
        if (!postIfOffThread(12305, uid, renderer)) {
            return;
        }
        ensureEngine();
        if (engine == null || released) {
            return;
        }
        engine.setLocalVideoRenderer(renderer);
    }

    /**
     * Binds the local view, applies the mute flag and starts capture; it sets up no remote view.
     */
    public void startLocal(VideoConfig config) {
        if (!postIfOffThread(12295, -1, config)) {
            return;
        }
        ensureEngine();
        if (engine == null) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }
            setupLocalVideo(config.localView, config.localUid);// 设置本地视频
            muteLocalVideo(config.localVideoMuted);// 开启是否要推送视频流  true： 关闭推流   false 开启推流
            startPreview();// 开始采集
        }
    }

    /**
     * Unlike startLocal, the local stream is muted only when localVideoMuted is true and never
     * unmuted here; the remote view is set up even when remoteView is null.
     */
    public void startSession(VideoConfig config) {
        if (!postIfOffThread(12296, -1, config)) {
            return;
        }
        ensureEngine();
        if (engine == null) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }
            setupLocalVideo(config.localView, config.localUid);
            if (config.localVideoMuted) {
                muteLocalVideo(true);
            }
            setupRemoteVideo(config.remoteView, config.remoteUid);

            startPreview();
            // Reports status 24 with reportValue as a string once preview has been requested.
            eventDispatcher.postStatus(24, -1, String.valueOf(config.reportValue));
        }
    }

    /**
     * Fullest startup: installs the custom video source and local renderer first, then the views
     * and mute state, then preview and the status 24 report.
     */
    public void startAll(VideoConfig config) {
        if (!postIfOffThread(12306, -1, config)) {
            return;
        }
        ensureEngine();
        if (engine == null) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            }
            setVideoSource(config.videoSource, config.localUid);
            setLocalRenderer(config.localRenderer, config.localUid);
            setupLocalVideo(config.localView, config.localUid);
            muteLocalVideo(config.localVideoMuted);
            // The remote view is bound only when one is given, so the same config works before a
            // remote user is known.
            if (config.remoteView != null) {
                setupRemoteVideo(config.remoteView, config.remoteUid);
            }

            startPreview();
            eventDispatcher.postStatus(24, -1, String.valueOf(config.reportValue));
        }
    }

    public void setupLocalVideo(SurfaceView view, int localUid) {
        if (!postIfOffThread(12291, localUid, view)) {
            return;
        }
        ensureEngine();
        // A null local view is skipped rather than bound.
        if (engine == null || released || view == null) {
            return;
        }
        engine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, localUid));
    }

    public void setupRemoteVideo(SurfaceView view, int uid) {
        if (!postIfOffThread(12292, uid, view)) {
            return;
        }
        ensureEngine();
        if (engine == null || released) {
            return;
        }
        // Render mode hidden fills the view and crops whatever overflows.
        engine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
    }

    public void startPreview() {
        if (!postIfOffThread(12293, -1, null)) {
            return;
        }
        ensureEngine(); // 确保 engine 已经初始化
        if (engine == null || released) {
            return;
        }
        // Guards against restarting capture while a preview started by this channel is still live.
        if (previewing) {
            MLog.r("startPreview: already preview");
            return;
        }
        // Stops any running preview first, so startPreview begins from stopped capture.
        engine.stopPreview();
        MLog.r("startPreview");
        int result=engine.startPreview();// 开始采集
        MLog.r("startPreview:"+result);
        // Set only when startPreview succeeds, so a failed start can be retried.
        previewing = result == 0;
    }

    /**
     * Locks the whole method and does not check released, so destroy can still stop capture after
     * teardown has begun.
     */
    public synchronized void stopPreview(boolean chatClose) { // 停止采集视频
        if (!postIfOffThread(12294, -1, new Boolean(chatClose))) {
            return;
        }
        if (engine == null) {
            // Status 34 is sent even with no engine, so listeners learn the preview is over either
            // way.
            eventDispatcher.notifyStatus(34, -1, null, chatClose);
            return;
        }
        int result=engine.stopPreview();
        previewing = false;
        MLog.i("stopPreview:"+result+" thread:" + chatClose);
        eventDispatcher.notifyStatus(34, -1, null, chatClose);
    }

    @Override
    public void setMediaType(String mediaType, boolean publishing) {
        if (engine == null) {
            return;
        }
        if (TextUtils.equals(mediaType, "audio")) { // 语音包，只发音频流
            engine.enableLocalVideo(false);
            engine.muteLocalVideoStream(true);
        } else {
            engine.enableLocalVideo(true);
            engine.muteLocalVideoStream(publishing);// true: 不发送本地视频流；false: 发送本地视频流
        }
    }

    @Override
    public void muteRemoteVideo(int uid, boolean muted) {
        // Does not check released, so a remote stream can still be muted after destroy while the
        // engine exists.
        if (!postIfOffThread(8228, uid, new Boolean(muted))) {
            return;
        }
        ensureEngine();
        if (engine != null) {
            engine.muteRemoteVideoStream(uid, muted);
        }
    }

    @Override
    public void muteLocalVideo(boolean muted) {
        if (!postIfOffThread(12290, -1, new Boolean(muted))) {
            return;
        }
        ensureEngine();
        if (engine == null || released) {
            return;
        }
        engine.muteLocalVideoStream(muted);
    }

    @Override
    public synchronized void setRole(int role) {
        if (!postIfOffThread(4115, -1, new Integer(role))) {
            return;
        }
        if (engine != null) {
            if (engine.setClientRole(role) == 0) this.clientRole = role;
            if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                engine.enableLocalVideo(false);
                engine.enableLocalAudio(true);
                engine.muteLocalVideoStream(true);
                engine.muteLocalAudioStream(false);
            } else {
                engine.enableLocalVideo(false);
                engine.enableLocalAudio(false);
                engine.muteLocalVideoStream(true);
                engine.muteLocalAudioStream(true);
            }
        }
    }

    @Override
    public void setBroadcaster() {
        // Goes through configureRole, which turns video on, unlike setRole, which keeps video off
        // for a broadcaster.
        configureRole(Constants.CLIENT_ROLE_BROADCASTER);
    }

    public void reportState() {
        if (!postIfOffThread(12308, -1, null)) {
            return;
        }
        // Posts status 33 with the value "3" and touches no engine state.
        eventDispatcher.postStatus(33, -1, String.valueOf(3));
    }

    public void switchCamera() { // 切换前后置摄像头
        if (!postIfOffThread(12288, -1, null)) {
            return;
        }
        ensureEngine();// 初始化
        if (engine == null) {
            return;
        }
        synchronized (this) {
            if (released) {
                return;
            } else {
                engine.switchCamera();// 切换前后摄像头
            }
        }
    }

    @Override
    public void onWarning(int warn) {

    }

    @Override
    public void attach(AgoraEventListener listener) {
        super.attach(listener);
        // Re-attaching a listener revives a destroyed channel, so the guarded calls work again.
        if (listener != null) {
            released = false;
        }
    }

    @Override
    public void destroy() {
        synchronized (this) {
            if (!postIfOffThread(ChatPresenter.DESTROY, -1, null)) {
                return;
            }
            synchronized (this) {
                // The base teardown runs first, then capture is stopped with chatClose true, and
                // released is set last so later calls are rejected.
                super.destroy();
                stopPreview(true); // 保证调用完destroy以后没有视频采集
                released = true;
            }
        }
    }

    @Override
    public synchronized void handleEvent(AudioConfig event) {
        // The lock is held while deciding and while forwarding, so events are handled one at a
        // time.
        if (!postIfOffThread(ChatPresenter.HANDLE_EVENT, -1, event)) {
            return;
        }
        super.handleEvent(event);
    }

    /**
     * Stops capture and then the engine thread.
     */
    public void stopChannel() {
        if (!postIfOffThread(ChatPresenter.STOP, -1, null)) {
            return;
        }
        // Capture stops before the engine stops, and event 34 is sent with chatClose true.
        stopPreview(true);
        exit2();
    }
}
