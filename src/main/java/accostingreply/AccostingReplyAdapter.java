package accostingreply;

import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.ReplyMessage;
import com.cyretor.newssteward.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import qj.VoiceRecorder;

/**
 * The accosting replies: a text, a picture, or a voice clip played on a tap; in edit mode each
 * has a delete button.
 */
public class AccostingReplyAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public AccostingReplyPresenter presenter;
    public VoiceRecorder player;

    public AccostingReplyAdapter(AccostingReplyPresenter presenter) {
        this.presenter = presenter;
    }

    public void stopPlaying() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getReplyMessages().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_accosting_reply;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position) {
        final ReplyMessage message = presenter.getReplyMessages().get(position);
        boolean isImage = TextUtils.equals(message.getType(), "image");
        boolean isAudio = TextUtils.equals(message.getType(), "audio");
        holder.setVisible(R.id.iv_image, isImage);
        holder.setVisible(R.id.ll_audio, isAudio);
        holder.setVisible(R.id.tv_content, !isImage && !isAudio);
        if (isImage) {
            holder.loadImage(R.id.iv_image, message.getContent());
        } else if (isAudio) {
            holder.setText(R.id.tv_duration, message.getDuration() + "\"");
            holder.setClickListener(R.id.ll_audio, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player == null) {
                        player = new VoiceRecorder(null);
                    }
                    player.start(v.getContext(), message.getContent(), null, false);
                }
            });
        } else {
            holder.setText(R.id.tv_content, message.getContent());
        }
        holder.setVisible(R.id.iv_delete, presenter.isEditMode());
        holder.setClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteMessage(holder.getAdapterPosition());
            }
        });
    }
}
