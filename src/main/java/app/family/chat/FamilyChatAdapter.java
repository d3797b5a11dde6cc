/*
 * Binds the family group chat list. Each Chat from the presenter picks a row layout by message
 * kind and sender side, and bindItem fills the common header (time, avatar, noble badges, send
 * status) before the kind-specific body. Click and long-click handlers read back the Chat stored
 * as a tag on the row and route actions to the presenter. Voice playback is shared state:
 * downloadAndPlay hands off to AudioPlayCallback and AudioPlayRunnable, which set viewHolder,
 * playingLevel and playingPosition through the static accessors. A long press on content loads the
 * sender's member record, then TipMenuCallback calls buildMenu and shows menuItems.
 */
package app.family.chat;

import bzq.vnui.pccnth.R;

import com.app.model.protocol.bean.Chat;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.family.chat2.FamilyChatPresenter;
import app.base.ImagePresenter;
import app.rtc.agora.LiveManager;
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
import com.braletia.shape.AnsenTextView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.EmoticonUtil;
import com.app.util.ImageUtil;
import com.app.util.PopupTipList;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.view.ChatContentView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import app.api.ApiFactory;
import audio.AudioPlayer;
import download.DownloadTask;
import com.app.util.JsonUtil;
import app.ui.NormalClickListener;
import app.pair.KeyValuePair;
import svga.SvgaCallback;
import app.chat.ui.ChatViewUtil;

public class FamilyChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Source of chat data and target of user actions. The no-argument constructor leaves it null,
     * and getItemCount and every bind dereference it, so rows need the two-argument constructor.
     */
    public FamilyChatPresenter chatData;

    public FamilyChatAdapter() {
    }

    @Override
    public int getDefaultLayoutId() {
        // Row layouts come from getItemLayoutId instead, because view types are layout IDs.
        return 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // View types are layout resource IDs, so the view type itself is inflated as the row
        // layout.
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        final Chat chat = chatData.getChatAt(position);
        // A missing chat falls back to the plain tip layout rather than failing.
        if (chat == null) {
            return R.layout.item_family_msg_tip_nooa;
        }

        // The checks run in order, so a tip is classified before any content kind. Each content
        // kind uses the right-hand layout for self-sent messages and the left-hand layout
        // otherwise.
        if (chat.isTip()) {
            return R.layout.item_family_msg_tip_nooa;
        }

        if (chat.isText()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_text_right : R.layout.item_family_msg_text_left;
        }

        if (chat.isImage()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_img_right_tqnk : R.layout.item_family_msg_img_left_rxea;
        }

        if (chat.isAudio()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_audio_right_oggw : R.layout.item_family_msg_audio_left_ubor;
        }

        if (chat.isGift()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_gift_right_yjmq : R.layout.item_family_msg_gift_left_bodt;
        }

        // Finger-guessing and dice games share one layout pair; bindGameMessage tells them apart.
        if (chat.isGameFinger() || chat.isGameDice()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_game_right_qzsv : R.layout.item_family_msg_game_left_vect;
        }

        if (chat.isRedPacket()) {
            return chat.isSelfSend() ?
                    R.layout.item_family_msg_red_packet_right_zonn : R.layout.item_family_msg_red_packet_left_ksao;
        }

        // Any kind not matched above gets the undefined placeholder layout.
        return R.layout.item_family_msg_undefined_yjfy;
    }

    /**
     * Receives true when the long-press menu opens and false when an entry is clicked or the menu
     * is dismissed, through TipMenuCallback and TipMenuListener.
     */
    public LoadingStateListener listener;

    public void setListener(LoadingStateListener listener) {
        this.listener = listener;
    }

    public interface LoadingStateListener {
        void onLoadingStateChanged(boolean loading);
    }

    public Context chatContext;

    /**
     * Row whose voice animation was last started. updatePlayState resets this row's SVGA view when
     * another voice begins or on release.
     */
    public BaseViewHolder viewHolder;

    /**
     * Sender noble level of the playing voice. It is passed to updatePlayState so the old row gets
     * the matching idle icon.
     */
    public int playingLevel;

    /**
     * Adapter position of the playing voice, or -1 before any has started. It is compared against
     * reattached rows.
     */
    public int playingPosition = -1;

    /**
     * One player shared by all rows. It is created in the constructor and released and nulled in
     * release().
     */
    public AudioPlayer audioPlayer;

    /**
     * Rebuilt by buildMenu on each long press; TipMenuListener reads it as the popup's entries.
     */
    public List<KeyValuePair> menuItems;

    /**
     * Scratch user reused across gift taps, filled from the gift's receiver before showing the
     * user card.
     */
    public User currentUser;

    public PopupTipList popupList;
    /**
     * Handles links tapped in tip rows. The join-welcome prefix also scrolls to the bottom, the
     * join prefix posts an event to hide the join tip, and every URL is then passed to the
     * presenter's openUrl.
     */
    public HtmlTextView.LinkCallback linkCallback = new HtmlTextView.LinkCallback() {

        @Override
        public void onLinkClick(View widget, String url) {
            // This check must come first: join_welcome also starts with the shorter join prefix,
            // so swapping the branches would send welcome links to the hide-tip branch.
            if (url.startsWith("api://api/families/join_welcome")) {
                chatData.onScrollToBottom();
            } else if (url.startsWith("api://api/families/join")) {
                EventBus.getDefault().post(BaseConst.EventBus.HIDE_JOIN_FAMILY_TIP);
            }
            chatData.openUrl(url);
        }

        @Override
        public void onEmptyUrlClick() {
        }
    };

    public ItemClickListener itemClickListener = new ItemClickListener();

    public ItemLongClickListener itemLongClickListener = new ItemLongClickListener();
    public Map<String, Emoticon> emoticonMap;

    public FamilyChatAdapter(Context context, FamilyChatPresenter chatData) {
        super();
        this.chatData = chatData;
        this.chatContext = context;
        // The emoticon map is loaded once and shared by all text and tip rows.
        emoticonMap = EmoticonUtil.getEmoticonMap(context);
        audioPlayer = new AudioPlayer();
        new ImagePresenter();
    }

    // Accessors used by the separate callback classes
    public static AudioPlayer getAudioPlayer(FamilyChatAdapter adapter) {
        return adapter.audioPlayer;
    }

    /**
     * The setters here return the value they stored, so a caller can assign and use it in one
     * expression.
     */
    public static BaseViewHolder setViewHolder(FamilyChatAdapter adapter, BaseViewHolder holder) {
        adapter.viewHolder = holder;
        return holder;
    }

    public static User getCurrentUser(FamilyChatAdapter adapter) {
        return adapter.currentUser;
    }

    public static PopupTipList setPopupList(FamilyChatAdapter adapter, PopupTipList popupList) {
        adapter.popupList = popupList;
        return popupList;
    }

    public static int setPlayingLevel(FamilyChatAdapter adapter, int level) {
        adapter.playingLevel = level;
        return level;
    }

    public static User setCurrentUser(FamilyChatAdapter adapter, User user) {
        adapter.currentUser = user;
        return user;
    }

    public static List getMenuItems(FamilyChatAdapter adapter) {
        return adapter.menuItems;
    }

    public static int getPlayingLevel(FamilyChatAdapter adapter) {
        return adapter.playingLevel;
    }

    public static Context getChatContext(FamilyChatAdapter adapter) {
        return adapter.chatContext;
    }

    /**
     * Static forwarder to downloadAndPlay for callers outside the adapter.
     */
    public static void playAudio(FamilyChatAdapter adapter, String filePath, AudioPlayer audioPlayer,
            BaseViewHolder holder, boolean selfSend, int managelevel) {
        adapter.downloadAndPlay(filePath, audioPlayer, holder, selfSend, managelevel);
    }

    public static PopupTipList getPopupList(FamilyChatAdapter adapter) {
        return adapter.popupList;
    }

    public static int setPlayingPosition(FamilyChatAdapter adapter, int position) {
        adapter.playingPosition = position;
        return position;
    }

    @Override
    public void onViewAttachedToWindow(final BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        /**
         * 回收复用的处理
         */
        if (holder.getAdapterPosition() == playingPosition
                && audioPlayer != null && audioPlayer.isPlaying()) {
            // A recycled row showing the currently playing voice restarts its animation from the
            // SVGA source name kept in the view's tag. Rows without a String tag are left alone.
            SVGAImageView view = holder.findView(R.id.svga_audio_play);
            if (view != null && view.getTag() instanceof String) {
                view.applySource((String) view.getTag());
            }
        }

        // bindItem stores the Chat under the iv_avatar key, and it is read back here.
        Chat chat = (Chat) holder.itemView.getTag(R.id.iv_avatar);
        LinearLayout tagslayout = holder.findView(R.id.ll_tags);
        User sender = chat.getSender();
        if (tagslayout != null) {
            // Old nameplates are removed first, so a recycled row never keeps another sender's
            // plates.
            tagslayout.removeAllViews();
        }
        if (sender != null && tagslayout != null && sender.getNameplate_urls() != null) {
            // One view is created per nameplate URL, appended in list order.
            for (String svgaurl : sender.getNameplate_urls()) {
                SVGAImageView tv = new AutoSvgaImageView(context);
                Size size = BaseUtil.getImageSizeByUrl(svgaurl);
                // Without a size encoded in the URL the plate wraps its width at a fixed 18dp height.
                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = DisplayHelper.dp2px(18);
                if (size != null) {
                    // A size encoded in the URL is read as dp. For example, 40 by 18 becomes
                    // dp2px(40) by dp2px(18) pixels.
                    width = DisplayHelper.dp2px(size.getWidth());
                    height = DisplayHelper.dp2px(size.getHeight());
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                lp.gravity = Gravity.CENTER_VERTICAL;
                tagslayout.addView(tv, lp);
                // The choice is made by substring: any URL containing .svga goes to the SVGA
                // player, and every other URL is loaded as an image through the holder.
                if (svgaurl.contains(".svga")) {
                    tv.playUrlSimple(svgaurl);
                } else {
                    holder.loadImage(tv, svgaurl, -1);
                }

            }
        }
    }

    public void dismissPopup() {
        // Does nothing if no menu has been shown yet, or after release() cleared the popup.
        if (popupList != null) {
            popupList.hidePopupListWindow();
        }
    }

    public void showMenu(View v, final Chat chat, int position) {
        // The menu depends on the sender's member record, so it is built only after loadUser
        // returns. TipMenuCallback then builds and shows it.
        loadUser(chat, new TipMenuCallback(this, v, chat, position));
    }

    public final void downloadAndPlay(String filePath, AudioPlayer audioPlayer, BaseViewHolder holder, boolean selfSend, int managelevel) {
        // The callback captures the holder, side and level now. Playback starts only if the
        // download later succeeds.
        AudioPlayCallback callback = new AudioPlayCallback(this, holder, selfSend, managelevel, audioPlayer);
        DownloadTask.getInstance().download(filePath).tag("family").callback(callback).execute(true);
    }

    public void updatePlayState(boolean playing, int managelevel) {
        // Only the last playing row is touched; before any playback nothing happens.
        if (viewHolder != null) {
            SVGAImageView findView = viewHolder.findView(R.id.svga_audio_play);
            if (findView != null) {
                // Stops the running animation and shows the static icon chosen by the given level
                // and flag.
                findView.stopAnimation(true);
                findView.setImageResource(ChatViewUtil.getAudioIcon(managelevel, playing));
            }
        }
    }

    /**
     * Order matters here. The player is released before its field is nulled, and updatePlayState
     * runs before viewHolder is cleared, so the last playing row is reset to its level-0 icon.
     */
    public void release() {
        chatContext = null;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = null;

        popupList = null;

        if (menuItems != null) menuItems.clear();
        menuItems = null;

        updatePlayState(true, 0);
        viewHolder = null;
    }

    public void loadUser(final Chat chat, final UserCallback callback) {
        // Looks up the sender's member record in this family. The result is forwarded to callback
        // only when a callback was given.
        ApiFactory.getFamilyApi().getFamilyMember(String.valueOf(chat.getSender().getId()), chatData.getFamilyId(), new RequestDataCallback<User>(false, false, chatData) {
            @Override
            public void dataCallback(User user) {
                if (callback != null) callback.onUserLoaded(user);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every chat, including those shown as tip rows.
        return chatData.getChats().size();
    }

    /**
     * 这里停止动画
     *
     * @param viewHolder
     */
    public final void stopAnimations(BaseViewHolder viewHolder) {
        // Both SVGA views are stopped before rebinding, so an animation left from the row's
        // previous message does not carry over. Layouts lacking either view skip that step.
        com.opensource.svgaplayer.SVGAImageView svgaAudioPlay = (SVGAImageView) viewHolder.findView(R.id.svga_audio_play);
        if (svgaAudioPlay != null) {
            svgaAudioPlay.stopAnimation(true);
        }
        com.opensource.svgaplayer.SVGAImageView mSvgaGame = (SVGAImageView) viewHolder.findView(R.id.svg_game);
        if (mSvgaGame != null) {
            mSvgaGame.stopAnimation(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LinearLayout tagslayout = holder.findView(R.id.ll_tags);
        if (tagslayout != null) {
            // Stops every nameplate animation added in onViewAttachedToWindow while the row is off
            // screen. Each child of ll_tags is cast to AutoSvgaImageView, so only such views may
            // be placed there.
            for (int k = 0; k < tagslayout.getChildCount(); k++) {
                AutoSvgaImageView view = (AutoSvgaImageView) tagslayout.getChildAt(k);
                if (view != null) {
                    view.stopAnimation(true);
                }
            }
        }
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final int position) {

        final Chat chat = chatData.getChatAt(position);
        // Rows with no chat are left as they were.
        if (chat == null) return;

        stopAnimations(holder);

        // time
        if (chatData.isTimeGap(position)) {
            // The time header appears only where the presenter reports a gap before this message.
            holder.setVisibilityValue(R.id.tv_time, View.VISIBLE);
            holder.setText(R.id.tv_time, BaseUtil.getP2PChatTime(chat.getCreated_at(), chatContext));
        } else {
            holder.setVisibilityValue(R.id.tv_time, View.GONE);
        }

        // The Chat is stored on the row under the iv_avatar key. Click handlers, long-click
        // handlers and onViewAttachedToWindow all read it back from there.
        holder.itemView.setTag(R.id.iv_avatar, chat);

        User sender = chat.getSender();
        if (sender != null) {
            // avatar
            FrameAvatarView fav = holder.findView(R.id.iv_avatar);
            if (fav != null) {
                // The avatar frame is drawn only when family info exists and enables frames;
                // otherwise an empty frame string is passed.
                if (chatData.getFamilyInfo() != null && chatData.getFamilyInfo().isIs_show_avatar_frame()) {
                    fav.showFrameInfo(sender.getAvatar_url(), BaseUtil.getDefaultAvatar(sender.getSex()), sender.getAvatar_frame_info());
                } else {
                    fav.showFrame(sender.getAvatar_url(), BaseUtil.getDefaultAvatar(sender.getSex()), "");
                }
            }

            holder.setText(R.id.tv_nickname, sender.getNickname());

            AnsenTextView tvage = holder.findView(R.id.tv_age);
            if (tvage != null) {
                tvage.setText(sender.getAge());
                tvage.setSelected(sender.isMan(), true);
            }

            // Both noble badges are hidden first. The slot used depends on whether the sender has
            // nameplates, and the SVGA icon URL is preferred over the full icon URL when it is not
            // empty.
            holder.setVisibilityValue(R.id.iv_noble, View.GONE);
            holder.setVisibilityValue(R.id.iv_noble_two, View.GONE);
            if (sender.getNameplate_urls() != null && sender.getNameplate_urls().size() > 0) {
                holder.loadImage(R.id.iv_noble, TextUtils.isEmpty(sender.getNoble_icon_svga_url()) ? sender.getFull_noble_icon_url() : sender.getNoble_icon_svga_url());
                holder.setVisibilityValue(R.id.iv_noble, sender.isNoble() ? View.VISIBLE : View.GONE);
            } else {
                holder.loadImage(R.id.iv_noble_two, TextUtils.isEmpty(sender.getNoble_icon_svga_url()) ? sender.getFull_noble_icon_url() : sender.getNoble_icon_svga_url());
                holder.setVisibilityValue(R.id.iv_noble_two, sender.isNoble() ? View.VISIBLE : View.GONE);
            }
            holder.loadImage(R.id.iv_bubble_noble, sender.getChat_noble_icon_url());
            holder.setVisibilityValue(R.id.iv_bubble_noble, sender.isNoble() ? View.VISIBLE : View.GONE);
            holder.setVisibilityValue(R.id.tv_tourist, sender.isIs_visitor() ? View.VISIBLE : View.GONE);
        }

        // Status -1 marks a failed send and shows the resend button.
        if (chat.getStatus() == -1) {
            holder.setVisibilityValue(R.id.iv_resend, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.iv_resend, View.GONE);
        }

        if (chat.getStatus() == 0) {
            holder.setVisibilityValue(R.id.pb_sending, View.GONE);
        } else {
            holder.setVisibilityValue(R.id.pb_sending, View.GONE);
        }

        // The body is chosen by the same layout ID that picked the row, so binding stays in step
        // with getItemViewType.
        int viewtype = getItemViewType(position);

        if (viewtype == R.layout.item_family_msg_tip_nooa) {

            HtmlTextView view = holder.findView(R.id.tv_tip);
            view.setCallback(linkCallback);
            view.setEmoticonMap(emoticonMap);
            // Recalled messages show their recall text as plain text; all others render their
            // content as HTML with links and emoticons.
            if (chat.isRecall()) {
                view.setText(chat.getRecall().getContent());
            } else {
                view.setHtmlText(chat.getContentObject().getContent());
            }

        } else if (viewtype == R.layout.item_family_msg_img_right_tqnk || viewtype == R.layout.item_family_msg_img_left_rxea) {
            Image image = chat.getImage();
            // The frame is sized from the image's stored dimensions before loading, so the row has
            // its final size before the bitmap arrives.
            final int[] sizes = BaseUtil.getSize(image);
            final View layout = holder.findView(R.id.fl_image);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int[] size = ImageUtil.getPicFixWidtAndHeight(sizes[0], sizes[1]);
            params.width = size[0];
            params.height = size[1];
            layout.setLayoutParams(params);

            // A local file is tried first, and ImagePreviewCallback falls back to the preview URL
            // if that load fails. Without a local file, the preview URL is loaded directly and the
            // progress bar is hidden on success.
            if (!TextUtils.isEmpty(image.getLocal_url())) {
                holder.getImageLoader().loadImageWithCallback(
                        image.getLocal_url(),
                        holder.getImageView(R.id.imageview),
                        new ImagePreviewCallback(this, holder, image));
            } else {
                holder.getImageLoader().loadImageWithCallback(
                        image.getPreview_url(),
                        holder.getImageView(R.id.imageview),
                        new RequestDataCallback<Boolean>() {
                            @Override
                            public void dataCallback(Boolean aBoolean) {
                                if (aBoolean != null && aBoolean) {
                                    holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
                                }
                            }
                        });
            }

        } else if (viewtype == R.layout.item_family_msg_text_right || viewtype == R.layout.item_family_msg_text_left) {

            ChatContentView textView = holder.findView(R.id.ccv_content);
            ImageView bubble = holder.getImageView(R.id.iv_bubble_noble);
            // The trimmed text, the sender's noble level and the bubble icon URL choose the text
            // bubble; the side flag picks left or right styling.
            textView.updateBubble(chat.getContentObject().getContent().trim(), emoticonMap, sender.getNoble_level(), bubble, sender.getChat_noble_icon_url(), chat.isSelfSend(), 0);
        } else if (viewtype == R.layout.item_family_msg_audio_right_oggw || viewtype == R.layout.item_family_msg_audio_left_ubor) {
            Audio audio = chat.getAudio();
            View audio_layout = holder.findView(R.id.layout_audio_msg);
            ImageView bubble = holder.getImageView(R.id.iv_bubble_noble);

            // The audio bubble is set up from the duration together with the sender's noble level
            // and bubble icon.
            ChatViewUtil.setAudioBubble(audio_layout, audio.getDuration(), bubble, sender.getNoble_level(), sender.getChat_noble_icon_url(),
                    chat.isSelfSend());

            // The duration is shown with a trailing double-quote mark; for example, 5 is shown as
            // 5 followed by a double-quote mark.
            holder.setText(R.id.tv_audio_time, audio.getDuration() + "\"");
            // The noble level is kept on the row because the click handler casts this tag to int
            // and passes it as managelevel when playing.
            holder.itemView.setTag(R.id.layout_audio_msg, sender.getNoble_level());

        } else if (viewtype == R.layout.item_family_msg_red_packet_right_zonn || viewtype == R.layout.item_family_msg_red_packet_left_ksao) {     //红包
            RedPacket redPacket = chat.getRedPacket();
            if (redPacket != null) {
                // An empty title falls back to a fixed default greeting.
                holder.setText(R.id.tv_description, !TextUtils.isEmpty(redPacket.getTitle()) ? redPacket.getTitle() : "恭喜发财，大吉大利");

                holder.setText(R.id.tv_red_packet_status, redPacket.getStatus_text());
                holder.setText(R.id.tv_red_packet_from, redPacket.getName());
                // The status text shows only once the packet is no longer available; the selected
                // state marks packets that are still available.
                holder.setVisibilityValue(R.id.tv_red_packet_status, redPacket.isAvailable() ? View.GONE : View.VISIBLE);

                AnsenImageView red_packet = (AnsenImageView) holder.getImageView(R.id.iv_red_packet);
                AnsenRelativeLayout layout = holder.findView(R.id.rl_red_packet);
                red_packet.setSelected(redPacket.isAvailable());
                layout.setSelected(redPacket.isAvailable());
            }
        } else if (viewtype == R.layout.item_family_msg_gift_right_yjmq || viewtype == R.layout.item_family_msg_gift_left_bodt) {    //礼物
            Gift gift = chat.getGift();

            holder.loadImage(R.id.iv_gift_image, gift.getImage_url(), R.mipmap.icon_gift_default);

            holder.loadImage(R.id.iv_receiver_avatar, gift.getReceiver_avatar_url(), R.mipmap.icon_default_avatar);
            holder.setText(R.id.tv_content, gift.getContent());
            // A gift with no receiver name whose title contains the everyone word is shown as sent
            // to everyone.
            if (TextUtils.isEmpty(gift.getReceiver_nickname()) && gift.getTitle().contains("所有人")) {
                holder.setText(R.id.tv_receiver_name, "所有人");
            } else {
                holder.setText(R.id.tv_receiver_name, gift.getReceiver_nickname());
            }

            // The button label is chosen three ways: continue giving for the user's own gifts,
            // return a gift when the receiver id equals getUser2()'s id, and give a gift
            // otherwise.
            if (gift.isMySend()) {
                holder.setText(R.id.tv_give_gift, "继续赠送");
            } else {
                if (gift.getReceiver_id() == chatData.getUser2().getId()) {
                    holder.setText(R.id.tv_give_gift, "回赠礼物");
                } else {
                    holder.setText(R.id.tv_give_gift, "赠送礼物");
                }
            }

            // Tagging each clickable view with the holder lets ItemClickListener find the row and
            // its Chat.
            holder.setClickListenerWithTag(R.id.tv_give_gift, itemClickListener, holder);
            holder.setClickListenerWithTag(R.id.iv_gift_image, itemClickListener, holder);
            holder.setClickListenerWithTag(R.id.ll_content, itemClickListener, holder);

        } else if (viewtype == R.layout.item_family_msg_game_right_qzsv || viewtype == R.layout.item_family_msg_game_left_vect) {
            bindGameMessage(chat, holder);
        }

        holder.setClickListenerWithTag(R.id.iv_avatar, itemClickListener, holder);
        //长按
        setLongClickListener(holder.findView(R.id.tv_content), chat, position);
        // Long-press menus go only onto views present in this layout; setLongClickListener skips
        // null views.
        setLongClickListener(holder.findView(R.id.fl_image), chat, position);
        setLongClickListener(holder.findView(R.id.layout_audio_msg), chat, position);

        holder.setClickListenerWithTag(R.id.layout_audio_msg, itemClickListener, holder);
        holder.setClickListenerWithTag(R.id.fl_image, itemClickListener, holder);
        holder.setClickListenerWithTag(R.id.iv_resend, itemClickListener, holder);
        holder.setClickListenerWithTag(R.id.rl_red_packet, itemClickListener, holder);

        // A long press on the avatar goes to ItemLongClickListener, not the menu used for content.
        holder.setLongClickWithTag(R.id.iv_avatar, itemLongClickListener, holder);
    }

    public final void bindGameMessage(final Chat chat, BaseViewHolder holder) {
        final Game game = chat.getGame();
        final SVGAImageView mSvgaGame = holder.findView(R.id.svg_game);
        // Result images default to the first face. A failed send (status -1) shows that default
        // without animation.
        int numResid = R.mipmap.icon_game_msg_dice_1;
        int fingerResid = R.mipmap.icon_game_msg_finger_1;
        if (chat.getStatus() == -1) {  //游戏的发送失败
            mSvgaGame.setVisibility(View.GONE);
            holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
            holder.setImageResource(R.id.iv_game_result, chat.isGameDice() ? numResid : fingerResid);
        } else {
            if (game == null) return;
            // Result one keeps the defaults. Finger images have only three variants, so results
            // four to six reuse the third.
            if (game.isOenResult()) {
            } else if (game.isTwoResult()) {
                numResid = R.mipmap.icon_game_msg_dice_2;
                fingerResid = R.mipmap.icon_game_msg_finger_2;
            } else if (game.isThreeResult()) {
                numResid = R.mipmap.icon_game_msg_dice_3;
                fingerResid = R.mipmap.icon_game_msg_finger_3;
            } else if (game.isFourResult()) {
                numResid = R.mipmap.icon_game_msg_dice_4;
                fingerResid = R.mipmap.icon_game_msg_finger_3;
            } else if (game.isFiveResult()) {
                numResid = R.mipmap.icon_game_msg_dice_5;
                fingerResid = R.mipmap.icon_game_msg_finger_3;
            } else if (game.isSixResult()) {
                numResid = R.mipmap.icon_game_msg_dice_6;
                fingerResid = R.mipmap.icon_game_msg_finger_3;
            }
            holder.loadImage(R.id.iv_game_result, chat.isGameDice() ? numResid : fingerResid);
            // Game status 1 means the animation has already run, so the final image is shown
            // directly. Otherwise the animation plays, and onFinished sets the status to 1 and
            // writes the game back into the chat content, so a later rebind shows the result
            // without replaying it.
            if (game.getStatus() == 1) {
                mSvgaGame.setVisibility(View.GONE);
                holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
            } else {
                holder.setVisibilityValue(R.id.iv_game_result, View.GONE);
                mSvgaGame.setVisibility(View.VISIBLE);
                mSvgaGame.setCallback(new SvgaCallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }

                    @Override
                    public void onFinished() {
                        game.setStatus(1);
                        chat.setContent(JsonUtil.toJSONString(game));
                        mSvgaGame.setVisibility(View.GONE);
                        holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
                    }
                });
                // The SVGA asset name depends on the game kind.
                mSvgaGame.applySource(chat.isGameDice() ? "svga_game_msg_dice.svga" : "svga_game_msg_finger.svga");
            }
        }
    }

    public void buildMenu(Chat chat, User user) {

        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        // The shared list is cleared each time, so entries from the previous long press never
        // remain.
        menuItems.clear();

        // With a loaded member record, recall is always offered if the sender is not a manager
        // while family info says manager, or if family info says patriarch. Otherwise only the
        // getUser2() user's own recallable messages get recall. In this branch, failed sends
        // (status -1) get no recall at all. Without a successful record, only the own-message rule
        // applies.
        if (user != null && user.isSuccess()) {
            if (chat.getStatus() != -1) {
                if ((!user.isManager() && chatData.getFamilyInfo() != null && chatData.getFamilyInfo().isManager()) || (chatData.getFamilyInfo() != null && chatData.getFamilyInfo().isPatriarch())) {  //管理员可以无限撤回群聊信息
                    menuItems.add(new KeyValuePair("recall", chatContext.getResources().getString(R.string.recall)));
                } else {
                    if (chat.getSender().getId() == chatData.getUser2().getId()) {
                        if (chat.canRecall()) {
                            menuItems.add(new KeyValuePair("recall", chatContext.getResources().getString(R.string.recall)));
                        }
                    }
                }
            }
        } else {
            if (chat.getSender().getId() == chatData.getUser2().getId()) {
                if (chat.canRecall()) {
                    menuItems.add(new KeyValuePair("recall", chatContext.getResources().getString(R.string.recall)));
                }
            }
        }

        // Copy is offered only for text, and report only for other people's text or images. For
        // example, someone else's text gets recall if allowed, then copy, then report.
        if (chat.isText()) {
            menuItems.add(new KeyValuePair("copy", chatContext.getResources().getString(R.string.copy)));
        }

        if (!chat.isSelfSend() && (chat.isText() || chat.isImage())) {
            menuItems.add(new KeyValuePair("report", chatContext.getResources().getString(R.string.report)));
        }

    }

    public void setLongClickListener(View view, final Chat chat, final int position) {
        if (view == null) return;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A chat without a sender is not consumed, so the long press falls through.
                if (chat.getSender() == null) return false;
                showMenu(v, chat, position);
                return true;
            }
        });
    }

    public static interface UserCallback {
        void onUserLoaded(User user);
    }

    public class ItemClickListener extends NormalClickListener {

        @Override
        public void onNormalClick(View v) {
            // Reads the holder from the clicked view's tag keyed by the view's own ID, which is
            // where the bind calls put it.
            BaseViewHolder holder = (BaseViewHolder) v.getTag(v.getId());

            if (!(holder.itemView.getTag(R.id.iv_avatar) instanceof Chat)) {
                return;
            }
            // The position is recomputed from the row's Chat rather than kept from bind time, so
            // inserts or removals made since binding do not misroute the click.
            final int position = chatData.getChats().indexOf(holder.itemView.getTag(R.id.iv_avatar));
            Chat chat = chatData.getChatAt(position);
            if (chat == null) return;

            if (v.getId() == R.id.layout_audio_msg) {
                // Voice messages do not play while the user is in a live room.
                if (LiveManager.getInstance().isInRoom()) {
                    return;
                }
                // Cast from the tag set in bindItem's audio branch.
                int managelevel = (int) holder.itemView.getTag(R.id.layout_audio_msg);
                Chat achat = chatData.getChatAt(position);
                if (achat != null && achat.getAudio() != null) {
                    downloadAndPlay(achat.getAudio().getAudio_url(), audioPlayer, holder, achat.isSelfSend(), managelevel);
                }
            } else if (v.getId() == R.id.iv_resend) {
                chatData.resendChat(position);
            } else if (v.getId() == R.id.iv_avatar) {
                if (chat.getSender() != null) {
                    chatData.showUserCard(chat.getSender());
                }
            } else if (v.getId() == R.id.ll_content) {
                Gift message = chat.getGift();
                if (chat.isGift() && message != null) {
                    if (currentUser == null) {
                        currentUser = new User();
                    }
                    // Gifts without a positive receiver id show no card. The scratch user is
                    // overwritten on each tap.
                    if (message.getReceiver_id() <= 0) return;
                    currentUser.setId(message.getReceiver_id());
                    currentUser.setAvatar_url(message.getReceiver_avatar_url());
                    currentUser.setNickname(message.getReceiver_nickname());
                    currentUser.setNoble_level(message.getNoble_level());
                    currentUser.setNoble_frame_url(message.getNoble_frame_url());
                    chatData.showUserCard(currentUser);
                }
            } else if (v.getId() == R.id.fl_image) {
                // Image, text and red-packet taps all go to the presenter's onItemClick with the
                // row view and position.
                chatData.onItemClick(holder.itemView, position);
            } else if (v.getId() == R.id.tv_content) {
                chatData.onItemClick(holder.itemView, position);
            } else if (v.getId() == R.id.rl_red_packet) {
                chatData.onItemClick(holder.itemView, position);
            } else if (v.getId() == R.id.tv_give_gift || v.getId() == R.id.iv_gift_image) {
                Gift gift = chat.getGift();
                if (gift == null) return;
                // The gift tip targets the receiver for the user's own gifts. It targets the
                // sender when the receiver is the getUser2() user, skipping if there is no sender,
                // and the receiver otherwise.
                if (gift.isMySend()) {
                    chatData.showRedPacketTip(gift.getReceiver_id(), gift.getReceiver_nickname(), gift.getReceiver_avatar_url());
                } else {
                    if (gift.getReceiver_id() == chatData.getUser2().getId()) {
                        User sendUser = gift.getSender();
                        if (sendUser == null) {
                            return;
                        }
                        chatData.showRedPacketTip(sendUser.getId(), sendUser.getNickname(), sendUser.getAvatar_url());
                    } else {
                        chatData.showRedPacketTip(gift.getReceiver_id(), gift.getReceiver_nickname(), gift.getReceiver_avatar_url());
                    }
                }
            }
        }
    }

    public class ItemLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            BaseViewHolder holder = (BaseViewHolder) v.getTag(v.getId());
            if (!(holder.itemView.getTag(R.id.iv_avatar) instanceof Chat)) {
                return true;
            }
            final int position = chatData.getChats().indexOf(holder.itemView.getTag(R.id.iv_avatar));

            Chat chat = chatData.getChatAt(position);
            // Only senders other than the current user are passed to onUserUpdated; the long press
            // is consumed in every case.
            if (chat != null && chat.getSender() != null && !chatData.isCurrentUser(chat.getSender().getId())) {
                chatData.onUserUpdated(chat.getSender());
            }

            return true;
        }
    }
}
