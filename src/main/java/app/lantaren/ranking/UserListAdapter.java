/*
 * Binds each user in UserListPresenter's list into a vertical list row. A row shows the nickname,
 * fortune level, an optional noble badge, the avatar, a real-person badge, a nameplate animation
 * sized from its URL, and the age. The row count and each row are read from the presenter. A tap
 * reads the row's position back from the view tag and hands the matching user to
 * presenter.selectUser, which passes it on to the view.
 */
package app.lantaren.ranking;

import android.text.TextUtils;
import android.util.Size;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.chat.ui.ChatViewUtil;
import app.ui.NormalClickListener;

import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.module.lantaren.R;

public class UserListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public UserListPresenter presenter;

    /**
     * The adapter keeps no copy of the users; the count and the rows are read live from the
     * presenter's list, which grows with each loaded page and is emptied on refresh.
     */
    public UserListAdapter(UserListPresenter presenter) {
        this.presenter = presenter;
        new ImagePresenter();
    }


    @Override
    public int getItemCount() {
        return presenter.getUserCount();
    }


    @Override
    public int getDefaultLayoutId() {
        // Every row uses this one layout; no view type is overridden here.
        return R.layout.item_header_rangking_adapter_online;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching replaces any layout manager already set on the RecyclerView with a vertical
        // linear one, so the list always scrolls top to bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int index) {
        // getUser6 returns null for a position outside the list, for example after a refresh has
        // emptied it; the row then keeps whatever it showed before.
        final User user = presenter.getUser6(index);
        if (user == null) {
            return;
        }
        //用户昵称
        holder.setText(R.id.tv_nickname, user.getNickname());
        //财富等级
        holder.getLevelView(R.id.lv_fortune).setLevel(user.getFortune_level_info());

        //贵族标识
        if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
            // Visibility is set in both branches because holders are recycled; a badge shown for
            // one user would otherwise stay on the next.
            holder.setVisibilityValue(R.id.iv_noble, View.VISIBLE);
            holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
        } else {
            holder.setVisibilityValue(R.id.iv_noble, View.GONE);
        }

        // With no avatar URL the image view is cleared so a recycled holder shows no earlier avatar.
        if(!TextUtils.isEmpty(user.getAvatar_url())){
            holder.loadImage(R.id.iv_avatar,user.getAvatar_url());
        } else {
            holder.getImageView(R.id.iv_avatar).setImageDrawable(null);
        }
        //真人标识
        if (user.isRealAuthPerson()) {
            holder.setVisibilityValue(R.id.iv_auth, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.iv_auth, View.GONE);
        }

        //SVGA标识
        SVGAImageView imageView = holder.findView(R.id.svga_tag);
        // The nameplate's display size is read from its URL; when no size is found the view falls
        // back to 32×17 dp. Example: a size of 40×20 gives dp2px(40) by dp2px(20) pixels.
        Size size = BaseUtil.getImageSizeByUrl(user.getNameplate_url());
        int height = DisplayHelper.dp2px(17);
        int widht = DisplayHelper.dp2px(32);
        if (null != size) {
            widht = DisplayHelper.dp2px(size.getWidth());
            height = DisplayHelper.dp2px(size.getHeight());
        }
        // The cast needs svga_tag to sit in a ConstraintLayout; the params are set back so the new
        // width and height take effect before the animation loads.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = widht;
        imageView.setLayoutParams(layoutParams);
        ChatViewUtil.loadChatMedia(imageView, user.getNameplate_url());

        holder.setText(R.id.tv_age,user.getAge());
        // tv_age is marked selected only when getSex() is 1, so its state drawable styles the age
        // by that value.
        holder.setSelected(R.id.tv_age,user.getSex()==1);
        // The position is stored on the item view so clickListener can read it back from the tag
        // keyed by the view id.
        holder.setItemClick(clickListener, index);
    }

    /**
     * One listener serves every row; it looks the user up by index at click time, so an index past
     * the list end yields null and the tap is ignored.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int index = (int) v.getTag(v.getId());
            User user = presenter.getUser6(index);
            if (user == null) {
                return;
            }
            presenter.selectUser(user);
        }
    };
}
