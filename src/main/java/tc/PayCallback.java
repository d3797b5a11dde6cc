package tc;

/**
 * Lets the screen that opened a recharge offer take over its buttons: a button's client url goes
 * to intercept first, and is opened as usual only when intercept returns false. Pay results
 * reach the listener while one is set.
 */
public interface PayCallback {

    interface Listener {
        void onPayResult(int code, String message);
    }

    /**
     * True when the url was handled and must not be opened.
     */
    boolean intercept(Object clientUrl);

    void setListener(Listener listener);
}
