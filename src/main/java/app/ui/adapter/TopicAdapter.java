/*
 * Shows topics from a TopicProvider as text rows and reports taps back to the provider by
 * position. The item count and each topic are read from the provider at bind time.
 */
package app.ui.adapter;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.presenter.TopicProvider;

import com.app.model.protocol.bean.Topic;
import com.bravatro.kiwi.R;

public class TopicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public TopicProvider topicSource;

    public TopicAdapter(TopicProvider topicSource) {
        this.topicSource = topicSource;
    }

    @Override
    public int getItemCount() {
        return topicSource.getTopics().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_topic;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        Topic topic = topicSource.getTopic(position);
        // A null topic leaves the row as it was, including its old click listener.
        if (topic == null) {
            return;
        }
        holder.setText(R.id.tv_content, topic.getContent());

        // A new listener is set on each bind and captures that bind's position, so a reused row
        // reports the topic it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSource.onTopicClick(position);

            }
        });
    }
}
