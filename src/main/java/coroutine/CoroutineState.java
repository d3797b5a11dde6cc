/*
 * Three coroutine states; SuspensionMarker returns COROUTINE_SUSPENDED as its marker value.
 */
package coroutine;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
