package audio;

/**
 * The default handling of the optional AudioRecordCallback events: nothing. Screens that override
 * such an event can forward it here.
 */
public final class AudioRecordCallbacks {

    private AudioRecordCallbacks() {
    }

    /** The recording time is not shown by default. */
    public static void onTimeUpdate(AudioRecordCallback callback, long duration) {
    }
}
