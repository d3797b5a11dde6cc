/*
 * Shows the presenter's chat messages as a list of full images, loading each message image's big
 * URL into R.id.iv_img; both the item count and the data come from the presenter.
 */
package app.adapter;

import app.base.ChatPreviewPresenter;

import com.app.base.R;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.Image;

public final class ImagePreviewAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public final ChatPreviewPresenter presenter;

    public ImagePreviewAdapter(ChatPreviewPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int index) {
        // A null message or holder leaves the row unbound, so a recycled holder keeps its earlier
        // image.
        ChatMsgDM msgDataDM = this.presenter.getMessage(index);
        if (msgDataDM != null && holder != null) {
            Image image = msgDataDM.getImage();
            holder.loadImage(R.id.iv_img, image.getBig_url());
        }
    }

    @Override
    public int getItemCount() {
        return this.presenter.getMessageCount();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.adapter_item_image_preview;
    }
}
