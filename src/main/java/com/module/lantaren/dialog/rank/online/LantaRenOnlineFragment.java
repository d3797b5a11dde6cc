/*
 * Shows the paged list of online users in one room, as the view for a UserListPresenter. The room
 * id comes from the arguments set by newInstance and reaches the presenter in onCreateContent. The
 * first load, each time the fragment becomes visible and each pull-to-refresh trigger a refresh,
 * while load-more fetches the next page. When a request ends, the load-more footer shows no more
 * data on the last page. Picking a user posts it on the default EventBus.
 */
package com.module.lantaren.dialog.rank.online;

import app.lantaren.ranking.UserListPresenter;
import app.lantaren.ranking.UserListAdapter;
import app.lantaren.ranking.UserListView;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.User;
import com.module.lantaren.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class LantaRenOnlineFragment extends BaseFragment implements UserListView {

    public static LantaRenOnlineFragment newInstance(int roomId) {
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        LantaRenOnlineFragment fragment = new LantaRenOnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public UserListPresenter getPresenter() {
        // Lazily creates the presenter; onCreateContent and the callbacks below use the field
        // directly, so this must have run first.
        if (presenter == null) presenter = new UserListPresenter(this);
        return presenter;
    }

    public void reloadOnlineList() {
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        // Redraws the list when the presenter reports the empty state; skipped before the adapter
        // exists.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void addViewAction() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    public void onUserSelected(User user) {
        // The rank dialog finishes on any User posted on the bus.
        EventBus.getDefault().post(user);
    }

    public UserListPresenter presenter;
    public UserListAdapter adapter;

    public RecyclerView recyclerView;
    
    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_voice_room_ranking_online);
        EventBus.getDefault().register(this);

        Bundle params = getArguments();
        // The arguments must have been set through newInstance, since getArguments is used without
        // a null check.
        int roomId = params.getInt("room_id");

        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);

        adapter = new UserListAdapter(presenter);
        recyclerView.setAdapter(adapter);

        // Only the room is set here; the first fetch waits for onFirstLoad.
        presenter.setRoomId(roomId);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        presenter.refresh();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Refreshes each time the page becomes visible, so switching back to the online tab
        // reloads the list.
        if (isVisible) presenter.refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(String event) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.refresh();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // On the last page the footer switches to the no-more-data state, which stops further
        // load-more; otherwise it only closes the loading footer.
        if (presenter.getUserList().isLastPaged()) smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else smartRefreshLayout.finishLoadMore();
    }
}
