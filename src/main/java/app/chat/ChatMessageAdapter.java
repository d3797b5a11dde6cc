/*
 * Binds the presenter's chat messages into list rows, picking each row's content by the layout id
 * that getItemViewType returns. onBindItem first fills the parts every row shares (time, avatar,
 * resend icon, read marker, description line), then the section for the message type, and last
 * wires long-press menus and the shared ChatClickListener. That listener gets the holder from the
 * clicked view's tag keyed by the view's own id, and the row position from the item view's tag
 * keyed by R.id.iv_avatar, so both tags must be set during binding. Audio clicks go through
 * startAudioPlayback, which downloads the file and hands the player and holder to
 * AudioDownloadCallback. release() clears the player, the menu and the tracked holder.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.adapter.BaseViewHolder;
import app.api.ApiFactory;
import audio.AudioPlayer;
import app.chat.ui.ChatViewUtil;
import download.DownloadTask;
import com.app.util.JsonUtil;
import app.ui.NormalClickListener;
import app.pair.KeyValuePair;
import svga.SvgaCallback;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenRelativeLayout;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.dao.bean.ExtInfo;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.ChatSimpleDialog;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.EmoticonUtil;
import com.app.util.ImageUtil;
import com.app.util.MLog;
import com.app.util.PopupTipList;
import com.app.util.PopupUtil;
import com.app.views.HtmlTextView;
import com.syvenex.auchat.R;
import com.bravatro.kiwi.view.ChatContentView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends BaseChatAdapter {
    /**
     * Compared with a holder's adapter position in onViewAttachedToWindow; -1 matches no row, so
     * no animation is restarted until another value is set.
     */
    public int autoPlayPosition = -1;
    public int playingPosition;
    /**
     * Row whose audio icon updateAudioIcon resets; while it is null that call does nothing.
     */
    public BaseViewHolder currentHolder;
    public Context context;
    /**
     * Loaded once in the constructor from the application context and passed to every tip and text
     * bubble, so emoticon codes render the same in both.
     */
    public Map<String, Emoticon> emoticonMap;
    public AudioPlayer audioPlayer;
    public PopupTipList popupTipList;
    /**
     * One list instance reused for every long press: buildMenuItems clears and refills it, and the
     * popup reads the same object through getTipMenuList.
     */
    public List<KeyValuePair> menuItems;
    /**
     * One listener is shared by all rows; it tells rows apart through view tags, not through
     * per-row state.
     */
    public ChatClickListener clickListener = new ChatClickListener();
    public HtmlTextView.LinkCallback linkCallback = new HtmlTextView.LinkCallback() {
        @Override
        public void onLinkClick(View view, String url) {
            // The gifts link only closes the input; every other link, including an empty one, is
            // passed to presenter.openUrl.
            if (TextUtils.equals(url, "app://gifts")) {
                presenter.dismissInput();
                return;
            }
            presenter.openUrl(url);
        }

        // Links with no url are ignored.
        @Override
        public void onEmptyUrlClick() {
        }
    };
    public ChatMessageAdapter(Context context, ChatPresenter presenter) {
        this.presenter = presenter;
        this.context = context;
        // Uses the application context so the map does not hold on to the screen's context.
        emoticonMap = EmoticonUtil.getEmoticonMap(context.getApplicationContext());
        audioPlayer = new AudioPlayer();
    }
    /**
     * Only stops playback; the player is kept and can be used again, unlike release(), which frees
     * it and sets it to null.
     */
    public void releaseAudio(){
        if(audioPlayer != null) {
            audioPlayer.stop();
        }
    }
    /**
     * The menu is anchored at the horizontal centre of the pressed view and its top edge on
     * screen; for a view at x=100 with width 200, the anchor is x=200. A new PopupTipList is
     * created before the items are checked, and nothing is shown when the list comes out empty.
     */
    public void showMessageMenu(View view, final ChatMsgDM message) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        popupTipList = new PopupTipList(context);
        buildMenuItems(message);
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }
        popupTipList.showPopupListWindow(view, pos[0] + view.getWidth()/2, pos[1],new PopupTipList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return true;
            }

            @Override
            public List<KeyValuePair> getTipMenuList() {
                return menuItems;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position, String action) {
                // Passes the item's key ("recall", "copy" or "report", as set in buildMenuItems)
                // together with the pressed message.
                presenter.onMenuAction(action, message);
            }

            @Override
            public void onPopupListDismiss() {
                // Unregisters this listener once the popup closes.
                PopupUtil.removeListener(this);
            }
        });
    }
    /**
     * Takes null because a row layout has only some of the views that get long-press menus.
     */
    public void bindLongClick(View view, final ChatMsgDM message) {
        if (view == null) {
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With no receiver the press is not consumed and no menu appears, so the view's
                // normal long-press handling goes on.
                if(message.getReceiver() != null)
                {
                    showMessageMenu(view, message);
                    return true;
                }
                return false;
            }
        });
    }
    public final void startAudioPlayback(String url, AudioPlayer audioPlayer, BaseViewHolder holder, boolean selfSend, final int nobleLevel) {
        AudioDownloadCallback callback = new AudioDownloadCallback(this,holder,selfSend,nobleLevel,audioPlayer);
        // Downloads are tagged "chat"; the callback gets this adapter, the row, the side and the
        // noble level so it can drive playback and the row's icon once the file is available.
        DownloadTask.getInstance().url(url).tag("chat").callback(callback).start(true);
    }
    @Override
    public int getItemCount() {
        // Read live from the presenter, so the count always matches what getMessage(position)
        // serves.
        return presenter.getMessages().size();
    }
    /**
     * Stops the row's play animation and puts back the still icon that ChatViewUtil picks from the
     * noble level and the bubble side.
     */
    public void updateAudioIcon(boolean selfSend, int level){
        if(currentHolder != null){
            SVGAImageView audioImageView = currentHolder.findView(R.id.svga_audio_play);
            if(audioImageView != null) {
                audioImageView.setStopped(true);
                audioImageView.setImageResource(ChatViewUtil.getAudioIcon(level, selfSend));
            }
        }
    }
    /**
     * The player is released before its field is set to null. updateAudioIcon runs before
     * currentHolder is cleared so the last tracked row gets its still icon back, using the
     * self-sent icon for level 0.
     */
    public void release() {
        context = null;
        if(audioPlayer != null){
            audioPlayer.release();
        }
        audioPlayer = null;
        popupTipList = null;
        if(menuItems != null){
            menuItems.clear();
        }
        menuItems = null;
        updateAudioIcon(true,0);
        currentHolder = null;
    }
    @Override
    public void onBindItem(final BaseViewHolder holder, int position) {
        ChatMsgDM message = presenter.getMessage(position);
        // A missing message leaves the row untouched.
        if (message == null) return;
        // the item position is kept on the item view, keyed by the avatar id
        holder.itemView.setTag(R.id.iv_avatar, position);
        if (presenter.shouldShowTime(position)) {
            holder.setVisibilityValue(R.id.tv_time, View.VISIBLE);
            holder.setText(R.id.tv_time, BaseUtil.getP2PChatTime(message.getCreated_at(), context));
        } else {
            holder.setVisibilityValue(R.id.tv_time, View.GONE);
        }
        // Avatar source order: the local user for own messages, then the chat summary, then the
        // message's sender. If none applies, the url stays empty and the default avatar for gender
        // 1 is shown.
        String avatarUrl = "";
        int gender = 1, avatarId = R.id.iv_avatar;
        if (message.isSelfSend()) {
            avatarUrl = presenter.getUser().getAvatar_url();
            gender = presenter.getUser().getSex();
        } else if (presenter.getChatSummary() != null) {
            avatarUrl = presenter.getChatSummary().getAvatar_url();
            gender = presenter.getChatSummary().getSex();
        } else if (message.getSender() != null) {
            avatarUrl = message.getSender().getAvatar_url();
            gender = message.getSender().getSex();
        }
        holder.loadImage(avatarId, avatarUrl, BaseUtil.getDefaultAvatar(gender));
        // Status -1 is the only value that shows the resend icon, and a click on that icon goes to
        // presenter.resendMessage.
        if (message.getStatus() == -1) {
            holder.setVisibilityValue(R.id.iv_resend, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.iv_resend, View.GONE);
        }
        // The read label shows on just one row: an own message at the presenter's read position.
        if (message.isSelfSend() && position == presenter.getReadPosition()) {
            holder.setVisibilityValue(R.id.tv_already_read, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.tv_already_read, View.GONE);
        }
        if (!TextUtils.isEmpty(message.getDescription())) {
            holder.setVisibilityValue(R.id.tv_gold_text, View.VISIBLE);
            holder.setText(R.id.tv_gold_text, message.getDescription());
        } else {
            holder.setVisibilityValue(R.id.tv_gold_text, View.GONE);
        }
        // View types are layout resource ids, so each branch below matches one layout or one
        // left/right pair.
        int viewType = getItemViewType(position);
        if (viewType == R.layout.item_msg_tip) {
            final HtmlTextView tipView = holder.findView(R.id.tv_tip);
            tipView.setCallback(linkCallback);
            tipView.setEmoticonMap(emoticonMap);
            // A recalled message shows its recall text as plain text; other tips go through the
            // HTML path.
            if (message.isRecall()) {
                tipView.setText(message.getRecall().getContent());
            } else {
                String content = message.getTextContent();
                // The image size read from the content url is applied before setHtmlText so inline
                // images are laid out at that size; the posted invalidate redraws the view after
                // that pass.
                Size size = BaseUtil.getImageSizeByUrl(message.getTextContent());
                if (size != null) {
                    tipView.setImageSize(size.getWidth(), size.getHeight());
                }
                tipView.setHtmlText(content);
                tipView.post(new Runnable() {
                    @Override
                    public void run() {
                        tipView.invalidate();
                    }
                });
            }
        } else if (viewType == R.layout.item_msg_img_right || viewType == R.layout.item_msg_img_left) {
            Image image = message.getImage();
            // The container is resized to the fitted image size before loading starts, so the row
            // height is set before the bitmap arrives.
            int[] wh = BaseUtil.getSize(image);
            View imageContainer = holder.findView(R.id.fl_image);
            ViewGroup.LayoutParams params = imageContainer.getLayoutParams();
            wh = ImageUtil.getPicFixWidtAndHeight(wh[0], wh[1]);

			params.width = wh[0];
			params.height = wh[1];
			imageContainer.setLayoutParams(params);

            // A local file is shown first when the message has one; otherwise the preview url is
            // loaded and the progress bar is hidden only when the callback reports TRUE.
            if (!TextUtils.isEmpty(image.getLocal_url())) {
                holder.getImageLoader().display(image.getLocal_url(),holder.getImageView(R.id.imageview),new ImageLoadCallback(this,holder,image));
            } else {
                holder.getImageLoader().display(image.getPreview_url(), holder.getImageView(R.id.imageview), new RequestDataCallback<Boolean>() {
                    @Override
                    public void dataCallback(final Boolean loaded) {
                        if (loaded != null && loaded) {
                            holder.setVisibilityValue(R.id.pb_image_load_state, View.INVISIBLE);
                        }
                    }
                });
            }
        } else if (viewType == R.layout.item_msg_text_right || viewType == R.layout.item_msg_text_left) {
            if (message.isTextGift()) {
                holder.setVisibilityValue(R.id.iv_ring_gift, View.VISIBLE);
                // The ring icon is drawn selected only when the message status is 10.
                holder.setSelected(R.id.iv_ring_gift, message.getStatus() == 10);
            } else {
                holder.setVisibilityValue(R.id.iv_ring_gift, View.GONE);
            }
            ChatContentView contentContainer = holder.findView(R.id.ccv_content);
            ImageView imageView = holder.getImageView(R.id.iv_noble);
            if (contentContainer != null) {
                // Own messages use updateBubbleBasic with the local user's noble data and no input
                // state. Received ones use the chat summary's ExtInfo, or else the sender, falling
                // back to presenter.getCurrentUser; if both are null the bubble is not updated.
                if (message.isSelfSend()) {
                    User user = presenter.getUser();
                    contentContainer.updateBubbleBasic(message.getTextContent().trim(),emoticonMap, user.getNoble_level(), imageView, user.getChat_noble_icon_url(), message.isSelfSend());
                } else if (presenter.getChatSummary() != null) {
                    ExtInfo extInfo = presenter.getChatSummary().getExtInfo();
                    contentContainer.updateBubble(message.getTextContent().trim(), emoticonMap, extInfo.getNobleLevel(), imageView, extInfo.getChatNobleIconUrl(), message.isSelfSend(), message.getInputState());
                } else {
                    User sender = message.getSender();
                    if (sender == null) {
                        sender = presenter.getCurrentUser();
                    }
                    if (sender != null) {
                        contentContainer.updateBubble(message.getTextContent().trim(), emoticonMap, sender.getNoble_level(), imageView, sender.getChat_noble_icon_url(), message.isSelfSend(), message.getInputState());
                    }
                }
            }
        } else if (viewType == R.layout.item_msg_audio_right || viewType == R.layout.item_msg_audio_left) {
            Audio audio = message.getAudio();
            ImageView imageView = holder.getImageView(R.id.iv_noble);

			View audioContainer = holder.findView(R.id.layout_audio_msg);
            User user = presenter.getUser();
            // Starts as the local user's level and is replaced only in the chat-summary branch;
            // this value is stored on the row and later passed to playback.
            int nobleLevel = user.getNoble_level();
            if (message.isSelfSend()) {
                ChatViewUtil.setAudioBubble(audioContainer, audio.getDuration(), imageView, user.getNoble_level(), user.getNoble_icon_url(), message.isSelfSend());
            } else if (presenter.getChatSummary() != null) {
                ExtInfo extInfo = presenter.getChatSummary().getExtInfo();
                nobleLevel = extInfo.getNobleLevel();
                ChatViewUtil.setAudioBubble(audioContainer, audio.getDuration(), imageView, extInfo.getNobleLevel(), extInfo.getChatNobleIconUrl(), message.isSelfSend());
            } else {
                User sender = message.getSender();
                if (sender == null) {
                    sender = presenter.getCurrentUser();
                }
                if (sender != null) {
                    ChatViewUtil.setAudioBubble(audioContainer, audio.getDuration(), imageView, sender.getNoble_level(), sender.getChat_noble_icon_url(), message.isSelfSend());
                }
            }
            // INVISIBLE rather than GONE keeps the bubble in the same place; status 10 is also the
            // value an audio click sets.
            holder.setVisibilityValue(R.id.tv_read, message.getStatus() == 10 ? View.INVISIBLE : View.VISIBLE);
            // Duration followed by a double-quote mark, so 12 shows as 12".
            holder.setText(R.id.tv_audio_time, audio.getDuration() + "\"");
            // the noble level is read back when the audio is played
            holder.itemView.setTag(R.id.layout_audio_msg, nobleLevel);
            // This view is clickable only in audio rows, and the holder is attached as its tag for
            // ChatClickListener.
            holder.setClickListenerWithTag(R.id.layout_audio_msg, this.clickListener, holder);
        } else if (viewType == R.layout.item_msg_gift_right || viewType == R.layout.item_msg_gift_left) {
            Gift gift = message.getGift();
            holder.loadImage(R.id.iv_gift_image, gift.getImage_url(), R.mipmap.icon_gift_default);

			holder.setText(R.id.tv_title, gift.getTitle());
            holder.setText(R.id.tv_content, gift.getContent());
        } else if (viewType == R.layout.item_msg_dialog_right || viewType == R.layout.item_msg_dialog_left) {
            ChatSimpleDialog simpleDialog = message.getSimpleDialog();
            holder.setSelected(R.id.tv_content, message.isDialogAudio());
            holder.setText(R.id.tv_content, simpleDialog.getContent());
            // The origin label is shown only for ball dialogs and hidden for all others, so
            // recycled rows do not keep it.
            if(simpleDialog.isBall()) {
                holder.setText(R.id.tv_dialog_from, "来自抛绣球");
                holder.setVisibilityValue(R.id.tv_dialog_from, View.VISIBLE);
            }else{
                holder.setVisibilityValue(R.id.tv_dialog_from, View.GONE);
            }
        } else if (viewType == R.layout.item_msg_dialog_banner_left) {
            holder.setText(R.id.tv_content, message.getTextContent());
            holder.setSelected(R.id.tv_content, message.isDialogAudio());
            holder.setSelected(R.id.tv_call_now, message.isDialogAudio());
            // The background is chosen by whether the dialog is a video call; the text and button
            // are selected for audio dialogs.
            holder.setBackgroundRes(R.id.rl_banner_dialog, message.isDialogVideo() ? R.mipmap.bg_chat_video_left_banner : R.mipmap.bg_chat_audio_left_banner);
        } else if (viewType == R.layout.item_msg_dynamic) {
            UserDynamic dynamic = message.getDynamic();
            holder.setText(R.id.tv_content, dynamic.getContent());
            holder.loadImage(R.id.iv_image, dynamic.getImage_url(), R.mipmap.icon_default_avatar);
            holder.setText(R.id.tv_create_time, dynamic.getCreated_at_text());
            // The image view is hidden when there is no image url, even though loadImage has
            // already been called with its default.
            holder.setVisibilityValue(R.id.iv_image, TextUtils.isEmpty(dynamic.getImage_url()) ? View.GONE : View.VISIBLE);
            holder.setVisibilityValue(R.id.iv_video, dynamic.isVideo() ? View.VISIBLE : View.GONE);
        } else if(viewType == R.layout.item_msg_game_right || viewType == R.layout.item_msg_game_left){
			bindGameMessage(message, holder);
		} else if(viewType == R.layout.item_msg_red_packet_left || viewType == R.layout.item_msg_red_packet_right){
        	RedPacket redPacket = message.getRedPacket();
            // An empty title falls back to the fixed greeting text.
            holder.setText(R.id.tv_description,TextUtils.isEmpty(redPacket.getTitle()) ? "恭喜发财，大吉大利" : redPacket.getTitle());
            holder.setText(R.id.tv_red_packet_status,redPacket.getStatus_text());
            holder.setText(R.id.tv_red_packet_from,redPacket.getName());
			// The status text shows only when the packet is no longer available; icon and frame
			// are drawn selected while it is available.
			holder.setVisibilityValue(R.id.tv_red_packet_status,redPacket.isAvailable() ? View.GONE : View.VISIBLE);
			((AnsenImageView) holder.getImageView(R.id.iv_red_packet)).setSelected(redPacket.isAvailable());
			((AnsenRelativeLayout)holder.findView(R.id.rl_red_packet)).setSelected(redPacket.isAvailable());
		}

        // Long-press menus go to whichever of the three content views this layout has;
        // bindLongClick skips the ones that are missing.
        bindLongClick(holder.findView(R.id.tv_content), message);
        bindLongClick(holder.findView(R.id.layout_audio_msg), message);
        bindLongClick(holder.findView(R.id.fl_image), message);
        // Click listeners are set for all shared targets on every bind; ChatClickListener tells
        // them apart by view id.
        holder.setClickListenerWithTag(R.id.fl_image, this.clickListener, holder);
        holder.setClickListenerWithTag(avatarId, this.clickListener, holder);
        holder.setClickListenerWithTag(R.id.rl_dynamic, this.clickListener, holder);
        holder.setClickListenerWithTag(R.id.iv_resend, this.clickListener, holder);
        holder.setClickListenerWithTag(R.id.rl_banner_dialog, this.clickListener, holder);
        holder.setClickListenerWithTag(R.id.rl_red_packet, this.clickListener, holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the row at autoPlayPosition, and only while audio is playing, restarts its
        // animation, using the source name stored as a String tag on the animation view.
        if (holder.getAdapterPosition() == autoPlayPosition && audioPlayer != null && audioPlayer.isPlaying()) {
            SVGAImageView svgaImageView = holder.findView(R.id.svga_audio_play);
            if (svgaImageView != null && svgaImageView.getTag() instanceof String) {
                svgaImageView.applySource((String) svgaImageView.getTag());
            }
        }
    }

	/**
	 * A message with status -1 shows the still image for the first result. Otherwise a null game
	 * stops binding. The result picks the dice image (1–6), but the finger image only has three
	 * versions, so results 4–6 keep finger image 1. A game with status 1 shows the still result;
	 * any other status plays the matching animation twice and then shows it.
	 */
	public final void bindGameMessage(final ChatMsgDM message, final BaseViewHolder holder) {
		final Game game = message.getGame();
        if(MLog.debug) {
            MLog.d("game",""+game);
        }
		final SVGAImageView gameSvga = holder.findView(R.id.svg_game);
		int gameDice1Id = R.mipmap.icon_game_msg_dice_1;
		int gameFinger1Id = R.mipmap.icon_game_msg_finger_1;
        int finalDiceId = gameDice1Id;
        int finalFingerId = gameFinger1Id;

        if(message.getStatus() == -1){
            gameSvga.setVisibility(View.GONE);
            holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
			holder.setImageResource(R.id.iv_game_result,!message.isGameDice() ? finalFingerId : finalDiceId);
        }else {
            if (game == null) return;
            // Example: a dice game with isFourResult true skips the two and three checks and picks
            // dice image 4.
            if (!game.isOenResult()) {
                if (game.isTwoResult()) {
                    finalDiceId = R.mipmap.icon_game_msg_dice_2;
                    finalFingerId = R.mipmap.icon_game_msg_finger_2;
                } else if (game.isThreeResult()) {
                    finalDiceId = R.mipmap.icon_game_msg_dice_3;
                    finalFingerId = R.mipmap.icon_game_msg_finger_3;
                } else if (game.isFourResult()) {
                    finalDiceId = R.mipmap.icon_game_msg_dice_4;
                } else if (game.isFiveResult()) {
                    finalDiceId = R.mipmap.icon_game_msg_dice_5;
                } else if (game.isSixResult()) {
                    finalDiceId = R.mipmap.icon_game_msg_dice_6;
                }
            }
            holder.loadImage(R.id.iv_game_result,!message.isGameDice() ? finalFingerId : finalDiceId);
            if (game.getStatus() == 1) {
                gameSvga.setVisibility(View.GONE);
                gameSvga.setStopped(true);
				holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);
            } else {
				holder.setVisibilityValue(R.id.iv_game_result, View.GONE);
                gameSvga.setVisibility(View.VISIBLE);
                gameSvga.setLoops(2);
                gameSvga.setCallback(new SvgaCallback() {
                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onFinished() {
                        // Marks the game as finished and writes it back to the message content
                        // through update(false), so a later bind sees status 1 and shows the still
                        // image instead of playing again.
                        game.setStatus(1);
                        message.setContent(JsonUtil.toJSONString(game));
                        message.update(false);
                        gameSvga.setStopped(true);
                        gameSvga.setVisibility(View.GONE);
                        holder.setVisibilityValue(R.id.iv_game_result, View.VISIBLE);

                        final View gameView = holder.findView(R.id.iv_game_result);
                        if(gameView != null) {
                            // Redraw is posted so it runs after the visibility change is applied.
                            gameView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gameView.invalidate();
                                }
                            });
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }
                });
                gameSvga.applySource(!message.isGameDice() ? "svga_game_msg_finger.svga" : "svga_game_msg_dice.svga");
            }
        }
	}

	/**
	 * Rebuilds the shared menu for one message. Recall needs a sent status, the local user as
	 * sender and canRecall(). Copy is for text only. Report is for others' text, image or audio
	 * outside special-user and system chats. For example, a received text in an ordinary chat gets
	 * copy and report.
	 */
	public void buildMenuItems(ChatMsgDM message){
		if(menuItems == null){
			menuItems = new ArrayList<>();
		}
		menuItems.clear();
		if(message.getStatus() != -1) { //未发送成功时显示重发，不显示撤回
			if (message.getSender_id() == presenter.getUser().getId() && message.canRecall()) {
				menuItems.add(new KeyValuePair("recall", context.getResources().getString(R.string.recall)));
			}
		}
		if (message.isText()) {
			menuItems.add(new KeyValuePair("copy", context.getResources().getString(R.string.copy)));
		}
		if(!message.isSelfSend()&& !presenter.isSpecialUserChat() && !presenter.isSystemChat() && (message.isText() || message.isImage() || message.isAudio())){
			menuItems.add(new KeyValuePair("report", context.getResources().getString(R.string.report)));
		}
	}

	/**
	 * Rows whose item view has no Integer position tag are ignored, since every branch needs the
	 * position.
	 */
	public class ChatClickListener extends NormalClickListener {
		@Override
		public void onNormalClick(View view) {
			BaseViewHolder holder = (BaseViewHolder)view.getTag(view.getId());
			if (!(holder.itemView.getTag(R.id.iv_avatar) instanceof Integer)) {
				return;
			}
			int position = (int)holder.itemView.getTag(R.id.iv_avatar);
			if(view.getId() == R.id.layout_audio_msg) {
				ChatMsgDM message = presenter.getMessage(position);
				if (message == null) {
					return;
				}
				// Playback goes on only when the relevant party is missing or has
				// presenter.getUserId(): the receiver for own messages, the sender for received
				// ones.
				if (message.isSelfSend()) {
					if (message.getReceiver() != null  && message.getReceiver().getId() != presenter.getUserId()) {
						return;
					}
				} else if (message.getSender() != null && message.getSender().getId() != presenter.getUserId()) {
					return;
				}
				// Uses the level stored during binding, or 0 when the tag is missing.
				int nobleLevel = 0;
				if(holder.itemView.getTag(R.id.layout_audio_msg) instanceof Integer){
					nobleLevel = (int)holder.itemView.getTag(R.id.layout_audio_msg);
				}
				startAudioPlayback(message.getAudio().getAudio_url(), audioPlayer, holder, message.isSelfSend(), nobleLevel);
				// Status 10 is set and synced only once; later clicks play the audio again without
				// another sync.
				if(message.getStatus() != 10) {
					message.setStatus(10);
					presenter.syncStatusAt(position);
					holder.setVisibilityValue(R.id.tv_read, View.GONE);
				}
			} else if (view.getId() == R.id.iv_resend) {
				presenter.resendMessage(position);
			} else if (view.getId() == R.id.iv_avatar) {
				presenter.onAvatarClick(position);
			} else if (view.getId() == R.id.fl_image) {
				presenter.onMessageClick(holder.itemView,position);
			} else if (view.getId() == R.id.tv_content) {
				presenter.onMessageClick(holder.itemView,position);
			} else if (view.getId() == R.id.rl_dynamic ) {
				ChatMsgDM message = presenter.getMessage(position);
				UserDynamic dynamic = message.getDynamic();
				presenter.sendRemoteNotice(dynamic.getClick_url());
			}else if (view.getId() == R.id.rl_banner_dialog ) {
				// Banner and red-packet clicks pass the clicked view rather than the whole row to
				// onMessageClick.
				presenter.onMessageClick(view,position);
			}else if (view.getId() == R.id.rl_red_packet ) {
				presenter.onMessageClick(view,position);
			}
		}
	}
}
