package app.api;

import android.text.TextUtils;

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

import app.thread.AppExecutors;

/**
 * ConfigApi over HTTP: the client configuration and app-wide requests on the app's server.
 */
public class ConfigApiImpl extends BaseApiImpl implements ConfigApi {

    @Override
    public void fetchConfig(RequestDataCallback<ClientConfigP> callback) {
        get(ClientConfigP.class, "/api/client/config", callback);
    }

    @Override
    public void fetchClientConfig(RequestDataCallback<ClientConfigP> callback) {
        get(ClientConfigP.class, "/api/client/config", callback);
    }

    @Override
    public void getAppMenus(String type, RequestDataCallback<AppMenusP> callback) {
        get(AppMenusP.class, "/api/app_menus", callback, "type", type);
    }

    @Override
    public void getBannerList(String type, RequestDataCallback<BannerListP> callback) {
        get(BannerListP.class, "/api/banners", callback, "type", type);
    }

    @Override
    public void getBanners(String familyId, RequestDataCallback<BannerListP> callback) {
        get(BannerListP.class, "/api/banners", callback, "family_id", familyId);
    }

    @Override
    public void getInviteShare(String type, String roomId, RequestDataCallback<InviteShareP> callback) {
        get(InviteShareP.class, "/api/product_channels/share_info", callback, "type", type, "room_id", roomId);
    }

    @Override
    public void getPrivacy(RequestDataCallback<UserAgreement> callback) {
        get(UserAgreement.class, "/api/agreements/privacy", callback);
    }

    @Override
    public void getUserAgreement(RequestDataCallback<UserAgreement> callback) {
        get(UserAgreement.class, "/api/agreements/user", callback);
    }

    @Override
    public void getPurviewGuide(RequestDataCallback<PurviewGuide> callback) {
        get(PurviewGuide.class, "/api/product_channels/purview_guide", callback);
    }

    @Override
    public void queryPurviewNotify(int number, int scenario, RequestDataCallback<PurviewNotify> callback) {
        get(PurviewNotify.class, "/api/product_channels/purview_notify", callback, "number", number, "scenario", scenario);
    }

    @Override
    public void getTelevisions(String lastId, RequestDataCallback<TelevisionsListP> callback) {
        get(TelevisionsListP.class, "/api/television", callback, "last_id", lastId);
    }

    @Override
    public void requestLoveStories(String keyword, RequestDataCallback<LoveStoryListP> callback) {
        get(LoveStoryListP.class, "/api/love_stories", callback, "keyword", keyword);
    }

    @Override
    public void inviteFamily(String userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/invite", callback, "user_id", userId);
    }

    @Override
    public void inviteLive(String userId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/invite", callback, "user_id", userId);
    }

    @Override
    public void inviteToFamily(String userIds, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/invite", callback, "user_ids", userIds);
    }

    @Override
    public void inviteToLive(String userIds, String hostId, String roomId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/invite", callback, "user_ids", userIds, "host_id", hostId, "room_id", roomId);
    }

    @Override
    public void shareToFamily(String userIds, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/families/share", callback, "user_ids", userIds);
    }

    @Override
    public void shareToLiveRoom(String userIds, String hostId, String roomId, RequestDataCallback<BaseProtocol> callback) {
        post(BaseProtocol.class, "/api/voice_rooms/share", callback, "user_ids", userIds, "host_id", hostId, "room_id", roomId);
    }

    @Override
    public void fetchRedPacket(String id, RequestDataCallback<RedPacket> callback) {
        get(RedPacket.class, "/api/red_packets/detail", callback, "id", id);
    }

    @Override
    public void open(String scene, String from, RequestDataCallback<RedPacket> callback) {
        post(RedPacket.class, "/api/red_packets/open", callback, "scene", scene, "from", from);
    }

    @Override
    public void cancel(String id, RequestDataCallback<RedPacket> callback) {
        post(RedPacket.class, "/api/red_packets/close", callback, "id", id);
    }

    @Override
    public void send(String scene, String sceneId, String from, String amount, String numbers, String title, int type, RequestDataCallback<RedPacket> callback) {
        post(RedPacket.class, "/api/red_packets/create", callback, "scene", scene, "scene_id", sceneId, "from", from, "amount", amount, "numbers", numbers, "title", title, "type", type);
    }

    @Override
    public void pay(String paymentCode, String amount, String payType, RequestDataCallback<PaymentsP> callback) {
        post(PaymentsP.class, "/api/orders/create", callback, "payment_code", paymentCode, "amount", amount, "pay_type", payType);
    }

    @Override
    public String uploadFile(String filePath, String type) {
        return upload(filePath, type);
    }

    @Override
    public void uploadImage(final boolean needCutImg, final String imgPath, final String execkey, final String uploadType) {
        AppExecutors.getInstance().runOnBackground(new Runnable() {
            @Override
            public void run() {
                String url = upload(imgPath, uploadType);
                if (!TextUtils.isEmpty(execkey)) {
                    ServiceLocator.getInstance().saveValue(execkey, url);
                }
            }
        });
    }

    @Override
    public void submitLog(String fileUrl, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/client/logs", callback, "file_url", fileUrl);
    }

    @Override
    public void getPayments(String authId, RequestDataCallback<PaymentsP> callback) {
        get(PaymentsP.class, "/api/payments", callback, "auth_id", authId);
    }

    @Override
    public void bindThirdAccount(String headUrl, String nickName, String userId, String openId, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/users/bind_third", callback, "head_url", headUrl, "nick_name", nickName,
                "user_id", userId, "open_id", openId);
    }

    @Override
    public void closePurviewSetting(String userId, String type, String from, int number, RequestDataCallback<GeneralResultP> callback) {
        post(GeneralResultP.class, "/api/product_channels/close_purview_setting", callback, "user_id", userId,
                "type", type, "from", from, "number", number);
    }
}
