/*
 * Shows the presenter's menu list as rows: the row count and each row's menu come from the
 * presenter, and a tap hands the menu back to its onMenuClicked, which opens the row's URL if it
 * has one.
 */
package goddess;

import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import c.m.p2pvideo.R;

import com.app.model.protocol.bean.TabMenu;

/**
 * 女神设置菜单适配器
 */
public class GoddessSettingAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public GoddessSettingPresenter presenter;

    public GoddessSettingAdapter(GoddessSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // Zero rows while the presenter has no list.
        return presenter.getMenus() != null ? presenter.getMenus().size() : 0;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_goddess_setting_menu;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final TabMenu menu = presenter.getMenu(position);
        // getMenu gives null past the end of the list.
        if (menu == null) {
            return;
        }

        holder.setTextOrHide(R.id.tv_title, menu.getTitle());
        holder.setTextOrHide(R.id.tv_state, menu.getSub_head());

        // The last row hides its divider line.
        if (position == getItemCount() - 1) {
            holder.setVisibilityValue(R.id.view_line, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.view_line, View.VISIBLE);
        }

        if (TextUtils.isEmpty(menu.getUrl())) {
            // INVISIBLE keeps the arrow's space; rows without a URL do nothing when tapped.
            holder.setVisibilityValue(R.id.iv_right, View.INVISIBLE);
        } else {
            holder.setVisibilityValue(R.id.iv_right, View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMenuClicked(menu);
            }
        });
    }
}
