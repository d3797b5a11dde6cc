package words;

import android.view.View;

import com.app.model.protocol.bean.CommondWordsInfo;
import com.cyretor.commond_words.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The common phrases; a tap picks one. The view type is the position, so the swipe menu (delete)
 * is built for each phrase on its own.
 */
public class CommondWordsAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public CommondWordsPresenter presenter;

    public CommondWordsAdapter(CommondWordsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getWords().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_commond_words;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_commond_words;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        CommondWordsInfo info = presenter.getWords().get(position);
        holder.setText(R.id.tv_content, info.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectWord(position);
            }
        });
    }
}
