package statevent;

/**
 * Kinds of statistics events, each reported with its type code.
 */
public enum StatEventType {
    NETWORK_DETECTOR(1004);

    private final int code;

    StatEventType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
