/*
 * Runs on the UI thread after a clip is downloaded, moving the adapter's play state to the
 * callback's row and starting the player on the local file with the row's animation view and audio
 * icon.
 */
package app.night;

import com.braletia.shape.AnsenImageView;
import com.app.svga.SVGAImageView;

public class PlayAudioTask implements Runnable {
    public final AudioDownloadCallback callback;
    public final SVGAImageView svgaView;
    public final String audioPath;
    public final AnsenImageView ivAudio;

    public PlayAudioTask(AudioDownloadCallback callback, SVGAImageView svgaView, String audioPath, AnsenImageView ivAudio) {
        this.callback = callback;
        this.svgaView = svgaView;
        this.audioPath = audioPath;
        this.ivAudio = ivAudio;
    }

    /**
     * Order matters: resetPlayButton reads currentHolder, so it must run before setCurrentHolder
     * to clear the previous row rather than this one.
     */
    @Override
    public void run() {
        // 重置之前的播放按钮状态
        callback.adapter.resetPlayButton();
        
        // 设置当前播放的holder和position
        NightUserAdapter.setCurrentHolder(callback.adapter, callback.holder);
        // The position is taken when the task runs, and onViewDetachedFromWindow later compares it
        // to decide whether to stop the player.
        NightUserAdapter.setPlayingPosition(callback.adapter, callback.holder.getAdapterPosition());
        
        // 开始播放
        callback.player.play(svgaView.getContext(), "file://" + audioPath, 
                                          svgaView, ivAudio, "dynamic_audio_play.svga");
    }
}
