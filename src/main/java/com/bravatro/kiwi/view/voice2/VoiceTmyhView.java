package com.bravatro.kiwi.view.voice2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.audio.AudioRecorderManager;
import app.thread.AppExecutors;
import app.voice.RecordListener;

/**
 * Hold-to-talk voice recorder: pressing starts a recording into the directory given to init,
 * releasing ends it. Clips shorter than the minimum are dropped (onTooShort); at the maximum the
 * recording ends by itself. Durations are given in seconds.
 */
public class VoiceTmyhView extends LinearLayout {
    public RecordListener voiceListener;
    public TextView recordButton;
    public String audioDir;
    public int minDuration;
    public int maxDuration;
    /**
     * True from a successful start until the clip is handed on or dropped.
     */
    public boolean recording;

    public VoiceTmyhView(Context context) {
        this(context, null);
    }

    public VoiceTmyhView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTmyhView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        recordButton = new TextView(context);
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setText("按住 说话");
        addView(recordButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recordButton.setOnTouchListener(touchListener);
    }

    public void setVoiceListener(RecordListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    /**
     * Where clips are stored and how long (in seconds) a clip must and may be.
     */
    public void init(String audioDir, int minDuration, int maxDuration) {
        this.audioDir = audioDir;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    return true;
                case MotionEvent.ACTION_UP:
                    stopRecord();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    cancelRecord();
                    return true;
                default:
                    return true;
            }
        }
    };

    public void startRecord() {
        if (voiceListener == null || recording) {
            return;
        }
        // checkPermission answers true when it had to ask for the permission.
        if (!voiceListener.checkAllowed() || voiceListener.checkPermission()) {
            return;
        }
        AudioRecorderManager manager = AudioRecorderManager.getInstance();
        manager.setAudioDir(audioDir);
        manager.setListener(recordingListener);
        recording = true;
        recordButton.setText("松开 结束");
        voiceListener.onVoiceStart();
        manager.startRecording();
    }

    public void stopRecord() {
        if (!recording) {
            return;
        }
        AudioRecorderManager.getInstance().stopRecording();
    }

    public void cancelRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        AudioRecorderManager manager = AudioRecorderManager.getInstance();
        manager.setListener(null);
        manager.stopRecording();
        manager.deleteOutputFile();
        showIdle();
        if (voiceListener != null) {
            voiceListener.onCancel();
        }
    }

    public AudioRecorderManager.RecordingListener recordingListener = new AudioRecorderManager.RecordingListener() {
        @Override
        public void onStartResult(boolean success) {
            if (!success) {
                recording = false;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        showIdle();
                    }
                });
            }
        }

        @Override
        public void onStarted(String filePath) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (voiceListener != null) {
                        voiceListener.onRecording();
                    }
                }
            });
        }

        @Override
        public void onTick(final long durationMs) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (voiceListener != null) {
                        voiceListener.onTick(durationMs);
                    }
                    // At the maximum the clip ends as if released.
                    if (maxDuration > 0 && durationMs >= maxDuration * 1000L) {
                        stopRecord();
                    }
                }
            });
        }

        @Override
        public void onVolumeChanged(long durationMs, int amplitude) {
        }

        @Override
        public void onStopped(final String filePath, final long durationMs) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (!recording) {
                        return;
                    }
                    recording = false;
                    showIdle();
                    if (voiceListener == null) {
                        return;
                    }
                    if (durationMs < minDuration * 1000L) {
                        AudioRecorderManager.getInstance().deleteOutputFile();
                        voiceListener.onTooShort();
                        voiceListener.onNormal();
                        return;
                    }
                    voiceListener.onRecordComplete(filePath, durationMs);
                    voiceListener.onNormal();
                }
            });
        }

        @Override
        public void onError(final String message) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    recording = false;
                    showIdle();
                    if (voiceListener != null) {
                        voiceListener.onRecordError(message);
                    }
                }
            });
        }
    };

    public final void showIdle() {
        recordButton.setText("按住 说话");
        if (voiceListener != null) {
            voiceListener.onIdle();
        }
    }

    public final void onMain(Runnable runnable) {
        AppExecutors.getInstance().mainThread().execute(runnable);
    }

    /**
     * Stops and frees the recorder; a clip being recorded is dropped.
     */
    public void release() {
        if (recording) {
            cancelRecord();
        }
        AudioRecorderManager.getInstance().release();
    }
}
