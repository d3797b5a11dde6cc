package audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records one voice clip at a time into an AAC file and reports progress and the result to the
 * listener given to startRecord.
 */
public class CoreAudioManager {
    private static CoreAudioManager instance;

    public MediaRecorder recorder;
    public RecordCallback.RecordListener listener;
    public String currentPath;
    public long startTime;
    public boolean recording = false;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized CoreAudioManager instance() {
        if (instance == null) {
            instance = new CoreAudioManager();
        }
        return instance;
    }

    public boolean isRecording() {
        return recording;
    }

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long duration = SystemClock.elapsedRealtime() - startTime;
            int db = 0;
            try {
                int amplitude = recorder != null ? recorder.getMaxAmplitude() : 0;
                if (amplitude > 1) {
                    db = (int) (20 * Math.log10(amplitude));
                }
            } catch (RuntimeException e) {
                db = 0;
            }
            if (listener != null) {
                listener.onRecordProgress(duration, db);
            }
            if (recording) {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Starts a new clip in dir; a clip already running is stopped first.
     */
    public synchronized void startRecord(String dir, RecordCallback.RecordListener recordListener) {
        if (recording) {
            stopRecord();
        }
        listener = recordListener;
        File folder = new File(dir == null ? "" : dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        currentPath = new File(folder, "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(currentPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            if (listener != null) {
                listener.onRecordFailed(e.getMessage() == null ? "record failed" : e.getMessage());
            }
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRecordReady(currentPath);
        }
        handler.postDelayed(progressRunnable, 100);
    }

    /** Ends the clip and hands it to the listener with its length in milliseconds. */
    public synchronized void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(progressRunnable);
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing usable was recorded, e.g. a very short press.
            ok = false;
        }
        releaseRecorder();
        RecordCallback.RecordListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        l.onRecordDuration(duration);
        if (ok) {
            l.onRecordFinished(currentPath, duration);
        } else {
            new File(currentPath).delete();
            l.onRecordFailed("record failed");
        }
    }

    public void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (RuntimeException ignored) {
            }
            recorder = null;
        }
    }

    public synchronized void release() {
        if (recording) {
            recording = false;
            handler.removeCallbacks(progressRunnable);
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
        }
        releaseRecorder();
        listener = null;
    }
}
