package app.chatpush;

/**
 * Turns a parsed push message into what the topic subscribers work with.
 */
public interface ItemConverter {

    /** Key of the message to report back as received; empty when none is needed. */
    String encodeItem(Object message);

    /** The list of item beans the message carries. */
    Object transformItem(Object message);

    /**
     * Runs once for each batch of a topic, off the main thread, before the batch goes to the
     * topic's observers (storage and bookkeeping).
     */
    void deliverBatch(String topic, Object items);
}
