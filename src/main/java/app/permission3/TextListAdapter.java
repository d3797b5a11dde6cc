/*
 * Recycler adapter that loads one image per entry of a string array into iv_image. Tapping an
 * image passes its position and the whole array to PictureSelectUtil.previewUrls.
 */
package app.permission3;

import android.view.View;

import com.app.util.PictureSelectUtil;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import oto.ndqt.hzlqbq.R;

public class TextListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public String[] permissions;

    public TextListAdapter(String[] permissions) {
        this.permissions = permissions;
        // A null array is replaced by an empty one, so getItemCount and bindItem never dereference
        // null.
        if (permissions == null) {
            this.permissions = new String[0];
        }
    }

    @Override
    public int getItemCount() {
        return permissions.length;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_permission_setting_dkho;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        String imageId = permissions[position];
        holder.loadImage(R.id.iv_image, imageId);
        holder.setClickListener(R.id.iv_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because position is final, each listener keeps its own index. For example,
                // tapping the third row passes 2 along with every entry.
                PictureSelectUtil.previewUrls(position, permissions);
            }
        });
    }
}
