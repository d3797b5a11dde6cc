/*
 * Renders a room's pending applications, reading each row and the row count straight from the
 * presenter's list, so it keeps no copy of its own. Each row shows profile details, optional
 * noble, tag and nameplate images, and action buttons chosen by who is looking: a manager gets
 * accept and reject, and the applicant themself gets cancel. Button taps go through one shared
 * listener, which turns the clicked view back into a row position and passes the action to the
 * presenter.
 */
package app.lantaren.apply;

import android.text.TextUtils;
import android.view.View;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import app.base.ImageLoader;

import app.ui.NormalClickListener;

import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.views.LevelView;
import com.module.lantaren.R;

public class ApplyUserAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * One listener serves all rows. It reads the row position from the tag keyed by the clicked
     * view's own id, which bindItem supplies through setClickListenerWithTag. Accept calls
     * reviewApply with 1 and reject calls it with 0. getUserAt returns null for a position outside
     * the current list, so a tap on a stale row sends nothing.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int pos = (Integer) view.getTag(view.getId());
            if (view.getId() == R.id.tv_accept ) {
                if(presenter.getUserAt(pos)!=null){
                    presenter.reviewApply(presenter.getUserAt(pos).getId(),1);
                }
            } else if (view.getId() == R.id.tv_reject) {
                if(presenter.getUserAt(pos)!=null){
                    presenter.reviewApply(presenter.getUserAt(pos).getId(),0);
                }
            } else if (view.getId() == R.id.tv_cancel_apply) {
                presenter.cancelApply();
            }
        }
    };
    public ImageLoader imageLoader;
    public ApplyUserPresenter presenter;

    public ApplyUserAdapter(ApplyUserPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImageLoader(-1);
    }

    @Override
    public int getItemCount() {
        return presenter.getUserList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_voice_room_apply_user;
    }

    /**
     * Shows the image at url in the given view, or hides the view with GONE when url is empty. A
     * url containing ".svga" is played as an animation; any other url, such as a .png, stops the
     * animation player and loads as a still image.
     */
    public final void bindSvgaTag(SVGAImageView svgaImageView, String url) {
        if (svgaImageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            svgaImageView.setVisibility(View.GONE);
        } else {
            svgaImageView.setVisibility(View.VISIBLE);
            if (url.contains(".svga")) {
                svgaImageView.applySource(url);
            } else {
                svgaImageView.setStopped(true);
                imageLoader.loadImageSimple(url, svgaImageView);
            }
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUserAt(position);
        if (user == null) {
            return;
        }
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url(), R.mipmap.icon_default_avatar);
        LevelView lv_user_level = holder.findView(R.id.lv_user_level);
        lv_user_level.setLevel(user.getFortune_level_info());
        holder.setVisible(R.id.tv_is_visitor, user.isIs_visitor());
        holder.setVisible(R.id.iv_auth, user.isRealAuthPerson());
        FamilyLantaRenP room = presenter.getCurrentRoom();
        // When the room is null, none of the three buttons has its visibility set here. The
        // manager check comes first, so a manager's own row still shows accept and reject.
        if (room != null) {
            if (room.isManager()) {
                holder.setVisible(R.id.tv_accept, true);
                holder.setVisible(R.id.tv_reject, true);
                holder.setVisible(R.id.tv_cancel_apply, false);
            } else if (user.getId() == presenter.getCurrentUser().getId()) {
                holder.setVisible(R.id.tv_accept, false);
                holder.setVisible(R.id.tv_reject, false);
                holder.setVisible(R.id.tv_cancel_apply, true);
            } else {
                holder.setVisible(R.id.tv_accept, false);
                holder.setVisible(R.id.tv_reject, false);
                holder.setVisible(R.id.tv_cancel_apply, false);
            }
        }
        holder.setClickListenerWithTag(R.id.tv_accept, clickListener, position);
        holder.setClickListenerWithTag(R.id.tv_reject, clickListener, position);
        holder.setClickListenerWithTag(R.id.tv_cancel_apply, clickListener, position);

        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisible(R.id.iv_noble, false);
        } else {
            holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
            holder.setVisible(R.id.iv_noble, true);
        }
        TagInfo tag = user.getTag();
        final SVGAImageView svgTag = (AutoSvgaImageView) holder.findView(R.id.svga_tag);
        // 默认不可见
        holder.setVisibilityValue(R.id.svga_tag, View.INVISIBLE);
        // The tag is reset to INVISIBLE on every bind, which keeps its space in the row and stops
        // a reused row from showing the previous user's tag. It is shown again only when this user
        // has a tag.
        if (tag != null && svgTag != null) {
            holder.setVisible(R.id.svga_tag, true);
            if (tag.isSvga()) {
                svgTag.playUrlSimple(tag.getTag_url());
            } else {
                imageLoader.loadImageSimple(tag.getTag_url(), svgTag);
            }
        }
        //加载铭牌
        final SVGAImageView nameplateImg = holder.findView(R.id.svga_nameplate_tag);
        bindSvgaTag(nameplateImg, user.getNameplate_url());
    }
}
