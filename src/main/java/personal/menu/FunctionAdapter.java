package personal.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;

import com.app.model.protocol.bean.AppMenu;
import com.app.svga.SVGAImageView;

import qen.izam.uzinmo.auth.person.R;

/**
 * Lists either the user's top menus or the locally built default menus. Which one is fixed by
 * topMenu at construction.
 */
public class FunctionAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public ProfilePresenter presenter;
    public ImagePresenter iconLoader;
    public boolean hideSubHead;
    public boolean topMenu;

    public FunctionAdapter(ProfilePresenter presenter, boolean topMenu) {
        this.presenter = presenter;
        iconLoader = new ImagePresenter(-1);
        this.topMenu = topMenu;

    }


    @Override
    public int getItemCount() {
        // Must read the same source as bindItem, otherwise positions would fall outside the bound
        // list.
        return topMenu ? presenter.getTopMenus().size() : presenter.getDefaultMenus().size();
    }

    public class MenuClickListener implements View.OnClickListener {

        public BaseViewHolder holder;

        public MenuClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // The menu comes from the tag set in bindItem, so a click acts on whatever item is
            // currently bound to this recycled holder.
            AppMenu menu = (AppMenu) holder.itemView.getTag(R.id.menu_title);
            onMenuClicked(menu);
        }
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);

        holder.itemView.setOnClickListener(new MenuClickListener(holder));

        if (!topMenu) {
            holder.findView(R.id.tv_sub_head_single).setOnClickListener(new MenuClickListener(holder));
        }
    }

    @Override
    public int getDefaultLayoutId() {
        return topMenu ? R.layout.item_personal_top_menu_inmj : R.layout.item_personal_menu_auth_sbts_new;
    }

    public void onMenuClicked(AppMenu menu) {
        // A menu without a URL only shows its tip, and only if it has one.
        if (TextUtils.isEmpty(menu.getUrl())) {
            if (!TextUtils.isEmpty(menu.getTip())) {
                presenter.getView().showToast(menu.getTip());
            }
            return;
        }
        presenter.openUrl(menu.getUrl());
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        AppMenu menu = topMenu ? presenter.getTopMenu(position) : presenter.getDefaultMenu(position);
        // Binding is skipped when no menu exists for this position, which leaves a recycled view's
        // old content in place.
        if (menu == null) {
            return;
        }
        // Stored under the title id so that MenuClickListener can recover the menu at click time.
        holder.itemView.setTag(R.id.menu_title, menu);

        ImageView icon = (SVGAImageView) holder.findView(R.id.menu_icon);
        icon.setLayoutParams(icon.getLayoutParams());
        iconLoader.showResourceImageNoFade(menu.getResid(), holder.getImageView(R.id.menu_icon));

        holder.setText(R.id.menu_title, menu.getTitle());

        // Three URLs decide the unread badge from stored flags. Any other menu shows the badge
        // only when warning_status is 1.
        if (TextUtils.equals("url://m/products/bills", menu.getUrl())) {
            if (presenter.hasBillsClicked()) {
                holder.setVisibilityValue(R.id.tv_unread_count, View.GONE);
            } else {
                holder.setVisibilityValue(R.id.tv_unread_count, View.VISIBLE);
            }
        } else if (TextUtils.equals("url://m/invitation", menu.getUrl())) {
            if (presenter.hasInvitationUnread()) {
                holder.setVisibilityValue(R.id.tv_unread_count, View.GONE);
            } else {
                holder.setVisibilityValue(R.id.tv_unread_count, View.VISIBLE);
            }
        } else if (TextUtils.equals(menu.getUrl(), "url://m/tasks?refresh=1")) {
            // The badge stays visible until the red-packet guide has been shown today.
            if (presenter.isRedPacketGuideShownToday()) {
                holder.setVisibilityValue(R.id.tv_unread_count, View.GONE);
            } else {
                holder.setVisibilityValue(R.id.tv_unread_count, View.VISIBLE);
            }
        } else {
            holder.setVisibilityValue(R.id.tv_unread_count, menu.getWarning_status() == 1 ? View.VISIBLE : View.GONE);
        }

        holder.setTextOrHide(R.id.tv_description, menu.getDescription());
        // Nothing here makes the sub-head visible again, so once it is hidden, a recycled holder
        // keeps it hidden.
        if (hideSubHead) {
            holder.setVisibilityValue(R.id.tv_sub_head_single, View.GONE);
        }
        // hide the bottom line on the last entry of the user's menus
        if (position == presenter.getMenus().size() - 1) {
            holder.setVisibilityValue(R.id.view_bottom_line, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.view_bottom_line, View.VISIBLE);
        }
    }
}
