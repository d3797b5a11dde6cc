package app.api;

/**
 * Hands out the API objects the presenters load and save data through. Each API has one
 * implementation, made on first use and shared; all of them talk to the app's server through
 * HTTPCaller.
 */
public class ApiFactory {
    private static UserApi userApi;
    private static DynamicApi dynamicApi;
    private static ChatApi chatApi;
    private static FamilyApi familyApi;
    private static CallApiClient callApi;
    private static GiftApi giftApi;
    private static GroupChatApi groupChatApi;
    private static UploadApi uploadApi;
    private static RedPacketApi redPacketApi;
    private static UserListApi userListApi;
    private static ConfigApi configApi;

    /**
     * Makes every API object now, so none is made in the middle of a request.
     */
    public static synchronized void init() {
        getUserApi();
        getDynamicApi();
        getChatApi();
        getFamilyApi();
        getRedPacketApi();
        getUserListApi();
        getConfigApi();
        getCallApi();
        getGiftApi();
        getGroupChatApi();
    }

    /**
     * Drops the API objects; the next getter makes a fresh one. The session and the common
     * request fields stay with HTTPCaller.
     */
    public static synchronized void release() {
        userApi = null;
        dynamicApi = null;
        chatApi = null;
        familyApi = null;
        redPacketApi = null;
        userListApi = null;
        configApi = null;
        callApi = null;
        giftApi = null;
        groupChatApi = null;
        uploadApi = null;
    }

    /**
     * The app's router, under the name some screens reach it by (open urls, show recharge...).
     */
    public static app.router2.AppRouter getInstance() {
        return ServiceLocator.getInstance().getRouter();
    }

    /**
     * The app api, under the name screens use for toasts.
     */
    public static AppApi getUiHelper() {
        return ServiceLocator.getInstance().getAppApi();
    }

    public static synchronized UserApi getUserApi() {
        if (userApi == null) {
            userApi = new UserApiImpl();
        }
        return userApi;
    }

    public static synchronized DynamicApi getDynamicApi() {
        if (dynamicApi == null) {
            dynamicApi = new DynamicApiImpl();
        }
        return dynamicApi;
    }

    public static synchronized ChatApi getChatApi() {
        if (chatApi == null) {
            chatApi = new ChatApiImpl();
        }
        return chatApi;
    }

    /**
     * The family API, with the voice rooms of the families (FamilyApi).
     */
    public static synchronized FamilyApi getFamilyApi() {
        if (familyApi == null) {
            familyApi = new FamilyApiImpl();
        }
        return familyApi;
    }

    public static FamilyApi getFamilyApi2() {
        return getFamilyApi();
    }

    public static synchronized CallApiClient getCallApi() {
        if (callApi == null) {
            callApi = new CallApiImpl();
        }
        return callApi;
    }

    public static synchronized GiftApi getGiftApi() {
        if (giftApi == null) {
            giftApi = new GiftApiImpl();
        }
        return giftApi;
    }

    public static synchronized GroupChatApi getGroupChatApi() {
        if (groupChatApi == null) {
            groupChatApi = new GroupChatApiImpl();
        }
        return groupChatApi;
    }

    public static synchronized RedPacketApi getRedPacketApi() {
        if (redPacketApi == null) {
            redPacketApi = new RedPacketApiImpl();
        }
        return redPacketApi;
    }

    public static synchronized UserListApi getUserListApi() {
        if (userListApi == null) {
            userListApi = new UserListApiImpl();
        }
        return userListApi;
    }

    public static synchronized ConfigApi getConfigApi() {
        if (configApi == null) {
            configApi = new ConfigApiImpl();
        }
        return configApi;
    }

    /**
     * The one upload API: files to the app's server.
     */
    public static synchronized UploadApi getUploader() {
        if (uploadApi == null) {
            uploadApi = new UploadApiImpl();
        }
        return uploadApi;
    }
}
