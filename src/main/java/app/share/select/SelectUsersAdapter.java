/*
 * Shows the presenter's users as rows with avatar, check mark, nickname and age, and turns row
 * taps into selection changes. With showCheck on, a tap toggles the user's check and keeps it.
 * With it off, a tap selects the user, submits through the presenter at once, then clears the
 * selection.
 */
package app.share.select;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import android.view.View;

import c.m.m.share.select.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.views.FrameAvatarView;

public class SelectUsersAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

	public SelectUsersPresenter presenter;
	public boolean showCheck = false;

	public SelectUsersAdapter(SelectUsersPresenter presenter) {
		new ImagePresenter(R.mipmap.icon_default_avatar);
		this.presenter = presenter;
	}

	@Override
	public void onViewHolderCreated(BaseViewHolder holder) {
		super.onViewHolderCreated(holder);
		// One listener is made per holder when it is created, not on each bind, and it reads the
		// current position at tap time.
		holder.itemView.setOnClickListener(new UserItemClickListener(holder));
	}

	public class UserItemClickListener extends NormalClickListener {
		public BaseViewHolder holder;

		public UserItemClickListener(BaseViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onNormalClick(View v) {
			// getAdapterPosition returns NO_POSITION (-1) while the holder is being laid out or
			// removed; getUser gives null for it, so the tap is ignored.
			int position = holder.getAdapterPosition();
			User user = presenter.getUser(position);
			if (user == null) {
				return;
			}
			// The model flag is flipped first, so toggleSelect adds or removes the user according
			// to the new value.
			user.setSelect(!user.isSelect());
			presenter.toggleSelect(user);
			if (showCheck) {
				AnsenImageView iv_check = holder.findView(R.id.iv_check);
				iv_check.setSelected(user.isSelect());
			}else{
				// submit joins the selected ids before its request goes out, so it must run before
				// the selection is cleared below.
				presenter.submit();
				// Clear the single-tap selection so the next tap starts afresh.
				user.setSelect(false);
				presenter.toggleSelect(user);
			}
		}
	}

	@Override
	public int getItemCount() {
		return presenter.getUsers().size();
	}

	@Override
	public int getDefaultLayoutId() {
		return R.layout.item_select_users;
	}

	@Override
	public void bindItem(BaseViewHolder holder, int index) {
		User user = presenter.getUser(index);
		if (user == null) {
			return;
		}
		// Stores the row index under the avatar id key; the holder itself becomes the plain tag at
		// the end of the bind.
		holder.itemView.setTag(R.id.iv_avatar, index);
		FrameAvatarView iv_avatar = holder.findView(R.id.iv_avatar);
		iv_avatar.showDefaultFrameInfo(user.getAvatar_url(),user.getAvatar_frame_info());
		AnsenImageView iv_check = holder.findView(R.id.iv_check);
		iv_check.setSelected(user.isSelect());
		// In single-tap mode the check mark is GONE, since taps submit at once.
		iv_check.setVisibility(showCheck?View.VISIBLE:View.GONE);
		holder.setTextOrHide(R.id.tv_nickname, user.getShowName());
		AnsenTextView tv_age = holder.findView(R.id.tv_age);
		tv_age.setSelected(user.isMan(),true);
		holder.setTextOrHide(R.id.tv_age, user.getAge());
		holder.itemView.setTag(holder);
	}
}
