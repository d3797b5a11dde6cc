package app.login;

import java.util.Map;

/**
 * A custom view laid over the carrier one-key sign-in page: its layout, and for each clickable view
 * id the event name that a tap on it reports (LoginCallback.onEvent), such as "switch" or "wechat".
 */
public class LoginItem {
    private int layoutId;
    private Map<Integer, String> clickEvents;

    public LoginItem(int layoutId, Map<Integer, String> clickEvents) {
        this.layoutId = layoutId;
        this.clickEvents = clickEvents;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Map<Integer, String> getClickEvents() {
        return clickEvents;
    }
}
