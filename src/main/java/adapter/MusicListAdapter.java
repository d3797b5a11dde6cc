package adapter;

import android.view.View;

import com.app.model.protocol.bean.LocalMusic;
import com.app.util.MusicManageUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;
import k.i.w.i.m.music_manage.R;

/**
 * The room's music list: the song playing is marked; in edit mode each row shows a remove
 * button instead of playing on tap. Rows come from MusicManageUtil's local music list.
 */
public class MusicListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public interface ItemListener {
        void onItemPlay(int index);

        void onItemRemove(int index);
    }

    private final List<LocalMusic> musics = new ArrayList<>();
    private ItemListener listener;
    private boolean editMode;
    private int selectedPosition = -1;

    public MusicListAdapter() {
        refreshItems();
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Marks the row playing; the list is redrawn.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelectedPosition(-1);
    }

    /**
     * Reloads the rows from the music list and redraws.
     */
    public void refreshItems() {
        musics.clear();
        List<LocalMusic> source = MusicManageUtil.Companion.getInstance().getLocalMusics();
        if (source != null) {
            musics.addAll(source);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_music_list;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        LocalMusic music = musics.get(position);
        holder.setText(R.id.tv_music_name, music.getName());
        holder.setSelected(R.id.tv_music_name, position == selectedPosition);
        holder.setVisible(R.id.iv_playing, position == selectedPosition && !editMode);
        holder.setVisible(R.id.iv_remove, editMode);
        holder.setClickListenerWithTag(R.id.iv_remove, clickListener, position);
        holder.setItemClick(clickListener, position);
    }

    private final NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            Object tag = v.getTag(v.getId());
            if (!(tag instanceof Integer) || listener == null) {
                return;
            }
            int position = (Integer) tag;
            if (v.getId() == R.id.iv_remove) {
                listener.onItemRemove(position);
            } else if (!editMode) {
                listener.onItemPlay(position);
            }
        }
    };
}
