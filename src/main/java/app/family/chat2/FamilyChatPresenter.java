/*
 * Drives a family group chat screen: it keeps the shown message list, feeds it with loaded history
 * and live pushes, sends the user's own messages, and wraps the family, member, red packet, air
 * drop and room server calls, passing results to FamilyChatView. History arrives through
 * chatCallback, which prepends each page to chats, while pushes arrive in onBatch from
 * ChatMessageDispatcher topics, are deduplicated through chatsById and gather in pendingChats
 * until flushPendingChats throttles handing them to the view via sendPendingChats. Sent messages
 * go through buildAndSendChat, which queues them for display, uploads media when needed and calls
 * sendChat, whose answer swaps the local id key for the server id. chatLock is held where pushes
 * and sends touch pendingChats and chatsById. applyFamily must run before the calls that parse
 * familyIdText, and release drops the dispatcher subscriptions made in the constructor and
 * initSeats.
 */
package app.family.chat2;

import app.api.ApiFactory;
import app.api.FamilyApi;
import app.api.GroupChatApi;
import app.api.RedPacketApi;
import app.api.ServiceLocator;
import app.api.UserApi;
import app.calldialog.video.VideoChatDialog;
import app.chat.ui.ChatViewUtil;
import app.chatpush.ChatMessageDispatcher;
import media.AudioFile;
import com.app.util.JsonUtil;
import app.thread.AppExecutors;
import com.app.model.ChatExtension;
import app.mvp.BaseView;
import download.DownloadCallback;
import voice.room.LantaRenSeatPresenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import bzq.vnui.pccnth.R;

import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.dao.bean.ExtInfo;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.Recall;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.LantaRen;
import com.app.util.ImageUtil;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Seat and room state (getRoomId, getRoomInfo, getSeatUser, requestSeatChange, quitRoom,
 * isInvited, isLocked) comes from LantaRenSeatPresenter; this class adds the chat list and the
 * family calls on top, and its onBatch runs the base handling before its own topic handling.
 */
public class FamilyChatPresenter extends LantaRenSeatPresenter {
    /**
     * Set once in the constructor; many paths check it for null before use because server
     * callbacks can arrive after the screen is gone.
     */
    public FamilyChatView view;
    public List<Chat> chats;//已经展示消息列表
    public List<Chat> pendingChats;// 待上屏的消息列表
    public List<Chat> localChats = new ArrayList<>();// the chats handed over that the view keeps back
    /**
     * Counted by countAllChats and emptied by release and exitChat together with the other three
     * lists; the view reads it through getTipChats.
     */
    public List<Chat> tipChats;
    public Family family;
    public List<Banner> banners;
    public List<LocalMedia> selectedMedia;
    /**
     * Keys are server ids for loaded and pushed chats, and String.valueOf(local_id) for a chat
     * this device has just built; addChatIfAbsent moves a sent chat from its local key to its
     * server key once the server answers, and handleRecall finds recall targets here.
     */
    public HashMap<String, Chat> chatsById;
    /**
     * Filled by buildExtensions in the constructor and handed out by getExtensions.
     */
    public List<ChatExtension> extensions;
    public GroupChatApi groupChatApi;
    /**
     * Although named userApi, it is a FamilyApi from the same factory call as familyApi; both
     * fields are used for family requests.
     */
    public FamilyApi userApi;
    public RedPacketApi redPacketApi;
    public FamilyApi familyApi;
    /**
     * A UserApi, used here only to fetch the family's air drop activities.
     */
    public UserApi airDropApi;
    /**
     * Preferences key built in updateFamilyState from the family id, a fixed text and the user id;
     * saveLastChatTime writes the newest shown chat time under it.
     */
    public String lastChatKey;
    /**
     * Read from lastChatKey in updateFamilyState; on a first load, only mentions created after
     * this time are marked in mentionPositions.
     */
    public long lastRedChatTime;
    /**
     * Replaced by each startReportTimer call that has a report interval, and interrupted and
     * cleared by stopReportTimer.
     */
    public Thread reportThread;
    //家族Id
    public int familyId;
    //找红包的位置
    public HashMap<String, Integer> redPacketPositions = new HashMap<>();
    /**
     * Last page answer from the server; reloadChats sets its chat list to null so the next answer
     * counts as a first load, and loadMoreChats only asks for more while the last page held chats.
     */
    public GroupChatMessageListP chatListP;
    /**
     * Index into selectedMedia of the image being sent; sendNextImage advances it and sets it back
     * to 0 once the selection is done.
     */
    public int mediaIndex = 0;
    /**
     * Set only by a successful loadAbilities; findAbility returns null until then.
     */
    public AbilitiesP abilities;
    /**
     * Id of the room last joined or being joined; changeLantaRen, joinLantaRenById and
     * joinLantaRenFromDialog return early when asked for this same id.
     */
    public int lantaRenId = 0;
    // Set by the widget when it switches from a family whose voice room it was in to one that has a
    // voice room too.
    public boolean dispatcherFlag = false;

    /**
     * Chat id to list position for messages that mention the signed-in user; the map keeps
     * insertion order, so getFirstMentionPosition returns the mention added first.
     */
    public LinkedHashMap<String, Integer> mentionPositions;
    /**
     * Read in the constructor and may be null; onBatch only filters room notifications when a
     * config is present.
     */
    public ClientConfigP clientConfig;
    /**
     * The message shown in the top banner; updateTopChat changes it and the handler shows it.
     */
    public Chat topChat;
    /**
     * While true, pushed recalls go to recallDeferred instead of being applied; setPaused(false)
     * flushes and replays them.
     */
    public boolean paused = false;
    public List<Chat> recallDeferred = new ArrayList<>();
    public String familyIdText;
    /**
     * Static, so it is shared by every presenter instance; applyFamily sets it and release and
     * exitChat set it back to 0.
     */
    public static int currentFamilyId = 0;
    /**
     * Set in onStop and cleared in onResume; the gift and chat topics in onBatch are dropped while
     * it is true.
     */
    public boolean destroyed = false;
    /**
     * Seconds counted by the report thread; a report goes out whenever it is a multiple of the
     * active interval.
     */
    public int reportCounter = 0;

    /**
     * Besides creating the lists and API handles, the constructor subscribes this presenter to the
     * dispatcher topics handled in onBatch and builds the extension panel entries.
     */
    public FamilyChatPresenter(FamilyChatView iChatView) {
        this.view = iChatView;
        this.chats = new ArrayList<>();
        this.pendingChats = new ArrayList<>();
        tipChats = new ArrayList<>();
        this.chatsById = new HashMap<>();
        this.extensions = new ArrayList<>();
        this.chatListP = new GroupChatMessageListP();
        this.mentionPositions = new LinkedHashMap<>();
        groupChatApi = ApiFactory.getGroupChatApi();
        userApi = ApiFactory.getFamilyApi();
        redPacketApi = ApiFactory.getRedPacketApi();
        familyApi = ApiFactory.getFamilyApi();
        airDropApi = ApiFactory.getUserApi();

        // Each topic is registered under this class, so the single unsubscribe call in release
        // removes all of them; voice_room is added later in initSeats.
        ChatMessageDispatcher.getInstance().subscribeRetained(FamilyChatPresenter.class, "family", true, this);
        ChatMessageDispatcher.getInstance().subscribe(FamilyChatPresenter.class, "family_chats", true, false, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(FamilyChatPresenter.class, "gift", false, this);
        ChatMessageDispatcher.getInstance().subscribe(FamilyChatPresenter.class, "red", false, false, this);
        ChatMessageDispatcher.getInstance().subscribe(FamilyChatPresenter.class, "chat", false, false, this);
        ChatMessageDispatcher.getInstance().subscribe(FamilyChatPresenter.class, "television", false, false, this);
        ChatMessageDispatcher.getInstance().subscribeRetained(FamilyChatPresenter.class, "airdrop", false, this);
        buildExtensions();
        // May be null if nothing was stored under this key; onBatch checks it before use.
        clientConfig = (ClientConfigP) ServiceLocator.getInstance().readValue("auth_version", false);
    }

    /**
     * Sends a message of the given type with empty content, path and size and no top flag.
     */
    public void sendTypedMessage(String type) {
        sendMessage(type, "", "", 0, "", 0);
    }

    //更新用户信息
    public void onUserUpdated(User user) {
        if (null == view) return;
        view.updateUserInfo(user);
    }

    /**
     * Stores the created_at of the newest shown chat, so the next first load only marks mentions
     * newer than it; with no shown chats nothing is written.
     */
    public void saveLastChatTime() {
        if (chats.isEmpty()) return;
        Chat lastChat = chats.get(chats.size() - 1);
        SPManager.getInstance().putLong(lastChatKey, lastChat.getCreated_at());
    }

    /**
     * With no stored position, scans from the oldest chat and updates the first packet with this
     * id. With a stored position, the chat there is checked first, because chats prepended by
     * loadMoreChats or removed by delete shift indexes: a packet stored at 40 sits at 60 after 20
     * older chats are loaded, so the check at 40 fails and findRedPacketIndex finds 60. The stored
     * position is removed in both branches.
     */
    public void onRedPacketUpdated(RedPacket redPacket) {
        if (!redPacketPositions.containsKey(String.valueOf(redPacket.getId()))) {
            for (int i = 0; i < chats.size(); i++) {
                Chat chat = chats.get(i);
                if (chat.isRedPacket() && chat.getRedPacket().getId() == redPacket.getId()) {
                    updateRedPacket(redPacket, i);
                    return;
                }
            }
        } else {
            int position = redPacketPositions.get(String.valueOf(redPacket.getId()));
            Chat chat = getChatAt(position);
            RedPacket packet = chat == null ? null : chat.getRedPacket();
            if (packet != null && packet.getId() == redPacket.getId()) {
                updateRedPacket(redPacket, position);
                redPacketPositions.remove(String.valueOf(redPacket.getId()));
            } else {
                redPacketPositions.remove(String.valueOf(redPacket.getId()));
                int index = findRedPacketIndex(redPacket.getId());
                if (index >= 0) updateRedPacket(redPacket, index);
            }
        }
    }


    /**
     * Scans from the newest chat backwards, so the most recent message carrying this packet id
     * wins; returns -1 when no chat holds it.
     */
    public int findRedPacketIndex(int redPacketId) {
        for (int i = chats.size() - 1; i >= 0; i--) {
            Chat chat = chats.get(i);
            if (chat != null && chat.isRedPacket()) {
                RedPacket redPacket = chat.getRedPacket();
                if (redPacket.getId() == redPacketId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void showRedPacketTip(int chatIndex, String senderName, String msg) {
        view.showRedPacketHint(chatIndex, senderName, msg);
    }

    /**
     * audioTime is in milliseconds; buildAndSendChat turns it into whole seconds with a minimum of
     * 1.
     */
    public void sendAudio(String audioName, long audioTime) {
        sendMessage("audio/normal", "", audioName, audioTime, "", 0);
    }

    /**
     * Without a family or with a report interval below 1, any running report thread is interrupted
     * and no new one starts. Otherwise a thread wakes every second while the user is logged in and
     * reports when the counter divides the interval: with report_time 60 it reports at counters 0,
     * 60, 120 and so on, that is right away and then each minute.
     */
    public void startReportTimer() {
        if (null == (family) || family.getReport_time() < 1) {
            if (null != reportThread) {
                if (reportThread.isAlive()) {
                    reportThread.interrupt();
                }
            }
            return;
        }
        reportThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (RuntimeData.getInstance().isLogin) {
                        // Inside a room with its own interval, that interval and the room id are
                        // used; otherwise the family interval and room id 0.
                        if (isInvited() && family.getVoice_room_report_time() > 0) {
                            if (reportCounter % family.getVoice_room_report_time() == 0) {
                                sendReportTime(getRoomId());
                            }
                        } else {
                            if (reportCounter % family.getReport_time() == 0) {
                                sendReportTime(0);
                            }
                        }
                        // An interrupt from stopReportTimer lands during this sleep and ends the
                        // loop through the catch below.
                        Thread.sleep(1000);//线程暂停1秒，单位毫秒
                        reportCounter++;//计数累加
                    }
                } catch (Exception e) {
                    // Resets the counter so the next timer reports as soon as it starts.
                    reportCounter = 0;
                    e.printStackTrace();
                }
            }
        };
        reportThread.start();
    }

    /**
     * Same as sendMessage but carries the emoticon id and keyword, which buildAndSendChat stores
     * on the image and uses to skip the upload.
     */
    public void sendMessageFull(String type, String content, String extra1, long extra2, String extra3, int top, String emoticonId, String emoticonKeyword) {
        buildAndSendChat(type, content, extra1, extra2, extra3, top, "", emoticonId, emoticonKeyword);
    }

    /**
     * Goes straight to the group chat API with a null callback, so no result comes back to this
     * presenter.
     */
    public void sendGroupMessage(String userToken, String groupToken, String groupId) {
        ApiFactory.getGroupChatApi().send(groupId, groupToken, null);
    }

    /**
     * A recall chat names its target in action_chat_id; targets not in chatsById are ignored. When
     * the recall comes from the signed-in user and the target was sent from this device (local_id
     * above 0), or when it comes from anyone else, the target is turned into a recall tip by
     * markRecalled; a recall of the user's own message that has no local id only copies the
     * target's content. Any exception while rewriting is swallowed, and the list is refreshed in
     * every case that reached this far.
     */
    public final void handleRecall(Chat chat) {
        if (chat == null || !chat.isRecall()) return;
        Chat destChat = chatsById.get(chat.getAction_chat_id());
        if (destChat == null) return;
        int destIndex;
        if (chat.getSender() != null && getUser2() != null && chat.getSender().getId() == getUser2().getId()) {
            if (destChat.getLocal_id() > 0) {
                destIndex = chats.indexOf(destChat);
                try {
                    // Replaces the recall's JSON content with its inner text before markRecalled
                    // wraps both texts into a Recall object.
                    chat.setContent(chat.getContentObject().getContent());
                    markRecalled(destChat, chat, destIndex);

                    // Row 0 is not notified here; the full refresh below redraws it.
                    if (destIndex > 0 && view != null) {
                        view.notifyItemChanged(destIndex);
                    }
                } catch (Exception ignored) {
                }
            } else {
                chat.setContent(destChat.getContent());
            }
        } else {
            destIndex = chats.indexOf(destChat);
            try {
                chat.setContent(chat.getContentObject().getContent());
                markRecalled(destChat, chat, destIndex);
                if (destIndex > 0 && view != null) {
                    view.notifyItemChanged(destIndex);
                }
            } catch (Exception ignored) {
            }
        }

        if (view != null) view.notifyDataSetChanged();
        // markRecalled has already turned destChat into a tip, so the removal goes by the
        // recalled message's id, which is the key mentionPositions holds.
        if (mentionPositions.remove(destChat.getId()) != null) {
            if (mentionPositions.size() <= 0) {
                if (view != null) {
                    view.clearMentionHint();
                }
            }
        }
    }

    /**
     * The packet id comes from the chat at the given position; on a successful open the row is
     * updated and the packet dialog shown, otherwise the server reason is shown.
     */
    public void openRedPacket(int position) {
        RequestDataCallback requestDataCallback = new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket redPacket) {
                if (!handleProtocol(redPacket, true)) return;
                if (redPacket.isErrorNone()) {
                    updateRedPacket(redPacket, position);
                    if (view != null) {
                        view.showRedPacket(redPacket, position);
                    }
                } else {
                    toastError(redPacket.getError_reason());
                }
            }
        };
        redPacketApi.openRedPacket(String.valueOf(getChatAt(position).getRedPacket().getId()), requestDataCallback);
    }

    /**
     * The id is recorded before the request, so a second call for the same room returns at once
     * whatever the server answers, and the room view is cleared without waiting for the answer;
     * compare joinLantaRenById, which records the id only on success.
     */
    public synchronized void changeLantaRen(int roomId) {
        if (this.lantaRenId == roomId) return;
        this.lantaRenId = roomId;
        familyApi.joinRoom(roomId, FamilyLantaRenP.class, new RequestDataCallback<FamilyLantaRenP>() {
            @Override
            public void dataCallback(FamilyLantaRenP familyLantaRenP) {
                super.dataCallback(familyLantaRenP);
                if (handleProtocol(familyLantaRenP, false)) {
                    view.showToast(familyLantaRenP.getError_reason());
                }
            }
        });
        view.updateLantaRen(null, null);
    }

    /**
     * Inside a room the profile comes from the room's audience data, otherwise from the family
     * member data; both end in showMemberInfo.
     */
    public void joinLantaRen(int audienceId) {
        if (getRoomInfo() != null) {
            loadAudienceInfo(audienceId);
        } else {
            fetchUserInfo(audienceId);
        }
    }

    public Family getFamilyInfo() {
        return family;
    }

    public void sendTextTop(String text, int top) {
        sendMessage("text/normal", text, "", 0, "", top);
    }

    /**
     * Counter and reference are reset only when the thread is still alive; a thread that has
     * already ended is left in the field.
     */
    public void stopReportTimer() {
        if (null != reportThread) {
            if (reportThread.isAlive()) {
                reportThread.interrupt();
                reportThread = null;
                reportCounter = 0;
            }
        }
    }

    /**
     * Parses familyIdText, so applyFamily must have run; a successful answer is kept for
     * findAbility.
     */
    public void loadAbilities() {
        ApiFactory.getUserApi().getAbilities(Integer.parseInt(familyIdText), "family"
                , new RequestDataCallback<AbilitiesP>(this) {
                    @Override
                    public void dataCallback(AbilitiesP abilitiesP) {
                        if (!handleProtocol(abilitiesP, true)) return;
                        if (abilitiesP.isSuccess()) {
                            abilities = abilitiesP;
                        } else {
                            toastError(abilitiesP.getError_reason());
                        }
                    }

                });
    }

    /**
     * On reject the id is handed to the call service, if one exists, as the last closed call. On
     * accept the view hears about it at once, before the server answers. In the callback, code -2
     * ends handling with nothing else done; a handled accept with error 0 opens a call or voice
     * dialog according to isCall, and a handled error shows the reason and dismisses. With no
     * answer at all the dialog is dismissed, plus a failure toast on accept. In every case but -2
     * the view is told the request finished.
     */
    public void respondDialog(String id, String action) {
        if (action.equals("reject")
                && VideoChatDialog.sCallService != null) {
            VideoChatDialog.sCallService.setLastCloseCallId(id);
        }

        if (view != null) {
            if (action.equals("accept")) {
                view.onResponseAccepted();
            }
        }

        MLog.r("response:" + action + " " + id);
        ApiFactory.getCallApi().respond(id, action, new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(int code, AgoraDialog dialog) {
                MLog.r("response data callback  status=" + code + " ;iview:" + (view != null));
                if (code == -2) {
                    return;
                }
                if (handleProtocol(dialog, true)) {
                    MLog.r("response code:" + dialog.getError() + " " + dialog.getError_reason());

                    if (action.equals("accept")) {
                        if (dialog.getError() == 0) {
                            if (dialog.isCall()) {
                                view.showCallDialog(dialog);
                            } else {
                                view.showVoiceDialog(dialog);
                            }
                        } else {
                            view.showToast(dialog.getError_reason());
                            view.dismissDialog();
                        }
                    }
                } else if (null == dialog) {
                    MLog.r("接听访问服务器失败:" + action);
                    if (action.equals("accept")) {
                        view.showToast(R.string.get_voice_dialog_accept_fail);
                    }
                    view.dismissDialog();
                }
                view.requestDataFinish();
            }

        });
    }

    /**
     * Shows the air drop the server returns for this activity once handleProtocol accepts the
     * answer.
     */
    public void receiveAirDrop(AirDropActivities airDropActivities) {
        ApiFactory.getUserApi().getAirDrop(airDropActivities.getId(), new RequestDataCallback<AirDrop>(this) {

            @Override
            public void dataCallback(AirDrop airDrop) {
                if (handleProtocol(airDrop, true)) {
                    view.showAirDrop(airDrop);
                }

            }

        });
    }

    /**
     * Dispatches the long-press menu action chosen for a message; delete only removes it from this
     * device's list and indexes, with no server call.
     */
    public void onChatMenuClick(String actionName, Chat chat, int position) {
        if (actionName.equals("recall")) {
            recallChat(chat, position);
        } else if (TextUtils.equals(actionName, "copy")) {
            if (chat.isText()) {
                // Mention texts carry markup tags around the names, so they are stripped before
                // copying; other texts are copied as they are.
                if (chat.isTextMention() || !TextUtils.isEmpty(chat.getMention_ids())) {
                    ChatViewUtil.copyToClipboard(stripHtml(chat.getContentObject().getContent()));
                } else {
                    ChatViewUtil.copyToClipboard(chat.getContentObject().getContent());
                }
            }

            // The copy toast is shown for every copy action, including on messages that are not
            // text.
            if (view != null) {
                view.showToast(R.string.copy_success);
            }
        } else if (TextUtils.equals(actionName, "delete")) {
            this.chats.remove(chat);
            removeChatData(chat);
        } else if (TextUtils.equals(actionName, "report")) {
            reportChat(chat);
        }
    }

    /**
     * Mutes the member in the current room; the server's message is shown whenever handleProtocol
     * accepts the answer.
     */
    public void setMemberMute(int userId) {
        familyApi.muteMember(getRoomId(), userId, new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                super.dataCallback(baseProtocol);
                if (handleProtocol(baseProtocol, false)) {
                    view.showToast(baseProtocol.getError_reason());
                }
            }

        });
    }

    /**
     * Reverses setMemberMute for the current room, with the same toast handling.
     */
    public void setMemberUnmute(int userId) {
        familyApi.unmuteMember(getRoomId(), userId, new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                super.dataCallback(baseProtocol);
                if (handleProtocol(baseProtocol, false)) {
                    view.showToast(baseProtocol.getError_reason());
                }
            }

        });
    }

    /**
     * Looks the user up as a member of this family and shows the profile, or the server reason on
     * failure.
     */
    public void fetchUserInfo(int userId) {
        userApi.getFamilyMember(String.valueOf(userId), familyIdText, new RequestDataCallback<User>(this) {
            @Override
            public void dataCallback(User user) {
                if (!handleProtocol(user, true)) return;
                if (view == null) return;
                if (user.isSuccess()) {
                    view.showMemberInfo(user);
                } else {
                    toastError(user.getError_reason());
                }
            }

        });
    }

    /**
     * Clearing the page's chat list makes chatCallback treat the answer as a first load, so it
     * clears chats before adding; the empty id asks for the newest page.
     */
    public void reloadChats() {
        chatListP.setFamily_chats(null);
        userApi.loadGroupMessages("", familyIdText, chatCallback);
    }

    public ReentrantLock getChatLock() {
        return chatLock;
    }

    /**
     * The key is suffixed with the signed-in user's id, so each account keeps its own flag: key
     * "guide" for user 1234 is stored as "guide1234".
     */
    public void saveFlag(String key, boolean flag) {
        SPManager.getInstance().putBoolean((key + getUser2().getId()), flag);
    }

    public void onScrollToBottom() {
        MLog.d("dev_chat", "FamilyChatPresenter 滚动到底部");
        if (null == view) return;
        view.onReachBottom();
    }

    /**
     * On resume, pending chats are flushed and deferred recalls are replayed. The deferred list is
     * then cleared, so a later resume does not replay them again.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {//恢复时
            flushPendingChats();
            for (Chat chat : recallDeferred) {
                handleRecall(chat);
            }
            recallDeferred.clear();
        }
    }

    public void showUserCard(User user) {
        if (null == view) return;
        view.showUserCardDialog(user);
    }

    @Override
    public void onStop() {
        // Set before the base handling so pushes arriving from here on skip gifts and chat
        // messages.
        destroyed = true;
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared after the base resume handling, so gifts and chat pushes are processed again.
        destroyed = false;
    }

    /**
     * Plain send without mentions or emoticon data; every send helper in this class ends in
     * buildAndSendChat.
     */
    public void sendMessage(String type, String content, String extra1, long extra2, String extra3, int top) {
        buildAndSendChat(type, content, extra1, extra2, extra3, top, "", "", "");
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * The ids are set first because updateFamilyState, the report timer and reloadChats all read
     * them; banners are shown only when the family has some, then the report timer starts, history
     * reloads and the view gets the family.
     */
    public void applyFamily(Family family) {
        currentFamilyId = family.getId();
        this.familyId = family.getId();
        this.familyIdText = String.valueOf(family.getId());
        this.family = family;
        updateFamilyState(family);
        if (null != view) {
            if (null != family.getBanners() && family.getBanners().size() > 0) {
                this.banners = family.getBanners();
                view.showBanners(family.getBanners());
            }
        }
        startReportTimer();
        reloadChats();
        if (null != view) {
            view.onFamilyLoaded(family);
        }
    }

    /**
     * Rewrites the message in place as a tip: its content becomes a Recall JSON holding the notice
     * text and the old content, and its action comes from the recall message. With no recall
     * message a fixed notice and the action "recall" are used. When the message is the last shown
     * one, the chat list entry preview is updated from the recall message as well.
     */
    public final void markRecalled(Chat chatMsg, Chat sourceChat, int index) {
        // Turn the recalled message into a tip message
        if (sourceChat == null) {
            Recall recall = new Recall("您撤回了一条消息", chatMsg.getContent(), 1);
            chatMsg.setContent(JsonUtil.toJSONString(recall));
            chatMsg.setAction("recall");
        } else {
            Recall recall = new Recall(sourceChat.getContent(), chatMsg.getContent(), 1);
            chatMsg.setContent(JsonUtil.toJSONString(recall));
            chatMsg.setAction(sourceChat.getAction());
        }
        chatMsg.setContent_type("tip/normal");
        ChatListDM chatDM;
        // Only the newest message feeds the chat list preview, so recalling an older one leaves
        // the preview as it is.
        if (index == chats.size() - 1) {
            chatDM = getChatListEntry();
            if (chatDM != null) {
                chatDM.setContent(sourceChat.getContent());
                chatDM.setAction(sourceChat.getAction());
                if (null != family) chatDM.getExtInfo().setFamily_id(family.getId());
                chatDM.extInfoToJsonString();
                chatDM.update();
            }
        }
    }


    /**
     * Reads a flag stored by saveFlag for the same key and user; missing flags read as false.
     */
    public boolean getFlag(String key) {
        return SPManager.getInstance().getBoolean((key + getUser2().getId()), false);
    }

    /**
     * Total of shown, pending, kept-back and tip chats, used as the expected list length for a
     * pushed mention: with 50 shown, the new chat as the 4th pending and the other two lists
     * empty, the total is 54 and the mention is stored at position 53.
     */
    public int countAllChats() {
        int total = 0;
        if (chats != null) total += chats.size();
        if (pendingChats != null) total += pendingChats.size();
        total += localChats.size();
        if (tipChats != null) total += tipChats.size();
        return total;
    }


    /**
     * Past tops clear the banner, a recall of the current top clears it, a set-top sets it or
     * clears it when its content is empty, and any other chat leaves it alone. A redraw is posted
     * 500 ms later unless one is already waiting, so a burst of changes redraws once with the
     * latest topChat.
     */
    public final void updateTopChat(Chat chat) {
        if (chat.isTopPast()) {
            topChat = null;
        } else if (chat.isRecall() && topChat != null && TextUtils.equals(chat.getAction_chat_id(), topChat.getId())) {
            topChat = null;
        } else if (chat.isSetTop()) {
            if (TextUtils.isEmpty(chat.getContent())) {
                topChat = null;
            } else {
                topChat = chat;
            }
        } else {
            return;
        }
        if (handler.hasMessages(1003)) return;
        handler.sendEmptyMessageDelayed(1003, 500);
    }

    /**
     * Parses familyIdText for the family id and shows the server message once handleProtocol
     * accepts the answer.
     */
    public void setMemberRole(int role) {
        userApi.setRole(Integer.parseInt(familyIdText), role, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!handleProtocol(baseProtocol, true)) return;
                toastError(baseProtocol.getError_reason());
            }

        });
    }

    @Override
    public void onTick(int status) {

    }

    /**
     * Created with the presenter, so messages run on the looper of the thread that built it; what
     * 1003 is the delayed top banner redraw posted by updateTopChat.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1003 && view != null) {
                view.showTopChat(topChat);
            }
        }
    };

    /**
     * Taken around adds to pendingChats and chatsById from pushes and sends; it must be reentrant
     * because onBatch holds it while calling addChatIfAbsent, which locks again.
     */
    public ReentrantLock chatLock = new ReentrantLock();
    /**
     * Time in milliseconds of the last flush, or of the last re-arm of sendReady.
     */
    public long lastFlushTime = 0;
    /**
     * Cleared by each flush and set again by the view through setSendReady, or by
     * flushPendingChats once enough time has passed.
     */
    public boolean sendReady = true;

    /**
     * Shared by reloadChats and loadMoreChats. A first load is known by the stored page having no
     * chat list; then chats is cleared before the page is prepended, and on later pages the new
     * rows are announced as inserted at the top.
     */
    public RequestDataCallback<GroupChatMessageListP> chatCallback = new RequestDataCallback<GroupChatMessageListP>() {
        @Override
        public void dataCallback(GroupChatMessageListP data) {
            if (view != null) {
                view.requestDataFinish();
            }
            if (!handleProtocol(data, true)) return;
            if (data.getError() == 0) {
                boolean isFirstLoad = false;
                if (chatListP.getFamily_chats() == null) {
                    chats.clear();
                    isFirstLoad = true;
                }
                chatListP = data;
                if (data.getFamily_chats() != null) {

                    // Every loaded message is indexed by id, so recalls and dedupe for older
                    // loaded messages find them in chatsById.
                    for (Chat chat : data.getFamily_chats()) {
                        // Every loaded message is indexed by id, so recalls and dedupe for older
                        // loaded messages find them in chatsById.
                        chatsById.put(chat.getId(), chat);
                    }

                    chats.addAll(0, data.getFamily_chats());

                    int pos = 0;

                    // On a first load pos equals the index in chats, since chats was cleared
                    // first. Because mentionPositions must be empty, only the first qualifying
                    // mention is stored: in a page with mentions of the user at 5 and 12, both
                    // newer than lastRedChatTime, only 5 is kept.
                    for (Chat chat : data.getFamily_chats()) {
                        if (mentionPositions.size() == 0 && isFirstLoad && chat.isTextMention() && chat.getCreated_at() > lastRedChatTime) {
                            if (chat.isAtOwn(getUser2().getId())) {
                                mentionPositions.put(chat.getId(), pos);
                            }
                        }
                        pos++;
                    }

                    if (mentionPositions.size() > 0 && view != null) view.scrollToMention();
                }
                if (isFirstLoad) {
                    if (view != null) view.onChatsLoaded(chats.isEmpty(), true);
                } else {
                    if (data.getFamily_chats() != null && view != null) {
                        view.notifyItemRangeInserted(0, data.getFamily_chats().size());
                    }
                }
            } else {
                toastError(data.getError_reason());
            }
        }
    };

    /**
     * Shows a server or local message when a view is attached; also used for success messages.
     */
    public final void toastError(String error_reason) {
        if (this.view != null) {
            this.view.showToast(error_reason);
        }
    }

    /**
     * This throttles how often pending chats go on screen. A flush happens when sendReady is set,
     * something is pending, and at least 600 ms have passed since the last flush. After a flush,
     * sendReady stays false until the view calls setSendReady, or until more than 1500 ms (600 ×
     * 2.5) pass, which re-arms it without flushing. Chats that wait while sendReady is set are
     * flushed by a call posted for the end of the 600 ms.
     */
    public final void flushPendingChats() {
        double interval = 600;
        // 每600毫秒最多上屏一次，发送后1.5秒重新就绪
        double currentTime = System.currentTimeMillis();
        if (sendReady && pendingChats.size() > 0 && (currentTime - lastFlushTime >= interval)) {
            lastFlushTime = System.currentTimeMillis();
            sendReady = false;
            // sendPendingChats hands the pending chats to the view and empties the list.
            sendPendingChats();
        } else {
            if (!sendReady) {
                // With sendReady false and the last flush 1600 ms ago, 1600 > 1500 re-arms it, but
                // nothing is flushed until the next call.
                if (currentTime - lastFlushTime > interval * 2.5) {
                    sendReady = true;
                    lastFlushTime = System.currentTimeMillis();
                }
            } else if (pendingChats.size() > 0) {
                // Chats came within the window: the flush runs again once the window has passed.
                handler.removeCallbacks(flushAgain);
                // The delay is what is left of the 600 ms window: with the last flush 200 ms ago
                // the flush runs again in 400 ms, and removing the old callback keeps only one
                // retry waiting.
                handler.postDelayed(flushAgain, (long) (interval - (currentTime - lastFlushTime)));
            }
        }
    }

    /**
     * Posted through the handler, so the retried flush runs on the handler's thread.
     */
    public final Runnable flushAgain = new Runnable() {
        @Override
        public void run() {
            flushPendingChats();
        }
    };

    /**
     * The flush that follows runs on the disk IO executor thread, so appendPendingChats may be
     * called from there.
     */
    public void setSendReady(boolean sendReady) {
        this.sendReady = sendReady;
        AppExecutors.getExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                flushPendingChats();
            }
        });
    }

    /**
     * Sends the new mute state for the family and shows the server message once handleProtocol
     * accepts the answer.
     */
    public void setMuteState(int newState) {
        userApi.setMute(familyIdText, newState, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!handleProtocol(baseProtocol, false)) return;
                view.showToast(baseProtocol.getError_reason());
            }
        });
    }

    /**
     * The chat goes back to status 0 and its row is redrawn. An audio or image that never got an
     * uploaded file URL is uploaded first; anything else is sent again as is. The && pairs bind
     * before the ||, so each media type is checked with its own URL.
     */
    public void resendChat(int position) {
        Chat chat = getChatAt(position);

        if (chat == null) return;
        chat.setStatus(0);
        if (view != null) {
            view.notifyItemChanged(position);
        }

        if (chat.isAudio() && TextUtils.isEmpty(chat.getAudio().getFile_oss_url())
                || chat.isImage() && TextUtils.isEmpty(chat.getImage().getFile_oss_url())) {
            uploadChatFile(chat);
        } else {
            sendChat(chat);
        }
    }

    @Override
    public void release() {
        // The base release runs first, then the static family id, dispatcher topics, chat list
        // focus, lists and report timer are reset.
        super.release();
        currentFamilyId = 0;
        ChatMessageDispatcher.getInstance().unsubscribe(FamilyChatPresenter.class);
        ChatListDM.setCurrentChatUserId(0);
        this.chats.clear();
        this.pendingChats.clear();
        this.localChats.clear();
        this.tipChats.clear();
        stopReportTimer();
    }

    @Override
    public void initSeats() {
        // The voice_room topic is added here rather than in the constructor; onBatch filters its
        // updates by family.
        ChatMessageDispatcher.getInstance().subscribeRetained(FamilyChatPresenter.class, "voice_room", false, this);
    }

    /**
     * Needs a family id above 0. On success the room info is stored and the room shown with the
     * server message; on failure the room view is hidden and isLocked is cleared.
     */
    public void enterLantaRen() {
        if (familyId < 1) return;
        familyApi.enterLantaRen(familyId, "", FamilyLantaRenP.class, new RequestDataCallback<FamilyLantaRenP>() {
            @Override
            public void dataCallback(FamilyLantaRenP familyLantaRenP) {
                if (!handleProtocol(familyLantaRenP, false)) return;
                if (familyLantaRenP.isSuccess()) {
                    setRoomInfo(familyLantaRenP);
                    view.onEnterLantaRen(familyLantaRenP);
                    view.showToast(familyLantaRenP.getError_reason());
                } else {
                    MLog.i("familychat", "enterLantaRenFail Error_code: " + familyLantaRenP.getError_code()
                            + familyLantaRenP.getError_reason());
                    hideLantaRen();
                    isLocked = false;
                }
            }
        });
    }

    /**
     * Parses familyIdText and shows the server message once handleProtocol accepts; removeMember
     * calls the same API with a callback built without this presenter and a different
     * handleProtocol flag.
     */
    public void kickMember(int userId) {
        userApi.kickMember(Integer.parseInt(familyIdText), userId, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!handleProtocol(baseProtocol, true)) return;
                toastError(baseProtocol.getError_reason());
            }

        });
    }

    /**
     * Tourist families use their own chat list entry; with no family there is no entry.
     */
    public ChatListDM getChatListEntry() {
        if (family == null) return null;
        return family.isTourist() ? ChatListDM.getFamilyTourist() : ChatListDM.getFamilyChatList();
    }

    /**
     * Does nothing when the status has not changed, so repeated updates with the same status cause
     * no redraw. Status, text, description and time are copied into the chat's own packet, then
     * the content JSON is rewritten so the next read of the content matches the object.
     */
    public void updateRedPacket(RedPacket redPacket, int position) {
        if (null == redPacket) return;

        Chat chat = getChatAt(position);
        if (chat == null) return;
        RedPacket old = chat.getRedPacket();

        if (old.getStatus() == redPacket.getStatus()) return;
        old.setStatus(redPacket.getStatus());
        old.setStatus_text(redPacket.getStatus_text());
        old.setDescription(redPacket.getDescription());
        old.setNow_at(redPacket.getNow_at());
        getChatAt(position).setContent(JsonUtil.toJSONString(old));
        view.notifyItemChanged(position);
    }

    /**
     * Deletes the chat list entries for this family: 4 for a tourist, otherwise the family id's
     * entry and 3, the same local ids updateFamilyState sets as the current chat; the list change
     * is then posted on EventBus.
     */
    public void leaveFamily() {
        if (family == null) return;
        if (family.isTourist()) {
            ChatListDM.deleteByUserId(4);
        } else {
            ChatListDM.deleteByUserId(Integer.parseInt(getFamilyId()));
            ChatListDM.deleteByUserId(3);
        }
        EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);
    }

    /**
     * Unlike changeLantaRen, the id is recorded only after the server accepts.
     */
    public synchronized void joinLantaRenById(int newChannel) {
        if (lantaRenId == newChannel) return;

        familyApi.enterLantaRenById(newChannel, FamilyLantaRenP.class, new RequestDataCallback<FamilyLantaRenP>() {
            @Override
            public void dataCallback(FamilyLantaRenP familyLantaRenP) {
                if (!handleProtocol(familyLantaRenP, true)) return;
                if (familyLantaRenP.isErrorNone()) {
                    lantaRenId = newChannel;

                    setRoomInfo(null);
                    view.updateLantaRen(null, null);
                }
                view.showToast(familyLantaRenP.getError_reason());
            }
        });
    }

    /**
     * On success the local chat takes status 1 and the server's time, sender, id and tag, and
     * media chats take the server URLs into their content. Game chats and chats marked top 1 were
     * not queued by buildAndSendChat, so they are queued here once the server has filled them in.
     * addChatIfAbsent then moves the chat from its local key to its server id. On failure the
     * status becomes -1. In both cases the row is redrawn, game progress hidden, and the next
     * selected image sent.
     */
    public final void sendChat(final Chat chat) {
        userApi.sendChat(chat, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat data) {
                handleProtocol(data, true);

                if (data != null && data.getError() == 0) {
                    chat.setStatus(1);
                    long lastTime = chat.getCreated_at();
                    long newTime = data.getCreated_at();
                    chat.setCreated_at(newTime);
                    chat.setSender(data.getSender());
                    chat.setId(data.getId());
                    chat.setTag(data.getTag());
                    if (chat.isAudio()) {
                        Audio audio = chat.getAudio();
                        audio.setAudio_url(data.getAudio().getAudio_url());
                        chat.setContent(JsonUtil.toJSONString(audio));
                    } else if (chat.isImage()) {
                        Image image = chat.getImage();
                        Image dataImage = data.getImage();
                        image.setPreview_url(dataImage.getPreview_url());
                        image.setBig_url(dataImage.getBig_url());
                        chat.setContent(JsonUtil.toJSONString(image));
                    } else if (chat.isGameFinger() || chat.isGameDice()) {
                        Game game = chat.getGame();
                        Game dataGame = data.getGame();
                        game.setContent(dataGame.getContent());
                        game.setResult(dataGame.getResult());
                        chat.setContent(JsonUtil.toJSONString(game));
                        queueChat(chat);
                    }
                    // Keeps the user's diamond balance in step with the amount the server returns
                    // after the send.
                    if (getUser2() != null && getUser2().getDiamond_info() != null) {//钻石的同步
                        getUser2().getDiamond_info().setAmount(data.getDiamond());
                    }
                    if (chat.getTop() == 1) {//发言置顶
                        queueChat(chat);
                    }
                    addChatIfAbsent(chat);
                    if (null != view) {
                        view.onChatSent(data);
                    }

                } else {
                    chat.setStatus(-1);
                    long createdAt = chat.getCreated_at();
                    chat.setCreated_at(createdAt);
                    // Only error code -1 shows the server reason; other failures just mark the
                    // chat and tell the view.
                    if (data != null && data.getError_code() == -1) {
                        toastError(data.getError_reason());
                    }
                    if (view != null) {
                        view.onChatFailed();
                    }
                }

                refreshChatPosition(chat);
                if (chat.isGameDice() || chat.isGameFinger()) {
                    if (view != null) {
                        view.hideProgress();
                    }
                }

                if (chat.isImage()) {
                    sendNextImage();
                }

            }
        });
    }

    /**
     * The lock covers only the add; the flush runs after it is released.
     */
    public final void queueChat(Chat chat) {
        chatLock.lock();
        pendingChats.add(chat);
        chatLock.unlock();
        flushPendingChats();
    }

    public void clearPendingChats() {
        pendingChats.clear();
    }

    /** The chats the view keeps back until its list can take them (not pendingChats). */
    public List<Chat> getPendingChats() {
        return localChats;
    }

    /**
     * Fetches the group behind the chat link and opens it through the router, or shows the server
     * reason.
     */
    public void requestGroupChat(String chatId, String auth) {
        groupChatApi.getGroup(chatId, auth, new RequestDataCallback<GroupChat>() {

            @Override
            public void dataCallback(GroupChat groupChat) {
                if (!handleProtocol(groupChat, true)) return;
                if (groupChat.isSuccess()) {
                    getRouter().getRouter().showGroupChat(groupChat);
                } else view.showToast(groupChat.getError_reason());
            }
        });
    }

    /**
     * Same kick request as kickMember; here the server message is shown through the view directly.
     */
    public void removeMember(int userId) {
        userApi.kickMember(Integer.parseInt(familyIdText), userId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!handleProtocol(baseProtocol, false)) return;
                view.showToast(baseProtocol.getError_reason());

            }
        });
    }

    public String getFamilyId() {
        return familyIdText;
    }

    /** Applies to join the family; the patriarch audits the application. */
    public void applyJoin() {
        userApi.joinFamily(Integer.parseInt(getFamilyId()), getUser2().getId(), new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol data) {
                if (!handleProtocol(data, true)) return;

                view.showToast(data.getError_reason());
            }
        });
    }

    /** Sends the next selected image, or resets the cursor once the selection is used up. */
    private void sendNextImage() {
        if (selectedMedia != null && mediaIndex < selectedMedia.size() - 1) {
            mediaIndex += 1;
            sendImage(selectedMedia.get(mediaIndex).getPath(), getMediaSize(selectedMedia.get(mediaIndex)));
        } else {
            selectedMedia = null;
            mediaIndex = 0;
        }
    }

    public void sendImage(String path, String size) {
        sendMessage("image/normal", "", path, 0, size, 0);
    }

    public void quitFamily() {
        userApi.exitFamily(familyIdText, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (!handleProtocol(baseProtocol, true)) return;
                view.showToast(baseProtocol.getError_reason());

                if (baseProtocol.isSuccess()) {
                    view.onQuitFamily();
                }
            }

        });
    }

    /**
     * With no family id the timer is stopped instead of sending; the answer is not read.
     */
    public final void sendReportTime(int roomId) {
        if (familyId < 1) {
            stopReportTimer();
            return;
        }
        userApi.reportTime(familyId, roomId, new RequestDataCallback<BaseProtocol>(true) {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
            }
        });
    }


    /**
     * The mention ids make buildAndSendChat set the chat's action to mention.
     */
    public void sendMentionText(String text, int top, String mentionIds) {
        sendMessageWithParam("text/normal", text, "", 0, "", top, mentionIds);
    }

    /**
     * Builds the last-chat key, for family 12 and user 34 it is "12FamilyRedLastChat34", and reads
     * the stored time. The chat list entry takes the family's name, avatar and level; a tourist
     * entry that last showed another family loses its unread count, which is taken off the total,
     * and its preview. The entry then records this family id and whether it has a voice room (1)
     * or not (0), is saved, and the change is posted on EventBus.
     */
    public void updateFamilyState(Family family) {
        this.family = family;
        this.lastChatKey = family.getId() + "FamilyRedLastChat" + getUser2().getId();
        this.lastRedChatTime = SPManager.getInstance().getLong(lastChatKey);
        ChatListDM chatListDM = getChatListEntry();
        if (null != chatListDM) {
            ExtInfo extInfo = chatListDM.getExtInfo();
            chatListDM.setNickName(family.getName());
            chatListDM.setAvatar_url(family.getAvatar_url());
            chatListDM.setLevel(family.getLevel_info());
            if (chatListDM.isFamilyTourist()) {//游客
                if (extInfo.getFamily_id() != family.getId()) {
                    ChatListDM.updateTotalUnreadCount(chatListDM, -chatListDM.getUnReadCount(), false);
                    chatListDM.setUnReadCount(0);
                    chatListDM.setLastMsgId("");
                    chatListDM.setContent("");
                }
            }
            extInfo.setFamily_id(family.getId());
            extInfo.setVoice_room_status(family.getVoice_room_id() > 0 ? 1 : 0);
            chatListDM.extInfoToJsonString();
            chatListDM.update();
            EventBus.getDefault().post(ChatListDM.EVENT_LIST_CHANGED);
        }
        // Marks which chat list entry is open, using the same local ids that leaveFamily deletes.
        if (family.isTourist()) {
            //本地令 此id 为家族游客
            ChatListDM.setCurrentChatUserId(4);
        } else {
            ChatListDM.setCurrentChatUserId(3);//直接设置为一个群id，表示在家族聊天列表内
        }

    }

    public void loadFamilyInfo() {
        userApi.getFamilyInfo(null, familyIdText, new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family family) {
                if (!handleProtocol(family, true)) return;
            }
        });
    }

    /**
     * The pending chats are copied and cleared under the lock, and the copy is handed to the view
     * outside it, so pushes are not held up while the view adds them. Without a view they stay
     * pending.
     */
    public synchronized void sendPendingChats() {
        if (pendingChats.size() > 0 && view != null) {
            chatLock.lock();
            List<Chat> handed = new ArrayList<>(pendingChats);
            clearPendingChats();
            chatLock.unlock();
            view.appendPendingChats(handed);
        }
    }

    /**
     * Records the room id without any server request.
     */
    public void setLantaRenIdLocal(int roomId) {
        this.lantaRenId = roomId;
    }

    /**
     * Without a family id nothing is requested; otherwise the family's activity is shown as the
     * server returns it.
     */
    public void loadAirDrops() {
        if (TextUtils.isEmpty(familyIdText)) return;
        airDropApi.getAirDropActivities("family", familyIdText, new RequestDataCallback<AirDropActivities>(this) {

            @Override
            public void dataCallback(AirDropActivities airDropActivities) {
                view.showAirDropActivity(airDropActivities);
            }

        });

    }

    /**
     * The local file path comes from the image's big_url or the audio's audio_url, which
     * buildAndSendChat filled with the local path; with no path nothing happens. An empty result
     * URL marks the chat failed, and the toast and the move to the next image are posted to the
     * main thread. Otherwise the uploaded URL is stored in the content and the chat is sent.
     */
    public void uploadChatFile(Chat chat) {
        String localPath = "";
        if (chat.isImage()) {
            Image image = chat.getImage();
            localPath = image.getBig_url();
        } else if (chat.isAudio()) {
            Audio audio = chat.getAudio();
            localPath = audio.getAudio_url();
        }

        if (TextUtils.isEmpty(localPath)) return;
        ApiFactory.getUploader().uploadFile(localPath, "chat", new DownloadCallback() {
            @Override
            public void onResult(String audioUrl, AudioFile audioFile) {
                if (TextUtils.isEmpty(audioUrl)) {
                    MLog.i("dev_chat", "阿里云上传失败");
                    chat.setStatus(-1);
                    AppExecutors.getExecutors().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            toastError("上传失败");
                            if (chat.isImage()) {
                                sendNextImage();
                            }
                        }
                    });
                } else {
                    if (chat.isImage()) {
                        Image image = chat.getImage();
                        image.setFile_oss_url(audioUrl);
                        chat.setContent(JsonUtil.toJSONString(image));
                    } else if (chat.isAudio()) {
                        Audio audio = chat.getAudio();
                        audio.setFile_oss_url(audioUrl);
                        chat.setContent(JsonUtil.toJSONString(audio));
                    }
                    sendChat(chat);
                }
            }
        }, null);
    }

    /**
     * Only activities for this family scene are shown; a progress of 100 marks the drop as ready
     * to receive, and every shown item is marked as coming from a push.
     */
    public void handleAirDrops(List airDropActivities) {
        MLog.d("dev_drop", "AIRDROP");
        for (int i = 0; i < airDropActivities.size(); i++) {
            AirDropActivities airDrop = (AirDropActivities) airDropActivities.get(i);
            if (null == airDrop) continue;
            if (airDrop.isNotSameId(getFamilyId()) || !airDrop.isFamily()) {
                MLog.d("dev_drop", "familyid " + getFamilyId() + " ?= " + airDrop.getScene_id());
                continue;
            }

            if (airDrop.getProgress_bar() == 100) {
                airDrop.setReceive_status(true);
            } else {
                airDrop.setReceive_status(false);
            }
            airDrop.setWs(true);
            view.showAirDropActivity(airDrop);
        }
    }

    /**
     * Returns null for an index outside the list, logging the exception instead of throwing it.
     */
    public Chat getChatAt(int position) {
        Chat chat = null;
        try {
            chat = chats.get(position);
        } catch (Exception e) {
            MLog.e("dev_list", e.getMessage());
        }
        return chat;
    }

    public List<Chat> getChats() {
        return chats;
    }

    /**
     * Pages backwards using the oldest shown chat's id as the cursor. Once the last page came back
     * empty there is nothing more to load, so only the loading state is ended; with no shown chats
     * a full reload is done instead.
     */
    public void loadMoreChats() {
        if (chatListP.getFamily_chats() != null && chatListP.getFamily_chats().size() > 0) {
            if (chats != null && !chats.isEmpty()) {
                Chat chat = chats.get(0);
                String lastId = "";
                if (chat != null) {
                    lastId = chat.getId();
                }
                userApi.loadGroupMessages(lastId, familyIdText, chatCallback);
            } else {
                reloadChats();
            }
        } else {
            if (view != null) {
                view.requestDataFinish();
            }
        }
    }


    /**
     * The panel entries, in this order: red packet, camera, image, guessing game, dice.
     */
    public void buildExtensions() {
        this.extensions.clear();
        this.extensions.add(new ChatExtension("send_redpacket", R.mipmap.icon_extension_redpacket, R.string.send_redpacket));
        this.extensions.add(new ChatExtension("camera", R.mipmap.icon_extension_camera, R.string.take_photo));
        this.extensions.add(new ChatExtension("image", R.mipmap.icon_extension_image, R.string.image));
        this.extensions.add(new ChatExtension("guessing_game", R.mipmap.icon_guessing_game, R.string.guessing_game));
        this.extensions.add(new ChatExtension("dice", R.mipmap.icon_dice, R.string.dice));
    }

    /**
     * The report form carries the family scene, the family id, the sender and up to ten message
     * ids of context; family must be set because its id goes into the form.
     */
    public final void reportChat(Chat chat) {
        String chatIds = collectReportIds(chat);
        UserForm form = new UserForm();
        form.setFrom("report_user");
        form.setUserid(chat.getSender().getId());
        HashMap<String, String> map = new HashMap<>();
        map.put("scene", "family");
        map.put("chat_ids", chatIds);
        map.put("scene_id", "" + family.getId());
        map.put("user_id", "" + chat.getSender().getId());
        form.setForm(map);
        getRouter().getRouter().openReport(form);
    }

    /**
     * Walks back from the reported chat, skipping tips that are not recalls and failed chats, and
     * collects up to ten ids, oldest first. With chats 0 to 5, the report on 5, chat 4 a plain tip
     * and chat 2 failed, the result is "id0,id1,id3,id5". A chat not in the list gives an empty
     * string.
     */
    public final String collectReportIds(Chat chat) {
        String ids = "";
        int index = chats.indexOf(chat);
        int count = 0;
        int maxIds = 10;
        for (int i = index; i >= 0; i--) {
            Chat checkChat = chats.get(i);
            if (!checkChat.isRecall() && checkChat.isTip()) {
                continue;
            }
            if (checkChat.getStatus() != -1) {
                count++;
                if (count == 1) {
                    ids = checkChat.getId();
                } else {
                    ids = checkChat.getId() + "," + ids;
                }
                if (count == maxIds) {
                    break;
                }
            }
        }
        MLog.d("dev_chat", "举报id:" + ids);
        return ids;
    }

    /**
     * Clears the current room's messages on the server and shows its message once handleProtocol
     * accepts the answer.
     */
    public void clearMessages() {
        familyApi.clearRoomMessages(getRoomId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                super.dataCallback(baseProtocol);
                if (handleProtocol(baseProtocol, false)) {
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    /**
     * The base room info is stored as a FamilyLantaRenP here, so the cast narrows the type for
     * callers.
     */
    @Override
    public FamilyLantaRenP getRoomInfo() {
        return (FamilyLantaRenP) super.getRoomInfo();
    }


    /**
     * The emoticon's remote file URL is the path and its size is written as width X height; the
     * emoticon id makes buildAndSendChat mark the image uploaded and send it without uploading.
     */
    public void sendEmoticon(EmoticonImage emoticonImage) {
        sendMessageFull("image/normal", emoticonImage.getContent(), emoticonImage.getFile_url(),
                0, emoticonImage.getWidth() + "X" + emoticonImage.getHeight(), 0, emoticonImage.getId(),
                emoticonImage.getEmoticon_keyword());
    }

    /**
     * On success the current family is marked signed in and the view told; the server message is
     * shown in every handled case.
     */
    public void signIn() {
        userApi.signIn(familyIdText, new RequestDataCallback<Family>(this) {
            @Override
            public void dataCallback(Family family) {
                if (!handleProtocol(family, true))
                    return;
                if (family.isSuccess()) {
                    if (FamilyChatPresenter.this.family != null) {
                        FamilyChatPresenter.this.family.setSign_in(true);
                    }
                    if (view != null) {
                        view.onSignInSuccess(family);
                    }
                }
                toastError(family.getError_reason());
            }

        });
    }

    public List<ChatExtension> getExtensions() {
        return extensions;
    }

    /**
     * Returns null when abilities are not loaded, carry no family list, or hold no entry of the
     * type.
     */
    public GroupAbilitie findAbility(String groupAbilitesType) {
        if (this.abilities == null) return null;
        List<GroupAbilitie> list = this.abilities.getFamily();
        if (list == null) return null;
        for (GroupAbilitie abilitie : list) {
            if (TextUtils.equals(groupAbilitesType, abilitie.getType())) {
                return abilitie;
            }
        }
        return null;
    }

    /**
     * Redraws the chat's row; index 0 and chats not in the list are left out.
     */
    public final void refreshChatPosition(Chat chat) {
        int index = chats.indexOf(chat);

        if (index > 0 && view != null) {
            view.notifyItemChanged(index);
        }

    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * A chat without a server id was never sent, so it cannot be recalled and only a toast is
     * shown. On success the server's recall answer, with its content unwrapped, rewrites the chat
     * in place through markRecalled, and position decides whether the chat list preview changes
     * too.
     */
    public void recallChat(final Chat chat, final int position) {
        if (chat == null) {
            return;
        }
        if (TextUtils.isEmpty(chat.getId())) {
            toastError("撤回失败请重试");
        } else {
            this.userApi.recallChat(this.familyIdText, chat.getId(), new RequestDataCallback<Chat>() {
                @Override
                public void dataCallback(Chat response) {
                    if (FamilyChatPresenter.this.view != null) {
                        FamilyChatPresenter.this.view.requestDataFinish();
                    }
                    if (FamilyChatPresenter.this.handleProtocol(response, false)) {
                        if (response.getError() == 0) {
                            response.setContent(response.getContentObject().getContent());
                            FamilyChatPresenter.this.markRecalled(chat, response, position);
                            if (FamilyChatPresenter.this.view != null) {
                                FamilyChatPresenter.this.view.updateEmptyState(FamilyChatPresenter.this.chats.isEmpty());
                            }
                        } else {
                            FamilyChatPresenter.this.toastError(response.getError_reason());
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts with mediaIndex, which is 0 unless a selection is still being sent; the rest follow
     * through sendNextImage.
     */
    public void sendSelectedImages(List<LocalMedia> imageList) {
        selectedMedia = imageList;
        LocalMedia media = selectedMedia.get(mediaIndex);
        String size = getMediaSize(media);
        sendImage(media.getPath(), size);
    }

    /**
     * Returns width X height with a capital X, for example "1080X1920"; when either dimension is 0
     * the size is read from the file instead.
     */
    public final String getMediaSize(LocalMedia localMedia) {
        return (localMedia.getWidth() == 0
                || localMedia.getHeight() == 0) ?
                ImageUtil.getBitmapSize(localMedia.getPath()) :
                localMedia.getWidth() + "X" + localMedia.getHeight();
    }

    public Map<String, Integer> getMentionMap() {
        return mentionPositions;
    }

    /**
     * Plain send plus mention ids, without emoticon data.
     */
    public void sendMessageWithParam(String type, String text, String path, long duration, String dataInfo, int top, String mentionIds) {
        buildAndSendChat(type, text, path, duration, dataInfo, top, mentionIds, "", "");
    }

    /**
     * Sends the new lock status for the current room and shows the server message once
     * handleProtocol accepts the answer.
     */
    public void setRoomLock(int status) {
        familyApi.lockRoom(getRoomId(), status, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol data) {
                super.dataCallback(data);
                if (handleProtocol(data, false)) {
                    view.showToast(data.getError_reason());
                }
            }
        });
    }

    /**
     * Shows progress before the request and ends it in the callback; the server's message is shown
     * whether or not the change succeeded.
     */
    public void setAdminState(int newState) {
        this.view.showProgress();
        this.userApi.setAdmin(Integer.parseInt(this.familyIdText), newState, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol data) {
                FamilyChatPresenter.this.view.requestDataFinish();
                if (FamilyChatPresenter.this.handleProtocol(data, false)) {
                    if (data.isSuccess()) {
                        FamilyChatPresenter.this.toastError(data.getError_reason());
                    } else {
                        FamilyChatPresenter.this.toastError(data.getError_reason());
                    }
                }
            }

        });
    }

    /**
     * Deletes the chat list entry stored under this family's id.
     */
    public void clearChatCache() {
        ChatListDM.deleteByUserId(Integer.parseInt(familyIdText));
    }

    /**
     * Builds a local chat of the given type and shows it before the server sees it. The type
     * decides the content JSON: text, image with the path as every URL, audio with a duration in
     * seconds, or a game with fixed text. The chat gets the current time, the signed-in sender,
     * the family id and a local id from the clock, which is also its key in chatsById until
     * sendChat swaps it for the server id.
     */
    public void buildAndSendChat(String type, String content, String path, long extra2, String extra3, int top, String mentionIds, String emoticonId, String extra5) {
        final Chat chat = new Chat();
        chat.setTop(top);
        chat.setContent_type(type);
        if (!TextUtils.isEmpty(mentionIds)) {
            chat.setAction("mention");
        }
        chat.setMention_ids(mentionIds);
        // isTextMention is checked too, so mention texts get the same content JSON as plain text.
        if (chat.isText() || chat.isTextMention()) {
            Content text = new Content();
            text.setContent(content);
            chat.setContent(JsonUtil.toJSONString(text));
        } else if (chat.isImage()) {
            Image image = new Image();
            image.setBig_url(path);
            image.setPreview_url(path);
            image.setLocal_url(path);
            image.setSize(extra3);
            // An emoticon already has a remote file, so its path counts as the uploaded URL and
            // the upload below is skipped.
            if (!TextUtils.isEmpty(emoticonId)) {
                image.setFile_oss_url(path);
                image.setContent(content);
            }
            image.setEmoticon_keyWord(extra5);
            image.setEmoticonId(emoticonId);
            chat.setContent(JsonUtil.toJSONString(image));
        } else if (chat.isAudio()) {
            Audio audio = new Audio();
            audio.setAudio_url(path);
            // Converts milliseconds to whole seconds with a floor of 1: 3500 gives 3, 800 and 1000
            // both give 1.
            audio.setDuration(extra2 > 1000 ? extra2 / 1000 : 1);
            chat.setContent(JsonUtil.toJSONString(audio));
        }

        if (chat.isGameFinger()) {
            Game game = new Game();
            game.setContent("猜拳");
            chat.setContent(JsonUtil.toJSONString(game));
        } else if (chat.isGameDice()) {
            Game game = new Game();
            game.setContent("骰子");
            chat.setContent(JsonUtil.toJSONString(game));
        }

        chat.setCreated_at(System.currentTimeMillis());
        chat.setSender(getUser2());
        chat.setFamily_id(this.familyId);

        if (chat.getCreated_at() == 0) {
            chat.setCreated_at(System.currentTimeMillis());
        }

        chat.setLocal_id(System.currentTimeMillis());
        chatsById.put(String.valueOf(chat.getLocal_id()), chat);
        // Games and top messages wait for the server's answer, since sendChat fills in the game
        // result and queues them then.
        if (!chat.isGameDice() && !chat.isGameFinger() && top != 1) {
            queueChat(chat);
        }

        if (view != null) {
            view.onChatAdded(chat);
        }

        if (chat.isGameDice() || chat.isGameFinger()) {
        }

        // Media with no emoticon id is uploaded first and sent from the upload callback; emoticons
        // and everything else are sent at once, and games show a progress dialog that sendChat
        // hides.
        if (chat.isImage() || chat.isAudio()) {
            if (TextUtils.isEmpty(emoticonId)) {
                uploadChatFile(chat);
            } else {
                sendChat(chat);
            }

        } else if (chat.isGameDice() || chat.isGameFinger()) {
            if (view != null) {
                view.showProgress(R.string.loading, false, true);
            }
            sendChat(chat);
        } else {
            sendChat(chat);
        }
    }

    /**
     * Returns true when the chat is already known, by server id or by local id, and false after
     * indexing a new one. A sent chat with local id 1700 and server id "abc" is missing under
     * "abc", is found under "1700", and is moved to "abc", so a later push of "abc" counts as a
     * duplicate and is not shown twice.
     */
    public final boolean addChatIfAbsent(Chat chat) {
        if (chat == null) return false;
        chatLock.lock();
        Chat oldChat = chatsById.get(chat.getId());
        if (oldChat == null && chat.getLocal_id() > 0) {
            oldChat = chatsById.get(String.valueOf(chat.getLocal_id()));
            chatsById.put(chat.getId(), chat);
            chatsById.remove(String.valueOf(chat.getLocal_id()));
        }
        if (oldChat == null) {
            chatsById.put(chat.getId(), chat);
        }
        chatLock.unlock();
        if (oldChat == null) return false;
        return true;
    }

    /**
     * Removes both the server id key and any local id key, and the mention entry; the mention hint
     * is cleared whenever no mentions are left, even for a null chat.
     */
    public void removeChatData(Chat chat) {
        if (null != chat) {
            chatsById.remove(chat.getId());
            mentionPositions.remove(chat.getId());
            if (chat.getLocal_id() > 0) {
                chatsById.remove(String.valueOf(chat.getLocal_id()));
            }
        }
        if (mentionPositions.size() < 1) {
            if (view != null) {
                view.clearMentionHint();
            }
        }
    }

    /**
     * Out-of-range positions are ignored rather than throwing.
     */
    public void removeChatAt(int deletePosition) {
        if (deletePosition < 0 || deletePosition >= chats.size()) return;

        Chat deleteChat = chats.remove(deletePosition);
        removeChatData(deleteChat);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 与上一条消息的间隔是否超过5分钟
     */
    public boolean isTimeGap(int position) {
        boolean isTimeGap = false;
        if (position == 0) {
            isTimeGap = true;
        } else {
            Chat cutChat = getChatAt(position);
            Chat lastCutChat = getChatAt(position - 1);
            if (cutChat != null && lastCutChat != null && cutChat.getCreated_at() - lastCutChat.getCreated_at() > 5 * 60 * 1000) {
                isTimeGap = true;
            }
        }
        return isTimeGap;
    }

    /**
     * voice_room updates are checked before the base handling, so updates for another family, or
     * for a family without voice room support, never reach it. Each topic then gets its own
     * handling below.
     */
    @Override
    public void onBatch(String topic, List data) {
        if (TextUtils.equals(topic, "voice_room")) {
            if (family == null || !family.isIs_support_voice_room()) return;
            LantaRen newLantaRen = (LantaRen) data.get(0);
            if (newLantaRen == null
                    || newLantaRen.getFamily_id() != family.getId()) {
                MLog.i("voice_room", "家族id不一致");
                return;
            }
        }
        super.onBatch(topic, data);
        // Member group updates are passed on only for the family now open.
        if (TextUtils.equals(topic, "family")) {
            for (int i = 0; i < data.size(); i++) {
                MemberGroup group = (MemberGroup) data.get(i);
                if (familyId == group.getFamily_id() && view != null) {
                    view.updateMemberGroup(group);
                }
            }
        } else if (TextUtils.equals(topic, "family_chats")) {
            // The lock is held through the whole batch, so the flush below sees either none or all
            // of its chats in pendingChats.
            chatLock.lock();
            for (int i = 0; i < data.size(); i++) {
                Chat newChat = (Chat) data.get(i);
                if (newChat == null || newChat.getFamily_id() != familyId) {
                    continue;
                }
                // Room notifications are dropped when the client config says live is not
                // supported.
                if (clientConfig != null && !clientConfig.isIs_support_live() && newChat.isRoomNotify()) continue;
                updateTopChat(newChat);
                if (newChat.isRecall()) {
                    // While paused, recalls wait and are replayed by setPaused(false).
                    if (paused) {
                        recallDeferred.add(newChat);
                    } else {
                        handleRecall(newChat);
                    }
                } else {
                    // Chats where isTop() holds are not added to the list; updateTopChat above has
                    // already handled any top change they carry.
                    if (!newChat.isTop()) {
                        if (!addChatIfAbsent(newChat)) {
                            pendingChats.add(newChat);
                            if (newChat.isTextMention()
                                    && newChat.isAtOwn(getUser2().getId())) {
                                // Stored at the last index of the counted lists, where the chat
                                // lands once flushed if nothing else is inserted ahead; only the
                                // first mention scrolls the view.
                                mentionPositions.put(newChat.getId(), countAllChats() - 1);
                                if (mentionPositions.size() == 1) {
                                    if (view != null) {
                                        view.scrollToMention();
                                    }
                                }
                            }
                            if (newChat.isRedPacket()) {
                                // With 50 shown chats and this packet the 3rd pending, (50 - 1) +
                                // 3 = 52, its index after the flush; onRedPacketUpdated checks it
                                // before use.
                                redPacketPositions.put(String.valueOf(newChat.getRedPacket().getId()),
                                        ((chats.size() - 1) + pendingChats.size()));
                            }
                        }
                    }
                }
            }
            chatLock.unlock();
            view.refreshMentions();
            flushPendingChats();
            return;
        } else if (TextUtils.equals(topic, "gift")) {
            // Gifts play only while the screen is not stopped and when both the numeric and the
            // text family id match this family.
            for (Gift newGift : (Iterable<Gift>) data) {
                if (familyId != newGift.getFamily_id() || !newGift.isFamilyGift()
                        || destroyed
                        || !TextUtils.equals(String.valueOf(newGift.getFamily_id()), familyIdText)) {
                    continue;
                }
                getDataStore().showGiftAnimation(newGift);
            }
        } else if (TextUtils.equals(topic, "red")) {
            // Only the first item is read; it must be a user red packet sent from this family.
            RedPacket newRed = (RedPacket) data.get(0);
            if (newRed == null) return;
            if (!newRed.isUserRedPacket() || !newRed.isFromFamily()
                    || !TextUtils.equals(String.valueOf(newRed.getFamily_id()), familyIdText)) {
                return;
            }
            view.showNewRedPacket(newRed);
        } else if (TextUtils.equals(topic, "chat")) {
            // Chat message records are appended only while the screen is active and attached.
            if (destroyed) return;
            if (view == null) return;
            for (int i = 0; i < data.size(); i++) {
                ChatMsgDM chatMsgBean = (ChatMsgDM) data.get(i);
                view.appendChatMsg(chatMsgBean);
            }
        } else if (TextUtils.equals(topic, "television")) {
            // TV notices are skipped while the user is in a room.
            if (getRoomId() > 0) return;
            Televisions tvs = (Televisions) data.get(0);
            if (tvs != null) {
                view.showTelevision(tvs);
            }
        } else if (TextUtils.equals(topic, "voice_room")) {
            LantaRen newLantaRen = (LantaRen) data.get(0);
            if (newLantaRen == null) {
                return;
            }
            // A closed room of this family clears the family's room id; for any close the room
            // view is hidden and the close text shown.
            if (newLantaRen.isClose()) {
                if (newLantaRen.getFamily_id() == familyId) {
                    family.setVoice_room_id(0);
                }
                hideLantaRen();
                toastError(newLantaRen.getContent());
            }
        } else if (TextUtils.equals(topic, "airdrop")) {
            handleAirDrops(data);
        }
    }

    /**
     * Leaves the open family chat (the screen closes or another family is opened): the report
     * timer stops, the last chat time is kept and the lists are emptied.
     */
    public void exitChat() {
        // The last chat time is saved before the lists are cleared, since saveLastChatTime reads
        // the newest shown chat.
        stopReportTimer();
        saveLastChatTime();
        chatLock.lock();
        chats.clear();
        pendingChats.clear();
        localChats.clear();
        tipChats.clear();
        chatLock.unlock();
        currentFamilyId = 0;
    }

    /**
     * Hides the room view by giving it no room and no dialog.
     */
    public void hideLantaRen() {
        view.updateLantaRen(null, null);
    }

    /**
     * Joins the room stored in the base presenter; the id is recorded before the request, so a
     * repeat call for the same room does nothing, and once the answer is handled the room is shown
     * with the dialog.
     */
    public synchronized void joinLantaRenFromDialog(final AgoraDialog dialog) {
        if (lantaRenId == getRoomId()) return;
        lantaRenId = getRoomId();
        familyApi.joinRoom(getRoomId(), FamilyLantaRenP.class,
                new RequestDataCallback<FamilyLantaRenP>() {
                    @Override
                    public void dataCallback(FamilyLantaRenP familyLantaRenP) {
                        if (!handleProtocol(familyLantaRenP, false)) {
                            return;
                        }
                        view.updateLantaRen(null, dialog);
                    }
                });
    }

    /**
     * Returns the position of the mention added first, or -1 when there are none.
     */
    public int getFirstMentionPosition() {
        if (mentionPositions == null || mentionPositions.size() == 0) return -1;
        Map.Entry<String, Integer> entry = mentionPositions.entrySet().iterator().next();
        if (entry != null) {
            return entry.getValue();
        }
        return -1;
    }

    public List<Chat> getTipChats() {
        return tipChats;
    }

    /**
     * Looks the user up among the current room's audience and shows the profile, or the server
     * reason on failure.
     */
    public void loadAudienceInfo(int userId) {
        familyApi.getAudience(getRoomId(), userId, new RequestDataCallback<User>(this) {

            @Override
            public void dataCallback(User user) {
                if (!handleProtocol(user, true)) return;
                if (view == null) return;
                if (user.isSuccess()) {
                    view.showMemberInfo(user);
                } else {
                    toastError(user.getError_reason());
                }
            }

        });
    }

    public final String stripHtml(String content) {
        Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("").trim();
    }

    /**
     * Sends the entry permission for the current room and shows the server message once
     * handleProtocol accepts the answer.
     */
    public void setRoomPermission(int entered) {
        familyApi.setRoomPermission(getRoomId(), entered, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                super.dataCallback(baseProtocol);
                if (handleProtocol(baseProtocol, false)) {
                    view.showToast(baseProtocol.getError_reason());
                }
            }
        });
    }

    /**
     * Shows progress, then the server's message whether the change succeeded or not.
     */
    public void setMemberPermission(final int permissionID, final int status) {
        if (view != null) {
            view.showProgress();
        }
        userApi.setPermission(Integer.parseInt(familyIdText), permissionID, status, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol data) {
                if (view != null) {
                    view.requestDataFinish();
                }
                if (handleProtocol(data, false)) {
                    if (data.isSuccess()) {
                        toastError(data.getError_reason());
                    } else {
                        toastError(data.getError_reason());
                    }
                }
            }

        });
    }

    /** A tap on a message (image, text or red packet): the view handles it. */
    public void onItemClick(View itemView, int position) {
        if (view != null) {
            view.onItemClick(position, itemView);
        }
    }

    /**
     * The menu shown here returns its choice through onChatMenuClick.
     */
    public void onChatLongClick(View itemView, int position) {
        FamilyChatView chatView = view;
        if (chatView == null) {
            return;
        }
        chatView.showChatMenu(position, itemView);
    }

    /** A call asked for while in the voice room: the room is left, then the call is shown. */
    public void onCallDialog(AgoraDialog dialog) {
        quitRoom();
        if (view != null) {
            view.updateLantaRen(getRoomInfo(), dialog);
        }
    }

    /** Closes the voice room: the user leaves it on the server and the room view goes away. */
    public void closeLantaRen(int roomId) {
        familyApi.exitRoom(roomId, FamilyLantaRenP.class, new RequestDataCallback<FamilyLantaRenP>(this) {
            @Override
            public void dataCallback(FamilyLantaRenP lantaRen) {
                if (handleProtocol(lantaRen, false)) {
                    toastError(lantaRen.getError_reason());
                }
            }
        });
        // The room view is cleared at once, without waiting for the exit answer.
        view.updateLantaRen(null, null);
    }

    /** Makes the member an elder (role 1) or takes it back (role 0). */
    public void setElder(int userId, int role) {
        familyApi.setMemberRole(Integer.parseInt(familyIdText), userId, role, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol baseProtocol) {
                if (handleProtocol(baseProtocol, true)) {
                    toastError(baseProtocol.getError_reason());
                }
            }
        });
    }

    /**
     * Blocks through the user API, while cancelBlack removes the user from this family's black
     * list through the family API.
     */
    public void pullBlack(int userId) {
        ApiFactory.getUserApi().blockUser(userId, new RequestDataCallback<GeneralResultP>(this) {
            @Override
            public void dataCallback(GeneralResultP result) {
                if (handleProtocol(result, true)) {
                    toastError(result.getError_reason());
                }
            }
        });
    }

    public void cancelBlack(int userId) {
        familyApi.removeFamilyBlack(familyIdText, userId, new RequestDataCallback<BaseProtocol>(this) {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (handleProtocol(result, true)) {
                    toastError(result.getError_reason());
                }
            }
        });
    }

    /** Brings the user onto a free mic (number 0: any free one). */
    public void inviteMic(int userId) {
        requestSeatChange(userId, 0, "up");
    }

    /** Takes the user off the mics. */
    public void kickMic(int userId) {
        requestSeatChange(userId, 0, "down");
    }

    /** The signed-in user leaves the mic. */
    public void downMic() {
        requestSeatChange(Integer.parseInt(RuntimeData.getInstance().getUserId()), 0, "down");
    }

    /** Opens the mic the user sits on; nothing is sent when the user isn't on a mic. */
    public void openUserMic(int userId) {
        // The seat number comes from the user's seat in the current room.
        SeatUser seatUser = getSeatUser(userId);
        if (seatUser == null) {
            return;
        }
        familyApi.unmuteMicUser(getRoomId(), seatUser.getNumber(), protocolToast);
    }

    /** Mutes the mic the user sits on; nothing is sent when the user isn't on a mic. */
    public void closeUserMic(int userId) {
        SeatUser seatUser = getSeatUser(userId);
        if (seatUser == null) {
            return;
        }
        familyApi.closeMicSeat(getRoomId(), seatUser.getNumber(), protocolToast);
    }

    /**
     * Shared by the mic calls: shows the server's message whenever handleProtocol accepts the
     * answer.
     */
    public RequestDataCallback<BaseProtocol> protocolToast = new RequestDataCallback<BaseProtocol>() {
        @Override
        public void dataCallback(BaseProtocol baseProtocol) {
            if (handleProtocol(baseProtocol, false)) {
                toastError(baseProtocol.getError_reason());
            }
        }
    };
}
