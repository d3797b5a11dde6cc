package com.braletia.chatinputau.voice;

import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.UUID;

/**
 * The shared voice recorder of the chat input: records AMR files into the save folder with
 * {@link MediaRecorder}. prepare() starts a new file and tells the listener its path; release()
 * ends it and keeps the file, cancel() ends it and deletes the file.
 */
public class AudioRecorder {
    public static final String TAG = "AudioRecorder";

    public interface RecordListener {
        /**
         * Recording into filePath has started.
         */
        void onPrepareFinish(String filePath);

        void onError(String error);
    }

    private static AudioRecorder instance;

    private String saveDir;
    private String currentPath;
    private MediaRecorder recorder;
    private RecordListener recordListener;
    private boolean prepared;

    private AudioRecorder(String saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * The one recorder, now saving into saveDir.
     */
    public static synchronized AudioRecorder getInstance(String saveDir) {
        if (instance == null) {
            instance = new AudioRecorder(saveDir);
        } else if (!TextUtils.isEmpty(saveDir)) {
            instance.saveDir = saveDir;
        }
        return instance;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Starts recording into a new file in the save folder.
     */
    public void prepare() {
        releaseRecorder();
        prepared = false;
        try {
            File dir = new File(saveDir);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("no folder " + saveDir);
            }
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            currentPath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setOutputFile(currentPath);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            prepared = true;
            if (recordListener != null) {
                recordListener.onPrepareFinish(currentPath);
            }
        } catch (Exception e) {
            Log.i(TAG, "prepare failed " + e);
            releaseRecorder();
            deleteCurrentFile();
            if (recordListener != null) {
                recordListener.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * The loudness now, from 1 to maxLevel.
     */
    public int getVoiceLevel(int maxLevel) {
        if (prepared && recorder != null) {
            try {
                return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                // the recorder is being stopped
            }
        }
        return 1;
    }

    /**
     * Ends the recording and keeps the file.
     */
    public void release() {
        releaseRecorder();
    }

    /**
     * Ends the recording and deletes the file.
     */
    public void cancel() {
        releaseRecorder();
        deleteCurrentFile();
    }

    private void releaseRecorder() {
        MediaRecorder old = recorder;
        recorder = null;
        if (old == null) {
            return;
        }
        try {
            if (prepared) {
                old.stop();
            }
        } catch (RuntimeException e) {
            // stopped right after start: no data was written
        }
        prepared = false;
        old.release();
    }

    private void deleteCurrentFile() {
        if (currentPath != null) {
            new File(currentPath).delete();
            currentPath = null;
        }
    }
}
