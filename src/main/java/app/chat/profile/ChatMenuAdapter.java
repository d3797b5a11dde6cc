/*
 * Shows the chat profile menu held by ChatProfilePresenter in a RecyclerView. The presenter owns
 * the list, and the adapter reads the count and each entry by position. The view type is the
 * layout resource picked from the entry's item type: 0 for avatar, 1 for a switch, any other value
 * for a plain row. getItemLayoutId returns that resource unchanged. Row taps and switch changes
 * send the row position back through presenter.setPosition.
 */
package app.chat.profile;

import app.adapter.BaseRecyclerAdapter;

import app.adapter.BaseViewHolder;

import app.base.ImagePresenter;

import app.ui.NormalClickListener;

import android.view.View;
import android.widget.CompoundButton;

import c.m.m.chatmenu.R;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.ChatProfileMenu;
import com.kyleduo.switchbutton.SwitchButton;

public class ChatMenuAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * Source of every menu entry and receiver of tap and switch positions; the same presenter must
     * also be the one building the list.
     */
    public ChatProfilePresenter presenter;
    /**
     * Loads the avatar image into the first row.
     */
    public ImagePresenter avatarLoader;


    public ChatMenuAdapter(ChatProfilePresenter presenter) {
        this.presenter = presenter;
        avatarLoader = new ImagePresenter();
    }

    @Override
    public int getDefaultLayoutId() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return presenter.getMenuCount();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // getItemViewType already returns a layout resource id, so the view type is passed through
        // as the layout to inflate.
        return viewType;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position) {
        ChatProfileMenu menu = presenter.getMenu(position);
        // The position is stored on the row so MenuClickListener reads the position of the latest
        // bind at click time, not one captured when the listener was made.
        holder.itemView.setTag(position);
        // Not every layout has a top divider, so the lookup is checked first; the divider is
        // hidden on the first row only.
        if (holder.findView(R.id.view_line_top) != null) {
            holder.setInvisible(R.id.view_line_top, position == 0);
        }
        // This dispatch must follow the same mapping as getItemViewType so that each binder finds
        // its view ids in the inflated layout, for example item type 1 gets item_chat_menu_sc_bt,
        // which holds sb_barrage_switch.
        if (menu.getItemType() == 0) {
            bindAvatarItem(holder, position);
        } else if (menu.getItemType() == 1) {
            bindSwitchItem(holder, position);
        } else {
            bindClickItem(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ChatProfileMenu menu = presenter.getMenu(position);
        if (menu.getItemType() == 0) {
            return R.layout.item_chat_menu_avatar;
        } else if (menu.getItemType() == 1) {
            //将所有开关控制的按钮都视为item type 为1的itemType,暂时只有"消息置顶"
            return R.layout.item_chat_menu_sc_bt;
        } else {
            return R.layout.item_chat_menu_normal;
        }
    }

    public final void bindAvatarItem(BaseViewHolder item, int position) {
        ChatProfileMenu menu = presenter.getMenu(position);
        // getMenu returns null for a position outside the list, so binding stops there.
        if (menu == null) {
            return;
        }
        AnsenImageView iv_avatar = item.findView(R.id.iv_avatar);
        avatarLoader.loadImageSimple(menu.getIv_avatar(), iv_avatar);
        item.setText(R.id.tv_nick_name, menu.getTitle());
        item.itemView.setOnClickListener(new MenuClickListener(item));
    }

    public final void bindClickItem(BaseViewHolder item, int position) {
        ChatProfileMenu menu = presenter.getMenu(position);
        if (menu == null) {
            return;
        }
        item.setText(R.id.tv_title_name, menu.getTitle());
        item.itemView.setOnClickListener(new MenuClickListener(item));
    }

    public final void bindSwitchItem(BaseViewHolder item, final int position) {
        ChatProfileMenu menu = presenter.getMenu(position);
        if (menu == null) {
            return;
        }
        item.setText(R.id.tv_title_name, menu.getTitle());
        // Switch rows are not clickable as a whole, and clearing the tag set in bindItem makes any
        // leftover MenuClickListener skip this row.
        item.itemView.setOnClickListener(null);
        item.itemView.setTag(null);

        SwitchButton switchButton = item.findView(R.id.sb_barrage_switch);
        if (switchButton != null) {
            // Status 0 means checked: the presenter gives a pinned chat topOffStatus (0), so its
            // switch shows as on.
            boolean enabled = menu.getStatus() == 0;
            // The state is set without firing an event and before the new listener is attached, so
            // binding does not report a change.
            switchButton.setCheckedImmediatelyNoEvent(enabled);
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(position, buttonView, isChecked));
        }
    }

    private void onSwitchChanged(int position, CompoundButton buttonView, boolean isChecked) {
        // Only the row position is forwarded, not isChecked; the view decides what to do in
        // onPositionChanged.
        presenter.setPosition(position);
    }

    /**
     * One listener per bound row; it reports the row position from the tag.
     */
    public class MenuClickListener extends NormalClickListener {
        public final BaseViewHolder holder;

        public MenuClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // The type check skips rows whose tag was cleared, such as switch rows.
            if (holder.itemView.getTag() instanceof Integer) {
                int position = (int) holder.itemView.getTag();
                presenter.setPosition(position);
            }
        }
    }
}
