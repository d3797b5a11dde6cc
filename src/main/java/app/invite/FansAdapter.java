/*
 * Binds each user from InvitePresenter's list into an item_fans_cmm row showing avatar with frame,
 * nickname, age, friend mark, voice length and intimacy, and passes a row click back to the
 * presenter as its position.
 */
package app.invite;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImageLoader;

import android.view.View;

import app.ui.NormalClickListener;

import c.m.m.module.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.IntimacyInfo;
import com.app.model.protocol.bean.User;
import com.app.views.FrameAvatarView;

/**
 * 邀请用户列表Adapter
 */
public class FansAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public InvitePresenter presenter;

    public FansAdapter(InvitePresenter presenter) {
        super();
        new ImageLoader(R.mipmap.icon_default_avatar);
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the presenter's live list, so the adapter always reflects
        // whatever the presenter last loaded.
        return presenter.getUserList().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_fans_cmm;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);

        // getUser returns null for a position outside the list, and such a row is left as it was
        // last bound.
        if (user == null) {
            return;
        }

        // The position is stored under the avatar id key; clickListener reads it back using the
        // clicked view's own id, so it finds the position only when that view's id is this one.
        holder.itemView.setTag(R.id.iv_avatar, position);

        FrameAvatarView imageView = holder.findView(R.id.iv_avatar);
        imageView.showDefaultFrame(user.getAvatar_url(), user.getAvatar_frame_url());
        holder.setTextOrHide(R.id.tv_nickname, user.getNickname());

        //设置年龄
        AnsenTextView tvAge = holder.findView(R.id.tv_age);
        tvAge.setSelected(user.isMan(),true);
        holder.setTextOrHide(R.id.tv_age, user.getAge());


        //获取关注状态
        AnsenTextView followView = holder.findView(R.id.tv_follow);
        followView.setSelected(!user.isFollowing(),true);
        // The follow button is styled from isFollowing but then hidden on every row.
        holder.setVisibilityValue(R.id.tv_follow, View.GONE);

        //设置好友
        holder.setSelected(R.id.tv_friend, user.isFriends());
        holder.setInvisible(R.id.tv_friend, user.isFriends());

        //语音
        if (user.getAudio_duration() > 0) {
            holder.setVisibilityValue(R.id.ll_audio, View.VISIBLE);
            holder.setText(R.id.tv_audio_time, user.getAudio_duration() + "");
        } else {
            holder.setVisibilityValue(R.id.ll_audio, View.GONE);
        }


        IntimacyInfo intimacyInfo = user.getIntimacy_info();
        //获取亲密度icon图片
        holder.setInvisible(R.id.iv_intimacy, intimacyInfo.isShow_intimacy_icon());
        //获取亲密度信息
        holder.setTextOrHide(R.id.tv_intimacy, intimacyInfo.getIntimacy_text());

        holder.setItemClick(clickListener, position);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int position = (int) v.getTag(v.getId());
            presenter.onUserClick(position);
        }
    };
}
