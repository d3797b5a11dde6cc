/*
 * Takes the local path of a downloaded voice clip for one list row and hands playback to the UI
 * thread. It carries the adapter, the row's holder and the shared player so that PlayAudioRunnable
 * can reach all three. An empty path ends the flow with nothing played.
 */
package app.topic.square;

import android.text.TextUtils;

import app.adapter.BaseViewHolder;

import audio.AudioPlayer;

import c.m.m.topic_square.R;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

import download.DownloadCallback;

import media.AudioFile;

public class AudioDownloadCallback implements DownloadCallback {
    public final TopicDetailAdapter adapter;
    public final BaseViewHolder holder;
    public final AudioPlayer audioPlayer;

    public AudioDownloadCallback(TopicDetailAdapter adapter , BaseViewHolder holder , AudioPlayer audioPlayer) {
        this.adapter = adapter;
        this.holder = holder;
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onResult(String path, AudioFile audioFile) {
        if (TextUtils.isEmpty(path)) return;
        final SVGAImageView svgaImageView = holder.findView(R.id.svga_audio_play);
        final AnsenImageView imageView = holder.findView(R.id.iv_audio);
        // Posting through the view queues playback on the UI thread that owns the row's views.
        svgaImageView.post(new PlayAudioRunnable(this ,path , svgaImageView, imageView));
    }
}
