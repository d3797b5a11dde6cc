package checker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.content.ContextCompat;

import com.app.util.MLog;

import com.app.model.RuntimeData;

/**
 * Checks a permission by really using it where a reported grant can't be trusted (see
 * com.app.util.DeviceHelper#needStrictChecker): the camera is opened and the microphone started
 * for a moment. Other permissions are answered from the system's grant.
 */
public class PermissionChecker {

    private static class InstanceHolder {
        private static final PermissionChecker INSTANCE = new PermissionChecker();
    }

    public static PermissionChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean hasPermission(String permission) {
        return hasPermission(RuntimeData.getInstance().getContext(), permission);
    }

    public boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (Manifest.permission.CAMERA.equals(permission)) {
            return canOpenCamera();
        }
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return canRecordAudio();
        }
        return true;
    }

    private boolean canOpenCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Some systems hand out a camera whose parameters can't be read while blocked.
            camera.getParameters();
            return true;
        } catch (Exception e) {
            MLog.r("camera not usable: " + e);
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    private boolean canRecordAudio() {
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            byte[] buffer = new byte[bufferSize];
            return record.read(buffer, 0, bufferSize) > 0;
        } catch (Exception e) {
            MLog.r("microphone not usable: " + e);
            return false;
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (Exception ignored) {
                }
                record.release();
            }
        }
    }
}
