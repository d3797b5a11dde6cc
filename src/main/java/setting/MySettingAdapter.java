package setting;

import android.text.TextUtils;
import android.view.View;

import c.m.m.mysetting.R;

import com.app.model.protocol.bean.Menu;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

/**
 * The setting menu rows; reads the presenter's list on every bind, so notifyDataSetChanged shows
 * the current user's rows and states.
 */
public class MySettingAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public MySettingPresenter presenter;

    public MySettingAdapter(MySettingPresenter presenter) {
        this.presenter = presenter;
    }

    public List<Menu> getMenus() {
        return presenter.getMenus();
    }

    @Override
    public int getItemCount() {
        return presenter == null ? 0 : getMenus().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_setting_menu_cmm;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        List<Menu> menus = getMenus();
        final Menu menu = menus.get(position);
        holder.setText(R.id.tv_title, menu.getTitle());
        if (!TextUtils.isEmpty(menu.getSub_head())) {
            holder.setText(R.id.tv_sub_title, menu.getSub_head());
            holder.setVisibilityValue(R.id.tv_sub_title, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.tv_sub_title, View.GONE);
        }

        holder.setVisibilityValue(R.id.tv_state, View.VISIBLE);
        User user = presenter.getUserInfo();
        if (TextUtils.equals(menu.getUrl(), "app://users/bind_mobile")) {
            if (user.isIs_bind_mobile()) {
                holder.setTextColorRes(R.id.tv_state, 0xFF999999);
                holder.setText(R.id.tv_state, user.getMobile());
            } else {
                holder.setText(R.id.tv_state, getString(R.string.unbind));
                holder.setTextColorRes(R.id.tv_state, 0xFFFF792E);
            }
        } else if (TextUtils.equals(menu.getUrl(), "app://users/cover_video")) {
            holder.setText(R.id.tv_state, user.getCover_status_text());
            if (user.getCover_status() == 1) {
                holder.setTextColorRes(R.id.tv_state, 0xFF999999);
            } else if (user.getCover_status() == 0) {
                holder.setTextColorRes(R.id.tv_state, 0xFFEC7800);
            } else {
                holder.setTextColorRes(R.id.tv_state, 0xFFFF792E);
            }
        } else if (TextUtils.equals(menu.getUrl(), "app://users/bind_weixin")) {
            if (user.isIs_bind_weixin()) {
                holder.setTextColorRes(R.id.tv_state, 0xFF999999);
                holder.setText(R.id.tv_state, user.getWeixin_nickname());
            } else {
                holder.setText(R.id.tv_state, getString(R.string.unbind));
                holder.setTextColorRes(R.id.tv_state, 0xFFFF792E);
            }
        } else {
            holder.setVisibilityValue(R.id.tv_state, View.INVISIBLE);
        }

        holder.setVisibilityValue(R.id.view_line, position == menus.size() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMenuClick(menu);
            }
        });
    }
}
