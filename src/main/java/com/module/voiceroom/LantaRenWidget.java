/*
 * Runs the full-screen family voice room: it inflates widget_voice_room, hands the seat and
 * setting views to a LantaRenPresenter, and turns the presenter's RoomListener, ChatPresenter and
 * call callbacks into view updates and dialogs. The presenter is reused from a ServiceLocator
 * cache when one exists, so a minimized room can resume with its state. RoomSession flags
 * (pendingFamilySwitch, inRoomSession) decide whether creating the widget, a new intent or
 * destroying it switches family, keeps the session or releases it. An offered call is held in
 * currentCall; leaveChannel sets isJoining, leaves the room, and leaveLantaRen then passes
 * currentCall to CallDialogManager. onDestroy posts a close event, exits the room unless a switch
 * is pending, and releases each child view.
 */
package com.module.voiceroom;

import app.callback.AgoraView;
import app.callback.ViewBinder;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import call.dialog.CallDialogManager;
import app.call.dialog.CallDialogPresenter;
import menu.CategoryItem;
import chat.ChatPresenter;
import listener.ClickListener;
import settingmodel.SettingItem;
import dialogs.RedPacketDialog;
import app.ui.dialog.UserCategoryDialog;
import app.ui.dialog.LantaRenConfirmDialog;
import app.thread.AppExecutors;
import app.listener.RoomListener;
import app.listener.LantaRenPresenter;
import com.module.voiceroom.adapter.HotWordAdapter;
import app.function.Function1;
import invite.InviteDialog;
import gift.GiftUtils;
import guide.GuideViewItem;
import app.callback2.ObjectHandler;
import lantaren.mode.MicModeDialog;
import lantaren.mode.LantaRenModeDialog;
import app.base.BasePresenter;
import com.bravatro.kiwi.dialog.MessageEditDialog;
import com.app.dialog.GeneralDialog;
import app.lantaren.LantaRenOperationDialog;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;
import app.rtc.agora.LiveManager;
import session.RoomSession;
import slider.BaseSlider;
import app.calldialog.video.VideoChatDialog;
import app.chat.ui.GiftComboHelper;
import app.chat.ui.ChatViewUtil;
import app.wechat.WeChatManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.ClientUrl;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.PellaTix;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.LantaRen;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.MusicManageUtil;
import com.app.views.WLinearLayoutManager;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideView;
import com.app.views.guideview.HighlightType;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.module.voiceroom.adapter.VoiceRoomChatAdapter;
import com.module.voiceroom.dialog.setting.LantaRenDetailSettingDialog;
import com.module.lantaren.gifthead.GiftHitHeadView;
import com.module.lantaren.newviews.LantaRenSettingView;
import com.module.lantaren.newviews.LantaRenTopView;
import com.module.lantaren.newviews.LantaRenView1;
import com.module.lantaren.views.LantaRenVipChatView;
import com.module.voiceroom.views.chat.VoiceRoomChatView;
import com.bravatro.kiwi.dialog.SpecialEffectsManagementDialog;
import com.bravatro.kiwi.view.MemberComingView;
import com.bravatro.kiwi.view.VideoTopTipView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import k.i.w.i.m.music_manage.dialog.MusicManageDialog;
import k.i.w.i.lantaren.giftview.LantarenGiftView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import t.fasdf.dasd.asd.adfsfasdf.airdropview.AirDropView;

/**
 * 家族语音房小部件
 */
public class LantaRenWidget extends BaseWidget implements RoomListener, AgoraView, ChatPresenter, remote.RemoteCallHandler {

    /**
     * Tapping this placeholder (item_inputbox_fake) goes through clickListener to showInputBox,
     * which reveals the real chatInput and hides more_view_container.
     */
    public TextView fakeInputBox;
    //聊天输入框
    public ChatInput2 chatInput;
    /**
     * Seat grid view. onCreateContent gives it to the presenter as the hall view. Its null state
     * gates the exit prompts in onExitClicked, the seat map in getSeatUserMap, and the whole of
     * onFamilyRoomChange.
     */
    public LantaRenView1 lantaRenView;
    //头部view
    public LantaRenTopView topView;

    /**
     * Set as bannerSlider's custom indicator in onCreateContent, and shown or hidden together with
     * the fl_bannner container.
     */
    public PagerIndicator pagerIndicator;
    //banner
    public SliderLayout bannerSlider;

    /**
     * Plays gift effects over seats; onGift enqueues each gift together with lantaRenView so the
     * effect can find the receiving seats.
     */
    public GiftHitHeadView giftHitView;
    //聊天   公屏
    public VoiceRoomChatView chatView;
    //vip聊天view
    public LantaRenVipChatView vipChatView;
    /**
     * Horizontal list of quick phrases. expandHotWords and hideHotWords slide it in and out, and
     * it is hidden while the soft keyboard is up.
     */
    public RecyclerView hotWordRecycler;
    /**
     * Toggle icon; its image switches between the show and hide drawables to match hotWordVisible.
     */
    public ImageView hotWordToggle;
    /**
     * Built in initHotWordList from the presenter and refreshed by initHotWords once fast words
     * exist.
     */
    public HotWordAdapter hotWordAdapter;
    //入场座驾view
    public MemberComingView memberComingView;
    /**
     * Millisecond time of the last hot-word barrage. hotWordClickListener rejects taps that come
     * less than 2000 ms later; the start value of 0 lets the first tap through.
     */
    public long lastSendTime = 0;
    /**
     * Created lazily and reused by fitBitmapToScreen, so each background change resets the scale
     * on the same Matrix.
     */
    public Matrix imageMatrix;

    /*
     * 邀请弹出框
     * */
    public InviteDialog inviteDialog;

    /**
     * Rebuilt by onUserKicked for each user tapped, unless the previous menu is still showing.
     */
    public UserCategoryDialog userMenuDialog;
    //礼物view
    public LantarenGiftView giftView;
    // 房间设置 view
    public LantaRenSettingView settingView;

    /**
     * Call banner built in onAgoraDialog for a live call. It is dismissed when the call ends, when
     * the channel join succeeds, or in onDestroy.
     */
    public VideoTopTipView topTipView;
    /**
     * Call currently being offered. The tip buttons, onAgoraDialogLoaded, onAgoraDialogUpdated and
     * leaveLantaRen read and change it; leaveLantaRen clears it unless it is being handed over.
     */
    public AgoraDialog currentCall;
    /**
     * Set in onCreateContent and nulled in onDestroy after release; the click handler checks it
     * for null.
     */
    public AirDropView airDropView;
    /**
     * Built by showGuide and dismissed by dismissGuides.
     */
    public GuideBuilder guideView ;
    /**
     * Assigned in getPresenter; most handlers here dereference it without a check.
     */
    public LantaRenPresenter presenter;

    /**
     * Opened by onToast; text sent from it goes to sendFamilyNotice through inputCallback.
     */
    public MessageEditDialog textInputDialog;
    public GuideBuilder secondGuideView ;
    /**
     * Created on the first visitor-mode settings tap with the room id of that moment, then reused.
     */
    public LantaRenModeDialog micOperationDialog;
    /**
     * One dialog serves two settings items: showMicMode fills it for the mic pattern and
     * showVisitorMode for the visitor switch; both report back through upperMicCallback.
     */
    public MicModeDialog upperMicDialog ;
    /**
     * Top bar actions: the rank area opens the room rank page for the current room info, and the
     * close icon opens the same operation menu as the back key.
     */
    public LantaRenTopView.TopCallback  topViewCallback = new LantaRenTopView.TopCallback() {
        @Override
        public void onRankRefresh() {
            presenter.getUserActions().openLantaRenRank(presenter.getRoomInfo());
        }

        @Override
        public void onInfoClick() {

        }

        @Override
        public void onCloseClick() {
            showSettings();
        }
    };

    /**
     * 退出套餐选择界面里面的点击事件
     */
    public LantaRenOperationDialog.OperationListener settingCallback = new LantaRenOperationDialog.OperationListener() {
        // Asks for confirmation with payload "close"; when confirmed, exitDialogCallback rejoins
        // the room by id (if room info exists) and then closes the widget.
        @Override
        public void close() {
            showExitConfirm("close", "\u5173\u95ed\u8bed\u97f3\u623f\u540e\u5168\u90e8\u6210\u5458\u5c06\u4e0b\u9ea6\uff0c\u5173\u95ed\u8bed\u97f3\u623f\u4e48");
        }

        @Override
        public void minimize() {
            // Hands the live presenter to RoomSession before calling restore on it, so the session
            // works with the same room state this widget used.
            RoomSession.getInstance().setPresenter(presenter);
            RoomSession.getInstance().restore();
        }

        @Override
        public void leave() {
            // Leaving shares the exit path of onExitClicked, including its confirm prompts for a
            // pending seat application or an accepted invite.
            onExitClicked();
        }
    };

    /**
     * Only the text is used: it becomes the family notice through the presenter; the message and
     * quick-reply arguments are ignored.
     */
    public MessageEditDialog.EditCallback inputCallback = new MessageEditDialog.EditCallback() {
        @Override
        public void onSend(String content, com.app.model.dao.bean.ChatMsgDM msg, QuickReply reply) {
            presenter.sendFamilyNotice(content);
        }
    };

    /**
     * Passes the chosen mic pattern string and the visitor switch value to the presenter
     * unchanged.
     */
    public MicModeDialog.MicModeListener upperMicCallback = new MicModeDialog.MicModeListener() {
        @Override
        public void onModeSelected(String mode) {
            presenter.updateMicPattern(mode);
        }

        @Override
        public void onVisitorModeChanged(int enabled) {
            presenter.setVisitorPattern(enabled);
        }
    };

    /**
     * Created on the first music settings tap and then reused.
     */
    public MusicManageDialog musicManageDialog;
    public SpecialEffectsManagementDialog specialEffectsDialog; // 特效管理 dialog
    /**
     * 房间详细设置对话框
     */
    public LantaRenDetailSettingDialog detailSettingDialog;
    /**
     * 点击按钮
     */
    public ClickListener clickListener = new ClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == R.id.item_inputbox_fake) {
                showInputBox();
            } else if (id == R.id.iv_inputbox_fake) {
                showInviteDialog();
            } else if(v.getId() == R.id.air_drop_view){
                if (airDropView != null) {
                    airDropView.setId(String.valueOf(presenter.getFamilyId()));
                    airDropView.showDialog();
                }
            }else if(v.getId() == R.id.tv_notice){
                // The notice tap passes true; the clear-chat settings item calls the same loader
                // with false.
                presenter.loadRoomNotice(true);
            }else if (v.getId() == R.id.iv_show_hot_word) {
                // Toggles on hotWordVisible, which expandHotWords and hideHotWords keep in step
                // with the panel.
                if (hotWordVisible) {
                    hideHotWords();
                } else {
                    expandHotWords();
                }
            }
        }
    };

    /**
     * Copies the family role onto the loaded room info so settingView can redraw its seat
     * controls; does nothing before room info is loaded.
     */
    public final void updateFamilyRole(Family family) {
        FamilyLantaRenP lantaRenP = presenter.getRoomInfo();
        if (lantaRenP == null)
            return;
        lantaRenP.setRole(family.getRole());
        if (settingView != null)
            settingView.refreshSeatStatus();

    }

    /**
     * Handles one kind of member-group event per call, checked in this order: rename, set elder,
     * cancel elder, role update, entry; the first match returns. Set elder writes role 2 and
     * cancel elder writes role 3, each also copying the can-create-voice-room flag; a role update
     * copies the sent role. The entry banner shows only when memberComingView exists and the
     * presenter is not paused.
     */
    @Override
    public void onMemberGroup(MemberGroup memberGroup) {
        if (memberGroup.isUpdateName()) {
            // A rename only changes the centre title text; role data is left alone.
            setText(R.id.txt_top_center, memberGroup.getContent());
            return;
        }
        if (memberGroup.isSetElder()) {
            Family family = presenter.getFamily();
            if (family == null)
                return;
            family.setRole(2);
            family.setCan_create_voice_room(memberGroup.isCan_create_voice_room());
            updateFamilyRole(family);
            return;
        }
        if (memberGroup.isCancelElder()) {
            Family family = presenter.getFamily();
            if (family == null)
                return;
            family.setRole(3);
            family.setCan_create_voice_room(memberGroup.isCan_create_voice_room());
            updateFamilyRole(family);
            return;
        }
        if (memberGroup.isUpdateRole()) {
            Family family = presenter.getFamily();
            if (family == null)
                return;
            family.setRole(memberGroup.getRole());
            family.setCan_create_voice_room(memberGroup.isCan_create_voice_room());
            updateFamilyRole(family);
            return;
        }
        if (memberGroup.isEnter() && memberComingView != null && !presenter.isPaused()) {
            memberComingView.setVisibility(View.VISIBLE);
            memberComingView.setData(memberGroup);
            return;
        }
    }

    /**
     * True after expandHotWords or initHotWords, false after hideHotWords; clickListener reads it
     * to choose which way to slide.
     */
    public boolean hotWordVisible = false;
    /**
     * Opens the notice editor with msg as its remark instead of showing a toast. The editor is
     * created once and reused, and inputCallback sends what the user types.
     */
    @Override
    public  void onToast(String msg){
        if(textInputDialog == null){
            textInputDialog = new MessageEditDialog(getActivity(),inputCallback);
        }
        textInputDialog.setRemark(msg);
        textInputDialog.show();
    }
    /**
     * Hot-word taps are rate limited. Example: a tap at 10000 ms sends and sets lastSendTime to
     * 10000; a tap at 11500 ms is 1500 ms later, under 2000, so it shows the too-frequent toast
     * and keeps the mark; a tap at 12000 ms sends and becomes the new mark.
     */
    public HotWordAdapter.PellaTixListener hotWordClickListener = new HotWordAdapter.PellaTixListener() {
        @Override
        public void onWordClick(PellaTix pellaTix) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastSendTime >= 2000) {
                presenter.sendBarrage(pellaTix.getContent());
                lastSendTime = currentTime;
            } else {
                showToast("\u60a8\u7684\u64cd\u4f5c\u8fc7\u4e8e\u9891\u7e41");
            }
        }
    };

    /**
     * Confirm handler for confirmDialog, keyed by the payload that showExitConfirm set; test is
     * the confirm path, as in handleInviteRoom where test accepts.
     */
    public ObjectHandler exitDialogCallback = new ObjectHandler() {
        @Override
        public boolean test(Object o) {
            String payload = (String) o;
            // "close" rejoins the room by id when room info exists and then closes; both exit
            // payloads only close; any other payload does nothing.
            if(TextUtils.equals(payload,"close")){
                if(presenter.getRoomInfo() != null) {
                    presenter.joinFamilyRoom(presenter.getRoomInfo().getId());
                }
                onRefresh();
            }else if(TextUtils.equals(payload,"exit_apply") || TextUtils.equals(payload,"exit_on_mic")){
                onRefresh();
            }
            return false;
        }
        @Override
        public void handle(Object o) {

        }
    };

    /**
     * Buttons of the call banner: confirm accepts and cancel rejects the call in currentCall, if
     * any.
     */
    public VideoTopTipView.TipCallback videoTipCallback = new VideoTopTipView.TipCallback() {
        @Override
        public void onConfirm() {
            if(currentCall!=null) {
                presenter.respondToDialog(currentCall.getId(), "accept");
            }
        }
        @Override
        public void onCancel() {

            if(currentCall!=null) {
                presenter.respondToDialog(currentCall.getId(), "reject");
            }
            // This local variable shadows the widget's presenter field inside onCancel; it is the
            // static call service of VideoChatDialog, used only to play the close sound when it is
            // set.
            CallDialogPresenter presenter = VideoChatDialog.sCallService;
            if(presenter!=null){
                presenter.playCloseSound();
            }
        }
    };

    /**
     * Sending a red packet goes through the router's inner router; sending a gift from the
     * red-packet dialog reuses sendGiftToUser.
     */
    public RedPacketDialog.RedPacketCallback redPacketCallback = new RedPacketDialog.RedPacketCallback() {
        @Override
        public void onSendRedPacket(RedPacket redPacket) {
            presenter.getRouter().getRouter().sendRedPacket(redPacket);
        }

        @Override
        public void onSendGift(int userId, String username, String avatar) {
            sendGiftToUser(userId, username, avatar);
        }
    };

    /**
     * A banner with an empty redirect URL does nothing when tapped.
     */
    public BaseSlider.SliderClickListener bannerCallback = new BaseSlider.SliderClickListener() {
        @Override
        public void onSliderClick(BaseSlider slider) {
            String url = slider.getRedirectUrl();
            if (!TextUtils.isEmpty(url)) {
                presenter.getRouter().openUrl(url);
            }
        }
    };

    /**
     * 聊天条目点击事件处理器
     * 监听用户在聊天列表中的操作（点击头像等）
     */
    public VoiceRoomChatAdapter.RoomChatItemListener chatCallback = new VoiceRoomChatAdapter.RoomChatItemListener() {
        // Items or senders that are null are ignored; otherwise the sender is loaded by id through
        // the presenter.
        @Override
        public void onSenderClick(RoomChat item) {
            if(item == null){
                return;
            }

            User user = item.getSender();

            if(user == null){
                return;
            }

            presenter.loadUser(user.getId());
        }

        @Override
        public void onLinkClick(View view, String route) {

            if(TextUtils.isEmpty(route)){
                return;
            }

            // The route is parsed as a ClientUrl and only its user_id query is used. An empty
            // value or "0" means no user; a value that is not a number would make Integer.parseInt
            // throw NumberFormatException.
            ClientUrl url = new ClientUrl(route);
            String userIdStr = url.getQuery("user_id");

            if(!TextUtils.isEmpty(userIdStr) && !"0".equals(userIdStr)){
                presenter.loadUser(Integer.parseInt(userIdStr));
            }
        }
    };

    /**
     * Seat events: taps load the seat's user by id, seat changes are mirrored into giftView, a
     * denied request refreshes the room tips, and a room change goes through handleInviteRoom.
     */
    public LantaRenView1.SeatCallBack roomCallback = new LantaRenView1.SeatCallBack() {
        @Override
        public void onSeatLeave(int position, SeatUser seatUser) {
            presenter.loadUser(seatUser.getUser_id());
        }
        @Override
        public void onSeatClick(int seatId, SeatUser seatUser) {
            presenter.loadUser(seatUser.getUser_id());
        }

        @Override
        public void onSeatChanged(int seatId, SeatUser seatUser) {
            if(giftView != null){
                giftView.updateSeat(seatId, seatUser);
            }
        }

        @Override
        public void onSeatRequestDenied() {
            if(lantaRenView != null)
                lantaRenView.refreshRoomTips();
        }

        @Override
        public void onRoomChanged(LantaRen room) {
            handleInviteRoom(room);
        }
    };

    /**
     * Matches the tapped item's title against string resources (one branch compares with a literal
     * instead) and runs the matching presenter action for the user. Titles with no match do
     * nothing.
     */
    public UserCategoryDialog.UserCategoryListener userMenuCallback = new UserCategoryDialog.UserCategoryListener() {
        @Override
        public void onItemClick(int pos, CategoryItem item, final User user) {

            if(TextUtils.equals(item.getTitle(),getString(R.string.send_gift))){
                if(giftView == null) {
                    return;
                }
                giftView.setOptionType("familychat_personal");
                giftView.setAll(false);
                // Copies only id, nickname and avatar into a fresh User; the steps are the same as
                // sendGiftToUser.
                User user1 = new User();
                user1.setId(user.getId());
                user1.setNickname(user.getNickname());
                user1.setAvatar_url(user.getAvatar_url());
                giftView.setSingleUser(user1);
                giftView.refresh();
                giftView.show();
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.find_data))){
                presenter.getUserActions().openUserDetail(user.getId());
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.private_message))){

                UserForm form = new UserForm();
                form.setUserid(user.getId());
                form.setAvatar_url(user.getAvatar_url());
                presenter.getUserActions().openChat(form);

            }else if(TextUtils.equals(item.getTitle(),getString(R.string.forbidden))){
                presenter.kickUserFromMic(user.getId());
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.cancel_forbidden))){
                presenter.unmuteMicUser(user.getId());
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.add_manger))){
                presenter.sendAdminAction(user.getId(), 1);
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.permit_manger))){
                presenter.sendAdminAction(user.getId(), 0);
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.kickout_voice_room))){

                // The message embeds the nickname inside HTML font markup. On confirm, test kicks
                // the user by id and returns true.
                LantaRenConfirmDialog dialog = new LantaRenConfirmDialog(getActivity(),"",
                        "\u60a8\u786e\u5b9a\u5c06<font color='#EC0F8C'>" + user.getNickname() + "</font>\u8e22\u51fa\u5417\uff1f\u8e22\u51fa\u540e,\u6b64\u7528\u6237\u672c\u573a\u8bed\u97f3\u623f\u4e0d\u53ef\u8fdb\u5165",
                        "kick_out", new ObjectHandler() {
                    @Override
                    public boolean test(Object o) {
                        presenter.kickMicUser(user.getId());
                        return true;
                    }
                    @Override
                    public void handle(Object o) {

                    }
                });

                dialog.setCancelText("\u518d\u60f3\u60f3");
                dialog.show();

            }else if(TextUtils.equals(item.getTitle(),getString(R.string.family_voice_room_invite_mic))){
                presenter.lockMicSeat(user.getId());
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.family_voice_room_kic_mic))){
                presenter.setMicMode(user.getId());
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.family_voice_room_open_mic))){
                // For a user on mic, open and close change the mic through setMicStatus, which
                // works on presenter.bindFamilyToUser() rather than the tapped user; for users off
                // mic the presenter's seat methods run with the tapped user's id.
                if(presenter.isOnMic(user.getId())) {
                    setMicStatus(true);
                }else{
                    presenter.unlockMicSeat(user.getId());
                }
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.family_voice_room_close_mic))){
                if(presenter.isOnMic(user.getId())) {
                    setMicStatus(false);
                }else{
                    presenter.closeMicSeat(user.getId());
                }
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.family_voice_room_down_mic))){
                presenter.exitRoomRequest();
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.family_voice_room_up_mic))){
                // Asks to go on mic with seat argument 0.
                presenter.requestMicOn(0);
            }else if(TextUtils.equals(item.getTitle(),"\u89e3\u9664\u62c9\u9ed1")){
                presenter.setAdminRole(user.getId());
            }else if(TextUtils.equals(item.getTitle(),getString(R.string.pull_black))){
                presenter.setRoomLock(user.getId());
            }
        }

        // A submitted form opens that user's detail page.
        @Override
        public void onFormSubmit(UserForm form) {
            presenter.getUserActions().openUserDetail(form);
        }
    };

    /**
     * Reacts to chat input events. While the keyboard is up, the banner, air drop, indicator and
     * hot-word views are hidden. When it closes they come back, with the banner's visibility
     * worked out again 100 ms later from the presenter's banner list.
     */
    public ChatInput2.InputCallback chatInputCallback = new ChatInput2.InputCallback() {
        @Override
        public void onTextChanged2(CharSequence s) {
            // Only warns and does not truncate. The toast repeats on every change once the text
            // reaches 50 characters: at 49 characters nothing happens, and at 50 or more it shows.
            if(!TextUtils.isEmpty(s) && s.toString().length() >= 50) {
                showToast("\u6700\u591a\u8f93\u516550\u5b57");
            }
        }

        @Override
        public void onPanelShown(View panelView) {

        }

        @Override
        public void onKeyboardShown() {

            setVisibility(R.id.fl_bannner,View.GONE);

            setVisibility(R.id.air_drop_view,View.GONE);

            setVisibility(R.id.pagerIndicator,View.GONE);

            setVisibility(R.id.hot_word_recyclerview,View.GONE);

            setVisibility(R.id.iv_show_hot_word,View.GONE);
        }

        @Override
        public void onPanelHidden() {

        }

        @Override
        public void onKeyboardHidden() {

            showMoreViewContainer();

            // INVISIBLE keeps the input's space in the layout, unlike GONE.
            setVisibility(chatInput, View.INVISIBLE);

            // Restores the air-drop entry only if the view reports air drop as supported.
            showAirDropIfReady();

            showBannersDelayed();

            setVisibility(R.id.hot_word_recyclerview,View.VISIBLE);

            setVisibility(R.id.iv_show_hot_word,View.VISIBLE);
        }

        @Override
        public void onSendMessage(int viewType, String msg, String data) {

            // Only msg is sent, as a barrage; viewType and data are ignored. onBarrage clears the
            // input after the reply.
            if(chatInput == null)
                return;

            presenter.sendBarrage(msg);

        }

        @Override
        public void onQuickReplySelected(QuickReply reply) {
            // These overrides only call the interface's default methods; the empty ones below
            // ignore their events.
            ChatInput2.InputCallback.super.onQuickReplySelected(reply);
        }

        @Override
        public void onAssistantClick() {
            ChatInput2.InputCallback.super.onAssistantClick();
        }

        @Override
        public void onQuickReplyMore() {
            ChatInput2.InputCallback.super.onQuickReplyMore();
        }

        @Override
        public void onQuickReplyViewClick(View view) {
            ChatInput2.InputCallback.super.onQuickReplyViewClick(view);
        }

        @Override
        public void onCommonWordsClick() {
        }
        @Override
        public void onReady() {
        }

        @Override
        public void onEmoticonSelected(EmoticonImage emoticonImage) {
        }
    };

    /**
     * After a gift is sent, the panel is hidden and the combo effect starts with the room id,
     * scene "full_voice_room", the receiver, the seat user ids and the panel's option type.
     */
    public LantarenGiftView.GiftViewCallback giftCallback = new LantarenGiftView.GiftViewCallback() {
        @Override
        public void onGiftSent(Gift gift, String seatUserIds) {

            if(giftView == null || presenter == null) {
                return;
            }

            setVisibility(giftView, View.GONE);
            GiftComboHelper.showGiftCombo(gift, String.valueOf(presenter.getRoomId()), "", "full_voice_room", gift.getReceiver_id(),seatUserIds, giftView.getOptionType(), null);
        }

        @Override
        public void onClose() {
            // Closing the panel removes this callback from GiftUtils.
            GiftUtils.releaseCallback(this);
        }
    };

    /**
     * Registered with CallDialogManager in onFamilyRoomChange once audio and camera permission is
     * granted; a requested dialog is handed to the presenter to enter.
     */
    public CallDialogManager.DialogRequester videoCallback = new CallDialogManager.DialogRequester() {

        @Override
        public void handle(AgoraDialog dialog) {
            if(presenter != null)
                presenter.enterLantaRen(dialog);
        }
    };

    public LantaRenWidget(Context context) {
        super(context);
    }

    public LantaRenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LantaRenWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the chat, logs the reply's error reason and closes the widget through onRefresh 2000
     * ms later.
     */
    @Override
    public void onFamilyRoom(FamilyLantaRenP familyLantaRenP) {
        setVisibility(chatView, GONE);
        MLog.d("full_voice_room", familyLantaRenP.getError_reason());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 2000);
    }

    /**
     * Stops with a toast if WeChat is not installed. With an InviteShare it fills a ShareB as a
     * link share (not an image) and loads the icon bitmap asynchronously; ShareCallback receives
     * the bitmap, the share data and the manager. With a null InviteShare nothing is shared after
     * the install check.
     */
    public final void shareInvite(boolean isMement, InviteShare inviteShare) {
        WeChatManager weChatManager = WeChatManager.getInstance(getContext());
        if (!weChatManager.isInstalled()) {
            showToast(R.string.micro_channel_installed);
            return;
        }
        ShareB shareB = new ShareB();
        shareB.setMements(isMement);
        if (inviteShare != null) {
            shareB.setShareImg(false);
            shareB.setTitle(inviteShare.getTitle());
            shareB.setUrl(inviteShare.getDownload_url());
            shareB.setContent(inviteShare.getSlogan());
            shareB.setIcon(inviteShare.getIcon_url());
            ServiceLocator.getImageLoader().loadBitmap(inviteShare.getIcon_url(),
                    false, new ShareCallback(this, shareB, weChatManager, isMement));
            return;
        }

    }

    /**
     * The first argument false picks the non-moments share target.
     */
    @Override
    public void onInviteShare(InviteShare inviteShare) {

        shareInvite(false, inviteShare);
    }

    /**
     * Synchronized. A dialog that is not rejected, cancelled, closed or timed out shows the call
     * banner for the other party: the receiver when this side placed the call, otherwise the
     * sender. If that user or the current activity is missing, nothing is shown and currentCall is
     * left as it was. For an ended dialog the banner is dismissed only when its id matches
     * currentCall.
     */
    @Override
    public synchronized void onAgoraDialog(final AgoraDialog agoraDialog) {
        if (agoraDialog == null) {
            return;
        }
        if (!agoraDialog.isReject() && !agoraDialog.isCancel() && !agoraDialog.isClose() && !agoraDialog.isTimeout()) {
            User user = agoraDialog.isICall() ? agoraDialog.getReceiver() : agoraDialog.getSender();
            final AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
            if (user != null && activity != null) {
                currentCall = agoraDialog;
                // The banner is built on the main-thread executor, so the callback may arrive on
                // any thread.
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        topTipView = new VideoTopTipView(activity);
                        topTipView.showInActivity(R.layout.layout_video_top_tip, activity);
                        topTipView.setCallBack(videoTipCallback);
                        topTipView.setSence(3);
                        topTipView.show(agoraDialog);
                    }
                });
                return;
            }
            return;
        }
        if (currentCall != null && topTipView != null && agoraDialog.getId().equals(currentCall.getId())) {
            topTipView.dismiss();
        }
    }

    /**
     * Ignored while currentCall is closed. Otherwise it takes the server's token and channel, and
     * its action only if it is not empty, then swaps sender and receiver and marks the call as
     * reversed. Example: a call with sender A and receiver B leaves here with sender B and
     * receiver A.
     */
    @Override
    public void onAgoraDialogLoaded(AgoraDialog agoraDialog) {
        //获取成功
        if(currentCall.isClose()){
            return;
        }

        if(!TextUtils.isEmpty(agoraDialog.getAction())){
            currentCall.setAction(agoraDialog.getAction());
        }
        currentCall.setToken(agoraDialog.getToken());
        currentCall.setChannel_no(agoraDialog.getChannel_no());
        // 交换发送者和接收者
        User receiver = currentCall.getReceiver();
        currentCall.setReceiver(currentCall.getSender());
        currentCall.setSender(receiver);
        currentCall.setReverseCall(true);
        // Leaving the room afterwards hands the updated call over through leaveLantaRen.
        leaveChannel();
    }
    /**
     * Binds the widget's views again after the call layer reports leaving.
     */
    @Override
    public  void onAgoraLeave(){
        ViewBinder.bindViews(this);
    }

    /**
     * A pending seat application is checked before an accepted invite, and each shows its own
     * confirm payload; both need lantaRenView. With neither state the widget closes at once.
     */
    public void onExitClicked() {

        if(lantaRenView != null && presenter.isApplying()){//如果是申请中的状态，
            showExitConfirm("exit_apply","\u9000\u51fa\u540e\u5c06\u53d6\u6d88\u9ea6\u4f4d\u7533\u8bf7\uff0c\u786e\u8ba4\u8981\u9000\u51fa\u5417\uff1f");
            return;
        }

        if(lantaRenView != null && presenter.isInvited()){
            showExitConfirm("exit_on_mic","\u9000\u51fa\u540e\u5c06\u79bb\u5f00\u9ea6\u4f4d\uff0c\u786e\u8ba4\u8981\u9000\u51fa\u5417\uff1f");
            return;
        }

        onRefresh();

    }

    /**
     * An empty URL keeps the current background. The image is loaded asynchronously and fitted to
     * the screen only when a bitmap arrives.
     */
    public final void setBackgroundUrl(String url) {

        if(TextUtils.isEmpty(url)) {
            return;
        }

        final ImageView fullroom_bg = findViewById(R.id.iv_bg);
        imagePresenter.load(url, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap obj) {

                if(obj != null){
                    fitBitmapToScreen(obj, fullroom_bg);
                }
            }
        });
    }

    /**
     * Joining the call channel removes the banner if one is up.
     */
    @Override
    public void onAgoraJoinSuccess() {

        if(topTipView != null)
            topTipView.dismiss();
    }
    /**
     * Marks currentCall as accepted, copies the token, channel and guess-support flag from the
     * update, then leaves the room so the call can take over.
     */
    @Override
    public void onAgoraDialogUpdated(AgoraDialog agoraDialog) {
        currentCall.setAction("accept");
        currentCall.setToken(agoraDialog.getToken());
        currentCall.setChannel_no(agoraDialog.getChannel_no());
        currentCall.setIs_support_guess(agoraDialog.isIs_support_guess());

        leaveChannel();

    }

    /**
     * Rebuilds the slider from scratch: old slides are removed, then each banner becomes a
     * DiscoverySliderView with FIT_XY scaling, its list index and its redirect URL. An empty or
     * null list hides the slider. Exactly one banner stops auto-cycling and hides the indicator;
     * two or more leave cycling as the slider had it.
     */
    public void setupBanners(List<Banner> banners, SliderLayout sliderLayout) {

        if (sliderLayout == null) {
            return;
        }

        sliderLayout.removeAllSliders();

        if (banners != null && banners.size() > 0) {
            sliderLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                // Slides are built with the runtime application context, not the widget's context.
                final BaseSlider textSliderView = new DiscoverySliderView(BaseRuntimeData.getInstance().getContext());
                textSliderView
                        .setImageUrl(banners.get(i).getImage_url())
                        .setScaleType(ImageView.ScaleType.FIT_XY);

                textSliderView.setOnSliderClickListener(bannerCallback);
                textSliderView.setBannerPosition(i);
                textSliderView.setRedirectUrl(banners.get(i).getRedirect_url());
                sliderLayout.addSlider(textSliderView);
            }
        } else {
            sliderLayout.setVisibility(View.GONE);
        }

        if (banners != null && banners.size() == 1) {
            sliderLayout.stopAutoCycle();
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    /**
     * Waits until vipChatView is attached, then shows it and enqueues the room. Exceptions from
     * enqueue are swallowed, and a missing view or room is only logged.
     */
    @Override
    public void onRoomJoined(final LantaRen room) {
        GiftComboHelper.runWhenAttached(vipChatView, new Runnable() {
            @Override
            public void run() {
                if (vipChatView != null && room != null) {
                    try {
                        vipChatView.setVisibility(View.VISIBLE);
                        vipChatView.enqueue(room);
                    } catch (Exception e) {

                    }
                    return;
                }
                MLog.d("zalbert", "vipChatView == null || lantaRen == null");
            }
        });

    }

    /**
     * Opens the gift panel in batch mode: user id -1 and the current seat map as recipients.
     */
    public void sendGiftBatch(){
        if (giftView != null) {
            giftView.setOptionType("familychat_batch");
            giftView.setUserId(-1);
            giftView.setSeats(getSeatUserMap());
            giftView.refresh();
            giftView.show();
        }
    }

    /**
     * Returns null when the seat view is absent.
     */
    public final Map<Integer, SeatUser> getSeatUserMap() {

        if(lantaRenView != null){
            return lantaRenView.getAllSeatUsers();
        }

        return null;
    }

    /**
     * Synchronized. Resets the joined marker to 0 first. If a family switch is pending while RTC
     * is still in a channel, it binds the UI to the existing room info and clears the flag instead
     * of reloading; otherwise it reloads the family room from the server.
     */
    public final synchronized void initLantaRen(Family info) {

        MLog.i("shizhe", "initLantaRen ");

        if(info == null)
            return;

        presenter.setJoinedRoom(0);

        if (RoomSession.getInstance().pendingFamilySwitch && LiveManager.getRtc().isInChannel()) {
            //需要切换房间
            onFamilyRoomChange(presenter.getRoomInfo());
            RoomSession.getInstance().pendingFamilySwitch = false;
            return;
        }

        presenter.reloadFamilyLantaRen();
    }

    /**
     * 处理是否邀请进入房间的弹框显示
     * @param room
     */
    public final void handleInviteRoom(final LantaRen room) {
        if (RoomSession.getInstance().inRoomSession) {
            presenter.setLantaRen(room);
            return;
        }
        if (room != null && presenter != null && room.getId() == presenter.getRoomId()) {
            final LantaRenConfirmDialog lantaRenConfirmDialog = new LantaRenConfirmDialog(getContext(), "",
                    room.getContent(), "", new ObjectHandler() {
                @Override
                public void handle(Object o) {
                    //拒绝
                    presenter.requestSeatChange(room.getId(),room.getInviter_id(),"reject");
                }

                @Override
                public boolean test(Object o) {
                    //接受
                    presenter.requestSeatChange(room.getId(),room.getInviter_id(),"accept");
                    return true;
                }
            });
            lantaRenConfirmDialog.setCancelText("\u62d2\u7edd");
            lantaRenConfirmDialog.setConfirmText("\u63a5\u53d7");
            lantaRenConfirmDialog.show();
            presenter.setLantaRen(null);
        }
    }

    /**
     * Opens the gift panel aimed at one user, built from only the id, name and avatar passed in.
     */
    public void sendGiftToUser(int userId, String username, String avatarUrl) {
        if (giftView == null) {
            return;
        }

        giftView.setOptionType("familychat_personal");
        giftView.setAll(false);
        User user = new User();
        user.setId(userId);
        user.setNickname(username);
        user.setAvatar_url(avatarUrl);
        giftView.setSingleUser(user);
        giftView.refresh();
        giftView.show();
    }

    /**
     * Decodes a drawable resource at full size and fits it like a downloaded background.
     */
    public void setBackgroundRes(int resid,ImageView backgroundImageView){
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resid);

        fitBitmapToScreen(bitmap, backgroundImageView);
    }

    /**
     * Scales the bitmap by screen size over bitmap size on each axis separately, clamping each
     * factor to at least 1, so the image is only ever enlarged. Example: screen 1080x2340 and
     * bitmap 1080x1920 give x 1.0 and y 1.21875; a 2160x2340 bitmap gives x 0.5, clamped to 1. The
     * two axes can differ, so the aspect ratio is not kept.
     */
    public void fitBitmapToScreen(Bitmap background , ImageView backgroundImageView){

        if(backgroundImageView == null || background == null) {
            return;
        }

        int screenWidth = DisplayHelper.getWindowRealWidth(getContext());//屏幕宽度
        int screenHeight = DisplayHelper.getWindowRealHeight(getContext());
        MLog.d("zalbert", "winWidth = " + screenWidth + "// winHeight = " + screenHeight);

        int bitmapWidth = background.getWidth();
        int bitmapHeight = background.getHeight();
        MLog.d("zalbert", "bmpWidth = " + bitmapWidth + "// bmpHeight = " + bitmapHeight);

        // Multiplying by 1.0f first makes this a float division; integer division would give 0 for
        // screens smaller than the bitmap.
        float scaleWidth = 1.0f * screenWidth *1.0f/ bitmapWidth *1.0f;


        float scaleHeight = 1.0f * screenHeight *1.0f / bitmapHeight *1.0f;


        MLog.d("zalbert", "xScale = " + scaleWidth + "// yScale = " + scaleHeight);

        if(imageMatrix == null) {
            imageMatrix = new Matrix();
        }

        if(scaleWidth < 1) {
            scaleWidth = 1;
        }

        if(scaleHeight < 1) {
            scaleHeight = 1;
        }

        imageMatrix.setScale(scaleWidth, scaleHeight);
        backgroundImageView.setScaleType(ImageView.ScaleType.MATRIX);
        backgroundImageView.setImageMatrix(imageMatrix);
        backgroundImageView.setImageBitmap(background);
    }

    /**
     * Synchronized. Runs once lantaRenView is attached: it leaves the room and clears both
     * CallDialogManager handlers. It then shows the given call dialog, or, failing that, posts
     * opening the live room, and closes the widget. Guides are dismissed even when the seat view
     * is missing.
     */
    public synchronized void enterLantaRen(FamilyLantaRenP familyLantaRenP ,final AgoraDialog item,final LiveRoomP liveRoomP) {

        GiftComboHelper.runWhenAttached(lantaRenView, new Runnable() {
            @Override
            public void run() {
                if (lantaRenView != null) {
                    lantaRenView.leaveRoom();
                    CallDialogManager.getInstance().setRemoteHandler(null);
                    CallDialogManager.getInstance().setRequester(null);

                    if (item != null) {
                        CallDialogManager.getInstance().showDialogInternal(item, true);
                    } else if (liveRoomP != null) {
                        LantaRenWidget.this.post(new Runnable() {
                            @Override
                            public void run() {
                                presenter.getUserActions().openLiveRoom(liveRoomP);
                            }
                        });
                    }

                    onRefresh();
                }
                dismissGuides();
            }
        });
    }

    /**
     * Forwards to enterLantaRen with no live room; leaveChannel calls this with both arguments
     * null.
     */
    @Override
    public synchronized void onFamilyRoomEnter(FamilyLantaRenP familyLantaRenP, AgoraDialog item) {

        enterLantaRen(familyLantaRenP,item,null);
    }

    /**
     * Only ever makes the entry visible; onKeyboardShown is what hides it.
     */
    public final void showAirDropIfReady() {

        if (airDropView.isSupportAirdrop()) {
            setVisibility(R.id.air_drop_view, VISIBLE);
        }

    }
    /**
     * Clears the activity held by RoomSession before finishing, so the session no longer points at
     * this screen.
     */
    @Override
    public void onRefresh() {
        RoomSession roomSession = RoomSession.getInstance();
        roomSession.setActivity(null);

        finish();
    }

    /**
     * Builds the action menu for a tapped user. The bottom row has private message (off mic only),
     * the mic actions, and send gift, which is always added. The top row has the elder toggle for
     * a patriarch looking at a family member, and forbid and kick for managers. Example: a manager
     * taps a non-listener who is off mic with mic open and gets private message, close mic, kic
     * mic and send gift, plus forbid and kick on top.
     */
    @Override
    public void onUserKicked(User user) {

        if(presenter.getFamily() == null || user == null) {
            return;
        }

        boolean onMic = presenter.isOnMic(user.getId());

        List<CategoryItem> list_top = new ArrayList<>();
        List<CategoryItem> list_bottom = new ArrayList<>();
        Family family = presenter.getFamily();

        if(!onMic){
            list_bottom.add(new CategoryItem(getString(R.string.private_message),-1, R.mipmap.icon_voice_room_category_chat));
        }

        if(presenter.getRoomInfo() != null) {
            // Mic actions need loaded room info and either the user on mic or the viewer as
            // manager; the on-mic case comes first.
            if(onMic || family.isManager()){
                if(onMic){
                    if(!user.isLantaRenListener()){
                        list_bottom.add(new CategoryItem(getString(R.string.family_voice_room_down_mic),-1, R.mipmap.icon_voice_room_category_down_mic));

                        if(user.isMicOpen()){
                            list_bottom.add(new CategoryItem(getString(R.string.family_voice_room_close_mic),-1, R.mipmap.icon_voice_room_category_close_mic));
                        }else{
                            list_bottom.add(new CategoryItem(getString(R.string.family_voice_room_open_mic),-1, R.mipmap.icon_voice_room_category_open_mic));
                        }
                    }else{
                        list_bottom.add(new CategoryItem(getString(R.string.family_voice_room_up_mic),-1, R.mipmap.icon_voice_room_category_down_mic));
                    }
                }else if(family.isManager()) {
                    if(!user.isLantaRenListener()){

                        if(user.isMicOpen()){
                            list_bottom.add(new CategoryItem(getString(R.string.family_voice_room_close_mic),-1, R.mipmap.icon_voice_room_category_close_mic));
                        }else{
                            list_bottom.add(new CategoryItem(getString(R.string.family_voice_room_open_mic),-1, R.mipmap.icon_voice_room_category_open_mic));
                        }
                        list_bottom.add(new CategoryItem(getString(R.string.family_voice_room_kic_mic),-1, R.mipmap.icon_voice_room_category_down_mic));
                    }else{
                        list_bottom.add(new CategoryItem(getString(R.string.family_voice_room_invite_mic),-1, R.mipmap.icon_voice_room_category_up_mic));
                    }
                }
            }
        }
        list_bottom.add(new CategoryItem(getString(R.string.send_gift),-1, R.mipmap.icon_voice_room_category_gift));

        if(family.isPatriarch() && user.isInFamily()){
            if(user.isElder()){
                list_top.add(new CategoryItem(getString(R.string.permit_manger)));
            }else{
                list_top.add(new CategoryItem(getString(R.string.add_manger)));
            }
        }

        if(family.isManager()){

            if(user.isForbidden()){
                CategoryItem item = new CategoryItem(getString(R.string.cancel_forbidden));
                item.setSubText(user.getPunish_free_num_text());
                list_top.add(item);

            }else{

                CategoryItem item = new CategoryItem(getString(R.string.forbidden));
                item.setSubText(user.getPunish_free_num_text());
                list_top.add(item);
            }

            list_top.add(new CategoryItem(getString(R.string.kickout_voice_room)));
        }

        // A menu already showing is kept, and the lists just built are dropped.
        if(userMenuDialog != null && userMenuDialog.isShowing()){
            return ;
        }

        if(list_bottom.isEmpty()) {
            list_bottom.add(new CategoryItem(getString(R.string.send_gift),-1, R.mipmap.icon_voice_room_category_gift));
        }

        userMenuDialog = new UserCategoryDialog(getContext(),list_bottom,list_top,user);
        userMenuDialog.setListener(userMenuCallback);
        userMenuDialog.show();

    }

    /**
     * Sets isJoining before leaving so leaveLantaRen hands currentCall to CallDialogManager
     * instead of clearing it.
     */
    public final void leaveChannel() {

        // Releases the music player before leaving, so playback does not continue into the call.
        MusicManageUtil.Companion.getInstance().release();

        isJoining = true;

        // The exit request is sent only when room info is loaded.
        if(presenter.getRoomInfo() != null)
            presenter.exitLantaRen(presenter.getRoomId());

        // Passing null for both the dialog and the live room makes enterLantaRen only leave the
        // room, clear the call handlers and close the widget.
        onFamilyRoomEnter(null, null);
        // While RTC is still in a channel, the hand-off waits 500 ms; otherwise leaveLantaRen runs
        // at once.
        if (LiveManager.getRtc().isInChannel())
            postDelayed(new Runnable() {
            @Override
            public void run() {
                MLog.i("shizhe", "1--leaveChannel");
                leaveLantaRen();
            }
        }, 500);
        else {
            MLog.i("shizhe", "2--leaveChannel");
            leaveLantaRen();
        }
    }

    /**
     * Slides the phrase row in over 400 ms, keeps the newest chat line in view and switches the
     * toggle to its hide icon.
     */
    public final void expandHotWords() {
        hotWordVisible = true;

        ChatViewUtil.slideViewAnimated(hotWordRecycler, true, false, false, 400);
        chatView.scrollChatToBottom();
        hotWordToggle.setImageResource(R.mipmap.icon_hide_hot_word);
    }

    /**
     * Slides the phrase row out over 400 ms and switches the toggle back to its show icon.
     */
    public void hideHotWords() {
        hotWordVisible = false;


        ChatViewUtil.slideViewAnimated(hotWordRecycler, false, false, false, 400);

        hotWordToggle.setImageResource(R.mipmap.icon_show_hot_word);
    }

    /**
     * Synchronized; the activities are stored and the view redrawn from them only while
     * airDropView exists.
     */
    @Override
    public synchronized void onAirDropActivities(final AirDropActivities activities){


            if(airDropView != null) {
                airDropView.setActivities(activities);
                airDropView.updateView(activities);
            }
    }

    /**
     * Every touch is given to chatInput first, then dispatched normally; the normal result is
     * returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (chatInput != null) {
            chatInput.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Clears the input and its panels after a barrage reply, and resets the chat unread count on
     * the chat view's queue.
     */
    @Override
    public void onBarrage(BarrageMessage barrageMessage) {

        if (this.chatInput != null) {
            this.chatInput.setContent("");
        }

        if (this.chatInput != null) {
            this.chatInput.resetInputPanels();
        }

        if(chatView != null){
            chatView.post(new Runnable() {
                @Override
                public void run() {
                    chatView.clearUnreadCount();
                }
            });
        }

        // Only amounts above -1 update the balance: 0 is written, -1 leaves the current user's
        // diamonds unchanged.
        if (barrageMessage.getDiamond_amount() > -1) {
            User user = presenter.getCurrentUser();
            if (user != null) {
                user.getDiamond_info().setAmount(barrageMessage.getDiamond_amount());
            }
        }
    }

    /**
     * Registers the ids handled by clickListener and attaches the callbacks for the child views;
     * null checks let it run when a child view is missing.
     */
    @Override
    public void addViewAction() {
        super.addViewAction();

        setViewOnClick(R.id.iv_show_hot_word, clickListener);

        setViewOnClick(R.id.air_drop_view, clickListener);

        setViewOnClick(R.id.tv_notice, clickListener);

        if(giftView != null) {
            giftView.setCallback(giftCallback);
        }

        if (chatInput != null) {
            chatInput.setCallback(chatInputCallback);
            // Turns off the switch button and allows the extra and emoticon panels in the input
            // bar.
            chatInput.setHaveSwitchButton(false);
            chatInput.setCanOpenUEPanelView(true);
            chatInput.setEmoticonPanelShown(true);

            // Raised above its siblings so the input bar draws over the room content.
            chatInput.bringToFront();
        }

        if(settingView != null){
            settingView.setCallBack(new LantaRenSettingView.SettingCallback() {
                @Override
                public void onSendGift() {
                    sendGiftBatch();
                }
                @Override
                public void onDetailSetting() {
                    // Loads the current user's info with the second argument 0.
                    presenter.loadUserInfo(presenter.getCurrentUser().getId(), 0);
                }
                @Override
                public void onSeatOnMic() {
                    // The emoticon button appears on mic only when the room allows mic emoticons;
                    // onSeatNormal always hides it.
                    if (presenter.getRoomInfo().isShowMicEmoticon()) {
                        setVisibility(R.id.iv_inputbox_fake, View.VISIBLE);
                    }
                }

                @Override
                public void onSeatNormal() {
                    setVisibility(R.id.iv_inputbox_fake, View.GONE);
                }
            });
        }

        if(topView != null) {
            topView.setCallBack(topViewCallback);
        }

        setViewOnClick(fakeInputBox, clickListener);
        setViewOnClick(R.id.iv_inputbox_fake, clickListener);
        if(chatView != null){

            chatView.setRoomChatViewCallback(chatCallback);
        }
    }

    /**
     * A non-empty list shows the container and indicator and rebuilds the slides; null or empty
     * hides both.
     */
    @Override
    public  void onBanners(List<Banner> list) {

        if (list != null && list.size() !=0) {
            setVisibility(R.id.fl_bannner, VISIBLE);
            setVisibility(R.id.pagerIndicator, VISIBLE);
            setupBanners(list,bannerSlider);
        } else {
            setVisibility(R.id.fl_bannner, GONE);
            setVisibility(R.id.pagerIndicator, GONE);
        }
    }

    /**
     * Each red packet gets a new dialog wired to redPacketCallback.
     */
    @Override
    public void onRedPacket(RedPacket redPacket) {

        RedPacketDialog dialog = new RedPacketDialog(getActivity(), redPacket);
        dialog.setCallback(redPacketCallback);
        dialog.show();
    }

    /**
     * Air drop gifts are shown only while the view exists.
     */
    @Override
    public void onAirDrop(AirDrop airDrop) {

        if (airDropView != null) {
            airDropView.showGift(airDrop);
        }
    }

    /**
     * Set by leaveChannel. leaveLantaRen clears it only when there is no call to hand over, so
     * after a hand-off it stays true.
     */
    public boolean isJoining = false;
    /**
     * With isJoining set and a call held, it clears both CallDialogManager handlers and makes
     * currentCall the manager's current dialog. Otherwise it resets isJoining and drops
     * currentCall.
     */
    public final void leaveLantaRen() {

        if (isJoining && currentCall != null) {
            CallDialogManager.getInstance().setRemoteHandler(null);
            CallDialogManager.getInstance().setRequester(null);
            CallDialogManager.getInstance().setCurrentDialog(currentCall);
        } else {
            isJoining = false;
            currentCall = null;
        }
    }

    /**
     * A background change only swaps the image.
     */
    @Override
    public void onRoomBackgroundChanged(LantaRen room) {
        setBackgroundUrl(room.getBg_url());
    }

    /**
     * Leaving also passes the room's mode to the seat view.
     */
    @Override
    public void onRoomLeft(LantaRen room) {
        setBackgroundUrl(room.getBg_url());

        if(lantaRenView != null) {
            lantaRenView.onModeChanged(room.getMode());
        }
    }
    /**
     * Synchronized. Needs both the pick-mic button and the close icon. Managers get two
     * highlighted steps, and others get only the pick-mic step. Dismissing saves the "ALL" flag as
     * false, which onFamilyRoomChange checks before showing the guide.
     */
    public synchronized void showGuide() {

        if(topView == null || settingView == null) {
            return;
        }

        final View viewInstance = settingView.findViewById(R.id.tv_pick_mic);
        final View closeViewInstance = topView.findViewById(R.id.iv_close);
        if (viewInstance == null||closeViewInstance==null)
            return;

        guideView = new GuideBuilder(getActivity());

        // Targets are added inside a post on the close icon, so manager status is read when the
        // runnable runs, not when showGuide is called.
        closeViewInstance.post(new Runnable() {
            @Override
            public void run() {
                if (presenter.getRoomInfo() != null && presenter.getRoomInfo().isManager()) {
                    guideView.addTarget(closeViewInstance, new GuideViewItem(R.layout.guide_click_more_operation_full, R.id.iv_point));
                    guideView.addTarget(viewInstance, new GuideViewItem(R.layout.guide_on_wheat_manger_full, R.id.iv_point));
                } else {
                    guideView.addTarget(viewInstance, new GuideViewItem(R.layout.guide_on_wheat_full, R.id.iv_point));
                }
                guideView.setShape(HighlightType.NOLIGHT)
                        .setOnDismissListener(new GuideView.GuideDismissListener() {
                            @Override
                            public void dismiss() {
                                presenter.saveFullFlag("ALL", false);
                            }
                        });

                guideView.showMultiple();

            }
        });

    }
    /**
     * Writes the mic status on presenter.bindFamilyToUser() at once: 0 for closing, 1 for opening.
     * Closing then calls loadRoomDetail and opening calls loadSeatUsers. When handleProtocol
     * accepts the reply, a success calls presenter.setMicStatus (true after closing, false after
     * opening), and the reply's reason is always toasted.
     */
    public final void setMicStatus(boolean open) {

        User user = presenter.bindFamilyToUser();

        if(!open){
            if(user != null) {
                user.setMic_status(0);
            }

            presenter.loadRoomDetail(new RequestDataCallback<BaseProtocol>() {
                @Override
                public void dataCallback(BaseProtocol obj) {

                    if(presenter.handleProtocol(obj, false)){

                        if(obj.isErrorNone()){
                            presenter.setMicStatus(true);
                        }
                        presenter.showToast5(obj.getError_reason());
                    }
                }
            });

        }else{
            if(user != null) {
                user.setMic_status(1);
            }

            presenter.loadSeatUsers(new RequestDataCallback<BaseProtocol>() {
                @Override
                public void dataCallback(BaseProtocol obj) {
                    if(presenter.handleProtocol(obj, false)){

                        if(obj.isErrorNone()){
                            presenter.setMicStatus(false);
                        }
                        presenter.showToast5(obj.getError_reason());
                    }
                }
            });
        }

        // An open settings dialog is refreshed with the updated user straight away, before the
        // server replies.
        if(user != null) {
            if (detailSettingDialog != null && detailSettingDialog.isShowing()) {
                detailSettingDialog.updateUser(user);
            }
        }
    }

    /**
     * Shows the input bar with its panels collapsed and hides the container that holds the fake
     * input box.
     */
    public void showInputBox() {
        if(chatInput != null){
            chatInput.setVisibility(View.VISIBLE);
            chatInput.hideInputPanels();
        }

        setVisibility(R.id.more_view_container, View.GONE);

    }

    /**
     * Gifts with no receiving user ids are not animated.
     */
    @Override
    public void onGift(Gift gift) {

        if (gift != null && gift.getUser_ids() != null && !gift.getUser_ids().isEmpty()) {

            if (giftHitView != null) {
                giftHitView.setVisibility(View.VISIBLE);
                giftHitView.enqueueGift(gift, lantaRenView);
            }
        }
    }

    /**
     * A new operation dialog is built on each call; the close option is adjusted only when the
     * family is known.
     */
    public final void showSettings() {

        LantaRenOperationDialog operationDialog = new LantaRenOperationDialog(getContext(),settingCallback);
        if(presenter.getFamily() != null) {
            operationDialog.updateCloseVisibility(presenter.getFamily());
        }
        operationDialog.show();
    }

    /**
     * Shows the message in a one-button dialog tagged "warning".
     */
    @Override
    public void onWarning(String msg) {
        GeneralDialog warningDialog = new GeneralDialog(getActivity(), null, msg, "\u6211\u77e5\u9053\u4e86", "warning");
        warningDialog.show();
    }

    /**
     * The settings dialog and its item listener are built once. The listener dismisses the dialog
     * and then acts on the first matching item kind. Each call refreshes it: music is enabled only
     * when lantaRenView says this user is host, and voice follows presenter.micMuted.
     */
    @Override
    public void onUserInfo(final User user) {

        if(detailSettingDialog == null) {
            detailSettingDialog = new LantaRenDetailSettingDialog(getContext());
            detailSettingDialog.setItemClickListener(new Function1<SettingItem, Void>() {

                @Override
                public Void apply(SettingItem lantaRenDetailItem) {
                    MLog.d("zalbert", "lantaRenDetailBean = " + lantaRenDetailItem.toString());
                    detailSettingDialog.dismiss();
                    if(lantaRenDetailItem.isClearChat()) {
                        presenter.loadRoomNotice(false);
                   } else if(lantaRenDetailItem.isSpecialEffects()) { // 特效
                        if(specialEffectsDialog == null) {
                            specialEffectsDialog = new SpecialEffectsManagementDialog(getActivity());
                        }
                        specialEffectsDialog.show();
                    } else if(lantaRenDetailItem.isMicSwitch()) { // 开麦开关
                        // Switches pass the negated checked state. Example: a mic switch shown
                        // checked calls setMicStatus(false), and a mute switch shown unchecked
                        // calls applyMute(true).
                        setMicStatus(!lantaRenDetailItem.isChecked());
                    } else if(lantaRenDetailItem.isMuteSwitch()) { // 静音开关
                        applyMute(!lantaRenDetailItem.isChecked());
                    } else if(lantaRenDetailItem.isUpperMicPattern()) {

                        if(upperMicDialog == null){

                            upperMicDialog = new MicModeDialog(getActivity(),upperMicCallback);
                        }

                        // The dialog is filled with the room's current pattern before it opens;
                        // the visitor branch below reuses it with the visitor status.
                        upperMicDialog.showMicMode(presenter.getRoomInfo().getUpper_mic_pattern());
                        upperMicDialog.show();

                    } else if(lantaRenDetailItem.isMusicItem()) {  // 音乐
                        if(musicManageDialog == null) {
                            musicManageDialog = new MusicManageDialog(getContext());
                        }
                        musicManageDialog.show();
                    } else if(lantaRenDetailItem.isRedPacket()) {
                        presenter.getUserActions().sendRedPacket(new RedPacket("send_redpacket", "voice_room", String.valueOf(presenter.getRoomId())));
                    } else if(lantaRenDetailItem.isRoomSettings()) { // 房间设置

                        // Writes the room and family ids onto the shared room info object before
                        // opening the background page with it.
                        FamilyLantaRenP familyLantaRenP = presenter.getRoomInfo();
                        familyLantaRenP.setVoice_room_id(presenter.getRoomId());
                        familyLantaRenP.setFamily_id(presenter.getFamilyId());
                        presenter.getUserActions().openLantaRenBackground(familyLantaRenP);

                    } else if(lantaRenDetailItem.isReport()) { // 举报
                        presenter.getUserActions().reportUser(presenter.bindFamilyToUser().getId());
                    } else if(lantaRenDetailItem.isVisitorMode()){ // 观众模式
                        if(micOperationDialog == null){
                            micOperationDialog = new LantaRenModeDialog(getActivity(),presenter.getRoomId());
                        }
                        micOperationDialog.show();
                    } else if(lantaRenDetailItem.isVisitorSwitch()){

                        if(upperMicDialog == null){

                            upperMicDialog = new MicModeDialog(getActivity(),upperMicCallback);
                        }

                        upperMicDialog.showVisitorMode(presenter.getRoomInfo().getVisitor_pattern_status());
                        upperMicDialog.show();

                    }else if(lantaRenDetailItem.isInvite()){
                        // Ids are passed as strings to the presenter's invite share, whose reply
                        // comes back through onInviteShare.
                        presenter.shareInvite(String.valueOf(presenter.getFamilyId()), String.valueOf(presenter.getRoomId()));
                    }

                    return null;
                }
            });
        }

        if(lantaRenView != null) {
            detailSettingDialog.setMusicEnabled(lantaRenView.isHostSelf());
        }
        detailSettingDialog.setVoiceEnabled(presenter.micMuted);
        detailSettingDialog.updateUser(user);
        detailSettingDialog.show();
    }

    /**
     * Only the first call decides the presenter. A cached presenter is re-attached to this widget,
     * and its session is resumed; otherwise a new one is created. In both cases the widget is set
     * as its chat listener.
     */
    @Override
    public BasePresenter getPresenter() {
        LantaRenPresenter cachedPresenter = (LantaRenPresenter) ServiceLocator.getInstance().readValue("voice_room_presenter", true);
        if (presenter == null) {
            if (cachedPresenter == null) {
                presenter = new LantaRenPresenter(this);
                presenter.setChatListener(this);
            } else {
                // 复用缓存的 presenter
                presenter = cachedPresenter;
                cachedPresenter.setView(this);
                presenter.setChatListener(this);
                RoomSession.getInstance().resume();
            }
        }
        return presenter;
    }

    /**
     * 设置静音
     *
     * @param isAudioMuted
     */
    public final void applyMute(boolean isAudioMuted) {
        User user = presenter.bindFamilyToUser();

        if (isAudioMuted) {
            presenter.setMicMuted(true);
            presenter.showToast5("\u5df2\u9759\u97f3");

        } else {
            presenter.setMicMuted(false);
            presenter.showToast5("\u9759\u97f3\u5df2\u53d6\u6d88");
        }

        if(user != null) {
            if(detailSettingDialog != null && detailSettingDialog.isShowing()) {
                detailSettingDialog.setVoiceEnabled(presenter.micMuted);
                detailSettingDialog.updateUser(user);
            }
        }
    }
    /**
     * One confirm dialog is kept and reused; each call replaces its payload and text, and the
     * payload tells exitDialogCallback what to do.
     */
    public final void showExitConfirm(String payload,String msg){

        if(confirmDialog == null){
            confirmDialog = new LantaRenConfirmDialog(getContext(),"","","",exitDialogCallback);
        }

        confirmDialog.setPayload(payload);
        confirmDialog.setCenterText(msg);
        confirmDialog.setConfirmText("\u786e\u5b9a");
        confirmDialog.setCancelText("\u53d6\u6d88");

        confirmDialog.show();
    }

    public LantaRenConfirmDialog confirmDialog;

    /**
     * Runs the start-up requests: the gift panel is set up for scene "full_voice_room" with id -1,
     * the family is set through the full setter, banners for "voice_room" are loaded, the chat
     * badge is refreshed, and room data is reloaded.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        if (giftView != null) {
            giftView.init(RuntimeData.getInstance().getContext(), -1, "full_voice_room", false);
        }

        // Passes back through setFamily the family that onCreateContent stored with setFamilyOnly.
        presenter.setFamily(presenter.getFamily());
        presenter.loadBanners("voice_room");
        if (settingView != null) {
            settingView.refreshChatBadge();
        }
        presenter.refreshRoomData();
    }

    /**
     * Needs a Family as the widget parameter and closes at once without one. With a family switch
     * pending and a different family id, it clears the pending flag, marks the family as changed,
     * unmutes, and resets the user's seat status; the same id keeps the existing state. With no
     * switch pending, the family is stored directly. The child views are then looked up and wired.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onCreateContent() {

        loadLayout(R.layout.widget_voice_room);
        // Registered before the family check, so the early-exit path also stays registered until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        final Family family = (Family) getParam();
        if (family == null) {
            MLog.i("full_voice_room", " family \u4e3a\u7a7a ");
            onRefresh();
            return;
        }

        RoomSession roomSession = RoomSession.getInstance();
        roomSession.setActivity(mActivity);

        if (roomSession.pendingFamilySwitch) {

            // When a switch is pending but the presenter holds no family, no family is stored
            // here.
            Family family1 = presenter.getFamily();
            if (family1 != null) {
                if (family1.getId() == family.getId()) {
                    MLog.i("shizhe", "\u540c\u4e00\u8bed\u97f3\u623f");
                } else {
                    MLog.i("shizhe", "\u4e0d\u540c\u8bed\u97f3\u623f");//切换房间
                    RoomSession.getInstance().pendingFamilySwitch = false;
                    presenter.familyChanged = true;
                    presenter.setFamilyOnly(family);
                    presenter.micMuted = false;
                    SeatUserStatus userStatus = presenter.getUserStatus();
                    if (userStatus != null) {
                        userStatus.updateStatus(-2);
                    }
                }
            }
        } else {
            presenter.setFamilyOnly(family);
        }

        airDropView = findViewById(R.id.air_drop_view);
        // Air-drop actions: claimable activities open through the presenter, a claim sends a room
        // message, a finished countdown reloads activities, and the gift button opens the batch
        // gift panel.
        airDropView.setCallback(new AirDropView.AirDropCallback() {
            @Override
            public void onReceivable(AirDropActivities activities) {
                presenter.openAirDrop(activities);
            }

            @Override
            public void onReceive(String liveId, String redirect, String type) {
                presenter.sendRoomMessage(liveId, redirect, type);
            }

            @Override
            public void onCountdownFinish() {
                presenter.loadAirDropActivities();
            }

            @Override
            public void onGiftClick() {
                sendGiftBatch();
            }
        });
        airDropView.setScene("family");
        fakeInputBox = findViewById(R.id.item_inputbox_fake);
        chatInput = findViewById(R.id.chat_input);
        lantaRenView = findViewById(R.id.voice_room_view);
        AnsenTextView roomNoticeView = findViewById(R.id.tv_notice);
        chatView = findViewById(R.id.roomChatView);
        vipChatView = findViewById(R.id.ll_vip_message);
        memberComingView = findViewById(R.id.mcv_coming);
        giftView = findViewById(R.id.giftview);
        settingView = findViewById(R.id.lantaren_setting_view);
        hotWordToggle = findViewById(R.id.iv_show_hot_word);
        hotWordRecycler = findViewById(R.id.hot_word_recyclerview);
        // The presenter gets the seat view and the setting view before any room data binds to
        // them.
        presenter.setHallView(lantaRenView);
        presenter.setRoomView(settingView);
        if (lantaRenView != null) {
            lantaRenView.setCallBack(roomCallback);
        }
        topView = findViewById(R.id.voice_top_view);
        pagerIndicator = findViewById(R.id.pagerIndicator);
        bannerSlider = findViewById(R.id.slider_banner);
        //设置选择器
        bannerSlider.setCustomIndicator(pagerIndicator);
        giftHitView = findViewById(R.id.gift_head_view);
        // Keeps the screen on while the room is open.
        ScreenUtils.keepBright(getActivity());

        // A bundled default background is fitted first; setBackgroundUrl replaces it when the room
        // supplies a URL.
        setBackgroundRes(R.mipmap.bg_lantaren, (ImageView) findViewById(R.id.iv_bg));

        initHotWordList();
    }

    /**
     * Phrases scroll horizontally; the adapter reads its data from the presenter, and taps go to
     * hotWordClickListener.
     */
    public void initHotWordList() {

        if (hotWordRecycler != null) {
            hotWordRecycler.setLayoutManager(new WLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            hotWordAdapter = new HotWordAdapter(presenter);
            hotWordRecycler.setAdapter(hotWordAdapter);
            hotWordAdapter.setListener(hotWordClickListener);
        }
    }

    /**
     * Dismisses whichever guide builders exist and are showing.
     */
    public final void dismissGuides() {

        if (guideView != null && guideView.isShowing())
            guideView.dismiss();

        if (secondGuideView != null && secondGuideView.isShowing())
            secondGuideView.dismiss();

    }

    public final void showInviteDialog() {

        if(inviteDialog == null){
            inviteDialog = new InviteDialog(mActivity, presenter.getRoomId());
        }

        inviteDialog.show();
    }

    /**
     * Brings back the container that showInputBox hid.
     */
    public final void showMoreViewContainer() {
        setVisibility(R.id.more_view_container, View.VISIBLE);
    }

    /**
     * Recomputes the banner's visibility 100 ms after the keyboard closes, from the presenter's
     * stored banner list.
     */
    public final void showBannersDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {

                List<Banner> list = presenter.getBannerList();
                if (list != null && list.size() != 0) {
                    setVisibility(R.id.fl_bannner, View.VISIBLE);
                    setVisibility(R.id.pagerIndicator, View.VISIBLE);
                } else {
                    setVisibility(R.id.fl_bannner, View.GONE);
                    setVisibility(R.id.pagerIndicator, View.GONE);
                }
            }
        }, 100);

    }

    /**
     * Exits the room only when no family switch is pending and room info exists. Music is released
     * only outside a room session. The presenter is released when present and no switch is
     * pending; otherwise RoomSession is released and reset. Views are removed before the base
     * teardown.
     */
    @Override
    public void onDestroy() {
        // Posts the integer event CLOSE_VOICE_ROOM_DIALOG before unregistering, so subscribers hear
        // of the teardown while this widget is still registered.
        EventBus.getDefault().post(BaseConst.EventBus.CLOSE_VOICE_ROOM_DIALOG);
        MemberComingView current = memberComingView;
        if (current != null) {
            current.stopSvgas();
        }

        if(!RoomSession.getInstance().pendingFamilySwitch && presenter!=null && presenter.getRoomInfo()!=null){
            presenter.exitLantaRen(presenter.getRoomInfo().getId());
        }
        EventBus.getDefault().unregister(this);

        // getPresenter reads its cached presenter from this same ServiceLocator instance.
        ServiceLocator.getInstance().clearCache();
        if (chatView != null) {
            chatView.resetUnread();
            chatView.release();
            chatView.cleanup();
        }
        if (airDropView != null) {
            airDropView.release();
            airDropView = null;
        }

            if(!RoomSession.getInstance().inRoomSession) {
                MusicManageUtil.Companion.getInstance().release();
            }

        if (this.chatInput != null) {
            this.chatInput.release();
        }

        if(giftView != null) {
            giftView.release();
        }

        if (bannerSlider != null) {
            bannerSlider.stopAutoCycle();
            bannerSlider = null;
        }
        VideoTopTipView tipView = topTipView;
        if(tipView != null){
            tipView.dismissImmediately();
        }

        LantaRenVipChatView view = vipChatView;
        if(view != null){
            view.clearAll();
        }

        // Both call handlers are cleared so CallDialogManager no longer calls this widget.
        CallDialogManager.getInstance().setRemoteHandler(null);
        CallDialogManager.getInstance().setRequester(null);

            if(presenter != null && !RoomSession.getInstance().pendingFamilySwitch) {
                presenter.release();
            }else{
                RoomSession.getInstance().release();
                RoomSession.getInstance().reset();
            }

        removeAllViews();
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Integer integer) {

        // Event FAMILY_VOICE_ROOM_CANCLE_APPLY resets the seat state only while a seat application
        // is pending; event UPDATE_UN_READ_COUNT refreshes the chat badge.
        if (integer == BaseConst.EventBus.FAMILY_VOICE_ROOM_CANCLE_APPLY) {
            if (this.settingView != null) {
                if (presenter.isApplying()) {
                    this.settingView.resetSeatStatus();
                }
            }

        }else if(integer == BaseConst.EventBus.UPDATE_UN_READ_COUNT){
            if(settingView != null)
                settingView.refreshChatBadge();
        }
    }

    /**
     * Any User posted on the bus opens that user's menu flow, like tapping them in the room.
     */
    @Subscribe
    public void onEventMainThread(User user) {
        if (user != null) {
            onUserClicked(user);
        }
    }

    /**
     * Ignored while the soft keyboard is showing or when the user is null; otherwise the user is
     * loaded by id.
     */
    public void onUserClicked(User user) {
        if(DisplayHelper.isSoftShowing(getActivity())) {
            return;
        }
        if(user == null) {
            return;
        }
        presenter.loadUser(user.getId());
    }

    /**
     * Back opens the operation menu and consumes the key, so the room does not close straight
     * away.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showSettings();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs a Family as the parameter and closes without one. It restarts the air-drop countdown,
     * and the RoomSession activity is set before the family comparison.
     */
    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        final Family family = (Family) getParam();
        if (family == null) {
            MLog.i("full_voice_room", " family \u4e3a\u7a7a ");
            onRefresh();
            return;
        }

        resetAirDrop();

        RoomSession roomSession = RoomSession.getInstance();
        roomSession.setActivity(mActivity);

        // Same switching rule as onCreateContent, except that the pending flag is not checked
        // first and setFamily runs immediately, because onAfterCreate will not run again.
        Family family1 = presenter.getFamily();
        if (family1 != null) {
            if (family1.getId() == family.getId()) {
                MLog.i("shizhe", "\u540c\u4e00\u8bed\u97f3\u623f");
            } else {
                MLog.i("shizhe", "\u4e0d\u540c\u8bed\u97f3\u623f");//切换房间

                RoomSession.getInstance().pendingFamilySwitch = false;
                presenter.familyChanged = true;
                presenter.setFamilyOnly(family);
                presenter.micMuted = false;
                SeatUserStatus userStatus = presenter.getUserStatus();
                if (userStatus != null) {
                    userStatus.updateStatus(-2);
                }
                presenter.setFamily(presenter.getFamily());
            }
        }

        if (settingView != null) {
            settingView.refreshChatBadge();
        }
    }

    /**
     * Clears any running air-drop countdown; onNewIntent and onResume call it before a reload.
     */
    public final void resetAirDrop() {
        if (airDropView != null) {
            airDropView.clearCountDown();
        }
    }
    /**
     * The entry banner is reset before the base pause, then the presenter is paused.
     */
    @Override
    public void onPause() {
        //入场座驾
        if (memberComingView != null) {
            memberComingView.reset();
        }
        super.onPause();
        presenter.onPause();
    }

    /**
     * After the base resume and the presenter resume, it restarts banner cycling and re-shows a
     * stored invite for this room. The air drop is reset and reloaded, and the emoticon button is
     * shown only for an invited user in a room allowing mic emoticons.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        if (bannerSlider != null) {
            bannerSlider.startAutoCycle();
        }

        if (presenter.getLantaRen() != null && presenter.getLantaRen().getId() == presenter.getRoomId()) {
            handleInviteRoom(presenter.getLantaRen());
        }

        resetAirDrop();

        presenter.loadAirDropActivities();

        if (presenter.isInvited() && presenter.getRoomInfo().isShowMicEmoticon()) {
            setVisibility(R.id.iv_inputbox_fake, View.VISIBLE);
        } else {
            setVisibility(R.id.iv_inputbox_fake, View.GONE);
        }
    }

    /**
     * New chat lines go straight to chatView.
     */
    @Override
    public void onChatReceived(RoomChat item) {
        chatView.addChat(item);
    }

    /**
     * History is posted to the chat view's queue and checked for null again when it runs.
     */
    @Override
    public void onChatHistory(final List<RoomChat> chats){

        if(chatView == null)
            return;

        chatView.post(new Runnable() {
            @Override
            public void run() {
                if(chatView != null) {
                    chatView.showChatList(chats);
                }
            }
        });
    }

    /**
     * The room presenter calls this once the room's fast words have loaded (see its
     * pellaTixCallback), so the hot word row is shown.
     */
    @Override
    public void onClose() {
        initHotWords();
    }

    /**
     * Does something only when the list, adapter and at least one fast word exist; it marks the
     * row visible so the next toggle tap collapses it.
     */
    @Override
    public void initHotWords(){

        if (hotWordRecycler != null
                && hotWordAdapter != null
                && presenter.getFastWords().size() > 0) {
            this.hotWordVisible = true;
            this.hotWordAdapter.notifyDataSetChanged();
            this.hotWordToggle.setVisibility(View.VISIBLE);
            this.hotWordRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null ranks are ignored.
     */
    @Override
    public void onRoomRank(RoomRank roomRank){

        if(topView != null && roomRank != null) {
            topView.updateRank(roomRank);
        }
    }

    /**
     * Family data from the presenter goes through initLantaRen.
     */
    @Override
    public void onFamily(Family family) {
        MLog.i("shizhe", "enter initLantaRen");
        initLantaRen(family);
    }

    /**
     * The apply control shows when close is true or the user is not a manager.
     */
    @Override
    public void onSwitch(boolean close) {
        if (settingView != null) {
            settingView.setApplyVisible(close || presenter.getRoomInfo().isNotManager());
        }
    }

    /**
     * Binds a loaded room to the screen and needs both the seat view and the presenter's family.
     * In order: background URL, first-run guide, chat visibility, room info and history, rank, air
     * drop, gift option id, top bar info, then a request for audio and camera permission. Only on
     * grant is the widget registered with CallDialogManager and the seats and settings bound.
     * Music listening starts and the mic-free state goes to onSwitch.
     */
    @Override
    public void onFamilyRoomChange(final FamilyLantaRenP lantaRen){

        if(lantaRenView == null){
            return;
        }

        if(presenter.getFamily() == null){
            return;
        }

        if (lantaRen!=null&&!TextUtils.isEmpty(lantaRen.getBg_url())){
            setBackgroundUrl(lantaRen.getBg_url());
        }

        if (presenter.isFullFlagEnabled("ALL")) {
            showGuide();
        }

        setVisibility(chatView,View.VISIBLE);

        if (chatView != null) {
            chatView.setRoomInfo(lantaRen);
        }

        presenter.loadRoomChats(presenter.getRoomId());

        if(topView != null && lantaRen != null){
            topView.updateRank(lantaRen.getRank_info());
        }

        presenter.loadAirDropActivities();

        if(giftView != null) {
            MLog.i("shizhe", " optionId enter " + presenter.getRoomId());
            giftView.setOptionId(String.valueOf(presenter.getRoomId()));
        }

        if(topView != null) {
            topView.bindInfo(presenter.getRoomInfo());
        }

        PermissionHelper.getInstance3().requestAudioAndCameraStrict(new PermissionCallback() {
            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedItems) {
                MLog.i("family_chat","\u8fdb\u8bed\u97f3\u623f \u62d2\u7edd\u7ed9\u89c6\u9891\u901a\u8bdd\u6743\u9650");
            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                MLog.i("family_chat","\u8fdb\u8bed\u97f3\u623f \u6709\u89c6\u9891\u901a\u8bdd\u6743\u9650");
                if(lantaRen != null) {
                    CallDialogManager.getInstance().setRemoteHandler(LantaRenWidget.this);
                    CallDialogManager.getInstance().setRequester(videoCallback);
                    lantaRenView.bindRoom(presenter, lantaRen);
                    settingView.setPresenter(presenter);
                }
            }

            @Override
            public void onForceDenied(int requestCode) {
                MLog.i("family_chat","\u8fdb\u8bed\u97f3\u623f \u62d2\u7edd\u7ed9\u89c6\u9891\u901a\u8bdd\u6743\u9650");
            }
        });

        MusicManageUtil.Companion.getInstance().registerListener();

        // Assumes lantaRen is non-null here, although the null checks above allow null.
        onSwitch(lantaRen.isMicFree());
    }

    @Override
    public void onMessage(String s) {
    }

}
