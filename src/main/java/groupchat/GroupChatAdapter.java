/*
 * Binds the presenter's group chat list to recycler rows and turns row taps into
 * presenter.openChat calls. The adapter keeps no list of its own: the item count and each item are
 * read from the presenter on demand. The presenter's list therefore has to be updated before the
 * adapter is refreshed. Each bound row stores its position as a view tag, and the click listener
 * reads that tag back at tap time.
 */
package groupchat;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;

import app.adapter.BaseViewHolder;

import app.base.ImagePresenter;

import app.ui.NormalClickListener;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.GroupChat;

import osb.yzxo.pnckmh.R;

public class GroupChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public GroupChatListPresenter presenter;
    public ImagePresenter imageLoader;

    public GroupChatAdapter(GroupChatListPresenter presenter) {
        this.presenter = presenter;
        this.imageLoader = new ImagePresenter(-1);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder) {
        super.onViewHolderCreated(viewHolder);
        // One listener is attached per holder when the holder is created. Because it reads the
        // position tag at click time, a recycled holder reports the item it is currently showing.
        viewHolder.itemView.setOnClickListener(new ItemClickListener(viewHolder));
    }

    @Override
    public int getItemCount() {
        return presenter.getChats().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_grpup_chat_list_lptr;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        GroupChat item = presenter.getChat(position);
        // A null item leaves the row as it was last bound.
        if(item==null)return;

        // The avatar view id serves only as a tag key here; the value stored is the row position
        // that onNormalClick reads back.
        holder.itemView.setTag(R.id.iv_avatar, position);

        AnsenTextView tv_user_num = holder.findView(R.id.tv_user_num);
        // A full chat selects the count text and shows the count icon. A chat that is not full
        // hides the icon and leaves the text unselected.
        tv_user_num.setSelected(item.isFull());
        holder.setInvisible(R.id.iv_user_num, !item.isFull());
        tv_user_num.setText(item.getOnline_user_num_text());
        imageLoader.loadImageSimple(item.getIcon_url(), holder.getImageView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getName());
        // The title is parsed as HTML, so markup in it renders as styled text.
        holder.setText(R.id.tv_content, android.text.Html.fromHtml(item.getTitle()));
    }

    public class ItemClickListener extends NormalClickListener {
        public BaseViewHolder holder;
        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }
        @Override
        public void onNormalClick(View v) {
            // The tag holds the position set in the most recent bindItem for this row.
            int position = (int) holder.itemView.getTag(R.id.iv_avatar);
            presenter.openChat(position);
        }
    }

}
