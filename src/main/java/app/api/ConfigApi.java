package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.InviteShareP;
import com.app.model.protocol.LoveStoryListP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.TelevisionsListP;
import com.app.model.protocol.bean.PurviewGuide;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.UserAgreement;

/**
 * Client configuration and the app-wide requests around it: menus, banners, agreements,
 * invitations and shares, red packets, payments.
 */
public interface ConfigApi {

    /**
     * The client configuration the app starts with (main menus, domains, switches).
     */
    void fetchConfig(RequestDataCallback<ClientConfigP> callback);

    /**
     * Same request as fetchConfig, for refreshing the cached configuration.
     */
    void fetchClientConfig(RequestDataCallback<ClientConfigP> callback);

    void getAppMenus(String type, RequestDataCallback<AppMenusP> callback);

    void getBannerList(String type, RequestDataCallback<BannerListP> callback);

    void getBanners(String familyId, RequestDataCallback<BannerListP> callback);

    void getInviteShare(String type, String roomId, RequestDataCallback<InviteShareP> callback);

    void getPrivacy(RequestDataCallback<UserAgreement> callback);

    void getUserAgreement(RequestDataCallback<UserAgreement> callback);

    void getPurviewGuide(RequestDataCallback<PurviewGuide> callback);

    void queryPurviewNotify(int number, int scenario, RequestDataCallback<PurviewNotify> callback);

    /**
     * The last id is the cursor of the next batch; empty for the first.
     */
    void getTelevisions(String lastId, RequestDataCallback<TelevisionsListP> callback);

    void requestLoveStories(String keyword, RequestDataCallback<LoveStoryListP> callback);

    void inviteFamily(String userId, RequestDataCallback<BaseProtocol> callback);

    void inviteLive(String userId, RequestDataCallback<BaseProtocol> callback);

    /**
     * userIds is a comma separated list.
     */
    void inviteToFamily(String userIds, RequestDataCallback<BaseProtocol> callback);

    void inviteToLive(String userIds, String hostId, String roomId, RequestDataCallback<BaseProtocol> callback);

    void shareToFamily(String userIds, RequestDataCallback<BaseProtocol> callback);

    void shareToLiveRoom(String userIds, String hostId, String roomId, RequestDataCallback<BaseProtocol> callback);

    void fetchRedPacket(String id, RequestDataCallback<RedPacket> callback);

    void open(String scene, String from, RequestDataCallback<RedPacket> callback);

    void cancel(String id, RequestDataCallback<RedPacket> callback);

    void send(String scene, String sceneId, String from, String amount, String numbers, String title, int type,
              RequestDataCallback<RedPacket> callback);

    void pay(String paymentCode, String amount, String payType, RequestDataCallback<PaymentsP> callback);

    /**
     * Uploads the file synchronously (call it off the main thread) and returns its address on the
     * server, or null when the upload failed.
     */
    String uploadFile(String filePath, String type);

    /**
     * Uploads an image in the background; its address on the server is saved under execkey
     * (ServiceLocator's values) for the page that asked for it.
     */
    void uploadImage(boolean needCutImg, String imgPath, String execkey, String uploadType);

    /**
     * Hands the server the address of an uploaded log file.
     */
    void submitLog(String fileUrl, RequestDataCallback<GeneralResultP> callback);

    /**
     * The payment ways offered for the given recharge item.
     */
    void getPayments(String authId, RequestDataCallback<PaymentsP> callback);

    /**
     * Binds a third-party account (head, nick name, its user id and open id) to this user.
     */
    void bindThirdAccount(String headUrl, String nickName, String userId, String openId, RequestDataCallback<GeneralResultP> callback);

    /**
     * Closes the permission (purview) prompt: type names the action, from where it was shown
     * (chatlist, meet), number the prompt's number.
     */
    void closePurviewSetting(String userId, String type, String from, int number, RequestDataCallback<GeneralResultP> callback);
}
