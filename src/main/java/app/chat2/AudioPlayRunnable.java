/*
 * Moves the adapter's playing-audio state to a new row and plays the downloaded file. It resets
 * the icon of the previously playing position, then records the new position, holder and adapter
 * position, then sets this row's icon and SVGA animation on the player.
 */
package app.chat2;

import com.app.svga.SVGAImageView;

import download.DownloadTask;
import app.chat.ui.ChatViewUtil;

public class AudioPlayRunnable implements Runnable {
    public final AudioPlayCallback callback;
    public final DownloadTask downloadTask;
    public final SVGAImageView view;

    public AudioPlayRunnable(AudioPlayCallback callback, DownloadTask task, SVGAImageView imageView) {
        this.callback = callback;
        this.downloadTask = task;
        this.view = imageView;
    }

    @Override
    public void run() {
        ChatAdapter adapter = callback.chatAdapter;
        // The old position is read before it is overwritten just below. With the order reversed,
        // the reset would hit the new row instead.
        adapter.updateAudioIcon(callback.selfSend, ChatAdapter.accessAudioPosition(adapter));
        ChatAdapter.accessSetAudioPosition(adapter, callback.position);
        ChatAdapter.accessSetAudioHolder(adapter, callback.holder);
        ChatAdapter.accessSetAttachedAudioPosition(adapter, callback.holder.getAdapterPosition());
        callback.audioPlayer.setIcon(ChatViewUtil.getAudioIcon(callback.position, callback.selfSend));
        callback.audioPlayer.play(ChatAdapter.accessContext(adapter), "file://" + downloadTask.getPath(),
                view, null, ChatViewUtil.getAudioSvgaName(callback.position, callback.selfSend));

    }
}
