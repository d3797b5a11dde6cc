/*
 * Shows payment channels as selectable rows and keeps the selection in the channels' own
 * is_selected flags. A row click reads its position from the clicked view's tag. selectChannel
 * then marks only that channel and redraws, and after that the optional SelectionListener is told.
 * getSelectedChannel scans for the first flagged channel.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;
import com.app.model.protocol.bean.PaymentChannel;
import com.bravatro.kiwi.R;

import java.util.List;

/**
 * 支付通道选择列表适配器
 */
public class PaymentChannelAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public ImagePresenter imageLoader;

    public List<PaymentChannel> channels;
    public SelectionListener listener;

    public PaymentChannelAdapter(List<PaymentChannel> channels) {
        this.channels = channels;
        imageLoader = new ImagePresenter(-1);
    }

    public interface SelectionListener {
        void onSelected();
    }

    /**
     * Returns the first channel with is_selected set, or null when none is set.
     */
    public PaymentChannel getSelectedChannel() {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).isIs_selected()) {
                return channels.get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public final void selectChannel(int position) {
        // Selecting the channel that is already selected returns without a redraw; the click
        // handler still calls the listener afterwards.
        if (channels.get(position).isIs_selected()) {
            return;
        }
        // Every other flag is cleared, so at most one channel is selected after this loop.
        for (int i = 0; i < channels.size(); i++) {
            if (i == position) {
                channels.get(i).setIs_selected(true);
            } else {
                channels.get(i).setIs_selected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_payment_channel;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override

    public void bindItem(BaseViewHolder viewHolder, int position) {
        PaymentChannel channel = channels.get(position);
        imageLoader.loadImageSimple(channel.getIcon_url(), viewHolder.getImageView(R.id.iv_icon));
        // The background selector is chosen by isWeixin(): one drawable for channels where it is
        // true and the other drawable for the rest.
        viewHolder.setBackgroundRes(R.id.ll_item, channel.isWeixin() ? R.drawable.selector_paychannel_weixin : R.drawable.selector_paychannel_alipay);
        viewHolder.setText(R.id.tv_name, channel.getName());
        viewHolder.setTextOrHide(R.id.tv_diamond_top, getGiveDiamondText(channel));
        // Passes true when there is bonus text and false when it is empty.
        viewHolder.setInvisible(R.id.iv_diamond_top, !TextUtils.isEmpty(getGiveDiamondText(channel)));
        viewHolder.setItemClick(selectListener, position);

    }

    public NormalClickListener selectListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Expects the position as an Integer tag keyed by the view's own id; bindItem hands
            // the position to setItemClick.
            int position = (int) v.getTag(v.getId());
            selectChannel(position);
            if (listener != null) {
                listener.onSelected();
            }
        }
    };

    public final String getGiveDiamondText(PaymentChannel channel) {
        if (channel == null) {
            return "";
        }
        String give = channel.getGive_diamond_amount();
        // Text appears only for a non-empty amount above zero. For example, "5" gives the prefix
        // plus "5", while "0" or an empty string gives "".
        if (!TextUtils.isEmpty(give) && Integer.parseInt(give) > 0) {
            return "送" + channel.getGive_diamond_amount();
        }

        return "";
    }
}
