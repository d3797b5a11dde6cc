/*
 * Owns at most one AgoraEngine and forwards app requests to it, with nearly every method doing
 * nothing when no engine exists. connect creates, starts and waits for the engine on first use;
 * later calls reuse it. disconnect stops it, waits in join, and drops the reference so the next
 * connect builds a fresh one. The mode field is separate from the mode given to connect and reads
 * as 0 whenever no channel is joined. Only connect and disconnect lock on this.
 */
package app.agora;

import com.app.model.RuntimeData;
import com.app.util.MLog;

import io.agora.rtc.RtcEngine;

public class EngineManager {

  public String TAG = EngineManager.class.getName();

  /**
   * Null until the first connect and again after disconnect; the null checks throughout depend on
   * this.
   */
  public AgoraEngine engine = null;

  /**
   * connect does not store its mode argument here; only setMode writes it, and only while joined.
   */
  public int mode = 0;   //当前用的那套引擎的模式

  public EngineManager() {
  }

  public AgoraEngine createEngine(String channel, int uid, int mode, AgoraEventListener callback) {
    // The engine uses the application context from RuntimeData and is not started here; connect
    // starts it.
    return new AgoraEngine(RuntimeData.getInstance().getContext(), channel, uid, mode, callback);
  }

  /**
   * 获取声网版本号
   */
  public String getSdkVersion() {
    // The SDK version is reported only after an engine has been created.
    if (engine == null) {
      return "not init";
    }
    return RtcEngine.getSdkVersion();
  }

  /**
   * Pauses the music mixed into the channel.
   */
  public void flush() {
    pause();
  }

  public void pause() {
    if (engine == null) return;
    engine.pauseAudioMixing();
  }

  /**
   * Stops the music mixed into the channel.
   */
  public void reset() {
    if (engine == null) return;
    engine.stopAudioMixing();
  }

  public void resume() {
    if (engine == null) return;
    engine.resumeAudioMixing();
  }

  /**
   * 添加监听
   */
  public void addListener(Class<?> clazz, AgoraEventListener listener) {
    if (engine == null) return;
    engine.registerCallback(clazz, listener);
  }

  public void removeListener(Class<?> clazz) {
    if (engine == null) return;
    engine.unregisterCallback(clazz);
  }

  /**
   * 模式，未加入频道时重置为 0
   */
  public void setMode(int mode) {
    // A mode set before joining is discarded: setMode(2) while not joined leaves mode at 0.
    if (isJoined()) {
      this.mode = mode;
    } else {
      this.mode = 0;
    }
  }

  /**
   * 是否是音频模式
   */
  public boolean isAudioOnlyReady() {
    // Needs mode 1 and state 1; state 1 already implies the engine is joined.
    return isJoined() && mode == 1 && getState() == 1;
  }

  /**
   * 是否是模式 3
   */
  public boolean isVideoMode() {
    if (engine == null) return false;
    return isJoined() && mode == 3;
  }

  /**
   * 是否是视频模式
   */
  public boolean isVideoReady() {
    if (engine == null) return false;
    return isJoined() && mode == 2 && getState() == 1;
  }

  public boolean isBroadcasting() {
    if (engine == null) return false;
    return isJoined() && mode == 3 && getState() == 1;
  }

  public boolean isWaiting() {
    return isJoined() && getState() == 2;
  }

  /**
   * 引擎状态
   */
  public int getState() {
    if (engine == null) return 0;
    // 1 joined, 2 running but not in a channel yet.
    return engine.isJoined() ? 1 : (engine.isAlive() ? 2 : 0);
  }

  /**
   * SDK连接状态
   */
  public int getConnectionState() {
    if (engine == null) return 0;
    // SDK values: 3 connected, 1 disconnected.
    return engine.isJoined() ? 3 : 1;
  }

  /**
   * 连接频道
   */
  public void connect(String channelName, int uid, int mode, AgoraEventListener callback) {
    // The lock makes a second connect wait until the first has created, started and waited for its
    // engine. Later calls ignore channelName and mode, replace the listener and pass uid to
    // adjustVideoQuality.
    synchronized (this) {
      if (engine == null) {
        this.engine = createEngine(channelName, uid, mode, callback);
        this.engine.start();
        this.engine.waitForReady();
      } else {
        this.engine.setListener(callback);
        engine.adjustVideoQuality(uid);
      }
    }
  }

  /**
   * 语音连接
   */
  public void joinChannel(String channelName, int uid, AgoraEventListener callback) {
    // Voice joins always request engine mode 1.
    connect(channelName, uid, 1, callback);
  }


  /**
   * 切换角色
   */
  public void setRole(int role) {
    if (engine == null) return;
    engine.setRole(role);
  }

  /**
   * 只更新 callback
   */
  public boolean updateCallback(AgoraEventListener callback) {
    if (engine == null) {
      MLog.w(TAG, "not init");
      return false;
    }
    engine.setListener(callback);
    return true;
  }

  /**
   * 更新 RTC 配置
   */
  public void setConfig(AudioConfig config) {
    if (engine == null) return;
    engine.handleEvent(config);
  }

  /**
   * 更新 RTC 视频配置
   */
  public void setVideoConfig(VideoConfig config) {
    if (engine == null) return;
    // The video config is passed to startAudioMixing.
    engine.startAudioMixing(config);
  }

  public void setVolume(int volume) {
    if (engine == null) return;
    engine.adjustAudioMixingVolume(volume);
  }

  public void setAudioMixingPosition(int position) {
    if (engine == null) return;
    engine.setAudioMixingPosition(position);
  }

  /**
   * 断开
   */
  public void disconnect() {
    if (engine == null) return;
    // The null check runs before locking, but the engine is cleared only after stop and join
    // finish.
    synchronized (this) {
      engine.stop();
      try {
        engine.join();
      } catch (InterruptedException e) {
        // An interruption is printed and the reference is still cleared.
        e.printStackTrace();
      }
      this.engine = null;
    }
  }

  public void leave() {
    if (engine == null) return;
    engine.leave();
  }

  /**
   * 音频质量
   */
  public void setAudioProfile(int quality) {
    if (engine == null) return;
    // The profile is kept on the wrapper even when the inner RtcEngine is null; the SDK call runs
    // only when it exists.
    engine.audioProfile = quality;
    if (engine.engine != null) engine.engine.setAudioProfile(quality, 0);
  }

  /**
   * 是否加入了channel
   */
  public boolean isJoined() {
    if (engine == null) return false;
    return engine.isJoined();
  }

  /**
   * 获取模式
   */
  public int getMode() {
    // Reports 0 whenever not joined, even if mode was set while joined earlier.
    if (isJoined()) {
      return mode;
    } else {
      return 0;
    }
  }

  public int getEngineMode() {
    if (engine == null) return 0;
    // Returns the engine's role, not the mode field.
    return engine.getRole();
  }

  /**
   * 开关扬声器
   */
  public void setSpeakerOn(boolean on) {
    if (engine == null) return;
    engine.setSpeakerphone(on);
  }

  /**
   * 开启本地音频
   */
  public void enableLocalAudio(boolean enabled) {
    if (engine == null) return;
    if (engine.engine != null) engine.engine.enableLocalAudio(enabled);
  }

  /**
   * 关闭、开启本地音频
   */
  public void setAudioEnabled(boolean enabled) {
    if (engine == null) return;
    // The flag is inverted: disabling mutes all remote audio.
    engine.muteAllRemoteAudio(!enabled);
  }

  /**
   * 是否关闭本地音频
   */
  public void setLocalMuted(boolean muted) {
    if (engine == null) return;
    engine.muteLocalAudio(muted);
  }

  public void setRemoteVideo(String uid, boolean muted) {
    if (engine == null) return;
    try {
      // The uid arrives as text; a non-numeric value is logged and changes nothing.
      engine.muteRemoteVideo(Integer.parseInt(uid), muted);
    } catch (NumberFormatException e) {
      MLog.w(TAG, "bad uid " + uid);
    }
  }

}
