/*
 * Static handlers for send, reply, delete, clear and refresh on an InterActionView. All five
 * method bodies are empty, so calling them changes nothing in the view.
 */
package app.mvp;

import com.app.model.protocol.bean.InterAction;

public final class InterActionHelper {

    public static void handleSend(InterActionView view, InterAction action) {

    }

    public static void handleReply(InterActionView view, InterAction action) {

    }

    public static void handleDelete(InterActionView view, InterAction action) {

    }

    public static void handleClear(InterActionView view) {
    }

    public static void handleRefresh(InterActionView view) {

    }
}
