/*
 * Renders the presenter's word list in a RecyclerView, reading the count and items from the
 * presenter on every bind. Row clicks go back to the presenter by position.
 */
package pellatix.ui;

import android.view.View;

import c.m.commonwords.R;

import com.app.model.protocol.bean.PellaTix;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

public class PellaTixAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public PellaTixPresenter presenter;

    public PellaTixAdapter(PellaTixPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getWords().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_common_words;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        PellaTix word = presenter.getWord(position);
        if (word == null) {
            return;
        }
        holder.setText(R.id.tv_content, word.getContent());
        // Hides the divider under the last row only. For example, with 3 words, position 2 gets
        // GONE and positions 0 and 1 get VISIBLE.
        if (position == presenter.getWords().size() - 1) {
            holder.setVisibilityValue(R.id.view_line, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.view_line, View.VISIBLE);
        }
        // The listener captures the position at bind time. The presenter looks it up again with
        // getWord and gets null if the list has shrunk since.
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.onWordClicked(position);
            }
        });
    }
}
