package settingadapter;

import android.view.View;

import com.module.voiceroom.R;

import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;
import kotlin.jvm.functions.Function4;
import settingmodel.SettingItem;

/**
 * Grid of the voice room settings sheet: title rows and icon cells. A tap on a cell goes to the
 * item binder as (holder, item, position, view).
 */
public class AudioRecorder extends BaseRecyclerAdapter<BaseViewHolder> {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_ITEM = 0;

    private List<SettingItem> data;
    private Function4 itemBinder;

    /**
     * The list is kept, not copied, so refilling it and notifying shows the new cells.
     */
    public void setData(List<SettingItem> data) {
        this.data = data;
    }

    public void setItemBinder(Function4 itemBinder) {
        this.itemBinder = itemBinder;
    }

    public SettingItem getItem(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        SettingItem item = getItem(position);
        return item != null && item.isTitle() ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_voice_room_setting;
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType == TYPE_TITLE ? R.layout.item_voice_room_setting_title : R.layout.item_voice_room_setting;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        SettingItem item = getItem(position);
        if (item == null) {
            return;
        }
        if (item.isTitle()) {
            holder.setText(R.id.tv_title, item.getName());
            return;
        }
        holder.setText(R.id.tv_name, item.getName());
        if (item.getCurrentIcon() != 0) {
            holder.setImageResource(R.id.iv_icon, item.getCurrentIcon());
        }
        holder.itemView.setTag(R.id.iv_icon, holder);
        holder.setItemClick(clickListener, position);
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            Object tag = view.getTag(view.getId());
            if (!(tag instanceof Integer)) {
                return;
            }
            int position = (Integer) tag;
            SettingItem item = getItem(position);
            if (item == null || itemBinder == null) {
                return;
            }
            Object holder = view.getTag(R.id.iv_icon);
            itemBinder.invoke(holder, item, position, view);
        }
    };
}
