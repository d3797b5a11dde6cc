// Stands in for DKVideoPlayer's com.dueeeke.videoplayer.player.VideoViewManager (no registry serves
// it): keeps the app's players by tag so one can be found and released, and the mobile-network
// setting.
package com.dueeeke.videoplayer.player;

import java.util.LinkedHashMap;

public class VideoViewManager {
    private static VideoViewManager instance;
    private final LinkedHashMap<String, VideoView> videoViews = new LinkedHashMap<>();
    private boolean playOnMobileNetwork;

    public static synchronized VideoViewManager instance() {
        if (instance == null) instance = new VideoViewManager();
        return instance;
    }

    public boolean playOnMobileNetwork() {
        return playOnMobileNetwork;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        this.playOnMobileNetwork = playOnMobileNetwork;
    }

    public void add(VideoView videoView, String tag) {
        VideoView old = videoViews.get(tag);
        if (old != null && old != videoView) old.release();
        videoViews.put(tag, videoView);
    }

    public VideoView get(String tag) {
        return videoViews.get(tag);
    }

    public void remove(String tag) {
        videoViews.remove(tag);
    }

    public void releaseByTag(String tag) {
        VideoView videoView = videoViews.remove(tag);
        if (videoView != null) videoView.release();
    }
}
