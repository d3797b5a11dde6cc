/*
 * A fragment that shows a paged user list in a RecyclerView with pull-to-refresh and load-more,
 * driven by a UserListPresenter that getPresenter creates on first use. The presenter reports each
 * result back through showEmptyState, which ends the refresh or load-more state, redraws all rows
 * or one row, and toggles the empty text. Data is requested through presenter.refresh on first
 * load and again each time the fragment becomes visible. The adapter's audio is paused when the
 * fragment is hidden or paused, and stopped on destroy.
 */
package c.m.m.nortanex;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;

import c.m.m.wholookme.R;

import com.app.activity.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.nortanex.UserListPresenter;
import app.nortanex.NortaNexAdapter;
import app.nortanex.UserListView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class NortaNexFragmentCMM extends BaseFragment implements UserListView {

    public UserListPresenter presenter;
    public RecyclerView recyclerView;
    public NortaNexAdapter adapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_seen_who_cmm);
        super.onCreateContent(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        // smartRefreshLayout is not declared in this class, so this assigns a field inherited from
        // BaseFragment.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        // With no item animator, notifyItemChanged redraws a row in place instead of running a
        // change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the presenter field as it is at this moment, so it shares the same
        // presenter instance the fragment calls.
        adapter = new NortaNexAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once and then reused, so the adapter, callbacks and loadData
        // all work against one instance.
        if (null == presenter) {
            presenter = new UserListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            // On destroy, playback is stopped rather than paused.
            adapter.stopAudio();
        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    @Override
    public void showEmptyState(boolean isEmpty, int index) {
        // A callback that arrives before onCreateContent has built the adapter is ignored.
        if (null == adapter) {
            return;
        }
        // Passes whether the presenter's user list reports its last page to the inherited
        // requestDataFinish.
        requestDataFinish(presenter.getUserList().isLastPaged());
        // Index -1 means the whole list changed; any other index redraws only that row, e.g. 3
        // calls notifyItemChanged(3).
        if (index == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(index);
        }
        if (isEmpty) {
            setVisibility(R.id.tv_empty,View.VISIBLE);
        } else {
            setVisibility(R.id.tv_empty,View.GONE);
        }
    }



    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Every time the fragment becomes visible, it reloads, so a first load and a visibility
        // change can each trigger a refresh.
        if (isVisible) {
            loadData();
        }
        // Audio is paused only when the fragment is hidden and audio is currently playing.
        if (null != adapter && !isVisible && adapter.isAudioPlaying()) {
            adapter.pauseAudio();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != adapter) {
            adapter.pauseAudio();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    public final void loadData() {
        // Makes sure the presenter exists before it is dereferenced below.
        if (null == presenter) {
            getPresenter();
        }
        presenter.refresh();
    }
}
