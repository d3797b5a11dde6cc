/*
 * Drives the chat list screen: reads and pages the static ChatListDM store and reports results to
 * ChatListView. First-page and next-page loads run on the background executor, then
 * notifyDataFinish moves the view callbacks onto the main thread. The isLoading flag stops
 * next-page loads from overlapping. Deletes change local data first and then ask the server to
 * remove the chat, ignoring its reply. release cancels the timer and unregisters from
 * ChatMessageDispatcher.
 */
package app.chatlist2;

import app.api.ChatApi;
import app.api.ApiFactory;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.base.BasePresenter2;
import app.mvp.BaseView;
import app.chatpush.ChatMessageDispatcher;
import app.thread.AppExecutors;

public class ChatListPresenter extends BasePresenter2 {
    public static String TAG = "chatlist";
    public PurviewNotify purviewNotify;
    public ChatListView view;
    public ChatApi chatListApi;
    /**
     * Set when a next-page load starts. It is cleared only when nextPage reports true, by
     * loadFirstPage or loadPrePage, or by the early exit in loadNextPage.
     */
    public boolean isLoading = false;

    public CountDownTimer countDownTimer;

    public ChatListPresenter(ChatListView view) {
        this.view = view;
        new ArrayList<>();
        chatListApi = ApiFactory.getChatApi();
    }

    public ChatListDM getChat(int position) {
        return ChatListDM.get(position);
    }

    /**
     * Key is "lastContent" + the chat's user id + the current user's id. Example: current user 42
     * and chat user 7 give "lastContent742".
     */
    public String getDraft(int userId) {
        return SPManager.getInstance().getString("lastContent" + userId + getUser2().getId());
    }

    public void onItemClick(int position) {
        view.onItemClick(position);
    }

    /**
     * Removes the local record first, then asks the server to delete it by family id for family or
     * tourist chats and by user id otherwise, then posts UPDATE_HOME_MESSAGE.
     */
    public void deleteChat(ChatListDM chat) {
        if (chat == null) {
            return;
        }
        chat.delete();
        if (chat.isFamily() || chat.isFamilyTourist()) {
            removeChatOnServer(String.valueOf(chat.getExtInfo().getFamily_id()), "family");
        } else {
            removeChatOnServer(String.valueOf(chat.getUserId()), "user");
        }
        EventBus.getDefault().post(BaseConst.EventBus.UPDATE_HOME_MESSAGE);
    }

    public final void notifyDataFinish() {
        // View callbacks must run on the main thread; from any other thread the method posts
        // itself to the main executor, where this branch then runs.
        if (Util.isMainThread()) {
            view.requestDataFinish();
            view.setRefreshing(false);
        } else {
            AppExecutors.getInstance().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    notifyDataFinish();
                }
            });
        }
    }

    public final void removeChatOnServer(String id, String type) {
        // The server reply is ignored, so a failed remote delete leaves the local removal in
        // place.
        chatListApi.deleteChat(id, type, new RequestDataCallback<BaseProtocol>(true) {
            @Override
            public void dataCallback(BaseProtocol time) {
            }
        });
    }

    public void loadFirstPage() {
        // Resets the next-page gate so a refresh can unblock paging that stalled while isLoading
        // was true.
        isLoading = false;
        MLog.i(TAG, "firstPage forBackgroundTasks before");
        AppExecutors.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                MLog.i(TAG, "firstPage forBackgroundTasks");
                ChatListDM.firstPage();
                notifyDataFinish();
            }
        });
    }

    public void onMenuAction(String action, int position) {
        ChatListDM chat = getChat(position);
        if (chat == null) {
            return;
        }
        if (TextUtils.equals(action, "cancel_top")) {
            chat.setToTop(false);
            view.showToast("取消置顶成功");
        } else if (TextUtils.equals(action, "set_top")) {
            // Pinning an already pinned chat (status 1) returns without a toast. cancel_top has no
            // such check, and any other action value is ignored here.
            if (chat.getStatus() == 1) {
                return;
            }
            chat.setToTop(true);
            view.showToast("置顶成功");
        } else if (TextUtils.equals(action, "delete_chat")) {
            view.onDeleteChat(chat);
        }
    }

    public PurviewNotify getPurviewNotify() {
        return purviewNotify;
    }

    public void clearAllChats() {
        // Clears both database tables and the in-memory list, then asks the server to clear its
        // copy and posts UPDATE_UN_READ_COUNT.
        ChatListDM.dbOperator().deleteAll();
        ChatMsgDM.dbOperator().deleteAll();

        ChatListDM.clear();

        view.setRefreshing(false);
        // 清空服务器数据
        removeChatOnServer("-1", null);
        EventBus.getDefault().post(BaseConst.EventBus.UPDATE_UN_READ_COUNT);
    }

    @Override
    public void release() {
        super.release();
        // Null check covers a presenter released before any timer was set; the field is nulled so
        // a second release skips the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ChatMessageDispatcher.getInstance().unregister(ChatListPresenter.class);
    }


    public void requestPurview(int sendId, int ext) {
        ApiFactory.getConfigApi().queryPurviewNotify(
                sendId, ext, new RequestDataCallback<PurviewNotify>() {
                    @Override
                    public void dataCallback(PurviewNotify notify) {
                        // Only a protocol accepted by handleProtocol goes on; success stores the
                        // notice and shows it, failure shows the server's reason.
                        if (handleProtocol(notify, true)) {
                            if (notify.isSuccess()) {
                                ChatListPresenter.this.purviewNotify = notify;
                                view.showPurview(notify);
                            } else {
                                view.showToast(notify.getError_reason());
                            }
                        }
                    }
                }
        );
    }

    public void loadPrePage(int pos) {
        isLoading = false;
        // Trims the tail when the visible position is far from the end. Release example: size 250,
        // pos 30 gives 220, which is at least 200, so removeAfter(100) runs; debug uses 20 and 15.
        int keepCount = MLog.debug ? 15 : 150;
        if (ChatListDM.size() - pos < (MLog.debug ? 20 : 200)) {
            return;
        }
        MLog.i(TAG, "prePage,count:" + ChatListDM.size() + ",pos" + pos);
        ChatListDM.removeAfter(ChatListDM.size() - keepCount);
        notifyDataFinish();
    }

    public void loadMore() {
        int nextPage = 20;
        loadNextPage(nextPage);
    }


    public void loadNextPage(int count) {
        // Skips loading while more than 20 rows lie past count. Example: size 50 and count 20 give
        // 30, so it returns; size 35 gives 15, so a load starts.
        if (ChatListDM.size() - count > 20) {
            isLoading = false;
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        MLog.i(TAG, "count:" + ChatListDM.size() + ",nextPage:" + count);
        AppExecutors.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                // If nextPage returns false, isLoading stays true and later loadNextPage calls
                // return until something resets it.
                if (ChatListDM.nextPage()) {
                    isLoading = false;
                }
                notifyDataFinish();
            }
        });
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
