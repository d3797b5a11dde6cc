/*
 * Lists the rating options of the current level, one row per entry in the presenter's
 * selectedOptions, and lets the user toggle each one. A tap flips that option's select flag in
 * place and redraws only that row, so getSelectedIds picks the choice up at submit time. setLevel
 * clears those flags when the level changes.
 */
package app.comment.evaluate;

import android.view.View;

import c.m.m.evaluate.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.CommentOption;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

public class CommentOptionAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public CommentEvaluatePresenter presenter;

    public CommentOptionAdapter(CommentEvaluatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getSelectedOptions().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_comment_evaluate_option_cmm;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        CommentOption option=presenter.getOption(position);
        AnsenTextView tvContent=(AnsenTextView) holder.getTextView(R.id.tv_content);
        tvContent.setText(option.getContent());
        // The selected state comes from the option's own flag, so rebinding a row keeps the user's
        // choice.
        tvContent.setSelected(option.isSelect(),true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getOption(position).setSelect(!presenter.getOption(position).isSelect());
                notifyItemChanged(position);
            }
        });
    }
}
