/*
 * Shows the presenter's cover-video examples as rows with a preview image and a title. Item count
 * and data come straight from the presenter's examples list, so the adapter must be refreshed
 * after that list changes. A tap on a row's content area hands the row position to the presenter,
 * which passes it on to the view's onExampleSelected.
 */
package app.covervideo;

import android.view.View;

import c.m.covervideo.R;

import com.app.model.protocol.bean.VideoExample;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

public class CoverExampleAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public CoverVideoPresenter presenter;

    public CoverExampleAdapter(CoverVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getExamples().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_examples;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        VideoExample example=presenter.getExample(position);

        holder.loadImage(R.id.iv_example,example.getPreview_image_url(),R.mipmap.icon_home_default);
        holder.setText(R.id.tv_example,example.getTitle());

        holder.setClickListener(R.id.fl_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the index that reaches the view.
                presenter.selectExample(position);
            }
        });
    }
}
