package authnotify;

import room.LantaRenView;

/**
 * Shared handling of a changed count of pending mic applications, run before a room view draws
 * its own badge: the count is kept so a room view created later starts from it.
 */
public final class AuthNotifier {
    private static int lastAuthNum;

    private AuthNotifier() {
    }

    public static void notifyAuthNum(LantaRenView view, int authNum) {
        lastAuthNum = Math.max(authNum, 0);
    }

    public static int getLastAuthNum() {
        return lastAuthNum;
    }
}
