/*
 * Empty Serializable payload type, distinguished from its siblings only by class.
 */
package app.serial;

public class SerialPayloadA extends SerialBase {
    private static final long serialVersionUID = 1L;
}
