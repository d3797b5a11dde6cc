/*
 * Binds a group chat's message rows to their view holders and handles taps, long presses and the
 * per-message popup menu. bindItem reads each Chat from the chatSource presenter and fills the
 * layout chosen by getItemViewType: tip, text, image, audio, red packet, game or gift. It tags the
 * row with its Chat so the shared click listeners can find the message again and pass actions back
 * to the presenter. Attach and detach callbacks rebuild or stop the nameplate badges and resume a
 * playing audio animation. The audio player, popup, menu list and stored holder live in fields
 * until release() clears them.
 */
package app.chat3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenRelativeLayout;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.EmoticonUtil;
import com.app.util.ImageUtil;
import com.app.util.MLog;
import com.app.util.PopupTipList;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.view.ChatContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.group.main.R;

import app.adapter.BaseViewHolder;
import audio.AudioPlayer;
import call.dialog.CallDialogManager;
import app.base.ImagePresenter;
import com.app.util.JsonUtil;
import app.ui.NormalClickListener;
import app.pair.KeyValuePair;
import app.chat.group.GroupChatPresenter;
import svga.SvgaCallback;
import app.chat.ui.ChatViewUtil;

public class ChatAdapter extends GroupChatAdapter {

    private Context context;
    private AudioPlayer audioPlayer;
    private PopupTipList popupList;
    private List<KeyValuePair> menuItems;
    private Map<String, Emoticon> emoticonMap;
    /**
     * Adapter position of the row whose audio is playing; -1 matches no row.
     * onViewAttachedToWindow compares it with getAdapterPosition, and setPlayingPosition changes
     * it.
     */
    private int playingPosition = -1;
    private int gender;
    /**
     * Reused User filled from a gift's receiver fields each time the receiver avatar is tapped; it
     * is created on the first such tap.
     */
    private User giftReceiver;

    /**
     * The one holder set through setHolder. updateAudioIcon acts only on this holder, not on
     * whichever row is being bound, and release clears it.
     */
    private BaseViewHolder holder;

    public ChatAdapter(Context context, GroupChatPresenter chatSource) {
        this.chatSource = chatSource;
        this.context = context;
        this.emoticonMap = EmoticonUtil.getEmoticonMap(context);
        // The player lives as long as the adapter; release() frees it and sets the field to null.
        this.audioPlayer = new AudioPlayer();
        new ImagePresenter();
    }


    /**
     * A single instance of each listener serves every row. Each handler recovers its row from the
     * view's tags rather than from a captured position.
     */
    private ItemClickListener clickListener = new ItemClickListener();
    private ItemLongClickListener longClickListener = new ItemLongClickListener();

    // Static accessors for collaborating classes
    public static BaseViewHolder setHolder(ChatAdapter adapter, BaseViewHolder holder) {
        // updateAudioIcon later changes the audio icon in this holder.
        adapter.holder = holder;
        return holder;
    }

    public static int setGender(ChatAdapter adapter, int gender) {
        adapter.gender = gender;
        return gender;
    }

    public static int getGender(ChatAdapter adapter) {
        return adapter.gender;
    }

    public static Context getContext(ChatAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the stored value so a caller can set and use it in one expression.
     */
    public static int setPlayingPosition(ChatAdapter adapter, int position) {
        adapter.playingPosition = position;
        return position;
    }


    /**
     * Dispatches a tap by the id of the clicked view. Most branches re-fetch the Chat and stop
     * quietly when the Chat or a needed part of it is null.
     */
    public class ItemClickListener extends NormalClickListener {
        @Override
        public void onNormalClick(View v) {
            // bindItem registers this listener with the holder as the tag stored under the clicked
            // view's own id, so the same id reads it back here.
            BaseViewHolder holder = (BaseViewHolder) v.getTag(v.getId());
            // Rows bound with a null sender have this tag cleared, so their taps do nothing.
            if (holder.itemView.getTag(R.id.iv_avatar) instanceof Chat) {
                // The index comes from indexOf on the presenter's list, so it follows the message
                // even when rows above it have been inserted or removed since binding.
                int position = chatSource.getChatItems().indexOf(holder.itemView.getTag(R.id.iv_avatar));
                if (v.getId() == R.id.layout_audio_msg) {
                    // No audio plays while CallDialogManager reports busy.
                    if (CallDialogManager.getInstance().checkBusy(true, 0)) {
                        return;
                    }
                    // The sender's noble level was stored in this tag when the audio row was
                    // bound. It picks the bubble style used while playing.
                    int nobleLevel = (int) holder.itemView.getTag(R.id.layout_audio_msg);
                    Chat chat = chatSource.getChatAt(position);
                    if (chat == null || chat.getAudio() == null) return;
                    loadAndPlayAudio(chat.getAudio().getAudio_url(), audioPlayer,
                            holder, chat.isSelfSend(), nobleLevel);
                } else if (v.getId() == R.id.iv_resend) {
                    chatSource.resendChat(position);
                } else if (v.getId() == R.id.iv_avatar) {
                    Chat chat = chatSource.getChatAt(position);
                    if (chat == null || chat.getSender() == null) return;
                    chatSource.showUserInfo(chat.getSender());
                } else if (v.getId() == R.id.ll_receiver_avatar) {
                    Chat chat = chatSource.getChatAt(position);
                    if (chat == null) return;
                    Gift gift = chat.getGift();
                    if (!chat.isGift() || gift == null) return;

                    // Created lazily once and then overwritten field by field, so each receiver
                    // shown replaces the previous one.
                    if (giftReceiver == null) {
                        giftReceiver = new User();
                    }
                    // A receiver id of zero or less is treated as no receiver, and no user info
                    // opens.
                    if(gift.getReceiver_id() <= 0)return;

                    giftReceiver.setId(gift.getReceiver_id());
                    giftReceiver.setAvatar_url(gift.getReceiver_avatar_url());
                    giftReceiver.setNickname(gift.getReceiver_nickname());

                    giftReceiver.setNoble_level(gift.getNoble_level());
                    giftReceiver.setNoble_frame_url(gift.getNoble_frame_url());

                    chatSource.showUserInfo(giftReceiver);
                } else if (v.getId() == R.id.fl_image) {
                    // Taps on an image, a text bubble or a red packet all open the item menu for
                    // this position through the presenter.
                    chatSource.showItemMenu(holder.itemView, position);
                } else if (v.getId() == R.id.tv_content) {
                    chatSource.showItemMenu(holder.itemView, position);
                } else if (v.getId() == R.id.rl_red_packet) {
                    chatSource.showItemMenu(holder.itemView, position);
                } else if (v.getId() == R.id.tv_family_tag) {
                    Chat chat = chatSource.getChatAt(position);
                    if (chat == null || chat.getSender() == null) return;
                    Family family = chat.getSender().getFamily();
                    if (family == null) return;

                    // The family id is passed as a string.
                    chatSource.getDataStore().openFamilyDetail(String.valueOf(family.getId()));
                } else if (v.getId() == R.id.tv_give_gift || v.getId() == R.id.iv_gift_image) {
                    Chat chat = chatSource.getChatAt(position);
                    if (chat == null) return;
                    Gift gift = chat.getGift();
                    if (gift == null) return;

                    if (gift.isMySend()) {
                        chatSource.showMemberAction(gift.getReceiver_id(), gift.getReceiver_nickname(), gift.getReceiver_avatar_url());
                    } else {
                        if (gift.getReceiver_id() == chatSource.getCurrentUser().getId()) {
                            User sender = gift.getSender();
                            if (sender == null) return;
                            chatSource.showMemberAction(sender.getId(), sender.getNickname(), sender.getAvatar_url());
                        } else {
                            chatSource.showMemberAction(gift.getReceiver_id(), gift.getReceiver_nickname(), gift.getReceiver_avatar_url());
                        }
                    }
                }
            }
        }
    }

    /**
     * A long press on an avatar opens the user card only when the sender is someone other than the
     * current user.
     */
    public class ItemLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            BaseViewHolder holder = (BaseViewHolder) view.getTag(view.getId());
            if (holder.itemView.getTag(R.id.iv_avatar) instanceof Chat) {
                int position = chatSource.getChatItems().indexOf(holder.itemView.getTag(R.id.iv_avatar));
                if (chatSource.getChatAt(position) != null &&
                        chatSource.getChatAt(position).getSender() != null &&
                        !chatSource.isCurrentUser(chatSource.getChatAt(position).getSender().getId())) {
                    chatSource.showUserCard(chatSource.getChatAt(position).getSender());
                }
            }
            // Returns true in every case, so the press is consumed even when no card is shown.
            return true;
        }
    }

    /**
     * 点击语音播放
     **/
    private void loadAndPlayAudio(String url, AudioPlayer audioPlayer,
                                  BaseViewHolder holder, boolean isSelfSend, int nobleLevel) {
        // Downloads the clip and hands the adapter, holder, side and noble level to
        // SvgaLoadCallback.
        DownloadUtil.load(url, new SvgaLoadCallback(this, holder, isSelfSend, nobleLevel, audioPlayer));
    }

    /**
     * 绑定菜单操作
     **/

    public void bindLongClick(View view, Chat chat) {
        if (view == null) return;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (chat.getSender() == null) return false;
                showPopupMenu(v, chat);
                return true;
            }
        });
    }

    /**
     * Builds a new PopupTipList on every call and keeps only the latest one, which is the one
     * dismissPopup hides. The anchor is the view's horizontal centre at its top edge: a view at
     * x=100 and 200 px wide anchors at x=200.
     */
    public void showPopupMenu(View v, final Chat chat) {
        int[] locations = new int[2];
        v.getLocationOnScreen(locations);

        popupList = new PopupTipList(context);

        buildMenuItems(chat);

        // With no items the popup is not shown and loadListener is not notified.
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }

        // loadListener hears true before the popup opens and false after a menu click or a
        // dismiss.
        if (loadListener != null) {
            loadListener.onPopupShowing(true);
        }

        popupList.showPopupListWindow(
                v,
                locations[0] + v.getWidth() / 2,
                locations[1],
                new PopupTipList.PopupListListener() {
                    // 监听器，点击菜单后触发行为
                    @Override
                    public boolean showPopupList(
                            View parentView, View contextView, int position) {
                        return true;
                    }

                    @Override
                    public List<KeyValuePair> getTipMenuList() {
                        return menuItems;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int position, int positionInGroup, String key) {
                        // The key is one of the keys added in buildMenuItems: "recall", "copy" or
                        // "report".
                        chatSource.onMenuAction(key, chat);

                        if (loadListener != null) {
                            loadListener.onPopupShowing(false);
                        }
                    }

                    @Override
                    public void onPopupListDismiss() {
                        if (loadListener != null) {
                            loadListener.onPopupShowing(false);
                        }
                    }
                });
    }

    /**
     * Stops the audio SVGA in the stored holder and puts back the static icon that ChatViewUtil
     * chooses for this side and noble level.
     */
    public void updateAudioIcon(boolean selfSend, int nobleLevel) {
        if (holder != null) {
            SVGAImageView ivSvgaAudioPlay = holder.findView(R.id.svga_audio_play);
            if (ivSvgaAudioPlay != null) {
                ivSvgaAudioPlay.stopAnimation(true);
                ivSvgaAudioPlay.setImageResource(ChatViewUtil.getAudioIcon(nobleLevel, selfSend));
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops badge animations when a row leaves the screen. Each child is cast to
        // AutoSvgaImageView because onViewAttachedToWindow adds only that type to this layout.
        LinearLayout mLlTags = holder.findView(R.id.ll_tags);
        if (null == mLlTags) {
            return;
        }
        for (int i = 0; i < mLlTags.getChildCount(); i++) {
            AutoSvgaImageView badgeImageView = (AutoSvgaImageView) mLlTags.getChildAt(i);
            if (null != badgeImageView) {
                badgeImageView.stopAnimation(true);
            }
        }

    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //播放语音
        if (holder.getAdapterPosition() == playingPosition
                && audioPlayer != null && audioPlayer.isPlaying()) {
            SVGAImageView ivSvgaAudioPlay = holder.findView(R.id.svga_audio_play);
            if (ivSvgaAudioPlay != null) {
                if (ivSvgaAudioPlay.getTag() instanceof String) {
                    ivSvgaAudioPlay.applySource((String) ivSvgaAudioPlay.getTag());
                }
            }
        }

        Chat chat = (Chat) holder.itemView.getTag(R.id.iv_avatar);
        LinearLayout mLlTags = holder.findView(R.id.ll_tags);
        User user = chat == null ? null : chat.getSender();
        // With no sender or no nameplate list, leftover badges from a recycled row are removed
        // before returning.
        if (null == user || null == mLlTags || null == user.getNameplate_urls()) {
            if (null != mLlTags) mLlTags.removeAllViews();
            return;
        }
        //显示用户标签
        mLlTags.removeAllViews();
        for (String badgeUrl : user.getNameplate_urls()) {
            SVGAImageView badgeImageView = new AutoSvgaImageView(context);
            // Default badge size is wrap_content wide by 18dp high. When the url yields a size,
            // both sides are taken as dp, so a 40×18 size gives dp2px(40) by dp2px(18).
            int width = LinearLayout.LayoutParams.WRAP_CONTENT;
            int height = DisplayHelper.dp2px(18);
            Size size = BaseUtil.getImageSizeByUrl(badgeUrl);
            if (null != size) {
                width = DisplayHelper.dp2px(size.getWidth());
                height = DisplayHelper.dp2px(size.getHeight());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            mLlTags.addView(badgeImageView, layoutParams);
            // Urls containing ".svga" are played as animations. Any other url goes through the
            // holder's image loader.
            if (badgeUrl.contains(".svga")) {
                badgeImageView.applySource(badgeUrl);
            } else {
                holder.loadImage(badgeImageView, badgeUrl, -1);
            }
        }
    }

    /**
     * 计算菜单
     **/
    public void buildMenuItems(Chat chat) {
        if (this.menuItems == null) {
            this.menuItems = new ArrayList<>();
        }
        this.menuItems.clear();

        // Status -1 is the state for which bindItem shows the resend icon, and such messages never
        // offer recall. A manager can recall any other message. Anyone else can recall only their
        // own message and only when canRecall allows it.
        if (chat.getStatus() != -1) {
            if (chatSource.getGroup().isManager()) {
                this.menuItems.add(new KeyValuePair("recall", context.getResources().getString(R.string.recall)));
            } else if (chat.getSender().getId() == chatSource.getCurrentUser().getId() && chat.canRecall()) {
                this.menuItems.add(new KeyValuePair("recall", context.getResources().getString(R.string.recall)));
            }
        }

        if (chat.isText()) {
            this.menuItems.add(new KeyValuePair("copy", context.getResources().getString(R.string.copy)));
        }

        // Report is offered only for text or images not sent by this device's user. For example,
        // another member's image shown to a non-manager yields only "report".
        if (!chat.isSelfSend()) {
            if (chat.isText() || chat.isImage()) {

                this.menuItems.add(new KeyValuePair("report", context.getResources().getString(R.string.report)));
            }
        }
    }

    public void dismissPopup() {
        if (popupList != null)
            popupList.hidePopupListWindow();
    }

    @Override
    public int getItemCount() {
        // The row count always equals the size of the presenter's list, so the list must change
        // before the adapter is notified.
        return this.chatSource.getChatItems().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        // Rows whose chat is null keep their earlier content and tags. A row whose sender is null
        // drops its Chat tag, nickname and avatar before returning.
        Chat chat = this.chatSource.getChatAt(position);

        if (chat == null) {
            return;
        }

        // The presenter decides which rows carry a time label. Rows without one hide it, because
        // holders are recycled.
        if (chatSource.shouldShowTime(position)) {
            holder.setVisibilityValue(R.id.tv_time, View.VISIBLE);
            holder.setText(R.id.tv_time, BaseUtil.getP2PChatTime(chat.getCreated_at(), context));
        } else {
            holder.setVisibilityValue(R.id.tv_time, View.GONE);
        }

        User sender = chat.getSender();

        if (sender == null) {
            holder.itemView.setTag(R.id.iv_avatar, null);
            holder.setText(R.id.tv_nickname, "");
            holder.setVisibilityValue(R.id.iv_avatar, View.INVISIBLE);
            return;
        }
        FrameAvatarView mIvAvatar = holder.findView(R.id.iv_avatar);
        if (null != mIvAvatar) {
            // A recycled holder may have been hidden by the null-sender branch, so visibility is
            // restored before the avatar and frame load.
            if (mIvAvatar.getVisibility() == View.INVISIBLE) mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.showFrameInfo(sender.getAvatar_url(), BaseUtil.getDefaultAvatar(sender.getSex()), sender.getAvatar_frame_info());
        }
        holder.setText(R.id.tv_nickname, sender.getNickname());
        // Click handlers and onViewAttachedToWindow find the row's Chat through this tag.
        holder.itemView.setTag(R.id.iv_avatar, chat);
        holder.setText(R.id.tv_age, sender.getAge());
        holder.setSelected(R.id.tv_age, sender.isMan());
        Family family = sender.getFamily();
        // The family tag shows only for a listed family on a message that has not failed. Tapping
        // it opens the family detail.
        if (family == null || !family.isOnFamilyList() || chat.getStatus() == -1) {
            holder.setVisibilityValue(R.id.tv_family_tag, View.GONE);
        } else {
            holder.setText(R.id.tv_family_tag, family.getName() + " >");
            holder.setVisibilityValue(R.id.tv_family_tag, View.VISIBLE);
        }

        holder.loadImage(R.id.iv_bubble_noble, sender.getChat_noble_icon_url());
        holder.setVisibilityValue(R.id.iv_bubble_noble, sender.isNoble() ? View.VISIBLE : View.GONE);

        // Both noble icons are hidden first. Then one is picked: iv_noble_two when the sender has
        // no nameplates, iv_noble otherwise. The SVGA url is used when it is non-empty, and the
        // full icon url when it is not.
        holder.setVisibilityValue(R.id.iv_noble, View.GONE);
        holder.setVisibilityValue(R.id.iv_noble_two, View.GONE);
        if (null == sender.getNameplate_urls() || sender.getNameplate_urls().size() <= 0) {
            holder.loadImage(R.id.iv_noble_two, TextUtils.isEmpty(sender.getNoble_icon_svga_url()) ? sender.getFull_noble_icon_url() : sender.getNoble_icon_svga_url());
            holder.setVisibilityValue(R.id.iv_noble_two, sender.isNoble() ? View.VISIBLE : View.GONE);
        } else {
            holder.loadImage(R.id.iv_noble, TextUtils.isEmpty(sender.getNoble_icon_svga_url()) ? sender.getFull_noble_icon_url() : sender.getNoble_icon_svga_url());
            holder.setVisibilityValue(R.id.iv_noble, sender.isNoble() ? View.VISIBLE : View.GONE);
        }

        if (chat.getStatus() == -1) {
            holder.setVisibilityValue(R.id.iv_resend, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.iv_resend, View.GONE);
        }

        if (chat.getStatus() == 0) {
            holder.setVisibilityValue(R.id.pb_sending, View.GONE); //隐藏发送进度框
        } else {
            holder.setVisibilityValue(R.id.pb_sending, View.GONE); //隐藏发送进度框
        }


        // View types are compared against layout resource ids, with one left and one right layout
        // for each kind of message.
        int type = getItemViewType(position);

        if (type == R.layout.item_group_msg_tip_qiny) {

            HtmlTextView htmlTextView = holder.findView(R.id.tv_tip);
            htmlTextView.setEmoticonMap(emoticonMap);

            // A recalled message shows its recall text as plain text. Otherwise the content is
            // rendered as HTML with emoticons.
            if (chat.isRecall()) {
                htmlTextView.setText(chat.getRecall().getContent());
            } else if (chat.getContentObject() != null) {
                htmlTextView.setHtmlText(chat.getContentObject().getContent());
            }
        } else if (type == R.layout.item_group_msg_text_right_aikt
                || type == R.layout.item_group_msg_text_left_ouoj) {
            //聊天内容
            ((ChatContentView) holder.findView(R.id.ccv_content)).updateBubbleBasic(
                    chat.getContentObject().getContent().trim(), emoticonMap,
                    sender.getNoble_level(), holder.getImageView(R.id.iv_bubble_noble),
                    sender.getChat_noble_icon_url(), chat.isSelfSend());
        } else if (type == R.layout.item_group_msg_img_right_wgyg
                || type == R.layout.item_group_msg_img_left_ndui) {
            // The frame is sized before loading starts, so the row keeps its final height.
            // BaseUtil.getSize gives width and height, and getPicFixWidtAndHeight scales them to
            // display bounds.
            final Image image = chat.getImage();
            int[] size = BaseUtil.getSize(image);
            View imageView = holder.findView(R.id.fl_image);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            size = ImageUtil.getPicFixWidtAndHeight(size[0], size[1]);
            layoutParams.width = size[0];
            layoutParams.height = size[1];
            imageView.setLayoutParams(layoutParams);

            // A local file path, when present, is loaded in preference to the server preview.
            // Otherwise the progress indicator is hidden only when the loader reports true.
            if (!TextUtils.isEmpty(image.getLocal_url())) {
                holder.getImageLoader().loadImageWithCallback(
                        image.getLocal_url(),
                        holder.getImageView(R.id.imageview),
                        new ImageLoadCallback(this, holder, image));
            } else {
                holder.getImageLoader().loadImageWithCallback(
                        image.getPreview_url(),
                        holder.getImageView(R.id.imageview),
                        new RequestDataCallback<Boolean>() {
                            @Override
                            public void dataCallback(Boolean object) {
                                MLog.i("kelvo", "图片加载结果:" + object);
                                if (null != object && object) {
                                    holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
                                }
                            }
                        });
            }
        } else if (type == R.layout.item_group_msg_audio_right_bqbv
                || type == R.layout.item_group_msg_audio_left_ubbn) {
            Audio audio = chat.getAudio();

            View layout_audio_msg = holder.findView(R.id.layout_audio_msg);

            ImageView mIvBubbleNoble = holder.getImageView(R.id.iv_bubble_noble);
            ChatViewUtil.setAudioBubble(layout_audio_msg,
                    audio.getDuration(),
                    mIvBubbleNoble,
                    sender.getNoble_level(), sender.getChat_noble_icon_url(),
                    chat.isSelfSend());
            // The duration gets a trailing double-quote mark, so 5 shows as 5".
            holder.setText(R.id.tv_audio_time, audio.getDuration() + "\"");
            // Read back as the noble level by the audio branch of ItemClickListener.
            holder.itemView.setTag(R.id.layout_audio_msg, sender.getNoble_level());
        } else if (type == R.layout.item_group_msg_red_packet_right_yeum
                || type == R.layout.item_group_msg_red_packet_left_csnt) {
            RedPacket redPacket = chat.getRedPacket();
            if (redPacket != null) {
                // An empty title falls back to a fixed greeting. The status text is shown only
                // when the packet is no longer available, and both views are selected while it is
                // available.
                holder.setText(R.id.tv_description,
                        TextUtils.isEmpty(redPacket.getTitle()) ?
                                "恭喜发财，大吉大利" : redPacket.getTitle());
                holder.setText(R.id.tv_red_packet_status, redPacket.getStatus_text());
                holder.setText(R.id.tv_red_packet_from, redPacket.getName());
                holder.setVisibilityValue(R.id.tv_red_packet_status, redPacket.isAvailable() ? View.GONE : View.VISIBLE);

                AnsenImageView mIvRedPacket = (AnsenImageView) holder.getImageView(R.id.iv_red_packet);
                AnsenRelativeLayout mRlRedPacket = holder.findView(R.id.rl_red_packet);

                mIvRedPacket.setSelected(redPacket.isAvailable());
                mRlRedPacket.setSelected(redPacket.isAvailable());
            }
        } else if (type == R.layout.item_group_msg_game_right_lvhy
                || type == R.layout.item_group_msg_game_left_fxqc) {
            bindGameMessage(chat, holder);
        } else if (type == R.layout.item_group_msg_gift_right_xlbh
                || type == R.layout.item_group_msg_gift_left_bqbv) {
            Gift gift = chat.getGift();
            //礼物图片
            holder.loadImage(R.id.iv_gift_image, gift.getImage_url(), R.mipmap.icon_gift_default);
            //自己或对方头像
            holder.loadImage(R.id.iv_receiver_avatar, gift.getReceiver_avatar_url(), R.mipmap.icon_default_avatar);
            //赠送礼物文本内容
            holder.setText(R.id.tv_content, gift.getContent());

            // When the receiver nickname is empty, the name shown is the title without its first
            // two characters. This applies only to titles longer than two characters, so a
            // five-character title yields its last three.
            String nickName = "";
            if (TextUtils.isEmpty(gift.getReceiver_nickname())) {
                if (!TextUtils.isEmpty(gift.getTitle()) && gift.getTitle().length() > 2) {
                    nickName = gift.getTitle().substring(2);
                    MLog.d("marlo", "getTitle-- " + gift.getTitle());
                    MLog.d("marlo", "nickName-- " + nickName);
                }
            }
            //对方昵称
            if (!TextUtils.isEmpty(nickName)) {
                holder.setText(R.id.tv_receiver_name, nickName);
            } else {
                holder.setText(R.id.tv_receiver_name, gift.getReceiver_nickname());
            }

            // The button label follows the same three cases as the gift tap handler: sent by me,
            // sent to me, or sent between others.
            if (gift.isMySend()) {
                holder.setText(R.id.tv_give_gift, "继续赠送");
            } else {
                if (gift.getReceiver_id() == chatSource.getCurrentUser().getId()) {
                    holder.setText(R.id.tv_give_gift, "回赠礼物");
                } else {
                    holder.setText(R.id.tv_give_gift, "赠送礼物");
                }
            }
        }
        // Listeners are re-registered on every bind, each with this holder as its tag, so handlers
        // always see the holder now showing the row.
        holder.setClickListenerWithTag(R.id.iv_avatar, clickListener, holder);
        bindLongClick(holder.findView(R.id.tv_content), chat);
        bindLongClick(holder.findView(R.id.fl_image), chat);
        bindLongClick(holder.findView(R.id.layout_audio_msg), chat);
        holder.setClickListenerWithTag(R.id.layout_audio_msg, clickListener, holder);
        holder.setClickListenerWithTag(R.id.fl_image, clickListener, holder);
        holder.setClickListenerWithTag(R.id.iv_resend, clickListener, holder);
        holder.setClickListenerWithTag(R.id.rl_red_packet, clickListener, holder);
        holder.setClickListenerWithTag(R.id.tv_family_tag, clickListener, holder);
        holder.setClickListenerWithTag(R.id.tv_give_gift, clickListener, holder);
        holder.setClickListenerWithTag(R.id.iv_gift_image, clickListener, holder);
        holder.setClickListenerWithTag(R.id.ll_receiver_avatar, clickListener, holder);
        holder.setLongClickWithTag(R.id.iv_avatar, longClickListener, holder);
    }

    /**
     * Shows a dice or finger-guessing game result. The animation plays only until the game's
     * status becomes 1, and a failed message shows the first result icon with no animation.
     */
    private void bindGameMessage(Chat chat, BaseViewHolder holder) {
        Game game = chat.getGame();
        MLog.i("kelvo", "game:" + game);
        SVGAImageView mSvgGame = holder.findView(R.id.svg_game);

        int dice = R.mipmap.icon_game_msg_dice_1;
        int finger = R.mipmap.icon_game_msg_finger_1;
        if (chat.getStatus() == -1) {
            MLog.i("kelvo", "失败");
            mSvgGame.setVisibility(View.GONE);
            holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
            holder.setImageResource(R.id.iv_game_result, chat.isGameDice() ? dice : finger);
        } else {
            // With no game data the views keep whatever state the recycled holder had.
            if (game == null)
                return;
            // Results one to six choose dice faces 1 to 6. The finger icons stop at 3, so results
            // three to six all use finger_3.
            if (game.isOenResult()) {
                dice = R.mipmap.icon_game_msg_dice_1;
                finger = R.mipmap.icon_game_msg_finger_1;
            } else if (game.isTwoResult()) {
                dice = R.mipmap.icon_game_msg_dice_2;
                finger = R.mipmap.icon_game_msg_finger_2;
            } else if (game.isThreeResult()) {
                dice = R.mipmap.icon_game_msg_dice_3;
                finger = R.mipmap.icon_game_msg_finger_3;
            } else if (game.isFourResult()) {
                dice = R.mipmap.icon_game_msg_dice_4;
                finger = R.mipmap.icon_game_msg_finger_3;
            } else if (game.isFiveResult()) {
                dice = R.mipmap.icon_game_msg_dice_5;
                finger = R.mipmap.icon_game_msg_finger_3;
            } else if (game.isSixResult()) {
                dice = R.mipmap.icon_game_msg_dice_6;
                finger = R.mipmap.icon_game_msg_finger_3;
            }
            holder.loadImage(R.id.iv_game_result, chat.isGameDice() ? dice : finger);
            // Status 1 means the animation has already finished, so the static result shows at
            // once.
            if (game.getStatus() == 1) {
                mSvgGame.setVisibility(View.GONE);
                holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
            } else {
                holder.setVisibilityValue(R.id.iv_game_result, View.GONE);
                mSvgGame.setVisibility(View.VISIBLE);
                mSvgGame.setCallback(new SvgaCallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onFinished() {
                        // Marks the game finished and writes it back into the chat's content as
                        // JSON. A later bind then shows the result instead of replaying the
                        // animation.
                        game.setStatus(1);
                        chat.setContent(JsonUtil.toJSONString(game));

                        mSvgGame.stopAnimation(true);
                        mSvgGame.setImageDrawable(null);
                        mSvgGame.setVisibility(View.GONE);

                        holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
                    }
                });
                // The animation file is chosen by game kind and loaded by name.
                mSvgGame.applySource(chat.isGameDice() ? "svga_game_msg_dice.svga" : "svga_game_msg_finger.svga");
            }
        }
    }


    /**
     * Frees the player and drops the context, popup and menu. updateAudioIcon runs before holder
     * is cleared, because it does nothing once holder is null.
     */
    public void release() {
        this.context = null;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = null;
        popupList = null;
        if (menuItems != null)
            this.menuItems.clear();
        this.menuItems = null;
        // Resets the stored row's audio icon to the right-side, level-0 variant.
        updateAudioIcon(true, 0);
        this.holder = null;
    }

}
