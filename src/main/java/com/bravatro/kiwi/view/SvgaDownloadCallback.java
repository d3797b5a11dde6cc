/*
 * Receives the result of downloading a member's entry SVGA and hands it to the main thread. A
 * non-empty path goes to SvgaPlayRunnable, which shows the banner and plays the file. An empty
 * path frees MemberComingView's playing flag and starts the next queued arrival. The view, member
 * and group are kept so that the result reaches the request it belongs to.
 */
package com.bravatro.kiwi.view;

import android.text.TextUtils;

import media.AudioFile;

import download.DownloadCallback;

import app.thread.AppExecutors;

import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.User;

public class SvgaDownloadCallback implements DownloadCallback {
    public final MemberComingView memberComingView;
    public final User user;
    public final MemberGroup group;

    public SvgaDownloadCallback(MemberComingView memberComingView, User user, MemberGroup group) {
        this.memberComingView = memberComingView;
        this.user = user;
        this.group = group;
    }

    @Override
    public void onResult(String path, AudioFile audioFile) {
        // An empty path means no file, so nothing is shown; the entrance is skipped and the queue
        // moves on.
        if (!TextUtils.isEmpty(path)) {
            AppExecutors.get().mainThread().execute(new SvgaPlayRunnable(this, path));
        } else {
            AppExecutors.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    memberComingView.playing = false;
                    if (memberComingView.queue.size() > 0) {
                        memberComingView.playNext();
                    }
                }
            });
        }
    }
}
