package coroutine;

/**
 * Base of the suspension helpers; holds nothing itself.
 */
public class SuspensionMarkerBase {
}
