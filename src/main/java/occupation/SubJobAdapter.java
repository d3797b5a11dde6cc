package occupation;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import c.m.editinfo.R;

/**
 * 职业二级分类列表, the jobs of the selected main job
 */
public class SubJobAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public OccupationPresenter presenter;

    public SubJobAdapter(OccupationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getSubJobs().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_sub_job;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        holder.setText(R.id.tv_name, presenter.getOccupation(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectSubJob(position);
            }
        });
    }
}
