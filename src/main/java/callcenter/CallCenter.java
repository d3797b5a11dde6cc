package callcenter;

import calls.CallListener;

/**
 * The one place where a screen that waits on the answer to an incoming call leaves its listener;
 * null when nobody waits.
 */
public final class CallCenter {
    public static CallListener callListener;

    private CallCenter() {
    }
}
