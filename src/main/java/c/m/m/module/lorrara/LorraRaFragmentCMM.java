/*
 * Shows a paged, single-column list of users through a LorraRaPresenter and LorraRaAdapter,
 * refreshing on first load, on pull, and when the fragment becomes visible with expired data, and
 * loading more on demand. A long press opens a dialog that offers to remove that user. A button
 * posts a tab-change event on EventBus. onChatRead clears the unread state of the matching chat
 * item and marks the user read in the presenter's data store.
 */
package c.m.m.module.lorrara;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.module.R;

import com.app.activity.BaseFragment;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.ui.dialog.UserCategoryDialog2;

import lorrara.LorraRaView;
import lorrara.LorraRaPresenter;
import app.lorrara.LorraRaAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.base.BasePresenter;

import menu.CategoryItem;

import app.ui.NormalClickListener;

public class LorraRaFragmentCMM extends BaseFragment implements LorraRaView {

    public RecyclerView recyclerView;
    public LorraRaPresenter presenter;
    public LorraRaAdapter adapter;

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewClickListener(R.id.tv_goto_chat, clickListener);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_goto_chat) {
                // Posts the integer EVENT_CHANGE_TAB_CHAT on the default bus; subscribers keyed on
                // that value handle the jump.
                EventBus.getDefault().post(BaseConst.EventBus.EVENT_CHANGE_TAB_CHAT);
            }
        }
    };

    @Override
    public void onItemLongClick(final int position) {
        // A null user at that position ends the long press without showing a dialog.
        final User user = presenter.getUserAt(position);
        if (user == null) {
            return;
        }
        List<CategoryItem> items = new ArrayList<>();
        // Only the first entry carries the key "remove". The cancel entry is built from a string
        // resource alone, so choosing it matches no key and triggers nothing here.
        items.add(new CategoryItem("把TA移出密友", "remove", R.color.black_color));
        items.add(new CategoryItem(getResString(R.string.cancel)));
        UserCategoryDialog2 dialog = new UserCategoryDialog2(getContext(), items, user);
        dialog.setListener(new UserCategoryDialog2.OnCategoryClickListener() {
            @Override
            public void onItemClick(int resId, CategoryItem c) {
                if (TextUtils.equals(c.getKey(), "remove")) {
                    // The removal uses the position captured when the row was long-pressed.
                    presenter.removeFriend(position);
                }
            }
        });
        dialog.show();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LorraRaPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dear_cmm);
        super.onCreateContent(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1f), 0, SpaceItemDecoration.TYPE_LIST));
        adapter = new LorraRaAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        showProgress();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Applies the same expiry rule as the fans list: reload only when visible and expired,
        // scrolling to the top first if the list has items.
        if (presenter != null && presenter.isExpired() && isVisible) {
            if (recyclerView != null && adapter != null && presenter.getItems().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.refresh();
    }

    @Override
    public void onChatRead(User user) {
        // The chat item is looked up by user id. When it is found, its at-count and unread count
        // are cleared in memory and the whole list is redrawn.
        ChatListDM item = presenter.getChatItem(user.getId());
        if (item != null) {
            item.resetAtCount(0);
            item.extInfoToJsonString();
            item.resetUnReadCount();
            adapter.notifyDataSetChanged();
        }
        // Runs whether or not a chat item was found, so the read mark is stored even for users
        // missing from the list.
        presenter.getDataStore().markRead(user.getId());
    }

    @Override
    public void onDataChanged(boolean isEmpty) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        requestDataFinish(presenter.getDataList().isLastPaged());
        // Shows or hides ll_empty, this layout's empty view, from the isEmpty flag.
        setVisibility(R.id.ll_empty, isEmpty);
    }
}
