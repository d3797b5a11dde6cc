/*
 * Backs a RecyclerView of quick replies that come in three kinds: audio, text, and a single add
 * entry for recording a new voice reply. The list and the listener are set from outside. A click
 * sends either a reply or an add request to the listener. The add entry shows a tip until the user
 * taps it once, and that choice is stored per user ID in shared preferences. When the add row
 * attaches, the listener gets its view.
 */
package com.braletia.chatinput.adapter;

import android.content.Context;
import android.view.View;

import com.braletia.chatinput.R;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.QuickReply;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.NormalClickListener;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

public class ChatQuickReplyAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public List<QuickReply> quickReplies = new ArrayList<>();
    public QuickReplyListener listener;

    public ChatQuickReplyAdapter(Context context) {

    }

    public void setListener(QuickReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return quickReplies.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_quick_replie;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition is negative when the holder is not tied to a current position, for
        // example while data changes are pending. Such holders are skipped.
        int position = holder.getAdapterPosition();
        if (position < 0)
            return;
        QuickReply quickReply = quickReplies.get(position);
        if (quickReply.isAdd()) {
            View view = holder.itemView;
            // The callback is posted so it runs after the view has been laid out, when its size
            // and position are known.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null)
                        listener.onAddItemAttached(view);
                }
            });
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        QuickReply quickReply = quickReplies.get(position);
        holder.setText(R.id.tv_content, quickReply.getContent());
        // The tip is hidden first because holders are recycled, and only the add branch turns it
        // back on.
        holder.setVisibilityValue(R.id.tv_tip, View.GONE);
        if (quickReply.isAudio()) {
            holder.getImageView(R.id.iv_icon).setImageResource(R.mipmap.icon_audio_type);
            holder.getTextView(R.id.tv_content).setTextColor(0xFF333333);
            // Audio replies show their remark in place of the content set above.
            holder.setText(R.id.tv_content, quickReply.getRemark());
            holder.setVisibilityValue(R.id.iv_icon, View.VISIBLE);
        } else if (quickReply.isAdd()) {
            holder.getImageView(R.id.iv_icon).setImageResource(R.mipmap.icon_add_audio);
            holder.getTextView(R.id.tv_content).setTextColor(0xFF4D7EEB);
            holder.setVisibilityValue(R.id.iv_icon, View.VISIBLE);
            holder.setText(R.id.tv_content, "语音");
            // The key ends with the current user ID, so each account on the device has its own tip
            // flag. Until the add entry is tapped the flag reads false and the tip shows.
            boolean showAddAudioTip = SPManager.getInstance().getBoolean("quick_reply_show_add_audio_tip" + RuntimeData.getInstance().getUserId(), false);
            if (!showAddAudioTip)
                holder.setVisibilityValue(R.id.tv_tip, View.VISIBLE);
        } else if (quickReply.isText()) {
            holder.setVisibilityValue(R.id.iv_icon, View.GONE);
            holder.getTextView(R.id.tv_content).setTextColor(0xFF333333);
        }
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (listener == null)
                    return;
                if (quickReply.isAdd()) {
                    listener.onAddClick();
                    // After the first tap the tip stays hidden for this user from the next bind
                    // onward.
                    SPManager.getInstance().putBoolean("quick_reply_show_add_audio_tip" + RuntimeData.getInstance().getUserId(), true);
                } else {
                    listener.onReplyClick(quickReply);
                }
            }
        });
    }

    public void setQuickReplies(List<QuickReply> quickReplies) {
        // The given list is kept by reference and the whole list is rebound.
        this.quickReplies = quickReplies;
        notifyDataSetChanged();
    }

    public interface QuickReplyListener {
        void onReplyClick(QuickReply quickReply);

        void onAddClick();

        void onAddItemAttached(View addView);
    }
}
