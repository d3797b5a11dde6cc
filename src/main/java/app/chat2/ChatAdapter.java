/*
 * Binds a presenter's chat messages into list rows and picks each row's content by its layout
 * resource id, covering tips, images, text, audio, gifts, red packets, games, dynamics, dialogs,
 * cards, activity notices, love trees, interaction reminders and data cards. bindItem stores the
 * row position on the item view and hangs one shared ClickListener on many child views, with the
 * holder as tag. ClickListener reads that position back, fetches the message again from the
 * presenter, and sends the click to a presenter action, audio playback or a URL. Long presses
 * build a per-message menu with buildMenuItems, and the chosen action goes back to the presenter.
 * Audio playback goes through DownloadTask and AudioPlayCallback, which use the static access
 * methods to update the shared audio fields that updateAudioIcon and onViewAttachedToWindow read.
 */
package app.chat2;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.m.chat.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.dao.bean.ExtInfo;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.ActivityNotify;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.CardLoveTree;
import com.app.model.protocol.bean.ChatSimpleDialog;
import com.app.model.protocol.bean.ContentTips;
import com.app.model.protocol.bean.DataCard;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.InteractNormalBean;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.EmoticonUtil;
import com.app.util.ImageUtil;
import com.app.util.MLog;
import com.app.util.PopupTipList;
import com.app.views.HtmlTextView;
import com.cody.view.SpanTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bravatro.kiwi.view.ChatContentView;

import app.adapter.BaseViewHolder;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.chat.ui.ChatViewUtil;
import app.pair.KeyValuePair;
import call.dialog.CallDialogManager;
import app.ui.NormalClickListener;
import audio.AudioPlayer;
import download.DownloadTask;
import media.DynamicMediaRequest;
import svga.SvgaCallback;
import com.app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatAdapter extends BaseChatAdapter {
    /**
     * Action entries for the popup menu. buildMenuItems clears and refills the same list on each
     * long press, and getTipMenuList returns this field, so the popup shows whatever was built
     * last.
     */
    public List<KeyValuePair> menuItems;
    /**
     * Position of the audio message being played. The playback path sets it through
     * accessSetAudioPosition and reads it through accessAudioPosition.
     */
    public int audioPosition;
    /**
     * showPopupMenu replaces this with a fresh popup on every call, even when the menu turns out
     * empty and nothing is shown.
     */
    public PopupTipList popupList;
    /**
     * Row whose play animation updateAudioIcon stops and resets to a static icon. It is set from
     * outside through accessSetAudioHolder.
     */
    public BaseViewHolder audioHolder;
    /**
     * Adapter position whose play animation is resumed when its row attaches again. It starts at
     * -1, which is not a valid list index.
     */
    public int attachedAudioPosition = -1;
    /**
     * A single listener serves every row. It tells views apart by view id and by the tags set
     * during binding, so every view it is attached to must carry one of those tags.
     */
    public ClickListener clickListener = new ClickListener();
    public Context context;
    /**
     * Loaded once in the constructor and handed to every tip and text bubble view for emoticon
     * rendering.
     */
    public Map<String, Emoticon> emoticonMap;
    /**
     * One player is shared by all rows, so every audio message plays through this instance.
     * release sets it to null.
     */
    public AudioPlayer audioPlayer;

    public ChatAdapter(Context context, ChatPresenter presenter) {
        // presenter is inherited from BaseChatAdapter. It must be set here because getItemCount
        // and bindItem read from it immediately.
        this.presenter = presenter;
        this.context = context;
        emoticonMap = EmoticonUtil.getEmoticonMap(context);
        audioPlayer = new AudioPlayer();
    }

    //供外部回调类访问
    public static void accessPlayAudioFile(ChatAdapter adapter, String audioUrl, AudioPlayer audio,
                                           BaseViewHolder holder, boolean isSelfSent, int noble_level) {
        // Forwards unchanged to playAudioFile, so a caller holding only the adapter reference can
        // start playback.
        adapter.playAudioFile(audioUrl, audio, holder, isSelfSent, noble_level);
    }

    public static List accessMenuItems(ChatAdapter adapter) {
        // Returns the live list, not a copy. Changes made through the result show up in the next
        // popup.
        return adapter.menuItems;
    }

    public static int accessSetAudioPosition(ChatAdapter adapter, int audioPosition) {
        // Like the other setters here, it returns the value it stored, so a caller can assign and
        // use the value in one expression.
        adapter.audioPosition = audioPosition;
        return audioPosition;
    }

    public static Context accessContext(ChatAdapter adapter) {
        return adapter.context;
    }

    public static BaseViewHolder accessSetAudioHolder(ChatAdapter adapter, BaseViewHolder holder) {
        // Stores the row used later by updateAudioIcon. release resets that row's icon and then
        // clears this field.
        adapter.audioHolder = holder;
        return holder;
    }

    public static int accessSetAttachedAudioPosition(ChatAdapter adapter, int position) {
        // Setting the position that is playing lets onViewAttachedToWindow restart the animation
        // when that row scrolls back into view.
        adapter.attachedAudioPosition = position;
        return position;
    }

    public static AudioPlayer accessAudioPlayer(ChatAdapter adapter) {
        return adapter.audioPlayer;
    }

    public static int accessAudioPosition(ChatAdapter adapter) {
        return adapter.audioPosition;
    }

    public void stopAudio() {
        // The null check covers calls made after release, which sets audioPlayer to null.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void showPopupMenu(final View v, final ChatMsgDM chatMsg) {
        // The popup is anchored at the horizontal centre of the pressed view's top edge in screen
        // coordinates. For a view at screen x=100 with width 200, the anchor is x=200 at the
        // view's top y.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupList = new PopupTipList(context);
        // The menu is built before the emptiness check. A message with no applicable actions
        // returns here and shows nothing.
        buildMenuItems(chatMsg);
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }
        popupList.showPopupListWindow(v, location[0] + v.getWidth() / 2, location[1], new PopupTipList.PopupListListener() {

            // The action string is the key of the chosen KeyValuePair, such as "recall", "copy" or
            // "report", and it is passed to the presenter together with the message bound at
            // long-press time.
            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position, String action) {
                //点击菜单回调
                presenter.onMessageAction(action, chatMsg);
            }

            @Override
            public List<KeyValuePair> getTipMenuList() {
                return menuItems;
            }

            @Override
            public boolean showPopupList(View contextView, View contentView, int position) {
                // Returning true lets the popup open for any position.
                return true;
            }
        });
    }

    public void setLongClickMenu(View view, final ChatMsgDM chatMsg) {
        // Many layouts lack the target view (for example, no tv_content in image rows), so a null
        // view is simply skipped.
        if (view == null) {
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Messages with no receiver do not consume the long press (false is returned), so
                // no menu appears for them.
                if (chatMsg.getReceiver() == null) {
                    return false;
                }
                showPopupMenu(v, chatMsg);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the presenter's list. bindItem and ClickListener also
        // index into that same list by position.
        return presenter.getMessageList().size();
    }

    public final void playAudioFile(String audioUrl, AudioPlayer audio, BaseViewHolder holder, boolean isSelfSent,
                                    int noble_level) {
        // The callback receives the holder, sender side, noble level and player, so it can play
        // the downloaded file and update this row's icon. Files are stored under the "chat"
        // folder.
        AudioPlayCallback fileCallback = new AudioPlayCallback(this, holder, isSelfSent, noble_level, audio);
        DownloadTask.getInstance().setUrl(audioUrl).setFolder("chat").setCallback(fileCallback).start(true);
    }

    public void updateAudioIcon(boolean isSelfSent, int noble_level) {
        // Only the most recently recorded audio row is reset. The icon depends on the noble level
        // and on whether the message was sent by this user.
        if (audioHolder != null) {
            SVGAImageView svgaImageView = audioHolder.findView(R.id.svga_audio_play);
            if (svgaImageView != null) {
                svgaImageView.stopAnimation(true);
                svgaImageView.setImageResource(ChatViewUtil.getAudioIcon(noble_level, isSelfSent));
            }
        }
    }

    public void release() {
        // Order matters: updateAudioIcon still needs audioHolder, so the holder is cleared only
        // after the icon has been reset to the level-0 self-sent icon.
        context = null;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = null;
        popupList = null;
        if (menuItems != null) {
            menuItems.clear();
        }
        menuItems = null;
        updateAudioIcon(true, 0);
        audioHolder = null;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        final ChatMsgDM chatMsg = presenter.getMessage(position);
        if (chatMsg == null) {
            return;
        }
        // The position is stored under the iv_avatar id key. ClickListener reads this key to find
        // the message, and because it is rewritten on every bind, recycled rows always carry their
        // current position.
        holder.itemView.setTag(R.id.iv_avatar, position);
        if (presenter.needTimeTip(position)) {
            holder.setVisibilityValue(R.id.tv_time, View.VISIBLE);
            holder.setText(R.id.tv_time, BaseUtil.getP2PChatTime(chatMsg.getCreated_at(), context));
        } else {
            holder.setVisibilityValue(R.id.tv_time, View.GONE);
        }
        // Own messages take the avatar from getUser2. Others prefer presenter.getCurrentUser and
        // fall back to the message sender. With neither, the URL stays empty and sex stays 1, so
        // only the default avatar for that sex is shown.
        String avatar_url = "";
        int sex = 1;
        if (chatMsg.isSelfSend()) {
            avatar_url = presenter.getUser2().getAvatar_url();
            sex = presenter.getUser2().getSex();
        } else {
            if (presenter.getCurrentUser() != null) {
                avatar_url = presenter.getCurrentUser().getAvatar_url();
                sex = presenter.getCurrentUser().getSex();
            } else if (chatMsg.getSender() != null) {
                avatar_url = chatMsg.getSender().getAvatar_url();
                sex = chatMsg.getSender().getSex();
            }
        }

        holder.loadImage(R.id.iv_avatar, avatar_url, BaseUtil.getDefaultAvatar(sex));

        // Status -1 marks a failed send. The same value hides quick reply and recall in
        // buildMenuItems and shows a static result in bindGameMessage.
        if (chatMsg.getStatus() == -1) {
            holder.setVisibilityValue(R.id.iv_resend, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.iv_resend, View.GONE);
        }
        // The read marker appears on at most one row: an own message whose index equals
        // presenter.getLastReadIndex().
        if (chatMsg.isSelfSend() && position == presenter.getLastReadIndex()) {
            holder.setVisibilityValue(R.id.tv_already_read, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.tv_already_read, View.GONE);
        }
        if (TextUtils.isEmpty(chatMsg.getDescription())) {
            holder.setVisibilityValue(R.id.tv_gold_text, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.tv_gold_text, View.VISIBLE);
            holder.setText(R.id.tv_gold_text, chatMsg.getDescription());
        }
        final int itemType = getItemViewType(position);
        // Tip rows render HTML. Links go through linkCallback, and recalled messages show the
        // recall notice text instead of the original content.
        if (itemType == R.layout.item_msg_tip) {
            final HtmlTextView tv = holder.findView(R.id.tv_tip);
            if (tv == null) {
                return;
            }
            tv.setCallback(linkCallback);
            tv.setEmoticonMap(emoticonMap);
            //文本处理
            if (chatMsg.isRecall()) {
                tv.setText(chatMsg.getRecall().getContent());
            } else {
                final String text = chatMsg.getTextContent();
                // An image size parsed from the message text, if present, is handed to the view
                // before the HTML is set. Text without such a size leaves the view's size settings
                // untouched.
                Size size = BaseUtil.getImageSizeByUrl(chatMsg.getTextContent());
                if (size != null) {
                    tv.setImageSize(size.getWidth(), size.getHeight());
                }
                tv.setHtmlText(text);
                // The posted invalidate redraws the tip after the current frame, once the HTML
                // content has been applied.
                tv.post(new Runnable() {
                    @Override
                    public void run() {
                        tv.invalidate();
                    }
                });
            }

        } else if (itemType == R.layout.item_msg_img_right || itemType == R.layout.item_msg_img_left) { // 图片显示处理

            Image image = chatMsg.getImage();
            // The image's own width and height are fitted by ImageUtil, and the result sizes the
            // fl_image container before loading. The row keeps its final size while the picture
            // loads.
            int[] wh = BaseUtil.getSize(image);
            final View view = holder.findView(R.id.fl_image);
            ViewGroup.LayoutParams imageParams = view.getLayoutParams();
            int[] size = ImageUtil.getPicFixWidtAndHeight(wh[0], wh[1]);
            imageParams.width = size[0];
            imageParams.height = size[1];
            view.setLayoutParams(imageParams);
            // A local file path is preferred, which covers freshly sent images. Otherwise the
            // preview URL is loaded, and the progress bar is hidden only when the loader reports
            // true.
            if (!TextUtils.isEmpty(image.getLocal_url())) {
                holder.getImageLoader().displayImage(image.getLocal_url(), holder.getImageView(R.id.imageview),
                        new ImagePreviewCallback(this, holder, image));
            } else {
                holder.getImageLoader().displayImage(image.getPreview_url(), holder.getImageView(R.id.imageview),
                        new RequestDataCallback<Boolean>() {
                            @Override
                            public void dataCallback(Boolean iSsuccess) {
                                if (iSsuccess != null && iSsuccess) {
                                    holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
                                }
                            }
                        });
            }
        } else if (itemType == R.layout.item_msg_text_right || itemType == R.layout.item_msg_text_left) { // 文本显示处理

            if (chatMsg.isTextGift() || chatMsg.isTextGiftcupid()) {
                // The ring marker is selected when status is 10, the same value that audio rows
                // use for a clip that has been listened to.
                holder.setSelected(R.id.iv_ring_gift, chatMsg.getStatus() == 10);
                holder.setVisibilityValue(R.id.iv_ring_gift, View.VISIBLE);
            } else {
                holder.setVisibilityValue(R.id.iv_ring_gift, View.GONE);
            }
            ChatContentView ccvContent = holder.findView(R.id.ccv_content);
            ImageView iv_bubble_noble = holder.getImageView(R.id.iv_bubble_noble);

            // The bubble is updated only when the view exists and the text is non-empty. Text is
            // trimmed, and the noble level and icon URL choose the bubble style.
            if (ccvContent != null && !TextUtils.isEmpty(chatMsg.getTextContent())) {
                if (chatMsg.isSelfSend()) {
                    User user = presenter.getCurrentUser();
                    ccvContent.updateBubbleBasic(chatMsg.getTextContent().trim(), emoticonMap, user.getNoble_level(), iv_bubble_noble,
                            user.getChat_noble_icon_url(), chatMsg.isSelfSend());
                } else {

                    User user = null;
                    if (presenter.getCurrentUser() != null) {
                        // For received messages, noble data comes from the chat list item's
                        // ExtInfo. When there is no chat list item, an empty ExtInfo is used, so
                        // the bubble takes whatever defaults ExtInfo returns.
                        ExtInfo extInfo = presenter.getChatListItem() != null ? presenter.getChatListItem().getExtInfo() : new ExtInfo();
                        ccvContent.updateBubble(chatMsg.getTextContent().trim(), emoticonMap, extInfo.getNobleLevel(), iv_bubble_noble, extInfo.getChatNobleIconUrl(), chatMsg.isSelfSend(), chatMsg.getInputState());

                    } else {
                        // Reached only when there is no current user. The sender supplies the
                        // noble data, and if the sender is also null no bubble update happens.
                        user = chatMsg.getSender();
                        if (user == null) {
                            user = presenter.getCurrentUser();
                        }
                        if (user != null) {
                            ccvContent.updateBubble(chatMsg.getTextContent().trim(), emoticonMap, user.getNoble_level(), iv_bubble_noble,
                                    user.getChat_noble_icon_url(), chatMsg.isSelfSend(), chatMsg.getInputState());
                        }
                    }
                }
            }

        } else if (itemType == R.layout.item_msg_audio_left || itemType == R.layout.item_msg_audio_right) { // 语音显示处理

            Audio audio = chatMsg.getAudio();
            ImageView ivNoble = holder.getImageView(R.id.iv_noble);
            View layout_audio_msg = holder.findView(R.id.layout_audio_msg);
            User user = presenter.getCurrentUser();
            // The level starts as the current user's level and is replaced by the ExtInfo level
            // for received messages. The final value is stored on the row for ClickListener to use
            // when choosing the play icon.
            int noble_level = user.getNoble_level();
            if (chatMsg.isSelfSend()) {
                ChatViewUtil.setAudioBubble(layout_audio_msg, audio.getDuration(), ivNoble,
                        user.getNoble_level(), user.getNoble_icon_url(), chatMsg.isSelfSend());
            } else {
                // Received audio is styled only when a current user exists. Otherwise the bubble
                // keeps whatever state the recycled view had.
                if (presenter.getCurrentUser() != null) {
                    ExtInfo extInfo = presenter.getChatListItem() != null ? presenter.getChatListItem().getExtInfo() : new ExtInfo();
                    noble_level = extInfo.getNobleLevel();
                    ChatViewUtil.setAudioBubble(layout_audio_msg, audio.getDuration(), ivNoble,
                            extInfo.getNobleLevel(), extInfo.getChatNobleIconUrl(), chatMsg.isSelfSend());
                }
            }
            // Status 10 means listened. INVISIBLE keeps the marker's space here, while
            // ClickListener uses GONE after the first play.
            if (chatMsg.getStatus() == 10) {
                holder.setVisibilityValue(R.id.tv_read, View.INVISIBLE);
            } else {
                holder.setVisibilityValue(R.id.tv_read, View.VISIBLE);
            }
            // Duration is followed by a double-quote mark, so 5 shows as 5".
            holder.setText(R.id.tv_audio_time, audio.getDuration() + "\"");
            MLog.d("snn", "position:   " + position + "  mChat getId " + chatMsg.getId() + "  mChat " + chatMsg.getLocalId());
            // The level is stored under the layout_audio_msg key on the item view, and the click
            // tag goes on the bubble itself, so the two keys do not collide.
            holder.itemView.setTag(R.id.layout_audio_msg, noble_level);
            holder.setClickListenerWithTag(R.id.layout_audio_msg, clickListener, holder);

        } else if (itemType == R.layout.item_msg_gift_left || itemType == R.layout.item_msg_gift_right) {//礼物消息
            // Gift rows show the gift image, with a default gift icon while loading or on failure,
            // plus its title and content.
            Gift gift = chatMsg.getGift();
            holder.loadImage(R.id.iv_gift_image, gift.getImage_url(), R.mipmap.icon_gift_default);
            holder.setText(R.id.tv_title, gift.getTitle());
            holder.setText(R.id.tv_content, gift.getContent());
        } else if (itemType == R.layout.item_msg_red_packet_right || itemType == R.layout.item_msg_red_packet_left) {
            RedPacket redPacket = chatMsg.getRedPacket();
            // An empty red-packet title falls back to a fixed greeting text. The status line is
            // shown only when the packet is no longer available, and both the icon and the
            // container switch selected state to match availability.
            holder.setText(R.id.tv_description, TextUtils.isEmpty(redPacket.getTitle()) ? "恭喜发财，大吉大利" : redPacket.getTitle());
            holder.setText(R.id.tv_red_packet_status, redPacket.getStatus_text());
            holder.setText(R.id.tv_red_packet_from, redPacket.getName());
            holder.setVisibilityValue(R.id.tv_red_packet_status, redPacket.isAvailable() ? View.GONE : View.VISIBLE);
            ((AnsenImageView) holder.getImageView(R.id.iv_red_packet)).setSelected(redPacket.isAvailable());
            ((AnsenRelativeLayout) holder.findView(R.id.rl_red_packet)).setSelected(redPacket.isAvailable());
        } else if (itemType == R.layout.item_msg_game_left || itemType == R.layout.item_msg_game_right) {
            // Game rows delegate to bindGameMessage, which decides between the animation and the
            // final result image.
            bindGameMessage(chatMsg, holder);
        } else if (itemType == R.layout.item_msg_dynamic) {
            UserDynamic userDynamic = chatMsg.getDynamic();
            holder.setText(R.id.tv_content, userDynamic.getContent());
            holder.loadImage(R.id.iv_image, userDynamic.getImage_url(),
                    R.mipmap.icon_default_avatar);
            holder.setText(R.id.tv_create_time, userDynamic.getCreated_at_text());
            // The picture and the video badge are each hidden when they do not apply, so recycled
            // rows do not keep stale media.
            holder.setVisibilityValue(R.id.iv_image,
                    TextUtils.isEmpty(userDynamic.getImage_url()) ? View.GONE : View.VISIBLE);
            holder.setVisibilityValue(R.id.iv_video, userDynamic.isVideo() ? View.VISIBLE : View.GONE);

        } else if (itemType == R.layout.item_msg_dialog_banner_left) {
            holder.setText(R.id.tv_content, chatMsg.getTextContent());
            // Selected state marks an audio dialog on both text views, and the background picks
            // the video banner only for video dialogs.
            holder.setSelected(R.id.tv_content, chatMsg.isDialogAudio());
            holder.setSelected(R.id.tv_call_now, chatMsg.isDialogAudio());
            holder.setBackgroundRes(R.id.rl_banner_dialog,
                    chatMsg.isDialogVideo() ? R.mipmap.bg_chat_video_left_banner
                            : R.mipmap.bg_chat_audio_left_banner);

        } else if (itemType == R.layout.item_msg_dialog_left
                || itemType == R.layout.item_msg_dialog_right) {
            ChatSimpleDialog chatDialog = chatMsg.getSimpleDialog();
            holder.setSelected(R.id.tv_content, chatMsg.isDialogAudio());
            holder.setText(R.id.tv_content, chatDialog.getContent());
            // A dialog that came from the ball feature gets a source label. Every other dialog
            // hides that label.
            if (chatDialog.isBall()) {
                holder.setText(R.id.tv_dialog_from, "来自抛绣球");
                holder.setVisibilityValue(R.id.tv_dialog_from, View.VISIBLE);

            } else {
                holder.setVisibilityValue(R.id.tv_dialog_from, View.GONE);

            }
        } else if (itemType == R.layout.item_msg_card_pair_cmm) {
            ContentTips contentTips = chatMsg.getContentTips();
            final HtmlTextView tv_title = holder.findView(R.id.tv_title);
            final HtmlTextView tv_content = holder.findView(R.id.tv_content);
            // Both avatars fall back to the default avatar for the sex worked out in the header
            // step of this row.
            holder.loadImage(R.id.iv_avatar_sender, contentTips.getOther_avatar_url(), BaseUtil.getDefaultAvatar(sex));
            holder.loadImage(R.id.iv_avatar_receiver, contentTips.getAvatar_url(), BaseUtil.getDefaultAvatar(sex));
            tv_title.setHtmlText(contentTips.getTitle());
            tv_content.setHtmlText(contentTips.getContent());

        } else if (itemType == R.layout.item_msg_activity_notify) {
            ActivityNotify activityNotify = chatMsg.getActivityNotify();
            TextView tv_title = holder.findView(R.id.tv_title);
            // Each optional notice part is shown only when its field is non-empty and hidden
            // otherwise. Hiding also clears stale content left by a recycled row.
            if (!TextUtils.isEmpty(activityNotify.getTitle())) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(Html.fromHtml(activityNotify.getTitle()));
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(activityNotify.getSub_title())) {
                holder.setVisibilityValue(R.id.tv_sub_title, View.VISIBLE);
                holder.setText(R.id.tv_sub_title, activityNotify.getSub_title());
            } else {
                holder.setVisibilityValue(R.id.tv_sub_title, View.GONE);
            }
            if (!TextUtils.isEmpty(activityNotify.getNotify_title())) {
                holder.setVisibilityValue(R.id.tv_activity_title, View.VISIBLE);
                holder.setText(R.id.tv_activity_title, activityNotify.getNotify_title());
            } else {
                holder.setVisibilityValue(R.id.tv_activity_title, View.GONE);
            }

            AnsenTextView tv_button = holder.findView(R.id.tv_button);
            if (!TextUtils.isEmpty(activityNotify.getButton_content())) {
                tv_button.setVisibility(View.VISIBLE);
                tv_button.setText(Html.fromHtml(activityNotify.getButton_content()));
            } else {
                tv_button.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(activityNotify.getButton_color())) {
                // The button colour must be a string that Color.parseColor accepts, such as
                // "#RRGGBB". When it is empty, the colour already on the button is kept.
                tv_button.setSolidColor(Color.parseColor(activityNotify.getButton_color()));
            }
            SpanTextView tv_notity_content = holder.findView(R.id.tv_notity_content);
            if (!TextUtils.isEmpty(activityNotify.getContent())) {
                tv_notity_content.setVisibility(View.VISIBLE);
                tv_notity_content.setHtmlText(activityNotify.getContent());
            } else {
                tv_notity_content.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(activityNotify.getBottom_text())) {
                holder.setText(R.id.tv_detail, activityNotify.getBottom_text());
                holder.setVisibilityValue(R.id.tv_detail, View.VISIBLE);
            } else {
                holder.setVisibilityValue(R.id.tv_detail, View.GONE);
            }
            if (!TextUtils.isEmpty(activityNotify.getAvatar_url())) {
                holder.setVisibilityValue(R.id.iv_avatar, View.VISIBLE);
                holder.loadImage(R.id.iv_avatar, activityNotify.getAvatar_url(),
                        BaseUtil.getDefaultAvatar(sex));
            } else {
                holder.setVisibilityValue(R.id.iv_avatar, View.GONE);
            }
            if (activityNotify.isIs_show_avatar()) {
                holder.setVisibilityValue(R.id.iv_avatar_user, View.VISIBLE);
                // Shows the sender's avatar with a dedicated placeholder. It reads
                // chatMsg.getSender() without a null check.
                holder.loadImage(R.id.iv_avatar_user, chatMsg.getSender().getAvatar_url(),
                        R.mipmap.icon_activitynotify_avatar);
            } else {
                holder.setVisibilityValue(R.id.iv_avatar_user, View.GONE);
            }
            if (!TextUtils.isEmpty(activityNotify.getBg_url())) {
                holder.setVisibilityValue(R.id.iv_bg, View.VISIBLE);
                holder.loadImage(R.id.iv_bg, activityNotify.getBg_url());
            } else {
                holder.setVisibilityValue(R.id.iv_bg, View.GONE);
            }
            if (!TextUtils.isEmpty(activityNotify.getTag_url())) {
                // The tag image's width and height are read from its URL and treated as dp. For
                // example, 40 by 16 becomes dp2px(40) by dp2px(16) pixels before loading.
                Size imageSize = BaseUtil.getImageSizeByUrl(activityNotify.getTag_url());
                ImageView imageView = holder.findView(R.id.iv_tag);
                //自适应
                if (imageSize != null) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.width = DisplayHelper.dp2px(imageSize.getWidth());
                    layoutParams.height = DisplayHelper.dp2px(imageSize.getHeight());
                    imageView.setLayoutParams(layoutParams);
                }
                holder.setVisibilityValue(R.id.iv_tag, View.VISIBLE);
                holder.loadImage(imageView, activityNotify.getTag_url(), -1);
            } else {
                holder.setVisibilityValue(R.id.iv_tag, View.GONE);
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.findView(R.id.ll_content).getLayoutParams();
            // The content block moves to a 10dp left margin when the user avatar is shown, and to
            // 15dp otherwise.
            if (activityNotify.isIs_show_avatar()) {
                lp.leftMargin = DisplayHelper.dp2px(10);
            } else {
                lp.leftMargin = DisplayHelper.dp2px(15);
            }
            holder.findView(R.id.ll_content).setLayoutParams(lp);
            // The top and bottom areas both lead to the notice's click URL in ClickListener.
            holder.setClickListenerWithTag(R.id.rl_top, clickListener, holder);
            holder.setClickListenerWithTag(R.id.rl_bottom, clickListener, holder);
        } else if (itemType == R.layout.item_msg_love_tree_left
                || itemType == R.layout.item_msg_love_tree_right) {
            CardLoveTree cardLoveTree = chatMsg.getCardLoveTree();
            holder.setText(R.id.tv_title, cardLoveTree.getTitle());
            holder.displayRoundImage(R.id.iv_icon, cardLoveTree.getIcon_url(), -1);
            holder.setText(R.id.iv_content, cardLoveTree.getContent());
            holder.setText(R.id.tv_action, cardLoveTree.getButton_content());
            if (!TextUtils.isEmpty(cardLoveTree.getButton_color())) {
                // The parsed colour int is passed to setTextColorRes as it stands. An empty colour
                // leaves the button colour unchanged.
                holder.setTextColorRes(R.id.tv_action, Color.parseColor(cardLoveTree.getButton_color()));
            }
        } else if (itemType == R.layout.item_msg_like_dynamic_remind_right
                || itemType == R.layout.item_msg_like_dynamic_remind_left) {
            // The reminder image is hidden when it has no URL. Both the image and the text route
            // to the same click handling, which opens the bean's click URL.
            InteractNormalBean interactNormalBean = chatMsg.getInteractNormalBean();
            holder.setText(R.id.tv_content, interactNormalBean.getContent());
            holder.loadImage(R.id.iv_dynamic_image, interactNormalBean.getImage_url(),
                    R.mipmap.icon_default_avatar);
            holder.setVisibilityValue(R.id.iv_dynamic_image,
                    TextUtils.isEmpty(interactNormalBean.getImage_url()) ? View.GONE : View.VISIBLE);
            holder.setClickListenerWithTag(R.id.iv_dynamic_image,
                    clickListener, holder);
            holder.setClickListenerWithTag(R.id.tv_content, clickListener,
                    holder);
        } else if (itemType == R.layout.item_msg_data_card) {
            // Data cards have up to four sections, for verification, distance, basic info and
            // albums, and each is hidden when its info is null. The topic section is hidden for
            // every card.
            DataCard dataCard = chatMsg.getDataCard();
            DataCard.Infos auth = dataCard.getAuth_info();
            DataCard.Infos distance = dataCard.getDistance_info();
            DataCard.Infos basic = dataCard.getBasic_info();
            dataCard.getChat_topic_info();
            DataCard.Infos albums = dataCard.getAlbums_info();
            //认证
            if (auth != null) {
                holder.setVisibilityValue(R.id.ll_data_card_auth, View.VISIBLE);
                // Status 1 means verified. The "not verified" icons show for any other value, and
                // the two positive badges are then resolved below.
                holder.setVisibilityValue(R.id.iv_no_id_card_auth, auth.getId_card_status() == 1 ? View.GONE : View.VISIBLE);
                holder.setVisibilityValue(R.id.iv_real_person_auth, auth.getReal_person_status() == 1 ? View.VISIBLE : View.GONE);
                holder.setVisibilityValue(R.id.iv_real_person_no_auth, auth.getReal_person_status() == 1 ? View.GONE : View.VISIBLE);
                // At most one positive badge shows. When ID=1 and real=1, only the ID badge shows.
                // When only real=1, the real-person badge shows. Otherwise neither shows.
                if (auth.getId_card_status() == 1 && auth.getReal_person_status() == 1) {
                    holder.setVisibilityValue(R.id.iv_id_card_auth, View.VISIBLE);
                    holder.setVisibilityValue(R.id.iv_real_person_auth, View.GONE);
                } else if (auth.getReal_person_status() == 1) {
                    holder.setVisibilityValue(R.id.iv_id_card_auth, View.GONE);
                    holder.setVisibilityValue(R.id.iv_real_person_auth, View.VISIBLE);
                } else {
                    holder.setVisibilityValue(R.id.iv_id_card_auth, View.GONE);
                    holder.setVisibilityValue(R.id.iv_real_person_auth, View.GONE);
                }
                holder.loadImage(R.id.iv_auth_icon, auth.getIcon(), R.mipmap.icon_data_card_info_status);
                // These views get a URL as tag instead of the holder. ClickListener checks their
                // ids first and reads the URL under the view's own id key before it falls back to
                // the holder path.
                holder.setClickListenerWithTag(R.id.iv_real_person_no_auth, clickListener,
                        auth.getReal_person_client_url());
                holder.setClickListenerWithTag(R.id.iv_no_id_card_auth, clickListener,
                        auth.getId_card_client_url());

            } else {
                holder.setVisibilityValue(R.id.ll_data_card_auth, View.GONE);
            }
            //距离
            if (distance != null) {
                holder.setVisibilityValue(R.id.ll_data_card_distance, View.VISIBLE);
                HtmlTextView tv_describe = holder.findView(R.id.tv_describe);
                tv_describe.setHtmlText(distance.getContent());
                holder.loadImage(R.id.iv_icon_distance, distance.getIcon(), R.mipmap.icon_data_card_location);
            } else {
                holder.setVisibilityValue(R.id.ll_data_card_distance, View.GONE);
            }
            //基础信息
            if (basic != null) {
                holder.setVisibilityValue(R.id.ll_data_card_basic, View.VISIBLE);
                // Empty fields leave the existing text in place. Occupation and height get a "∙"
                // prefix, so age, occupation and height read as one line.
                if (!TextUtils.isEmpty(basic.getAge_text())) {
                    holder.setText(R.id.tv_age, basic.getAge_text());
                }
                if (!TextUtils.isEmpty(basic.getOccupation())) {
                    holder.setText(R.id.tv_occupation, "∙" + basic.getOccupation());
                }
                if (!TextUtils.isEmpty(basic.getHeight_text())) {
                    holder.setText(R.id.tv_height, "∙" + basic.getHeight_text());
                }
                holder.loadImage(R.id.iv_icon_basic, basic.getIcon(), R.mipmap.icon_data_card_info);
            } else {
                holder.setVisibilityValue(R.id.ll_data_card_basic, View.GONE);
            }
            //聊天话题
            holder.setVisibilityValue(R.id.ll_data_card_topic, View.GONE);
            //主页相册
            if (albums != null && albums.getAlbums() != null) {
                // Album thumbnails are rebuilt on each bind after removeAllViews. Each one is a
                // 45dp rounded, centre-cropped tile with a 5dp right gap.
                holder.setVisibilityValue(R.id.ll_data_card_album, View.VISIBLE);
                holder.loadImage(R.id.iv_icon_data_card_album, albums.getIcon(), R.mipmap.icon_data_card_album);
                LinearLayout layout = holder.findView(R.id.ll_albuns);
                int width = DisplayHelper.dp2px(45);
                int height = DisplayHelper.dp2px(45);
                layout.removeAllViews();
                for (int i = 0; i < albums.getAlbums().size(); i++) {
                    RoundedImageView imageView = new RoundedImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setCornerRadius(10f);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    layoutParams.setMargins(0, 0, DisplayHelper.dp2px(5), 0);
                    layout.addView(imageView, layoutParams);
                    holder.loadImage(imageView, albums.getAlbums().get(i).getFile_url(), R.mipmap.icon_default_avatar);
                    //图片点击事件需要区分位置
                    if (i == 0) {
                        // Only the first four tiles get distinct ids (positions 0 to 3), which
                        // ClickListener turns back into the preview start index.
                        imageView.setId(R.id.iv_data_card_album_one);
                    }
                    if (i == 1) {
                        imageView.setId(R.id.iv_data_card_album_two);
                    }
                    if (i == 2) {
                        imageView.setId(R.id.iv_data_card_album_three);
                    }
                    if (i == 3) {
                        imageView.setId(R.id.iv_data_card_album_four);
                    }
                    // Album tiles carry the Infos through plain setTag, which ClickListener checks
                    // with instanceof before it opens the preview.
                    imageView.setTag(albums);
                    imageView.setOnClickListener(clickListener);
                }
                // With fewer than four albums an upload tile is appended. Its plain tag is the
                // upload URL, which ClickListener opens when the tile is clicked.
                if (albums.getAlbums().size() < 4) {
                    RoundedImageView uploadImag = new RoundedImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    uploadImag.setImageResource(R.mipmap.icon_data_card_upload_album);
                    layout.addView(uploadImag, layoutParams);
                    uploadImag.setId(R.id.iv_upload_album);
                    uploadImag.setTag(albums.getUpload_album_client_url());
                    uploadImag.setOnClickListener(clickListener);
                }
            } else {
                holder.setVisibilityValue(R.id.ll_data_card_album, View.GONE);
            }
            // A click on the whole card is handled like an avatar click and opens the sender.
            holder.setClickListenerWithTag(R.id.ll_data_card, clickListener,
                    holder);
        }
        // These registrations run for every layout type. Each id works only in layouts that
        // contain it, and setLongClickMenu skips views that are absent.
        setLongClickMenu(holder.findView(R.id.tv_content), chatMsg);
        setLongClickMenu(holder.findView(R.id.layout_audio_msg), chatMsg);
        holder.setClickListenerWithTag(R.id.fl_image, clickListener,
                holder);
        setLongClickMenu(holder.findView(R.id.fl_image), chatMsg);
        holder.setClickListenerWithTag(R.id.iv_avatar,
                clickListener, holder);
        holder.setClickListenerWithTag(R.id.rl_dynamic,
                clickListener, holder);
        holder.setClickListenerWithTag(R.id.iv_resend, clickListener,
                holder);
        holder.setClickListenerWithTag(R.id.rl_banner_dialog,
                clickListener, holder);
        holder.setClickListenerWithTag(R.id.rl_red_packet,
                clickListener, holder);
        holder.setClickListenerWithTag(R.id.tv_give_gift,
                clickListener, holder);
        holder.setClickListenerWithTag(R.id.iv_gift_image,
                clickListener, holder);
        holder.setClickListenerWithTag(R.id.rl_love_tree_card, clickListener,
                holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // When the row that is playing comes back on screen while the player is still running, its
        // animation is restarted from the source path stored in the view's tag.
        int position = holder.getAdapterPosition();
        if (position == attachedAudioPosition) {
            if (audioPlayer != null &&
                    audioPlayer.isPlaying()) {
                SVGAImageView svgaImageView = holder.findView(R.id.svga_audio_play);
                if (svgaImageView != null) {
                    if (svgaImageView.getTag() instanceof String) {
                        svgaImageView.applySource((String) svgaImageView.getTag());
                    }
                }
            }
        }
    }

    /*绑定游戏消息*/
    public final void bindGameMessage(final ChatMsgDM chatMsg, final BaseViewHolder holder) {
        // The result picture is chosen from the game outcome: dice pictures go from 1 to 6 and
        // finger pictures from 1 to 3. For outcomes above three, the finger keeps its first
        // picture.
        final Game game = chatMsg.getGame();
        MLog.e("game", "" + game);
        SVGAImageView svgaImageView = holder.findView(R.id.svg_game);
        int diceImg = R.mipmap.icon_game_msg_dice_1;
        int fistImg = R.mipmap.icon_game_msg_finger_1;
        // A failed send shows the first result picture right away and plays no animation. Any game
        // data is ignored.
        if (chatMsg.getStatus() == -1) {
            svgaImageView.setVisibility(View.GONE);
            holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
            holder.setImageResource(R.id.iv_game_result, chatMsg.isGameDice() ? diceImg : fistImg);
            return;
        }
        if (game == null) {
            return;
        }
        if (game.isOenResult()) {
            //结果为1时使用默认图片
        } else if (game.isTwoResult()) {
            diceImg = R.mipmap.icon_game_msg_dice_2;
            fistImg = R.mipmap.icon_game_msg_finger_2;
        } else if (game.isThreeResult()) {
            diceImg = R.mipmap.icon_game_msg_dice_3;
            fistImg = R.mipmap.icon_game_msg_finger_3;
        } else if (game.isFourResult()) {
            diceImg = R.mipmap.icon_game_msg_dice_4;
        } else if (game.isFiveResult()) {
            diceImg = R.mipmap.icon_game_msg_dice_5;
        } else if (game.isSixResult()) {
            diceImg = R.mipmap.icon_game_msg_dice_6;
        }
        // The result picture is loaded before the status check, so it is ready whether it shows
        // now or after the animation.
        holder.loadImage(R.id.iv_game_result, chatMsg.isGameDice() ? diceImg : fistImg);
        // Game status 1 means the animation has already finished, so the final picture shows with
        // no replay.
        if (game.getStatus() == 1) {
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.stopAnimation(true);
            holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.iv_game_result, View.GONE);
            svgaImageView.setVisibility(View.VISIBLE);
            // The animation runs twice. When it finishes, the game is marked done and saved into
            // the message content, so later binds skip straight to the result.
            svgaImageView.setLoops(2);
            svgaImageView.setCallback(new SvgaCallback() {
                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int currentFrame, double percentage) {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    // The updated game is written back as JSON into the message and saved with
                    // update(false). A rebind or restart then finds status 1.
                    game.setStatus(1);
                    chatMsg.setContent(JsonUtil.toJSONString(game));
                    chatMsg.update(false);
                    svgaImageView.stopAnimation(true);
                    svgaImageView.setVisibility(View.GONE);
                    holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
                    final View resultImage = holder.findView(R.id.iv_game_result);
                    if (resultImage != null) {
                        resultImage.post(new Runnable() {
                            @Override
                            public void run() {
                                resultImage.invalidate();
                            }
                        });
                    }

                }
            });
            svgaImageView.applySource(chatMsg.isGameDice() ? "svga_game_msg_dice.svga" : "svga_game_msg_finger.svga");
        }
    }

    public void buildMenuItems(ChatMsgDM msgDM) {
        // The list object is reused across presses. Clearing it first keeps a previous message's
        // actions out of the new menu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.clear();
        //发送失败设置为快捷回复隐藏
        if (msgDM.getStatus() != -1) {
            // Quick reply and recall apply only to messages whose sender id matches getUser2, and
            // only when the send did not fail.
            User user = presenter.getUser2();
            if (msgDM.getSender_id() == presenter.getUser2().getId()) {
                // Own audio gets "set as quick reply" only when quick reply is supported and the
                // user is not male. For example, a supported female user's own audio gets that
                // entry, plus recall if canRecall allows it.
                if (msgDM.isAudio() && user.isIs_support_quick_reply() && !user.isMan()) {
                    menuItems.add(new KeyValuePair("set_quick_reply_audio", "设为快捷回复"));
                }

                if (msgDM.canRecall()) {
                    menuItems.add(new KeyValuePair("recall", context.getResources().getString(R.string.recall)));
                }
            }
        }
        // Copy is offered for any text. Report is added for received text or images when the chat
        // partner is not the system user, so a received text from a normal user yields copy and
        // report.
        if (msgDM.isText()) {
            menuItems.add(new KeyValuePair("copy", context.getResources().getString(R.string.copy)));
        }
        if (!msgDM.isSelfSend() && !presenter.isSystemUser() && (msgDM.isText() || msgDM.isImage())) {
            menuItems.add(new KeyValuePair("report", context.getResources().getString(R.string.report)));
        }
    }

    public class ClickListener extends NormalClickListener {
        /**
         * Views with URL or album tags are handled first by id. Everything else carries the holder
         * under its own id key and is dispatched by the row position stored on the item view.
         */
        @Override
        public void onNormalClick(View view) {
            if ((view.getId() == R.id.iv_data_card_album_one
                    || view.getId() == R.id.iv_data_card_album_two
                    || view.getId() == R.id.iv_data_card_album_three
                    || view.getId() == R.id.iv_data_card_album_four)
                    && view.getTag() instanceof DataCard.Infos
            ) {
                // The tile id maps to the preview start index: one gives 0, two gives 1, three
                // gives 2, four gives 3.
                int pos = 0;
                MLog.d("humian", "position" + view.getId());
                if (view.getId() == R.id.iv_data_card_album_two) {
                    pos = 1;
                }
                if (view.getId() == R.id.iv_data_card_album_three) {
                    pos = 2;
                }
                if (view.getId() == R.id.iv_data_card_album_four) {
                    pos = 3;
                }
                presenter.getRouter().getRouter().openPicturePreview(new DynamicMediaRequest(presenter.getChatUserId(),
                        "from_album",
                        pos, ((DataCard.Infos) view.getTag()).getAlbums()));
                return;
            } else if (view.getId() == R.id.iv_upload_album) {
                //上传相册
                if (view.getTag() instanceof String) {
                    presenter.getRouter().openUrl((String) view.getTag());
                    return;
                }
            } else if (view.getId() == R.id.iv_no_id_card_auth) {
                //身份证
                if (view.getTag(R.id.iv_no_id_card_auth) instanceof String) {
                    presenter.getRouter().openUrl((String) view.getTag(R.id.iv_no_id_card_auth));
                    return;
                }
            } else if (view.getId() == R.id.iv_real_person_no_auth) {
                //真人
                if (view.getTag(R.id.iv_real_person_no_auth) instanceof String) {
                    presenter.getRouter().openUrl((String) view.getTag(R.id.iv_real_person_no_auth));
                    return;
                }
            }
            // The holder is read under the clicked view's own id key, which matches how
            // setClickListenerWithTag is used during binding.
            BaseViewHolder holder = (BaseViewHolder) view.getTag(view.getId());
            if (holder.itemView.getTag(R.id.iv_avatar) instanceof Integer) {
                final int position = (int) holder.itemView.getTag(R.id.iv_avatar);
                final ChatMsgDM chatMsg = presenter.getMessage(position);
                if (chatMsg == null) return;
                // Audio playback is skipped when CallDialogManager reports busy, which keeps audio
                // from starting during a call.
                if (view.getId() == R.id.layout_audio_msg) {
                    //绑定语音播放
                    if (CallDialogManager.getInstance().checkBusy(true, 0)) {
                        return;
                    }

                    // Audio from another conversation is ignored: an own message whose receiver is
                    // not the chat user, or a received message whose sender is not the chat user.
                    if (chatMsg.isSelfSend()) {
                        if (chatMsg.getReceiver() != null && chatMsg.getReceiver().getId() != presenter.getChatUserId()) {
                            return;
                        }
                    } else {
                        if (chatMsg.getSender() != null && chatMsg.getSender().getId() != presenter.getChatUserId()) {
                            return;
                        }
                    }
                    //语音播放
                    int noble_level = 0;
                    // The level stored during binding is used. It stays 0 when no level was
                    // stored.
                    if (holder.itemView.getTag(R.id.layout_audio_msg) instanceof Integer) {
                        noble_level = (int) holder.itemView.getTag(R.id.layout_audio_msg);
                    }
                    // The row's holder and sender side go along with the URL, so the playback
                    // callback can animate this row's icon.
                    playAudioFile(chatMsg.getAudio().getAudio_url(), audioPlayer, holder,
                            chatMsg.isSelfSend(), noble_level);
                    MLog.d("snn", "position : " + position + "chatadapter mChat " + chatMsg.getLocalId() + "  mChat.getId()) : " + chatMsg.getId());
                    //是否读过
                    if (chatMsg.getStatus() != 10) {
                        // The first play marks the clip as listened, saves it through the
                        // presenter and removes the marker without a rebind.
                        chatMsg.setStatus(10);
                        presenter.updateMessageStatus(position);
                        //隐藏已读
                        holder.setVisibilityValue(R.id.tv_read, View.GONE);
                    }
                } else if (view.getId() == R.id.iv_resend) {
                    //消息重发
                    presenter.resendMessage(position);
                } else if (view.getId() == R.id.iv_avatar
                        || view.getId() == R.id.ll_data_card) {
                    // Avatar taps and whole data-card taps both open the sender through the
                    // presenter.
                    presenter.onSenderClick(position);
                } else if (view.getId() == R.id.fl_image) {
                    // Image and text taps open the presenter's popup anchored to the whole row.
                    // Banner and red-packet taps anchor it to the tapped view.
                    presenter.showPopup(holder.itemView, position);
                } else if (view.getId() == R.id.tv_content) {
                    presenter.showPopup(holder.itemView, position);
                } else if (view.getId() == R.id.rl_dynamic) {
                    UserDynamic dynamic = presenter.getMessage(position)
                            .getDynamic();
                    presenter.openUrl(dynamic.getClick_url());
                } else if (view.getId() == R.id.rl_banner_dialog) {
                    presenter.showPopup(view, position);
                } else if (view.getId() == R.id.rl_red_packet) {
                    presenter.showPopup(view, position);
                } else if (view.getId() == R.id.tv_give_gift || view.getId() == R.id.iv_gift_image) {
                    // Gift taps only hide the keyboard. Nothing else happens here.
                    presenter.view.hideKeyboard();
                } else if (view.getId() == R.id.rl_top || view.getId() == R.id.rl_bottom) {
                    // The notice opens its click URL only when one is set, and does nothing
                    // otherwise.
                    ActivityNotify activityNotify = chatMsg.getActivityNotify();
                    if (!TextUtils.isEmpty(activityNotify.getClick_url())) {
                        presenter.openUrl(activityNotify.getClick_url());
                    }
                } else if (view.getId() == R.id.iv_dynamic_image) {
                    InteractNormalBean interactNormalBean = chatMsg.getInteractNormalBean();
                    if (interactNormalBean == null || TextUtils.isEmpty(interactNormalBean.getClick_url())) {
                        return;
                    }
                    presenter.openUrl(interactNormalBean.getClick_url());
                } else if (view.getId() == R.id.rl_love_tree_card) {
                    CardLoveTree cardLoveTree = chatMsg.getCardLoveTree();
                    if (cardLoveTree == null || TextUtils.isEmpty(cardLoveTree.getClick_url())) {
                        return;
                    }
                    presenter.openUrl(cardLoveTree.getClick_url());
                }
            }
        }
    }

    public HtmlTextView.LinkCallback linkCallback = new HtmlTextView.LinkCallback() {

        @Override
        public void onLinkClick(View view, String link) {
            if (!TextUtils.isEmpty(link) && link.startsWith("app://gifts")) {
                presenter.view.hideKeyboard();
            } else {
                ServiceLocator.getInstance().getRouter()
                        .openUrl(link);
            }

        }

        // A tap on text with an empty URL has no effect.
        @Override
        public void onEmptyUrlClick() {
        }
    };
}
