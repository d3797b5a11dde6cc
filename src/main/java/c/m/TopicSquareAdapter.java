/*
 * Lists topic names in rows and reports the tapped topic to selectListener. Each row stores its
 * position as a view tag during binding. The click listener created with each holder reads that
 * tag back and looks the topic up in the current list.
 */
package c.m;

import android.view.View;
import android.widget.TextView;

import com.app.model.protocol.bean.TopicSquare;
import com.module.dynamiclist.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

/**
 * topics starts empty and is replaced by setTopics.
 */
public class TopicSquareAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public List<TopicSquare> topics = new ArrayList<>();
    public TopicSelectListener selectListener;

    @Override
    public void onViewHolderCreated(BaseViewHolder vh) {
        super.onViewHolderCreated(vh);
        // One listener per holder, created once. It reads the row's position at tap time, so
        // rebinding the holder to another row needs no new listener.
        vh.itemView.setOnClickListener(new TopicClickListener(vh));
    }

    public class TopicClickListener extends NormalClickListener {
        public BaseViewHolder holder;
        public TopicClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // The tag key is the tv_topic id, and the value is the position last written by
            // bindItem.
            int position = (int) holder.itemView.getTag(R.id.tv_topic);
            // Guards against a stale tag after setTopics replaces the list. With a tag of 2 and a
            // new list of 2 topics, 2 < 2 fails and the tap is ignored.
            if (position < topics.size() && position >= 0) {
                selectListener.onTopicSelected(topics.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_topic_dialog;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        TopicSquare topic = topics.get(position);
        holder.itemView.setTag(R.id.tv_topic, position);
        TextView textView = holder.findView(R.id.tv_topic);
        textView.setText(topic.getName());
    }

    public void setTopics(List<TopicSquare> topics) {
        // Takes a fresh copy, so later changes to the caller's list do not alter the rows.
        this.topics = new ArrayList<>();
        if (topics != null) {
            this.topics.addAll(topics);
            // A null argument still empties the list, but no change is announced to the
            // RecyclerView.
            notifyDataSetChanged();
        }
    }

    public interface TopicSelectListener {
        void onTopicSelected(TopicSquare topic);
    }

    public void setSelectListener(TopicSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
