/*
 * Drives the chat push channel over a websocket by overriding the hooks of WebSocketManager. Each
 * frame is parsed as a MessageP, and the hooks expose its error code, model, messages and report
 * url. In its constructor the singleton subscribes itself to eleven topics, then receives batches
 * per topic: deliverBatch writes chat messages and the newest family chat to the local database,
 * and onBatch turns the topics into sounds, vibration, notifications, deletions or router calls.
 * Connecting starts at connectIfLoggedIn, which fetches the socket url through the user API. The
 * fetchingWsUrl flag stays true while a fetch is pending or after a successful connect, which
 * blocks new fetches until stopClient, a status-2 tick or a failed attempt clears it.
 */
package app.chatpush;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.NotificationForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.CometUrl;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.MessageP;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.Operation;
import com.app.model.protocol.bean.Popup;
import com.app.model.protocol.bean.RedPacket;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.app.util.VirateUtil;

import app.api.ApiFactory;
import app.api.ServiceLocator;
import app.audio.MediaPlayerManager;
import network.NetCallback;
import app.update.NotificationManager2;
import com.app.model.dao.DbModel;
import app.device.ResourceTextHelper;
import com.app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatMessageDispatcher extends WebSocketManager implements BatchObserver {

    /**
     * True from the start of a url fetch until it fails, and still true after connectAndSend
     * succeeds.
     */
    public boolean fetchingWsUrl = false;
    /**
     * Read lazily from the stored auth_version value by deliverBatch and kept once found. While it
     * is null, the family chat filters that depend on it are skipped.
     */
    public ClientConfigP clientConfig;
    /**
     * Scratch list for one chat batch: it is filled with the messages whose process() returned
     * true, created in bulk, then cleared.
     */
    public List<ChatMsgDM> pendingMessages = new ArrayList<>();

    public ChatMessageDispatcher() {
        // chat and family_chats use subscribe with their own flags and are the two categories
        // deliverBatch handles; the other topics go through subscribeRetained.
        subscribeRetained(ChatMessageDispatcher.class, "dialog", false, this);
        subscribe(ChatMessageDispatcher.class, "chat", true, false, this);
        subscribeRetained(ChatMessageDispatcher.class, "gift", false, this);
        subscribeRetained(ChatMessageDispatcher.class, "popup", false, this);
        subscribeRetained(ChatMessageDispatcher.class, "red", false, this);
        subscribeRetained(ChatMessageDispatcher.class, "interaction", false, this);
        subscribeRetained(ChatMessageDispatcher.class, "operation", false, this);
        subscribe(ChatMessageDispatcher.class, "family_chats", false, false, this);
        subscribeRetained(ChatMessageDispatcher.class, "family", false, this);
        subscribeRetained(ChatMessageDispatcher.class, "notify", false, this);
        subscribeRetained(ChatMessageDispatcher.class, "medal", false, this);
    }

    public static class InstanceHolder {
        public static ChatMessageDispatcher instance = new ChatMessageDispatcher();

        public static ChatMessageDispatcher getInstance() {
            return instance;
        }
    }

    public static ChatMessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * This hook and the other MessageP hooks cast the object that parseMessage produced back to
     * MessageP.
     */
    @Override
    public int getStatusCode(Object message) {
        return ((MessageP) message).getError_code();
    }

    /**
     * 内部自动重连
     */
    public synchronized void connectIfLoggedIn() {
        MLog.i("ws", "check:" + fetchingWsUrl);
        // startWorkers runs even when logged out; only the url fetch depends on login and on no
        // fetch being pending.
        startWorkers();
        if (RuntimeData.getInstance().isLogin) {
            if (!fetchingWsUrl) {
                fetchWsUrl();
            }
        }
    }

    public final void fetchWsUrl() {
        MLog.i("ws", "getWSUrl");
        // Rechecked here because this method is public and can be reached without going through
        // connectIfLoggedIn.
        if (fetchingWsUrl) {
            MLog.r("ws", "已启动取url");
            return;
        }
        // Set before the request, so calls that arrive while it is in flight return early.
        fetchingWsUrl = true;
        ApiFactory.getUserApi().getCometUrl(new RequestDataCallback<CometUrl>(true) {
            @Override
            public void dataCallback(int retCode, CometUrl obj) {
                // Stays true unless the connect succeeds or the server asks for login. A null
                // result, any other error or a failed connect leads to a retry.
                boolean reconnect = true;
                MLog.e("ws", "getWSUrl:" + retCode);
                if (obj != null) {
                    if (obj.isErrorNone()) {
                        // The flag now records the connect outcome: true keeps further fetches
                        // blocked, and false lets the retry below fetch again.
                        fetchingWsUrl = connectAndSend(obj.getWs_client_url());
                        setChatMode(obj.isWsReport());
                        if (fetchingWsUrl) {
                            reconnect = false;
                        }
                    } else if (obj.isNeedLogin()) {
                        // A login demand ends the cycle without a retry; a later connectIfLoggedIn
                        // after login starts over.
                        fetchingWsUrl = false;
                        reconnect = false;
                    }
                }

                // retry after a delay, or once the network is usable again
                if (reconnect) {
                    if (RuntimeData.getInstance().isNetUsable) {

                        try {
                            // A retCode of -3 waits 5000 ms and any other code waits 1000 ms, on
                            // the callback's own thread, before the flag is cleared and
                            // connectIfLoggedIn runs again.
                            if (retCode == -3) {
                                Thread.sleep(5000);
                            } else {
                                Thread.sleep(1000);
                            }
                        } catch (Exception e) {
                        }
                        fetchingWsUrl = false;
                        connectIfLoggedIn();

                    } else {
                        // Without network, the retry waits for a callback registered under the key
                        // getws.
                        RuntimeData.getInstance().registerNetCallback("getws", new NetCallback() {
                            @Override
                            public void netCallback() {
                                fetchingWsUrl = false;
                                connectIfLoggedIn();
                            }
                        });
                    }
                }
            }
        }, 1);
    }

    public void cancelAllNotifications() {
        NotificationManager2.getInstance(RuntimeData.getInstance().getContext()).cancelAll();
    }

    /**
     * Only call or accept dialogs go further. In full mode the call url is opened, plus the home
     * url when no current activity is recorded, and a notification is then requested for each of
     * these dialogs.
     */
    public void handleCallDialog(AgoraDialog dialog) {
        if (dialog == null) {
            return;
        }

        if (!(dialog.isCall() || dialog.isAccept())) {
            return;
        }

        if (TextUtils.equals(dialog.getMode(), "full")) {
            ServiceLocator.getInstance().getRouter().openCallUrl(dialog.getClient_url());
            if (RuntimeData.getInstance().getCurrentActivity() == null) {
                ServiceLocator.getInstance().getRouter().openUrl("app://main/home");
            }
        }
        showDialogNotification(dialog);
    }

    public void showDialogNotification(AgoraDialog dialog) {
        if (dialog != null) {
            // Closed, cancelled, timed-out and rejected dialogs produce no notification.
            if (dialog.isClose() || dialog.isCancel() || dialog.isTimeout() || dialog.isReject()) {
                return;
            }
        }
        if (MLog.debug) {
            MLog.d("devnote", "显示通知栏:" + dialog.toString());
        }
        NotificationForm form = new NotificationForm();
        form.setClient_url(dialog.getClient_url());
        form.setContent(dialog.getBody());
        form.setTitle(dialog.getTitle());
        // The dialog id string must be numeric, or Integer.parseInt throws NumberFormatException;
        // the same string is used as the push id.
        form.setId(Integer.parseInt(dialog.getId()));
        form.setPushId(dialog.getId());
        sendNotification(form);
    }

    public void showChatNotification(ChatMsgDM chat) {
        NotificationForm form = new NotificationForm();
        // Needs a sender with a nickname and a positive id, otherwise nothing is shown. The
        // notification id is the sender id, and its client url points at the chat with that
        // sender.
        if (chat.getSender() != null
                && !TextUtils.isEmpty(chat.getSender().getNickname()) && chat.getSender().getId() > 0) {
            form.setContent(chat.getSender().getNickname() + " 给你发了一条消息");
            form.setClient_url("app://chats/send?receiver_id=" + chat.getSender().getId());
            form.setTitle(Util.getAppName(RuntimeData.getInstance().getContext()));
            form.setId(chat.getSender_id());
            form.setPushId(chat.getId());

            if (chat.getSender() != null) {
                form.setImageUrl(chat.getSender().getAvatar_url());
            }
            sendNotification(form);
        }
    }

    public void setDebugLog(boolean debug) {
        RuntimeData.getInstance().getAppConfig().setDebug(debug);
        // Persists MLog.debug, as read after the config update, under launcher_start_debug.
        SPManager.getInstance().putBoolean("launcher_start_debug", MLog
                .debug);
    }

    /**
     * 播放聊天消息提示声
     */
    public final void playChatSound() {
        // Nothing new starts while a sound is playing, so a burst of messages does not restart the
        // tip.
        if (MediaPlayerManager.getInstance().getPlayer().isPlaying()) {
            return;
        }
        MediaPlayerManager.getInstance().startPlayback("anchor_chat_tip.mp3", false, 1);
    }

    /**
     * Maps the raw frame text onto MessageP with JsonUtil.
     */
    @Override
    public Object parseMessage(String message) {
        return JsonUtil.parseObject(message, MessageP.class);
    }

    @Override
    public String encodeItem(Object item) {
        return ((MessageP) item).getReport_url();
    }

    @Override
    public Object transformItem(Object item) {
        return ((MessageP) item).getMessages();
    }

    @Override
    public String getMessageType(Object message) {
        return ((MessageP) message).getModel();
    }

    @Override
    public void onTick(int status) {
        // Status 2 clears the fetch flag and reconnects; other statuses are ignored.
        if (status == 2) {
            MLog.i("ws", "messageStatus");
            fetchingWsUrl = false;
            connectIfLoggedIn();
        }
    }

    @Override
    public void postReport(String report, RequestDataCallback<GeneralResultP> callback) {
        ApiFactory.getChatApi().reportReceived(report, callback);
    }

    @Override
    public void onBatch(String category, List items) {
        // Empty or null batches are ignored in every category. Operation, popup, family, notify
        // and medal read only the first item; the other categories loop over all items.
        if (items == null || items.size() == 0) {
            return;
        }
        if (TextUtils.equals(category, "dialog")) {
            for (Object item : items) {
                AgoraDialog dialog = (AgoraDialog) item;
                // A call or accept while the app is in the background goes to handleCallDialog and
                // ends the loop, so later dialogs in the batch are skipped. Any other dialog,
                // including a call in the foreground, is shown only when isFull.
                if ((dialog.isCall() || dialog.isAccept()) && BaseRuntimeData.getInstance()
                        .isBack()) {
                    handleCallDialog(dialog);
                    break;
                } else {
                    if (dialog.isFull()) {
                        ServiceLocator.getInstance().getRouter().showAgoraDialog(dialog);
                    }
                }
            }
        } else if (TextUtils.equals(category, "chat")) {
            for (Object item : items) {
                ChatMsgDM chat = (ChatMsgDM) item;
                // Sound and vibration are skipped for messages from the user whose chat is open,
                // comparing against the absolute value of the stored id. Example: a stored id of
                // -42 and a sender of 42 means silence.
                if (chat.getSender_id() != Math.abs(ChatListDM.getCurrentChatUserId())) {
                    if (chat.isIs_sound()) {
                        playChatSound();
                    }

                    AppCompatActivity activity = BaseRuntimeData.getInstance()
                            .getCurrentActivity();
                    if (chat.isIs_vibration() && activity != null) {
                        // Vibration also needs a current activity, which is passed to VirateUtil.
                        VirateUtil.vibrate(activity, BaseConst.OTHER.CHAT_VIBRATE_PATTERN, -1);
                    }
                }
                // Every non-gift open-VIP message triggers a user refresh, even one from the open
                // chat.
                if (!chat.isGift() && chat.isOpenVip()) {
                    ApiFactory.getUserApi().fetchUser(null);
                }
            }
            // In the background, only the first message of the batch raises a notification: three
            // messages give one notification for items[0].
            if (BaseRuntimeData.getInstance().isBack() && items.size() > 0) {
                ChatMsgDM chat = (ChatMsgDM) items.get(0);
                if (chat != null) {
                    showChatNotification(chat);
                }
            }
        } else if (TextUtils.equals(category, "gift")) {
            for (Object item : items) {
                Gift g = (Gift) item;
                ServiceLocator.getInstance().getRouter().showGift(g);
            }
        } else if ("operation".equals(category)) {
            // Only the first operation is read; the rest of the batch is ignored.
            Operation o = (Operation) items.get(0);

            if (o == null) {
                return;
            }

            if (o.isDeleteChatUser()) {
                String idUsers = o.getUser_id();
                // user_id is a comma-separated list. Example: "12,34" deletes the list entries of
                // users 12 and 34. A part that is not a number throws NumberFormatException and
                // stops the loop.
                String[] arr = idUsers.split(",");
                for (int i = 0; i < arr.length; i++) {
                    DbModel chatListDM = ChatListDM.findByUserId(Integer.parseInt(arr[i]));
                    if (chatListDM != null) {
                        chatListDM.delete();
                    }
                }

            } else if (o.isReportLog()) {
                ServiceLocator.getInstance().getRouter().uploadLog();

            } else if (o.isStartLog()) {
                setDebugLog(true);

            } else if (o.isStopLog()) {
                setDebugLog(false);
            }
        } else if (TextUtils.equals(category, "popup")) {
            Popup p = (Popup) items.get(0);
            if (!TextUtils.isEmpty(p.getUrl())) {
                ServiceLocator.getInstance().getRouter().openUrl(p.getUrl());
            }
        } else if (TextUtils.equals(category, "red")) {
            for (Object item : items) {
                RedPacket rp = (RedPacket) item;
                // Only system red packets are shown.
                if (rp.isSystemRedPacket()) {
                    ServiceLocator.getInstance().getRouter().showRedPacket(rp);
                }
            }
        } else if (TextUtils.equals(category, "interaction")) {
            if (items.isEmpty()) {
                return;
            }

            // Each interaction goes to the first matching router call; one that matches none is
            // only logged.
            for (Object item : items) {
                InterAction interAction = (InterAction) item;
                MLog.d("devtrace", "interAction.action = " + interAction.getAction());
                if (interAction.isDailyBonus()) {
                    ServiceLocator.getInstance().getRouter().showDailyBonus(interAction);
                } else if (interAction.isTodayFate()) {
                    ServiceLocator.getInstance().getRouter().showInterActionDialog(interAction);
                } else if (interAction.isBlockLogin()) {
                    ServiceLocator.getInstance().getRouter().showBlockLogin(interAction);
                } else if (interAction.isRabThrowBall()) {
                    ServiceLocator.getInstance().getRouter().showRabThrowBall(interAction);
                } else if (interAction.isDisturb()) {
                    ServiceLocator.getInstance().getRouter().showInterAction(interAction);
                } else if (interAction.isFreeChatCard()) {
                    ServiceLocator.getInstance().getRouter().showFreeChatCard(interAction);
                } else if (interAction.isCharmUpgradePopup() || interAction
                        .isFortuneUpgradePopup()) {
                    ServiceLocator.getInstance().getRouter().showUpgradePopup(interAction);
                } else if (interAction.isRedpacketRain()) {
                    ServiceLocator.getInstance().getRouter().openRedPacketRain(interAction);
                } else if (interAction.isInviteSeeLive()) {
                    ServiceLocator.getInstance().getRouter().showInviteSeeLive(interAction);
                }
            }
        } else if (TextUtils.equals(category, "family")) {
            MemberGroup m = (MemberGroup) items.get(0);
            if (m.isKick() || m.isDisband()) {
                ChatListDM.deleteByUserId(m.getFamily_id());
                ChatListDM chat = ChatListDM.getFamilyChatList();
                // If the kicked or disbanded family is the one in the family chat entry, list entry
                // 3 is removed; otherwise entry 4 is removed. Event EVENT_LIST_CHANGED is then
                // posted.
                if (chat != null && chat.getExtInfo().getFamily_id() == m.getFamily_id()) {
                    ChatListDM.deleteByUserId(3);
                } else {
                    ChatListDM.deleteByUserId(4);
                }
                EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);
            } else if (m.isCloseVisitorPattern()) {
                ChatListDM.deleteByUserId(4);
                EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);
            } else if (m.isCloseVisitorPattern()) {
                ChatListDM.deleteByUserId(4);
                EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);
            } else if (m.isRecommend()) {
                // A recommendation enters the family built from the MemberGroup.
                ServiceLocator.getInstance().getRouter().enterFamilyWithToast(new Family(m));
            }
        } else if (TextUtils.equals(category, "notify")) {
            Notify notify = (Notify) items.get(0);
            if (notify == null) {
                return;
            }

            // A rouse notify becomes a local notification through showMsgNotification; every other
            // notify goes to the router.
            if (notify.isRouse()) {
                MsgP msg = new MsgP();
                msg.setClient_url(notify.getClick_url());
                msg.setBody(notify.getContent());
                msg.setTitle(notify.getTitle());
                showMsgNotification(msg);
            } else {
                ServiceLocator.getInstance().getRouter().showNotify(notify);
            }

        } else if (TextUtils.equals(category, "medal")) {
            MedalWS medalWS = (MedalWS) items.get(0);
            // Both medal kinds reach onMedalChanged; other medal messages are ignored.
            if (medalWS.isMedalLightUp()) {
                ServiceLocator.getInstance().getRouter().onMedalChanged(medalWS);
            } else if (medalWS.isNobleMedalLightUp()) {
                ServiceLocator.getInstance().getRouter().onMedalChanged(medalWS);
            }
        }
    }

    /**
     * Giveback chat messages of the current batch. The list is created on first use and cleared
     * after their second process() call.
     */
    public List<ChatMsgDM> givebackMessages;

    @Override
    public void deliverBatch(String category, Object items) {
        if (TextUtils.equals(category, "chat")) {
            // Each message is marked status 1 and prepared by beforeCreate before process()
            // decides whether it joins the bulk insert.
            for (Object item : (List) items) {
                ((ChatMsgDM) item).setStatus(1);
                ((ChatMsgDM) item).beforeCreate();
                if (((ChatMsgDM) item).isGiveback()) {
                    if (givebackMessages == null) {
                        givebackMessages = new ArrayList<>();
                    }
                    givebackMessages.add(((ChatMsgDM) item));
                }
                if (((ChatMsgDM) item).process()) {
                    pendingMessages.add((ChatMsgDM) item);
                }
            }
            // All kept messages of the batch are created in one call, then the scratch list is
            // cleared for the next batch.
            ChatMsgDM.dbOperator().create(pendingMessages);
            pendingMessages.clear();

            // Giveback messages run process() a second time, after the batch has been written.
            if (givebackMessages != null && givebackMessages.size() > 0) {
                for (ChatMsgDM msg : givebackMessages) {
                    msg.process();
                }
                givebackMessages.clear();
            }
        } else if (TextUtils.equals(category, "family_chats")) {
            int count = 0;
            Chat c = null;
            List<Chat> chats = (List<Chat>) items;
            // Finds the newest eligible family chat. The filters run only for a chat newer than
            // the current pick, and count rises each time the pick changes, not for every eligible
            // chat. Example: eligible created_at values 5, 3, 8 pick 5, skip 3 and pick 8, so
            // count is 2.
            for (int i = 0; i < chats.size(); i++) {
                Chat chat = chats.get(i);
                if (chat.isTop()) {
                    continue;
                }

                if (chat.getFamily() == null) {
                    continue;
                }

                // Once a pick exists, a recall is considered only when it targets the picked
                // chat's id.
                if (c != null && chat.isRecall() && !TextUtils.equals(chat.getAction_chat_id(), c
                        .getId())) {
                    continue;
                }

                if (c == null || chat.getCreated_at() > c.getCreated_at()) {
                    if (clientConfig == null) {
                        clientConfig = (ClientConfigP) ServiceLocator.getInstance()
                                .readValue("auth_version",
                                        false);
                    }
                    if (clientConfig != null) {
                        if (!clientConfig.isIs_support_live() && chat.isRoomNotify()) {
                            continue;
                        }
                        if (!clientConfig.isIs_support_tv() && chat.isTelevision()) {
                            continue;
                        }
                    }
                    // A tip can become the pick only while nothing has been picked yet.
                    if (chat.isTip() && c != null) {
                        continue;
                    }
                    if (chat.isFromLantaRen()) {
                        continue;
                    }
                    if (clientConfig != null) {
                        if (!clientConfig.isIs_support_family_tourist()) {
                            //该消息是游客创建的家族消息
                            if (chat.isIs_visitor_family()) {
                                continue;
                            }
                        }
                    }
                    count++;
                    c = chat;
                }
            }
            // The pick becomes a chat-list update, with count as its unread total and group -4 for
            // a visitor family or -3 otherwise.
            if (c != null) {
                ChatMsgDM dm = new ChatMsgDM(c);
                dm.batchUnReadCount = count;
                if (c.isIs_visitor_family()) {
                    dm.setGroupId(-4);
                } else {
                    dm.setGroupId(-3);
                }
                ChatListDM.updateByMsg(dm, true);
            }
            // The badge is refreshed in the background whenever the batch had any chats, even if
            // none was picked.
            if (BaseRuntimeData.getInstance().isBack()) {
                if (chats.size() > 0) {
                    refreshMessageBadge();
                }
            }
        }
    }

    public void refreshMessageBadge() {
        // Skipped when ResourceTextHelper.isXiaomi() is true; otherwise the router updates the
        // badge with null.
        if (!ResourceTextHelper.isXiaomi()) {
            ServiceLocator.getInstance().getRouter().updateBadge(null);
        }
    }

    public void showMsgNotification(MsgP msg) {
        NotificationForm form = new NotificationForm();
        form.setClient_url(msg.getClient_url());
        form.setContent(msg.getBody());
        form.setTitle(msg.getTitle());
        // Fixed id 1, so all notifications built here share one id.
        form.setId(1);
        form.setPushId(msg.getApp_push_id());
        sendNotification(form);
    }

    @Override
    public void stopClient() {
        // Clearing the flag lets the next connectIfLoggedIn fetch a fresh url.
        super.stopClient();
        fetchingWsUrl = false;
    }

    /** Starts the workers and, when logged in, fetches the socket address and connects. */
    public void start() {
        connectIfLoggedIn();
    }

    /**
     * Subscribes an observer, keyed by its class, to a topic; received messages are reported
     * back to the server.
     */
    public void addListener(Class<?> model, String topic, boolean batch, BatchObserver observer) {
        subscribeRetained(model, topic, batch, observer);
    }

    /**
     * Makes the same call as addListener.
     */
    public void register(Class<?> model, String topic, boolean batch, BatchObserver observer) {
        subscribeRetained(model, topic, batch, observer);
    }

    /** Drops every subscription made under the class. */
    public void removeListener(Class<?> model) {
        unsubscribe(model);
    }

    /**
     * Makes the same call as removeListener.
     */
    public void unregister(Class<?> model) {
        unsubscribe(model);
    }

    /** Connection state and the socket log collected so far (the log is emptied). */
    public String getWebSocketInfo() {
        return "connected=" + isConnected() + "\r\n" + drainLogBuffer(false);
    }

}
