/*
 * Shows recommended users in a two-column grid. Each cell gets a square avatar sized from the
 * screen width, margins set by its column, and a nickname color that either comes from the user or
 * goes back to the layout's own color. Click handling is wired once per holder through
 * ItemClickListener, which looks up the holder's current position. The call button starts an audio
 * call unless a call dialog is busy, and any other tap asks the presenter to open that user.
 */
package app.recommend;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.api.ApiFactory;
import app.base.ImagePresenter;
import app.ui.NormalClickListener;

import android.content.res.ColorStateList;
import android.graphics.Color;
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

public class RecommendAdapter extends BaseRecyclerAdapter<BaseViewHolder> {


    public RecommendPresenter presenter;
    public ImagePresenter imageLoader;

    public RecommendAdapter(RecommendPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder, made at creation; it reads the position at click time instead
        // of capturing it during bind.
        ItemClickListener listener = new ItemClickListener(holder);
        holder.setClickListener(R.id.iv_call, listener);
        holder.itemView.setOnClickListener(listener);
        AnsenTextView nickname = holder.findView(R.id.tv_nickname);
        // Stores the layout's original nickname colors under the view's own id so a later bind can
        // restore them.
        nickname.setTag(R.id.tv_nickname, nickname.getTextColors());
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.cmm_item_recommend_auth_new;
    }

    @Override
    public void bindItem(BaseViewHolder hold, int position) {
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }

        RoundedImageView imageView = hold.findView(R.id.iv_avatar);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Two columns share the width minus 20dp, e.g. a 1080px screen at density 3 gives (1080 -
        // 60) / 2 = 510px, and height uses the same value so the avatar is square.
        layoutParams.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20)) / 2;
        layoutParams.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20)) / 2;
        imageView.setLayoutParams(layoutParams);

        imageLoader.loadImageSimple(user.getAvatar_url(), imageView);

        // The cast requires this adapter to run under a GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams1 = (GridLayoutManager.LayoutParams) hold.itemView.getLayoutParams();
        // Even positions are the left column with a 15dp outer and 5dp inner margin; odd positions
        // mirror that.
        if (position % 2 == 0) {
            layoutParams1.leftMargin = DisplayHelper.dp2px(15);
            layoutParams1.rightMargin = DisplayHelper.dp2px(5);
        } else {
            layoutParams1.leftMargin = DisplayHelper.dp2px(5);
            layoutParams1.rightMargin = DisplayHelper.dp2px(15);
        }
        hold.itemView.setLayoutParams(layoutParams1);

        hold.itemView.setTag(R.id.iv_avatar, position);
        hold.setTextOrHide(R.id.tv_nickname, user.getNickname().trim());

        if (!TextUtils.isEmpty(user.getNickname_color())) {
            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on any other string.
            hold.setTextColorRes(R.id.tv_nickname, Color.parseColor(user.getNickname_color()));
        } else {
            AnsenTextView nickname = hold.findView(R.id.tv_nickname);
            // Restores the colors saved in onViewHolderCreated, so a recycled row loses a previous
            // user's custom color.
            nickname.setTextColor((ColorStateList) nickname.getTag(R.id.tv_nickname));
        }

        // An empty monologue hides the view, so a recycled row never shows the previous user's
        // text.
        hold.setTextOrHide(R.id.tv_monologue, user.getMonologue());

        AnsenTextView tv_nickname = hold.findView(R.id.tv_nickname);
        // Reapplied on every bind so long nicknames stay on one ellipsized line.
        tv_nickname.setEllipsize(TextUtils.TruncateAt.END);
        tv_nickname.setMaxLines(1);
        tv_nickname.setSingleLine();

        hold.itemView.setTag(hold);

    }

    public class ItemClickListener extends NormalClickListener {

        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // When the holder is being removed this is RecyclerView.NO_POSITION (-1), which
            // getUser turns into null, so the tap is ignored.
            int position = holder.getAdapterPosition();

            User user = presenter.getUser(position);
            if (user == null) {
                return;
            }
            if (v.getId() == R.id.iv_call) {
                // When a call dialog reports it is busy, no call is started.
                if (CallDialogManager.getInstance().isBusyWithToast()) {
                    return;
                }
                ApiFactory.getCallApi().startCall(user, "audio");
            } else {
                presenter.openUserAt(position);
            }
        }
    }

}
