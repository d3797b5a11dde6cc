/*
 * Reasons a recording attempt is reported to the controller as failed.
 */
package chat.sendvoice;

public enum RecordErrorCode {
    TOO_SHORT, TOO_LONG, OTHER;


    RecordErrorCode() {
    }
}
