package adapter;

import android.content.Context;
import android.view.View;

import com.app.calldialog.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.call.dialog.BeautyPresenter;
import app.ui.NormalClickListener;

/**
 * Tabs of the beauty panel (smoothing, whitening, redness); the tapped tab becomes the one the
 * slider edits.
 */
public class AudioRecorder extends BaseRecyclerAdapter<BaseViewHolder> {
    private final BeautyPresenter presenter;

    public AudioRecorder(Context context, BeautyPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter == null || presenter.getKeys() == null ? 0 : presenter.getKeys().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_beauty_tab;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        String key = presenter.getKey(position);
        holder.setText(R.id.tv_name, labelOf(key));
        holder.setSelected(R.id.tv_name, position == presenter.selectedIndex);
        holder.setItemClick(clickListener, position);
    }

    private static String labelOf(String key) {
        if ("smoothness".equals(key)) {
            return "磨皮";
        } else if ("lightening".equals(key)) {
            return "美白";
        } else if ("redness".equals(key)) {
            return "红润";
        }
        return key;
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            Object tag = v.getTag(v.getId());
            if (tag instanceof Integer) {
                presenter.selectItem((Integer) tag);
                notifyDataSetChanged();
            }
        }
    };
}
