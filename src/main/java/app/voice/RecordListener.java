package app.voice;

/**
 * What a voice record button reports while the user records a clip, and what it asks before
 * starting.
 */
public interface RecordListener {

    /**
     * Whether recording may start now (e.g. not during a call).
     */
    boolean checkAllowed();

    /**
     * Whether the microphone permission is there; false asks for it.
     */
    boolean checkPermission();

    void onVoiceStart();

    void onRecording();

    /**
     * Time recorded so far, in milliseconds.
     */
    void onTick(long timesMills);

    void onTooShort();

    void onRecordComplete(String fileName, long length);

    void onRecordError(String msg);

    void onCancel();

    /**
     * Back to the idle look after a cancel or a send.
     */
    void onNormal();

    void onIdle();

    /**
     * A text for the user, e.g. a hint while recording.
     */
    void onMessage(String text);
}
