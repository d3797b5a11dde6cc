/*
 * Final utility class exposing a static bindViews entry point that takes an AgoraView.
 */
package app.callback;

public final class ViewBinder {
    public static void bindViews(AgoraView agoraView) {}
}
