/*
 * Receives the result of a clip download started by NortaNexAdapter and plays the downloaded file
 * in the row's views on the UI thread. The url field is set by downloadAudio before the download
 * starts, and the posted check compares it with the row's current audio URL. Before playback the
 * adapter's reset, holder and position updates run, so the previous row's animation is cleared.
 */
package app.nortanex;

import android.text.TextUtils;

import c.m.m.wholookme.R;

import audio.AudioPlayer;
import app.adapter.BaseViewHolder;
import download.DownloadCallback;
import media.AudioFile;

import com.app.model.protocol.bean.User;
import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

public class AudioLoadCallback implements DownloadCallback {
    private final NortaNexAdapter adapter;
    private final BaseViewHolder holder;
    private final AudioPlayer player;
    String url;

    public AudioLoadCallback(NortaNexAdapter adapter, BaseViewHolder holder, AudioPlayer player) {
        this.adapter = adapter;
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void onResult(String fileUrl, AudioFile msgData) {
        // An empty path counts as a failed download, and nothing is shown or played.
        if (!TextUtils.isEmpty(fileUrl)) {
            SVGAImageView svgaView = holder.findView(R.id.svga_audio_play);
            AnsenImageView audioIcon = holder.findView(R.id.iv_audio);
            svgaView.post(() -> {
                // Playback is skipped if the holder now shows a row with other audio.
                User current = adapter.presenter.getUser(holder.getAdapterPosition());
                if (current == null || !TextUtils.equals(url, current.getAudio_url())) return;
                adapter.resetAudioView();
                adapter.setHolder(holder);
                int playPosition = holder.getAdapterPosition();
                adapter.setPlayingPosition(playPosition);
                player.play(adapter.contextOf(), "file://" + fileUrl, svgaView, audioIcon,
                        "dynamic_audio_play.svga");
            });
        }
    }
}
