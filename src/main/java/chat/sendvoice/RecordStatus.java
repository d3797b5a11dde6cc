/*
 * Recording states that the dialog forwards to its voice button.
 */
package chat.sendvoice;

public enum RecordStatus {
    DEFAULT,
    START,
    UN_PRE_CANCEL,
    PRE_CANCEL,
    CANCEL,
    STOP,
    ERROR
}
