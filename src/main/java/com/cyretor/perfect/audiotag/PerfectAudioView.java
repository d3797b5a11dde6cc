/*
 * Records a voice clip, shows its progress and plays it back inside an inflated layout. A
 * record-button click asks the VoiceRecordListener for permission, then startRecording takes
 * transient audio focus, starts the shared AudioRecordManager with this view as its Callback, and
 * runs a CountDownTimer that fills the progress ring up to maxAudioTime. When the manager reports
 * ready, the handler sets recording and starts a thread that adds 100 ms to recordingTime per pass
 * and posts time updates back to the handler. finishRecord ends a take by either discarding it
 * when it is under minAudioTime or marking recordFinished, after which the same button plays the
 * file through a VoiceRecorder whose callbacks drive the icon and buttons.
 */
package com.cyretor.perfect.audiotag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenRelativeLayout;
import com.app.util.FileUtil;
import com.cyretor.editinfo.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import fj.AudioRecordManager;

import voice.VoiceRecordListener;
import qj.VoiceRecorder;

import qr.TimeUtil;

/**
 * Implements AudioRecordManager.Callback, so recording readiness, start, prepared file and errors
 * arrive on this view.
 */
public class PerfectAudioView extends LinearLayout implements AudioRecordManager.Callback {

    /**
     * Both limits are in milliseconds: a take under minAudioTime (5 s) is discarded, and the
     * countdown and recording thread stop the take at maxAudioTime (180 s).
     */
    public int minAudioTime = 5000;
    public int maxAudioTime = 180000;
    /**
     * Holds one of the STATE_ constants; only setState changes it, and it picks the record
     * button's icon.
     */
    public int state = STATE_START;
    /**
     * Written on the UI thread and read by the recording thread's loop; volatile so clearing it
     * ends that loop.
     */
    public volatile boolean recording = false;
    public boolean recordFinished = false;
    /**
     * Milliseconds recorded, advanced in 100 ms steps by the recording thread and read on the UI
     * thread; restoreRecord and loadRecord set it from seconds times 1000.
     */
    public volatile long recordingTime = 0;
    public TextView voiceTimeText;
    public TextView startRecordText;
    public TextView sendText;
    public TextView resetText;
    public ImageView recordButton;
    public CircularProgressBar progressBar;
    public String voiceSaveDir;
    public AudioManager audioManager;
    /**
     * Created on the first playback click and reused afterwards; its events go to recordCallback.
     */
    public VoiceRecorder recorder;
    /**
     * Path of the current take, set by onRecordStart or onPrepareFinish while recording, or by
     * restoreRecord and loadRecord; playback and onSend both read it.
     */
    public String recordingFilePath = "";

    public AnsenRelativeLayout svgaContainer;
    /**
     * When true, the animation container stays visible while send and reset stay hidden, because
     * updateButtons is called with !readOnly.
     */
    public boolean readOnly = false;
    /**
     * When true, a kept take shows a review message in the status text instead of hiding it.
     */
    public boolean needReview = false;
    /**
     * Progress ring value in milliseconds, advanced by 100 on each countdown tick.
     */
    public int recordProgress;
    public CountDownTimer countDownTimer;

    public VoiceRecordListener voiceListener;

    public PerfectAudioView(Context context) {
        this(context, null);
    }

    public PerfectAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PerfectAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Voice files are saved under FileUtil's cache path.
        initView(context, FileUtil.getCachePath());
    }

    public final void initView(Context context, String voiceDirPath) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_perfect_audio, this, true);
        voiceTimeText = view.findViewById(R.id.tv_voice_time);
        startRecordText = view.findViewById(R.id.tv_start_record);
        sendText = view.findViewById(R.id.tv_send);
        resetText = view.findViewById(R.id.tv_reset);
        recordButton = view.findViewById(R.id.iv_record);
        progressBar = view.findViewById(R.id.progressbar);
        svgaContainer = view.findViewById(R.id.arl_svga_container);
        voiceSaveDir = voiceDirPath;

        audioManager=(AudioManager) (getContext().getSystemService(Context.AUDIO_SERVICE));

        resetText.setOnClickListener(clickListener);
        sendText.setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
        progressBar.setProgress(0.0f);
        progressBar.setProgressBarWidth(3);
        progressBar.setBackgroundColor(0xFFD1D1D1);
        progressBar.setProgressBarColor(0xFFA967F2);
    }

    /**
     * Stops everything that can keep running: the countdown, the recording thread (by clearing
     * recording), playback and the shared recorder.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        recording = false;
        if (recorder != null) {
            recorder.stop();
        }
        AudioRecordManager.getInstance().stopRecord();
    }

    /**
     * Returns recording state, timer text and icon to idle but leaves the status text and button
     * visibility to callers such as resetUi and finishRecord's short-take branch; audio focus is
     * given back here too.
     */
    public final void reset() {
        recording = false;
        recordFinished = false;
        recordingTime = 0;
        setState(STATE_START);
        voiceTimeText.setText(FORMAT_SECOND_SHOW);
        progressBar.setProgress(0);
        onIdle();
        if (recorder != null) {
            recorder.stop();
        }

        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    public String getRecordingFilePath() {
        return recordingFilePath;
    }

    public long getRecordingTime() {
        return recordingTime;
    }

    /**
     * Minimum take length in milliseconds.
     */
    public int getShortTime() {
        return minAudioTime;
    }

    public String getVoiceSaveDir() {
        return voiceSaveDir;
    }

    public final void setState(int state) {
        // Repeating the current state does nothing.
        if (this.state != state) {
            this.state = state;
            if (state == STATE_START) {
                recordButton.setImageResource(R.mipmap.icon_voice_start_perfect);
            } else if (state == STATE_START_RECORD) {
                recordButton.setImageResource(R.mipmap.icon_voice_stop_perfect);
            } else if (state == STATE_STOP) {
                recordButton.setImageResource(R.mipmap.icon_voice_play_perfect);
            } else {
                recordButton.setImageResource(R.mipmap.icon_voice_pause_perfect);
            }
        }
    }

    public final void showContainer() {
        if (svgaContainer == null) {
            return;
        }
        svgaContainer.setVisibility(VISIBLE);
    }

    /**
     * isShow toggles send and reset between VISIBLE and GONE; the animation container uses
     * INVISIBLE instead, so it keeps its space, and readOnly keeps it visible.
     */
    public final void updateButtons(boolean isShow) {
        if (sendText == null || resetText == null || svgaContainer == null) {
            return;
        }
        svgaContainer.setVisibility((readOnly||
                isShow) ? VISIBLE : INVISIBLE);
        sendText.setVisibility(isShow ? VISIBLE : GONE);
        resetText.setVisibility(isShow ? VISIBLE : GONE);
    }

    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_reset) {
                resetUi();
            } else if (v.getId() == R.id.tv_send) {
                if (voiceListener != null) {
                    voiceListener.onSend(recordingFilePath,recordingTime);
                }
            } else if (v.getId() == R.id.iv_record) {
                // Three cases: a take in progress is ended, a finished take is played back,
                // otherwise a new recording starts if the listener allows it.
                if (recording || recordFinished) {
                    if (recording) {
                        if (countDownTimer != null) {
                            // Calling onFinish directly ends the take early; onFinish runs
                            // finishRecord and then cancels the still-running timer so it does not
                            // fire again.
                            countDownTimer.onFinish();
                        }
                    } else {
                        setState(STATE_PLAY);
                        if (recorder == null) {
                            recorder = new VoiceRecorder(recordCallback);
                        }
                        // Plays recordingFilePath with the VoiceRecorder kept from earlier clicks.
                        recorder.start(getContext(), recordingFilePath, null, true);
                    }
                } else {
                    // Without a listener, clicks on an idle button do nothing.
                    if (voiceListener != null && voiceListener.canStartRecord()) {
                        startRecording();
                        showContainer();
                    }
                }
            }
        }
    };

    public VoiceRecorder.Callback recordCallback = new VoiceRecorder.Callback() {
        @Override
        public void onPlay() {
            showContainer();
            updateButtons(!readOnly);
        }

        @Override
        public void onTick(final int millis) {
            // Posting runs the text update on the UI thread whatever thread calls onTick; millis /
            // 1000 gives whole seconds, e.g. 7500 becomes 7.
            post(new Runnable() {
                @Override
                public void run() {
                    voiceTimeText.setText(TimeUtil.formatTime(millis / 1000));
                }
            });
        }

        @Override
        public void onPause() {
            // Pausing shows the play icon so the next click resumes playback.
            onIdle();
            setState(STATE_STOP);
        }

        @Override
        public void onStop() {
            onIdle();
            setState(STATE_STOP);
            updateButtons(!readOnly);
        }

        @Override
        public void onError(String error) {

        }
    };

    public final void startRecording() {
        // Zeroed before the focus request, so a failed request leaves the time at 0.
        recordingTime = 0;
        // Transient focus is requested for the length of the recording. On failure the listener
        // gets "AUDIO_FOCUS_REQUEST_FAILED" and the progress ring and timer below do not start.
        int ret=audioManager.requestAudioFocus(null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (ret == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            Log.i("recorder", "111 录音出错");
            if (voiceListener != null) {
                voiceListener.onError("AUDIO_FOCUS_REQUEST_FAILED");
            }
            return;
        } else if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // The manager answers through onReady, onRecordStart, onPrepareFinish and onError on
            // this view.
            AudioRecordManager.getInstance().startRecord(voiceSaveDir, this);
        }

        progressBar.setVisibility(VISIBLE);
        // The ring's maximum equals maxAudioTime and each tick adds 100, so it fills in real time:
        // after 90 s of the default 180 s it is half full.
        progressBar.setProgressMax(maxAudioTime);
        recordProgress = 0;
        progressBar.setProgress(recordProgress);
        // The new timer replaces any earlier one, which is cancelled first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        // Runs for maxAudioTime in 100 ms ticks; reaching the end finishes the take the same way a
        // second click does.
        countDownTimer = new CountDownTimer(maxAudioTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                recordProgress = recordProgress + 100;
                progressBar.setProgress(recordProgress);
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(0);
                finishRecord();
                onIdle();
                countDownTimer.cancel();
                recordProgress = 0;
                progressBar.setVisibility(GONE);
            }
        };
        countDownTimer.start();
    }

    public final void onIdle() {
    }

    /**
     * Shown in voiceTimeText after reset.
     */
    private static final String FORMAT_SECOND_SHOW = "00:00";
    private static final int STATE_START = 100001;
    private static final int STATE_START_RECORD = 100002;
    private static final int STATE_STOP = 100010;
    private static final int STATE_PLAY = -1;

    //录音线程
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass sleeps 100 ms, compares the elapsed time with maxAudioTime, then adds 100;
            // with the 180000 default, once recordingTime reaches 180000 each pass sends
            // MSG_MAX_MOMENT_TIME instead of the time refresh.
            while (recording) {
                try {
                    Thread.sleep(100);
                    if (getRecordingTime() >= maxAudioTime) {
                        handler.sendEmptyMessage(MSG_MAX_MOMENT_TIME);
                    } else {
                        handler.sendEmptyMessage(MSG_RECORD_TICK);
                        handler.sendEmptyMessage(MSG_UPDATE_RECORD_TIME);
                    }
                    recordingTime = recordingTime + 100L;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private static final int MSG_READY_RECORD = 100004;
    private static final int MSG_RECORD_TICK = 100005;
    private static final int MSG_UPDATE_RECORD_TIME = 100008;
    private static final int MSG_RESTART_RECORD = 100009;
    private static final int MSG_MAX_MOMENT_TIME = 100011;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stops the shared recorder and ends the take; finishRecord clears recording,
                // which stops the loop.
                case MSG_MAX_MOMENT_TIME://最大时长
                    AudioRecordManager.getInstance().stopRecord();
                    onIdle();
                    finishRecord();
                    break;
                case MSG_UPDATE_RECORD_TIME://语音时间刷新
                    voiceTimeText.setText(TimeUtil.formatTime(getRecordingTime() / 1000));
                    break;
                // Sent from onReady; only here does recording become true and the timing thread
                // start, so elapsed time counts from readiness rather than from the click.
                case MSG_READY_RECORD://准备录音.
                    Log.i("recorder", "准备录音");
                    recording = true;
                    recordFinished = false;
                    startRecordText.setText("点击后完成录制");
                    startRecordText.setTextColor(0xFF666666);
                    // Stores true under the permission key in the "VoiceButton" preferences once
                    // recording has begun.
                    savePreference(PREFERENCES_RECORD_REQUEST_PERMISSION, true);
                    new Thread(recordRunnable).start();
                    break;
                case MSG_RESTART_RECORD:
                    AudioRecordManager.getInstance().startRecord(voiceSaveDir, PerfectAudioView.this);
                    handler.sendEmptyMessageDelayed(MESSAGE_RESET_RECORD, 1000);
                    reset();
                    break;
            }
        }
    };

    @Override
    public void onRecordStart(String filePath) {
        Log.i("recorder", "开始录音 " + filePath);
        if (voiceListener != null) {
            voiceListener.onStart();
        }
        recordingFilePath = filePath;
        setState(STATE_START_RECORD);
    }

    /**
     * Ends the current take. Under minAudioTime, e.g. 3000 ms against the 5000 default, the take
     * is discarded and the listener gets the minimum in whole seconds (5). Otherwise the take is
     * kept: recordFinished makes the next click play it, focus is released and buttons are shown
     * unless readOnly.
     */
    public void finishRecord() {
        AudioRecordManager.getInstance().stopRecord();
        if (recordingTime < minAudioTime) {
            updateButtons(false);
            reset();
            startRecordText.setTextColor(0xFF666666);
            startRecordText.setText("点击开始录制");
            startRecordText.setVisibility(VISIBLE);
            if (voiceListener != null) {
                voiceListener.onShortRecord(minAudioTime / 1000);
            }
        } else {
            if (needReview) {
                startRecordText.setText("录制成功！正在审核中…");
                startRecordText.setTextColor(0xFFA967F2);
            } else {
                startRecordText.setVisibility(GONE);
            }
            recording = false;
            recordFinished = true;
            // recording is already false here, so the loop body is skipped and the call returns at
            // once.
            recordRunnable.run();
            // Entering STOP shows the play icon.
            setState(STATE_STOP);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
            }
            updateButtons(!readOnly);
        }
    }

    @Override
    public void onReady(boolean isReady) {
        // A false readiness report is ignored.
        if (isReady) {
            handler.sendEmptyMessage(MSG_READY_RECORD);
        }
    }

    @Override
    public void onPrepareFinish(String filePath, long duration) {
        Log.i("recorder", "VoiceButton prepareFinish 录音准备完成:" + filePath);
        recordingFilePath = filePath;
    }

    @Override
    public void onProgress(long duration) {

    }

    @Override
    public void onError(String msg) {
        if (voiceListener != null) {
            voiceListener.onError(msg);
        }
    }


    private static final int MESSAGE_RESET_RECORD = 100006;

    /**
     * duration is in seconds: restoring 12 gives recordingTime 12000 and shows 12 s, and
     * finishRecord keeps it as a finished take; 3 with the 5000 default would be discarded as too
     * short.
     */
    public void restoreRecord(long duration, String recordFilePath,boolean readOnly,
                              boolean needReview) {
        recordingFilePath = recordFilePath;
        recordingTime = duration * 1000;
        this.readOnly = readOnly;
        this.needReview = needReview;
        voiceTimeText.setText(TimeUtil.formatTime(duration));
        finishRecord();
    }

    public void loadRecord(long duration, String recordFilePath,boolean readOnly,
                           boolean needReview,boolean autoStartPlay) {
        recordingFilePath = recordFilePath;
        recordingTime = duration * 1000;
        this.readOnly = readOnly;
        this.needReview = needReview;
        resetUi();
    }

    /**
     * Milliseconds; read at the next recording start for the ring maximum and timer length, and on
     * each pass of the recording thread.
     */
    public void setMaxAudioTime(int time) {
        maxAudioTime = time;
    }

    /**
     * Milliseconds; finishRecord compares against it and hands it to onShortRecord in whole
     * seconds.
     */
    public void setMinAudioTime(int time) {
        minAudioTime=time;
    }
    private static final String PREFERENCES_RECORD_REQUEST_PERMISSION = "record_Request_Permission";

    public void savePreference(String key, boolean value) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences("VoiceButton", Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putBoolean(key, value);
            // commit writes synchronously on the calling thread, which is the UI thread when
            // called from the handler.
            editor.commit();
        }
    }

    public void setVoiceListener(VoiceRecordListener listener) {
        voiceListener = listener;
    }

    /**
     * Full return to idle: hides send and reset, resets state, tells the listener and restores the
     * start prompt; used by the reset button and loadRecord.
     */
    public void resetUi() {
        updateButtons(false);
        reset();
        if (voiceListener != null) {
            voiceListener.onReset();
        }
        if (startRecordText != null) {
            startRecordText.setVisibility(VISIBLE);
            startRecordText.setText("点击开始录制");
            startRecordText.setTextColor(0xFF666666);
        }
    }
}
