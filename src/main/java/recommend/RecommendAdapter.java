/*
 * Binds RecommendPresenter's user list into RecyclerView rows and turns taps into presenter calls
 * or voice-intro playback. The layout choice and the binding branch both follow
 * presenter.isAuthVersion(), so they stay in step: the auth branch expects a square
 * RoundedImageView inside a grid, the other branch a FrameAvatarView. One AudioPlayer is shared by
 * all rows. selectedHolder and selectedPosition record the row that last started playing, so its
 * play animation can be reset when another row starts. Rows are counted and read from the
 * presenter's own list, so the callback's clears and appends show up on the next bind.
 */
package recommend;

import app.base.ImageLoader;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import app.chat.ui.ChatViewUtil;
import app.chat.ui.TimeFormat;
import call.dialog.CallDialogManager;
import download.DownloadCallback;
import app.ui.NormalClickListener;
import media.AudioFile;

import c.m.recommend.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.views.FrameAvatarView;
import com.makeramen.roundedimageview.RoundedImageView;

public class RecommendAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Source of the rows, the layout choice, and the target of accost and item-click actions.
     */
    public RecommendPresenter presenter;
    public ImageLoader imageLoader;
    public AudioPlayer audioPlayer;
    /**
     * Row whose audio views were last switched to playing; resetAudioViews restores only this one.
     */
    public BaseViewHolder selectedHolder;
    /**
     * Adapter position of selectedHolder, -1 until something plays.
     */
    public int selectedPosition = -1;

    public RecommendAdapter(RecommendPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImageLoader();
        audioPlayer = new AudioPlayer();
    }

    @Override
    public int getDefaultLayoutId() {
        if (presenter.isAuthVersion()) return R.layout.cmm_item_recommend_auth;
        return R.layout.cmm_item_recommend;
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder is shared by the accost views, the audio container and the whole
        // row, so onNormalClick tells them apart by view id.
        ItemClickListener listener = new ItemClickListener(holder);
        holder.setClickListener(R.id.rl_accost, listener);
        holder.setClickListener(R.id.svga_accost, listener);
        holder.setClickListener(R.id.tv_audio_container, listener);
        holder.itemView.setOnClickListener(listener);
    }

    public class ItemClickListener extends NormalClickListener {

        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View view) {
            // The position is read at click time rather than captured at creation, so it follows
            // moved rows; a holder with no position gives -1, which getUser turns into null.
            int position = holder.getAdapterPosition();
            final User user = presenter.getUser(position);
            if (user == null) return;
            if (view.getId() == R.id.rl_accost || view.getId() == R.id.svga_accost) {
                presenter.accost(position);
            } else if (view.getId() == R.id.tv_audio_container) {
                // When the call dialog manager reports it is busy, the tap does nothing more.
                if (CallDialogManager.getInstance().isBusyWithToast()) return;
                startAudio(user.getAudio_url(), audioPlayer, holder);
            } else {
                // A tap on any other part of the row opens the user's detail through the
                // presenter.
                presenter.onItemClick(position);
            }
        }
    }

    public final void startAudio(String url, final AudioPlayer dynamicAudioPlayer, final BaseViewHolder holder) {
        // The URL is first fetched to a local file; an empty path means nothing is played.
        DownloadUtil.load(url, new DownloadCallback() {
            @Override
            public void onResult(final String audioFilePath, AudioFile audioFile) {
                if (!TextUtils.isEmpty(audioFilePath)) {
                    final SVGAImageView view = holder.findView(R.id.svga_audio_play);
                    final AnsenImageView audio_icon = holder.findView(R.id.iv_audio);
                    // Posting to the view queues the playback on the main thread, where view
                    // changes belong.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // The reset must come before selectedHolder is reassigned, or the
                            // previous row would keep its playing state.
                            resetAudioViews();
                            selectedHolder = holder;
                            selectedPosition = holder.getAdapterPosition();
                            dynamicAudioPlayer.play(view.getContext(), "file://" + audioFilePath, view, audio_icon,
                                    "dynamic_audio_play.svga");
                        }
                    });
                }
            }
        });
    }

    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Restores the previous row's audio views: stops the animation, shows the placeholder and
     * clears the icon's selected state.
     */
    public void resetAudioViews() {
        if (selectedHolder != null) {
            SVGAImageView svgaImageView = selectedHolder.findView(R.id.svga_audio_play);
            ImageView audio_icon = (AnsenImageView) selectedHolder.findView(R.id.iv_audio);
            if (svgaImageView != null) {
                svgaImageView.setStopped(true);
                svgaImageView.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (audio_icon != null) {
                audio_icon.setSelected(false);
            }
        }
    }

    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Stops and releases the shared player when the row that started it is attached again
        // while audio is still playing.
        if (holder.getAdapterPosition() == selectedPosition && audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // Null means the position is past the end of the presenter's list, and the row is left as
        // it was.
        final User user = presenter.getUser(position);
        if (user == null) return;
        if (presenter.isAuthVersion()) {
            RoundedImageView iv_avatar = holder.findView(R.id.iv_avatar);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_avatar.getLayoutParams();
            // The side is half the screen width less 20 dp and is used for both width and height;
            // on a 1080 px screen where 20 dp is 60 px, that is (1080 - 60) / 2 = 510 px square.
            params.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20)) / 2;
            params.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20)) / 2;
            iv_avatar.setLayoutParams(params);
            imageLoader.loadImageSimple(user.getAvatar_url(), iv_avatar);
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            // Even positions get the wider margin on the left and odd positions on the right, to
            // match two cells per row.
            if (position % 2 == 0) {
                layoutParams.leftMargin = DisplayHelper.dp2px(15);
                layoutParams.rightMargin = DisplayHelper.dp2px(5);
            } else {
                layoutParams.leftMargin = DisplayHelper.dp2px(5);
                layoutParams.rightMargin = DisplayHelper.dp2px(15);
            }
            holder.itemView.setLayoutParams(layoutParams);

            AnsenTextView svga_container = holder.findView(R.id.iv_svga_container);
            if (svga_container != null) {
                svga_container.setSelected(user.isIs_ringed(), true);
            }

            SVGAImageView svga_accost = holder.findView(R.id.svga_accost);
            // The accost icon follows is_ringed, which accost sets to true on success.
            if (user.isIs_ringed()) {
                svga_accost.setImageResource(R.mipmap.icon_accost_select);
            } else {
                svga_accost.setImageResource(R.mipmap.icon_accost_unselect);
            }
        } else {
            FrameAvatarView iv_avatar = holder.findView(R.id.iv_avatar);
            // Non-auth rows show a framed avatar, with a default image chosen by the user's sex.
            iv_avatar.showFrame(user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()), "");
        }

        holder.itemView.setTag(R.id.iv_avatar, position);
        holder.setTextOrHide(R.id.tv_nickname, user.getNickname().trim());
        // nickname_color goes through Color.parseColor, so it has to be a colour string that
        // method accepts.
        if (!TextUtils.isEmpty(user.getNickname_color())) {
            holder.setTextColorRes(R.id.tv_nickname, Color.parseColor(user.getNickname_color()));
        } else {
            // The layouts' colour, so a recycled row drops the previous user's colour.
            holder.setTextColor(R.id.tv_nickname, 0xFF333333);
        }
        holder.setInvisible(R.id.iv_new_user, user.isIs_new_user());
        holder.setTextOrHide(R.id.tv_location, user.getLocation_text());
        ChatViewUtil.setAuthBadge(holder.getImageView(R.id.iv_auth), user);
        // Joins the non-empty city, age, income, height and occupation with " · ", adding the
        // separator only once the builder already holds text. For example, no city, age "25", no
        // income and height "170cm" give "25岁 · 170cm".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(user.getCity_name())) {
            builder.append(user.getCity_name());
        }
        // 年龄
        if (!TextUtils.isEmpty(builder) && !TextUtils.isEmpty(user.getAge())) {
            builder.append(" · " + user.getAge() + "岁");
        } else {
            builder.append(!TextUtils.isEmpty(user.getAge()) ? user.getAge() + "岁" : "");
        }
        // 月收入
        if (!TextUtils.isEmpty(builder) && !TextUtils.isEmpty(user.getIncome())) {
            builder.append(" · " + user.getIncome());
        } else {
            builder.append(!TextUtils.isEmpty(user.getIncome()) ? user.getIncome() : "");
        }
        // 身高
        if (!TextUtils.isEmpty(builder) && !TextUtils.isEmpty(user.getHeight_text())) {
            builder.append(" · " + user.getHeight_text());
        } else {
            builder.append(!TextUtils.isEmpty(user.getHeight_text()) ? user.getHeight_text() : "");
        }
        // 职业
        if (!TextUtils.isEmpty(builder) && !TextUtils.isEmpty(user.getOccupation())) {
            builder.append(" · " + user.getOccupation());
        } else {
            builder.append(!TextUtils.isEmpty(user.getOccupation()) ? user.getOccupation() : "");
        }
        holder.setText(R.id.tv_tags, builder);

        ((SVGAImageView) holder.findView(R.id.svga_audio_play)).setImageResource(R.mipmap.audio_play_placeholder);
        // The play animation has just been reset to its placeholder for recycled rows. The text
        // area then shows the first of these that exists: the monologue, the voice intro with its
        // duration, the description, or nothing. Each branch sets both views, so nothing stale is
        // carried over.
        if (!TextUtils.isEmpty(user.getMonologue())) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
            holder.setTextOrHide(R.id.tv_monologue, user.getMonologue());
        } else if (!TextUtils.isEmpty(user.getAudio_url())) {
            holder.setVisibilityValue(R.id.tv_monologue, View.GONE);
            holder.setVisibilityValue(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(user.getAudio_duration()));
        } else if (!TextUtils.isEmpty(user.getDescription())) {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
            holder.setTextOrHide(R.id.tv_monologue, user.getDescription());
        } else {
            holder.setVisibilityValue(R.id.tv_audio_container, View.GONE);
            holder.setVisibilityValue(R.id.tv_monologue, View.GONE);
        }
        SVGAImageView svga_live_status = holder.findView(R.id.svga_live_status);
        holder.setInvisible(R.id.svga_live_status, user.getLive_status() == 1);
        // The live animation source is applied only when live_status is 1.
        if (user.getLive_status() == 1) {
            svga_live_status.applySource("svga_liveing.svga");
        }
        // Without an icon URL the noble view is hidden, so a recycled row loses the previous
        // user's icon.
        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibilityValue(R.id.iv_noble, View.GONE);
        } else {
            holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
            holder.setVisibilityValue(R.id.iv_noble, View.VISIBLE);
        }
        AutoSvgaImageView vip_icon = holder.findView(R.id.svga_tag);
        TextView tv_nickname = (AnsenTextView) holder.findView(R.id.tv_nickname);
        holder.setSelected(R.id.iv_svga_container, user.isIs_ringed());
        // A tag is played as SVGA or loaded as an image, according to isSvga, and narrows the
        // nickname to 3 ems to make room; without a tag the tag view is cleared and the nickname
        // may take 7 ems.
        TagInfo tag = user.getTag();
        if (tag != null && vip_icon != null) {
            vip_icon.setVisibility(View.VISIBLE);
            if (tag.isSvga()) {
                vip_icon.playUrlSimple(tag.getTag_url());
            } else {
                imageLoader.loadImageSimple(tag.getTag_url(), vip_icon);
            }
            tv_nickname.setMaxEms(3);
        } else {
            vip_icon.setVisibility(View.GONE);
            vip_icon.clear();
            vip_icon.setImageDrawable(null);
            tv_nickname.setMaxEms(7);
        }
        // A nickname longer than its width is cut to one line ending in an ellipsis.
        tv_nickname.setEllipsize(TextUtils.TruncateAt.END);
        tv_nickname.setMaxLines(1);
        tv_nickname.setSingleLine();
        holder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        // Counts the presenter's live list, the same one getUser reads from.
        return presenter.getUserList().size();
    }
}
