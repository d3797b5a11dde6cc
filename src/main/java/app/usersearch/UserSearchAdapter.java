/*
 * Binds the presenter's search results into a grid of cards and turns taps into actions. The item
 * count and each bound user come from UserSearchPresenter, so the adapter keeps no list of its
 * own. Every card gets a square avatar sized from the screen width, a nickname and an optional
 * monologue. One listener per holder handles both the call button, which starts an audio call, and
 * the card itself, which passes its position back to the presenter to open the profile.
 */
package app.usersearch;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.ApiFactory;
import app.base.ImagePresenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import c.m.auth.recommend.R;

import call.dialog.CallDialogManager;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.NormalClickListener;

public class UserSearchAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public UserSearchPresenter presenter;
    public ImagePresenter imageLoader;

    public UserSearchAdapter(UserSearchPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder baseViewHolder) {
        super.onViewHolderCreated(baseViewHolder);
        // One listener is made per holder, not per bind. It reads the holder's current adapter
        // position at click time, so a recycled holder still acts on the row it now shows.
        ItemClickListener listener = new ItemClickListener(baseViewHolder);
        baseViewHolder.setClickListener(R.id.iv_call, listener);
        baseViewHolder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the presenter's list, so it matches the positions getUser
        // can return.
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_newsets_auth_new;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        // getUser returns null for positions outside the list, and such a row is left unbound.
        if (user == null) {
            return;
        }

        RoundedImageView imageView = holder.findView(R.id.iv_avatar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The avatar side is the screen width minus 30dp, which matches the 15dp left and right
        // margins set below. On a 1080px screen at density 3 that is about 1080 - 90 = 990px
        // square.
        layoutParams.width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30);
        layoutParams.height = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30);
        imageView.setLayoutParams(layoutParams);

        imageLoader.loadImageSimple(user.getAvatar_url(), imageView);

        GridLayoutManager.LayoutParams itemLayoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        itemLayoutParams.leftMargin = DisplayHelper.dp2px(15);
        itemLayoutParams.rightMargin= DisplayHelper.dp2px(15);
        holder.itemView.setLayoutParams(itemLayoutParams);

        // Two tags are set: the position under the iv_avatar key here, and the holder itself as
        // the plain tag at the end of binding.
        holder.itemView.setTag(R.id.iv_avatar, position);
        // trim() needs a non-null nickname, so a user without one would throw here.
        holder.setTextOrHide(R.id.tv_nickname, user.getNickname().trim());
        // An empty monologue hides the view, so a recycled holder never shows an earlier
        // user's text.
        if(!TextUtils.isEmpty(user.getMonologue())){
            holder.setTextOrHide(R.id.tv_monologue, user.getMonologue());
        } else {
            holder.setTextOrHide(R.id.tv_monologue, "");
        }

        // Despite its name, this is the nickname view; every bind limits it to one line with a
        // trailing ellipsis.
        AnsenTextView realAuthStatusView = holder.findView(R.id.tv_nickname);
        realAuthStatusView.setEllipsize(TextUtils.TruncateAt.END);
        realAuthStatusView.setMaxLines(1);
        realAuthStatusView.setSingleLine();

        holder.itemView.setTag(holder);
    }

    public class ItemClickListener extends NormalClickListener {

        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the item is being removed or laid
            // out. getUser then returns null and the tap is ignored.
            int position = holder.getAdapterPosition();

            User user = presenter.getUser(position);
            if (user == null) {
                return;
            }
            if (v.getId() == R.id.iv_call) {
                // No call starts while the call dialog manager reports itself busy.
                if (CallDialogManager.getInstance().isBusyWithToast()) {
                    return;
                }
                ApiFactory.getCallApi().startCall(user, "audio");
            } else {
                // Any other view, which here is the card itself, opens the profile through the
                // presenter.
                presenter.onUserSelected(position);
            }
        }
    }
}
