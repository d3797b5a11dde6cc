/*
 * Receives the result of a download started by GiftStreamerView.loadAndBind and, for a non-empty
 * path, hands the view, the message and the path to a ShowRunnable on the app executor.
 */
package com.bravatro.giftanim;

import android.text.TextUtils;

import app.thread.AppExecutors;
import media.AudioFile;

import gift2.GiftMessage;

public class DownloadCallback implements download.DownloadCallback {
    public final GiftStreamerView view;
    public final GiftMessage message;

    public DownloadCallback(GiftStreamerView giftStreamerView, GiftMessage giftMessage) {
        view = giftStreamerView;
        message = giftMessage;
    }

    @Override
    public void onResult(final String path, AudioFile audioFile) {
        // A null or empty path ends here, so no view work is scheduled.
        if (!TextUtils.isEmpty(path)) {
            AppExecutors.getInstance().getExecutor().execute(new ShowRunnable(this, path));
        }
    }
}
