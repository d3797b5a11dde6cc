/*
 * Recycler adapter for emoticon images. setImages replaces the list and refreshes the view.
 * bindItem loads each file URL into iv_image; on a click it stamps the current keyword onto the
 * image and hands the image to the listener.
 */
package chat.input;

import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

import com.braletia.chatinput.R;
import com.app.model.protocol.bean.EmoticonImage;

import java.util.ArrayList;
import java.util.List;

public class EmoticonImageAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public List<EmoticonImage> images = new ArrayList<>();

    public String keyword;
    public OnEmoticonSelectListener listener;

    public void setImages(List<EmoticonImage> images) {
        // A null list is ignored, so the previous images stay on screen.
        if (images == null) {
            return;
        }

        this.images = images;
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_expression_image;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final EmoticonImage image = images.get(position);

        holder.loadImage(R.id.iv_image, image.getFile_url());
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // Without a listener a click does nothing, and the keyword is not stamped onto the
                // image.
                if (listener == null) {
                    return;
                }
                // The keyword is read when the click happens, so a setKeyword call made after
                // binding still applies without a refresh.
                image.setEmoticon_keyword(keyword);
                listener.onEmoticonSelected(image);
            }
        });
    }

    public void setListener(OnEmoticonSelectListener listener) {
        this.listener = listener;
    }

    public interface OnEmoticonSelectListener {
        void onEmoticonSelected(EmoticonImage image);
    }
}
