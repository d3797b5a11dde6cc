/*
 * Runs the family group chat screen. It finds and wires the message list, input bar, gift panel,
 * banner, air drop, pinned message, news strip and voice room view, and passes user actions to a
 * FamilyChatPresenter, which answers through the FamilyChatView methods with new chats, family
 * info, member events, call dialogs and red packets. Shown chats sit in the presenter's chat list;
 * chats that arrive while the user reads older messages or the screen is paused wait in its
 * pending list until showPendingChats merges them. onCreateContent looks up the views and
 * onAfterCreate uses them, so it must run second; the presenter field is only set by getPresenter,
 * which must run before either. pendingDialog and reverseCall hold an incoming call until the
 * voice room has been left.
 */
package app.family.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.family.R;
import bzq.vnui.pccnth.ranking.FamilyRankingDialog;

import audio.AudioPlayer;

import app.ui.adapter.BannerImageAdapter;

import call.dialog.CallDialogManager;

import callcenter.CallCenter;

import calls.CallListener;

import menu.CategoryItem;

import cn.qqtheme.framework.util.ScreenUtils;

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.GeneralDialog;
import com.app.dialog.GeneralDialogListenerDefaults;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideView;
import com.app.views.guideview.HighlightType;
import com.luck.picture.lib.entity.LocalMedia;
import com.module.lantaren.views.LantaRenView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.view.ChatScrollLayoutManager;
import com.bravatro.kiwi.view.FastReplyListView;
import com.bravatro.kiwi.view.MemberComingView;
import com.bravatro.kiwi.view.TopMessageView;
import com.bravatro.kiwi.view.VideoTopTipView;
import com.bravatro.kiwi.view.news.TVNewsView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.callback2.ObjectHandler;

import cutout.CutoutManager;

import dialogs.RedPacketDialog;
import app.ui.dialog.UserCategoryDialog;
import app.ui.dialog.LantaRenConfirmDialog;

import app.thread.AppExecutors;

import app.family.chat2.FamilyChatPresenter;
import app.family.chat2.FamilyChatView;

import click.ClickGuard;

import app.floatwindow.FloatLantaRenManager;

import guide.GuideViewItem;

import chatinput.ChatInputDefaults;

import chat.input.MoreItemAdapter;

import java.util.ArrayList;
import java.util.List;

import chat.sendvoice.ChatSource;
import chat.sendvoice.RecordErrorCode;
import k.i.w.i.m.upgrade_remind.FamilyUpgradeRemindDialog;

import app.ui.ConfirmDialogListener;
import app.ui.NormalClickListener;

import app.mention.DelegatingMentionRenderer;
import app.mention.LayoutMentionRenderer;
import app.mention.MentionUser;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;
import permission.PermissionManager;

import record.RecordCallback;
import record.RecordCallbackDefaults;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.router2.AppRouter;

import app.rtc.agora.LiveManager;

import t.fasdf.dasd.asd.adfsfasdf.airdropview.AirDropView;

import app.chat.ui.ChatViewUtil;

import voicesend.VoiceSendCallbackAdapter;
import voicesend.VoiceSendController;

public class FamilyChatWidget extends BaseWidget implements FamilyChatView {
    public ChatInput2 chatInput;
    public ImageView contributeAvatarView;
    /**
     * True while the banner and air drop are slid out after a scroll; onScrolled sets it and the
     * idle scroll state clears it, so each slide animation runs once per hide and show cycle.
     */
    public boolean bannerHidden;
    public BannerImageAdapter bannerAdapter;
    /**
     * Call dialog held between showCallTip and the accept or reject answer; onCallAccepted and
     * onReverseCallAccepted change it in place, and startPendingCall drops it when no reverse call
     * is waiting.
     */
    public AgoraDialog pendingDialog;
    /**
     * Seconds since the epoch, moved forward by onTextChanged at most once every five seconds of
     * typing.
     */
    public long lastInputTime;
    public ChatScrollLayoutManager layoutManager;
    public UserCategoryDialog userCategoryDialog;
    public AudioPlayer audioPlayer;
    public AirDropView airDropView;
    public View bannerContainer;
    public LinearLayout topTagLayout;
    /**
     * List index of the red packet chat last opened through onRedPacket; redPacketListener sends
     * it back to the presenter with the opened packet.
     */
    public int redPacketPosition;
    public MemberComingView memberComingView;
    /**
     * Built lazily by onInputReady once the input's EditText has a layout; it stays null when
     * attach throws, and insertMention then does nothing.
     */
    public DelegatingMentionRenderer mentionHelper;
    public TextView atOwnView;
    public ImagePresenter imagePresenter;
    public FastReplyListView fastReplyListView;
    public GiftView giftView;
    public FamilyChatPresenter presenter;
    public ImageView chatBgView;
    public GuideBuilder guideBuilder;
    public LwulFamilyRecyclerView recyclerView;
    public View titleLayout;
    public LantaRenView lantaRenView;
    public FamilyRankingDialog rankingDialog;
    public VideoTopTipView videoTopTipView;
    public ImageView createLantaRenView;
    /**
     * Family passed in as the widget parameter; onNewIntent replaces it and initFamily reads it,
     * so it must be non-null before initFamily runs.
     */
    public Family currentFamily;
    public LantaRenConfirmDialog confirmDialog;
    public FamilyChatAdapter chatAdapter;
    public TVNewsView tvNewsView;
    public TopMessageView topMessageView;
    public Banner banner;
    /**
     * Menu actions on the pinned message go to the presenter with -1 in place of a list position,
     * since the pinned chat is handled apart from the list; a null chat is dropped.
     */
    public TopMessageView.TipMenuListener topMessageListener = new TopMessageView.TipMenuListener() {
        @Override
        public void onMenuItemClick(String from, Chat chat) {
            if (chat == null) {
                return;
            }
            presenter.onChatMenuClick(from, chat, -1);
        }
    };
    /**
     * Handles taps in the news strip: a family entry opens that family, a news entry opens the URL
     * carried in extra.
     */
    public TVNewsView.Callback tvNewsCallback = new TVNewsView.Callback() {
        @Override
        public void onFamilyClick(String familyId, String extra) {
            // Tapping the family already open shows a fixed toast instead of reopening it.
            if (TextUtils.equals(familyId, presenter.getFamilyId())) {
                showToast("\u60a8\u5df2\u7ecf\u5728\u5f53\u524d\u5bb6\u65cf");
                return;
            }
            // The id must be a decimal integer string; parseInt throws NumberFormatException for
            // anything else.
            presenter.getRouter().getRouter().openFamilyWithRedPacket(Integer.parseInt(familyId), "");
        }

        @Override
        public void onNewsClick(String id, String extra) {
            presenter.openUrl(extra);
        }
    };
    /**
     * One listener for the title bar, banners and buttons, bound in addViewAction and dispatched
     * by view id.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                onBackClick();
            } else if (view.getId() == R.id.tv_top_right) {
                presenter.getRouter().getRouter().openFamilyDetail(String.valueOf(presenter.getFamilyId()));
            } else if (view.getId() == R.id.iv_top_right_contribute_avatar) {
                showRankingDialog(Integer.parseInt(presenter.getFamilyId()));
            } else if (view.getId() == R.id.tv_sign) {
                presenter.signIn();
            } else if (view.getId() == R.id.tv_at_own) {
                // Pending chats are merged first so the mention position the presenter returns
                // counts the full list; the 300 ms delay gives the inserted rows time to lay out
                // before the scroll.
                showPendingChats();
                if (recyclerView != null) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (presenter == null) {
                                return;
                            }
                            // A negative position means no mention was found, and the list stays
                            // where it is; clearAtCount then hides the tip and resets the stored
                            // count either way.
                            int position = presenter.getFirstMentionPosition();
                            if (position >= 0) {
                                layoutManager.scrollToPositionWithOffset(position, 0);
                            }
                            clearAtCount();
                        }
                    }, 300L);
                }
            } else if (view.getId() == R.id.fl_examine_count) {
                if (presenter.getFamilyInfo() != null) {
                    presenter.getRouter().openUrl(presenter.getFamilyInfo().getAuth_click_url());
                }
            } else if (view.getId() == R.id.atv_new_message) {
                // Tapping the new message tip hides it, merges the waiting chats and scrolls to
                // the bottom after delayScroll's 100 ms.
                setVisibility(R.id.atv_new_message, View.GONE);
                showPendingChats();
                delayScroll();
            } else if (view.getId() == R.id.tv_apply_join) {
                presenter.applyJoin();
            } else if (view.getId() == R.id.iv_create_voice_room) {
                // The voice room button needs both audio and camera permission; on denial the
                // click is only logged.
                PermissionHelper.getInstance().requestAudioAndCameraStrict(new PermissionCallback() {
                    @Override
                    public void onForceDenied(int requestCode) {
                        MLog.i("family_chat", "\u62d2\u7edd\u7ed9\u89c6\u9891\u901a\u8bdd\u6743\u9650");
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionItem> list) {
                        MLog.i("family_chat", "\u62d2\u7edd\u7ed9\u89c6\u9891\u901a\u8bdd\u6743\u9650");
                    }

                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        MLog.i("family_chat", "\u6709\u89c6\u9891\u901a\u8bdd\u6743\u9650");
                        if (createLantaRenView == null) {
                            return;
                        }
                        // A selected button means a room is open, so the tap asks to close it; the
                        // "close" payload is handled by confirmListener, which closes the room the
                        // presenter holds.
                        if (createLantaRenView.isSelected()) {
                            showConfirmDialog("close",
                                    "\u5173\u95ed\u8bed\u97f3\u623f\u540e\uff0c\u5168\u90e8\u6210\u5458\u5c06\u4e0b\u9ea6\uff0c\u786e\u5b9a\u5173\u95ed\u8bed\u97f3\u623f\u5417\uff1f");
                        } else {
                            presenter.getRouter().getRouter().createLantaRen(presenter.getFamilyId());
                        }
                    }
                });
            } else if (view.getId() == R.id.tv_enter_lantaren) {
                if (presenter.getFamilyInfo() == null) {
                    return;
                }
                presenter.enterLantaRen();
            } else if (view.getId() == R.id.air_drop_view && airDropView != null) {
                airDropView.onAirDropClick();
            }
        }
    };
    /**
     * The gift view sends gifts itself, so this callback only hides the panel after a targeted
     * send.
     */
    public GiftView.GiftViewCallback giftCallback = new GiftView.GiftViewCallback() {
        @Override
        public void onGiftSentToIds(Gift gift, String ids) {
            // The gift view has sent the gift itself; the panel only closes.
            if (giftView != null && presenter != null) {
                setVisibility(giftView, View.GONE);
            }
        }

        @Override
        public void onClose() {}

        @Override
        public void onGiftSent(Gift gift) {}
    };
    /**
     * Relays voice room view events: mic and normal status drive the guides, seat taps load the
     * seat user, and a cleared seat reopens the apply dialog.
     */
    public LantaRenView.LantaRenListener lantaRenCallback = new LantaRenView.LantaRenListener() {
        @Override
        public void onOnMicStatus() {
            // The close-mic guide follows the mic guide: it shows once step2 is saved and until
            // its own dismissal saves step4.
            if (presenter.getFlag("step2") && !presenter.getFlag("step4")) {
                showCloseMicGuide();
            }
        }

        @Override
        public void onSeatUpdated(int position, SeatUser user) {
            presenter.fetchUserInfo(user.getUser_id());
        }

        @Override
        public void onNormalStatus() {
            showLantaRenGuide();
        }

        @Override
        public void onHostSeatAction(int roomId, SeatUser user) {
            presenter.fetchUserInfo(user.getUser_id());
        }

        @Override
        public void onSeatCleared() {
            if (lantaRenView != null) {
                lantaRenView.showApplyDialog();
            }
        }
    };
    /**
     * Dispatches user menu picks by comparing the item title with resource strings, so each title
     * here must match the one showUserMenu built; the unblock title is a literal in both places.
     */
    public UserCategoryDialog.UserCategoryListener userCategoryListener = new UserCategoryDialog.UserCategoryListener() {
        @Override
        public void onFormSubmit(UserForm form) {
            presenter.getRouter().getRouter().openUserDetailForm(form);
        }

        @Override
        public void onItemClick(int position, CategoryItem item, User user) {
            if (TextUtils.equals(item.getTitle(), getString(R.string.send_gift))) {
                if (giftView == null) {
                    return;
                }
                // Opens the gift panel aimed at this one user; with a null giftView the pick is
                // ignored.
                showPersonalGift(user.getId(), user.getNickname(), user.getAvatar_url());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.find_data))) {
                presenter.getRouter().getRouter().openUserDetail(user.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.private_message))) {
                UserForm form = new UserForm();
                form.setUserid(user.getId());
                form.setAvatar_url(user.getAvatar_url());
                presenter.getRouter().getRouter().openChat(form);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.forbidden))) {
                presenter.setMemberMute(user.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.cancel_forbidden))) {
                presenter.setMemberUnmute(user.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.at))) {
                insertMention(user);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.add_manger))) {
                // 1 promotes the user to elder and 0 removes the role; the server's answer comes
                // back as a member group event.
                presenter.setElder(user.getId(), 1);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.permit_manger))) {
                presenter.setElder(user.getId(), 0);
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.family_kickout))) {
                // The nickname is set in an HTML font tag inside the fixed question; the kick is
                // only sent when the dialog is confirmed.
                ConfirmDialog kickDialog = new ConfirmDialog(getActivity(),
                        "\u60a8\u786e\u5b9a\u5c06<font color='#FF792E'>" + user.getNickname()
                        + "</font>\u8e22\u51fa\u5bb6\u65cf\u5417\uff1f", true);
                kickDialog.setConfirmListener(new ConfirmDialogListener() {
                    @Override
                    public void confirm(Dialog dialog) {
                        presenter.kickMember(user.getId());
                    }
                });
                kickDialog.show();
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.family_voice_room_invite_mic))) {
                presenter.inviteMic(user.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.family_voice_room_kic_mic))) {
                presenter.kickMic(user.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.family_voice_room_open_mic))) {
                // For the current user the mic control on the voice room view is clicked, so the
                // view's own mic path runs; for others the presenter sends the request.
                if (presenter.isCurrentUser(user.getId())) {
                    if (lantaRenView != null) {
                        lantaRenView.findViewById(R.id.rl_mic).performClick();
                    }
                } else {
                    presenter.openUserMic(user.getId());
                }
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.family_voice_room_close_mic))) {
                if (presenter.isCurrentUser(user.getId())) {
                    lantaRenView.findViewById(R.id.rl_mic).performClick();
                } else {
                    presenter.closeUserMic(user.getId());
                }
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.family_voice_room_down_mic))) {
                presenter.downMic();
            } else if (TextUtils.equals(item.getTitle(), "\u89e3\u9664\u62c9\u9ed1")) {
                presenter.cancelBlack(user.getId());
            } else if (TextUtils.equals(item.getTitle(), getString(R.string.pull_black))) {
                presenter.pullBlack(user.getId());
            }
        }
    };
    /**
     * Installed into CallDialogManager while the voice room is bound, so call dialogs reach the
     * presenter instead of opening directly; leaveLantaRen and onDestroy remove it unless the
     * float window is showing.
     */
    public CallDialogManager.DialogRequester dialogListener = new CallDialogManager.DialogRequester() {
        @Override
        public void handle(AgoraDialog dialog) {
            if (presenter != null) {
                presenter.onCallDialog(dialog);
            }
        }
    };
    /**
     * The disband dialog's only button opens the main screen.
     */
    public GeneralDialog.Callback generalDialogCallback = new GeneralDialog.Callback() {
        @Override
        public void onConfirm(String tag, String content) {
            presenter.getRouter().getRouter().openMain("");
        }

        @Override
        public void onCancel(String tag) {
            GeneralDialogListenerDefaults.onCancel(this, tag);
        }

        @Override
        public void onClose(String tag) {}
    };
    public TopMessageView.ClickCallback topMessageClickCallback = new TopMessageView.ClickCallback() {
        @Override
        public void onItemClick(View view, Chat chat) {
            onUserClick(chat.getSender());
        }
    };
    /**
     * A height change, such as the keyboard opening, scrolls the list back to the bottom after 100
     * ms; a change of position alone does nothing.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            if (bottom - top != oldBottom - oldTop) {
                delayScroll();
            }
        }
    };
    /**
     * Set when gift is picked while an input panel is open; onHidePanel resets it and opens the
     * batch gift panel once the panels are gone.
     */
    public boolean pendingShowGift = false;
    public MoreItemAdapter.OnItemClickListener menuClickListener = new MoreItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(String type) {
            // The image result returns under REQUEST_IMAGE and is handled in onActivityResult.
            if (TextUtils.equals(type, "image")) {
                PictureSelectUtil.selectImage(1, false, false, true, PictureSelectUtil.REQUEST_IMAGE);
            } else if (TextUtils.equals(type, "camera")) {
                openCamera();
            } else if (TextUtils.equals("guessing_game", type)) {
                playGuessing();
            } else if (TextUtils.equals("dice", type)) {
                playDice();
            } else if (TextUtils.equals("send_redpacket", type)) {
                presenter.getRouter().getRouter()
                        .showRedPacket(new RedPacket("send_redpacket", "family", presenter.getFamilyId()));
            } else if (TextUtils.equals("gift", type)) {
                if (chatInput == null) {
                    return;
                }
                chatInput.hideSoftInput();
                // With no panel open the gift panel shows at once; otherwise it waits for
                // onHidePanel, so the two panels never overlap.
                if (!chatInput.isAnyPanelShowing()) {
                    showBatchGift();
                } else {
                    // The gift panel is shown once the input panels are hidden.
                    pendingShowGift = true;
                    chatInput.hideKeyboardAndPanels();
                }
            }
        }
    };

    {
        // This record callback is built but not kept.
        new RecordCallback() {
            @Override
            public void onRecordStart() {
                AudioPlayer player = audioPlayer;
                if (player != null) {
                    player.stop();
                }
            }

            @Override
            public void onRecordMessage(String message) {
                showToast(message);
            }

            @Override
            public void onRecordTooShort() {
                MLog.i("jdoe", "\u5f55\u97f3\u65f6\u95f4\u592a\u77ed\u4e86\u3002\u3002\u3002");
            }

            @Override
            public void onRecordFinish(String path, long duration) {
                MLog.i("jdoe", "\u5f55\u97f3\u5b8c\u6210");
                presenter.sendAudio(path, duration);
            }

            @Override
            public void onRecordFail(String error) {
                MLog.i("jdoe", "\u5f55\u97f3\u51fa\u9519\u5566!");
                showToast(R.string.record_error);
            }

            @Override
            public boolean canRecord() {
                return !CallDialogManager.getInstance().hasActiveCall();
            }

            @Override
            public boolean needPermission() {
                if (PermissionManager.getInstance().hasPermission("android.permission.RECORD_AUDIO")) {
                    return false;
                }
                PermissionHelper.getInstance().requestAudio(null, true);
                return true;
            }

            @Override
            public void onRecordProgress(long duration) {
                RecordCallbackDefaults.onRecordProgress(this, duration);
            }

            @Override
            public void onRecordCancel() {}

            @Override
            public void onRecordPause() {}

            @Override
            public void onRecordResume() {}

            @Override
            public void onRecordStop() {}
        };
    }

    /**
     * Routes input bar events: panel and keyboard changes scroll the list and hide or restore the
     * banner and air drop, sends go to the presenter, and the remaining buttons use the
     * ChatInputDefaults helpers.
     */
    public ChatInput2.Callback chatInputCallback = new ChatInput2.Callback() {
        @Override
        public void onShowPanel(View view) {
            MLog.i("jdoe", "FamilyChatWidget showPanelView");
            delayScroll();
            // INVISIBLE hides the banner but keeps its space in the layout.
            bannerContainer.setVisibility(View.INVISIBLE);
            // The air drop is removed from layout, not just hidden; onHidePanel restores it only
            // while it is active.
            airDropView.setVisibility(View.GONE);
        }

        @Override
        public void onSend(int type, String content, String extra) {
            // Repeated taps within the ClickGuard window are dropped, so one tap sends one
            // message.
            if (!ClickGuard.isFastClick() && chatInput != null) {
                // A non-empty extra carries the mention data built by the mention renderer, which
                // switches the send to the mention path.
                if (!TextUtils.isEmpty(extra)) {
                    presenter.sendMentionText(content, type, extra);
                } else {
                    presenter.sendTextTop(content, type);
                }
            }
        }

        @Override
        public void onQuickReplyEdit() {
            presenter.getRouter().getRouter().openQuickReply("family");
        }

        @Override
        public void onInputReady() {
            // The renderer is attached once, only after the EditText has a layout; before that
            // onInputReady leaves it null and a later call tries again.
            if (chatInput != null && mentionHelper == null && chatInput.getEtContent() != null
                    && chatInput.getEtContent().getLayout() != null) {
                mentionHelper = new DelegatingMentionRenderer();
                mentionHelper.setDelegate(new LayoutMentionRenderer());
                // If attach throws, the renderer is dropped and mentions stay off until the next
                // onInputReady succeeds.
                try {
                    mentionHelper.attach(chatInput.getEtContent());
                } catch (Exception e) {
                    MLog.d("family_chat", e.getMessage());
                    mentionHelper = null;
                }
            }
        }

        @Override
        public void onShowSoftInput() {
            MLog.i("jdoe", "FamilyChatWidget showSoftInput");
            delayScroll();
        }

        @Override
        public void onEmoticonClick(EmoticonImage image) {
            presenter.sendEmoticon(image);
        }

        @Override
        public void onHidePanel() {
            // Finishes a gift pick that arrived while a panel was open; the flag is reset first so
            // the panel opens once.
            if (pendingShowGift) {
                pendingShowGift = false;
                showBatchGift();
            }
            delayScroll();
            // The banner container comes back only with two or more real banners; with one it
            // keeps the INVISIBLE state set in onShowPanel.
            if (banner != null && banner.getRealCount() > 1) {
                bannerContainer.setVisibility(View.VISIBLE);
            }
            if (isAirDropVisible()) {
                airDropView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence text) {
            // Example: lastInputTime 100 and the clock at 103 s leaves it at 100; at 105 s it
            // becomes 105.
            if (System.currentTimeMillis() / 1000L - lastInputTime >= 5L) {
                lastInputTime = System.currentTimeMillis() / 1000L;
            }
        }

        @Override
        public void onVoiceClick() {
            ChatInputDefaults.onVoiceClick(this);
        }

        @Override
        public void onMoreClick(View view) {
            ChatInputDefaults.onMoreClick(this, view);
        }

        @Override
        public void onQuickReplyClick(QuickReply reply) {
            ChatInputDefaults.onQuickReplyClick(this, reply);
        }

        @Override
        public void onKeyboardClick() {
            ChatInputDefaults.onKeyboardClick(this);
        }

        @Override
        public void onSwitchClick() {
            ChatInputDefaults.onSwitchClick(this);
        }
    };
    /**
     * Gets results from RedPacketDialog: an opened packet updates its chat, and the gift button
     * opens a personal gift for the sender.
     */
    public RedPacketDialog.Listener redPacketListener = new RedPacketDialog.Listener() {
        @Override
        public void onRedPacketOpened(RedPacket packet) {
            // The index is looked up again because older chats may have been trimmed since
            // onRedPacket stored redPacketPosition; -1 keeps the stored position.
            int position = presenter.findRedPacketIndex(packet.getId());
            if (position != -1) {
                redPacketPosition = position;
            }
            if (presenter != null) {
                presenter.updateRedPacket(packet, redPacketPosition);
            }
        }

        @Override
        public void onRedPacketGift(int userId, String nickname, String avatarUrl) {
            showPersonalGift(userId, nickname, avatarUrl);
        }
    };
    /**
     * Cap for the shown list; removeOldChats trims the head once the adapter holds more than this
     * many items.
     */
    public int maxChatCount = 1000;
    /**
     * Cap for the pending list; onNewChats trims the oldest pending chats down to this count
     * before appending.
     */
    public int maxPendingCount = 1000;
    /**
     * Gate that lets one bottom-reached event merge pending chats; it reopens after the next
     * layout or idle scroll.
     */
    public boolean canLoadPending = true;
    public LwulFamilyRecyclerView.ScrollBottomListener recyclerEventListener = new LwulFamilyRecyclerView.ScrollBottomListener() {
        @Override
        public void onScrollBottom(boolean isAtBottom) {
            // Only a bottom-reached event with chats waiting schedules a merge; posting moves it
            // out of the scroll callback.
            if (isAtBottom && presenter != null && presenter.getPendingChats() != null
                    && presenter.getPendingChats().size() > 0) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Several bottom events before the next layout share one merge, since the
                        // first clears the gate.
                        if (canLoadPending) {
                            canLoadPending = false;
                            showPendingChats();
                        }
                    }
                });
            }
        }
    };
    public ChatScrollLayoutManager.LayoutCompletedListener layoutListener = new ChatScrollLayoutManager.LayoutCompletedListener() {
        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            // After each layout the pending chats may load again, and the presenter may hand the
            // chats that arrived meanwhile to the list.
            canLoadPending = true;
            if (presenter != null) {
                presenter.setSendReady(true);
            }
        }
    };
    /**
     * Keeps the new message tip and the slide-out banner in step with scrolling.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            // Reaching the idle scroll state allows pending chats to load again and hides the new
            // message tip once the list is at the bottom.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                canLoadPending = true;
                if (isAtBottom()) {
                    setVisibility(R.id.atv_new_message, View.GONE);
                }
            }
            // The banner and air drop slide back only after a hide, once scrolling stops and no
            // input panel is open.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && bannerHidden && !chatInput.isAnyPanelShowing()) {
                bannerHidden = false;
                if (banner != null && banner.getRealCount() > 1) {
                    ChatViewUtil.slideView(bannerContainer, true);
                }
                if (isAirDropVisible()) {
                    ChatViewUtil.slideView(airDropView, true);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            // Example: dx 0 and dy 60 gives 60, past the 50 pixel threshold, so both slide out; dy
            // 30 does not. Once hidden, more scrolling does nothing until idle.
            if (Math.abs(dx - dy) > 50 && !bannerHidden) {
                bannerHidden = true;
                if (isAirDropVisible()) {
                    ChatViewUtil.slideView(airDropView, false);
                }
                if (banner != null && banner.getRealCount() > 1) {
                    ChatViewUtil.slideView(bannerContainer, false);
                }
            }
        }
    };
    /**
     * Closing the float window hides the voice room through the presenter; showCallTip wraps this
     * to also dismiss the call tip.
     */
    public FloatLantaRenManager.CloseListener floatCloseListener = new FloatLantaRenManager.CloseListener() {
        @Override
        public void onClose() {
            presenter.hideLantaRen();
        }
    };
    /**
     * Reads the payload string that showConfirmDialog stored on the dialog: "close" closes the
     * open room, the two exit payloads leave the screen.
     */
    public ObjectHandler confirmListener = new ObjectHandler() {
        @Override
        public boolean test(Object payload) {
            String action = (String) payload;
            if (TextUtils.equals(action, "close")) {
                if (presenter.getRoomInfo() != null) {
                    presenter.closeLantaRen(presenter.getRoomInfo().getId());
                }
            } else if (TextUtils.equals(action, "exit_apply") || TextUtils.equals(action, "exit_on_mic")) {
                exit();
            }
            return false;
        }

        @Override
        public void handle(Object payload) {}
    };
    /**
     * Set by handleReverseCall and read by startPendingCall to decide between showing
     * pendingDialog and discarding it.
     */
    public boolean reverseCall = false;
    /**
     * Answers the call tip: cancel rejects the held dialog and tells the static CallCenter
     * listener, confirm sends accept for it.
     */
    public VideoTopTipView.TipCallback videoTipCallback = new VideoTopTipView.TipCallback() {
        @Override
        public void onCancel() {
            if (pendingDialog != null) {
                presenter.respondDialog(pendingDialog.getId(), "reject");
            }
            CallListener listener = CallCenter.callListener;
            if (listener != null) {
                listener.onCallRejected();
            }
        }

        @Override
        public void onConfirm() {
            if (pendingDialog != null) {
                presenter.respondDialog(pendingDialog.getId(), "accept");
            }
        }
    };

    public FamilyChatWidget(Context context) {
        super(context);
    }

    public FamilyChatWidget(Context context, AttributeSet set) {
        super(context, set);
    }

    public FamilyChatWidget(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    /**
     * Only banner items with a redirect URL react to a tap.
     */
    private void onBannerClick(com.app.model.protocol.bean.Banner item, int position) {
        if (banner != null && item != null && !TextUtils.isEmpty(item.getRedirect_url())) {
            presenter.getRouter().openUrl(item.getRedirect_url());
        }
    }

    /**
     * Handles member group events pushed by the presenter; the flags are tested in a fixed order
     * and only the first one that is set is handled.
     */
    @Override
    public void onMemberGroup(MemberGroup group) {
        // An entering member is shown in the coming view, unless the view is missing or the
        // presenter has been destroyed.
        if (group.isEnter()) {
            if (memberComingView == null || presenter.isDestroyed()) {
                return;
            }
            memberComingView.setVisibility(View.VISIBLE);
            memberComingView.setData(group);
        } else if (group.isAuthRemind()) {
            Family family = presenter.getFamilyInfo();
            if (family == null) {
                return;
            }
            family.setAuth_num_text(group.getContent());
            family.setAuth_click_url(group.getClick_url());
            updateExamineCount(family);
        } else if (group.isKick()) {
            // Being kicked leaves the screen and shows the event's text as a toast 300 ms later.
            exitWithToast(group.getContent());
        } else if (group.isDisband()) {
            showDisbandDialog(group.getContent());
        } else if (group.isUpdateName()) {
            setText(R.id.txt_top_center, group.getContent());
        } else if (group.isUpdateRankAvatar()) {
            // Replaces the top contributor avatar; the placeholder shows while it loads.
            imagePresenter.displayImageWithPlaceholder(group.getFile_url(), contributeAvatarView,
                    R.mipmap.icon_fortune_default_content_zddd);
        } else if (group.isSetElder()) {
            Family family = presenter.getFamilyInfo();
            if (family == null) {
                return;
            }
            // Role 2 is set on promotion and role 3 on demotion. The voice room view copies the
            // role through updateLantaRenRole.
            family.setRole(2);
            if (!family.isIs_support_voice_room()) {
                setVisibility(createLantaRenView, View.GONE);
                setVisibility(R.id.iv_create_voice_room_left, View.GONE);
                return;
            }
            // The button is selected while a room is open (lantaRenId above 0), which makes the
            // next tap offer to close it.
            if (presenter.lantaRenId > 0) {
                setSelected(createLantaRenView, true);
            } else {
                setSelected(createLantaRenView, false);
            }
            setVisibility(createLantaRenView, View.VISIBLE);
            setVisibility(R.id.iv_create_voice_room_left, View.VISIBLE);
            updateLantaRenRole(family);
        } else if (group.isCancelElder()) {
            Family family = presenter.getFamilyInfo();
            if (family == null) {
                return;
            }
            // Demotion hides the create controls whether or not voice rooms are supported; the
            // role still reaches an open room when they are.
            family.setRole(3);
            createLantaRenView.setVisibility(View.GONE);
            setVisibility(R.id.iv_create_voice_room_left, View.GONE);
            if (!family.isIs_support_voice_room()) {
                return;
            }
            updateLantaRenRole(family);
        } else if (group.isUpdateRole()) {
            Family family = presenter.getFamilyInfo();
            if (family == null) {
                return;
            }
            family.setRole(group.getRole());
            family.setCan_create_voice_room(group.isCan_create_voice_room());
            // Both flags must be set for the create controls to show; the new role is passed to
            // the open room either way.
            if (family.isIs_support_voice_room() && family.isCan_create_voice_room()) {
                if (presenter.lantaRenId > 0) {
                    setSelected(createLantaRenView, true);
                } else {
                    setSelected(createLantaRenView, false);
                }
                setVisibility(createLantaRenView, View.VISIBLE);
                setVisibility(R.id.iv_create_voice_room_left, View.VISIBLE);
            } else {
                setVisibility(createLantaRenView, View.GONE);
                setVisibility(R.id.iv_create_voice_room_left, View.GONE);
            }
            updateLantaRenRole(family);
        } else if (group.isCreateLantaRen()) {
            Family family = presenter.getFamilyInfo();
            if (family == null) {
                return;
            }
            // Room id this client stored when it created a room; a missing value counts as 0.
            Integer roomId = (Integer) presenter.getRouter().readValue("lantaren_create_local", true);
            if (roomId == null) {
                roomId = 0;
            }
            // Example: stored 12 and event room 15 returns here, so another room's event is
            // ignored; stored 0 or 15 goes on.
            if (roomId.intValue() > 0 && roomId.intValue() != group.getVoice_room_id()) {
                return;
            }
            if (group.isInsideLantaRen()) {
                // Already in the channel with the float window up means the user is in the room,
                // so it is not entered again.
                if (LiveManager.getInstance().isInChannel() && FloatLantaRenManager.getInstance().floatShowing) {
                    return;
                }
                FloatLantaRenManager.getInstance().hideFloatWindow();
                family.setVoice_room_id(group.getVoice_room_id());
                presenter.enterLantaRen();
                // Joins the room whose id was just written into the family.
                presenter.getRouter().getRouter().joinLantaRenById(presenter.getFamilyInfo().getVoice_room_id());
            } else if (group.isFullLantaRen() && roomId.intValue() > 0) {
                presenter.enterLantaRen();
            }
        } else if (group.isUpdateLantaRenDes()) {
            FamilyLantaRenP lantaRen = presenter.getFamilyInfo().getVoice_room();
            if (lantaRen != null) {
                lantaRen.setDescription(group.getDescribe());
            }
            // The description is HTML and sets the tip text; an empty one hides the tip container.
            if (!TextUtils.isEmpty(group.getDescribe())) {
                setText(R.id.tv_famil_voice_room_tip, Html.fromHtml(group.getDescribe()));
                setVisibility(R.id.cl_voice_room_tip_container, View.VISIBLE);
            } else {
                setVisibility(R.id.cl_voice_room_tip_container, View.GONE);
            }
        } else if (group.isCloseLantaRen()) {
            FamilyLantaRenP lantaRen = presenter.getFamilyInfo().getVoice_room();
            if (lantaRen != null) {
                lantaRen.setDescription(group.getDescribe());
            }
            setVisibility(R.id.cl_voice_room_tip_container, View.GONE);
        } else if (group.isFamilyLevelUpgrade()) {
            FamilyUpgradeRemindDialog dialog = new FamilyUpgradeRemindDialog(getContext());
            dialog.setUpgradeInfo(group.getUpgrade_info());
            dialog.show();
        }
    }

    /**
     * Synchronized since call dialogs can come from other threads. A live dialog shows the top
     * call tip; a rejected, cancelled, closed or timed out one dismisses the tip when it matches
     * the held dialog's id.
     */
    @Override
    public synchronized void showCallTip(AgoraDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (!dialog.isReject() && !dialog.isCancel() && !dialog.isClose() && !dialog.isTimeout()) {
            // The tip shows the other party: the receiver when this user placed the call, the
            // sender otherwise.
            User user = dialog.isICall() ? dialog.getReceiver() : dialog.getSender();
            AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
            if (user != null && activity != null) {
                // The dialog is held before the UI work is queued, so a close that arrives before
                // the tip appears still matches by id.
                pendingDialog = dialog;
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Any older tip is dismissed first, so at most one call tip is on screen.
                        if (videoTopTipView != null && videoTopTipView.isShowing()) {
                            videoTopTipView.dismiss();
                        }
                        videoTopTipView = new VideoTopTipView(activity);
                        // The float window's close listener is replaced by one that also dismisses
                        // the tip, so closing the window ends both.
                        FloatLantaRenManager.getInstance().setCloseListener(new FloatLantaRenManager.CloseListener() {
                            @Override
                            public void onClose() {
                                floatCloseListener.onClose();
                                if (videoTopTipView != null && videoTopTipView.isShowing()) {
                                    videoTopTipView.dismiss();
                                }
                            }
                        });
                        videoTopTipView.showInActivity(R.layout.layout_video_top_tip_ml, activity);
                        videoTopTipView.setCallBack(videoTipCallback);
                        videoTopTipView.setSence(3);
                        videoTopTipView.show(dialog);
                    }
                });
            }
            return;
        }
        if (pendingDialog != null && videoTopTipView != null && dialog.getId().equals(pendingDialog.getId())) {
            videoTopTipView.dismiss();
        }
    }

    /**
     * Hides the mention tip and resets the unread mention count stored with the chat list entry;
     * when the tip is already hidden it returns at once and nothing is reset.
     */
    @Override
    public void clearAtCount() {
        TextView view = atOwnView;
        if (view != null) {
            if (view.getVisibility() == View.GONE) {
                return;
            }
            setVisibility(atOwnView, View.GONE);
        }
        presenter.getMentionMap().clear();
        presenter.getMentionMap().clear();
        // The stored entry is only written when its mention count is above 0.
        ChatListDM chatListDM = presenter.getChatListEntry();
        if (chatListDM == null) {
            return;
        }
        if (chatListDM.getExtInfo().getAtCount() > 0) {
            chatListDM.resetAtCount(0);
            chatListDM.getExtInfo().setFamily_id(Integer.parseInt(presenter.getFamilyId()));
            // The ext info is turned to its JSON string before update is called, so the written
            // entry carries the reset count and family id.
            chatListDM.extInfoToJsonString();
            chatListDM.update();
        }
    }

    /**
     * Needs a held pendingDialog from showCallTip. A closed one is ignored; otherwise the token
     * and channel are copied in and sender and receiver are swapped before the call starts.
     */
    @Override
    public void onReverseCallAccepted(AgoraDialog dialog) {
        if (pendingDialog.isClose()) {
            return;
        }
        if (!TextUtils.isEmpty(dialog.getAction())) {
            pendingDialog.setAction(dialog.getAction());
        }
        pendingDialog.setToken(dialog.getToken());
        pendingDialog.setChannel_no(dialog.getChannel_no());
        // The swap makes the held dialog read as placed by this user, which is what
        // setReverseCall(true) marks.
        User receiver = pendingDialog.getReceiver();
        pendingDialog.setReceiver(pendingDialog.getSender());
        pendingDialog.setSender(receiver);
        pendingDialog.setReverseCall(true);
        handleReverseCall();
    }

    /**
     * Top messages keep the input text here; onSendChatSuccess clears it once the send succeeds.
     */
    @Override
    public void onSendChat(Chat chat) {
        if (chat.getTop() != 1) {
            ChatInput2 input = chatInput;
            if (input != null) {
                input.setContent("");
            }
        }
        resetInputPanel(chat);
    }

    /**
     * Binds the voice room view. The fast reply list and news strip are hidden while the room is
     * shown and come back in leaveLantaRen.
     */
    @Override
    public void initLantaRen(FamilyLantaRenP lantaRen) {
        if (lantaRenView == null) {
            return;
        }
        Family family = presenter.getFamilyInfo();
        if (family == null) {
            return;
        }
        // For managers the create button is selected, so its next tap offers to close the room.
        if (createLantaRenView != null && family.isManager()) {
            createLantaRenView.setSelected(true);
        }
        FastReplyListView replyListView = fastReplyListView;
        if (replyListView != null) {
            setVisibility(replyListView, View.GONE);
        }
        TVNewsView newsView = tvNewsView;
        if (newsView != null) {
            setVisibility(newsView, View.GONE);
        }
        MLog.i("family_chat", "initLantaRen step2 ");
        // The room is only bound after audio and camera are both granted; on denial it is only
        // logged and the hidden views stay hidden.
        PermissionHelper.getInstance().requestAudioAndCameraStrict(new PermissionCallback() {
            @Override
            public void onForceDenied(int requestCode) {
                MLog.i("family_chat", "\u8fdb\u8bed\u97f3\u623f \u62d2\u7edd\u7ed9\u89c6\u9891\u901a\u8bdd\u6743\u9650");
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> list) {
                MLog.i("family_chat", "\u8fdb\u8bed\u97f3\u623f \u62d2\u7edd\u7ed9\u89c6\u9891\u901a\u8bdd\u6743\u9650");
            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                MLog.i("family_chat", "\u8fdb\u8bed\u97f3\u623f \u6709\u89c6\u9891\u901a\u8bdd\u6743\u9650");
                // Binding installs dialogListener so calls go to the presenter during the room,
                // and floatCloseListener so closing the float window hides the room.
                if (lantaRen != null) {
                    CallDialogManager.getInstance().setRequester(dialogListener);
                    lantaRenView.bindRoom(presenter, lantaRen);
                    FloatLantaRenManager.getInstance().setCloseListener(floatCloseListener);
                }
            }
        });
    }

    /**
     * Points at the speaker control. The guide is built at once but filled in a post, after the
     * target has been laid out.
     */
    public void showCloseMicGuide() {
        View speakerView = findViewById(R.id.rl_speaker);
        guideBuilder = new GuideBuilder(getActivity());
        speakerView.post(new Runnable() {
            @Override
            public void run() {
                guideBuilder.addTarget(speakerView, new GuideViewItem(R.layout.guide_close_microphone, R.id.iv_point));
                guideBuilder.setShape(HighlightType.NOLIGHT)
                        .setOnDismissListener(new GuideView.GuideDismissListener() {
                    @Override
                    public void dismiss() {
                        // Saving step4 stops onOnMicStatus from showing this guide again.
                        presenter.saveFlag("step4", true);
                    }
                }).enableAutoNext();
                guideBuilder.showMultiple();
            }
        });
    }

    /**
     * Counts the list as at or near the bottom, which decides whether new chats are shown at once
     * and whether the new message tip appears.
     */
    public boolean isNearBottom() {
        if (recyclerView == null) {
            return true;
        }
        boolean canScrollDown;
        try {
            LinearLayoutManager manager = layoutManager;
            // Example: with 50 chats, a last visible index of 46 is within the last four rows and
            // counts as near; 45 falls through to the scroll test.
            if (manager != null && manager.findLastVisibleItemPosition() >= presenter.getChats().size() - 4) {
                return true;
            }
            canScrollDown = recyclerView.canScrollVertically(1);
        } catch (Exception e) {
            return true;
        }
        return !canScrollDown;
    }

    /**
     * Copies the family role into the open room's info and redraws the room view; with no room it
     * does nothing.
     */
    public final void updateLantaRenRole(Family family) {
        FamilyLantaRenP lantaRen = presenter.getRoomInfo();
        if (lantaRen == null) {
            return;
        }
        lantaRen.setRole(family.getRole());
        LantaRenView view = lantaRenView;
        if (view != null) {
            view.refreshView();
        }
    }

    @Override
    public void hideApplyJoin() {
        setVisibility(R.id.rl_apply_join, View.GONE);
    }

    /**
     * Scrolls to the bottom 100 ms later, after the keyboard or a panel has changed the layout;
     * the no-argument Handler needs a thread with a Looper.
     */
    public void delayScroll() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MLog.i("jdoe", "ChatBaseWidget delayScroll \u6eda\u52a8\u5230\u5e95\u90e8");
                // When the list already cannot scroll down it is at the bottom, and the scroll is
                // skipped.
                if (recyclerView != null && !recyclerView.canScrollVertically(1)) {
                    return;
                }
                scrollBottom();
            }
        }, 100L);
    }

    /**
     * Posts to the list so the adapter is notified on the UI thread after any pending layout;
     * toBottom scrolls as part of the same post.
     */
    @Override
    public void dataChanged(boolean refresh, boolean toBottom) {
        MLog.i("jdoe", "ChatBaseWidget dataChanged");
        ViewGroup view = recyclerView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                    if (toBottom) {
                        MLog.i("jdoe", "ChatBaseWidget dataChanged \u6eda\u52a8\u5230\u5e95\u90e8");
                        scrollBottom();
                    }
                }
            });
        }
    }

    @Override
    public void dismissVideoTip() {
        VideoTopTipView view = this.videoTopTipView;
        if (view != null) {
            view.dismiss();
        }
    }

    /**
     * Needs a held pendingDialog. The accepted call's token, channel and guess support are copied
     * into it, then the reverse-call path leaves the voice room and starts the call.
     */
    @Override
    public void onCallAccepted(AgoraDialog dialog) {
        pendingDialog.setAction("accept");
        pendingDialog.setToken(dialog.getToken());
        pendingDialog.setChannel_no(dialog.getChannel_no());
        pendingDialog.setIs_support_guess(dialog.isIs_support_guess());
        handleReverseCall();
    }

    /**
     * True when the list cannot scroll down any further, or when it does not exist.
     */
    public boolean isAtBottom() {
        ViewGroup view = recyclerView;
        if (view == null) {
            return true;
        }
        return !view.canScrollVertically(1);
    }

    public final void refreshAirDrop() {
        AirDropView view = airDropView;
        if (view != null) {
            view.refreshState();
        }
    }

    /**
     * Drops count chats from the head of the shown list, only while the adapter holds more than
     * maxChatCount items.
     */
    public void removeOldChats(int count) {
        FamilyChatAdapter adapter = chatAdapter;
        // Callers pass size minus the cap, so a list at or under 1000 gives 0 or less and nothing
        // is removed.
        if (adapter != null && presenter != null && adapter.getItemCount() > maxChatCount) {
            for (int i = 0; i < count; i++) {
                if (presenter.getChats() != null) {
                    // The index is stepped back so the head item is removed each time.
                    presenter.removeChatAt(i);
                    chatAdapter.notifyItemRemoved(i);
                    i--;
                    count--;
                }
            }
        }
    }

    @Override
    public void hideSign(Family family) {
        setVisibility(R.id.tv_sign, View.GONE);
    }

    /**
     * While a voice room is open the fast reply list is hidden and incoming messages are not
     * passed to it.
     */
    @Override
    public void onFastReplyMessage(ChatMsgDM msg) {
        if (presenter.lantaRenId > 0 && fastReplyListView.isShown()) {
            setVisibility(fastReplyListView, View.GONE);
            return;
        }
        FastReplyListView view = fastReplyListView;
        if (view != null) {
            view.onMessageReceived(msg);
        }
    }

    /**
     * Synchronized because it is reached from scroll, click and posted callbacks. Waiting chats
     * are appended to the shown list and the pending list is emptied.
     */
    public final synchronized void showPendingChats() {
        FamilyChatPresenter chatPresenter = presenter;
        if (chatPresenter != null && chatPresenter.getPendingChats() != null
                && !presenter.getPendingChats().isEmpty()) {
            presenter.setPaused(false);
            // Trimming first keeps the shown list near maxChatCount before the pending chats are
            // added.
            removeOldChats(presenter.getChats().size() - maxChatCount);
            // The old size is the start index of the inserted range. Example: 1000 shown and 5
            // pending gives an insert at 1000 of 5 items.
            int size = presenter.getChats().size();
            presenter.getChats().addAll(presenter.getPendingChats());
            itemRangeInserted(size, presenter.getPendingChats().size());
            // Cleared only after itemRangeInserted has read the pending count.
            presenter.getPendingChats().clear();
        }
    }

    /**
     * Sending a non-text chat closes the input panels; text sends leave them as they are.
     */
    public final void resetInputPanel(Chat chat) {
        if (chatInput != null && chat != null && !chat.isText()) {
            chatInput.hideAllPanels(false);
        }
    }

    /**
     * Reads as (status is neither 2 nor 3) or self-sent. Example: status 2 from another user shows
     * the packet with the sender's details; status 2 sent by this user opens its client URL;
     * status 0 is opened by the presenter.
     */
    public final void onRedPacketClick(int position) {
        Chat chat = presenter.getChatAt(position);
        RedPacket redPacket = chat.getRedPacket();
        if (redPacket == null) {
            return;
        }
        User sender = chat.getSender();
        if (redPacket.getStatus() != 2 && redPacket.getStatus() != 3 || chat.isSelfSend()) {
            if (redPacket.getStatus() == 0) {
                presenter.openRedPacket(position);
            } else {
                presenter.openUrl(redPacket.getClient_url());
            }
        } else {
            // The packet is filled with the sender's profile and the family scene before it is
            // shown.
            redPacket.setAction("user");
            redPacket.setScene("family");
            redPacket.setScene_id(presenter.getFamilyId());
            redPacket.setNickname(sender.getNickname());
            redPacket.setNoble_frame_url(sender.getNoble_frame_url());
            redPacket.setNoble_icon_url(sender.getNoble_icon_url());
            redPacket.setFortune_level_info(sender.getFortune_level_info());
            redPacket.setCharm_level_info(sender.getCharm_level_info());
            redPacket.setLive_level_info(sender.getLive_level_info());
            redPacket.setReal_person_status(sender.getReal_person_status());
            redPacket.setAvatar_url(sender.getAvatar_url());
            redPacket.setSex(sender.getSex());
            presenter.getRouter().getRouter().showRedPacket(redPacket);
        }
    }

    public void exit() {
        finish();
    }

    /**
     * Opens the gift panel in batch mode with -1 as its user id and loads the user list before
     * showing.
     */
    public void showBatchGift() {
        GiftView view = giftView;
        if (view != null) {
            view.setOptionType("familychat_batch");
            giftView.setUserId(-1);
            giftView.loadUsers();
            giftView.show();
        }
    }

    /**
     * The toast is posted 300 ms later on this view's queue while exit runs right away.
     */
    public final void exitWithToast(String message) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        }, 300L);
        exit();
    }

    /**
     * Manager guide over three voice room controls, shown in turn; it stops early when the pick
     * mic control is missing.
     */
    public void showManagerMicGuide() {
        View pickMicView = lantaRenView.findViewById(R.id.tv_pick_mic);
        View applyView = lantaRenView.findViewById(R.id.rl_apply);
        View micView = lantaRenView.findViewById(R.id.rl_mic);
        if (pickMicView == null) {
            return;
        }
        guideBuilder = new GuideBuilder(getActivity());
        pickMicView.post(new Runnable() {
            @Override
            public void run() {
                int pointId = R.id.iv_point;
                guideBuilder.addTarget(pickMicView, new GuideViewItem(R.layout.guide_on_wheat_manger, pointId));
                guideBuilder.addTarget(applyView, new GuideViewItem(R.layout.guide_on_wheat_manger_apply, pointId));
                guideBuilder.addTarget(micView, new GuideViewItem(R.layout.guide_close_voice, pointId));
                guideBuilder.setShape(HighlightType.NOLIGHT)
                        .setOnDismissListener(new GuideView.GuideDismissListener() {
                    @Override
                    public void dismiss() {
                        // Saving step2 stops showLantaRenGuide from showing the mic guides again
                        // and enables the close-mic guide.
                        presenter.saveFlag("step2", true);
                    }
                }).enableAutoNext();
                guideBuilder.showMultiple();
            }
        });
    }

    /**
     * Leaving while applying for a seat or while invited asks first; the payloads are handled by
     * confirmListener, which calls exit.
     */
    public void onBackClick() {
        if (lantaRenView != null && presenter.isApplying()) {
            showConfirmDialog("exit_apply",
                    "\u9000\u51fa\u540e\u5c06\u53d6\u6d88\u9ea6\u4f4d\u7533\u8bf7\uff0c\u786e\u8ba4\u8981\u9000\u51fa\u5417\uff1f");
        } else if (lantaRenView != null && presenter.isInvited()) {
            showConfirmDialog("exit_on_mic",
                    "\u9000\u51fa\u540e\u5c06\u79bb\u5f00\u9ea6\u4f4d\uff0c\u786e\u8ba4\u8981\u9000\u51fa\u5417\uff1f");
        } else {
            exit();
        }
    }

    /**
     * With a reverse call waiting, the requester is removed so CallDialogManager shows the held
     * dialog itself; otherwise the held call state is discarded.
     */
    public final void startPendingCall() {
        if (reverseCall && pendingDialog != null) {
            CallDialogManager.getInstance().setRequester(null);
            CallDialogManager.getInstance().showDialogInternal(pendingDialog, true);
        } else {
            reverseCall = false;
            pendingDialog = null;
        }
    }

    @Override
    public void stopVoicePlay() {
        FamilyChatAdapter adapter = chatAdapter;
        if (adapter != null && adapter.audioPlayer != null) {
            adapter.audioPlayer.stop();
        }
    }

    /**
     * Handles a packet the presenter fetched for the chat at position. Status 0 opens
     * RedPacketDialog; another status opens the client URL, unless it is 2 or 3 from another user,
     * where the packet screen is shown.
     */
    @Override
    public void onRedPacket(RedPacket packet, int position) {
        // Stored so redPacketListener can report the packet's position when it is opened.
        redPacketPosition = position;
        Chat chat = presenter.getChatAt(position);
        if (chat == null) {
            return;
        }
        if (chat.getSender() != null) {
            packet.setIs_visitor(presenter.getFamilyInfo().isTourist());
        }
        packet.setScene("family");
        packet.setScene_id(presenter.getFamilyId());
        if (packet.getStatus() != 0) {
            if (packet.getStatus() != 2 && packet.getStatus() != 3 || chat.isSelfSend()) {
                presenter.openUrl(packet.getClient_url());
            } else {
                presenter.getRouter().getRouter().showRedPacket(packet);
            }
        } else {
            new RedPacketDialog(getContext(), packet).setListener(redPacketListener).show();
        }
    }

    /**
     * Only image and red packet chats react to a tap in the list.
     */
    @Override
    public void onItemClick(int position, View view) {
        Chat chat = presenter.getChatAt(position);
        if (chat == null) {
            return;
        }
        if (chat.isImage()) {
            previewImage(position);
        } else if (chat.isRedPacket()) {
            onRedPacketClick(position);
        }
    }

    /**
     * The dialog has only one button label; its confirm goes to generalDialogCallback, which opens
     * the main screen.
     */
    public final void showDisbandDialog(String content) {
        new GeneralDialog(getContext(), generalDialogCallback, content, getString(R.string.got_it), "").show();
    }

    /**
     * Posted so the adapter is notified on the UI thread; position is read at post time.
     */
    @Override
    public void itemChanged(int position) {
        ViewGroup view = recyclerView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (chatAdapter != null) {
                        chatAdapter.notifyItemChanged(position);
                    }
                }
            });
        }
    }

    @Override
    public void showTopMessage(Chat chat) {
        TopMessageView view = topMessageView;
        if (view == null) {
            return;
        }
        view.setData(chat);
    }

    /**
     * One ranking dialog is kept and reused, loaded with the given family's ranking each time.
     */
    public final void showRankingDialog(int familyId) {
        if (rankingDialog == null) {
            rankingDialog = new FamilyRankingDialog(getActivity());
        }
        rankingDialog.showRanking(familyId);
        rankingDialog.show();
    }

    /**
     * The review badge shows only when the family has review count text.
     */
    public final void updateExamineCount(Family family) {
        if (!TextUtils.isEmpty(family.getAuth_num_text())) {
            setVisibility(R.id.fl_examine_count, View.VISIBLE);
            setText(R.id.tv_examine_count, family.getAuth_num_text());
        } else {
            setVisibility(R.id.fl_examine_count, View.GONE);
        }
    }

    @Override
    public void insertMention(User user) {
        if (chatInput == null) {
            return;
        }
        if (mentionHelper == null) {
            return;
        }
        GroupAbilitie ability = presenter.findAbility("mention");
        if (ability == null) {
            return;
        }
        if (!ability.isIs_available()) {
            presenter.getRouter().getRouter().showRecharge(ability.getRecharge());
            return;
        }
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            EditText etContent = chatInput.getEtContent();
            // A user already mentioned in the text is not added a second time; spans are matched
            // by user id string.
            MentionUser[] spans = etContent.getText().getSpans(0, etContent.length(), MentionUser.class);
            for (MentionUser span : spans) {
                if (TextUtils.equals(span.getId(), String.valueOf(user.getId()))) {
                    return;
                }
            }
            chatInput.focusChatInput();
            // Mentions take the family's mention color, with #1AD7FF when no family info is
            // loaded.
            String color = presenter.getFamilyInfo() != null ? presenter.getFamilyInfo().getMention_color() : "#1AD7FF";
            if (mentionHelper == null) {
                return;
            }
            MentionUser span = new MentionUser(String.valueOf(user.getId()), user.getNickname(), color);
            Spannable spannable = mentionHelper.render(span);
            // The rendered span is appended after any text, followed by a space so the next word
            // is kept apart from it.
            chatInput.getEtContent().getText().append(spannable).append(" ");
        }
    }

    /**
     * Posted so the tip is shown on the UI thread.
     */
    @Override
    public void showAtOwn() {
        TextView view = atOwnView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(atOwnView, View.VISIBLE);
                }
            });
        }
    }

    /**
     * Run on the main thread; the tip is only shown when the list is not near the bottom.
     */
    @Override
    public void showNewMessageTip() {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (!isNearBottom()) {
                    setVisibility(R.id.atv_new_message, View.VISIBLE);
                }
            }
        });
    }

    /**
     * Binds callbacks and click listeners once the view tree is in place.
     */
    @Override
    public void addViewAction() {
        super.addViewAction();
        VoiceSendController voiceSendManager = VoiceSendController.Companion.getInstance();
        ChatSource fromType = ChatSource.FAMILY;
        // Registered under the family key; onDestroy removes it with the same key. Playback is
        // stopped when recording starts.
        voiceSendManager.addCallback(fromType.getKey(), new VoiceSendCallbackAdapter() {
            @Override
            public void onRecordStart(String key) {
                AudioPlayer player = audioPlayer;
                if (player != null) {
                    player.stop();
                }
            }

            @Override
            public void onError(String message, RecordErrorCode error) {
                // Only the too-short error shows a toast; other errors are dropped here.
                if (error == RecordErrorCode.TOO_SHORT) {
                    showToast(message);
                }
            }

            @Override
            public void onRecordFinish(String path, long duration) {
                presenter.sendAudio(path, duration);
            }
        });
        // The same ChatSource is given to the input and used as the callback key above.
        chatInput.setAudioFromType(fromType);
        chatInput.setCallback(chatInputCallback);
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.tv_top_right, clickListener);
        setViewOnClick(R.id.iv_top_right_contribute_avatar, clickListener);
        setViewOnClick(atOwnView, clickListener);
        setViewOnClick(R.id.tv_sign, clickListener);
        setViewOnClick(R.id.fl_examine_count, clickListener);
        setViewOnClick(R.id.tv_apply_join, clickListener);
        setViewOnClick(R.id.iv_create_voice_room, clickListener);
        setViewOnClick(R.id.tv_enter_lantaren, clickListener);
        setViewOnClick(R.id.air_drop_view, clickListener);
        GiftView view = giftView;
        if (view != null) {
            view.setCallback(giftCallback);
        }
        // Scroll changes drive the new message tip and the banner slide.
        recyclerView.addOnScrollListener(scrollListener);
        setViewOnClick(R.id.atv_new_message, clickListener);
        tvNewsView.setCallBack(tvNewsCallback);
    }

    /**
     * Synchronized with the other call and room entry points; the air drop view gets the new
     * activities and starts its countdown from them.
     */
    @Override
    public synchronized void onAirDropActivities(AirDropActivities activities) {
        AirDropView view = airDropView;
        if (view != null) {
            view.setActivities(activities);
            airDropView.startCountDown(activities);
        }
    }

    /**
     * One confirm dialog is kept and reused; each call replaces its payload and text, and
     * confirmListener reads the payload when it is confirmed.
     */
    public final void showConfirmDialog(String payload, String content) {
        if (confirmDialog == null) {
            confirmDialog = new LantaRenConfirmDialog(getContext(), "", "", "", confirmListener);
        }
        confirmDialog.setPayload(payload);
        confirmDialog.setCenterText(content);
        confirmDialog.setConfirmText("\u786e\u5b9a");
        confirmDialog.setCancelText("\u53d6\u6d88");
        confirmDialog.show();
    }

    /**
     * Loads the current family into the screen; callers have already checked that currentFamily is
     * non-null.
     */
    public final void initFamily() {
        if (chatBgView != null && !TextUtils.isEmpty(currentFamily.getAvatar_url())) {
            imagePresenter.loadBitmapNoCache(currentFamily.getAvatar_url(), new RequestDataCallback<Bitmap>() {
                @Override
                public void dataCallback(Bitmap bitmap) {
                    if (bitmap != null) {
                        // The loaded avatar is passed through transformBitmap before it becomes
                        // the chat background; a null result keeps the old background.
                        Bitmap transformed = imagePresenter.transformBitmap(FamilyChatWidget.this.getContext(), bitmap, 2);
                        if (transformed != null) {
                            chatBgView.setImageBitmap(transformed);
                        }
                    }
                }
            });
        }
        // The presenter gets the family first, since the pinned message setup and the air drop
        // scene id below read the family id back from it.
        presenter.applyFamily(currentFamily);
        TopMessageView view = topMessageView;
        if (view != null) {
            view.setTopViewParams(new TopMessageView.TopViewParams("family_chat", currentFamily.getId(), topMessageListener));
        }
        refreshAirDrop();
        AirDropView airDrop = airDropView;
        if (airDrop != null) {
            airDrop.setSceneId(presenter.getFamilyId());
        }
        presenter.loadAirDrops();
    }

    /**
     * Leaves the voice room on the main thread, then shows the given call dialog or opens the
     * given live room, and restores the controls that initLantaRen hid.
     */
    public synchronized void leaveLantaRen(FamilyLantaRenP lantaRen, AgoraDialog dialog, LiveRoomP liveRoom) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (lantaRenView != null) {
                    lantaRenView.leaveRoom();
                    lantaRenView.leaveChannel();
                    // The requester stays while the float window shows the room, so calls still go
                    // to the presenter.
                    if (!FloatLantaRenManager.getInstance().floatShowing) {
                        CallDialogManager.getInstance().setRequester(null);
                    }
                    // A given call dialog takes precedence over a live room; with neither, only
                    // the room is left.
                    if (dialog != null) {
                        CallDialogManager.getInstance().showDialogInternal(dialog, true);
                    } else if (liveRoom != null) {
                        FamilyChatWidget.this.post(new Runnable() {
                            @Override
                            public void run() {
                                presenter.getRouter().getRouter().openLiveRoom(liveRoom);
                            }
                        });
                    }
                }
                Family family = presenter.getFamilyInfo();
                // Managers get the create button back unselected, since no room is open now.
                if (family != null && family.isManager()) {
                    setSelected(createLantaRenView, false);
                    setVisibility(createLantaRenView, View.VISIBLE);
                    setVisibility(R.id.iv_create_voice_room_left, View.VISIBLE);
                }
                if (fastReplyListView != null) {
                    setVisibility(fastReplyListView, View.VISIBLE);
                }
                if (tvNewsView != null) {
                    setVisibility(tvNewsView, View.VISIBLE);
                }
                // A guide still on screen is dismissed and dropped with the room it points at.
                if (guideBuilder != null && guideBuilder.isShowing()) {
                    guideBuilder.dismiss();
                    guideBuilder = null;
                }
            }
        });
    }

    /**
     * Hides panels for non-text sends, clears the content of a top message, and always empties the
     * text field.
     */
    @Override
    public void onSendChatSuccess(Chat chat) {
        resetInputPanel(chat);
        if (chatInput == null) {
            return;
        }
        if (chat.getTop() == 1) {
            chatInput.setContent("");
        }
        chatInput.getEtContent().setText("");
    }

    /**
     * The input bar sees each touch before normal dispatch; the result is the superclass's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ChatInput2 input = chatInput;
        if (input != null) {
            input.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Leaves the room with a call dialog to show and no live room.
     */
    @Override
    public synchronized void onLeaveLantaRen(FamilyLantaRenP lantaRen, AgoraDialog dialog) {
        leaveLantaRen(lantaRen, dialog, null);
    }

    /**
     * Inside a voice room the fast reply list stays hidden; otherwise recent chats load on a later
     * frame.
     */
    public final void loadFastReply() {
        if (presenter.lantaRenId > 0) {
            fastReplyListView.setVisibility(View.GONE);
            return;
        }
        ViewGroup view = fastReplyListView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (fastReplyListView != null) {
                        fastReplyListView.loadRecentChats();
                    }
                }
            });
        }
    }

    /**
     * Run on the main thread; the news strip is shown and given the new items.
     */
    @Override
    public void showTelevisions(Televisions televisions) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (tvNewsView != null) {
                    tvNewsView.setVisibility(View.VISIBLE);
                    tvNewsView.setNews(televisions);
                }
            }
        });
    }

    /**
     * Creates the presenter on first call and reuses it after; the presenter field is null until
     * then.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FamilyChatPresenter(this);
        }
        return presenter;
    }

    /**
     * Guide for users who are not managers: pick mic, then close voice; dismissal saves step2.
     */
    public void showMicGuide() {
        guideBuilder = new GuideBuilder(getActivity());
        View pickMicView = lantaRenView.findViewById(R.id.tv_pick_mic);
        View micView = lantaRenView.findViewById(R.id.rl_mic);
        pickMicView.post(new Runnable() {
            @Override
            public void run() {
                int pointId = R.id.iv_point;
                guideBuilder.addTarget(pickMicView, new GuideViewItem(R.layout.guide_on_wheat, pointId));
                guideBuilder.addTarget(micView, new GuideViewItem(R.layout.guide_close_voice, pointId));
                guideBuilder.setShape(HighlightType.NOLIGHT)
                        .setOnDismissListener(new GuideView.GuideDismissListener() {
                    @Override
                    public void dismiss() {
                        presenter.saveFlag("step2", true);
                    }
                }).enableAutoNext();
                guideBuilder.showMultiple();
            }
        });
    }

    /**
     * Previews every image in the chat list, starting at the tapped one.
     */
    public final void previewImage(int position) {
        ChatInput2 input = chatInput;
        if (input != null) {
            input.hideKeyboardAndPanels();
        }
        List<LocalMedia> list = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < presenter.getChats().size(); i++) {
            Chat chat = presenter.getChatAt(i);
            if (chat != null && chat.isImage()) {
                // The start index is the tapped chat's place among images only. Example: chats
                // text, image A, text, image B with position 3 gives list A, B and current 1.
                if (chat == presenter.getChatAt(position)) {
                    current = list.size();
                }
                LocalMedia media = new LocalMedia();
                media.setMimeType("image/jpeg");
                media.setPath(chat.getImage().getBig_url());
                list.add(media);
            }
        }
        PictureSelectUtil.preview(current, list);
    }

    /**
     * True only for an existing, active air drop view; controls whether the air drop is slid or
     * restored.
     */
    public final boolean isAirDropVisible() {
        AirDropView view = airDropView;
        return view != null && view.isActive();
    }

    @Override
    public void showRedPacketDialog(RedPacket packet) {
        RedPacketDialog dialog = new RedPacketDialog(getActivity(), packet);
        dialog.setListener(redPacketListener);
        dialog.show();
    }

    @Override
    public void showAirDrop(AirDrop drop) {
        AirDropView view = airDropView;
        if (view != null) {
            view.showAirDrop(drop);
        }
    }

    /**
     * Guide on the create room button. Dismissal saves step1 and, when the room view is visible,
     * goes on to the mic guides.
     */
    public synchronized void showOpenLantaRenGuide(View target) {
        if (target == null) {
            return;
        }
        guideBuilder = new GuideBuilder(getActivity());
        target.post(new Runnable() {
            @Override
            public void run() {
                guideBuilder.addTarget(target, new GuideViewItem(R.layout.guide_family_open_lantaren_full, R.id.iv_point));
                guideBuilder.setShape(HighlightType.NOLIGHT)
                        .setOnDismissListener(new GuideView.GuideDismissListener() {
                    @Override
                    public void dismiss() {
                        presenter.saveFlag("step1", true);
                        if (lantaRenView != null && lantaRenView.isViewVisible()) {
                            showLantaRenGuide();
                        }
                    }
                }).enableAutoNext();
                guideBuilder.showMultiple();
            }
        });
    }

    /**
     * Sets up the voice room entry from family info. Without voice room support the create
     * controls are hidden and nothing else runs.
     */
    public final synchronized void initLantaRenEntry(Family family) {
        if (family == null) {
            return;
        }
        if (!family.isIs_support_voice_room()) {
            setVisibility(createLantaRenView, View.GONE);
            setVisibility(R.id.iv_create_voice_room_left, View.GONE);
            return;
        }
        // The local room id is reset each time, so the selected state below is built from the
        // family data.
        presenter.setLantaRenIdLocal(0);
        if (family.isCan_create_voice_room()) {
            setVisibility(createLantaRenView, View.VISIBLE);
            setVisibility(R.id.iv_create_voice_room_left, View.VISIBLE);
            MLog.i("family_chat", "initLantaRen step1 ");
            if (family.getVoice_room_id() > 0 && presenter.lantaRenId > 0) {
                setSelected(createLantaRenView, true);
            } else {
                setSelected(createLantaRenView, false);
            }
            // The create-room guide shows until its dismissal saves step1.
            if (!presenter.getFlag("step1")) {
                showOpenLantaRenGuide(createLantaRenView);
            }
        } else {
            setVisibility(createLantaRenView, View.GONE);
            setVisibility(R.id.iv_create_voice_room_left, View.GONE);
        }
        FamilyLantaRenP lantaRen = family.getVoice_room();
        if (lantaRen != null) {
            if (!TextUtils.isEmpty(lantaRen.getDescription())) {
                setText(R.id.tv_famil_voice_room_tip, Html.fromHtml(lantaRen.getDescription()));
                setVisibility(R.id.cl_voice_room_tip_container, View.VISIBLE);
            } else {
                setVisibility(R.id.cl_voice_room_tip_container, View.GONE);
            }
            // When the family reports the user as inside the room, the room is entered at once.
            if (lantaRen.isInsideLantaRen()) {
                presenter.enterLantaRen();
            }
        } else {
            setVisibility(R.id.cl_voice_room_tip_container, View.GONE);
        }
    }

    /**
     * Sends a dice game message; taps within the ClickGuard window are dropped.
     */
    public final void playDice() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        presenter.sendTypedMessage("game/dice");
    }

    /**
     * Shows banners when the list has one or more items, hides the banner when it is null or
     * empty.
     */
    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> list) {
        if (banner == null) {
            return;
        }
        if (list != null && list.size() >= 1) {
            banner.setVisibility(View.VISIBLE);
            BannerImageAdapter adapter = bannerAdapter;
            if (adapter != null) {
                adapter.setBanners(list);
            } else {
                // The adapter, lifecycle observer, indicator and click handler are set up once;
                // later lists only replace the adapter data.
                bannerAdapter = new BannerImageAdapter(list);
                banner.setAdapter(bannerAdapter);
                banner.addBannerLifecycleObserver(getActivity()).setIndicator(new CircleIndicator(getActivity()));
                bannerAdapter.setOnBannerListener((data, position) -> onBannerClick(data, position));
            }
            return;
        }
        banner.setVisibility(View.GONE);
    }

    /**
     * Handles picker and text results; non-OK results return before any request code is checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any cancelled result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // REQUEST_IMAGE matches the request code passed to PictureSelectUtil.selectImage in the
        // menu listener.
        if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            List<LocalMedia> selectResult = PictureSelectUtil.getSelectResult(intent);
            if (selectResult != null && selectResult.size() > 0) {
                presenter.sendSelectedImages(selectResult);
            }
        } else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            List<LocalMedia> selectResult = PictureSelectUtil.getSelectResult(intent);
            if (selectResult == null || selectResult.size() <= 0) {
                return;
            }
            LocalMedia media = selectResult.get(0);
            // The size string is width X height, for example 1080X1920.
            String size = media.getWidth() + "X" + media.getHeight();
            presenter.sendImage(media.getPath(), size);
        } else if (requestCode == 28) {
            String text = intent.getStringExtra("str");
            if (TextUtils.isEmpty(text)) {
                return;
            }
            presenter.sendTextTop(text, 0);
        }
    }

    /**
     * Runs after onCreateContent: sets up the gift panel, reads the Family parameter, builds the
     * adapter and input menus, then loads the family.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        giftView.init(RuntimeData.getInstance().getContext(), -1, "familychat", false);
        try {
            // A parameter that is not a Family throws ClassCastException, which is caught and
            // leaves currentFamily null.
            currentFamily = (Family) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a family the screen closes before any adapter or listener is set up.
        if (currentFamily == null) {
            finish();
            return;
        }
        chatAdapter = new FamilyChatAdapter(getContext(), presenter);
        chatAdapter.setListener(new FamilyChatAdapter.LoadingStateListener() {
            @Override
            public void onLoadingStateChanged(boolean loading) {
                // The presenter is marked not ready to send while the adapter is loading.
                presenter.setSendReady(!loading);
            }
        });
        recyclerView.setAdapter(chatAdapter);
        chatInput.setKeyboardMenus(presenter.getExtensions(), menuClickListener);
        chatInput.setHaveSwitchButton(true);
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
        TopMessageView view = topMessageView;
        if (view != null) {
            view.setCallback(topMessageClickCallback);
        }
        initFamily();
    }

    /**
     * Inflates the layout and looks up the views. presenter must already exist, since the voice
     * room view is handed to it here.
     */
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.family_chat_widget_exrd);
        // Registration is paired with unregister in onDestroy; the two @Subscribe methods receive
        // events from then on.
        EventBus.getDefault().register(this);
        chatInput = findViewById(R.id.chat_input);
        // Pull to refresh loads older chats through onRefresh; load more at the bottom is turned
        // off.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.recyclerview);
        contributeAvatarView = findViewById(R.id.iv_top_right_contribute_avatar);
        recyclerView.setIEventListener(recyclerEventListener);
        layoutManager = new ChatScrollLayoutManager(getContext());
        layoutManager.setLayoutListener(layoutListener);
        recyclerView.setLayoutManager(layoutManager);
        giftView = findViewById(R.id.giftview);
        topMessageView = findViewById(R.id.tmv_message_top_view);
        memberComingView = findViewById(R.id.mcv_coming);
        imagePresenter = new ImagePresenter();
        fastReplyListView = findViewById(R.id.fast_reply_list_view);
        chatBgView = findViewById(R.id.iv_chat_bg);
        atOwnView = findViewById(R.id.tv_at_own);
        titleLayout = findViewById(R.id.layout_title);
        tvNewsView = findViewById(R.id.tvNewsView);
        createLantaRenView = findViewById(R.id.iv_create_voice_room);
        topTagLayout = findViewById(R.id.ll_top_tag);
        lantaRenView = findViewById(R.id.voice_room_view);
        lantaRenView.setCallBack(lantaRenCallback);
        presenter.setLantaRenView(lantaRenView);
        presenter.setHallView(lantaRenView);
        banner = findViewById(R.id.banner);
        bannerContainer = findViewById(R.id.fl_bannner);
        airDropView = findViewById(R.id.air_drop_view);
        airDropView.setScene("family");
        airDropView.setCallback(new AirDropView.AirDropCallback() {
            @Override
            public void onCountdownFinish() {
                presenter.loadAirDrops();
            }

            @Override
            public void onGiftClick() {
                showBatchGift();
            }

            @Override
            public void onReceivable(AirDropActivities activities) {
                presenter.receiveAirDrop(activities);
            }

            @Override
            public void onReceive(String first, String second, String third) {
                // The view shows the receivable drop itself; receiving goes through onReceivable.
            }
        });
        RecyclerView imageListView = findViewById(R.id.rv_image);
        chatInput.setRvImage(imageListView);
        ClientConfigP config = presenter.getClientConfig();
        if (config != null) {
            chatInput.setEmoticonKeywords(config.getEmoticon_keywords());
            chatInput.setKeyword_max_length(config.getKeyword_max_length());
        }
        // Pads the title bar for display cutouts, and the screen is kept on while the chat is
        // open.
        CutoutManager.getInstance().fitTitleBar(mActivity, titleLayout);
        ScreenUtils.keepBright(getActivity());
    }

    /**
     * Tears the screen down: removes the voice send callback, leaves any open room, leaves the
     * chat, then releases views, presenter and adapter.
     */
    @Override
    public void onDestroy() {
        VoiceSendController.Companion.getInstance().removeCallback(ChatSource.FAMILY.getKey());
        if (presenter.getRoomInfo() != null) {
            presenter.quitRoom();
        }
        // Leaving the chat goes to the presenter before the superclass destroy runs.
        presenter.exitChat();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MemberComingView comingView = memberComingView;
        if (comingView != null) {
            comingView.stopSvgas();
        }
        TopMessageView messageView = topMessageView;
        if (messageView != null) {
            messageView.release();
        }
        GiftView gift = giftView;
        if (gift != null) {
            gift.release();
        }
        AudioPlayer player = audioPlayer;
        if (player != null) {
            player.release();
        }
        AirDropView airDrop = airDropView;
        if (airDrop != null) {
            airDrop.destroy();
            airDropView = null;
        }
        ChatInput2 input = chatInput;
        if (input != null) {
            input.release();
        }
        // Nulling the input makes later callbacks that check chatInput skip their work.
        chatInput = null;
        removeAllViews();
        FamilyChatPresenter chatPresenter = presenter;
        if (chatPresenter != null) {
            chatPresenter.release();
        }
        FamilyChatAdapter adapter = chatAdapter;
        if (adapter != null) {
            adapter.release();
        }
        AudioPlayer player1 = audioPlayer;
        if (player1 != null) {
            player1.release();
        }
        DelegatingMentionRenderer helper = mentionHelper;
        if (helper != null) {
            helper.destroy();
        }
        TVNewsView newsView = tvNewsView;
        if (newsView != null) {
            newsView.destroy();
        }
        Banner bannerView = banner;
        if (bannerView != null) {
            bannerView.destroy();
            banner = null;
        }
        // The call listener is kept while the float window is floating, so calls still reach it.
        if (!FloatLantaRenManager.getInstance().floatShowing) {
            CallDialogManager.getInstance().setRequester(null);
        }
    }

    /**
     * Applies red packet changes from the event bus; with no thread mode given, EventBus calls it
     * on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(RedPacket packet) {
        if (packet == null) {
            return;
        }
        // Status 4 packets and packets not from a family are ignored.
        if (packet.getStatus() == 4) {
            return;
        }
        if (packet.isFromFamily()) {
            presenter.onRedPacketUpdated(packet);
        }
    }

    /**
     * Reuses the screen for a new Family parameter. The same family id returns early; another id
     * leaves the old chat and room, then loads the new family.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            currentFamily = (Family) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Family family = currentFamily;
        if (family == null) {
            finish();
            return;
        }
        // currentFamily has already been replaced even when the id matches.
        if (family.getId() == FamilyChatPresenter.currentFamilyId) {
            return;
        }
        presenter.exitChat();
        UserCategoryDialog dialog = userCategoryDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        LantaRenBaseP lantaRen = presenter.getRoomInfo();
        FamilyLantaRenP newLantaRen = currentFamily.getVoice_room();
        // dispatcherFlag is set only when an old room was quit and the new family has a voice
        // room.
        if (lantaRen != null) {
            presenter.quitRoom();
            if (newLantaRen != null) {
                presenter.dispatcherFlag = true;
            }
        }
        // initFamily hands the new family to the presenter and reloads air drops for it.
        initFamily();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused presenter makes onNewChats hold new chats in the pending list.
        presenter.setPaused(true);
        MemberComingView comingView = memberComingView;
        if (comingView != null) {
            comingView.reset();
        }
    }

    /**
     * Pull to refresh loads older chats; requestDataFinish ends the refresh animation.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadMoreChats();
    }

    /**
     * Unpauses, reloads family info and fast replies, resumes the input and refreshes air drops.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.setPaused(false);
        presenter.loadFamilyInfo();
        loadFastReply();
        ChatInput2 input = chatInput;
        if (input != null) {
            input.onResume();
        }
        refreshAirDrop();
        presenter.loadAirDrops();
    }

    /**
     * Taps on a user are ignored while the soft keyboard is up. The current user opens the detail
     * page; others have their info fetched by the presenter.
     */
    @Override
    public void onUserClick(User user) {
        if (DisplayHelper.isSoftShowing(getActivity())) {
            return;
        }
        if (user == null) {
            return;
        }
        if (user.getId() == presenter.getCurrentUser().getId()) {
            presenter.getRouter().getRouter().openUserDetail(user.getId());
            return;
        }
        presenter.fetchUserInfo(user.getId());
    }

    /**
     * Adds chats from the presenter. When the list is away from the bottom while the list reports
     * scroll-at-bottom, or the presenter is paused, they wait in the pending list; otherwise they
     * are shown and the list scrolls down.
     */
    @Override
    public void onNewChats(List<Chat> chats) {
        if (recyclerView != null && this.presenter != null) {
            // While the user reads older messages, new ones wait in the pending list.
            if (!isNearBottom() && recyclerView.getScrollAtBottom() || this.presenter.isPaused()) {
                // The pending list is changed under the presenter's chat lock.
                this.presenter.getChatLock().lock();
                // Example: with 1003 pending and a cap of 1000, the three oldest are removed
                // before the new chats are added.
                int overflow = this.presenter.getPendingChats().size() - maxPendingCount;
                for (int i = 0; i < overflow; i++) {
                    FamilyChatPresenter chatPresenter = this.presenter;
                    chatPresenter.removeChatData(chatPresenter.getPendingChats().remove(0));
                }
                this.presenter.getPendingChats().addAll(chats);
                this.presenter.flushPendingChats();
                this.presenter.getChatLock().unlock();
                return;
            }
            // Shown on the list's thread. Pending chats are merged first so older waiting chats
            // stay ahead of the new ones.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (presenter == null) {
                        return;
                    }
                    presenter.setPaused(false);
                    showPendingChats();
                    removeOldChats(presenter.getChats().size() - maxChatCount);
                    int size = presenter.getChats().size();
                    presenter.getChatLock().lock();
                    presenter.getChats().addAll(chats);
                    presenter.flushPendingChats();
                    presenter.getChatLock().unlock();
                    itemRangeInserted(size, chats.size());
                    // The scroll waits 100 ms so the inserted rows have been laid out.
                    AppExecutors.getInstance().mainThread().executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollBottom();
                        }
                    }, 100L);
                }
            });
        }
    }

    /**
     * Sends a finger guessing game message; taps within the ClickGuard window are dropped.
     */
    public void playGuessing() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        presenter.sendTypedMessage("game/finger");
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        SmartRefreshLayout smartRefreshLayout = this.smartRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * User id 0 opens the batch gift panel; any other id opens the panel for that one user.
     */
    @Override
    public void showPersonalGift(int userId, String nickname, String avatarUrl) {
        GiftView view = giftView;
        if (view == null) {
            return;
        }
        if (userId == 0) {
            showBatchGift();
        } else {
            view.setOptionType("familychat_personal");
            giftView.setAll(false);
            User user = new User();
            user.setId(userId);
            user.setNickname(nickname);
            user.setAvatar_url(avatarUrl);
            giftView.setSingleUser(user);
            giftView.loadUsers();
            giftView.show();
        }
    }

    /**
     * The camera is not opened during an active call.
     */
    public void openCamera() {
        if (CallDialogManager.getInstance().hasActiveCall()) {
            return;
        }
        PictureSelectUtil.openCamera();
    }

    /**
     * Marks a reverse call, leaves the voice room with nothing to show, then starts the held call.
     */
    public final void handleReverseCall() {
        reverseCall = true;
        onLeaveLantaRen(null, null);
        // While LiveManager still reports a channel, the start waits 300 ms; otherwise it starts
        // at once.
        if (LiveManager.getInstance().isInChannel()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPendingCall();
                }
            }, 300L);
        } else {
            startPendingCall();
        }
    }

    /**
     * Builds the user menu: action items with icons, and manage items by the viewer's role.
     * Nothing opens without family info or while a menu is already showing.
     */
    @Override
    public void showUserMenu(User user) {
        if (presenter.getFamilyInfo() == null) {
            return;
        }
        List<CategoryItem> manageItems = new ArrayList<>();
        List<CategoryItem> actionItems = new ArrayList<>();
        // Private message, mention and gift are offered only for other users.
        boolean isSelf = user != null && presenter.isCurrentUser(user.getId());
        Family family = presenter.getFamilyInfo();
        if (!isSelf) {
            actionItems.add(new CategoryItem(getString(R.string.private_message), -1,
                    R.mipmap.icon_voice_room_category_chat));
            actionItems.add(new CategoryItem(getString(R.string.at), -1, R.mipmap.icon_voice_room_category_at));
        }
        // Mic items need an open room and either the user themselves or a manager. A seated user
        // gets down mic and one mic toggle; a manager gets the toggle and kick mic for seated
        // users, or invite for listeners.
        if (presenter.getRoomInfo() != null && (isSelf || family.isManager())) {
            if (isSelf && !user.isLantaRenListener()) {
                actionItems.add(new CategoryItem(getString(R.string.family_voice_room_down_mic), -1,
                        R.mipmap.icon_voice_room_category_down_mic));
                if (user.isMicOpen()) {
                    actionItems.add(new CategoryItem(getString(R.string.family_voice_room_close_mic), -1,
                            R.mipmap.icon_voice_room_category_close_mic));
                } else {
                    actionItems.add(new CategoryItem(getString(R.string.family_voice_room_open_mic), -1,
                            R.mipmap.icon_voice_room_category_open_mic));
                }
            } else if (family.isManager()) {
                if (!user.isLantaRenListener()) {
                    if (user.isMicOpen()) {
                        actionItems.add(new CategoryItem(getString(R.string.family_voice_room_close_mic), -1,
                                R.mipmap.icon_voice_room_category_close_mic));
                    } else {
                        actionItems.add(new CategoryItem(getString(R.string.family_voice_room_open_mic), -1,
                                R.mipmap.icon_voice_room_category_open_mic));
                    }
                    actionItems.add(new CategoryItem(getString(R.string.family_voice_room_kic_mic), -1,
                            R.mipmap.icon_voice_room_category_down_mic));
                } else {
                    actionItems.add(new CategoryItem(getString(R.string.family_voice_room_invite_mic), -1,
                            R.mipmap.icon_voice_room_category_up_mic));
                }
            }
        }
        if (!isSelf) {
            actionItems.add(new CategoryItem(getString(R.string.send_gift), -1, R.mipmap.icon_voice_room_category_gift));
        }
        // Only the patriarch can promote or demote, and only for users inside the family.
        if (family.isPatriarch() && user.isInFamily()) {
            if (user.isElder()) {
                manageItems.add(new CategoryItem(getString(R.string.permit_manger)));
            } else {
                manageItems.add(new CategoryItem(getString(R.string.add_manger)));
            }
        }
        // Managers get mute or unmute with the user's free punish count as subtitle, kick, and
        // block or unblock.
        if (family.isManager()) {
            if (user.isForbidden()) {
                CategoryItem item = new CategoryItem(getString(R.string.cancel_forbidden));
                item.setSubTitle(user.getPunish_free_num_text());
                manageItems.add(item);
            } else {
                CategoryItem item = new CategoryItem(getString(R.string.forbidden));
                item.setSubTitle(user.getPunish_free_num_text());
                manageItems.add(item);
            }
            manageItems.add(new CategoryItem(getString(R.string.family_kickout)));
            manageItems.add(new CategoryItem(user.isIs_black() ? "\u89e3\u9664\u62c9\u9ed1" : getString(R.string.pull_black)));
        }
        Dialog dialog = userCategoryDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // An empty action list gets send gift, so the menu never opens without an action.
        if (actionItems.isEmpty()) {
            actionItems.add(new CategoryItem(getString(R.string.send_gift), -1, R.mipmap.icon_voice_room_category_gift));
        }
        userCategoryDialog = new UserCategoryDialog(getContext(), actionItems, manageItems, user);
        userCategoryDialog.setListener(userCategoryListener);
        userCategoryDialog.show();
    }

    /**
     * Posted to the list; after the refresh it scrolls only when the list was near the bottom.
     */
    @Override
    public void notifyChatsChanged(boolean refresh) {
        ViewGroup view = recyclerView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                    if (isNearBottom()) {
                        MLog.i("jdoe", "ChatBaseWidget dataChanged \u6eda\u52a8\u5230\u5e95\u90e8 2");
                        scrollBottom();
                    }
                }
            });
        }
    }

    @Override
    public void clearInput() {
        ChatInput2 input = chatInput;
        if (input != null) {
            input.getEtContent().setText("");
        }
    }

    @Override
    public void scrollBottom() {
        FamilyChatPresenter chatPresenter = presenter;
        if (chatPresenter != null && recyclerView != null) {
            // The list jumps straight to the second to last row, then smooth scrolls the last
            // step, so the animation covers one row at most. The jump needs at least three chats
            // (beforeLast > 0). With two or fewer, only the smooth scroll runs. The smooth scroll
            // is posted so that it starts once the jump is laid out and measures from there.
            final int last = chatPresenter.getChats().size() - 1;
            int beforeLast = last - 1;
            if (beforeLast > 0) {
                recyclerView.scrollToPosition(beforeLast);
            }
            if (last >= 0) {
                final RecyclerView list = recyclerView;
                list.post(new Runnable() {
                    @Override
                    public void run() {
                        list.smoothScrollToPosition(last);
                    }
                });
            }
        }
    }

    /**
     * A manager gets the manager guide once step1 is saved and until step2 is saved; any other
     * room member gets the mic guide until step2 is saved.
     */
    public final void showLantaRenGuide() {
        if (presenter.getRoomInfo() != null && presenter.getFlag("step1")
                && !presenter.getFlag("step2") && presenter.getRoomInfo().isManager()) {
            showManagerMicGuide();
        } else if (presenter.getRoomInfo() != null && !presenter.getFlag("step2")
                && !presenter.getRoomInfo().isManager()) {
            showMicGuide();
        }
    }

    /**
     * Posted so the adapter is notified on the UI thread; start and count are captured when
     * called.
     */
    @Override
    public void itemRangeInserted(int start, int count) {
        if (chatAdapter != null) {
            ViewGroup view = recyclerView;
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        chatAdapter.notifyItemRangeInserted(start, count);
                    }
                });
            }
        }
    }

    /**
     * Applies family info from the presenter to the title bar, background, gift panel, input hint,
     * badges, tags and voice room entry; some flags leave the screen.
     */
    @Override
    public void onFamilyInfo(Family family) {
        presenter.loadAirDrops();
        // The background is loaded here only when the family passed in had no avatar; initFamily
        // loaded it otherwise.
        if (TextUtils.isEmpty(currentFamily.getAvatar_url()) && !TextUtils.isEmpty(family.getAvatar_url())) {
            imagePresenter.loadBitmapNoCache(family.getAvatar_url(), new RequestDataCallback<Bitmap>() {
                @Override
                public void dataCallback(Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap transformed = imagePresenter.transformBitmap(FamilyChatWidget.this.getContext(), bitmap, 2);
                        if (transformed != null) {
                            chatBgView.setImageBitmap(transformed);
                        }
                    }
                }
            });
        }
        setVisibility(R.id.tv_sign, !family.isSign_in());
        setText(R.id.txt_top_center, family.getName());
        if (!TextUtils.isEmpty(family.getContribute_avatar_url())) {
            imagePresenter.displayImageWithPlaceholder(family.getContribute_avatar_url(), contributeAvatarView,
                    R.mipmap.icon_fortune_default_content);
        }
        GiftView view = giftView;
        if (view != null) {
            view.setOptionId(String.valueOf(family.getId()));
        }
        ChatInput2 input = chatInput;
        if (input != null) {
            input.setHintText("", family.getTop_price_text());
        }
        updateExamineCount(family);
        // Any of the five flags set leaves the family and exits with the status text; with none
        // set, a dissolved family leaves and shows the disband dialog.
        if (!family.isKickOut() && !family.isAlreadyJoinFamily() && !family.isExit() && !family.isAuth()
                && !family.isAlreadyIgnore()) {
            if (family.isFamilyDissolution()) {
                presenter.leaveFamily();
                showDisbandDialog(family.getStatus_text());
            }
        } else {
            presenter.leaveFamily();
            exitWithToast(family.getStatus_text());
        }
        List<String> chatTopTags = family.getChat_top_tags();
        // Tags are rebuilt only for a non-empty list, so an empty list keeps the old tags.
        // Example: three tags get left margins 0, 5 and 5 dp.
        if (chatTopTags != null && chatTopTags.size() > 0) {
            topTagLayout.removeAllViews();
            for (int i = 0; i < chatTopTags.size(); i++) {
                String tagUrl = chatTopTags.get(i);
                ImageView tagView = new ImageView(getContext());
                // Tags are 16 dp high, with 5 dp between them.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayHelper.dp2px(16));
                if (i != 0) {
                    params.leftMargin = DisplayHelper.dp2px(5);
                }
                tagView.setLayoutParams(params);
                imagePresenter.displayImage(tagUrl, tagView);
                topTagLayout.addView(tagView);
            }
        }
        // The apply join bar shows the auth tip text, or hides when that text is empty.
        if (TextUtils.isEmpty(family.getAuth_tip_text())) {
            setVisibility(R.id.rl_apply_join, View.GONE);
        } else {
            setText(R.id.tv_apply_join_title, family.getAuth_tip_text());
            setVisibility(R.id.rl_apply_join, View.VISIBLE);
        }
        // Runs last, after the family flags above, to set up the voice room entry.
        initLantaRenEntry(family);
    }

    /**
     * With no thread mode given, EventBus calls it on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(Integer event) {
        // UPDATE_UN_READ_COUNT is ignored. REFRESH_FAMILY_SING_IN, HIDE_JOIN_FAMILY_TIP,
        // FAMILY_VOICE_ROOM_CANCLE_APPLY, FAMILY_VOICE_ROOM_ENTER_AGAIN and
        // HIDE_FAMILY_CLOSE_LANTAREN_DES each drive one view change.
        if (event.intValue() == BaseConst.EventBus.REFRESH_FAMILY_SING_IN) {
            setVisibility(R.id.tv_sign, View.GONE);
        } else if (event.intValue() != BaseConst.EventBus.UPDATE_UN_READ_COUNT) {
            if (event.intValue() == BaseConst.EventBus.HIDE_JOIN_FAMILY_TIP) {
                setVisibility(R.id.rl_apply_join, View.GONE);
            } else if (event.intValue() == BaseConst.EventBus.FAMILY_VOICE_ROOM_CANCLE_APPLY) {
                LantaRenView view = lantaRenView;
                if (view != null) {
                    view.refresh();
                }
            } else if (event.intValue() == BaseConst.EventBus.FAMILY_VOICE_ROOM_ENTER_AGAIN) {
                initLantaRenEntry(presenter.getFamilyInfo());
            } else if (event.intValue() == BaseConst.EventBus.HIDE_FAMILY_CLOSE_LANTAREN_DES) {
                View view = findViewById(R.id.cl_voice_room_tip_container);
                // Code HIDE_FAMILY_CLOSE_LANTAREN_DES only matters while the tip is visible and its
                // id matches the stored hidden voice room id.
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (presenter.getFamilyInfo() != null && presenter.getFamilyInfo().getVoice_room() != null) {
                    LantaRenBaseP lantaRen = presenter.getFamilyInfo().getVoice_room();
                    // The stored id is compared as a string with the room id, so a missing stored
                    // value never matches.
                    if (TextUtils.equals((String) presenter.getRouter().readValue("hide_family_close_lantaren_id", true),
                            "" + lantaRen.getId())) {
                        setVisibility(R.id.cl_voice_room_tip_container, View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Uses the interface's default onViewReady.
     */
    @Override
    public void onViewReady() {
        FamilyChatView.super.onViewReady();
    }
}
