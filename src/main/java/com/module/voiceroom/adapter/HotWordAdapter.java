package com.module.voiceroom.adapter;

import android.view.View;

import com.app.model.protocol.bean.PellaTix;
import com.module.voiceroom.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.listener.LantaRenPresenter;
import app.ui.NormalClickListener;

/**
 * The hot words (fast words) of a voice room in one horizontal row; a tap hands the word to the
 * listener, which sends it as a barrage.
 */
public class HotWordAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public interface PellaTixListener {
        void onWordClick(PellaTix pellaTix);
    }

    public LantaRenPresenter presenter;
    public PellaTixListener listener;

    public HotWordAdapter(LantaRenPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(PellaTixListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The presenter's list is read directly, so a reload shows after notifyDataSetChanged.
        return presenter.getFastWords() == null ? 0 : presenter.getFastWords().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_voice_room_hot_word;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        final PellaTix word = presenter.getPellaTix(position);
        if (word == null) {
            return;
        }
        holder.setText(R.id.tv_content, word.getContent());
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (listener != null) {
                    listener.onWordClick(word);
                }
            }
        });
    }
}
