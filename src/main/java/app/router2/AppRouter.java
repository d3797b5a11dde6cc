/*
 * Routes the app's navigation and popup requests. Most methods override hooks of
 * LiveRoomController and turn a request into an activity launch through the inherited start
 * helpers, passing a form object, a string parameter, a request code, an option flag or launch
 * flags. Where isAuthBlockDistrict() is true, several routes open a different activity class for
 * the same request. Popups, tips, share and recharge dialogs are built on the activity RuntimeData
 * reports as current, usually after Util.isActivityUseable accepts it, and some are kept in fields
 * so a later request can see whether one is still showing. Server work goes through ApiFactory and
 * finishes in a RequestDataCallback that navigates, toasts or posts an EventBus event, while
 * several media routes first ask CallDialogManager whether a call is busy and return early if so.
 */
package app.router2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import c.m.m.activity.AboutMeActivityCMM;
import c.m.m.activity.AccountSettingActivity;
import c.m.m.activity.AliRealNameAuthActivityCMM;
import c.m.m.activity.AnchorEvaluateActivityCMM;
import c.m.m.activity.AudioTagActivityCMM;
import c.m.m.activity.BindMobileActivityCMM;
import c.m.m.activity.BlackListActivityCMM;
import c.m.m.activity.CMMChatMenuActivity;
import c.m.m.activity.CMMRedpacketRainActivity;
import c.m.m.activity.ChatActivityCMM;
import c.m.m.activity.CmmTopicSquareDetailsActivity;
import c.m.m.activity.CmmTopicSquareListActivity;
import c.m.m.activity.CommondWordsActivityCMM;
import c.m.m.activity.CoverVideoActivityCMM;
import c.m.m.activity.CreateDynamicActivityCMM;
import c.m.m.activity.CreateDynamicActivityCMMAu;
import c.m.m.activity.CreateFamilyActivityCMM;
import c.m.m.activity.CreateVoiveRoomActivityCMM;
import c.m.m.activity.DeleteAccountActivity;
import c.m.m.activity.DynamicDetailActivityCMM;
import c.m.m.activity.DynamicNotifyActivityCMM;
import c.m.m.activity.EditInfoActivityCMM;
import c.m.m.activity.FamilyApplyActivityCMM;
import c.m.m.activity.FamilyBlackActivityCMM;
import c.m.m.activity.FamilyChatActivityCMM;
import c.m.m.activity.FamilyDetailActivityCMM;
import c.m.m.activity.FamilyJoinConditionActivityCMM;
import c.m.m.activity.FamilyListPageActivityCMM;
import c.m.m.activity.FamilyManagementActivityCMM;
import c.m.m.activity.FamilyMembersActivityCMM;
import c.m.m.activity.FamilyUpdateActivityCMM;
import c.m.m.activity.FeeSettingActivityCMM;
import c.m.m.activity.FeedBackActivityCMM;
import c.m.m.activity.FullScreenPlayActivityCMM;
import c.m.m.activity.GeneralSettingActivity;
import c.m.m.activity.GoddessSettingActivityCMM;
import c.m.m.activity.GroupChatActivityCMM;
import c.m.m.activity.GroupChatListActivityCMM;
import c.m.m.activity.GroupMembersActivityCMM;
import c.m.m.activity.GuardActivityCMM;
import c.m.m.activity.LivingCameraActivityCMM;
import c.m.m.activity.LivingCertifActivityCMM;
import c.m.m.activity.LivingCertifResultCmmActivity;
import c.m.m.activity.MedalActivity;
import c.m.m.activity.MineDynamicActivityCMM;
import c.m.m.activity.MineDynamicActivityCMMAu;
import c.m.m.activity.PelteLorLantaRenActivity;
import c.m.m.activity.MonologueActivityCMM;
import c.m.m.activity.MyAlbumActivityCMM;
import c.m.m.activity.MySettingActivityCMM;
import c.m.m.activity.NickNameActivityCMM;
import c.m.m.activity.NobleSettingActivityCMM;
import c.m.m.activity.NotificationSettingActivityCMM;
import c.m.m.activity.OccupationActivityCMM;
import c.m.m.activity.P2pVideoActivityCMM;
import c.m.m.activity.PerfectInformationActivityCMM;
import c.m.m.activity.PermissionSettingActivityCMM;
import c.m.m.activity.PicturePreviewActivityCMM;
import c.m.m.activity.PrivacySettingActivityCMM;
import c.m.m.activity.QuickReplyActivity;
import c.m.m.activity.RealNameAuthenticationActivityCMM;
import c.m.m.activity.RelationshipActivityCMM;
import c.m.m.activity.ReportActivityCMM;
import c.m.m.activity.SayHelloActivityCMM;
import c.m.m.activity.SpeedDatingActivityCMM;
import c.m.m.activity.SystemChatActivityCMM;
import c.m.m.activity.TagActivityCMM;
import c.m.m.activity.TeenagersActivityCMM;
import c.m.m.activity.TeenagersPasswordActivityCMM;
import c.m.m.activity.TeenagersStatusActivityCMM;
import c.m.m.activity.UserDetailActivityCMM;
import c.m.m.activity.UserDetailActivityCMMAuth;
import c.m.m.activity.UserGuardActivityCMM;
import c.m.m.activity.UserTransitionActivityCMM;
import c.m.m.activity.VideoGoddessActivityCMM;
import c.m.m.activity.LantaRenFinishActivityCmm;
import c.m.m.activity.WatcherTabActivityCMM;
import c.m.m.activity.a.CallLogActivity;
import c.m.m.activity.a.CytChatAuActivity;
import c.m.m.activity.a.CytSystemChatAuActivity;
import c.m.m.activity.a.MyGiftAuActivity;
import c.m.m.permissionmanager.SystemPermissionManagerActivityCMM;
import c.m.m.share.select.ShareSelectActivity;

import cm.a.relation.ship.AuRelationShipBaseActivity;
import cm.t.m.perfectinformation.AuPerfectinfomationBaseActivity;

import com.app.activity.CoreActivity;
import com.app.activity.SimpleCoreActivity;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.dialog.ThrowBallDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.model.protocol.bean.LantaRenPrepare;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.fenmevio.msblkn.ChatListDialog;
import com.faceunity.app.activity.BeautyOptionsSettingActivity;
import com.module.voiceroom.dialog.manage.VoiceRoomManageActivityDialog;
import com.module.lantaren.dialog.rank.LantaRenRankActivityDialog;
import com.module.voiceroom.dialog.setting.setbackground.LantaRenSetBackGroundActivityDialog;
import com.bravatro.assemble.R;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import com.bravatro.kiwi.dialog.LikeDynamicRemindDialog;
import com.bravatro.kiwi.dialog.RechargeDialog;
import com.bravatro.cyretor.dialog.WebRechargeDialog;
import com.bravatro.kiwi.view.TopTipView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.callback2.ObjectHandler;
import callback.DownloadCallback;
import app.thread.AppExecutors;
import app.family.chat2.FamilyChatPresenter;
import app.floatwindow.FloatLantaRenManager;
import app.ui.ConfirmDialogListener;
import app.mvp.BaseView;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;
import app.preview.PreviewParam;
import app.rtc.agora.LiveManager;
import app.share.LinkShareDialog;
import app.share.ShareDialog;
import app.share.PosterShareDialog;
import app.ui.dialog.FirstRechargeDialog;
import app.ui.dialog.JoinFamilyDialog;
import app.ui.dialog.JoinFamilyLimitDialog;
import app.ui.dialog.LogoutConfirmDialog;
import app.ui.dialog.TipPopupDialog;
import app.ui.dialog.TipPopupDialog2;
import app.voice.LantaRenManager;
import call.dialog.CallDialogManager;
import room.LiveRoomController;

/**
 * Shared state for the routes below: each dialog and tip field holds the last instance this router
 * created, and browserOpened is the flag that openUserDialog and the handler it installs read and
 * write.
 */
public class AppRouter extends LiveRoomController {
    /**
     * Checked by showWebRecharge, which returns without building another dialog while this one is
     * still showing.
     */
    public WebRechargeDialog webRechargeDialog;
    /**
     * Reused by isLantaRenOpen while it is still showing; a reference to a dialog that is no
     * longer showing is dropped and replaced.
     */
    public ChatListDialog chatListDialog;
    /**
     * Dismissed, when set, after restoreAccount receives a non-null user while a current core
     * activity exists.
     */
    public LogoutConfirmDialog progressDialog;
    /**
     * Set to true by the test method of openUserDialog's handler when a string containing browser
     * passes through it; the next handle call resets it and skips requesting the call.
     */
    public boolean browserOpened = false;
    /**
     * The chat tip created by showNotify; while it is showing, further notifies are dropped rather
     * than stacked.
     */
    public TopTipView topTipView;
    /**
     * The fallback popup of showBannedTip for any style not matched by name; it gets the inherited
     * dialogCallback as its listener.
     */
    public TipPopupDialog2 tipPopupDialog;
    /**
     * Set by showThrowBallDialog; onFamilyUpdate dismisses it while it is showing and sets it back
     * to null.
     */
    public ThrowBallDialog throwBallDialog = null;

    /**
     * Returns true in both branches: when the superclass cannot handle the link, MainActivity is
     * opened instead, so a caller never sees false from this override.
     */
    @Override
    public boolean handleDeepLink(String uri, String params, DownloadCallback callback) {
        boolean handSuccess = super.handleDeepLink(uri, params, callback);
        if (handSuccess) {
            return true;
        } else {
            startActivity(MainActivity.class);
            return true;
        }
    }

    @Override
    public void openFeedback() {
        startActivity(FeedBackActivityCMM.class);
    }

    /**
     * Carries no override; showCallLog delegates here, so both names open CallLogActivity.
     */
    public void openCallLog() {
        startActivity(CallLogActivity.class);
    }

    @Override
    public void openNobleSettings() {
        startActivity(NobleSettingActivityCMM.class);
    }

    /** Opens the goddess (video host) settings. */
    public void toGoddessSetting() {
        // Delegates, so this name and openGoddessSettings open the same GoddessSettingActivityCMM.
        openGoddessSettings();
    }

    /** Opens the page where a user applies to become a video goddess. */
    public void toVideoGoddessApply() {
        // Delegates to openVideoGoddess, which opens VideoGoddessActivityCMM.
        openVideoGoddess();
    }

    @Override
    public void openGoddessSettings() {
        startActivity(GoddessSettingActivityCMM.class);
    }

    @Override
    public void openGeneralSettings() {
        startActivity(GeneralSettingActivity.class);
    }

    @Override
    public void openMySetting() {
        startActivity(MySettingActivityCMM.class);
    }

    @Override
    public void openAccountSettings() {
        startActivity(AccountSettingActivity.class);
    }

    @Override
    public void openPermissionSettings() {
        startActivity(PermissionSettingActivityCMM.class);
    }

    @Override
    public void openPrivacySettings() {
        startActivity(PrivacySettingActivityCMM.class);
    }

    @Override
    public void openNotificationSettings() {
        startActivity(NotificationSettingActivityCMM.class);
    }

    @Override
    public void openBlackList() {
        startActivity(BlackListActivityCMM.class);
    }

    @Override
    public void openFeeSetting() {
        startActivity(FeeSettingActivityCMM.class);
    }

    @Override
    public void openDeleteAccount() {
        startActivity(DeleteAccountActivity.class);
    }

    /**
     * The number passed with each ...ForResult call is its request code. EDIT_MONOLOGUE (16) is
     * shared by openMonologue and openAudioTag, so a result handler cannot tell those two apart by
     * code alone.
     */
    @Override
    public void openEditInfo() {
        startActivityForResult(EditInfoActivityCMM.class, BaseConst.RequestCode.EDIT_INFO);
    }

    @Override
    public void openEditInfoUser(User user) {
        // Passes the given user as the form and no request code, unlike openEditInfo, which starts
        // the same EditInfoActivityCMM for a result under EDIT_INFO.
        startActivityWithForm(EditInfoActivityCMM.class, user);
    }

    @Override
    public void openOccupation() {
        // The result comes back under EDIT_OCCUPATION; openTagSetting and openMyAlbum follow the
        // same pattern with EDIT_TAGS and EDIT_ALBUM.
        startActivityForResult(OccupationActivityCMM.class, BaseConst.RequestCode.EDIT_OCCUPATION);
    }

    @Override
    public void openTagSetting() {
        startActivityForResult(TagActivityCMM.class, BaseConst.RequestCode.EDIT_TAGS);
    }

    @Override
    public void openMyAlbum() {
        startActivityForResult(MyAlbumActivityCMM.class, BaseConst.RequestCode.EDIT_ALBUM);
    }

    @Override
    public void openAboutMe() {
        startActivity(AboutMeActivityCMM.class);
    }

    @Override
    public void openMedal(UserForm user) {
        startActivityWithForm(MedalActivity.class, user);
    }

    @Override
    public void openSystemPermission() {
        startActivity(SystemPermissionManagerActivityCMM.class);
    }

    @Override
    public void openPerfectInfo() {
        // When isAuthBlockDistrict() is true AuPerfectinfomationBaseActivity opens, otherwise
        // PerfectInformationActivityCMM; openCreateDynamicAuto, openRelationship, openMineDynamic,
        // openChat, openUserDetailForm and openMyGift branch on the same check.
        if (isAuthBlockDistrict()) {
            startActivity(AuPerfectinfomationBaseActivity.class);
        } else {
            startActivity(PerfectInformationActivityCMM.class);
        }
    }

    @Override
    public void openMonologue(String from) {
        // The from string travels as the string parameter, and the result returns under
        // EDIT_MONOLOGUE.
        startActivityForResultWithParam(MonologueActivityCMM.class, from, BaseConst.RequestCode.EDIT_MONOLOGUE);
    }

    @Override
    public void openAudioTag() {
        startActivityForResult(AudioTagActivityCMM.class, 16);
    }

    @Override
    public void openBeautySettings() {
        // While CallDialogManager reports a busy call, the beauty settings screen is not opened;
        // openSpeedDating and openFullScreenVideo use the same guard.
        if (CallDialogManager.getInstance().isBusyWithToast()) {
            return;
        }
        startActivity(BeautyOptionsSettingActivity.class);
    }

    @Override
    public void openWatcherTab() {
        startActivity(WatcherTabActivityCMM.class);
    }

    @Override
    public void openCommonWords() {
        // The result comes back under SELECT_COMMONWORDS, which lets the caller's result handler
        // tell it apart from the other screens started for a result here.
        startActivityForResult(CommondWordsActivityCMM.class, BaseConst.RequestCode.SELECT_COMMONWORDS);
    }


    @Override
    public void openVideoGoddess() {
        startActivity(VideoGoddessActivityCMM.class);
    }

    @Override
    public void openSayHello() {
        startActivity(SayHelloActivityCMM.class);
    }

    @Override
    public void openLivingCamera() {
        // LivingCameraActivityCMM is started for a result under LIVING_PHOTO, while
        // openLivingCertif below opens the certification screen with no request code.
        startActivityForResult(LivingCameraActivityCMM.class, BaseConst.RequestCode.LIVING_PHOTO);
    }

    @Override
    public void openLivingCertif() {
        startActivity(LivingCertifActivityCMM.class);
    }

    @Override
    public void openLivingCertifResult(RealPersonAuth authRecord) {
        // The auth record is handed to the result screen as its form.
        startActivityWithForm(LivingCertifResultCmmActivity.class, authRecord);
    }

    @Override
    public void openCoverVideo() {
        startActivity(CoverVideoActivityCMM.class);
    }

    @Override
    public void openCreateDynamic(UserForm userForm) {
        // The time is stored before the screen opens, under a key built from the user id and a
        // fixed suffix, so each account keeps its own value; for user id 42 the key is
        // 42create_dynamic_guide_time and the value is the current time in milliseconds.
        SPManager.getInstance().putLong(RuntimeData.getInstance().getUserId() + "create_dynamic_guide_time", System.currentTimeMillis());
        startActivityWithForm(CreateDynamicActivityCMM.class, userForm);
    }

    @Override
    public void openCreateDynamicAuto() {
        if (isAuthBlockDistrict()) {
            startActivity(CreateDynamicActivityCMMAu.class);
        } else {
            startActivity(CreateDynamicActivityCMM.class);
        }
    }

    @Override
    public void openTopicSquareList() {
        startActivity(CmmTopicSquareListActivity.class);
    }

    @Override
    public void openDynamicNotify() {
        startActivity(DynamicNotifyActivityCMM.class);
    }

    @Override
    public void openTopicSquareDetail(TopicSquare topicSquare) {
        startActivityWithForm(CmmTopicSquareDetailsActivity.class, topicSquare);
    }

    @Override
    public void openRelationship(String userId) {
        if (isAuthBlockDistrict()) {
            // The user id string goes unchanged to whichever relationship screen the district
            // check picks.
            startActivityWithParam(AuRelationShipBaseActivity.class, userId);
        } else {
            startActivityWithParam(RelationshipActivityCMM.class, userId);
        }
    }

    @Override
    public void openCreateFamily() {
        startActivity(CreateFamilyActivityCMM.class);
    }

    @Override
    public void openGroupChatList() {
        startActivity(GroupChatListActivityCMM.class);
    }

    @Override
    public void openAnchorEvaluate(String anchorId) {
        // The anchor id travels as the string parameter.
        startActivityWithParam(AnchorEvaluateActivityCMM.class, anchorId);

    }

    @Override
    public void openMineDynamic() {
        if (isAuthBlockDistrict()) {
            startActivity(MineDynamicActivityCMMAu.class);
        } else {
            startActivity(MineDynamicActivityCMM.class);
        }
    }

    @Override
    public void openNickName(UserOptionP userOptionP, String type) {
        // A null option object is replaced by a new one so setNickname below always has a target;
        // the type string is written into its nickname field before the object is passed as the
        // form, and the result returns under EDIT_NICKNAME.
        if (userOptionP == null) {
            userOptionP = new UserOptionP();
        }
        userOptionP.setNickname(type);
        startActivityForResultWithForm(NickNameActivityCMM.class, userOptionP, BaseConst.RequestCode.EDIT_NICKNAME);
    }

    @Override
    public void openUserTransition() {
        startActivity(UserTransitionActivityCMM.class);
    }

    @Override
    public void reportUser(int userId) {
        // Builds a form with only the user id and from set to report_user, then goes through
        // openReport, so this report's result also arrives under REPORT.
        UserForm userForm = new UserForm();
        userForm.setUserid(userId);
        userForm.setFrom("report_user");
        openReport(userForm);
    }

    @Override
    public void openReport(UserForm userForm) {
        startActivityForResultWithForm(ReportActivityCMM.class, userForm, BaseConst.RequestCode.REPORT);
    }

    @Override
    public void showGroupChat(GroupChat groupChat) {
        // The group travels through the app's stored values (where the chat screen reads it), not an
        // intent extra. It must be stored before the activity starts so the new screen finds it on creation.
        getAppController().saveValue("groupChat", groupChat);
        startActivity(GroupChatActivityCMM.class);
    }

    @Override
    public void showNotify(Notify notify) {
        // The checks run in order and any of them drops the notify: app in the background, a tip
        // already showing, no usable current activity, then page-specific rules.
        if (RuntimeData.getInstance().isBack()) {
            MLog.d("tracer", "showChatTip 软件在后台");
            return;
        }
        if (topTipView != null && topTipView.isShowing()) {
            MLog.d("tracer", "shtv_contentowChatTip 正在显示中");
            return;
        }
        // The tip is attached to this activity, so it must still pass Util.isActivityUseable.
        final AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(appCompatActivity)) {
            return;
        }
        // On MainActivity with getAuthFlag() true, only notifies with chat_list_show set get a
        // tip.
        if (!notify.isChat_list_show() && appCompatActivity instanceof MainActivity && ((MainActivity) appCompatActivity).getAuthFlag()) {
            return;
        }
        //在对应的用户聊天页面
        if (appCompatActivity instanceof ChatActivityCMM) {
            // Inside a chat page a tip appears only when chat_list_show is set and the sender
            // differs from the absolute value of the current chat user id; with a current id of
            // -7, a notify from sender 7 shows nothing while one from sender 9 shows a tip.
            if (notify.isChat_list_show() && notify.getSender_id() != Math.abs(ChatListDM.getCurrentChatUserId())) {

            } else {
                return;
            }
        } else if (!notify.isChat_list_show() && appCompatActivity instanceof SystemChatActivityCMM) {
            return;
        } else if (!notify.isChat_list_show() && appCompatActivity instanceof FamilyChatActivityCMM) {
            return;
        } else if (!notify.isChat_list_show() && appCompatActivity instanceof GroupChatActivityCMM) {
            return;
        } else {
            // On every other page, a notify is dropped while the user is in a live room that is
            // not minimized.
            if (LiveManager.getInstance().isInRoom() && !LiveManager.getInstance().isMinimized()) {
                return;
            }
        }

        // A new tip view replaces the field each time, so the showing check at the top always
        // refers to the latest tip.
        topTipView = new TopTipView(appCompatActivity);
        // Normal style one or two use the layout_chat_top_tip_normal_one layout; every other style
        // uses layout_chat_top_tip.
        if (notify.isNormalStyleOne() || notify.isNormalStyleTwo()) {
            topTipView.attachToActivity(R.layout.layout_chat_top_tip_normal_one, appCompatActivity);
        } else {
            topTipView.attachToActivity(R.layout.layout_chat_top_tip, appCompatActivity);
        }
        topTipView.bindNotify(notify);
    }

    @Override
    public void showBannedTip(TipPopup tipPopup) {
        // Nothing is shown without a usable activity or with a null popup. The style picks the
        // dialog: first_recharge, block_login, join_family_limit and love_tree each have their
        // own, and any other style, null included because equals on the constant returns false for
        // null, gets TipPopupDialog2.
        AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(ac)) {
            return;
        }
        if (tipPopup == null) {
            return;
        }
        if ("first_recharge".equals(tipPopup.getStyle())) {
            new FirstRechargeDialog(ac, tipPopup).show();
        } else if ("block_login".equals(tipPopup.getStyle())) {
            // Only title and content are passed on; showBlockLoginDialog looks up the current
            // activity itself.
            showBlockLoginDialog(tipPopup.getTitle(), tipPopup.getContent());
        } else if ("join_family_limit".equals(tipPopup.getStyle())) {
            new JoinFamilyLimitDialog(ac, tipPopup).show();
        } else if ("love_tree".equals(tipPopup.getStyle())) {
            MLog.d("tracer", "爱情树弹窗");
            new TipPopupDialog(ac, tipPopup).show();
        } else {
            // This is the one branch that keeps its dialog in a field and attaches the inherited
            // dialogCallback.
            tipPopupDialog = new TipPopupDialog2(ac, tipPopup);
            tipPopupDialog.setListener(dialogCallback);
            tipPopupDialog.show();
        }
    }

    @Override
    public void showTipPopup(TipPopup tipPopup) {
        // Same handling as showBannedTip, so the style dispatch lives in one place.
        showBannedTip(tipPopup);
    }

    public void showBlockLoginDialog(String title, String content) {
        // Reads the activity from BaseRuntimeData and returns when there is none.
        AppCompatActivity appCompatActivity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (appCompatActivity == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(appCompatActivity, title, content);
        dialog.setConfirmListener(new ConfirmDialogListener() {
            @Override
            public void confirm(Dialog dialog) {
            }
        });
        dialog.show();
    }

    @Override
    public void onFamilyUpdate() {
        // The ball dialog is dismissed only while it is showing, and the field is cleared in that
        // same case.
        if (throwBallDialog != null && throwBallDialog.isShowing()) {
            throwBallDialog.dismiss();
            throwBallDialog = null;
        }
    }

    public void restoreAccount(int userId) {
        // The user id is sent as a string; the reply is acted on only when both a current core
        // activity and the returned user are non-null.
        ApiFactory.getUserApi().recoverAccount(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                CoreActivity appCompatActivity = RuntimeData.getInstance().getCurrentCoreActivity();
                if (appCompatActivity != null && user != null) {
                    MLog.d("tracer", "恢复账号成功:" + appCompatActivity);
                    // On success the restored user goes to the front screen when it is
                    // LoginActivity or PhoneLoginActivity; any other activity gets no update.
                    if (user.isSuccess()) {
                        if (appCompatActivity instanceof LoginActivity) {
                            ((LoginActivity) appCompatActivity).updateUser(user);
                        } else if (appCompatActivity instanceof PhoneLoginActivity) {
                            ((PhoneLoginActivity) appCompatActivity).updateUser(user);
                        }
                    }
                    // The error_reason is toasted whether or not the restore succeeded, and the
                    // progress dialog, when set, is dismissed in both cases.
                    showToast(user.getError_reason());
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /** The account screen's write-off: asks to confirm, then cancels the account. */
    @Override
    public void writeOff() {
        // Uses the activity RuntimeData reports as current and the user API's cached user.
        confirmLogoutAccount(RuntimeData.getInstance().getCurrentActivity(), ApiFactory.getUserApi().getCachedUser());
    }

    /**
     * Shows a confirm dialog with the app's confirm and cancel strings, and only confirming calls
     * cancelAccount with the user id as a string. activity must be non-null because its strings
     * are read at once, and user must be non-null when confirm is tapped because its id is read
     * only then.
     */
    public void confirmLogoutAccount(Activity activity, User user) {
        ConfirmDialog dialog = new ConfirmDialog(activity, "是否立即注销账号？");
        dialog.setConfirmText(activity.getString(R.string.confirm));
        dialog.setCancelText(activity.getString(R.string.cancel));
        dialog.setConfirmListener(new ConfirmDialogListener() {
            @Override
            public void confirm(Dialog dialog) {
                cancelAccount(String.valueOf(user.getUser_id()));
            }
        });
        dialog.show();
    }

    @Override
    public void openRedPacketRain(InterAction action) {
        startActivityWithForm(CMMRedpacketRainActivity.class, action);
    }

    @Override
    public void onMedalChanged(MedalWS medalWS) {
        AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(appCompatActivity)) {
            return;
        }
        medalWS.getUpgrade_info();
    }

    @Override
    public void openFamilyDetail(String familyId) {
        // The family id travels as the string parameter; openFamilyApply and openFamilyBlack pass
        // their ids the same way.
        startActivityWithParam(FamilyDetailActivityCMM.class, familyId);
    }

    @Override
    public void openUserDialog(User toUser, String scenes, String extendFrom) {
        // Any previous callback is cleared and the browser flag reset first, so the handler
        // installed below starts from a known state.
        setCallback(null);
        browserOpened = false;
        // The handler's test always returns false and only watches for strings containing browser
        // to set the flag; handle then skips one result while the flag is set, and otherwise
        // clears the callback and requests the call for toUser with the given scenes and
        // extendFrom.
        setCallback(new ObjectHandler() {
            @Override
            public void handle(Object result) {
                // a browser was opened meanwhile: skip this one result
                if (browserOpened) {
                    browserOpened = false;
                    return;
                }
                setCallback(null);
                CallDialogManager.getInstance().requestCall(toUser, scenes, extendFrom);
            }

            @Override
            public boolean test(Object object) {
                if (object instanceof String) {
                    if (((String) object).contains("browser")) {
                        browserOpened = true;
                    }
                }
                return false;
            }
        });
        // Checks for a plugin update with an empty argument before calling. A reply carrying a tip
        // popup shows it through showBannedTip and leaves the handler above installed, so the call
        // is requested only when that handler later receives a result; any other reply, null
        // included, clears the handler and requests the call at once.
        ApiFactory.getUserApi().checkPluginUpdate("", new RequestDataCallback<PluginUpdateP>() {
            @Override
            public void dataCallback(PluginUpdateP p) {
                if (p != null && p.getTip_popup() != null) {
                    showBannedTip(p.getTip_popup());
                } else {
                    setCallback(null);
                    CallDialogManager.getInstance().requestCall(toUser, scenes, extendFrom);
                }
            }
        });
    }

    @Override
    public void openMain(String tabName) {
        // The tab name travels to MainActivity as its string parameter.
        startActivityWithParam(MainActivity.class, tabName);
    }

    @Override
    public void openFamilyManagement(Family family) {
        startActivityWithForm(FamilyManagementActivityCMM.class, family);
    }

    @Override
    public void openQuickReply(String from) {
        // The from string travels as the parameter and the result returns under
        // AUDIO_QUICKREPLY_RESULT.
        startActivityForResultWithParam(QuickReplyActivity.class, from, BaseConst.RequestCode.AUDIO_QUICKREPLY_RESULT);
    }

    @Override
    public void openSpeedDating(String from) {
        if (CallDialogManager.getInstance().isBusyWithToast()) {
            return;
        }
        startActivityWithParam(SpeedDatingActivityCMM.class, from);
    }

    @Override
    public void openFamilyJoinCondition(Family family) {
        startActivityWithForm(FamilyJoinConditionActivityCMM.class, family);
    }

    @Override
    public void openBindMobile() {
        startActivity(BindMobileActivityCMM.class);
    }


    @Override
    public void openRealNameAuth(String type) {
        // Only ali_face_verify and normal_verify open a screen, each receiving the type as its
        // parameter; any other type, or null, opens nothing, because TextUtils.equals returns
        // false for null.
        if (TextUtils.equals(type, "ali_face_verify")) {
            startActivityWithParam(AliRealNameAuthActivityCMM.class, type);
        } else if (TextUtils.equals(type, "normal_verify")) {
            startActivityWithParam(RealNameAuthenticationActivityCMM.class, type);
        }
    }

    @Override
    public void openShareSelect(ShareParam shareParam) {
        startActivityWithForm(ShareSelectActivity.class, shareParam);
    }

    @Override
    public void openGuardActivity() {
        startActivity(GuardActivityCMM.class);
    }

    @Override
    public void openUserDetail(int userId) {
        // Wraps the id with two empty strings, then takes the same district-based choice as
        // openUserDetailForm.
        openUserDetailForm(new UserForm(userId, "", ""));
    }

    @Override
    public void openChatWithUser(int userId) {
        // Wraps the id the same way and goes through openChat, which may decline to open anything.
        openChat(new UserForm(userId, "", ""));
    }

    @Override
    public void openChat(UserForm userForm) {
        // A chat with the logged-in user's own id opens nothing. Ids 1, 2 and 5 open a system chat
        // screen with the id as a string, so userid 5 passes "5"; every other id opens a chat
        // screen with the whole form.
        if (userForm.userid == BaseRuntimeData.getInstance().getUser().getId()) {
            return;
        }
        if (userForm.userid == 1 || userForm.userid == 2 || userForm.userid == 5) {
            if (isAuthBlockDistrict()) {
                startActivityWithParam(CytSystemChatAuActivity.class, String.valueOf(userForm.userid));
            } else {
                startActivityWithParam(SystemChatActivityCMM.class, String.valueOf(userForm.userid));
            }
        } else {
            if (isAuthBlockDistrict()) {
                startActivityWithForm(CytChatAuActivity.class, userForm);
            } else {
                startActivityWithForm(ChatActivityCMM.class, userForm);
            }
        }
    }

    @Override
    public void openChatMenu(User user) {
        startActivityWithForm(CMMChatMenuActivity.class, user);
    }

    @Override
    public void openFamilyBlack(String id) {
        startActivityWithParam(FamilyBlackActivityCMM.class, id);
    }

    @Override
    public void openTeenagersStatus() {
        startActivity(TeenagersStatusActivityCMM.class);
    }

    @Override
    public void openFamilyMembers(Family family) {
        startActivityWithForm(FamilyMembersActivityCMM.class, family);
    }

    @Override
    public void openFamilyUpdate(Family family, int requestCode) {
        // The caller supplies the request code, while the other result routes here use fixed
        // BaseConst codes.
        startActivityForResultWithForm(FamilyUpdateActivityCMM.class, family, requestCode);
    }

    @Override
    public void openTeenagersPassword(Form form) {
        startActivityWithForm(TeenagersPasswordActivityCMM.class, form);
    }

    @Override
    public void openTeenagers() {
        // Opened with the option flag set to true.
        startActivityWithOption(TeenagersActivityCMM.class, true);
    }

    @Override
    public boolean isLantaRenOpen() {
        // Returns false only when no usable activity exists. Otherwise it returns true, either at
        // once when the kept chat list dialog is still showing, or after dropping a stale one and
        // showing a new ChatListDialog under the tag chat_list_dialog on the activity's fragment
        // manager.
        FragmentActivity fa = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(fa)) {
            return false;
        }
        if (chatListDialog != null) {
            if (chatListDialog.isShowing()) {
                return true;
            } else {
                chatListDialog = null;
            }
        }
        chatListDialog = new ChatListDialog();
        chatListDialog.show(fa.getSupportFragmentManager(), "chat_list_dialog");
        return true;
    }

    @Override
    public void openFamilyWithRedPacket(int familyId, String packetId) {
        // Builds a family holding only the id and the red packet id, then enters it through
        // enterFamily, which sends a join request unless it is already the current family.
        Family family = new Family();
        family.setId(familyId);
        family.setRedPacketId(packetId);
        enterFamily(family);
    }

    @Override
    public void createLantaRen(String from) {
        // The from string goes into the prepare request and is later stored as the reply's id.
        ApiFactory.getFamilyApi().prepareLantaRen(from, new RequestDataCallback<LantaRenPrepare>() {
            @Override
            public void dataCallback(LantaRenPrepare p) {
                // A throwaway presenter with a null view runs the common protocol handling, and
                // the reply is used only when that returns true: success opens
                // CreateVoiveRoomActivityCMM with the reply as form, failure toasts its
                // error_reason.
                if (new BasePresenter2() {
                    @Override
                    public BaseView getView() {
                        return null;
                    }
                }.handleProtocol(p, false)) {
                    if (p.isSuccess()) {
                        p.setId(from);
                        startActivityWithForm(CreateVoiveRoomActivityCMM.class, p);
                    } else {
                        showToast(p.getError_reason());
                    }
                }

            }
        });
    }

    @Override
    public void joinLantaRenById(int roomId) {
        // An empty red packet id means the room is joined without one.
        joinLantaRen(roomId, "");
    }

    @Override
    public void joinLantaRen(int roomId, String redpackageid) {
        // Any busy call blocks entry except the voice room scene, which is passed to isBusyExcept
        // as the allowed one.
        if (CallDialogManager.getInstance().isBusyExcept(LiveManager.SCENE_VOICE_ROOM)) {
            return;
        }
        // Audio and camera permissions are requested first; on either denial path the room is not
        // opened and only a log line is written.
        PermissionHelper.getInstance3().requestAudioAndCameraStrict(new PermissionCallback() {
            @Override
            public void onForceDenied(int requestCode) {
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> list) {
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                // When the live manager reports the voice room scene and the voice room manager has
                // not started, it is started before the room activity opens.
                if (LiveManager.getInstance().getRoomType() == LiveManager.SCENE_VOICE_ROOM && !LantaRenManager.getInstance().isStarted()) {
                    LantaRenManager.getInstance().start();
                }
                // The room id is carried as the family id, together with the red packet id, to
                // PelteLorLantaRenActivity.
                Family family = new Family();
                family.setId(roomId);
                family.setRedPacketId(redpackageid);
                startActivityWithForm(PelteLorLantaRenActivity.class, family);
            }
        });
    }

    @Override
    public void openFullScreenVideo(VideoForm videoForm) {
        if (CallDialogManager.getInstance().isBusyWithToast()) {
            return;
        }
        startActivityWithForm(FullScreenPlayActivityCMM.class, videoForm);
    }

    @Override
    public void openDynamicById(String userId) {
        // Opens the detail only when isNotAuthBlocked() is true; the id is wrapped with false as
        // the form's second argument.
        if (isNotAuthBlocked()) {
            openDynamicDetail(new UserForm(userId, false));
        }
    }

    @Override
    public void onBackgroundEvent() {
        // Users for whom isWomen() is true never see this remind.
        if (BaseRuntimeData.getInstance().getUser().isWomen()) {
            return;
        }
        // A per-user flag defaulting to true is set to false before the activity check, so the
        // remind is offered at most once per user even when no usable activity was there to show
        // it; the first call reads true, stores false and shows the dialog, and later calls read
        // false and do nothing.
        boolean likeRemind = SPManager.getInstance().getUserIdBoolean("like_dynamic_remind", true);
        if (likeRemind) {
            SPManager.getInstance().putUserIdBoolean("like_dynamic_remind", false);
            final AppCompatActivity appCompatActivity = RuntimeData.getInstance().getCurrentActivity();
            if (!Util.isActivityUseable(appCompatActivity)) {
                return;
            }
            new LikeDynamicRemindDialog(appCompatActivity).show();
        }

    }

    @Override
    public void enterFamily(Family family) {
        // When the family is the one FamilyChatPresenter holds as current, its chat opens at once
        // with the given object and no join request is sent.
        if (FamilyChatPresenter.currentFamilyId == family.getId()) {
            startActivityWithForm(FamilyChatActivityCMM.class, family);
        } else {
            // Otherwise a join request carries the id as a string and the red packet id, and the
            // reply decides what follows.
            ApiFactory.getFamilyApi().joinFamily(String.valueOf(family.getId()), family.getRedPacketId(), new RequestDataCallback<Family>() {
                @Override
                public void dataCallback(Family joinedFamily) {
                    // A null reply shows a failure toast and stops there.
                    if (joinedFamily == null) {
                        showToast("进入家族失败");
                        return;
                    }
                    if (joinedFamily.isErrorNone()) {
                        // When the joined family has a positive id and reports a voice room it is
                        // inside, LantaRenManager is stopped before the family chat opens;
                        // otherwise the chat opens directly. Both paths pass the joined family
                        // from the reply, not the request object.
                        if (joinedFamily.getVoice_room() != null && joinedFamily.getId() > 0 && joinedFamily.getVoice_room().isInsideLantaRen()) {
                            LantaRenManager.getInstance().stop();
                            startActivityWithForm(FamilyChatActivityCMM.class, joinedFamily);
                            return;
                        }
                        startActivityWithForm(FamilyChatActivityCMM.class, joinedFamily);
                    } else if (joinedFamily.isGeneralError()) {
                        showToast(joinedFamily.getError_reason());
                        // On a general error other than status 1, the local family entry is
                        // removed. Tourist entries are stored under id 4 and member chats under id
                        // 3. Event EVENT_LIST_CHANGED is then posted so listeners refresh.
                        if (joinedFamily.getStatus() == 1) {

                        } else {
                            if (isFamilyTourist(family.getId())) {
                                ChatListDM.deleteByUserId(4);
                            } else if (isFamilyChat(family.getId())) {
                                ChatListDM.deleteByUserId(3);
                            }
                            EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);
                        }
                    } else {
                        // Errors that are neither none nor general go through basePresenter's
                        // common protocol handling before their reason is toasted.
                        basePresenter.handleProtocol(joinedFamily, false);
                        showToast(joinedFamily.getError_reason());
                    }
                }
            });
        }
    }

    @Override
    public void onLiveRoomChanged(LiveRoomP liveRoomP) {

    }

    @Override
    public void showCallDialog(User user, String deepLink) {
        // The deep link is passed as the scenes argument and extendFrom as null, so this request
        // goes through the same plugin check as openUserDialog.
        openUserDialog(user, deepLink, null);
    }

    @Override
    public void openLantaRenFinish(String roomId) {
        startActivityWithParam(LantaRenFinishActivityCmm.class, roomId);
    }

    @Override
    public void openLantaRenManage(User owner) {
        startActivityWithForm(VoiceRoomManageActivityDialog.class, owner);
    }

    @Override
    public void openLantaRenRank(LantaRenBaseP lantaRenBaseP) {
        startActivityWithForm(LantaRenRankActivityDialog.class, lantaRenBaseP);
    }

    @Override
    public void openLantaRenBackground(FamilyLantaRenP lantaRen) {
        startActivityWithForm(LantaRenSetBackGroundActivityDialog.class, lantaRen);
    }

    @Override
    public void openGroupMembers(GroupChat groupChat) {
        startActivityWithForm(GroupMembersActivityCMM.class, groupChat);
    }

    @Override
    public void openDynamicDetail(UserForm userForm) {
        // Opens only when isNotAuthBlocked() is true; openDynamicById goes through the same check.
        if (isNotAuthBlocked()) {
            startActivityWithForm(DynamicDetailActivityCMM.class, userForm);
        }
    }

    @Override
    public void openUserDetailForm(UserForm userForm) {
        if (isAuthBlockDistrict()) {
            startActivityWithForm(UserDetailActivityCMMAuth.class, userForm);
        } else {
            startActivityWithForm(UserDetailActivityCMM.class, userForm);
        }
    }

    @Override
    public void openUserGuard(int userId) {
        // The int id is turned into a string by concatenation, so 42 becomes "42".
        startActivityWithParam(UserGuardActivityCMM.class, userId + "");
    }

    @Override
    public void openMyGift() {
        // Opens MyGiftAuActivity only when isAuthBlockDistrict() is true; otherwise the call does
        // nothing.
        if (isAuthBlockDistrict()) {
            startActivity(MyGiftAuActivity.class);
        }
    }

    @Override
    public void openP2pVideo() {
        startActivity(P2pVideoActivityCMM.class);
    }

    @Override
    public void showPosterOrLink(final String shareFrom) {
        // Runs on the main thread, and the activity is looked up when the task runs, not when it
        // is posted. poster opens the poster dialog, link opens the link dialog, and any other
        // value opens nothing.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(ac)) {
                    return;
                }
                if (TextUtils.equals(shareFrom, "poster")) {
                    new PosterShareDialog(ac, shareFrom).show();
                }
                if (TextUtils.equals(shareFrom, "link")) {
                    new LinkShareDialog(ac, shareFrom).show();
                }
            }
        });
    }

    @Override
    public void showShareDialog(final ShareParam param) {
        // Posted to the main thread like showPosterOrLink; the share dialog is built on whichever
        // activity is current when the task runs.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(ac)) {
                    return;
                }
                new ShareDialog(ac, param).show();
            }
        });
    }

    /**
     * Counts a user action for the statistics (event, value), e.g. a tap on a recharge button.
     */
    public void onEvent(String event, String value) {
        RuntimeData.getInstance().addStatisticalEvent(event, value);
    }

    @Override
    public void showRecharge(Recharge recharge) {
        // A null recharge is ignored. The kinds are checked in order: normal web opens the web
        // recharge dialog, Android diamond the native recharge dialog, and web opens recharge_url;
        // a recharge matching none of them opens nothing.
        if (recharge == null) {
            return;
        }
        if (recharge.isRechargeNormalWeb()) {
            showWebRecharge(recharge);
        } else if (recharge.isRechargeAndroidDiamond()) {
            showRechargeDialog(recharge);
        } else if (recharge.isRechargeWeb()) {
            openWebUrl(recharge.getRecharge_url());
        }
    }

    /**
     * Keeps at most one web recharge dialog: while the kept one shows, a new request is ignored;
     * otherwise a new one is bound to the recharge and given the inherited dialogCallback.
     */
    public final void showWebRecharge(Recharge recharge) {
        AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(ac)) {
            return;
        }
        if (webRechargeDialog != null && webRechargeDialog.isShowing()) {
            return;
        }
        webRechargeDialog = new WebRechargeDialog(ac);
        webRechargeDialog.bind(recharge);
        webRechargeDialog.setListener(dialogCallback);
        webRechargeDialog.show();
    }

    /**
     * Unlike the web dialog, a new RechargeDialog is built on every call and is not kept in a
     * field.
     */
    public final void showRechargeDialog(Recharge recharge) {
        if (recharge == null) {
            return;
        }
        AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(ac)) {
            return;
        }
        RechargeDialog dialog = new RechargeDialog(ac);
        dialog.showRecharge(recharge);
        dialog.show();
    }

    @Override
    public void showCallLog() {
        openCallLog();
    }

    @Override
    public void showInterAction(InterAction interAction) {
        AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(ac)) {
            return;
        }
        if (interAction == null) {
            return;
        }
        // The dialog carries the interaction's content and the type open_disturb; cancelling does
        // nothing.
        GeneralDialog generalDialog = new GeneralDialog(ac, interAction.getContent(), "open_disturb", new GeneralDialog.GeneralDialogListener() {

            @Override
            public void onCancel(String type) {
            }

            @Override
            public void onConfirm(String tag, String type) {
                // Confirming turns disturb status off on the server. The local user copy is updated
                // from the reply only on success, and event EVENT_UPDATE_DISTURB is then posted to
                // refresh dependent screens.
                ApiFactory.getUserApi().updateDisturbStatus(false, new RequestDataCallback<User>() {
                    @Override
                    public void dataCallback(User user) {
                        super.dataCallback(user);
                        if (user != null && user.isSuccess()) {
                            BaseRuntimeData.getInstance().getUser().setDisturb_status(user.getDisturb_status());
                            EventBus.getDefault().post(BaseConst.EventBus.EVENT_UPDATE_DISTURB);
                        }
                    }
                });
            }

            @Override
            public void onDismiss(String type) {
                // Reports the dismiss to DialogNotifier with this listener and the type.
                DialogNotifier.notifyDismiss(this, type);
            }
        });
        // The cancel button is labelled no and the confirm button yes.
        generalDialog.setCancelText("否");
        generalDialog.setConfirmText("是");
        generalDialog.show();
    }

    @Override
    public void openPicturePreview(PreviewParam item) {
        // The preview param travels as the form and the result returns under PREVIEW_IMAGE.
        startActivityForResultWithForm(PicturePreviewActivityCMM.class, item, BaseConst.RequestCode.PREVIEW_IMAGE);
    }

    @Override
    public void showLantaRenAction(InterAction interAction) {

    }

    @Override
    public void showThrowBallDialog(ThrowBallDialogInfo throwBallDialogInfo) {
        AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
        // Shown only when the info is non-null and the current activity is a SimpleCoreActivity;
        // the field then refers to this dialog, which onFamilyUpdate may dismiss.
        if (throwBallDialogInfo != null && ac instanceof SimpleCoreActivity) {
            throwBallDialog = new ThrowBallDialog(ac, throwBallDialogInfo);
            throwBallDialog.show();
        }
    }

    @Override
    public void openFamilyApply(String familyId) {
        startActivityWithParam(FamilyApplyActivityCMM.class, familyId);
    }

    @Override
    public void openFamilyList(String param) {
        startActivityWithParam(FamilyListPageActivityCMM.class, param);
    }

    @Override
    public void openPhoneLogin() {
        startActivity(PhoneLoginActivity.class);
    }

    @Override
    public void enterFamilyWithToast(Family family) {
        // The join dialog is shown only on a usable current activity; this method itself does not
        // enter the family.
        AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
        if (ac != null && Util.isActivityUseable(ac)) {
            new JoinFamilyDialog(ac, family).show();
        }
    }

    @Override
    public void openLogin() {
        // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK makes the login screen the only
        // activity of its task, so Back cannot return to earlier screens.
        startActivityWithFlags(LoginActivity.class, (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    // Whether the red packet belongs to the page that is currently in front.
    @Override
    public boolean isRedPacketInCurrentPage(RedPacket packet) {
        // packet must be non-null. The checks run in order: a packet the user sends counts as
        // current anywhere, family and group packets match only their chat pages, live packets and
        // any packet not from a chat return false, and a remaining chat packet matches
        // ChatActivityCMM; a chat packet while FamilyChatActivityCMM is in front therefore returns
        // false.
        AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
        if (packet.isSendRedPacket()) {
            return true;
        }
        if (packet.isFromFamily()) {
            return ac instanceof FamilyChatActivityCMM;
        }
        if (packet.isFromGroup()) {
            return ac instanceof GroupChatActivityCMM;
        }
        if (packet.isFromLive() || !packet.isFromChat()) {
            return false;
        }
        return ac instanceof ChatActivityCMM;
    }

    //-------------------   通用方法  -------------------------

    public final boolean isFamilyChat(int familyId) {
        // True when a family chat entry exists and its ext info names this family id; enterFamily
        // uses it to choose which entry to delete.
        ChatListDM chatListDM = ChatListDM.getFamilyChatList();
        return chatListDM != null && chatListDM.getExtInfo().getFamily_id() == familyId;
    }

    public final boolean isFamilyTourist(int familyId) {
        // The same test against the family tourist entry.
        ChatListDM chatListDM = ChatListDM.getFamilyTourist();
        return chatListDM != null && chatListDM.getExtInfo().getFamily_id() == familyId;
    }

    @Override
    public void onUserEvent(User user) {
        // The update runs on the main thread through CommonUpdateRunable, which receives this
        // router and the user.
        AppExecutors.getInstance().mainThread().execute(new CommonUpdateRunable(this, user));
    }

    @Override
    public void refreshUi() {
        // The current call dialog is shown again only while it is not closed, cancelled or
        // rejected and the call is not hidden while busy; otherwise nothing is shown.
        AgoraDialog agoraDialog = CallDialogManager.getInstance().getCurrentDialog();
        if (agoraDialog != null && !agoraDialog.isClose() && !agoraDialog.isCancel() && !agoraDialog.isReject() && !CallDialogManager.getInstance().isCallHiddenInBusy()) {
            CallDialogManager.getInstance().showDialog(agoraDialog);
        }

    }

    @Override
    public void clearState() {
        super.clearState();
    }

    @Override
    public void showAgoraDialog(AgoraDialog dialog) {
        showDialog(dialog);
    }

    @Override
    public void startCall(User user, String type, String from) {
        // Passes from to the call API, while callUser below starts a call without it.
        ApiFactory.getCallApi().startCall(user, type, from);
    }

    /**
     * A red packet that came with a server answer is shown to the user.
     */
    @Override
    public void sendRedPacket(RedPacket packet) {
        showRedPacket(packet);
    }

    @Override
    public void showBroadcast(String content) {
        // Null or empty content shows no toast.
        if (!TextUtils.isEmpty(content)) {
            showToast(content);
        }
    }

    @Override
    public void hideFloatWindow() {
        FloatLantaRenManager.getInstance().hideFloatWindow();
    }

    @Override
    public void showFloatWindow() {
        FloatLantaRenManager.getInstance().showFloatWindow();
    }

    @Override
    public void showNotice(String title, String content) {
        // Title and content go unchanged to the inherited showInfoDialog.
        showInfoDialog(title, content);
    }

    /**
     * Leaves the voice room: a minimized room is torn down, an open room page is finished.
     */
    @Override
    public void closeLiveRoom() {
        FloatLantaRenManager.getInstance().dismissOrFinish();
    }

    @Override
    public void dismissFloatDialog() {
        // Hides only while the float window reports it is showing.
        if (FloatLantaRenManager.getInstance().floatShowing) {
            FloatLantaRenManager.getInstance().hideFloatWindow();
        }
    }

    /**
     * A live room fills the screen: the user is in a room that is not minimized.
     */
    @Override
    public boolean isLiveRoomShowing() {
        return LiveManager.getInstance().isInRoom() && !LiveManager.getInstance().isMinimized();
    }

    @Override
    public boolean showRedPacket(RedPacket packet) {
        // Returns false only for a null packet; any other packet is opened through openRedPacket
        // and reports true.
        if (packet == null) {
            return false;
        }
        openRedPacket(packet);
        return true;
    }

    @Override
    public void callUser(User user, String type) {
        ApiFactory.getCallApi().startCall(user, type);
    }

    @Override
    public void showGiftAnimation(Gift gift) {
        showGift(gift);
    }

    @Override
    public void showInterActionDialog(InterAction action) {
        showActivityDialog(action);
    }

    @Override
    public void showInterActionNotice(InterAction action) {
        showInteractionPopup(action);
    }

    /** The "grab the ball" invitation of a push: the ball dialog. */
    public void showRabThrowBall(InterAction action) {
        showInteractionPopup(action);
    }

    /** A charm or fortune level upgrade of a push: the upgrade dialog. */
    public void showUpgradePopup(InterAction action) {
        onInteractionEvent(action);
    }

    /** A free chat card of a push: its title and text; confirming follows its link. */
    public void showFreeChatCard(InterAction action) {
        showInterActionLink(action, "free_chat_card");
    }

    /** An invitation of a push to see a live room: its title and text; confirming goes to the room. */
    public void showInviteSeeLive(InterAction action) {
        showInterActionLink(action, "invite_see_live");
    }

    private void showInterActionLink(final InterAction action, String key) {
        AppCompatActivity ac = RuntimeData.getInstance().getCurrentActivity();
        // Needs a usable activity and a non-null action. Confirming opens the action's click_url,
        // and the key names the dialog type, such as free_chat_card or invite_see_live.
        if (!Util.isActivityUseable(ac) || action == null) {
            return;
        }
        new GeneralDialog(ac, action.getTitle(), action.getContent(), action.getButton_content(), "", key,
                new GeneralDialog.GeneralDialogListener() {
                    @Override
                    public void onConfirm(String key, String content) {
                        openUrl(action.getClick_url());
                    }
                }).show();
    }

    @Override
    public void showRing(Ring ring, boolean show) {
        showRingDialog(ring, show);
    }

    /**
     * The tip of an interaction: its text, as a toast.
     */
    @Override
    public void showInterActionTip(InterAction action) {
        // A null action, or one whose content is null or empty, shows nothing, because
        // showBroadcast skips empty text.
        if (action != null) {
            showBroadcast(action.getContent());
        }
    }

    @Override
    public void openRealPersonAuth() {
        // Delegates, so this route opens LivingCertifActivityCMM through openLivingCertif.
        openLivingCertif();
    }
}
