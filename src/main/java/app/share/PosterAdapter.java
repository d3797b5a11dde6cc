/*
 * Recycler adapter that shows one poster image per PostersShare, with an optional invite-code
 * label laid over it. bindItem sizes each card from the screen width and loads the poster through
 * its own ImagePresenter. It places the label with ConstraintLayout bias values parsed from the
 * model's comma-separated position string.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.share.R;

import com.app.model.protocol.bean.PostersShare;
import com.app.util.DisplayHelper;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.chat.ui.ChatViewUtil;

import java.util.List;

public class PosterAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public List<PostersShare> posters;

    public ImagePresenter imageLoader;

    public PosterAdapter(Context context, List<PostersShare> posters) {
        this.posters = posters;
        imageLoader = new ImagePresenter();
    }

    @Override
    public View inflateItemView(int viewType, ViewGroup parent) {
        return super.inflateItemView(viewType, parent);
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return posters == null ? 0 : posters.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_share_just_img_cmm;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Margins are reset first because holders are recycled; otherwise an inner item could keep
        // an edge margin.
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        // With a single item, only the left margin is set, since position 0 matches first.
        if (position == 0) {
            layoutParams.leftMargin = DisplayHelper.dp2px(10);
        } else if (position == getItemCount() - 1) {
            layoutParams.rightMargin = DisplayHelper.dp2px(10);
        }

        // 宽高比
        layoutParams.width = (int) (DisplayHelper.getWidthPixels() * 0.70);
        // Width is 70% of the screen and height keeps a 231.5:330 ratio. On a 1080-pixel screen
        // this gives 756 by 1077.
        layoutParams.height = (int) (DisplayHelper.getWidthPixels() * 0.7 / 231.5 * 330);
        holder.itemView.setLayoutParams(layoutParams);

        PostersShare model = posters.get(position);

        imageLoader.loadImageSimple(posters.get(position).getPoster_url(), holder.getImageView(R.id.share_main_img));
        // "0.3,0.8" sets x to 0.3 and y to 0.8. A single value is used for both. Any other count
        // leaves both at 0.
        String[] position_text = model.getInvite_code_position().split(",");
        float ex = 0;
        float ey = 0;
        if (position_text.length == 1) {
            ey = ex = ChatViewUtil.parseFloatSafe(position_text[0]);
        } else if (position_text.length == 2) {
            ex = ChatViewUtil.parseFloatSafe(position_text[0]);
            ey = ChatViewUtil.parseFloatSafe(position_text[1]);
        }

        if (!TextUtils.isEmpty(model.getInvite_code())) {
            ConstraintLayout.LayoutParams mLayoutParams = (ConstraintLayout.LayoutParams) holder.findView(R.id.tv_invitation_code).getLayoutParams();
            // Bias only means something from 0 to 1, so both values are clamped into that range
            // before they are applied.
            ey = ey < 0 ? 0 : ey;
            ey = ey > 1 ? 1 : ey;
            mLayoutParams.verticalBias = ey;

            ex = ex < 0 ? 0 : ex;
            ex = ex > 1 ? 1 : ex;
            mLayoutParams.horizontalBias = ex;
            // The label is half the screen wide, for example 540 pixels on a 1080-pixel screen.
            mLayoutParams.width = DisplayHelper.getWidthPixels() * 50 / 100;

            holder.findView(R.id.tv_invitation_code).setLayoutParams(mLayoutParams);
            holder.setText(R.id.tv_invitation_code, "邀请码:" + model.getInvite_code());
            holder.setVisibilityValue(R.id.tv_invitation_code, View.VISIBLE);
        } else {
            // Hidden when there is no invite code, so a recycled holder does not show an earlier
            // item's code.
            holder.setVisibilityValue(R.id.tv_invitation_code, View.GONE);
        }
    }
}
