/*
 * Plays songs from a playlist through the shared engine and tracks playback state for the rest of
 * the app, with one lazily created instance reached through Companion.getInstance().
 * registerListener() must run first so the engine delivers agoraStatus events here; those events
 * update currentState and currentReason, and a task on the app executor then reports play, pause,
 * stop or error to the AudioStatusChange callback. When a stop does not count as a user stop,
 * findNextMusic() picks the next song by playModel and playMusic() sends its path to the engine.
 * The playlist is saved to and loaded from shared preferences as JSON under a per-user key.
 */
package com.app.util;

import static com.app.util.MusicManageUtilKt.AUDIO_MIXING_REASON_STOPPED_BY_USER;

import android.text.TextUtils;

import app.agora.AgoraEventListener;
import app.agora.AgoraEventHelper;
import app.agora.VideoConfig;
import app.agora.VolumeInfo;
import app.api.ApiFactory;
import app.thread.AppExecutors;
import com.app.util.JsonUtil;
import rtc.DynamicDataSource;

import com.app.model.protocol.bean.LocalMusic;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MusicManageUtil implements AgoraEventListener {

  /**
   * -1 means no song is selected, so in order mode findNextMusic computes -1 + 1 = 0 and starts at
   * the first song.
   */
  private int playingMusicPosition = -1;
  /**
   * Time in milliseconds of the last playMusic request that was carried out, used to space engine
   * requests at least 500 ms apart.
   */
  private long lastClickTime;
  /**
   * Pushed to the engine each time a 710 (playing) state arrives, so a change takes effect from
   * the next play.
   */
  private int volume = 50;
  // 1: order cycle, -1: single cycle
  private int playModel = 1;
  // 710 playing, 711 paused, 713 stopped, 714 failed
  private int currentState = 713;
  /**
   * Empty reasons from the engine are replaced by this constant, so it is never empty after an
   * event.
   */
  private String currentReason = AUDIO_MIXING_REASON_STOPPED_BY_USER;
  /**
   * Set by stopMusic so that the next 713 (stopped) state is handled as a user stop instead of
   * advancing to the next song; cleared once that state is handled.
   */
  private boolean isFromUserStop = false;
  private LocalMusic playingMusic;
  private List<LocalMusic> localMusics;
  private AudioStatusChange callback;

  private MusicManageUtil() {
  }

  public MusicManageUtil(DefaultConstructorMarker marker) {
    this();
  }

  // 56 carries an audio mixing state change, 52 releases the player
  @Override
  public void agoraStatus(int status, int errReson, String result) {
    // Any other status code is ignored.
    switch (status) {
    case 56:
      audioAgoraStatus(errReson, result);
      break;
    case 52:
      release(false);
      break;
    default:
    }
  }

  @Override
  public void agoraStatus(int status, int errReson, String result, VolumeInfo info) {
    // The variant with volume data is handed to AgoraEventHelper instead of being handled here.
    AgoraEventHelper.status(this, status, errReson, result, info);
  }

  /**
   * Records the state and reason on the calling thread, then reacts on the executor. The executor
   * reacts to the state carried by this event, not to currentState as it stands when the task runs.
   */
  private void audioAgoraStatus(final int state, String reson) {
    // Both fields are set before the task is queued, so isPlaying(), isStop() and the other
    // getters show the new state at once.
    currentState = state;
    currentReason = TextUtils.isEmpty(reson) ? AUDIO_MIXING_REASON_STOPPED_BY_USER : reson;
    final String finalReson = reson;
    AppExecutors.getInstance().getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        if (state == 710) {
          DynamicDataSource.getEngineManager().setVolume(getVolume());
          if (callback != null) {
            callback.onMusicPlay(DynamicDataSource.getEngineManager().getConnectionState(), DynamicDataSource.getEngineManager().getEngineMode());
          }
        } else if (state == 713) {
          // A pending user stop overrides whatever reason the event carried.
          if (isFromUserStop) {
            setCurrentReason(AUDIO_MIXING_REASON_STOPPED_BY_USER);
          }

          // A stop is final when the reason equals the user-stop constant or stopMusic was called;
          // any other stop reason counts as the end of a song and moves to the next one.
          if (AUDIO_MIXING_REASON_STOPPED_BY_USER.equals(finalReson) || isFromUserStop) {
            isFromUserStop = false;
            clearPlaying();
            if (callback != null) callback.onMusicStop(true);
          } else {
            // If the list is empty, findNextMusic clears the selection and returns null, playMusic
            // then does nothing, and onAutoPlay receives -1.
            playMusic(findNextMusic());
            if (callback != null) callback.onAutoPlay(getPlayingMusicPosition());
          }

        } else if (state == 711) {
          if (callback != null) callback.onMusicPaused();
        } else if (state == 714) {
          // An error also drops the selection, so the next findNextMusic in order mode starts
          // again at the first song.
          clearPlaying();
          if (callback != null) callback.onMusicError();
        }
      }
    });
  }

  /**
   * Moves playingMusicPosition and returns the song at the new position. Example in order mode
   * with 3 songs: position 2 gives nextPosition 3, which is not below 3, so it wraps to 0. In
   * single-cycle mode the position is kept and reset to 0 only when it is out of range. Each
   * getLocalMusics call may reload the list and fires onMusicListChange.
   */
  public LocalMusic findNextMusic() {
    LocalMusic localMusic;
    final int nextPosition = playingMusicPosition + 1;

    if (getLocalMusics().isEmpty()) {
      //没有音乐了
      clearPlaying();
      MLog.d("rtester","没有下一首歌曲");
      return null;
    }

    if (isOrderCycle()) {
      //顺序播放
      //当前播放歌曲是歌单最后一首,播放第一首  否则 下一首
      MLog.d("rtester","isOrderCycle");

      if (nextPosition < getLocalMusics().size()){
        MLog.d("rtester","isOrderCycle nextPosition = " + nextPosition);
        MLog.d("rtester","isOrderCycle = " + getLocalMusics().get(nextPosition).toString());
        playingMusicPosition = nextPosition;
        localMusic = getLocalMusics().get(playingMusicPosition);
      } else {
        MLog.d("rtester","isOrderCycle nextPosition = 0 "+ getLocalMusics().get(0).toString());
        playingMusicPosition  = 0;
        localMusic = getLocalMusics().get(0);
      }

    } else {
      //单曲播放 循环
      if (playingMusicPosition < 0 || playingMusicPosition >= getLocalMusics().size()) {
        playingMusicPosition = 0;
      }
      localMusic = getLocalMusics().get(playingMusicPosition);
    }

    return localMusic;
  }

  public void clearPlaying() {
    playingMusic = null;
    playingMusicPosition = -1;
  }

  public void pauseMusic() {
    DynamicDataSource.getEngineManager().pause();
  }

  /**
   * Calls less than 500 ms after the last one are delayed until the 500 ms gap has passed.
   * Example: mms = 200 schedules the task after 300 ms. If the clock went backwards, mms is
   * negative and the delay is capped at 500 ms. Because lastClickTime is set only inside the
   * delayed task, several quick calls each schedule their own task.
   */
  public void playMusic(final LocalMusic localMusic) {
    if (localMusic != null) {
      final long nowTime = System.currentTimeMillis();
      long mms = nowTime - lastClickTime;
      if (mms >= 500) {
        // A missing file leaves playingMusic unchanged but still updates lastClickTime.
        if (FileUtil.isFileExists(localMusic.getPath())) {
          setPlayingMusic(localMusic);
          // The play mode is read from the singleton instead of this object; they are the same
          // when the object came from getInstance().
          DynamicDataSource.getEngineManager().setVideoConfig(new VideoConfig(localMusic.getPath(), Companion.getInstance().getPlayModel()));
        } else {
          ApiFactory.getUiHelper().showToast("文件不存在");
        }
        lastClickTime = nowTime;
      } else {
        AppExecutors.getInstance().getExecutor().schedule(new Runnable() {
          @Override
          public void run() {
            if (FileUtil.isFileExists(localMusic.getPath())) {
              setPlayingMusic(localMusic);
              DynamicDataSource.getEngineManager().setVideoConfig(new VideoConfig(localMusic.getPath(), Companion.getInstance().getPlayModel()));
            } else {
              ApiFactory.getUiHelper().showToast("文件不存在");
            }
            lastClickTime = nowTime;
          }
        }, 500 - mms > 500 ? 500 : 500 - mms);
      }
    }
  }

  public void putMusicToSP() {
    SPManager.getInstance().putString(SPUtilKeyManage.getUserKey("_MUSIC_DATA"), JsonUtil.toJSONString(localMusics));
  }

  public void registerListener() {
    DynamicDataSource.getEngineManager().addListener(MusicManageUtil.class, this);
  }

  public void release() {
    release(true);
  }

  /**
   * stopMusic sets isFromUserStop, so a 713 state that follows the reset is treated as a user
   * stop. Because callback is already null, the task for that state notifies no one unless a
   * callback is set again first. Status 52 passes false, so the engine listener stays registered.
   */
  public void release(boolean removeAgora) {
    playingMusic = null;
    currentReason = AUDIO_MIXING_REASON_STOPPED_BY_USER;
    callback = null;
    currentState = 713;
    playingMusicPosition = -1;
    stopMusic();
    if (removeAgora) {
      DynamicDataSource.getEngineManager().removeListener(MusicManageUtil.class);
    }
  }

  public void resumeMusic() {
    DynamicDataSource.getEngineManager().resume();
  }

  public void setCallback(AudioStatusChange audioStatusChange) {
    this.callback = audioStatusChange;
  }

  public void setCurrentReason(String currentReason) {
    this.currentReason = currentReason;
  }

  public void setCurrentState(int currentState) {
    this.currentState = currentState;
  }

  /**
   * Replaces the list without saving it; call putMusicToSP to persist it.
   */
  public void setLocalMusics(List<LocalMusic> localMusics) {
    this.localMusics = localMusics;
    if (this.callback != null) this.callback.onMusicListChange(localMusics);
  }

  public void setOrderCycle() {
    playModel = 1;
  }

  public void setPlayModel(int playModel) {
    this.playModel = playModel;
  }

  public void setPlayingMusicPosition(int playingMusicPosition) {
    this.playingMusicPosition = playingMusicPosition;
  }

  public void setSingleCycle() {
    playModel = -1;
  }

  public void setVolume(int volume) {
    this.volume = volume;
  }

  public void stopMusic() {
    isFromUserStop = true;
    DynamicDataSource.getEngineManager().reset();
  }

  public String getCurrentReason() {
    return currentReason;
  }

  public int getCurrentState() {
    return currentState;
  }

  /**
   * On a parse failure the stack trace is printed, null is returned, and the list in memory is
   * left as it was.
   */
  public List<LocalMusic> getMusicFormSP() {
    try {
      List<LocalMusic> localMusics;
      String json = SPManager.getInstance().getString(SPUtilKeyManage.getUserKey("_MUSIC_DATA"));
      localMusics = JsonUtil.parseArray(json, LocalMusic.class);
      this.localMusics = localMusics;
      return localMusics;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Unlike getLocalMusics, this never reloads from preferences and never notifies the callback.
   */
  public List<LocalMusic> getMusics() {
    if (localMusics == null) {
      localMusics = new ArrayList<>();
    }
    return localMusics;
  }

  /**
   * Reloads from preferences whenever the list is null or empty, never returns null, and calls
   * onMusicListChange on every call, even when nothing changed.
   */
  public List<LocalMusic> getLocalMusics() {
    if (localMusics == null || localMusics.isEmpty()) {
      List<LocalMusic> localMusics = getMusicFormSP();
      if (localMusics != null) this.localMusics = localMusics;
      if (this.localMusics == null) this.localMusics = new ArrayList<>();
    }
    if (callback != null) callback.onMusicListChange(localMusics);
    return localMusics;
  }

  public int getPlayModel() {
    return playModel;
  }

  public LocalMusic getPlayingMusic() {
    return playingMusic;
  }

  public int getPlayingMusicPosition() {
    return playingMusicPosition;
  }

  public int getVolume() {
    return volume;
  }

  public boolean isError() {
    return currentState == 714;
  }

  public boolean isOrderCycle() {
    return playModel == 1;
  }

  public boolean isPaused() {
    return currentState == 711;
  }

  public boolean isPlaying() {
    return currentState == 710;
  }

  public boolean isSingleCycle() {
    return playModel == -1;
  }

  public boolean isStop() {
    return currentState == 713;
  }

  private void setPlayingMusic(LocalMusic playingMusic) {
    this.playingMusic = playingMusic;
  }

  /**
   * Play, pause, stop, error and auto-play events are delivered from the executor task;
   * onMusicListChange runs on whatever thread calls setLocalMusics or getLocalMusics.
   */
  public interface AudioStatusChange {

    void onAutoPlay(int position);

    void onMusicError();

    void onMusicListChange(List<LocalMusic> localMusics);

    void onMusicPaused();

    void onMusicPlay(int connectionState, int engineMode);

    void onMusicStop(boolean stop);

    /**
     * Empty static bodies that act as no-op defaults for each callback.
     */
    final class DefaultImpls {
      public static void onAutoPlay(AudioStatusChange change, int position) {}

      public static void onMusicError(AudioStatusChange change) {}

      public static void onMusicListChange(AudioStatusChange change, List<LocalMusic> localMusics) {}

      public static void onMusicPaused(AudioStatusChange change) {}

      public static void onMusicPlay(AudioStatusChange change, int connectionState, int engineMode) {}

      public static void onMusicStop(AudioStatusChange change, boolean stop) {}
    }
  }

  public static final Companion Companion = new Companion(null);
  /**
   * SYNCHRONIZED mode builds a single instance on the first getValue() call, even when threads
   * race.
   */
  private static final Lazy instanceDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<MusicManageUtil>() {
    @Override
    public final MusicManageUtil invoke() {
      return new MusicManageUtil(null);
    }
  });

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final MusicManageUtil getInstance() {
      Lazy delegate = instanceDelegate;
      Companion companion = MusicManageUtil.Companion;
      return (MusicManageUtil)delegate.getValue();
    }
  }
}
