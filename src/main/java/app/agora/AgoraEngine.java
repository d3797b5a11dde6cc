/*
 * Runs the voice engine on its own thread with a Looper. run() prepares the looper, builds an
 * EngineListener handler and creates the RtcEngine, then sets ready and loops until exit2 quits
 * it. Each command method starts with postIfOffThread, so a call from another thread becomes a
 * Message that EngineListener turns back into the same call on the worker, and all RtcEngine work
 * happens there. Results go out through eventDispatcher as status codes, and checkResult reports
 * negative engine returns. Callers must start the thread and wait in waitForReady before sending
 * commands, since posting needs the handler that run() creates.
 */
package app.agora;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.app.util.FileUtil;
import com.app.util.MLog;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class AgoraEngine extends Thread {
    public static String TAG = AgoraEngine.class.getName();
    public AgoraHandler eventDispatcher = null;
    public RtcEngine engine;
    public EngineListener handler;
    public final Context context;

    public String appId = null;

    /**
     * Written by the worker in run() and exit2 and polled by waitForReady on another thread, hence
     * volatile.
     */
    public volatile boolean ready;

    /**
     * Set together with joined after a successful join or switch. leaveChannel clears it even when
     * the leave fails, while joined turns false only on success.
     */
    public JoinChannelConfig currentChannel = null;
    public boolean joined = false;
    /**
     * Counts successful joins through incrementRetry. It is reset to 0 by leaveChannel and by
     * every fourth increment.
     */
    public int retryCount = 0;
    public int audioProfile = 0;
    public int clientRole = 1;
    public boolean autoRejoin = true;
    /**
     * Leave the channel by itself when the other user goes offline.
     */
    public boolean autoLeave = false;
    /**
     * Bitrate the video encoder was set to, in kbps; 0 while no video profile is set.
     */
    public int targetBitrate = 0;


    public int getRole() {
        return clientRole;
    }


    public boolean isJoined() {
        return joined;
    }


    /**
     * Only records the settings and builds the event dispatcher. The RtcEngine is created on the
     * worker thread in run() or by the first command.
     */
    public AgoraEngine(Context context, String appId, int audioProfile,int clientRole, AgoraEventListener listener) {
        this.context = context;
        this.appId = appId;
        this.audioProfile = audioProfile;
        this.clientRole = clientRole;
        this.autoRejoin = true;
        eventDispatcher = new AgoraHandler(listener, this);
    }

    /**
     * Same as the full constructor, with client role 1.
     */
    public AgoraEngine(Context context, String appId, int audioProfile,  AgoraEventListener listener) {
        this(context, appId, audioProfile, 1, listener);
    }




    public void onNetworkChanged(int state) {
    }


    /**
     * Called by joinChannel on the worker just before the engine join, with the config's profile
     * and videoEnabled. It is empty here so a subclass can set channel options.
     */
    public void applyChannelOptions(String channelRole, boolean audience) {
    }


    /**
     * The dispatcher keeps listeners per class. The call is ignored once exit2 has cleared the
     * dispatcher.
     */
    public void registerCallback(Class<?> cls, AgoraEventListener listener) {
        if (eventDispatcher == null) return;
        eventDispatcher.addListener(cls, listener);
    }


    public void unregisterCallback(Class<?> cls) {
        if (eventDispatcher == null) return;
        eventDispatcher.removeListener(cls);
    }


    public void setListener(AgoraEventListener listener) {
        eventDispatcher.setCallback(listener);
    }


    /**
     * Called on the worker thread in run(), so the Handler binds to that thread's Looper. A
     * subclass can return its own EngineListener.
     */
    public EngineListener createHandler() {
        return new EngineListener(this);
    }


    @Override
    public void run() {
        MLog.i(TAG, "start to run");
        // The looper must exist before createHandler, because the new Handler binds to the current
        // thread's Looper.
        Looper.prepare();

        handler = createHandler();
        // The engine is created before ready is set, so it normally exists before any queued
        // command runs. Each command still calls ensureEngine in case this creation failed.
        ensureEngine() ;

        ready = true;
        // Blocks here handling messages until exit2 quits the looper.
        Looper.loop();
        MLog.i(TAG, "run end");
    }

    // Blocks the caller until the worker thread has prepared its looper and handler.
    public final void waitForReady() {
        while (!ready) {
            // An interrupt is only logged, and polling goes on every 20 ms until ready turns true.
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MLog.d(TAG, "wait for " + AgoraEngine.class.getSimpleName());
        }
    }

    public synchronized void joinChannel(JoinChannelConfig config) {
        if (!postIfOffThread(8208, -1, config)) return;
        // On the worker, a join is skipped when the same channel name is already joined. For
        // example, while joined to "room1", a second join to "room1" does nothing, while a join to
        // "room2" goes ahead.
        if(currentChannel!=null &&  currentChannel.channelName.equals(config.channelName) && joined){
            return;
        }
        // Any running network probe is stopped, and status 1 is posted with the uid, before the
        // engine join.
        stopLastmileTest();
        eventDispatcher.postStatus(1, config.uid, "");
        ensureEngine();
        if (engine != null) {
            applyChannelOptions(config.profile, config.videoEnabled);
            int ret = engine.joinChannel(config.token, config.channelName, "OpenVCall", config.uid);
            // Only an engine return of 0 records the config, sets joined and counts a retry. Any
            // negative value goes to checkResult.
            if (ret == 0) {
                currentChannel = config;
                joined = true;
                incrementRetry();
            }
            checkResult(ret);
            MLog.i(TAG, "joinChannel" + " " + config.channelName + " " + config.uid);
        } else {
            MLog.e(TAG, "joinChannel :rtc init error ,null");
        }
    }


    public boolean isLocalAudioMuted() {
        if (currentChannel == null) return false;
        return currentChannel.localAudioMuted;
    }

    public synchronized void setPlaybackVolume(int volume) {
    }

    /**
     * Counts up to 3, and on the next call resets to 0 and posts status 31. Starting from 0, calls
     * one to three leave 3, and the fourth posts and starts over.
     */
    public final void incrementRetry() {
        if (retryCount < 3) {
            retryCount++;
        } else {
            retryCount = 0;
            eventDispatcher.postStatus(31, -1, "try 3 times");
        }
    }

    /**
     * Moves the session to another channel. Unlike joinChannel, it has no same-channel check, and
     * it neither stops the network probe nor counts a retry.
     */
    public void switchChannel(JoinChannelConfig config) {
        if (!postIfOffThread(8213, -1, config)) return;
        eventDispatcher.postStatus(1, config.uid, "");
        ensureEngine();
        if (engine != null) {
            int ret = engine.switchChannel(config.token, config.channelName);
            if (ret == 0) {
                currentChannel = config;
                joined = true;
            }
            checkResult(ret);
            MLog.i(TAG, "switchChannel" + " " + config.channelName + " " + config.uid);
        } else {
            MLog.e(TAG, "switchChannel :rtc init error ,null");
        }
    }

    public synchronized void muteLocalAudio(boolean mute) {
        if (!postIfOffThread(8226, -1, new Boolean(mute))) return;
        ensureEngine();
        if (engine != null) {
            int ret = engine.muteLocalAudioStream(mute);
            if (ret == 0) {
                // The muted state is stored on the current channel only after the engine accepts
                // it, and status 28 then carries "1" or "0". A failure goes to checkResult
                // instead.
                if (currentChannel != null) currentChannel.localAudioMuted = mute;
                if(eventDispatcher!=null)eventDispatcher.postStatus(28, -1, mute ? "1" : "0");
            } else {
                checkResult(ret);
            }
        }
    }

    public synchronized void setSpeakerphone(boolean open) {
        if (!postIfOffThread(8212, -1, new Boolean(open))) return;
        ensureEngine();
        if (engine != null) {
            int ret = engine.setEnableSpeakerphone(open);
            // speakerOn follows the engine only on success and when a channel is set. checkResult
            // still reports a failure.
            if(ret==0 && currentChannel !=null )currentChannel.speakerOn=open;
            checkResult(ret);
        }
    }

    /**
     * Each of the three relay commands posts its own code (4117 stop, 4116 start, 4118 update) and
     * passes the engine's return to checkResult.
     */
    public void stopChannelRelay() {
        if (!postIfOffThread(4117, -1, null)) return;
        ensureEngine();
        if (engine != null) checkResult(engine.stopChannelMediaRelay());
    }


    public void startChannelRelay(ChannelMediaRelayConfiguration configuration) {
        if (!postIfOffThread(4116, -1, configuration)) return;
        ensureEngine();
        if (engine != null) checkResult(engine.startChannelMediaRelay(configuration));
    }


    public void updateChannelRelay(ChannelMediaRelayConfiguration configuration) {
        if (!postIfOffThread(4118, -1, configuration)) return;
        ensureEngine();
        if (engine != null) checkResult(engine.updateChannelMediaRelay(configuration));
    }

    public synchronized void muteRemoteAudio(int friendUid, boolean mute) {
        // friendUid travels in the message's arg1, and the mute flag is boxed in obj.
        if (!postIfOffThread(8227, friendUid, new Boolean(mute)))
            return;
        ensureEngine();
        if (engine != null) {
            MLog.i("\u672c\u5730\u9759\u97f3:" + mute);
            checkResult(engine.muteRemoteAudioStream(friendUid, mute));
        }
    }

    public void onRemoteAudioMuted(int friendUid, boolean muted) {
    }

    public synchronized void muteAllRemoteAudio(boolean mute) {
        if (!postIfOffThread(8229, -1, new Boolean(mute)))
            return;
        ensureEngine();
        if (engine != null) {
            MLog.i("\u63a5\u6536\u8fdc\u7aef\u6240\u6709\u97f3\u9891\u6d41: " + mute);
            checkResult(engine.muteAllRemoteAudioStreams(mute));
        }
    }



    public synchronized void leaveChannel() {
        // Runs before the thread check, so retryCount is reset on the calling thread and again
        // when the worker runs the posted leave.
        retryCount = 0;
        if (!postIfOffThread(8209, -1, null)) return;
        stopLastmileTest();
        // There is no ensureEngine here, so leaving never creates an engine.
        if (engine != null) {
            int ret = engine.leaveChannel();
            if (ret == 0) {
                joined = false;
            }
            checkResult(ret);
        }
        // Cleared even if the engine leave fails, after which isLocalAudioMuted reports false.
        currentChannel = null;
        MLog.d(TAG, "leaveChannel ");
    }

    /**
     * Must run on the worker thread, where Looper.myLooper() is the loop started by run(). It
     * clears ready, destroys the RtcEngine, detaches the handler and dispatcher, and quits the
     * looper. Quitting discards pending messages and lets run() return.
     */
    public void exit2() {
        if (!postIfOffThread(4112, -1, null)) return;
        ready = false;
        MLog.d(TAG, "exit() > start");
        RtcEngine.destroy();
        engine = null;
        handler.release();

        eventDispatcher.release();
        Looper.myLooper().quit();
        handler = null;
        eventDispatcher = null;

        autoRejoin = true;
        joined = false;
        // clientRole ends at 0, not at the constructor default of 1.
        clientRole = 0;
        MLog.d(TAG, "exit() > end");
    }

    /**
     * The channel in use, "" while none.
     */
    public String channelName = "";

    public void leave() {
        leaveChannel();
    }

    // Hooks a video engine overrides; the voice engine has no video.

    /**
     * Seconds a call may wait before it times out; -1 for no limit.
     */
    public int getTimeout() {
        return -1;
    }

    public void setMediaType(String mediaType, boolean publishing) {
    }

    public void muteRemoteVideo(int uid, boolean muted) {
    }

    public void muteLocalVideo(boolean muted) {
    }

    public void onWarning(int warn) {
    }

    /**
     * 1 sends audio (broadcaster), anything else only listens.
     */
    public synchronized void setRole(int role) {
        if (!postIfOffThread(4132, -1, Integer.valueOf(role))) return;
        ensureEngine();
        if (engine != null) {
            int ret = engine.setClientRole(role);
            checkResult(ret);
            // clientRole changes only when the engine accepts the role, so getRole returns the
            // last accepted one.
            if (ret == 0) clientRole = role;
        }
    }

    public void setBroadcaster() {
        setRole(1);
    }

    /**
     * Sends the engine's events to this listener from now on.
     */
    public void attach(AgoraEventListener listener) {
        if (eventDispatcher != null) {
            eventDispatcher.setCallback(listener);
        }
    }

    /**
     * Leaves the channel and ends the engine thread.
     */
    public void destroy() {
        // Off the worker, both calls post messages, and the handler runs them in the order sent:
        // the leave first, then the exit.
        leaveChannel();
        exit2();
    }

    /**
     * Joins the channel the config describes.
     */
    public synchronized void handleEvent(AudioConfig event) {
        if (event == null) {
            return;
        }
        JoinChannelConfig config = new JoinChannelConfig();
        config.token = event.token;
        config.uid = event.getJoinUid();
        config.channelName = event.channelNo == null ? "" : event.channelNo;
        // The profile uses mediaType when it is set and falls back to type.
        config.profile = event.mediaType != null ? event.mediaType : event.type;
        // Video is on only when the event is not audio-only and its video is not muted. For
        // example, a video event with muteVideo true joins with videoEnabled false.
        config.videoEnabled = !event.isAudioOnly() && !event.muteVideo;
        config.localAudioMuted = event.muteAudio;
        // Recorded before joinChannel, which may only post the join to the worker.
        channelName = config.channelName;
        joinChannel(config);
    }

    /**
     * The network probe has answered, so it is stopped.
     */
    public void handleLastmileQuality() {
        stopLastmileTest();
    }

    /**
     * True in a joined channel that sends no video.
     */
    public boolean isAudioOnlyReady() {
        return joined && currentChannel != null && !currentChannel.videoEnabled;
    }

    public int getTargetBitrate() {
        return targetBitrate;
    }

    /**
     * Sets the video encoder for a quality level: 0 is the light profile (320x180, 15 fps) used
     * when the network is poor, anything higher the normal one (640x360, 15 fps).
     */
    public void adjustVideoQuality(int level) {
        // The level travels in arg1 rather than obj, and EngineListener reads it back from there
        // for 4131.
        if (!postIfOffThread(4131, level, null)) return;
        ensureEngine();
        if (engine == null) {
            return;
        }
        VideoEncoderConfiguration configuration;
        if (level <= 0) {
            configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_320x180,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            // targetBitrate is set before the encoder call, so it holds the requested value even
            // when checkResult reports a failure.
            targetBitrate = 140;
        } else {
            configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
            targetBitrate = 400;
        }
        checkResult(engine.setVideoEncoderConfiguration(configuration));
    }

    public synchronized void setRecordingEnabled(boolean enabled) {
    }



    public void configureEngine() {
        // Called once, right after the engine is created and before the volume, log and parameter
        // settings. A subclass can override it to set other profiles.
        engine.setAudioProfile(4, 0);
        engine.setChannelProfile(0);

    }




    public int getErrorCode() {
        return -1;
    }

    /**
     * friendUid goes in arg1 and the payload in obj. handler must be set, which holds from run()
     * until exit2.
     */
    public final Message buildMessage(int what, int friendUid, Object object) {
        Message msg = handler.obtainMessage();
        msg.obj = object;
        msg.arg1 = friendUid;
        msg.what = what;
        return msg;
    }

    public final void checkResult(int result) {
        // Only negative engine returns are reported, as status 15 with the number as text. 0 and
        // positive values pass silently.
        if (result < 0) {
            eventDispatcher.postStatus(15, -1, String.valueOf(result));
        }
    }


    // Returns true on the worker thread; otherwise posts the command to the worker's handler and returns false.
    public boolean postIfOffThread(int what, int friendUid, Object obj) {
        // Every command method calls this first. On the worker it returns true and the caller does
        // the work; otherwise the posted message later repeats the same call on the worker. The
        // code must have a matching case in EngineListener, or the message is dropped.
        if (Thread.currentThread() != this) {
            MLog.w(TAG, "worker thread asynchronously ");
            Message msg = buildMessage(what, friendUid, obj);
            handler.sendMessage(msg);
            return false;
        }
        return true;
    }




  
    
    /**
     * Creates the RtcEngine on first use and returns true when one exists. The old log file is
     * deleted before creation, and the engine then logs to the same path. On an exception it posts
     * status -1 with the message and returns false, leaving engine null. Callers check engine for
     * null rather than this result.
     */
    public boolean ensureEngine() {
        if (engine == null) {
            String logPath = FileUtil.getCachePath() + "/agorasdk.log";
            try {
                MLog.i("agora appid", appId + " " + context + " " + eventDispatcher);
                FileUtil.deleteFile(logPath);
                engine = RtcEngine.create(context, appId, eventDispatcher);
            } catch (Exception e) {
                e.printStackTrace();
                MLog.e(e.getMessage());
                if (eventDispatcher != null)
                    eventDispatcher.postStatus(-1, -1, e.getMessage());
                return false;
            }
            this.configureEngine();
            // Asks for speaker volume reports with an interval of 1000 ms and a smoothing value of
            // 3.
            engine.enableAudioVolumeIndication(1000, 3, true);
            engine.setLogFile(logPath);
            engine.setParameters("{\"rtc.connection_timeout_period\":20000}");
            engine.enableWebSdkInteroperability(true);
        }
        return true;
    }

    /**
     * Unlike starting, stopping never creates an engine. joinChannel, leaveChannel and
     * handleLastmileQuality all call it.
     */
    public final synchronized void stopLastmileTest() {
        if(!postIfOffThread(4114,-1,null)) return;
        if (engine != null)
            engine.disableLastmileTest();
    }

    public final synchronized void startLastmileTest() {
        if(!postIfOffThread(4113,-1,null)) return;
        ensureEngine();
        if (engine != null)
            engine.enableLastmileTest();
    }

    public void pauseAudioMixing() {
        if (!postIfOffThread(4120, -1, null)) return;
        ensureEngine();
        if (engine != null) checkResult(engine.pauseAudioMixing());
    }

    public void resumeAudioMixing() {
        if (!postIfOffThread(4121, -1, null)) return;
        ensureEngine();
        if (engine != null) checkResult(engine.resumeAudioMixing());
    }


    public void stopAudioMixing() {
        if (!postIfOffThread(4119, -1, null)) return;
        ensureEngine();
        if (engine != null) checkResult(engine.stopAudioMixing());
    }

    public void startAudioMixing(MusicConfig config) {
        if (!postIfOffThread(4128, -1, config)) return;
        ensureEngine();
        if (engine != null)
            checkResult(engine.startAudioMixing(config.getFilePath(), config.getLoopback(), config.isReplace(), config.getCycle()));
    }

    public int getAudioMixingPosition() {
        // Read directly on the calling thread, without posting or creating the engine. It returns
        // 0 while no engine exists, as does getAudioMixingDuration.
        return engine != null ? engine.getAudioMixingCurrentPosition() : 0;

    }

    public void setAudioMixingPosition(int position) {
        // position is boxed to an Integer in obj, which EngineListener unboxes for 4129.
        if (!postIfOffThread(4129, -1, position)) return;
        ensureEngine();
        if (engine != null) checkResult(engine.setAudioMixingPosition(position));
    }

    public int getAudioMixingDuration() {
        return engine != null ? engine.getAudioMixingDuration() : 0;
    }

    public void adjustAudioMixingVolume(int volume) {
        if(!postIfOffThread(4130,-1,volume)) return;
        ensureEngine();
        if (engine != null) checkResult(engine.adjustAudioMixingVolume(volume));
    }


}
