package tags;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import c.m.editinfo.R;

/**
 * The tags offered for the edited key; a tap selects or unselects one.
 */
public class TagAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public TagPresenter presenter;

    public TagAdapter(TagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getOptions().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_tag;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        holder.setText(R.id.tv_name, presenter.getOption(position));
        holder.setSelected(R.id.tv_name, presenter.isSelected(position));
        holder.setVisible(R.id.iv_selected, presenter.isSelected(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggle(position);
            }
        });
    }
}
