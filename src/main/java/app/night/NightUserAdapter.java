/*
 * Binds each user from NightPresenter into an item_night row and plays one user's voice clip at a
 * time. Clicks on a row, its accost button or its audio container go back to the presenter or into
 * the audio path. That path runs loadAudio, then DownloadUtil, then AudioDownloadCallback, then
 * PlayAudioTask, which resets the previous row's button and records currentHolder and
 * playingPosition. The detach hook reads those two fields to stop and release the single
 * adapter-owned AudioPlayer when the playing row scrolls away.
 */
package app.night;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import call.dialog.CallDialogManager;
import app.base.ImageLoader;
import app.ui.NormalClickListener;
import app.chat.ui.TimeFormat;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DownloadUtil;
import com.app.views.FrameAvatarView;

import m.o.l.i.a.o.night.R;

public class NightUserAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Supplies both the item count and each row's User, and receives accost and row-click events
     * from ItemClickListener.
     */
    public NightPresenter userRepository;
    public ImageLoader imageLoader;
    /**
     * A single player created here and handed to every row's audio click.
     */
    public AudioPlayer audioPlayer;
    /**
     * -1 means no clip has started. PlayAudioTask sets it to the row's adapter position when
     * playback begins, and onViewDetachedFromWindow compares against it.
     */
    public int playingPosition = -1;
    /**
     * Row whose play button was last animated. resetPlayButton clears its icons before the next
     * clip starts.
     */
    public BaseViewHolder currentHolder;

    public NightUserAdapter(NightPresenter repository) {
        this.userRepository = repository;
        imageLoader = new ImageLoader();
        audioPlayer = new AudioPlayer();
    }

    /**
     * Static entry used by ItemClickListener to start a row's download; it only forwards to
     * loadAudio.
     */
    public static void requestAudio(NightUserAdapter adapter, String audioUrl, AudioPlayer player, BaseViewHolder holder) {
        adapter.loadAudio(audioUrl, player, holder);
    }

    /**
     * Returns the value it stored, so callers can chain on it.
     */
    public static int setPlayingPosition(NightUserAdapter adapter, int position) {
        adapter.playingPosition = position;
        return position;
    }

    public static AudioPlayer getAudioPlayer(NightUserAdapter adapter) {
        return adapter.audioPlayer;
    }

    public static BaseViewHolder setCurrentHolder(NightUserAdapter adapter, BaseViewHolder holder) {
        adapter.currentHolder = holder;
        return holder;
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.item_night;
    }

    @Override
    public int getItemCount() {
        // The count follows getUsers(), while bindItem and clicks read rows through
        // getUser(position), so both must reflect the same list.
        return userRepository.getUsers().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = userRepository.getUser(position);
        // A null user returns early, leaving the recycled row showing whatever it was last bound
        // to.
        if (user == null) return;

        // The keyed tag stores the position, and the unkeyed setTag at the end stores the holder.
        // Android keeps keyed and unkeyed tags in separate slots, so both survive.
        holder.itemView.setTag(R.id.iv_avatar, position);
        FrameAvatarView ivAvatar = holder.findView(R.id.iv_avatar);
        ImageView ivOnlineStatus = holder.findView(R.id.iv_online_status);
        ivAvatar.showFrame(user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()), "");

        holder.setVisible(R.id.iv_new_user, user.isIs_new_user());

        if (!TextUtils.isEmpty(user.getOnline_status_bg_icon())) {
            holder.setVisible(R.id.iv_online_status, true);
            imageLoader.loadImageUrl(user.getOnline_status_bg_icon(), ivOnlineStatus);
        } else {
            holder.setVisible(R.id.iv_online_status, false);
        }

        holder.setTextOrHide(R.id.tv_nickname, user.getNickname());
        if (!TextUtils.isEmpty(user.getNickname_color())) {
            // Color.parseColor throws IllegalArgumentException for strings it does not recognise,
            // such as a value without the leading '#'.
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(user.getNickname_color()));
        }

        // Show real name authentication icon
        holder.setVisibilityValue(R.id.iv_real_name, 
            user.isIs_show_id_card_icon() && user.isAuthIdCard() ? android.view.View.VISIBLE : android.view.View.GONE);

        // Show auth icon
        holder.setVisibilityValue(R.id.iv_auth, 
            user.isRealAuthPerson() ? android.view.View.VISIBLE : android.view.View.GONE);

        AnsenTextView ivRingPraiseSvga = holder.findView(R.id.iv_svga_container);
        ivRingPraiseSvga.setSelected(user.isIs_ringed(), true);

        holder.setTextOrHide(R.id.tv_location, user.getCity_name());

        // Fields are joined with " · " only when text already precedes them, and age gets the "岁"
        // suffix. For example, age "25", empty income and height "170cm" trace to "25岁", then
        // nothing, then " · 170cm", giving "25岁 · 170cm". With empty age and income "5k", the
        // income goes first with no separator.
        StringBuilder tabsString = new StringBuilder();
        if (TextUtils.isEmpty(tabsString) || TextUtils.isEmpty(user.getAge())) {
            tabsString.append(TextUtils.isEmpty(user.getAge()) ? "" : user.getAge() + "岁");
        } else {
            tabsString.append(user.getAge());
            tabsString.append("岁");
        }
        if (TextUtils.isEmpty(tabsString) || TextUtils.isEmpty(user.getIncome())) {
            tabsString.append(TextUtils.isEmpty(user.getIncome()) ? "" : user.getIncome());
        } else {
            tabsString.append(" · ");
            tabsString.append(user.getIncome());
        }
        if (TextUtils.isEmpty(tabsString) || TextUtils.isEmpty(user.getHeight_text())) {
            tabsString.append(TextUtils.isEmpty(user.getHeight_text()) ? "" : user.getHeight_text());
        } else {
            tabsString.append(" · ");
            tabsString.append(user.getHeight_text());
        }
        if (TextUtils.isEmpty(tabsString) || TextUtils.isEmpty(user.getOccupation())) {
            tabsString.append(TextUtils.isEmpty(user.getOccupation()) ? "" : user.getOccupation());
        } else {
            tabsString.append(" · ");
            tabsString.append(user.getOccupation());
        }
        holder.setText(R.id.tv_tags, tabsString);

        // Priority is monologue, then voice signature, then description. The first non-empty one
        // is shown, and if none is present both views are hidden.
        if (!TextUtils.isEmpty(user.getMonologue())) { // 独白
            holder.setVisibilityValue(R.id.tv_audio_container, android.view.View.GONE);
            holder.setTextOrHide(R.id.tv_monologue, user.getMonologue());
        } else if (!TextUtils.isEmpty(user.getAudio_url())) { // 语音签名
            holder.setVisibilityValue(R.id.tv_monologue, android.view.View.GONE);
            holder.setVisibilityValue(R.id.tv_audio_container, android.view.View.VISIBLE);
            // The label shows the formatted audio_duration, not the clip itself, which is only
            // downloaded on click.
            holder.setText(R.id.tv_audio, TimeFormat.formatVoiceDuration(user.getAudio_duration()));
        } else if (!TextUtils.isEmpty(user.getDescription())) { // 个人描述
            holder.setVisibilityValue(R.id.tv_audio_container, android.view.View.GONE);
            holder.setTextOrHide(R.id.tv_monologue, user.getDescription());
        } else {
            holder.setVisibilityValue(R.id.tv_audio_container, android.view.View.GONE);
            holder.setVisibilityValue(R.id.tv_monologue, android.view.View.GONE);
        }

        SVGAImageView svgaAudioPlay = holder.findView(R.id.svga_audio_play);
        // Every bind restores the static placeholder, since a recycled holder may still show
        // another row's play animation.
        svgaAudioPlay.setImageResource(R.mipmap.audio_play_placeholder);

        SVGAImageView tagSvgaImage = holder.findView(R.id.svga_tag);
        AnsenTextView tvNickname = holder.findView(R.id.tv_nickname);
        TagInfo tag = user.getTag();
        // A visible tag leaves less room, so the nickname is capped at 3 ems instead of 7.
        if (tag != null) {
            tagSvgaImage.setVisibility(android.view.View.VISIBLE);
            if (tag.isSvga()) {
                tagSvgaImage.applySource(tag.getTag_url());
            } else {
                imageLoader.loadImageSimple(tag.getTag_url(), tagSvgaImage);
            }
            tvNickname.setMaxEms(3);
        } else {
            tagSvgaImage.setVisibility(android.view.View.GONE);
            // Stopping the animation and clearing the drawable keeps a recycled view from showing
            // the previous row's tag.
            tagSvgaImage.stopAnimation(true);
            tagSvgaImage.setImageDrawable(null);
            tvNickname.setMaxEms(7);
        }
        tvNickname.setEllipsize(TextUtils.TruncateAt.END);
        tvNickname.setMaxLines(1);
        tvNickname.setSingleLine();

        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibilityValue(R.id.iv_noble, android.view.View.GONE);
        } else {
            holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
            holder.setVisibilityValue(R.id.iv_noble, android.view.View.VISIBLE);
        }


        // Lets code holding only itemView get back to this holder.
        holder.itemView.setTag(holder);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder is shared by three views and dispatches on the clicked view's
        // id.
        ItemClickListener itemClickListener = new ItemClickListener(holder);
        holder.setClickListener(R.id.rl_accost, itemClickListener);
        holder.setClickListener(R.id.tv_audio_container, itemClickListener);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    public final void loadAudio(String audioUrl, AudioPlayer player, BaseViewHolder holder) {
        // The result arrives in AudioDownloadCallback, which plays only when it gets a non-empty
        // local path.
        DownloadUtil.load(audioUrl, new AudioDownloadCallback(this, holder, player));
    }

    /**
     * 重置播放按钮状态
     */
    public void resetPlayButton() {
        // Nothing is reset before the first clip has been played.
        if (currentHolder != null) {
            SVGAImageView audioPlay = currentHolder.findView(R.id.svga_audio_play);
            AnsenImageView tvAudio = currentHolder.findView(R.id.iv_audio);
            if (audioPlay != null) {
                audioPlay.stopAnimation(true);
                audioPlay.setImageResource(R.mipmap.audio_play_placeholder);
            }
            if (tvAudio != null) {
                tvAudio.setSelected(false);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int adapterPosition = holder.getAdapterPosition();
        // A row scrolled out of view while its clip still plays: playback is stopped and the
        // player released.
        if (adapterPosition == playingPosition && audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }

    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Reports false when no player exists.
     */
    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /**
     * item点击
     */
    public class ItemClickListener extends NormalClickListener {
        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(android.view.View v) {
            // The position is read at click time rather than bind time, so a row that moved since
            // binding still maps to its current user.
            int position = holder.getAdapterPosition();
            User user = userRepository.getUser(position);
            if (user == null) return;
            
            if (v.getId() == R.id.rl_accost) {
                userRepository.accost(position);
            } else if (v.getId() == R.id.tv_audio_container) {
                // When isBusyWithToast returns true, the clip is neither downloaded nor played.
                if (CallDialogManager.getInstance().isBusyWithToast())
                    return;
                requestAudio(NightUserAdapter.this, user.getAudio_url(), getAudioPlayer(NightUserAdapter.this), holder);
            } else {
                userRepository.onItemClick(position);
            }
        }
    }
}
