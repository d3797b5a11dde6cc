/*
 * Class with no fields or methods.
 */
package recorder;

public class RecorderHelper {
}
