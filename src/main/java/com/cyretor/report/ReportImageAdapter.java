package com.cyretor.report;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The screenshots of the report, then an "add" cell while more may be added.
 */
public class ReportImageAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public Context context;
    public ReportPresenter presenter;

    public ReportImageAdapter(Context context, ReportPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        int count = presenter.getSelectList().size();
        return count < presenter.getMaxImageCount() ? count + 1 : count;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_report_image;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        boolean isAddCell = position == presenter.getSelectList().size();
        holder.setVisible(R.id.iv_add, isAddCell);
        holder.setVisible(R.id.iv_image, !isAddCell);
        holder.setVisible(R.id.iv_delete, !isAddCell);
        if (!isAddCell) {
            LocalMedia media = presenter.getSelectList().get(position);
            holder.loadImage(R.id.iv_image, media.isCompressed() ? media.getCompressPath() : media.getPath());
            holder.setClickListener(R.id.iv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.removeImage(position);
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.view.onItemClick(position);
            }
        });
    }
}
