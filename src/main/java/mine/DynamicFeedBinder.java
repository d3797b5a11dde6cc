package mine;

import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.Dynamic;
import com.cyretor.dynamiclist.R;

import holder.DynamicHolder;

/**
 * Fills a feed row: avatar, nickname, time, text, the first picture or the video cover, and the
 * like count. Shared by the lists of the user's own feeds and of another user's.
 */
public class DynamicFeedBinder {

    public static void bind(DynamicHolder holder, Dynamic dynamic) {
        if (dynamic.getUser() != null) {
            holder.loadImage(R.id.iv_avatar, dynamic.getUser().getAvatar_url());
            holder.setText(R.id.tv_nickname, dynamic.getUser().getNickname());
        }
        holder.setText(R.id.tv_time, dynamic.getShow_at_text());
        holder.setTextOrHide(R.id.tv_content, dynamic.getContent());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        holder.setSelected(R.id.iv_like, dynamic.isIs_like());
        boolean video = dynamic.isVideo();
        holder.setVisibility(R.id.player_container, video ? View.VISIBLE : View.GONE);
        if (video) {
            holder.setVisibility(R.id.iv_video, View.VISIBLE);
            holder.loadImage(R.id.iv_video, dynamic.getVideoPreviewUrl());
        }
        String[] images = dynamic.getPreview_urls() != null ? dynamic.getPreview_urls() : dynamic.getFile_urls();
        boolean hasImage = !video && images != null && images.length > 0 && !TextUtils.isEmpty(images[0]);
        holder.setVisibility(R.id.iv_image, hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            holder.loadImage(R.id.iv_image, images[0]);
        }
    }
}
