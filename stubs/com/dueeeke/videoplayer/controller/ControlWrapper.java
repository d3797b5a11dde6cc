// Stands in for DKVideoPlayer's com.dueeeke.videoplayer.controller.ControlWrapper: what a control
// component may do with the player.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

public class ControlWrapper {
    private final VideoView player;

    public ControlWrapper(VideoView player) {
        this.player = player;
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void togglePlay() {
        if (player.isPlaying()) player.pause(); else player.start();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(long pos) {
        player.seekTo(pos);
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }
}
