/*
 * Lists topic squares from the presenter as fixed-height cards. Each card's background comes from
 * an image, a two-color gradient or a fallback URL. Binding stores the topic on the item view as a
 * tag keyed by R.id.tv_title. The click listener is attached once when a holder is created and
 * reads that tag at tap time, so it acts on whatever topic the recycled holder currently shows. A
 * tap opens the topic's click URL when there is one, otherwise the data store's topic detail.
 */
package app.home.list;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.braletia.shape.AnsenConstraintLayout;
import com.app.model.protocol.bean.TopicSquare;
import com.app.util.DisplayHelper;
import com.module.dynamiclist.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.feed.DynamicPresenter;
import app.ui.NormalClickListener;

public class TopicsAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public DynamicPresenter presenter;

    public TopicsAdapter(DynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder rather than one per bind; it keeps the holder, not a position.
        holder.itemView.setOnClickListener(new TopicClickListener(holder));
    }

    @Override
    public int getItemCount() {
        return presenter.getTopicSquareList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_topic_square;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        TopicSquare topicSquare = presenter.getTopicSquare(position);

        if (topicSquare == null) return;
        AnsenConstraintLayout acl = holder.findView(R.id.cl_container);
        ViewGroup.LayoutParams lp = acl.getLayoutParams();
        // More than two topics leave 80dp of margin, otherwise 30dp, and the rest is halved: at
        // 1080px and 3px per dp that is (1080-240)/2 = 420 or (1080-90)/2 = 495 pixels.
        if (presenter.getTopicSquareList().size() > 2) {
            lp.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(80)) / 2;
        } else {
            lp.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30)) / 2;
        }
        lp.height = DisplayHelper.dp2px(63);
        acl.setLayoutParams(lp);

        // Order of preference: bg_image, then a gradient that needs both colors, then bg_url; with
        // none of them the image view is hidden.
        if (!TextUtils.isEmpty(topicSquare.getBg_image())) {
            holder.setVisibilityValue(R.id.iv_bg, View.VISIBLE);
            holder.loadImage(R.id.iv_bg, topicSquare.getBg_image());
        } else if (!TextUtils.isEmpty(topicSquare.getStart_bg_color()) &&!TextUtils.isEmpty(topicSquare.getEnd_bg_color())) {
            // The image view is hidden so the container's gradient background can be seen.
            holder.setVisibilityValue(R.id.iv_bg, View.GONE);
            acl.setStartColor(Color.parseColor(topicSquare.getStart_bg_color()));
            acl.setEndColor(Color.parseColor(topicSquare.getEnd_bg_color()));
            acl.resetBackground();
        } else if (!TextUtils.isEmpty(topicSquare.getBg_url())) {
            holder.setVisibilityValue(R.id.iv_bg, View.VISIBLE);
            holder.loadImage(R.id.iv_bg, topicSquare.getBg_url());
        } else {
            holder.setVisibilityValue(R.id.iv_bg, View.GONE);
        }
        // This key must match the one that TopicClickListener reads.
        holder.itemView.setTag(R.id.tv_title, topicSquare);
        //titles
        holder.setText(R.id.tv_title, topicSquare.getName());

        // An empty subtitle clears the previous text in a recycled holder.
        if (!TextUtils.isEmpty(topicSquare.getSub_title())) {
            holder.setText(R.id.tv_descriptions, topicSquare.getSub_title());
        } else {
            holder.setText(R.id.tv_descriptions, "");
        }
    }

    public class TopicClickListener extends NormalClickListener {
        public BaseViewHolder holder;

        public TopicClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View view) {

            TopicSquare topic = (TopicSquare) holder.itemView.getTag(R.id.tv_title);

            if (topic == null) return;

            if (!TextUtils.isEmpty(topic.getClick_url())) {
                //点击进行页面跳转
                presenter.openUrl(topic.getClick_url());
            } else {
                presenter.getDataStore().openTopicSquareDetail(topic);
            }
        }
    }
}
