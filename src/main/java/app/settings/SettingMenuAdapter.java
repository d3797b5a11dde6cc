/*
 * Lists the current user's setting menus, copied once from the presenter's user when the adapter
 * is built. Each row shows a title and an optional subtitle. It also shows a state label whose
 * text and colour depend on the menu's url and on the user's binding or cover status. Clicks go
 * back to the presenter's onMenuClick.
 */
package app.settings;

import android.text.TextUtils;
import android.view.View;

import c.m.m.mysetting.R;

import com.app.model.protocol.bean.Menu;
import com.app.model.protocol.bean.User;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SettingMenuAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private List<Menu> menus;
    private SettingPresenter presenter;

    public SettingMenuAdapter(SettingPresenter presenter) {
        this.presenter = presenter;
        this.menus = new ArrayList<>();
        // The list is filled once at construction, so later changes to the user's menus do not
        // show until a new adapter is made.
        menus.addAll(presenter.getUser2().getSetting_menus());
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_setting_menu_cmm;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, int position) {
        final Menu menu = menus.get(position);
        holder.setText(R.id.tv_title, menu.getTitle());

        if(!TextUtils.isEmpty(menu.getSub_head())) {
            holder.setText(R.id.tv_sub_title, menu.getSub_head());
            holder.setVisibilityValue(R.id.tv_sub_title, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.tv_sub_title, View.GONE);
        }

        // The state label is made visible again on every bind, because a reused row may have
        // hidden it before.
        holder.setVisibilityValue(R.id.tv_state, View.VISIBLE);
        User user = presenter.getUser2();
        if(TextUtils.equals(menu.getUrl(), "app://users/bind_mobile")) {
            // A bound mobile shows the number in grey; otherwise the row shows the unbind text in
            // orange.
            if(user.isIs_bind_mobile()) {
                holder.setTextColorRes(R.id.tv_state, 0xFF999999);
                holder.setText(R.id.tv_state, user.getMobile());
            } else {
                holder.setText(R.id.tv_state, getString(R.string.unbind));
                holder.setTextColorRes(R.id.tv_state, 0xFFFF792E);
            }
        } else if(TextUtils.equals(menu.getUrl(), "app://users/cover_video")) {
            holder.setText(R.id.tv_state, user.getCover_status_text());
            // Status values -1 and 2 share one colour, 0 gets another and 1 gets grey; any other
            // value keeps whatever colour the reused row last had.
            if(user.getCover_status() == -1) {
                holder.setTextColorRes(R.id.tv_state, 0xFFFF792E);
            } else if(user.getCover_status() == 0) {
                holder.setTextColorRes(R.id.tv_state, 0xFFEC7800);
            } else if(user.getCover_status() == 1) {
                holder.setTextColorRes(R.id.tv_state, 0xFF999999);
            } else if(user.getCover_status() == 2) {
                holder.setTextColorRes(R.id.tv_state, 0xFFFF792E);
            }
        } else if(TextUtils.equals(menu.getUrl(), "app://users/fee_set")) {
            // The fee setting row keeps its space but shows no state.
            holder.setVisibilityValue(R.id.tv_state, View.INVISIBLE);
        } else if(TextUtils.equals(menu.getUrl(), "app://users/bind_weixin")) {
            if(user.isIs_bind_weixin()) {
                holder.setTextColorRes(R.id.tv_state, 0xFF999999);
                holder.setText(R.id.tv_state, user.getWeixin_nickname());
            } else {
                holder.setText(R.id.tv_state, getString(R.string.unbind));
                holder.setTextColorRes(R.id.tv_state, 0xFFFF792E);
            }
        } else {
            holder.setVisibilityValue(R.id.tv_state, View.INVISIBLE);
        }

        // The divider is hidden only under the last row.
        if (position == menus.size() - 1) {
            holder.setVisibilityValue(R.id.view_line, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.view_line, View.VISIBLE);
        }

        // A new listener is made on each bind and captures this row's menu, so a reused row never
        // reports an older item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMenuClick(menu);
            }
        });
    }
}
