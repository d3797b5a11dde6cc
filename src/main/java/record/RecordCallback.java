package record;

/**
 * Events of the hold-to-talk recorder of a chat input, and the checks it asks before starting.
 */
public interface RecordCallback {
    void onRecordStart();

    /** A message to show the user, e.g. that the clip is about to reach its limit. */
    void onRecordMessage(String message);

    void onRecordTooShort();

    void onRecordFinish(String path, long duration);

    void onRecordFail(String error);

    /** False while recording is not allowed, e.g. during a call. */
    boolean canRecord();

    /** True when the audio permission is missing (and was just requested). */
    boolean needPermission();

    void onRecordProgress(long duration);

    void onRecordCancel();

    void onRecordPause();

    void onRecordResume();

    void onRecordStop();
}
