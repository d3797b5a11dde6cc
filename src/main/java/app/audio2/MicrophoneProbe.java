/*
 * Checks whether the microphone can actually record by opening a mono, 16-bit, 44100 Hz
 * AudioRecord, starting it and reading one buffer of samples. A start that throws or a read that
 * returns nothing gives -2, a recorder that does not enter the recording state gives -1, and a
 * successful read gives 1. The recorder is released on every return path.
 */
package app.audio2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 探测麦克风
 */

public class MicrophoneProbe {

    /**
     * 探测麦克风是否能用
     *
     * @return<br>
     * -2: 麦克风无法访问 <br>
     * -1: 麦克风不可用<br>
     * 1:麦克风可用<br>
     */

    public static int probeMicrophone() {

        int sampleRateInHz = 44100;
        int channelInfo = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelInfo, audioFormat);
        // The internal buffer is 100 times the minimum size, while the probe reads only one
        // minimum-sized chunk into data.
        AudioRecord audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.DEFAULT, sampleRateInHz, channelInfo, audioFormat,
                bufferSize * 100);
        short[] data = new short[bufferSize];
        try {
            // startRecording throws IllegalStateException when the recorder failed to initialize,
            // so this case reports -2. There is nothing to stop here, so the recorder is only
            // released.
            audioRecord.startRecording();
        } catch (Exception e) {
            audioRecord.release();
            return -2;
        }
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
            return -1;
        }
        // A zero or negative result (an AudioRecord error code) means no samples arrived, which is
        // reported like a failed start.
        int readSize = audioRecord.read(data, 0, bufferSize);
        if (readSize <= 0) {
            audioRecord.stop();
            audioRecord.release();
            return -2;
        }

        audioRecord.stop();
        audioRecord.release();
        return 1;
    }
}
