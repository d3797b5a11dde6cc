/*
 * Binds a presenter's member list into recycler rows, using two layouts. Mode 2, the mode in which
 * the presenter requests visitors, uses the tourist row with activity fields; any other mode uses
 * the regular member row. The adapter keeps no list of its own: on every call it reads the item
 * count, each row's user and the list mode from the presenter, so the presenter must update its
 * list before asking the view to refresh. Row clicks go through one shared listener, which either
 * opens the user's detail page or hands the position back to the presenter.
 */
package app.family;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImageLoader;
import app.chat.ui.ChatViewUtil;
import app.ui.NormalClickListener;

import android.text.TextUtils;
import android.view.View;

import bzq.vnui.pccnth.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.views.FrameAvatarView;

public class FamilyMemberAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public FamilyMemberPresenter presenter;

    public FamilyMemberAdapter(FamilyMemberPresenter presenter) {
        this.presenter = presenter;
        ImageLoader imageLoader = new ImageLoader();

    }

    /**
     * One listener serves every row; it reads the row position from the tag stored under the
     * clicked view's own id, which bindItem hands to setItemClick along with the position.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int position = (int) view.getTag(view.getId());
            // In visitor mode the user detail opens directly by id, and a position that no longer
            // maps to a member is ignored; otherwise the presenter's showMemberAt forwards the
            // position to the view's openProfile.
            if (presenter.getListMode() == 2) {
                User member = presenter.getMember(position);
                if (member == null) return;
                presenter.getRouter().getRouter().openUserDetail(member.getId());
            } else {
                presenter.showMemberAt(position);
            }
        }
    };

    @Override
    public int getItemCount() {
        return presenter.getMembers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        if (presenter.getListMode() == 2) {
            return R.layout.item_family_member_tourist;
        }
        return R.layout.item_family_member_htww;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position) {
        User user = presenter.getMember(position);
        // getMember returns null for out-of-range positions, so a row bound while the list shrinks
        // is left as it was.
        if (user == null) return;

        viewHolder.setText(R.id.tv_name, user.getNickname());

        viewHolder.setText(R.id.tv_vitality, "今日活跃度：" + user.getDay_score());

        viewHolder.setTextOrHide(R.id.tv_age, user.getAge());
        AnsenTextView tvAge = viewHolder.findView(R.id.tv_age);
        // The age label's selected state follows the user's gender.
        tvAge.setSelected(user.isMan(), true);

        viewHolder.setText(R.id.tv_role, user.getRole_text());

        viewHolder.setItemClick(clickListener, position);


        if (user.isNoble()) {
            viewHolder.setVisibilityValue(R.id.iv_noble, View.VISIBLE);
            // Prefers the animated noble icon and falls back to the static icon URL when the
            // animated one is empty.
            String noble_url = !TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_svga_url() : user
                    .getNoble_icon_url();
            viewHolder.loadImage(R.id.iv_noble, noble_url);
        } else {
            viewHolder.setVisibilityValue(R.id.iv_noble, View.GONE);
        }


        // The role label stays visible only for managers and is drawn selected for the patriarch;
        // for everyone else the text set above is hidden.
        if (user.isManager()) {
            viewHolder.setVisibilityValue(R.id.tv_role, View.VISIBLE);
            viewHolder.setSelected(R.id.tv_role, user.isPatriarch());
        } else {
            viewHolder.setVisibilityValue(R.id.tv_role, View.GONE);
        }

        SVGAImageView image = viewHolder.findView(R.id.svga_tag);
        ChatViewUtil.loadChatMedia(image, user.getNameplate_url());


        FrameAvatarView frameAvatarView = viewHolder.findView(R.id.iv_avatar);
        frameAvatarView.showFrameInfo(user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()), user.getAvatar_frame_info());

        // Visitor rows show either the active tag or the last-active time; INVISIBLE rather than
        // GONE keeps the hidden views' space so rows line up.
        if (presenter.getListMode() == 2) {
            if (user.isIs_active_visitor()) {
                viewHolder.setVisibilityValue(R.id.tv_active, View.VISIBLE);
                viewHolder.setVisibilityValue(R.id.tv_active_time, View.INVISIBLE);
                viewHolder.setVisibilityValue(R.id.tv_active_time_title, View.INVISIBLE);
            } else {
                viewHolder.setVisibilityValue(R.id.tv_active, View.INVISIBLE);
                viewHolder.setVisibilityValue(R.id.tv_active_time, View.VISIBLE);
                viewHolder.setText(R.id.tv_active_time, user.getVisitor_active_at_text());
                viewHolder.setVisibilityValue(R.id.tv_active_time_title, View.VISIBLE);
            }

        }

    }
}
