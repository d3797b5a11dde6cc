/*
 * Shows a paged group chat list with pull-to-refresh and load-more. onCreateContent inflates the
 * layout and sets up the recycler. getPresenter lazily creates a ChatPresenter with this widget as
 * its callback. onAfterCreate attaches an adapter over that presenter and starts the first
 * refresh. The refresh and load-more handlers forward to the presenter. The presenter reports back
 * through onDataUpdated, which ends the loading state, shows or hides the empty text and redraws
 * the list.
 */
package osb.yzxo.pnckmh.list;

import app.base.BasePresenter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import grouplist.ChatPresenter;
import grouplist.ChatListAdapter;
import grouplist.ChatListCallback;

import osb.yzxo.pnckmh.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class GroupChatListWidget extends BaseWidget implements ChatListCallback {
    public RecyclerView recyclerView;

    public ChatListAdapter adapter;
    public ChatPresenter presenter;

    public GroupChatListWidget(Context context) {
        super(context);
    }

    public GroupChatListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupChatListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();

    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_group_chat_list_ysso);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, data changes redraw rows without animation.
        recyclerView.setItemAnimator(null);
        // Tells the recycler that adapter changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once and reused on later calls.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // This reads the presenter field directly, so getPresenter must have run before this point
        // or the adapter gets null.
        adapter = new ChatListAdapter(presenter);
        recyclerView.setAdapter(adapter);
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onDataUpdated(boolean empty) {
        // Ends the current refresh or load-more state, passing whether the last page has been
        // reached.
        requestDataFinish(presenter.getData().isLastPaged());
        setVisibility(R.id.tv_empty, empty);
        // A full data-set change rebinds every visible row.
        adapter.notifyDataSetChanged();
    }
}
