/*
 * Drives the chat tab. Requests go out through ApiFactory models, and results reach the tab
 * through ChatView, EventBus posts, the data store and the cache. The constructor subscribes to
 * the ChatMessageDispatcher "chat" and "interaction" batches, and release must be called to
 * unsubscribe them. The television list is polled in a chain: loadTelevisions fetches entries
 * after lastId, appends them, and calls startCountDown with the server interval. The timer's
 * onFinish then calls loadTelevisions again. The static pollingEnabled flag stops the chain at
 * either step. Some close flows chain further: closeSpeedDatingRequest continues into
 * closeThrowBall, and closeAndRefresh continues into loadThrowBall.
 */
package app.yuanfen.chat;

import app.api.ServiceLocator;

import android.os.CountDownTimer;
import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.CallApiClient;
import app.api.ConfigApi;
import app.api.GroupChatApi;
import app.base.BasePresenter2;
import app.chatpush.BatchObserver;
import app.chatpush.ChatMessageDispatcher;
import app.mvp.BaseView;
import app.chat.ui.TimeFormat;

import c.m.m.yuanfen.R;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.TelevisionsListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsDataSource extends BasePresenter2 implements BatchObserver {
    /**
     * Serves both the television polling and the app menu requests.
     */
    public ConfigApi televisionModel;
    public ChatView view;
    /**
     * This is the cursor for polling: the id of the last television received so far. It starts
     * null, and that value is sent on the first request.
     */
    public String lastId;
    /**
     * At most one timer is kept, because startCountDown cancels the previous one first.
     */
    public CountDownTimer countDownTimer;
    /**
     * Grows across polls through addAll. getTelevision indexes into this list.
     */
    public List<Televisions> televisions = null;
    public CallApiClient speedDatingModel;
    /**
     * This is static, so it gates polling for every instance at once.
     */
    public static boolean pollingEnabled = true;
    public String checkDescribe;
    public GroupChatApi groupChatModel;

    public NewsDataSource(ChatView chatView) {
        view = chatView;
        televisions = new ArrayList<>();
        groupChatModel = ApiFactory.getGroupChatApi();
        televisionModel = ApiFactory.getConfigApi();
        speedDatingModel = ApiFactory.getCallApi();
        // Both registrations use the class as key, which is what release passes to removeListener.
        ChatMessageDispatcher.getInstance().addListener(NewsDataSource.class,
                "chat", true, this);
        ChatMessageDispatcher.getInstance().addListener(NewsDataSource.class,
                "interaction", false,
                this);
    }

    /**
     * Delivers the user page loaded by loadData and then ends the loading state that loadData
     * started.
     */
    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true, NewsDataSource.this) {
        @Override
        public void dataCallback(UserListP object) {
            view.onUserListLoaded(object);
            view.requestDataFinish();
        }
    };

    /**
     * The key combines the user id with today's date string, so the flag is kept per user and per
     * day. markBirthdayShown writes the same key.
     */
    public boolean isBirthdayShown() {
        return SPManager.getInstance()
                .getBoolean("birthday" + getUser2().getId() + TimeFormat.getTodayString(), false);
    }

    public void markBirthdayShown() {
        SPManager.getInstance()
                .putBoolean("birthday" + getUser2().getId() + TimeFormat.getTodayString(), true);
    }

    /**
     * Sends the "close" action for param through speedDatingModel.
     */
    public void closeSpeedDating(final String param) {
        speedDatingModel.sendSpeedDatingAction(param, "close", new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating object) {
                view.requestDataFinish();
                // Loading has already ended above, so it ends even when the response is rejected
                // here.
                if (handleProtocol(object, true)) {
                    if (object.getError() == 0) {
                        view.onSpeedDatingClosed(param);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Returns true when the stored last_show_redpacket_guide_time falls on the same day as now, as
     * judged by TimeFormat.isWithinSameDay.
     */
    public boolean isRedpacketGuideDue() {
        return TimeFormat.isWithinSameDay(System.currentTimeMillis(),
                SPManager.getInstance().getLong("last_show_redpacket_guide_time"));
    }

    /**
     * Throws IndexOutOfBoundsException when which is outside the loaded list.
     */
    public Televisions getTelevision(int which) {
        return this.televisions.get(which);
    }

    public String getCheckDescribeValue() {
        return checkDescribe;
    }

    /**
     * Requests the menus for the "home_top_nav" slot.
     */
    public void loadTopNav() {
        televisionModel.getAppMenus("home_top_nav", new RequestDataCallback<AppMenusP>() {
            @Override
            public void dataCallback(AppMenusP object) {
                if (handleProtocol(object, true)) {
                    if (object.getError() == 0) {
                        // An empty menu list leaves the view untouched and shows no toast.
                        if (!object.getApp_menus().isEmpty())
                            view.showAppMenus(object.getApp_menus());
                        return;
                    }
                    view.showToast(object.getError_reason());
                }
            }
        });
    }

    public List<Televisions> getTelevisionsList() {
        return televisions;
    }

    /**
     * The progress shown here is cleared by userListCallback through requestDataFinish.
     */
    public void loadData() {
        view.showProgress(R.string.loading, false, true);
        ApiFactory.getDynamicApi().loadUserPage(this.userListCallback);
    }

    /**
     * Each call builds its own callback from showGroupChat, so concurrent requests do not share
     * state.
     */
    public void enterGroup(String groupId, String redPacketId) {
        groupChatModel.enterGroup(groupId, redPacketId, showGroupChat());
    }

    public void sendGroupChat(String key, String param) {
        groupChatModel.send(key, param, showGroupChat());
    }

    /** Opens the group chat of the answer, or shows why it failed. */
    private RequestDataCallback<GroupChat> showGroupChat() {
        // A successful answer goes to the data store; a failure shows the server's reason as a
        // toast.
        return new RequestDataCallback<GroupChat>() {

            @Override
            public void dataCallback(GroupChat object) {
                if (handleProtocol(object, true)) {
                    if (object.isSuccess()) {
                        getDataStore().showGroupChat(object);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        };
    }

    public void closeThrowBall(final String param) {
        speedDatingModel.closeThrowBall(param, new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating object) {
                // A null response still posts event CLOSE_SPEED_DATING and goes through
                // handleProtocol so the shared error path runs.
                if (null == object) {
                    EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
                    handleProtocol(object, true);
                    return;
                }

                // Code -301 is checked first, so it opens the "close_throw_ball" dialog even if
                // the response also counts as a general error.
                if (object.getError_code() == -301) {
                    view.showCloseDialog("close_throw_ball", object.getError_reason());
                } else if (object.isGeneralError()) {
                    view.dismissLoading();
                    view.showToast(object.getError_reason());
                } else if (object.getTip_popup() != null) {
                    view.dismissLoading();
                    getDataStore().showTipPopup(object.getTip_popup());
                } else {
                    // On plain success the response is cached under "speed_dating_obj" and param
                    // is saved as "close_id". Loading is not dismissed on this branch.
                    NewsDataSource.this.getCache().put("speed_dating_obj", object);
                    ServiceLocator.getInstance().saveValue("close_id", param);
                }
            }
        });
    }

    /**
     * nextTime is in seconds. For example, 30 gives a 30000 ms timer that calls loadTelevisions
     * about 30 s later, and 0 finishes at once.
     */
    public void startCountDown(long nextTime) {
        // Cancelling first prevents two polling chains from running side by side.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        MLog.d("shizhe", "nexttime " + nextTime);
        this.countDownTimer = new CountDownTimer(nextTime * 1000, 1000) {

            @Override
            public void onFinish() {
                // Disabling polling while a timer runs stops the chain here and clears the field.
                if (!pollingEnabled) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    return;
                }
                loadTelevisions();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * The empty mode string is what distinguishes this call from the "check" request in
     * checkThrowBall. The result goes to throwBallCallback.
     */
    public void loadThrowBall() {
        ApiFactory.getCallApi().getThrowBallInfo("", throwBallCallback);
    }

    /**
     * Handles loadThrowBall responses. handleProtocol is called with false here, unlike the close
     * callbacks, which pass true.
     */
    public RequestDataCallback throwBallCallback = new RequestDataCallback<ThrowBallDialogInfo>(NewsDataSource.this) {

        @Override
        public void dataCallback(ThrowBallDialogInfo object) {
            // On success, WAIT_THROW_BALL and CLOSE_SPEED_DATING are posted before the result is
            // saved.
            if (handleProtocol(object, false)) {
                if (object.isErrorNone()) {
                    EventBus.getDefault().post(BaseConst.EventBus.WAIT_THROW_BALL);
                    EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
                    getDataStore().showThrowBallDialog(object);
                } else {
                    // -302 and -303 each open a close dialog with its own flag; any other error
                    // posts CLOSE_SPEED_DATING and shows the reason.
                    if (object.getError_code() == -302) {
                        view.showCloseDialog("close_video_speed", object.getError_reason());
                    } else if (object.getError_code() == -303) {
                        view.showCloseDialog("close_voice_speed", object.getError_reason());
                    } else {
                        EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
                        view.showToast(object.getError_reason());
                    }
                }
            }
        }
    };

    /**
     * Returns before any request when polling is off, so no new timer is scheduled.
     */
    public void loadTelevisions() {
        if (!pollingEnabled) {
            return;
        }
        // Sends lastId so the server returns only entries after the last one seen.
        televisionModel.getTelevisions(this.lastId,
                new RequestDataCallback<TelevisionsListP>(false, false, NewsDataSource.this) {
                    @Override
                    public void dataCallback(TelevisionsListP object) {
                        if (handleProtocol(object, false)) {
                            if (object.getError() == 0) {
                                if (object.getTelevisions() != null && !object.getTelevisions().isEmpty()) {
                                    // For example, if the entries arrive with ids 5, 6 and 9,
                                    // lastId becomes "9" for the next request.
                                    lastId = String.valueOf(object.getTelevisions()
                                            .get(object.getTelevisions().size() - 1)
                                            .getId());
                                    // New entries are appended, never replaced, so the list keeps
                                    // every page received.
                                    televisions.addAll(object.getTelevisions());
                                    view.onTelevisionsLoaded();
                                }

                                // Poll again after the interval sent by the server
                                startCountDown(object.getUpdate_time());

                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }

                    @Override
                    public void dataCallback(int status, TelevisionsListP object) {
                        // The base handling runs first. Status -1 then retries after a fixed 10
                        // seconds instead of the server interval.
                        super.dataCallback(status, object);

                        // An error result in the data callback shows a toast and does not
                        // reschedule, so polling stops there. Only status -1 restarts it.
                        if (status == -1) {
                            MLog.d("snn", "televisions dataCallback  " +
                                    "status :" + status);
                            startCountDown(10);
                        }
                    }
                });
    }

    @Override
    public BaseView getBaseView() {
        return view;
    }

    @Override
    public void onTick(int event) {

    }

    /**
     * Sends the same "close" action as closeSpeedDating, but on success it reloads the throw ball
     * instead of telling the view.
     */
    public void closeAndRefresh(final String param) {
        ApiFactory.getCallApi().sendSpeedDatingAction(param,
                "close", new RequestDataCallback<SpeedDating>(false, true) {
                    @Override
                    public void dataCallback(SpeedDating object) {
                        view.requestDataFinish();

                        if (handleProtocol(object, true)) {
                            if (object.getError() == 0) {
                                loadThrowBall();
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * Uses mode "check". Its describe text is kept for getCheckDescribeValue, and error results
     * are ignored silently.
     */
    public void checkThrowBall() {
        ApiFactory.getCallApi().getThrowBallInfo("check",
                new RequestDataCallback<ThrowBallDialogInfo>(NewsDataSource.this) {

                    @Override
                    public void dataCallback(ThrowBallDialogInfo object) {
                        if (handleProtocol(object, false)) {
                            if (object.isErrorNone()) {
                                checkDescribe = object.getDescribe();
                                // Event WAIT_THROW_BALL is posted only when the response names a
                                // dialog.
                                if (!TextUtils.isEmpty(object.getDialog_id())) {
                                    EventBus.getDefault().post(BaseConst.EventBus.WAIT_THROW_BALL);
                                }
                            }
                        }
                    }
                });
    }

    public CountDownTimer getCountDown() {
        return countDownTimer;
    }

    /**
     * Receives the dispatcher batches registered in the constructor. The event type selects how
     * dataList is cast.
     */
    @Override
    public void onBatch(String eventType, List dataList) {
        // A null batch is ignored for both event types.
        if (dataList == null) {
            return;
        }
        // The VIP dialog is requested once for every message flagged as open-VIP, so a batch can
        // trigger it more than once.
        if ("chat".equals(eventType)) {
            for (ChatMsgDM chat : (List<ChatMsgDM>) dataList) {
                if (chat.isOpenVip()) {
                    view.showVipDialog();
                }
            }
        } else if (TextUtils.equals(eventType, "interaction")) {
            // Only the first element is read, so other interactions in the same batch are not
            // acted on.
            InterAction interAction = (InterAction) dataList.get(0);

            // Closing the throw ball takes precedence; the newbie guide is hidden only when that
            // flag is not set.
            if (interAction.isCloseThrowBall()) {
                EventBus.getDefault().post(BaseConst.EventBus.CLOSE_THROW_BALL);
            } else if (interAction.isCloseNewbieTaskGuide()) {
                view.hideNewbieTaskGuide();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Removes both listener registrations, since they share the class key.
        ChatMessageDispatcher.getInstance().removeListener(NewsDataSource.class);
    }

    public void closeSpeedDatingRequest(final String param) {
        ApiFactory.getCallApi().sendSpeedDatingRequest("close",
                new RequestDataCallback<BaseProtocol>(NewsDataSource.this) {
                    @Override
                    public void dataCallback(BaseProtocol object) {
                        view.hideProgress();
                        if (handleProtocol(object, false)) {
                            // Success posts CLOSE_THROW_BALL and then closes the throw ball with
                            // the same param; failure posts CLOSE_SPEED_DATING only.
                            if (object.isErrorNone()) {
                                EventBus.getDefault().post(BaseConst.EventBus.CLOSE_THROW_BALL);
                                closeThrowBall(param);
                            } else {
                                EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
                            }
                        }
                    }
                });
    }

    /**
     * True while the chat tab is the visible page; the fragment sets it from its visibility.
     */
    public static boolean isForeground = true;

    /**
     * The top menus (quick matching, red packet) are hidden in the blocked district.
     */
    public boolean isHideTopMenus() {
        return isAuthBlockDistrict();
    }

    /**
     * Loads the chat tab's content: the user page, the top menus and the television polling.
     */
    public void loadMainData() {
        loadData();
        loadTopNav();
        // This starts the polling chain; later rounds are scheduled by startCountDown.
        loadTelevisions();
    }

    /**
     * Returns null until the current user carries a guide; loadRedPacket checks for that.
     */
    public com.app.model.protocol.bean.NewbieTaskGuide getNewbieTaskGuide() {
        return getCurrentUser().getNewbie_task_guide();
    }

    /**
     * Reloads the signed-in user's profile and keeps its newbie task guide on the current user.
     */
    public void requestNewbieTaskGuide() {
        ApiFactory.getUserApi().getSelfInfo(new RequestDataCallback<com.app.model.protocol.bean.User>(false, false, NewsDataSource.this) {
            @Override
            public void dataCallback(com.app.model.protocol.bean.User object) {
                if (handleProtocol(object, false) && object.isErrorNone()) {
                    getCurrentUser().setNewbie_task_guide(object.getNewbie_task_guide());
                }
            }
        });
    }

    /**
     * The red packet of the tab is the task money of the newbie task guide, loaded once until it
     * is known.
     */
    public void loadRedPacket() {
        // While a request is still in flight, the guide is still null, so a second call sends
        // another request.
        if (getNewbieTaskGuide() == null) {
            requestNewbieTaskGuide();
        }
    }

    /**
     * Opens speed dating in the given mode ("video" or "audio"); event BACKEND_SPEED_DATING shows
     * the matching state, a failure shows its reason and ends the mode (event CLOSE_SPEED_DATING).
     */
    public void setQuickMode(final String mode) {
        speedDatingModel.sendSpeedDatingAction(mode, "open", new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating object) {
                if (handleProtocol(object, true)) {
                    if (object.getError() == 0) {
                        EventBus.getDefault().post(BaseConst.EventBus.BACKEND_SPEED_DATING);
                    } else {
                        EventBus.getDefault().post(BaseConst.EventBus.CLOSE_SPEED_DATING);
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }
}
