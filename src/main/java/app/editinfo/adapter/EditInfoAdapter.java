/*
 * Binds the edit-profile list, where each row's layout comes from its item type and its content
 * from the presenter's items and current user. bindItem branches on the type to fill the voice,
 * album, rich-text, avatar, plain field, tag and cover-video rows. It then makes rows with an
 * editable item report their position to presenter.selectIndex. A tap on the voice row runs
 * loadAudio, which downloads the file through DownloadUtil; AudioLoadCallback and
 * AudioPlayRunnable then play it with the shared AudioPlayer, which is created on first use and
 * kept until releaseAudio frees it.
 */
package app.editinfo.adapter;

import app.base.ImagePresenter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;

import c.m.editinfo.R;

import com.braletia.shape.AnsenRelativeLayout;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserTag;
import com.app.util.BaseUtil;
import com.app.util.DownloadUtil;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.view.TagGroup;

import call.dialog.CallDialogManager;
import app.ui.NormalClickListener;
import audio.AudioPlayer;

/**
 * Function:编辑资料适配器
 */
public class EditInfoAdapter extends BaseRecyclerAdapter {

    /**
     * Source of all row data; the adapter keeps no copy, so counts and binds follow the
     * presenter's current list.
     */
    public EditInfoPresenter presenter;
    public ImagePresenter imageLoader;
    /**
     * Shared by every voice-row tap; null until the first tap and again after releaseAudio.
     */
    public AudioPlayer audioPlayer;


    public EditInfoAdapter(EditInfoPresenter presenter) {
        super();
        this.presenter = presenter;
        // Placeholder image for the avatar and tag-icon loads.
        imageLoader = new ImagePresenter(R.mipmap.icon_default_avatar);

    }

    @Override
    public int getDefaultLayoutId() {
        // Layouts are chosen per view type in getLayoutId instead.
        return 0;
    }

    /**
     * 获取条目布局id
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case EditInfoB.EDIT_SUBTITLE: //标题
                return R.layout.item_editinfo_subtitle;
            case EditInfoB.EDIT_AVATAR://头像
                return R.layout.item_editinfo_avatar;
            case EditInfoB.EDIT_NOMAL://普通类型
                return R.layout.item_editinfo_nomal;
            case EditInfoB.EDIT_COVER_VIDEO://封面
                return R.layout.item_editinfo_cover_video;
            case EditInfoB.EDIT_TAG://标签
                return R.layout.item_editinfo_tag;
            case EditInfoB.EDIT_AUDIO://语音
                return R.layout.item_editinfo_audio;
            case EditInfoB.EDIT_ALBUM://相册
                return R.layout.item_editinfo_album;
        }
        // Any view type not matched above falls back to the plain row layout.
        return R.layout.item_editinfo_nomal;
    }

    @Override
    public int getItemCount() {
        return presenter.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        EditInfoB item = presenter.getItem(position);
        // A position with no item reports view type 0 instead of failing.
        if (null == item) return 0;
        return item.getType();
    }

    /**
     * 加载不同的资料Cell
     */
    @Override
    public void bindItem(BaseViewHolder holder, int position) {

        EditInfoB item = presenter.getItem(position);

        if (2 == item.getType()) {//语音自我介绍
            // The duration text is formatted from the user's audio_duration, whatever the audio
            // status.
            holder.setText(R.id.tv_duration, formatDuration());
            if (-1 == presenter.getUser().getAudio_status() || 2 == presenter.getUser().getAudio_status()) {//无语音介绍
                holder.setVisibilityValue(R.id.tv_no_audio, View.VISIBLE);
                holder.setVisibilityValue(R.id.rl_has_audio, View.GONE);
                holder.setVisibilityValue(R.id.iv_audio_refresh, View.GONE);
                holder.setVisibilityValue(R.id.tv_state, View.GONE);
            } else if (0 == presenter.getUser().getAudio_status()) {//审核中
                holder.setVisibilityValue(R.id.tv_no_audio, View.GONE);
                holder.setVisibilityValue(R.id.rl_has_audio, View.VISIBLE);
                holder.setVisibilityValue(R.id.tv_state, View.VISIBLE);
                holder.setVisibilityValue(R.id.iv_audio_refresh, View.GONE);
                // Whenever a recording exists, whether under review or approved, scoreOption is
                // called with the selected item's key; it is not called when there is no
                // recording.
                presenter.scoreOption(presenter.getSelectedItem().getKey());
            } else if (1 == presenter.getUser().getAudio_status()) {//审核通过
                holder.setVisibilityValue(R.id.tv_no_audio, View.GONE);
                holder.setVisibilityValue(R.id.rl_has_audio, View.VISIBLE);
                holder.setVisibilityValue(R.id.iv_audio_refresh, View.VISIBLE);
                holder.setVisibilityValue(R.id.tv_state, View.GONE);
                presenter.scoreOption(presenter.getSelectedItem().getKey());
            }
            holder.setClickListener(R.id.rl_has_audio, new NormalClickListener() {
                @Override
                public void onNormalClick(View v) {
                    // Taps are ignored while CallDialogManager reports busy, so playback does not
                    // start then.
                    if (CallDialogManager.getInstance().isBusyWithToast()) {
                        return;
                    }
                    loadAudio(holder);
                }
            });
        } else if (6 == item.getType()) {

            RecyclerView mRecyclerView = holder.findView(R.id.recyclerview);
            // A new horizontal layout manager and AlbumAdapter are built on each bind, so the
            // nested list re-reads the presenter's album list; this row's position is passed in
            // for the thumbnail tap handler.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            AlbumAdapter albumAdapter = new AlbumAdapter(presenter, position);
            mRecyclerView.setAdapter(albumAdapter);

        } else if (1 == item.getType()) {
            holder.setText(R.id.tv_title, item.getTitle());

            if (!TextUtils.isEmpty(item.getContent())) {
                HtmlTextView htmlTextView = holder.findView(R.id.tv_task_des);
                if (!TextUtils.isEmpty(item.getContent())) {
                    // The inline image size comes from parsing the content with
                    // BaseUtil.getImageSizeByUrl; when that gives null, a 9 by 12 size is used.
                    Size size = BaseUtil.getImageSizeByUrl(item.getContent());
                    if (null != size) {
                        htmlTextView.setImageSize(size.getWidth(), size.getHeight());
                    } else {
                        htmlTextView.setImageSize(9, 12);
                    }
                }
                htmlTextView.setHtmlText(item.getContent());
                htmlTextView.setVisibility(View.VISIBLE);
            } else {
                holder.setVisibilityValue(R.id.tv_task_des, View.GONE);
            }

        } else if (5 == item.getType()) {
            imageLoader.loadImageSimple(item.getContent(), holder.getImageView(R.id.iv_avatar));
            // Colours the phrase 本人照片 in the warning tip with #FF616A.
            highlightPhotoText((TextView) holder.itemView.findViewById(R.id.tv_warning_tip), Color.parseColor("#FF616A"));
            holder.setClickListener(R.id.iv_avatar, new NormalClickListener() {
                @Override
                public void onNormalClick(View v) {
                    presenter.selectIndex(position);
                }
            });
        } else if (3 == item.getType()) {
            holder.setText(R.id.tv_title, item.getTitle());

            // Empty content and a single space both count as unset and show the has_not_setted
            // placeholder.
            if (TextUtils.isEmpty(item.getContent()) || TextUtils.equals(" ", item.getContent())) {
                holder.setText(R.id.tv_content, getString(R.string.has_not_setted));
            } else {
                holder.setText(R.id.tv_content, item.getContent());
            }
            // The selected state marks whether the field holds a value; the nickname guide below
            // clears it again.
            holder.setSelected(R.id.tv_content, item.isHasValue());

            /*昵称未改且有引导文案时,显示引导文案*/
            if (TextUtils.equals(item.getKey(), "nickname")
                    && TextUtils.equals(presenter.getUser().getNickname(), item.getContent())
                    && !TextUtils.isEmpty(presenter.getUser().getNickname_guide())) {
                holder.setSelected(R.id.tv_content, false);
                holder.setText(R.id.tv_content, presenter.getUser().getNickname_guide());
            }

            holder.setInvisible(R.id.iv_arrow, item.isEnableEdit());
            holder.setVisibilityValue(R.id.view_top_gap, item.isTopTap() ? View.VISIBLE : View.GONE);
            holder.setVisibilityValue(R.id.view_bottom, item.isBottomLine() ? View.VISIBLE : View.GONE);
            AnsenRelativeLayout relativeLayout = holder.findView(R.id.view_item_root);
            // 编辑状态
            if (item.isEnableEdit()) {
                relativeLayout.setPressedSolidColor(context.getResources().getColor(R.color.default_pressed_solid_color));
            } else {//非编辑状态颜色保持白色
                relativeLayout.setPressedSolidColor(context.getResources().getColor(R.color.white_normal));
            }
            // Called after the pressed colour is set, so the rebuilt background uses that colour;
            // the tag row repeats the same order.
            relativeLayout.resetBackground();
        } else if (4 == item.getType()) {
            // Without tag data or a tag URL, the row shows the item's bundled icon resource;
            // otherwise the icon is loaded from the URL.
            if (null == item.getTagData() || TextUtils.isEmpty(item.getTagData().getTag_url())) {
                holder.setImageResource(R.id.iv_tag_icon, item.getResId());
            } else {
                imageLoader.loadImageSimple(item.getTagData().getTag_url(), holder.getImageView(R.id.iv_tag_icon));
            }
            TagGroup tagGroup = holder.itemView.findViewById(R.id.tag_grop);

            // A null tag leaves the group's colours unchanged.
            applyTagColors(tagGroup, item.getTagData());

            // Empty tag data shows the item's text content in place of the tag group.
            if (item.isTagDataEmpty()) {
                holder.setText(R.id.tv_content, item.getContent());
                holder.setVisibilityValue(R.id.tv_content, View.VISIBLE);
                holder.setVisibilityValue(R.id.tag_grop, View.GONE);
            } else {
                tagGroup.setTags(item.getTagData().getList());
                holder.setVisibilityValue(R.id.tv_content, View.GONE);
                holder.setVisibilityValue(R.id.tag_grop, View.VISIBLE);
            }
            holder.setInvisible(R.id.iv_arrow, item.isEnableEdit());
            holder.setVisibilityValue(R.id.view_bottom, item.isBottomLine() ? View.VISIBLE : View.GONE);

            AnsenRelativeLayout relativeLayout = holder.findView(R.id.view_item_root);
            // 编辑状态
            if (item.isEnableEdit()) {
                relativeLayout.setPressedSolidColor(context.getResources().getColor(R.color.default_pressed_solid_color));
            } else {
                relativeLayout.setPressedSolidColor(context.getResources().getColor(R.color.white_normal));
            }
            relativeLayout.resetBackground();
        } else if (item.getType() == EditInfoB.EDIT_COVER_VIDEO) {
            User user = presenter.getUser();
            // With no cover URL, the upload prompt shows and the play icon is unselected. With
            // one, the cover loads, the play icon is selected and scoreOption is called with the
            // selected item's key.
            if (TextUtils.isEmpty(user.getCover_url())) {
                holder.setVisibilityValue(R.id.iv_cover_video, View.GONE);
                holder.setVisibilityValue(R.id.tv_corver_upload, View.VISIBLE);
                holder.setSelected(R.id.iv_cover_video_play, false);
            } else {
                holder.setVisibilityValue(R.id.iv_cover_video, View.VISIBLE);
                holder.loadImage(R.id.iv_cover_video, user.getCover_url());
                holder.setVisibilityValue(R.id.tv_corver_upload, View.GONE);
                holder.setSelected(R.id.iv_cover_video_play, true);
                presenter.scoreOption(presenter.getSelectedItem().getKey());
            }
            holder.setText(R.id.tv_content, user.getCover_tips());
        }

        // Set for every row type after the branch above; it captures this bind's item and
        // position.
        holder.itemView.setOnClickListener(new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                //仅可编辑的条目响应点击
                if (item.isEnableEdit()) {
                    presenter.selectIndex(position);
                }
            }
        });
    }

    /**
     * Paints the tag group with the tag's text colour and uses its background colour for the
     * border, fill and pressed fill. A null group or tag returns with no change. Color.parseColor
     * throws IllegalArgumentException for a colour string it cannot parse.
     */
    public final void applyTagColors(TagGroup tagGroup, UserTag tag) {
        if (null == tagGroup) {
            return;
        }
        if (null == tag) {
            return;
        }
        int text_color = Color.parseColor(tag.getText_color());
        //标签的背景颜色
        int back_color = Color.parseColor(tag.getBack_color());
        tagGroup.setTextColor(text_color);
        tagGroup.setBorderColor(back_color);
        tagGroup.setBackgroundColor(back_color);
        tagGroup.setPressedBackgroundColor(back_color);
    }

    /**
     * Formats audio_duration in seconds. Up to 60 gives seconds only, e.g. 45 gives 45″. Up to
     * 3600 gives minutes and unpadded seconds, e.g. 125 gives 2′5″ (125/60 = 2, 125%60 = 5).
     * Anything longer gives an empty string.
     */
    public final String formatDuration() {
        int duration = presenter.getUser().getAudio_duration();
        String text = "";
        if (duration <= 60) {
            text += duration + "″";
        } else if (duration <= 60 * 60) {
            text += duration / 60 + "′" + duration % 60 + "″";
        }
        return text;
    }

    /**
     * 编辑头像高亮本人照片
     */
    public final void highlightPhotoText(TextView tv, int color) {
        // Spans four characters from the first occurrence of 本人照片, which is exactly that phrase.
        // The text must contain it, because setSpan needs a valid start index and indexOf gives -1
        // when the phrase is absent.
        String text = tv.getText().toString();
        SpannableString spanStr = new SpannableString(text);
        int start = text.indexOf("本人照片");
        spanStr.setSpan(new ForegroundColorSpan(color), start, start + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spanStr);
    }

    /**
     * 播放语音介绍
     */
    public final void loadAudio(BaseViewHolder holder) {
        // With no audio URL there is nothing to play, and no player is created.
        if (TextUtils.isEmpty(presenter.getUser().getAudio_url())) {
            return;
        }
        // Created lazily and reused, so later taps toggle the same instance.
        if (null == audioPlayer) {
            audioPlayer = new AudioPlayer();
        }
        downloadAudio(presenter.getUser().getAudio_url(), audioPlayer, holder);
    }

    /**
     * 下载音频
     */
    public final void downloadAudio(String url, final AudioPlayer audioPlayer, BaseViewHolder holder) {
        // The callback keeps the holder and player, so the download result can reach the row's
        // SVGA view and drive playback.
        DownloadUtil.load(url, new AudioLoadCallback(this, holder, audioPlayer));
    }


    /**
     * 释放音频资源
     */
    public void releaseAudio() {
        // Clearing the field lets the next loadAudio create a new player.
        if (null != audioPlayer) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }


}
