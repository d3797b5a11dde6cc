package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.SelectNumberP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Gift;

/**
 * Gifts: the gifts on offer, sending them to one user or to several users of a room, group or
 * family. The scene says where the gift is given (normal, room, group, family, voice_room) and
 * optionId names that room, group or family.
 */
public interface GiftApi {

    /**
     * The gifts of the given scene for the given receiver; tag picks a tab of the gift panel.
     */
    void fetchGifts(String scene, String optionId, String tag, String receiverId, RequestDataCallback<GiftListP> callback);

    /**
     * The gifts of a family chat.
     */
    void fetchFamilyGifts(String familyId, RequestDataCallback<GiftListP> callback);

    /**
     * The numbers the user can pick from when sending a gift.
     */
    void fetchSelectNumbers(RequestDataCallback<SelectNumberP> callback);

    /**
     * The users of the room, group or family who can receive a gift; paged through the list.
     */
    void requestUserList(String scene, String optionId, UserListP userList, RequestDataCallback<UserListP> callback);

    /**
     * Sends num of a gift to one user.
     */
    void sendGift(String scene, String type, String receiverId, String giftId, int num, String optionId, RequestDataCallback<Gift> callback);

    /**
     * Sends num of a gift to each of the users (ids comma separated).
     */
    void sendGiftToUsers(String scene, String userIds, String giftId, int num, String optionId, String type, String remark, RequestDataCallback<Gift> callback);

    /**
     * Sends num of a gift in a room to the users (ids comma separated); operation says how they
     * were picked (all, mic...).
     */
    void sendRoomGift(String scene, String optionId, String userIds, String giftId, int num, String operation, String remark, RequestDataCallback<Gift> callback);
}
