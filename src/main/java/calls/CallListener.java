package calls;

/**
 * Told about the user's answer to an incoming call shown as a tip.
 */
public interface CallListener {

    /** The user turned the call down. */
    void onCallRejected();
}
