/*
 * Binds each family member awaiting review into a list row, reading rows straight from the
 * presenter's member list. Rows show avatar, nickname, age, noble badge and review status text.
 * Only members with auth_status 0 get a toggleable check box; others show a fixed ignore icon.
 * Tapping a row opens the member's profile. Tapping the check box flips the member's select flag,
 * copies it into the presenter's selection and asks the presenter whether the list should reset.
 */
package family.auth;

import android.view.View;

import bzq.vnui.pccnth.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.ui.NormalClickListener;

public class FamilyAuthAdapter extends BaseRecyclerAdapter<BaseViewHolder> {


    private FamilyAuthPresenter presenter;

    public FamilyAuthAdapter(FamilyAuthPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public int getItemCount() {
        // The count is read from the presenter's live list on every call, so the adapter keeps no
        // copy and sees each add, clear or replace the presenter makes.
        return presenter.getMemberList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_family_auth_yskm;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final User member = presenter.getMember(position);
        holder.loadImage(R.id.iv_avatar, member.getAvatar_url(), BaseUtil.getDefaultAvatar(member.getSex()));
        holder.setText(R.id.tv_nickname, member.getNickname());

        AnsenTextView tvAge = holder.findView(R.id.tv_age);
        holder.setTextOrHide(R.id.tv_age, member.getAge());
        tvAge.setSelected(member.isMan(), true);

        holder.loadImage(R.id.iv_noble, member.getChat_noble_icon_url());
        holder.setVisibilityValue(R.id.iv_noble, member.isNoble() ? View.VISIBLE : View.GONE);
        // Only the last row hides its divider; with 5 members, only position 4 drops vew_line.
        holder.setVisibilityValue(R.id.vew_line, position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        holder.setText(R.id.tv_status,member.getAuth_status_text());

        // Only pending members (auth_status 0) can be chosen; any other status gets the ignore
        // icon whatever its select flag holds.
        if (member.getAuth_status()==0){
            if (member.isSelect()) {
                holder.setImageResource(R.id.iv_check, R.mipmap.icon_family_checked_etam);
            } else {
                holder.setImageResource(R.id.iv_check, R.mipmap.icon_family_unchecked_yncg);
            }
        }else {
            holder.setImageResource(R.id.iv_check, R.mipmap.icon_family_ignore_esoj);
        }

        //点击条目
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                presenter.getDataStore().openUserProfile(member.getId());
            }
        });

        //点击多选框
        holder.setClickListener(R.id.iv_check, new NormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                // The status is checked again at click time, so taps on the check box of a
                // reviewed member do nothing.
                if (member.getAuth_status()==0){
                    //更新选择状态
                    member.setSelect(!member.isSelect());
                    // The User's flag and the presenter's selectedUsers list are kept in step,
                    // because submitAuth reads only the list.
                    presenter.setUserSelected(member, member.isSelect());
                    if (member.isSelect()) {
                        holder.setImageResource(R.id.iv_check, R.mipmap.icon_family_checked_etam);
                    } else {
                        holder.setImageResource(R.id.iv_check, R.mipmap.icon_family_unchecked_yncg);
                    }
                    //没有已选中的待审核成员时通知列表重置
                    presenter.checkAuthFinished();
                }
            }
        });
    }
}
