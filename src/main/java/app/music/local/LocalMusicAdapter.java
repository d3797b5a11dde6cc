/*
 * Shows local audio tracks as selectable rows and counts how many are selected. setMusicList takes
 * the caller's list and recounts from each item's flag. Each row click flips one flag, moves
 * selectedCount by one and redraws that row, so the count matches the flags while the list changes
 * only through this adapter.
 */
package app.music.local;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.LocalMusic;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.music_manage.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

public class LocalMusicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * The adapter holds the caller's list object, so selection flags set here are seen by whoever
     * passed it in.
     */
    public List<LocalMusic> musicList = new ArrayList<>();
    //当前已选择数量
    public int selectedCount = 0;

    public void setMusicList(List<LocalMusic> musicList) {
        this.musicList = musicList;
        selectedCount = 0;
        // The count is rebuilt from scratch. A null list leaves it at zero, and getItemCount then
        // reports no rows.
        if (musicList != null) for (LocalMusic m : musicList) if (m.isSelect()) selectedCount++;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_audio_select_list;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, int position) {
        try {
            LocalMusic localMusic = musicList.get(position);
            holder.setText(R.id.tv_name, TextUtils.isEmpty(localMusic.getName())?"未知 ":localMusic.getName());
            // getDuration is in milliseconds. Dividing by 1000 truncates, so 59999 ms shows as
            // 00:59.
            holder.setText(R.id.tv_duration, formatDuration(localMusic.getDuration()/1000L));
            MLog.d("devlog", "localMedia.getDuration()= " + localMusic.getDuration());
            Drawable drawable = context.getResources().getDrawable(localMusic.isSelect() ? R.mipmap.icon_audio_choose_list_select : R.mipmap.icon_audio_choose_list_unselect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            holder.getTextView(R.id.tv_name).setCompoundDrawables(drawable, null, null, null); //设置左图标
            holder.setItemClick(itemClickListener, position);
        } catch (Exception e) {
            // A failure while binding is printed and swallowed, so the row keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }

    /**
     * 用item.getDuration 方法获取的是毫秒
     * @param seconds
     * @return
     */
    public static String formatDuration(long seconds) {
        // 125 s gives 02:05. 3725 s gives minute 62, so 01:02:05. 90061 s gives hour 25, so
        // 01天01:01:01.
        if (seconds < 60) {
            return padTwoDigits(0) + ":" + padTwoDigits(seconds);
        } else if (seconds < 3600) {
            return padTwoDigits(seconds / 60) + ":" + padTwoDigits(seconds % 60);
        } else if (seconds < 86400) {
            long minute = seconds / 60;
            return padTwoDigits(minute / 60) + ":" + padTwoDigits(minute % 60) + ":" + padTwoDigits(seconds % 60);
        } else if (seconds >= 86400) {
            long minute = seconds / 60;
            long hour = minute / 60;
            return padTwoDigits(hour / 24) + "天" + padTwoDigits(hour % 24) + ":" + padTwoDigits(minute % 60) + ":" + padTwoDigits(seconds % 60);
        }
        return "--";
    }

    //位数不够补零
    public static String padTwoDigits(long digit) {
        // Padding goes by string length, so 7 becomes 07, while 12 and larger are unchanged.
        if (String.valueOf(digit).length() < 2) {
            return "0" + digit;
        }
        return String.valueOf(digit);
    }


    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row index comes from the clicked view's tag, stored under the view's own id.
            int position = (Integer) v.getTag(v.getId());
            try {
                // Adjusts the count before the flag flips, while the item still reads as its
                // old state.
                if (musicList.get(position).isSelect()){
                    selectedCount --;
                } else {
                    selectedCount ++;
                }
                musicList.get(position).setSelect(!musicList.get(position).isSelect());
                notifyItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }};

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        // This overwrites the count without touching any item flag, so the caller must keep the
        // two matching.
        this.selectedCount = selectedCount;
    }
}
