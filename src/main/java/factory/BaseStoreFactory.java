package factory;

import chat.ChatPresenter;

/**
 * Makes the receiver a room hands its chat messages to.
 */
public abstract class BaseStoreFactory {

    /**
     * A new receiver on every call.
     */
    public abstract ChatPresenter create();
}
