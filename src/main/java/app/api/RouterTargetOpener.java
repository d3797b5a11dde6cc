package app.api;

import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import app.route.RouteOptions;
import app.router.ChatView;

/**
 * The targets of the router's client urls (BaseFunctionRouter), each opened with the screen the
 * app's router has for it. A target the app has no screen for is only logged.
 */
public class RouterTargetOpener {

    private static void noScreen(String target) {
        MLog.i("router", "no screen in this app for " + target);
    }

    public static void createLantaRen(ChatView router, String familyId) {
        router.openFamilyDetail(familyId);
    }

    public static void enterLantaRen(ChatView router, int familyId, String redPacketId) {
        router.openFamilyWithRedPacket(familyId, redPacketId);
    }

    public static void openAboutUs(ChatView router) {
        router.openAboutMe();
    }

    public static void openAdolescentMode(ChatView router) {
        router.openTeenagers();
    }

    public static void openAdvises(ChatView router) {
        router.openFeedback();
    }

    public static void openAlbums(ChatView router) {
        router.openMyAlbum();
    }

    public static void openBeautySetting(ChatView router) {
        router.openBeautySettings();
    }

    public static void openBindMobile(ChatView router) {
        noScreen("bind_mobile");
    }

    public static void openBlacklist(ChatView router) {
        router.openBlackList();
    }

    public static void openByOptions(ChatView router, RouteOptions options) {
        if (options != null) {
            router.openUrl(options.getUrl());
        }
    }

    public static void openChat(ChatView router, UserForm form) {
        if (form != null) {
            router.openChatWithUser(form.userid);
        }
    }

    public static void openComplain(ChatView router, int userId) {
        router.reportUser(userId);
    }

    public static void openCoverVideo(ChatView router) {
        noScreen("cover_video");
    }

    public static void openCreateFamily(ChatView router) {
        noScreen("family/create");
    }

    public static void openCreateFeed(ChatView router) {
        router.openCreateDynamicAuto();
    }

    public static void openCustomerService(ChatView router, String url) {
        router.openWebUrl(url);
    }

    public static void openDynamicList(ChatView router) {
        router.openTopicSquareList();
    }

    public static void openFamilyAuthList(ChatView router, String familyId) {
        router.openFamilyApply(familyId);
    }

    public static void openFamilyChat(ChatView router, int familyId, String redPacketId) {
        router.openFamilyWithRedPacket(familyId, redPacketId);
    }

    public static void openFamilyDetail(ChatView router, String familyId) {
        noScreen("family/detail");
    }

    public static void openFamilyLantaRen(ChatView router, FamilyLantaRenP p) {
        ((RouterCallback) router).joinLantaRenById(p.getId());
    }

    public static void openFamilyManage(ChatView router, Family family) {
        router.openFamilyManagement(family);
    }

    public static void openFamilyMembers(ChatView router, Family family) {
        noScreen("family members");
    }

    public static void openFamilyNotice(ChatView router, Family family) {
        noScreen("family notice");
    }

    public static void openFamilyPage(ChatView router, Family family, int index) {
        if (family != null) {
            router.openFamilyDetail(String.valueOf(family.getId()));
        }
    }

    public static void openFamilyRank(ChatView router, Family family) {
        noScreen("family rank");
    }

    public static void openFamilyShare(ChatView router, Family family) {
        noScreen("family share");
    }

    public static void openFamilyTab(ChatView router, String type) {
        router.openFamilyList(type);
    }

    public static void openFastDialog(ChatView router, String type) {
        noScreen("dialogs/fast " + type);
    }

    public static void openFeeSetting(ChatView router) {
        noScreen("fee_set");
    }

    public static void openFeedDetail(ChatView router, String feedId) {
        router.openDynamicById(feedId);
    }

    public static void openFeedback(ChatView router, int type) {
        router.openFeedback();
    }

    public static void openFollowList(ChatView router) {
        router.openRelationship(RuntimeData.getInstance().getUserId());
    }

    public static void openGiftHistories(ChatView router) {
        router.openMyGift();
    }

    public static void openGiftWall(ChatView router, UserForm form) {
        router.openMyGift();
    }

    public static void openGroupChat(ChatView router, GroupChat chat) {
        router.showGroupChat(chat);
    }

    public static void openGroupDetail(ChatView router, String groupId) {
        noScreen("group detail " + groupId);
    }

    public static void openGroupList(ChatView router) {
        router.openGroupChatList();
    }

    public static void openGroupSetting(ChatView router, GroupChat chat) {
        router.openGroupMembers(chat);
    }

    public static void openGuardRanking(ChatView router, int userId) {
        router.openUserGuard(userId);
    }

    public static void openGuards(ChatView router) {
        router.openGuardActivity();
    }

    public static void openH5(ChatView router, String url) {
        router.openWebUrl(url);
    }

    public static void openIncome(ChatView router) {
        noScreen("income");
    }

    public static void openInterAction(ChatView router, InterAction action) {
        if (action != null) {
            router.openUrl(action.getClick_url());
        }
    }

    public static void openInterActionDetail(ChatView router, InterAction action) {
        openInterAction(router, action);
    }

    public static void openInvite(ChatView router, String type) {
        router.showPosterOrLink(type);
    }

    public static void openLantaRen(ChatView router, LantaRenBaseP p) {
        noScreen("voice room");
    }

    public static void openLiveRoom(ChatView router, LiveRoomP p) {
        noScreen("live room");
    }

    public static void openLogin(ChatView router) {
        noScreen("login");
    }

    public static void openMedals(ChatView router, UserForm form) {
        router.openMedal(form);
    }

    public static void openMeetPermissionSetting(ChatView router) {
        router.openPermissionSettings();
    }

    public static void openMessageCenter(ChatView router) {
        router.openMain("message");
    }

    public static void openMyAuth(ChatView router) {
        router.openLivingCertif();
    }

    public static void openMyFamily(ChatView router) {
        router.openFamilyList("mine");
    }

    public static void openMyFeeds(ChatView router) {
        router.openMineDynamic();
    }

    public static void openMyLevel(ChatView router) {
        noScreen("my level");
    }

    public static void openNearby(ChatView router) {
        router.openMain("nearby");
    }

    public static void openNobleSetting(ChatView router) {
        router.openNobleSettings();
    }

    public static void openNotifySetting(ChatView router) {
        router.openNotificationSettings();
    }

    public static void openPage(ChatView router, Form form) {
        noScreen("page " + form);
    }

    public static void openQuickReply(ChatView router, String type) {
        noScreen("quick_reply");
    }

    public static void openRankList(ChatView router) {
        noScreen("rank list");
    }

    public static void openRealPersonAuth(ChatView router) {
        router.openLivingCertif();
    }

    public static void openRealPersonAuthResult(ChatView router, RealPersonAuth auth) {
        router.openLivingCertifResult(auth);
    }

    public static void openRechargeRecord(ChatView router) {
        noScreen("recharge record");
    }

    public static void openSearch(ChatView router, String keyword) {
        noScreen("search " + keyword);
    }

    public static void openSetting(ChatView router) {
        router.openMySetting();
    }

    public static void openShare(ChatView router, ShareParam param) {
        router.showShareDialog(param);
    }

    public static void openShop(ChatView router) {
        noScreen("shop");
    }

    public static void openSignIn(ChatView router) {
        noScreen("sign in");
    }

    public static void openTask(ChatView router) {
        noScreen("task");
    }

    public static void openTopic(ChatView router, String topic) {
        router.openTopicSquareList();
    }

    public static void openTopicSquare(ChatView router, TopicSquare square) {
        router.openTopicSquareDetail(square);
    }

    public static void openUserAlbum(ChatView router, int userId) {
        router.openUserDetail(userId);
    }

    public static void openUserChat(ChatView router, User user) {
        if (user != null) {
            router.openChatWithUser(user.getId());
        }
    }

    public static void openUserDetail(ChatView router, UserForm form) {
        if (form != null) {
            router.openUserDetail(form.userid);
        }
    }

    public static void openUserDialog(ChatView router) {
        noScreen("users/dialog");
    }

    public static void openUserHome(ChatView router, User user) {
        if (user != null) {
            router.openUserDetail(user.getId());
        }
    }

    public static void openUserOption(ChatView router, UserOptionP p, String type) {
        router.openNickName(p, type);
    }

    public static void openUserProfile(ChatView router, int userId) {
        router.openUserDetail(userId);
    }

    public static void openVideo(ChatView router, VideoForm form) {
        router.openFullScreenVideo(form);
    }

    public static void openVideoChat(ChatView router, UserForm form) {
        openChat(router, form);
    }

    public static void openVideoDating(ChatView router) {
        router.openSpeedDating("");
    }

    public static void openVipCenter(ChatView router) {
        noScreen("vip center");
    }

    public static void openVoiceAuth(ChatView router) {
        router.openAudioTag();
    }

    public static void openVoiceCall(ChatView router, UserForm form) {
        openChat(router, form);
    }

    public static void openWallet(ChatView router) {
        noScreen("wallet");
    }

    public static void openWithdraw(ChatView router) {
        noScreen("withdraw");
    }

    public static void shareToFriend(ChatView router, ShareParam param) {
        router.openShareSelect(param);
    }

    public static void showThrowBallDialog(ChatView router, ThrowBallDialogInfo info) {
        noScreen("throw ball dialog");
    }
}
