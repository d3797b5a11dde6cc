/*
 * Renders the general settings menu as rows whose layout follows each menu's type, and binds a
 * switch or a pair of mode labels from the menu's status. Switch flips go to presenter.toggleMenu
 * and label taps go to presenter.setSpecialEffects. Both methods update the menu at once and save
 * it, and the presenter then reports back through onItemChanged.
 */
package app.setting.general;

import android.view.View;
import android.widget.CompoundButton;

import c.m.m.mysetting.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import com.app.model.protocol.bean.GeneralMenu;
import com.kyleduo.switchbutton.SwitchButton;

public class GeneralSettingAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public GeneralSettingPresenter presenter;

    public GeneralSettingAdapter(GeneralSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getMenuCount();
    }

    @Override
    public int getItemViewType(int viewType) {
        // The argument is used as an item position: its menu's type picks a layout resource id,
        // which serves directly as the view type. Types 0 to 3 each have a layout, and any other
        // type falls back to the content layout.
        GeneralMenu menu = presenter.getMenu(viewType);
        if (menu.getType() == 0) {
            return R.layout.item_general_setting;
        } else if (menu.getType() == 1) {
            return R.layout.item_general_setting_content;
        } else if (menu.getType() == 2) {
            return R.layout.item_general_setting_bottom;
        }else if (menu.getType() == 3) {
            return R.layout.item_general_setting_cupid;
        }
        return R.layout.item_general_setting_content;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Because getItemViewType already returns a layout id, the view type is the layout to
        // inflate.
        return viewType;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int index) {
        GeneralMenu menu = presenter.getMenu(index);
        holder.setText(R.id.tv_title, menu.getTitle());

        // Only layouts that contain sb_status get a switch. It is checked without firing its
        // listener, so binding sends no save. Checked means status 0, so a status of 1 shows the
        // switch off.
        if (holder.findView(R.id.sb_status) != null) {
            ((SwitchButton) holder.findView(R.id.sb_status)).setCheckedImmediatelyNoEvent(menu.getStatus()==0);
            ((SwitchButton) holder.findView(R.id.sb_status)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // index is the position captured at bind time; a row that has since left the
                    // list is ignored.
                    if (presenter.getMenu(index) == null) return;
                    presenter.toggleMenu(index, isChecked);
                }
            });
        }
        // Exactly one of the two labels is selected: status 0 selects tv_hd_mode, and any other
        // status selects tv_smooth_mode.
        holder.setSelected(R.id.tv_smooth_mode, menu.getStatus()!=0?true:false);
        holder.setSelected(R.id.tv_hd_mode, menu.getStatus()!=0?false:true);

        // Both labels carry the row position as a tag for clickListener.
        holder.setClickListenerWithTag(R.id.tv_smooth_mode,clickListener,index);
        holder.setClickListenerWithTag(R.id.tv_hd_mode,clickListener,index);
    }

    @Override
    public int getDefaultLayoutId() {
        // 0, because each row's layout is chosen through getItemLayoutId instead.
        return 0;
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int index = (int)v.getTag(v.getId());
            // tv_hd_mode sends "vivid", which the presenter stores as status 0; tv_smooth_mode
            // sends "dim", which it stores as status 1.
            if (v.getId() == R.id.tv_hd_mode){
                presenter.setSpecialEffects(index,"vivid");
            }else if (v.getId() == R.id.tv_smooth_mode){
                presenter.setSpecialEffects(index,"dim");
            }
        }
    };
}
