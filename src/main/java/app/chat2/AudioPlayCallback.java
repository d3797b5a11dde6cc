/*
 * Once the audio file download reports success, this callback posts an AudioPlayRunnable onto the
 * row's SVGA animation view, so playback setup runs through that view's queue. A failed download
 * does nothing.
 */
package app.chat2;

import c.m.chat.R;

import com.app.model.net.RequestDataCallback;
import com.app.svga.SVGAImageView;

import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import download.DownloadTask;

public class AudioPlayCallback extends RequestDataCallback<DownloadTask> {
    public final ChatAdapter chatAdapter;
    public final BaseViewHolder holder;
    public final boolean selfSend;
    public final int position;
    public final AudioPlayer audioPlayer;

    public AudioPlayCallback(ChatAdapter adapter, BaseViewHolder holder, boolean selfSend, int position, AudioPlayer audioPlayer) {
        this.chatAdapter = adapter;
        this.holder = holder;
        this.selfSend = selfSend;
        this.position = position;
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void dataCallback(DownloadTask downloadTask) {
        // A failed download is dropped here. No icon is reset, no adapter state changes and
        // nothing plays.
        if (downloadTask.isSuccess()) {
            // The animation view is looked up when the download finishes, not when the callback is
            // created.
            SVGAImageView view = holder.findView(R.id.svga_audio_play);
            view.post(new AudioPlayRunnable(this, downloadTask, view));
        }
    }
}
