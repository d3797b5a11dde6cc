package jj;

import android.view.View;

import com.app.model.protocol.bean.FeedBackType;
import com.cyretor.feedback.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The feedback types; one is selected at a time.
 */
public class FeedBackTypeAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public FeedBackPresenter presenter;

    public FeedBackTypeAdapter(FeedBackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getFeedBackTypes().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_feedback_type;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final FeedBackType type = presenter.getFeedBackTypes().get(position);
        holder.setText(R.id.tv_type, type.getName());
        holder.setSelected(R.id.tv_type, presenter.isSelected(type));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectType(type);
                notifyDataSetChanged();
            }
        });
    }
}
