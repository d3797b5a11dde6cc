/*
 * Receives the result of a voice-message download and, only when the task reports success, posts
 * an AudioPlayRunnable onto the row's SVGA play view so playback starts from that view's UI queue.
 * The adapter, holder, sender side, level and player captured here are read later by that
 * runnable.
 */
package app.family.chat;

import bzq.vnui.pccnth.R;

import com.app.model.net.RequestDataCallback;
import com.app.svga.SVGAImageView;

import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import download.DownloadTask;

public class AudioPlayCallback extends RequestDataCallback<DownloadTask> {

    public final FamilyChatAdapter adapter;
    public final BaseViewHolder holder;
    public final boolean isSelf;
    public final int position;
    public final AudioPlayer audioPlayer;

    public AudioPlayCallback(FamilyChatAdapter adapter, BaseViewHolder holder,
                      boolean isSelf, int position, AudioPlayer audioPlayer) {
        this.adapter = adapter;
        this.holder = holder;
        this.isSelf = isSelf;
        this.position = position;
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void dataCallback(DownloadTask task) {
        // A null or failed task is dropped without any UI change, so the previously playing row
        // keeps its state.
        if (task != null && task.isSuccess()) {
            SVGAImageView svgaView = holder.findView(R.id.svga_audio_play);
            svgaView.post(new AudioPlayRunnable(this, task, svgaView));
        }
    }

}
