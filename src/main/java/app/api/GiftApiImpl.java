package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.SelectNumberP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Gift;

/**
 * GiftApi over HTTP.
 */
public class GiftApiImpl extends BaseApiImpl implements GiftApi {

    @Override
    public void fetchGifts(String scene, String optionId, String tag, String receiverId, RequestDataCallback<GiftListP> callback) {
        get(GiftListP.class, "/api/gifts", callback, "scene", scene, "option_id", optionId, "tag", tag,
                "receiver_id", receiverId);
    }

    @Override
    public void fetchFamilyGifts(String familyId, RequestDataCallback<GiftListP> callback) {
        get(GiftListP.class, "/api/gifts", callback, "scene", "family", "option_id", familyId);
    }

    @Override
    public void fetchSelectNumbers(RequestDataCallback<SelectNumberP> callback) {
        get(SelectNumberP.class, "/api/gifts/select_numbers", callback);
    }

    @Override
    public void requestUserList(String scene, String optionId, UserListP userList, RequestDataCallback<UserListP> callback) {
        get(UserListP.class, "/api/gifts/receivers", callback, "scene", scene, "option_id", optionId, FIELDS, userList);
    }

    @Override
    public void sendGift(String scene, String type, String receiverId, String giftId, int num, String optionId, RequestDataCallback<Gift> callback) {
        post(Gift.class, "/api/gifts/give", callback, "scene", scene, "type", type, "user_ids", receiverId,
                "gift_id", giftId, "num", num, "option_id", optionId);
    }

    @Override
    public void sendGiftToUsers(String scene, String userIds, String giftId, int num, String optionId, String type, String remark, RequestDataCallback<Gift> callback) {
        post(Gift.class, "/api/gifts/give", callback, "scene", scene, "user_ids", userIds, "gift_id", giftId,
                "num", num, "option_id", optionId, "type", type, "remark", remark);
    }

    @Override
    public void sendRoomGift(String scene, String optionId, String userIds, String giftId, int num, String operation, String remark, RequestDataCallback<Gift> callback) {
        post(Gift.class, "/api/gifts/give", callback, "scene", scene, "option_id", optionId, "user_ids", userIds,
                "gift_id", giftId, "num", num, "operation", operation, "remark", remark);
    }
}
