package respond;

import android.view.View;

import com.app.model.protocol.bean.Respond;
import com.cyretor.editinfo.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The auto-reply messages in order; a message that can be edited opens its page on a tap.
 */
public class RespondChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public RespondChatPresenter presenter;

    public RespondChatAdapter(RespondChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getRespondList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_respond_chat;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        final Respond respond = presenter.getRespond(position);
        holder.setText(R.id.tv_index, String.valueOf(position + 1));
        holder.setText(R.id.tv_content, respond.getContent());
        String status;
        if (respond.getStatus() == 1) {
            status = "审核中";
        } else if (respond.getStatus() == 0) {
            status = "未设置";
        } else {
            status = "已设置";
        }
        holder.setText(R.id.tv_status, status);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (respond.getCan_click() == 1) {
                    presenter.openRespond(position);
                }
            }
        });
    }
}
