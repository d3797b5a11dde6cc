package occupation;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import c.m.editinfo.R;

import com.app.model.protocol.UserOptionP;

/**
 * 职业一级分类列表
 */
public class MainJobAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public OccupationPresenter presenter;

    public MainJobAdapter(OccupationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getMainJobs().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_main_job;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        UserOptionP.Occupation mainJob = presenter.getMainJob(position);
        if (mainJob == null) {
            return;
        }
        holder.setText(R.id.tv_name, mainJob.getName());
        holder.setSelected(R.id.tv_name, presenter.isMainJobSelected(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectMainJob(position);
            }
        });
    }
}
