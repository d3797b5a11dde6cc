package app.chatpush;

/**
 * Target of BackgroundDispatcher: receives the message code it was posted with (what) and the
 * object handed over with it.
 */
public interface DataSink {
    void accept(int what, Object obj);
}
