/*
 * Moves voice playback from the previously playing row to this one. It first resets the old row's
 * icon, then records this row in the adapter's shared playback fields, then starts the player on
 * the downloaded local file.
 */
package app.family.chat;

import com.app.svga.SVGAImageView;

import app.chat.ui.ChatViewUtil;
import download.DownloadTask;

public class AudioPlayRunnable implements Runnable {

    public final AudioPlayCallback callback;
    public final DownloadTask task;
    public final SVGAImageView svgaView;

    public AudioPlayRunnable(AudioPlayCallback callback, DownloadTask task, SVGAImageView svgaView) {
        this.callback = callback;
        this.task = task;
        this.svgaView = svgaView;
    }

    @Override
    public void run() {
        /*
         * 更新上一条语音的播放状态
         */
        callback.adapter.updatePlayState(callback.isSelf, FamilyChatAdapter.getPlayingLevel(callback.adapter));

        /*
         * 设置当前播放的参数
         */
        FamilyChatAdapter.setPlayingLevel(callback.adapter, callback.position);
        FamilyChatAdapter.setViewHolder(callback.adapter, callback.holder);
        // The holder's current adapter position is stored, not the position captured at bind time,
        // so onViewAttachedToWindow can match this row when it is recycled back into view.
        FamilyChatAdapter.setPlayingPosition(callback.adapter, callback.holder.getAdapterPosition());

        /*
         * 开始播放
         */
        callback.audioPlayer.setAudioIcon(ChatViewUtil.getAudioIcon(callback.position, callback.isSelf));
        callback.audioPlayer.play(FamilyChatAdapter.getChatContext(callback.adapter),
                                  "file://" + task.getFilePath(),
                                  svgaView,
                                  null,
                                  ChatViewUtil.getAudioSvgaName(callback.position, callback.isSelf));
    }

}
