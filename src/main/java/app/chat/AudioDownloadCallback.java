package app.chat;

import android.text.TextUtils;
import android.widget.ImageView;

import app.adapter.BaseViewHolder;
import app.chat.ui.ChatViewUtil;
import audio.AudioPlayer;
import download.DownloadTask;

import com.app.model.net.RequestDataCallback;
import com.app.svga.SVGAImageView;
import com.syvenex.auchat.R;

/**
 * Plays a downloaded voice message on its row, with the playing animation that matches the
 * sender's side and noble level.
 */
public class AudioDownloadCallback extends RequestDataCallback<DownloadTask> {
    public final ChatMessageAdapter adapter;
    public final BaseViewHolder holder;
    public final boolean selfSend;
    public final int nobleLevel;
    public final AudioPlayer player;

    public AudioDownloadCallback(ChatMessageAdapter adapter, BaseViewHolder holder, boolean selfSend, int nobleLevel, AudioPlayer player) {
        this.adapter = adapter;
        this.holder = holder;
        this.selfSend = selfSend;
        this.nobleLevel = nobleLevel;
        this.player = player;
    }

    @Override
    public void dataCallback(DownloadTask task) {
        String path = task == null || !task.isSuccess() ? null : task.getFilePath();
        // Nothing downloaded, or the adapter was released meanwhile: the row stays as it is.
        if (TextUtils.isEmpty(path) || player == null || adapter.context == null) {
            return;
        }
        final String audioPath = path;
        final SVGAImageView svgaView = holder.findView(R.id.svga_audio_play);
        final ImageView iconView = holder.findView(R.id.iv_audio);
        adapter.currentHolder = holder;
        Runnable play = new Runnable() {
            @Override
            public void run() {
                if (adapter.context == null) {
                    return;
                }
                player.play(adapter.context, audioPath, svgaView, iconView, ChatViewUtil.getAudioSvgaName(nobleLevel, !selfSend));
            }
        };
        if (svgaView != null) {
            svgaView.post(play);
        } else {
            holder.itemView.post(play);
        }
    }
}
