/*
 * Runs on the SVGA view's thread, posted by SvgaLoadCallback, to start the playing animation for
 * an audio message. It first updates the adapter's audio icon using the stored gender value. It
 * then stores this row's position value, holder and adapter position as the adapter's playing
 * state. Finally it sets the player's icon and plays the downloaded SVGA file.
 */
package app.chat3;

import com.app.svga.SVGAImageView;

import app.chat.ui.ChatViewUtil;

public class SvgaDisplayTask implements Runnable {
    public final SvgaLoadCallback callback;
    public final SVGAImageView view;
    public final String url;

    public SvgaDisplayTask(SvgaLoadCallback callback, String url, SVGAImageView view) {
        this.callback = callback;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        // The gender is read before setGender below, so updateAudioIcon sees the value stored
        // before this row.
        callback.adapter.updateAudioIcon(callback.isSelfSend, ChatAdapter.getGender
                (callback.adapter));
        ChatAdapter.setGender(callback.adapter, callback.position);
        ChatAdapter.setHolder(callback.adapter, callback.holder);
        ChatAdapter.setPlayingPosition(callback.adapter, callback.holder.getAdapterPosition());

        callback.audioPlayer.setIcon(ChatViewUtil.getAudioIcon(callback.position, callback
                .isSelfSend));
        callback.audioPlayer.playWithSvga(ChatAdapter.getContext(callback.adapter), "file://" + url,
                view, null, ChatViewUtil.getAudioSvgaName(callback.position, callback
                        .isSelfSend));
    }
}
