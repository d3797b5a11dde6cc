/*
 * Records microphone audio into AMR-NB files with random UUID names under a set directory, through
 * one shared MediaRecorder, and reports progress to a RecordingListener. Callers set the directory
 * and the listener and then call startRecording, which asks for RECORD_AUDIO through
 * PermissionRequester and, once granted, configures and starts the recorder. While the volatile
 * recording flag is true, a thread running amplitudeTask wakes every 100 ms, adds to elapsedMillis
 * and forwards tick and scaled amplitude values. stopRecording stops and resets the recorder and
 * reports the file and duration, while release frees the recorder and drops the listener. The
 * polling step and stopRecording share the instance lock around elapsedMillis.
 */
package app.audio;

import android.media.MediaRecorder;
import android.util.Log;

import com.app.util.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.permission2.PermissionCallback;
import app.permission2.PermissionItem;
import app.permission2.PermissionRequester;

public class AudioRecorderManager {

    /**
     * During a recording, onTick and onVolumeChanged are called from the polling thread, not from
     * the thread that started recording; every callback is skipped when no listener is set.
     */
    public interface RecordingListener {
        void onStartResult(boolean success);
        void onStarted(String filePath);
        void onTick(long durationMs);
        void onVolumeChanged(long durationMs, int amplitude);
        void onStopped(String filePath, long durationMs);
        void onError(String message);
    }

    public RecordingListener listener;
    public String audioDir;
    /**
     * Volatile so the polling thread sees stopRecording or release clear it and leaves its loop.
     */
    public volatile boolean recording = false;
    /**
     * Counted by the polling loop in 100 ms steps, so it follows sleep intervals rather than
     * recorder time; it is reset to 0 on start, on a successful stop and on release.
     */
    public long elapsedMillis = 0;
    /**
     * Kept after a stop, so the next start can find and delete the previous file.
     */
    public String outputPath;
    public MediaRecorder recorder;

    /**
     * Each pass sleeps, then rechecks recording under the lock before adding time, so a stop
     * during the sleep ends the loop without an extra tick. Any exception, including an interrupt,
     * is swallowed and the loop goes on while recording stays true.
     */
    public Runnable amplitudeTask = new Runnable() {
        @Override
        public void run() {
            while (recording) {
                try {
                    Thread.sleep(100);
                    synchronized (AudioRecorderManager.this) {
                        if (!recording) break;
                        elapsedMillis += 100;
                    }
                    if (listener != null) {
                        listener.onTick(elapsedMillis);
                        int amp = recorder.getMaxAmplitude();
                        if (recorder != null) {
                            // getMaxAmplitude gives the peak since the previous call; dividing by
                            // 35 and capping at 200 maps a peak of 3500 to 100, and any peak of
                            // 7000 or more to 200.
                            listener.onVolumeChanged(elapsedMillis, Math.min(200, amp / 35));
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    };

    public static AudioRecorderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM builds INSTANCE only when getInstance first touches this class.
     */
    public static class InstanceHolder {
        public static AudioRecorderManager INSTANCE = new AudioRecorderManager();
    }

    public boolean isRecording() {
        return recording;
    }

    public final void deleteOutputFile() {
        if (outputPath != null) {
            File file = new File(outputPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void setListener(RecordingListener l) {
        this.listener = l;
    }

    /**
     * Needs setAudioDir first: with a null directory nothing starts, only a stack trace is
     * printed, and no listener callback fires.
     */
    public void startRecording() {
        if (audioDir != null) {
            requestPermissionAndStart();
        } else {
            try {
                throw new Exception("请先设置录音存放目录 setAudioDir");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failing stop is printed and release still goes ahead; afterwards the listener must be set
     * again, and the next start builds a new recorder through ensureRecorder.
     */
    public void release() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.setPreviewDisplay(null);
            try {
                if (recording) {
                    try {
                        recorder.stop();
                    } catch (Exception stopError) {
                        stopError.printStackTrace();
                    }
                }
                // Cleared before release, so the polling thread exits at its next check.
                recording = false;
                elapsedMillis = 0;
                recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
        }
        listener = null;
    }

    /**
     * Uses request code 10 with a single RECORD_AUDIO item; both a normal denial and a forced
     * denial report onStartResult(false).
     */
    public final void requestPermissionAndStart() {
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem("android.permission.RECORD_AUDIO", "麦克风录音", true));
        // Reports the start result once permission is granted; it is true only when
        // startRecordingInternal actually began recording.
        PermissionRequester.getInstance2().requestPermissions(10, "", items, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                startRecordingInternal();
                if (listener != null) listener.onStartResult(recording);
            }
            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {
                if (listener != null) listener.onStartResult(false);
            }
            @Override
            public void onForceDenied(int requestCode) {
                if (listener != null) listener.onStartResult(false);
            }
        });
    }

    /**
     * Shares the lock with the polling step, so elapsedMillis is reported and cleared without an
     * increment in between. If stop throws, recording is cleared and onError is sent instead of
     * onStopped, and elapsedMillis keeps its value.
     */
    public synchronized void stopRecording() {
        try {
            if (recorder != null) {
                if (recording) {
                    recorder.stop();
                }
                recording = false;
                // reset rather than release keeps the same recorder object for the next start.
                recorder.reset();
                if (listener != null) {
                    listener.onStopped(outputPath, elapsedMillis);
                }
                MLog.e("AudioRecorderManager", " stop recorder time:" + elapsedMillis + " file:" + outputPath);
                elapsedMillis = 0;
            }
        } catch (Exception e) {
            recording = false;
            if (listener != null) listener.onError(e.getMessage());
        }
    }

    /**
     * Any exception here is reported through onError and leaves recording false, so
     * requestPermissionAndStart then reports onStartResult(false).
     */
    public final void startRecordingInternal() {
        ensureRecorder();
        try {
            // This removes the previous recording, so a caller must use or move that file before
            // starting again.
            deleteOutputFile();
            File dirFile = new File(audioDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            recorder.reset();
            // A random UUID keeps names from clashing between recordings in the same directory.
            String fileName = UUID.randomUUID().toString() + ".amr";
            outputPath = new File(dirFile, fileName).getAbsolutePath();
            recorder.setOutputFile(outputPath);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            // Zeroed before start, so the first callbacks report 0 ms and volume 0.
            elapsedMillis = 0;
            recorder.start();
            if (listener != null) {
                listener.onStarted(outputPath);
                listener.onTick(elapsedMillis);
                listener.onVolumeChanged(elapsedMillis, 0);
            }
            MLog.e("AudioRecorderManager", "start recorder time:" + elapsedMillis + " file:" + outputPath);
            // recording is set true before the polling thread starts, so its loop runs and
            // reports ticks.
            recording = true;
            new Thread(amplitudeTask).start();
        } catch (Exception e) {
            Log.i("devuser", "录音异常:" + e.toString());
            if (listener != null) listener.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Lazy creation; release sets the field to null, so the next start creates a fresh recorder.
     */
    public final void ensureRecorder() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
    }

    public void setAudioDir(String audioDir) {
        this.audioDir = audioDir;
    }
}
