package chat.sendvoice;

/**
 * Where a recording starts; value is the string form, which differs from the name only for GROUP.
 */
public enum ChatSource {
    GROUP("GROUP_WIDGET"),//群聊
    NORMAL_CHAT("NORMAL_CHAT"),//单聊
    FAMILY("FAMILY"),//家族
    SERVICE("SERVICE");//客服、官方


    public final String value;

    ChatSource(String source) {
        value = source;
    }

    public String getValue() {
        return value;
    }

    // The callers name the same key differently; all return value.
    public String getId() {
        return value;
    }

    public String getKey() {
        return value;
    }

    public String getSourceId() {
        return value;
    }
}
