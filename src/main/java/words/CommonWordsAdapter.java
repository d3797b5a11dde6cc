package words;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import c.m.commonwords.R;

import com.app.model.protocol.bean.PellaTix;

/**
 * The common words list. The view type is the position, so the swipe menu can tell a system word
 * (no delete) from the user's own.
 */
public class CommonWordsAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public CommonWordsPresenter presenter;

    public CommonWordsAdapter(CommonWordsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter == null ? 0 : presenter.getWords().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getLayoutId(int viewType) {
        return getDefaultLayoutId();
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
        holder.setVisibilityValue(R.id.view_line, position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.selectWord(position);
            }
        });
    }
}
