package app.api;

import android.app.Notification;
import android.view.View;
import app.preview.PreviewParam;
import app.route.RouteOptions;
import com.app.model.ShareB;
import com.app.model.form.Form;
import com.app.model.form.PayForm;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import callback.DownloadCallback;

/**
 * What the app's router (app.router.BaseFunctionRouter and the app's AppRouter) does for the
 * screens: the pages it opens, the popups it shows and the client events it handles. Every method
 * here is implemented along that chain; callers reach it through ServiceLocator.getInstance().getRouter().
 */
public interface RouterCallback {
    void afterAppStart();

    boolean aliPay(PayForm info);

    void bindThirdAccount(String head_url, String nick_name, String user_id, String open_id, RequestDataCallback<GeneralResultP> callback);

    void checkUpdate(boolean newVersion, RequestDataCallback<UpdateP> callback);

    void clearState();

    void createLantaRen(String familyId);

    void download(String url, app.download.DownloadCallback callback);

    void downloadApk(String url);

    void enterFamily(Family family);

    void enterFamilyWithToast(Family family);

    void enterLantaRen(int familyId, String redPacketId);

    void exitApp();

    void fetchGeneralResult(RequestDataCallback<GeneralResultP> callback);

    void getClientThemes(RequestDataCallback<ClientThemesP> callback);

    View getCustomView();

    Dynamic getDynamicById(String eventId);

    void getPayments(String auth_id, RequestDataCallback<PaymentsP> callback);

    void getProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback);

    boolean handleClientUrl(String url, String type, DownloadCallback callback);

    boolean handleDeepLink(String uri, String params, DownloadCallback callback);

    boolean isBlockedUrl(String url);

    boolean isFamilyRoomActive();

    boolean isInterceptUrl();

    boolean isLantaRenOpen();

    boolean isRedPacketInCurrentPage(RedPacket packet);

    boolean isWebPageShowing();

    void joinLantaRen(int roomId, String redpackageid);

    void joinLantaRenById(int roomId);

    void onAppCreate();

    void onBackgroundEvent();

    void onDynamicEvent(String eventId, Dynamic dynamic);

    void onFamilyUpdate();

    void onInteractionEvent(InterAction upgrade);

    void onLiveRoomChanged(LiveRoomP liveRoomP);

    void onLoginFailed();

    void onLogout(String url, String code);

    void onMedalChanged(MedalWS medalChanged);

    void onPageVisible();

    void onRechargeResult(int code, String message);

    void onRefresh();

    void onTimeout();

    void onUrlEvent(String url);

    void onUserEvent(User user);

    void onUserListEvent(String url, UserListP userList);

    void openAboutMe();

    void openAboutUs();

    void openAccountSettings();

    void openAdolescentMode();

    void openAdvises();

    void openAlbums();

    void openAnchorEvaluate(String anchorId);

    void openAudioTag();

    void openBeautySetting();

    void openBeautySettings();

    void openBindMobile();

    void openBlackList();

    void openBlacklist();

    void openByOptions(RouteOptions options);

    void openChat(UserForm form);

    void openChatMenu(User user);

    void openChatWithUser(int userId);

    void openCommonWords();

    void openComplain(int userId);

    void openCoverVideo();

    void openCreateDynamic(UserForm userForm);

    void openCreateDynamicAuto();

    void openCreateFamily();

    void openCreateFeed();

    void openCustomerService(String url);

    void openDatabase(String userId);

    void openDeleteAccount();

    void openDynamicById(String userId);

    void openDynamicDetail(UserForm userForm);

    void openDynamicList();

    void openDynamicNotify();

    void openEditInfo();

    void openEditInfoUser(User user);

    void openFamilyApply(String familyId);

    void openFamilyAuthList(String familyId);

    void openFamilyBlack(String id);

    void openFamilyChat(int familyId, String redPacketId);

    void openFamilyDetail(String familyId);

    void openFamilyJoinCondition(Family family);

    void openFamilyLantaRen(FamilyLantaRenP p);

    void openFamilyList(String param);

    void openFamilyManage(Family family);

    void openFamilyManagement(Family family);

    void openFamilyMembers(Family family);

    void openFamilyNotice(Family family);

    void openFamilyPage(Family family, int index);

    void openFamilyRank(Family family);

    void openFamilyShare(Family family);

    void openFamilyTab(String type);

    void openFamilyUpdate(Family family, int requestCode);

    void openFamilyWithRedPacket(int familyId, String packetId);

    void openFastDialog(String type);

    void openFeeSetting();

    void openFeedDetail(String feedId);

    void openFeedback(int type);

    void openFeedback();

    void openFollowList();

    void openFullScreenVideo(VideoForm videoForm);

    void openGeneralSettings();

    void openGiftHistories();

    void openGiftWall(UserForm form);

    void openGoddessSettings();

    void openGroupChat(GroupChat chat);

    void openGroupChatList();

    void openGroupDetail(String groupId);

    void openGroupList();

    void openGroupMembers(GroupChat groupChat);

    void openGroupSetting(GroupChat chat);

    void openGuardActivity();

    void openGuardRanking(int userId);

    void openGuards();

    void openH5(String url);

    void openIncome();

    void openInterAction(InterAction action);

    void openInterActionDetail(InterAction action);

    void openInvite(String type);

    void openLantaRen(LantaRenBaseP p);

    void openLantaRenBackground(FamilyLantaRenP lantaRen);

    void openLantaRenFinish(String roomId);

    void openLantaRenManage(User owner);

    void openLantaRenRank(LantaRenBaseP lantaRenBaseP);

    void openLiveRoom(LiveRoomP p);

    void openLivingCamera();

    void openLivingCertif();

    void openLivingCertifResult(RealPersonAuth authRecord);

    void openLogin();

    void openMain(String tabName);

    void openMedal(UserForm user);

    void openMedals(UserForm form);

    void openMeetPermissionSetting();

    void openMessageCenter();

    void openMineDynamic();

    void openMonologue(String from);

    void openMyAlbum();

    void openMyAuth();

    void openMyFamily();

    void openMyFeeds();

    void openMyGift();

    void openMyLevel();

    void openMySetting();

    void openNearby();

    void openNickName(UserOptionP userOptionP, String type);

    void openNobleSetting();

    void openNobleSettings();

    void openNotificationSettings();

    void openNotifySetting();

    void openOccupation();

    void openP2pVideo();

    void openPage(Form form);

    void openPerfectInfo();

    void openPermissionSettings();

    void openPhoneLogin();

    void openPicturePreview(PreviewParam item);

    void openPrivacySettings();

    void openQuickReply(String type);

    void openRankList();

    void openRealNameAuth(String type);

    void openRealPersonAuth();

    void openRealPersonAuthResult(RealPersonAuth auth);

    void openRechargeRecord();

    void openRedPacket(RedPacket redPacket);

    void openRedPacketRain(InterAction action);

    void openRelationship(String userId);

    void openReport(UserForm userForm);

    void openSayHello();

    void openSearch(String keyword);

    void openSetting();

    void openShare(ShareParam param);

    void openShareSelect(ShareParam shareParam);

    void openShop();

    void openSignIn();

    void openSpeedDating(String from);

    void openSystemPermission();

    void openTagSetting();

    void openTask();

    void openTeenagers();

    void openTeenagersPassword(Form form);

    void openTeenagersStatus();

    void openTopic(String topic);

    void openTopicSquare(TopicSquare square);

    void openTopicSquareDetail(TopicSquare topicSquare);

    void openTopicSquareList();

    void openUserAlbum(int userId);

    void openUserChat(User user);

    void openUserDetail(UserForm form);

    void openUserDetail(int userId);

    void openUserDetailForm(UserForm userForm);

    void openUserDialog();

    void openUserDialog(User targetUser, String showTag, String eventId);

    void openUserGuard(int userId);

    void openUserHome(User user);

    void openUserOption(UserOptionP p, String type);

    void openUserProfile(int userId);

    void openUserTransition();

    void openVideo(VideoForm form);

    void openVideoChat(UserForm form);

    void openVideoDating();

    void openVideoGoddess();

    void openVipCenter();

    void openVoiceAuth();

    void openVoiceCall(UserForm form);

    void openWallet();

    void openWatcherTab();

    void openWebActivity(String url, boolean needParams);

    boolean openWebDialog(String url);

    void openWithdraw();

    void refreshRooms();

    void refreshUi();

    void reportUser(int userId);

    boolean requestApiUrl(String text);

    void showToast(String msg);

    void share(ShareB shareB);

    void shareToFriend(ShareParam param);

    void showActivityDialog(InterAction agoraDialog);

    void showCallDialog(User targetUser, String callType);

    void showCallLog();

    void showDialog(AgoraDialog agoraDialog);

    void showGroupChat(GroupChat groupChat);

    void showInfoDialog(String title, String describe);

    void showLantaRenAction(InterAction interAction);

    void showLogoutDialog(InterAction interAction);

    void showOpenDisturbDialog(InterAction action);

    void showPopupText(String tabName);

    void showPosterOrLink(String shareFrom);

    void showRingDialog(Ring matchGift, boolean isReceive);

    void showRoomGift(Gift gift);

    void showShareDialog(ShareParam param);

    void showThrowBallDialog(ThrowBallDialogInfo info);

    void thirdLogin(ThirdLogin result, String callbackId, DownloadCallback callback);

    void updateBadge(Notification notification);

    void uploadClientId();

    void uploadImage(boolean needCutImg, String imgPath, String execkey, String uploadType);

    void uploadLog();

    boolean wxPay(PayForm payForm);
}
