package coroutine;

public class SuspensionMarker extends SuspensionMarkerBase {
    // Marker returned by a suspending call that did not complete right away.
    public static final Object getSuspended() {
        // Callers compare against this exact constant by identity, so it must stay the single
        // shared enum instance.
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
