/*
 * Runs on the main thread after a successful download: it binds the member's banner, hides the
 * noble icon and plays the downloaded SVGA on the background view, whose successful load then
 * starts the entry animation.
 */
package com.bravatro.kiwi.view;

import android.view.View;

public class SvgaPlayRunnable implements Runnable {
    public final SvgaDownloadCallback callback;
    public final String url;

    public SvgaPlayRunnable(SvgaDownloadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        callback.memberComingView.showMemberComing(callback.user, callback.group);
        if (callback.memberComingView.backgroundSvgaView == null) {
            return;
        }
        callback.memberComingView.nobleView.setVisibility(View.GONE);
        callback.memberComingView.playSvgaEffect(callback.memberComingView.backgroundSvgaView, url, callback.user, callback.group);
    }
}
