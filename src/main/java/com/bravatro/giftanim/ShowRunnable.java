/*
 * After a download, rebuilds the streamer banner for the message and then plays the downloaded
 * file in its SVGA view, which stays hidden until loading succeeds.
 */
package com.bravatro.giftanim;

import android.view.View;

public class ShowRunnable implements Runnable {
    public final DownloadCallback callback;
    public final String path;

    public ShowRunnable(DownloadCallback downloadCallback, String path) {
        callback = downloadCallback;
        this.path = path;
    }

    @Override
    public void run() {
        // bindGift runs first because it assigns svgaView.
        callback.view.bindGift(callback.message);
        if (callback.view.svgaView != null) {
            callback.view.svgaView.setVisibility(View.GONE);
            callback.view.loadSvga(callback.view.svgaView, path);
        }
    }
}
