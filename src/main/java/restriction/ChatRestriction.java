package restriction;

import config.ConfigManager;

/**
 * The check chat, comment and publish actions make first: while a call, live room or voice room
 * holds the user (see {@link ConfigManager#isRestricted()}), the action is dropped and the user
 * is told why.
 */
public class ChatRestriction {

    public static boolean isRestricted() {
        return ConfigManager.getInstance().isRestricted();
    }
}
