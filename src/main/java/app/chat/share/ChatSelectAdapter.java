/*
 * Renders the presenter's contact list as selectable rows and turns taps into selection changes
 * and shares. The adapter holds no list of its own: the count and each row come from the presenter
 * on every call. Each tap flips the row's select flag before reporting it to the presenter, so the
 * flag and the presenter's selection map change together. In multi-select mode a tap only toggles
 * one row; otherwise a tap makes that row the single selection and submits the share right away.
 */
package app.chat.share;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import android.view.View;

import c.m.m.share.select.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.dao.bean.ChatListDM;
import com.app.views.FrameAvatarView;

/**
 * 选择联系人的页面适配器.
 */
public class ChatSelectAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private ChatSharePresenter presenter;

    /**
     * When true, check marks are shown and taps toggle rows; when false, a tap shares with that
     * one contact at once.
     */
    public boolean selectable = false;
    private ImagePresenter placeholderPresenter = new ImagePresenter(R.mipmap.icon_default_avatar);

    public ChatSelectAdapter(ChatSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder) {
        super.onViewHolderCreated(viewHolder);
        // One listener is made per holder, and it reads the holder's adapter position at click
        // time, so it stays correct after the holder is rebound to another row.
        ItemClickListener listener = new ItemClickListener(viewHolder);
        viewHolder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return presenter.getChatUserList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_select_recent_contact;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int pos) {
        ChatListDM dm = presenter.getChatUser(pos);
        if (dm == null) {
            return;
        }
        holder.itemView.setTag(R.id.iv_avatar, pos);
        ((FrameAvatarView) holder.findView(R.id.iv_avatar)).showDefaultFrame(dm.getAvatar_url(), "");
        AnsenImageView ivCheck = holder.findView(R.id.iv_check);
        ivCheck.setSelected(dm.isSelect());
        ivCheck.setVisibility(selectable ? View.VISIBLE : View.GONE);
        holder.setTextOrHide(R.id.tv_nickname, dm.getShowName());
        AnsenTextView textView = holder.findView(R.id.tv_age);
        textView.setSelected(dm.getSex() == 1, true);
        holder.setTextOrHide(R.id.tv_age, dm.getAge());
        holder.itemView.setTag(holder);
    }

    class ItemClickListener extends NormalClickListener {

        BaseViewHolder holder;
        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }
        @Override
        public void onNormalClick(View v) {
            // A holder that is not bound to a row gives a position that getChatUser rejects with
            // null, so the tap is ignored.
            int pos = holder.getAdapterPosition();
            ChatListDM dm = presenter.getChatUser(pos);
            if (dm == null) {
                return;
            }
            // In single mode a row that is already selected is not toggled off, so it stays the
            // selection the share is sent for.
            if (selectable || !dm.isSelect()) {
                dm.setSelect(!dm.isSelect());
                presenter.toggleSelection(dm);
            }
            if (selectable) {
                AnsenImageView ivCheck = holder.findView(R.id.iv_check);
                ivCheck.setSelected(dm.isSelect());
            } else {
                for (int i = 0; i < getItemCount(); i++) {
                    ChatListDM other = presenter.getChatUser(i);
                    if (other != null && other != dm && other.isSelect()) {
                        other.setSelect(false);
                        presenter.toggleSelection(other);
                    }
                }
                presenter.submitShare();
            }
        }
    }
}
