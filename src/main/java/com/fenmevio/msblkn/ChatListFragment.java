package com.fenmevio.msblkn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatlist.ChatListCallback;

import com.app.activity.BaseFragment;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.Menu;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.PurviewNotify;
import com.bumptech.glide.Glide;

import fl.Presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of conversations: the menu entries first, then one row per conversation from the
 * local chat list, paged in as the user scrolls. Used as a tab of the mailbox and inside the
 * chat list dialog.
 */
public class ChatListFragment extends BaseFragment implements ChatListCallback {
    public static final String KEY_MODE = "mode";
    private static final int TYPE_MENU = 0;
    private static final int TYPE_CHAT = 1;

    public ChatListPresenter presenter;
    public MailboxFragment mailboxFragment;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ChatAdapter adapter;
    public final List<Menu> menus = new ArrayList<>();
    public TextView tipView;

    public static ChatListFragment newInstance(ChatListPresenter.ChatListMode mode) {
        ChatListFragment fragment = new ChatListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MODE, mode.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new ChatListPresenter(this);
            Bundle args = getArguments();
            if (args != null && args.getString(KEY_MODE) != null) {
                presenter.setMode(ChatListPresenter.ChatListMode.valueOf(args.getString(KEY_MODE)));
            }
        }
        return presenter;
    }

    public void setMailboxFragment(MailboxFragment mailboxFragment) {
        this.mailboxFragment = mailboxFragment;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        getPresenter();
        // Registered here and unregistered in onDestroyView, so registration follows the view's
        // life.
        EventBus.getDefault().register(this);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundColor(0xFFFFF1E0);
        tipView.setTextColor(0xFFFF7801);
        tipView.setPadding(0, dp(6), 0, dp(6));
        tipView.setVisibility(View.GONE);
        root.addView(tipView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition() - menus.size();
                if (dy > 0 && last >= presenter.getChatListSize() - 5) {
                    presenter.loadNextPage(presenter.getChatListSize());
                } else if (dy < 0) {
                    presenter.trimOldPages(Math.max(last, 0));
                }
            }
        });
        root.addView(recyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        presenter.ensureMenusLoaded();
        presenter.registerMatchingCallback();
        presenter.firstPage();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && presenter != null) {
            presenter.firstPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer flag) {
        // Flag 24 means the list data changed, e.g. the unread counts were cleared.
        if (flag == ChatListDM.EVENT_LIST_CHANGED) {
            presenter.firstPage();
        }
    }

    /**
     * Scrolls to the next conversation with unread messages after the first visible one,
     * starting again from the top when there is none below.
     */
    public void jumpToUnread() {
        if (presenter == null || layoutManager == null) {
            return;
        }
        int size = presenter.getChatListSize();
        if (size == 0) {
            return;
        }
        int start = Math.max(layoutManager.findFirstVisibleItemPosition() - menus.size() + 1, 0);
        for (int i = 0; i < size; i++) {
            int index = (start + i) % size;
            ChatListDM item = presenter.getChatItem(index);
            if (item != null && item.getUnReadCount() > 0) {
                presenter.scrollTo(index);
                return;
            }
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMenuListLoaded(MenuListP menuList, boolean fromServer) {
        menus.clear();
        for (Menu menu : presenter.getMenuItems()) {
            // The banner slot carries no entry of its own.
            if (menu.getBanner() == null) {
                menus.add(menu);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteChatRequested(ChatListDM chatItem) {
        presenter.deleteChat(chatItem);
    }

    @Override
    public void onTipCountChanged(int position) {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position + menus.size(), 0);
        }
    }

    @Override
    public void onChatUpdated(ChatListDM chatItem) {
        requestDataFinish();
    }

    @Override
    public void onChatRemoved(ChatListDM chatItem) {
        requestDataFinish();
    }

    @Override
    public void onMatchingUpdated(OnlineMatching matching) {
        requestDataFinish();
    }

    @Override
    public void onChatListRefresh() {
        presenter.firstPage();
    }

    @Override
    public void onDataCleared() {
        menus.clear();
        requestDataFinish();
    }

    @Override
    public void onUnreadChanged(int tipResId) {
        if (tipView == null) {
            return;
        }
        if (tipResId == 0) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(tipResId);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInteractionReceived(InterAction interAction) {
        presenter.loadMenus();
    }

    @Override
    public void onLoadMore2() {
        presenter.firstPage();
    }

    @Override
    public void onRetry() {
        presenter.firstPage();
    }

    @Override
    public void onPurviewNotify(PurviewNotify notify) {
        requestDataFinish();
    }

    @Override
    public void onListEmpty() {
        requestDataFinish();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (!refreshing && smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public class ChatAdapter extends RecyclerView.Adapter<RowHolder> {

        @Override
        public int getItemViewType(int position) {
            return position < menus.size() ? TYPE_MENU : TYPE_CHAT;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(15), dp(10), dp(15), dp(10));
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(48), dp(48)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(10), 0, dp(10), 0);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setTextColor(0xFF333333);
            title.setSingleLine(true);
            TextView content = new TextView(context);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            content.setTextColor(0xFF999999);
            content.setSingleLine(true);
            content.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            texts.addView(content);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView count = new TextView(context);
            count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            count.setTextColor(0xFFFFFFFF);
            count.setBackgroundColor(0xFFFF4D4F);
            count.setPadding(dp(5), 0, dp(5), 0);
            row.addView(count);
            return new RowHolder(row, avatar, title, content, count);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            if (getItemViewType(position) == TYPE_MENU) {
                final Menu menu = menus.get(position);
                holder.title.setText(menu.getTitle());
                holder.content.setText(menu.getSub_title());
                bindCount(holder.count, menu.getTip_num());
                loadImage(holder.avatar, menu.getIcon());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(menu.getClick_url())) {
                            presenter.getRouter().openUrl(menu.getClick_url());
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(null);
                return;
            }
            final ChatListDM item = presenter.getChatItem(position - menus.size());
            if (item == null) {
                return;
            }
            holder.title.setText(item.getShowName());
            holder.content.setText(item.getLastContent());
            bindCount(holder.count, item.getUnReadCount());
            loadImage(holder.avatar, item.getAvatar_url());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isFamily() || item.isFamilyTourist()) {
                        // as the other chat list: the counts clear and the row's family opens
                        item.resetAtCount(0);
                        notifyItemChanged(holder.getAdapterPosition());
                        presenter.getDataStore().openFamilyChat(item.getExtInfo().getFamily_id(), null);
                    } else if (!TextUtils.isEmpty(item.getAction())) {
                        presenter.getRouter().openUrl(item.getAction());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onDeleteChatRequested(item);
                    return true;
                }
            });
        }

        private void bindCount(TextView view, int count) {
            if (count > 0) {
                view.setText(count > 99 ? "99+" : String.valueOf(count));
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        private void loadImage(ImageView view, String url) {
            if (TextUtils.isEmpty(url)) {
                view.setImageDrawable(null);
            } else {
                Glide.with(view).load(url).into(view);
            }
        }

        @Override
        public int getItemCount() {
            return presenter == null ? menus.size() : menus.size() + presenter.getChatListSize();
        }
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView title;
        public final TextView content;
        public final TextView count;

        public RowHolder(View itemView, ImageView avatar, TextView title, TextView content, TextView count) {
            super(itemView);
            this.avatar = avatar;
            this.title = title;
            this.content = content;
            this.count = count;
        }
    }
}
