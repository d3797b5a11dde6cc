package event;

/**
 * An event sent over the app's event bus to the main screen; type says what it carries (1: the
 * auth flag).
 */
public class CustomBusEvent {
    public int type;
    public boolean flag;

    public CustomBusEvent(int type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
