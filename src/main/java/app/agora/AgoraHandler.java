/*
 * Turns Agora RTC engine callbacks into numeric status events, keeping per-session counters and
 * flags that decide which events fire. Most callbacks end in postStatus, which first hands the
 * event synchronously to a snapshot of the keyed listeners registered through addListener, then
 * queues it for the single callback on the callback executor. Reconnection uses a Timer:
 * connection state 4 arms a 5-second timeout that posts event 13, and state 3 or 5 cancels it.
 * Network and bitrate callbacks share localBadCount and may call engine.adjustVideoQuality(0).
 * After release, later callbacks reach no listener or callback.
 */
package app.agora;

import app.thread.AppExecutors;

import com.app.model.net.Flow;
import com.app.model.net.FlowManager;
import com.app.util.MLog;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 声网事件监听
 */
public class AgoraHandler extends IRtcEngineEventHandler {
  /**
   * Per-session state: Agora SDK callbacks update it, and events are forwarded to one callback
   * plus the keyed listeners. Only setCallback, release, the callback invocations and listener map
   * access lock on this; every other field is read and written without locking.
   */
  public String TAG = AgoraHandler.class.getName();
  public AgoraEventListener callback = null;
  /**
   * Set when connection state 4 arrives, so that the next state 3 can post event 12; cleared on
   * every state 3.
   */
  public boolean reconnecting = false;
  /**
   * Owned by startTimeoutTimer and cancelTimeoutTimer; null whenever no timeout is pending or
   * after cancellation.
   */
  public Timer timer = null;
  public TimerTask timerTask = null;
  public AgoraEngine engine = null;
  public int sendBadCount = 0;   //上行码率过低的次数
  public int recvBadCount = 0;   //下行码率过低的次数
  public boolean audioMuted = false;
  public boolean remoteJoined = false; //有人加入了
  public int localBadCount = 0;  //本地网络差的次数，连续超过5次，切换视频质量
  public int remoteBadCount = 0;
  /**
   * Wall-clock time of the last "bad" event 38, used to post it at most once per 2000 ms.
   */
  public long lastBadNotifyTime = 0;
  /**
   * Byte counter for this handler; onLeaveChannel adds each session's sent and received bytes to
   * it.
   */
  public Flow flow;

  public AgoraHandler(AgoraEventListener callback, AgoraEngine engine) {
    this.callback = callback;
    this.engine = engine;
    // The flow is created once per handler, so totals accumulate across every leave this handler
    // sees.
    flow = FlowManager.instance().newFlow("agora");
  }

  public void setCallback(AgoraEventListener callback) {
    synchronized (this) {
      this.callback = callback;
    }
  }

  /**
   * 通知状态，postToUI 为 false 时直接回调
   */
  public void notifyStatus(final int code, final int data, final String info, boolean postToUI) {
    // This unlocked check only skips work; the locked recheck is what guards against release
    // clearing the callback meanwhile. The direct path does not reach the keyed listeners.
    if (callback == null) return;
    if (!postToUI) {
      synchronized (this) {
        if (callback != null) {
          callback.agoraStatus(code, data, info);
        }
      }
    } else {
      postStatus(code, data, info);
    }
  }

  /**
   * 通知状态（带音量信息）
   */
  public void postStatusWithInfo(final int code, final int data, final String info, final VolumeInfo volumeInfo) {
    if (callback == null) return;
    // Only the single callback gets volume events; unlike postStatus, the keyed listeners are not
    // notified here.
    AppExecutors.getInstance().callbackExecutor().execute(new Runnable() {
      @Override
      public void run() {
        // The callback is re-read under the lock when the task runs, since release may have
        // cleared it after this method queued the task.
        synchronized (AgoraHandler.this) {
          if (callback != null) {
            callback.agoraStatus(code, data, info, volumeInfo);
          }
        }
      }
    });
  }

  /**
   * 通知状态
   */
  public void postStatus(final int code, final int data, final String info) {
    // Listeners run on the calling thread, usually the SDK callback thread, before the callback is
    // queued, so listeners see an event no later than the callback does.
    dispatchToListeners(code, data, info, null);
    if (callback == null) return;
    AppExecutors.getInstance().callbackExecutor().execute(new Runnable() {
      @Override
      public void run() {
        synchronized (AgoraHandler.this) {
          if (callback != null) {
            callback.agoraStatus(code, data, info);
          }
        }
      }
    });
  }

  /**
   * Cancelling the Timer too ends its background thread; startTimeoutTimer creates a new Timer if
   * needed.
   */
  public final void cancelTimeoutTimer() {
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Fires event 13 once, 5000 ms after the call, unless cancelTimeoutTimer runs first. Calling
   * this again cancels any earlier task and schedules a fresh one.
   */
  public final void startTimeoutTimer() {
    if (timer == null) {
      timer = new Timer();
    }
    if (timerTask != null) {
      timerTask.cancel();
    }
    timerTask = new TimerTask() {
      @Override
      public void run() {
        postStatus(13, -1, "");
      }
    };
    timer.schedule(timerTask, 5 * 1000);
  }

  public final void dispatchToListeners(int event, int uid, String info, VolumeInfo volumeInfo) {
    Collection<AgoraEventListener> temp;
    synchronized (this) {
      if (listeners == null) return;
      // Copying the values under the lock lets listeners run without holding it, so they can add
      // or remove listeners without disturbing the iteration.
      temp = new ArrayList<>(listeners.values());
    }
    for (AgoraEventListener listener : temp) {
      // A null entry in the snapshot ends delivery to the remaining listeners.
      if (listener == null) return;
      if (volumeInfo != null) {
        listener.agoraStatus(event, uid, info, volumeInfo);
      } else {
        listener.agoraStatus(event, uid, info);
      }
    }
  }

  @Override
  public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    // A new session starts with audio unmuted, no remote user, and all retry and bad-network
    // counters at zero.
    audioMuted = false;
    remoteJoined = false;
    if (engine != null) engine.retryCount = 0;
    localBadCount = 0;
    remoteBadCount = 0;
    postStatus(2, uid, String.valueOf(elapsed));
  }

  @Override
  public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    MLog.r(TAG, "重新加入频道成功：uid->" + uid);
  }

  @Override
  public void onWarning(int warn) {
    MLog.w(TAG, "onWarning " + warn);
    postStatus(29, -1, String.valueOf(warn));
    // Every warning posts event 29; codes 104, 106 and 107 additionally post event 30.
    if (warn == 104 || warn == 106 || warn == 107) {
      postStatus(30, -1, String.valueOf(warn));
    }
  }

  @Override
  public void onLastmileQuality(int quality) {
    MLog.i(TAG, "onLastmileQuality:" + quality);
    // Quality 0 posts nothing and skips the engine call. For example, quality 4 calls
    // handleLastmileQuality and posts 32; quality 2 posts 25.
    if (quality != 0) {
      if (engine != null) engine.handleLastmileQuality();
    } else {
      return;
    }

    if (quality > 3) {
      postStatus(32, -1, String.valueOf(quality));
    } else {
      postStatus(25, -1, String.valueOf(quality));
    }
  }

  @Override
  public void onUserJoined(int uid, int elapsed) {
    MLog.i(TAG, "对方加入:" + uid + " elapsed:" + elapsed);
    remoteJoined = true;
    postStatus(3, uid, "");
  }

  @Override
  public void onError(int err) {
    MLog.r(TAG, "Agora onError:" + err);
    if (err == 18) {
      postStatus(35, -1, String.valueOf(err));
    } else {
      postStatus(-1, -1, String.valueOf(err));
    }
  }

  @Override
  public void onClientRoleChanged(int oldRole, int newRole) {
    super.onClientRoleChanged(oldRole, newRole);
    MLog.r(TAG, "onClientRoleChanged oldRole:" + oldRole +" newRole:" + newRole);
    // Roles other than 1 and 2 are logged but post nothing.
    if (newRole == 1) {
      postStatus(51, -1, "");
    } else if (newRole == 2) {
      postStatus(52, -1, "");
    }
  }

  @Override
  public void onUserOffline(int uid, int reason) {
    MLog.r(TAG, "onUserOffline uid:" + uid + " reason:" + reason);
    // Only reasons 0 and 1 (or negative values) go on to the auto-leave and event 4; higher
    // reasons are dropped.
    if (reason > 1) return;

    if (engine != null && engine.autoLeave) {
      engine.leave();
    }
    postStatus(4, uid, String.valueOf(reason));
  }

  @Override
  public void onLeaveChannel(RtcStats stats) {
    MLog.i(TAG, "离开频道");
    // Bytes are added rather than assigned, so repeated joins and leaves on one handler keep a
    // running total.
    flow.upBytes += stats.txBytes;
    flow.downBytes += stats.rxBytes;
    audioMuted = false;
    remoteJoined = false;
    postStatus(35, -1, String.valueOf(stats.totalDuration));
  }

  @Override
  public void onConnectionStateChanged(int state, int reason) {
    MLog.i(TAG, "state:" + state + " reason:" + reason);
    // -1 means no event; state 4 posts nothing itself and relies on the timeout or a later state
    // 3.
    int event = -1;
    if (state == 1) {
      event = 112;
    } else if (state == 3) {
      // 只有重连成功时才通知
      if (reconnecting) {
        event = 12;
      }
      reconnecting = false;
      cancelTimeoutTimer();
    } else if (state == 4) {
      reconnecting = true;
      startTimeoutTimer();
    } else if (state == 5) {
      event = 14;
      cancelTimeoutTimer();
      if (engine != null) {
        engine.leave();
      }
    }

    if (event > -1) postStatus(event, -1, "");
  }

  @Override
  public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    MLog.d(TAG, "onNetworkQuality->uid:" + uid + " send:" + txQuality + "  receive:" + rxQuality);
    // Transmit quality 4 to 6 counts as bad for the reporting side: uid 0 is the local user, any
    // other uid is the remote one.
    if (txQuality > 3 && txQuality < 7) {
      if (uid == 0) {
        localBadCount += 1;
        MLog.r("本地上行网络差:" + localBadCount);
      } else {
        remoteBadCount += 1;
        MLog.r("对方上行网络差:" + remoteBadCount);
      }
    } else if (rxQuality > 3 && rxQuality < 7) {
      if (uid == 0) {
        MLog.r(TAG, "本地下行网络差:" + localBadCount);
      } else {
        MLog.r(TAG, "对方下行网络差:" + remoteBadCount);
      }
    } else {
      // A report with neither direction bad resets only the counter for the side that sent it.
      if (uid == 0) {
        localBadCount = 0;
      } else {
        remoteBadCount = 0;
      }
    }

    MLog.d(TAG, "onNetworkQuality remote:" + remoteBadCount + " local:" + localBadCount);

    // "bad" requires the counter that matches this uid to exceed 2, e.g. the third consecutive bad
    // local report, and 2000 ms since the last "bad". "ok" is posted on every report while both
    // counters are at most 2, without throttling; a report for one side while only the other
    // side's counter is high posts nothing.
    if (remoteBadCount > 2 || localBadCount > 2) {
      if (uid == 0 && localBadCount > 2 || (uid > 0 && remoteBadCount > 2)) {
        long t = System.currentTimeMillis();
        if (t - lastBadNotifyTime > 2000) {
          lastBadNotifyTime = t;
          postStatus(38, uid, "bad");
        }
      }
    } else {
      postStatus(38, uid, "ok");
    }
  }

  @Override
  public void onRtcStats(RtcStats stats) {
    MLog.i(TAG, "AgoraHandler receive:" + stats.rxKBitRate + " send:" + stats.txKBitRate + " delay:"
        + stats.lastmileDelay);

    // Stats are ignored until a remote user has joined.
    if (!remoteJoined) return;
    // The engine is read once into a local, so a concurrent release cannot null it between the
    // check and its uses.
    AgoraEngine current = engine;
    if (current == null) return;
    if (stats.lastmileDelay > 500) {
      current.adjustVideoQuality(0);
    }

    // Each counter counts consecutive reports under 5 kbps and resets on any report at or above
    // it.
    if (stats.txKBitRate < 5) {
      sendBadCount += 1;
    } else {
      sendBadCount = 0;
    }

    if (stats.rxKBitRate < 5) {
      recvBadCount += 1;
    } else {
      recvBadCount = 0;
    }

    // Two low sends in a row post 26 unless the engine is audio-only ready; sending takes
    // precedence, so 27 is posted only when sending is fine.
    if (sendBadCount > 1) {
      if (!current.isAudioOnlyReady()) {
        postStatus(26, -1, "");
      }
    } else if (recvBadCount > 1) {
      postStatus(27, -1, "");
    }
  }

  @Override
  public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    super.onAudioVolumeIndication(speakers, totalVolume);
    MLog.d(TAG, "onAudioVolumeIndication speakers: " + speakers.length + " totalVolume:" + totalVolume);
    // The raw speakers array is wrapped with the total volume so one object can travel through
    // postStatusWithInfo.
    VolumeInfo volumeInfo = new VolumeInfo();
    volumeInfo.speakerInfos = speakers;
    volumeInfo.totalVolume = totalVolume;
    postStatusWithInfo(53, -1, "", volumeInfo);
  }

  @Override
  public void onLocalAudioStateChanged(int state, int error) {
    super.onLocalAudioStateChanged(state, error);
    MLog.w(TAG, "onLocalAudioStateChanged state:" + state + " error:" + error);
  }

  @Override
  public void onLocalVideoStateChanged(int state, int error) {
    String stateText = "";
    if (state == 0) {
      stateText = "默认状态";
    } else if (state == 1) {
      stateText = "启动成功";
    } else if (state == 2) {
      stateText = "首帧编码成功";
    } else if (state == 3) {
      stateText = "启动失败";
    }
    MLog.r("相机状态:" + stateText + " error:" + error);

    // Only states 3 and 1 post events (37 and 36, with the error code); other states are only
    // logged.
    if (state == 3) {
      postStatus(37, -1, String.valueOf(error));
    } else if (state == 1) {
      postStatus(36, -1, String.valueOf(error));
    }
  }

  @Override
  public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
    MLog.r(TAG, "onRemoteAudioStateChanged uid:" + uid + " state:" + state + ": reason:" + reason + " ms:" + elapsed);
  }

  @Override
  public void onRemoteAudioStats(RemoteAudioStats stats) {
    // Remote audio quality is suppressed while the remote user has muted audio or before anyone
    // has joined.
    if (audioMuted) return;
    if (!remoteJoined) return;
    int quality = stats.quality;
    int event = 0;
    // Quality 0 keeps the event at 0, so event 0 is still posted. 1 to 3 give 16, 4 gives 17,
    // above 4 gives 18; info is the transport delay and loss rate joined by two spaces, e.g. "120
    // 3".
    if (quality == 0) {
      // 质量未知，保持 0
    } else if (quality < 4) {
      event = 16;
    } else if (quality == 4) {
      event = 17;
    } else if (quality > 4) {
      event = 18;
    }
    postStatus(event, -1, stats.networkTransportDelay + "  " + stats.audioLossRate);
  }

  @Override
  public void onUserMuteAudio(int uid, boolean muted) {
    if (muted) {
      postStatus(5, uid, "");
    } else {
      postStatus(6, uid, "");
    }
    // The flag is updated after posting, and onRemoteAudioStats reads it to stay silent while
    // muted.
    audioMuted = muted;
  }

  @Override
  public void onUserMuteVideo(int uid, boolean muted) {
    if (muted) {
      postStatus(22, uid, "");
    } else {
      postStatus(23, uid, "");
    }
  }

  @Override
  public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
    MLog.w(TAG, "onRemoteVideoStateChanged uid:" + uid + " state:" + state + ": reason:" + reason + " ms:" + elapsed);
    String stateText = "";
    // Only states 0 and 2 post events (40 and 39, with the reason); the others are just logged.
    if (state == 0) {
      stateText = "对方关闭了视频";
      postStatus(40, uid, reason + "");
    } else if (state == 1) {
      stateText = "对方开启了视频";
    } else if (state == 2) {
      stateText = "开始播放对方视频";
      postStatus(39, uid, reason + "");
    } else if (state == 3) {
      stateText = "远端视频流卡顿";
    } else {
      stateText = "远端视频流播放失败";
    }
    MLog.r(TAG, stateText +";reason:" + reason + " ms:" + elapsed );
  }

  @Override
  public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    postStatus(20, uid, String.valueOf(elapsed));
  }

  @Override
  public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    postStatus(21, uid, width + ":" + height);
  }

  @Override
  public void onLocalVideoStats(LocalVideoStats stats) {
    MLog.i(TAG, "onLocalVideoStats bad:" + localBadCount + " fps:" + stats.sentFrameRate + " bitrate:" + stats.sentBitrate);
    AgoraEngine current = engine;
    if (current == null) return;
    int target = current.getTargetBitrate();
    // A target of 0 or less skips the check. For target 900, the tolerance is 300, so a sent
    // bitrate of 500 (shortfall 400) counts as bad while 700 resets the count.
    if (target > 0) {
      int min = target / 3;
      if (target - stats.sentBitrate > min) {
        localBadCount += 1;
      } else {
        localBadCount = 0;
      }
      // Six consecutive bad reports trigger one quality adjustment and restart the count;
      // onNetworkQuality also changes this same counter.
      if (localBadCount > 5) {
        localBadCount = 0;
        MLog.i("切换视频质量");
        if (engine != null) {
          engine.adjustVideoQuality(0);
        }
      }
    }
  }

  /**
   * 跨频道转发状态回调
   */
  @Override
  public void onChannelMediaRelayStateChanged(int state, int code) {
    // Only relay state 3 is forwarded, as event 54 with the code.
    if (state == 3) {
      postStatus(54, -1, String.valueOf(code));
      MLog.r(TAG, "onChannelMediaRelayStateChanged: state " + state + " ;code " + code);
    }
  }

  /**
   * 跨频道转发事件回调
   */
  @Override
  public void onChannelMediaRelayEvent(int code) {
    // Only relay event codes 0, 8, 9 and 10 are forwarded as event 55; others are dropped
    // silently.
    if (code == 0
        || code == 8
        || code == 9
        || code == 10) {
      postStatus(55, -1, String.valueOf(code));
      MLog.r(TAG, "onChannelMediaRelayEvent: code " + code);
    }
  }

  @Override
  public void onAudioMixingStateChanged(int state, int errorCode) {
    super.onAudioMixingStateChanged(state, errorCode);
    MLog.e(TAG, "onAudioMixingStateChanged state:" + state + " // reason: " + errorCode);
    // The mixing state goes in the data slot and the error code in the info string.
    postStatus(56, state, String.valueOf(errorCode));
  }

  @Override
  public void onAudioRouteChanged(int routing) {
    int event;
    // Routes 0, 2 and 5 share event 7; 1 gives 8, 3 gives 9, and any other route gives 10.
    if (routing == 0
        || routing == 5
        || routing == 2) {
      event = 7;
    } else if (routing == 3) {
      event = 9;
    } else if (routing == 1) {
      event = 8;
    } else {
      event = 10;
    }
    MLog.r("音频路由 " + routing);
    postStatus(event, -1, "");
  }

  @Override
  public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    MLog.e(TAG, "live onFirstRemoteVideoDecoded uid:" + uid);
    postStatus(50, uid, "视频第一帧解码成功");
  }

  /**
   * Created lazily by addListener and set back to null by release; access is under the lock on
   * this.
   */
  public HashMap<String, AgoraEventListener> listeners;

  public void addListener(Class<?> clazz, AgoraEventListener listener) {
    synchronized (this) {
      if (listeners == null) {
        listeners = new HashMap<>();
      }
      // Keys are simple class names, so classes with the same simple name in different packages
      // replace one another's listeners.
      listeners.put(clazz.getSimpleName(), listener);
    }
  }

  public void removeListener(Class<?> clazz) {
    synchronized (this) {
      if (listeners != null) {
        listeners.remove(clazz.getSimpleName());
      }
    }
  }

  /**
   * 释放资源
   */
  public void release() {
    synchronized (this) {
      // Everything is cleared under the same lock the callback tasks take, so no callback runs
      // halfway through release.
      cancelTimeoutTimer();
      callback = null;
      if (listeners != null) {
        listeners.clear();
      }
      listeners = null;
      engine = null;
    }
  }
}
