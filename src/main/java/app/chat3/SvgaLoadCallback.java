/*
 * Receives the result of a download for an audio message row. It carries the adapter, holder,
 * sender side, position and player captured when the download was requested. When a non-empty path
 * arrives, it posts an SvgaDisplayTask to the row's svga_audio_play view. A null or empty path
 * does nothing.
 */
package app.chat3;

import android.text.TextUtils;

import media.AudioFile;

import com.app.svga.SVGAImageView;

import osb.yzxo.pnckmh.R;

import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import download.DownloadCallback;

public class SvgaLoadCallback implements DownloadCallback {
    public final ChatAdapter adapter;
    public final BaseViewHolder holder;
    public final AudioPlayer audioPlayer;
    public final boolean isSelfSend;
    public final int position;

    public SvgaLoadCallback(ChatAdapter adapter, BaseViewHolder holder, boolean isSelfSend, int
            position, AudioPlayer audioPlayer) {
        this.adapter = adapter;
        this.holder = holder;
        this.isSelfSend = isSelfSend;
        this.position = position;
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onResult(String path, AudioFile file) {
        if (!TextUtils.isEmpty(path)) {
            SVGAImageView svgaImageView = holder.findView(R.id.svga_audio_play);
            // View.post queues the task on the UI thread, so the view and player are touched there
            // rather than on the download's thread.
            svgaImageView.post(new SvgaDisplayTask(this, path, svgaImageView));
        }
    }
}
