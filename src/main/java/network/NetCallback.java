package network;

/**
 * Called once when the network becomes usable again, for a request that waited for it.
 */
public interface NetCallback {
    void netCallback();
}
