/*
 * Shows the user's chats in a swipeable recycler view with a fixed header of shortcuts,
 * pull-to-refresh and a permission notice bar. ChatListPresenter owns the chat data and paging.
 * The fragment forwards refreshes, scroll positions, item clicks, deletes and clears to it. It
 * redraws through onDataChanged when the presenter calls back through ChatListView or when an
 * EventBus integer reports a list change. While the page is not started, a change event only sets
 * needRefresh, and onPageStart does the redraw later.
 */
package t.m.chatauthlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;
import app.ui.dialog.DeleteChatDialog;
import app.chat.ui.GiftComboHelper;

import com.app.activity.BaseFragment;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ExtInfo;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.util.BaseConst;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.NotificationUtil;
import com.app.util.SPManager;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.chatlist2.ChatListAdapter;
import app.chatlist2.ChatListPresenter;
import app.chatlist2.ChatListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.app.floatwindow.FloatWindowPermissionUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
public class CmmAuthChatListFragment extends BaseFragment implements ChatListView, View.OnClickListener {
    public ImageView noticeCancelButton;
    public LinearLayout emptyLayout;
    public SwipeRecyclerView recyclerView;
    public ChatListAdapter adapter;
    public ChatListPresenter presenter;

    public View headerView;
    public LinearLayoutManager layoutManager;

    /**
     * The scroll listener's last seen position; starting at -1 makes the first onScrolled call
     * always pass the change test.
     */
    public int lastVisiblePosition = -1;
    // 是否需要刷新列表
    public boolean needRefresh = false;
    /**
     * Set true when the user pulls to refresh.
     */
    public boolean refreshing;
    /**
     * True once a single scroll step moves more than 50 px vertically; cleared again when
     * scrolling goes idle.
     */
    public boolean scrolledFar;

    /**
     * Header shortcuts open a chat by fixed user id, or the call record screen, through the
     * presenter's data store; other view ids are ignored.
     */
    public View.OnClickListener headerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_system_message) {
                // 系统消息
                presenter.getDataStore().openChatWithUser(1);
            } else if (v.getId() == R.id.tv_online_service) {
                // 在线客服
                presenter.getDataStore().openChatWithUser(2);
            } else if (v.getId() == R.id.tv_record_call) {
                // 通话记录
                presenter.getDataStore().openCallRecord();
            }
        }
    };

    /**
     * Collects four permission states and reports them to the presenter as two 1/0 flags: all four
     * granted, and notifications alone.
     */
    public void updateNotificationState() {
        Context context = getContext();
        boolean hasNotice = context != null && NotificationUtil.isNotifyEnabled(getContext());
        boolean noConfined = BaseUtil.isOpenBatteryOptimization(getContext());
        boolean isFloatWindowOpen = FloatWindowPermissionUtil.hasPermission(getContext());

        // Read from preferences rather than from the system; with the default false, the combined
        // flag stays 0 until that setting is stored.
        boolean isBackAuthorityOpen = SPManager.getInstance().getBoolean("back_authority_setting", false);

        // 通知、电池优化、悬浮窗与后台权限全部开启时为1
        boolean allPermissionAuthorit = !(!hasNotice || !noConfined || !isFloatWindowOpen || !isBackAuthorityOpen);
        // Example: notifications on but the float window permission off gives requestPurview(0,
        // 1).
        presenter.requestPurview(allPermissionAuthorit ? 1 : 0, hasNotice ? 1 : 0);
    }

    /**
     * Does nothing once detached from the activity; only a confirm deletes through the presenter,
     * and cancel leaves the chat in place.
     */
    @Override
    public void onDeleteChat(final ChatListDM chat) {
        if (getActivity() == null) {
            return;
        }
        DeleteChatDialog dialog = new DeleteChatDialog(getContext(), chat, new GeneralDialog.GeneralDialogListener() {
            @Override
            public void onCancel(String tag) {

            }

            @Override
            public void onConfirm(String tag, String content) {
                presenter.deleteChat(chat);
            }

            @Override
            public void onDismiss(String tag) {
                DialogNotifier.notifyDismiss(this, tag);
            }
        });
        dialog.show();
    }

    /**
     * Paging happens mainly through the scroll listener, since load more is switched off in
     * onCreateContent; pulling down reloads the first page.
     */
    @Override
    public void addViewAction() {
        setViewClickListener(R.id.iv_clear, this);
        setViewClickListener(R.id.tv_go_open, this);
        noticeCancelButton.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                MLog.i("ChatListFragment", "smartRefreshLayout onLoadMore");
                presenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MLog.i("ChatListFragment", "smartRefreshLayout onRefresh");
                refreshing = true;
                presenter.loadFirstPage();
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Each time the last visible position changes, asks the presenter for the previous or the next
     * page depending on scroll direction.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrolledFar) {
                    // 滚动静止时重置一个标志
                    scrolledFar = false;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (Math.abs(dy) > 50 && !scrolledFar) {
                scrolledFar = true;
            }
            final int position = layoutManager.findLastVisibleItemPosition();
            // Example: scrolling down from last visible 9 to 10 with dy 12 calls loadNextPage(10);
            // dy 0 also counts as downward.
            if (position == RecyclerView.NO_POSITION || position != lastVisiblePosition) {
                lastVisiblePosition = position;
                if (dy < 0) {
                    // 向上滚动
                    presenter.loadPrePage(position);
                } else {
                    // 向下滑动
                    presenter.loadNextPage(position);
                }
            }
        }
    };

    /**
     * Created lazily and then reused, so every caller gets the same presenter instance.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChatListPresenter(this);
        }
        return presenter;
    }

    /**
     * Clear asks for confirmation first; the notice link opens the client URL of the presenter's
     * current notice; the cancel icon hides the notice bar until showPurview runs again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear) {
            String title = getResString(R.string.confirm_clear_message);
            GeneralDialog commonDialog = new GeneralDialog(getContext(), title, "clear_message", new GeneralDialog.GeneralDialogListener() {
                @Override
                public void onConfirm(String tag, String content) {
                    clearChatList();
                }

                @Override
                public void onCancel(String tag) {

                }

                @Override
                public void onDismiss(String tag) {
                    DialogNotifier.notifyDismiss(this, tag);
                }
            });
            commonDialog.show();
        } else if (v.getId() == R.id.tv_go_open) {
            // No notice loaded yet means there is no URL to open.
            if (presenter.getPurviewNotify() == null) {
                return;
            }
            presenter.openUrl(presenter.getPurviewNotify().getClient_url());
        } else if (v.getId() == R.id.iv_notice_cancel) {
            findViewById(R.id.ll_open_notice).setVisibility(View.GONE);
        }
    }

    /**
     * Content view is set before super.onCreateContent; EventBus registration here is balanced by
     * the unregister in onDestroyView.
     */
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.cmm_fragment_chat_list_auth);
        super.onCreateContent(savedInstanceState);
        EventBus.getDefault().register(this);

        noticeCancelButton = findViewById(R.id.iv_notice_cancel);
        emptyLayout = findViewById(R.id.ll_empty);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setHeaderHeight(80);

        recyclerView = findViewById(R.id.recyclerview);
        // Without an item animator, notifyItemChanged rebinds a row without the default
        // cross-fade.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        layoutManager = new WLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.cmm_header_fragment_chat_list_auth, recyclerView, false);

        headerView.findViewById(R.id.tv_system_message).setOnClickListener(headerClickListener);
        headerView.findViewById(R.id.tv_online_service).setOnClickListener(headerClickListener);
        headerView.findViewById(R.id.tv_record_call).setOnClickListener(headerClickListener);

        // recycleView添加间距
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, SpaceItemDecoration.TYPE_LIST));
        // The adapter receives whatever the presenter field holds at this moment; getPresenter is
        // what creates it.
        adapter = new ChatListAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addHeaderView(headerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer flag) {
        // Flag EVENT_LIST_CHANGED means list data changed; flag DELETE_FAMILY_CHAT removes the
        // family chat entry.
        if (flag == ChatListDM.EVENT_LIST_CHANGED) {
            MLog.i("ChatListFragment", "onEventMainThread flag=" + flag + " isPageStart=" + isPageStart + " needRefresh=" + needRefresh);
            // Off-page, the first change only marks needRefresh and returns, leaving the redraw to
            // onPageStart; a second event while needRefresh is already true redraws at once.
            if (!isPageStart && !needRefresh) {
                needRefresh = true;
                return;
            }
            onDataChanged(false);
        } else if (flag == BaseConst.EventBus.DELETE_FAMILY_CHAT) {
            // The family chat entry is fetched from ChatListDM and removed through the same delete
            // path as a user delete.
            ChatListDM familyChatList = ChatListDM.getFamilyChatList();
            presenter.deleteChat(familyChatList);
        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // The first page is loaded only once, on first load; later updates come from events and
        // presenter callbacks.
        presenter.loadFirstPage();
    }

    /**
     * Redraws whenever the page starts and a presenter exists, whether or not needRefresh was set,
     * then clears the flag.
     */
    @Override
    public synchronized void onPageStart() {
        super.onPageStart();
        MLog.i("chatlist", "onPageStart " + isPageStart + " " + presenter);
        if (isPageStart && presenter != null) {
            onDataChanged(false);
            needRefresh = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission states are re-read on every resume, so changes made in system settings show
        // up on return.
        updateNotificationState();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Forwards to the overload that takes a boolean, passing false.
        this.requestDataFinish(false);
    }

    @Override
    public void showPurview(PurviewNotify purviewNotify) {
        // The notice shows only when there is a notice object with a title; otherwise it hides.
        if (purviewNotify != null && !TextUtils.isEmpty(purviewNotify.getTitle())) {
            setVisibility(R.id.ll_open_notice, View.VISIBLE);
        } else {
            setVisibility(R.id.ll_open_notice, View.GONE);
        }
    }

    /**
     * Full rebind of every row; the thread id is logged to show which thread triggered it.
     */
    public final void notifyDataChanged() {
        MLog.i("chatlist", "datachanged:" + Thread.currentThread().getId());
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing if no presenter has been created yet.
     */
    public void clearChatList() {
        if (presenter != null) {
            presenter.clearAllChats();
        }
    }

    @Override
    public void onItemClick(final int position) {

        final ChatListDM chatItem = presenter.getChat(position);
        if (chatItem == null) {
            return;
        }

        ExtInfo extInfo = chatItem.getExtInfo();
        if (chatItem.getUnReadCount() > 0 || extInfo.getAtCount() > 0) {
            // Setting needRefresh lets a later list-change event redraw at once even while the
            // page is not started.
            needRefresh = true;
            chatItem.resetAtCount(0);
            // Called after resetAtCount so the serialised ext info carries the zero count.
            chatItem.extInfoToJsonString();
            chatItem.resetUnReadCount();
            if (adapter != null && recyclerView != null) {
                // RecyclerView rejects notify calls during a layout pass, so the row update is
                // posted to run after it.
                if (recyclerView.isComputingLayout()) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemChanged(position);
                        }
                    });
                } else {
                    adapter.notifyItemChanged(position);
                }
            }
        }

        // Family id choice: user id 3 takes family_id from the ext info, ids above 3 are the
        // family id themselves (user 57 opens family 57), lower ids keep the default Family id.
        if (chatItem.isFamily()) {
            Family family = new Family();
            if (chatItem.getUserId() == 3) {
                family.setId(extInfo.getFamily_id());
            } else {
                if (chatItem.getUserId() > 3) {
                    family.setId(chatItem.getUserId());
                }
            }
            family.setAvatar_url(chatItem.getAvatar_url());
            presenter.getDataStore().openFamilyChat(family.getId(), null);
        } else {
            presenter.getDataStore().openChatWithUser(chatItem.getUserId());
        }
    }

    /**
     * The presenter finished loading (or clearing) the chats; the list is redrawn with its empty
     * state.
     */
    @Override
    public void setRefreshing(boolean refresh) {
        // The argument is not used; emptiness comes from the global ChatListDM size.
        onDataChanged(ChatListDM.size() == 0);
    }

    /**
     * Toggles the empty view, refreshes the adapter's count and rows, collapses any open swipe
     * menu, and schedules one more full rebind.
     */
    public void onDataChanged(boolean isEmpty) {
        if (!isEmpty) {
            setVisibility(emptyLayout, View.GONE);
        } else {
            setVisibility(emptyLayout, View.VISIBLE);
        }
        if (adapter != null) {
            // The item count is updated before the notify so the adapter reports the new size
            // during rebinding.
            adapter.updateItemCount();
            adapter.notifyDataSetChanged();
            // Posted so the open swipe menu closes after the rebind has been queued.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothCloseMenu();
                }
            });
            // Both cases post a further notifyDataChanged 100 ms later through
            // GiftComboHelper.postDelayedSafe.
            if (recyclerView.isComputingLayout()) {
                GiftComboHelper.postDelayedSafe(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        notifyDataChanged();
                    }
                }, 100);
            } else {
                GiftComboHelper.postDelayedSafe(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        notifyDataChanged();
                    }
                }, 100);
            }
        }
    }

}
