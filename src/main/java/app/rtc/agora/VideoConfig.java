/*
 * Plain holder of the views, uids, video source, renderer, mute flag and status value that
 * VideoChannel's start methods read.
 */
package app.rtc.agora;

import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * 视频参数
 */
public class VideoConfig {

    public IVideoSource videoSource;
    public IVideoSink localRenderer;

    public SurfaceView localView;
    public int localUid;

    public SurfaceView remoteView;
    public int remoteUid;

    public boolean localVideoMuted;

    public int reportValue;
}
