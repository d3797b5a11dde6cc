package topics;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import com.app.model.protocol.bean.TopicSquare;
import com.module.dynamiclist.R;

/**
 * Rows of the topic square: background picture, name and subtitle.
 */
public class TopicSquareAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public ChatPresenter presenter;

    public TopicSquareAdapter(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter == null ? 0 : presenter.getTopics().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_topic_square;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.openTopic(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        TopicSquare topic = presenter.getTopic(position);
        if (topic == null) {
            return;
        }
        holder.loadImage(R.id.iv_bg, topic.getBg_image());
        holder.setText(R.id.tv_title, topic.getName());
        holder.setTextOrHide(R.id.tv_descriptions, topic.getSub_title());
    }
}
