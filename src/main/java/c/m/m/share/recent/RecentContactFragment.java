/*
 * A fragment that lists recent chat contacts for sharing, with pull-to-refresh and paging through
 * a ChatSharePresenter. The tab menu and share parameters passed to the constructor are handed to
 * the presenter in onCreateContent. The first call to toggleSelectMode enters select mode, and the
 * next call submits the share if anything is selected. Selection changes are reported to a hosting
 * ShareSelectActivity, and a finished share closes the host activity after 200 ms.
 */
package c.m.m.share.recent;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.share.select.R;
import c.m.m.share.select.ShareSelectActivity;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TabMenu;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.chat.share.ChatSharePresenter;
import app.chat.share.ChatSelectAdapter;
import app.chat.share.ChatShareView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class RecentContactFragment extends BaseFragment implements ChatShareView {

    public ChatSharePresenter presenter;
    public ChatSelectAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Select mode starts off, and the adapter rows start non-selectable until toggleSelectMode
     * switches both on.
     */
    public boolean selectMode = false;
    public TabMenu tabMenu;
    public ShareParam shareParam;


    /**
     * Android recreates fragments through the public no-argument constructor. In that case tabMenu
     * and shareParam stay null, and onCreateContent skips them.
     */
    public RecentContactFragment() {
    }

    public RecentContactFragment(TabMenu tabMenu, ShareParam shareParam) {
        this.tabMenu = tabMenu;
        this.shareParam = shareParam;
    }

    @Override
    public ChatSharePresenter getPresenter() {
        if (null == presenter) {
            presenter = new ChatSharePresenter(this);
        }
        return presenter;
    }


    /**
     * Returns -1 outside select mode, so a caller can tell "not selecting" apart from zero
     * selected.
     */
    public int getSelectedCount() {
        if (selectMode) {
            return presenter.getSelectedCount();
        }
        return -1;

    }

    /**
     * In select mode, this call submits the share, or only shows a toast when nothing is selected.
     * Outside it, this call enters select mode, clears the selection with true and makes the
     * adapter rows selectable.
     */
    public void toggleSelectMode() {
        if (selectMode) {
            if (presenter.getSelectedCount() == 0) {
                showToast("请选择分享用户");
                return;
            }
            presenter.submitShare();
        } else {
            selectMode = !selectMode;
            presenter.clearSelection(true);
            adapter.selectable = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when not in select mode. Otherwise, it leaves select mode, clears the selection
     * with false and redraws the rows as non-selectable.
     */
    public void cancelSelectMode() {
        if (selectMode) {
            selectMode = !selectMode;
            presenter.clearSelection(false);
            adapter.selectable = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // Ends any running refresh or load-more before the rows are redrawn.
        requestDataFinish();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        setVisibility(R.id.tv_empty, isEmpty);
    }

    @Override
    public void onSelectionChanged() {
        FragmentActivity activity = getActivity();
        // The count is pushed only when the host is a ShareSelectActivity; any other host gets no
        // update.
        if (activity instanceof ShareSelectActivity) {
            ShareSelectActivity shareSelectActivity = (ShareSelectActivity) activity;
            shareSelectActivity.updateSelectedCount(presenter.getSelectedCount());
        }
    }

    @Override
    public void onShareFinished() {
        // The activity is closed 200 ms later, on the thread that calls this method. It is re-read
        // at that point because the fragment may have been detached and getActivity may return
        // null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        },200);
    }

    @Override
    public void onCreateContent(Bundle state) {
        super.onCreateContent(state);
        setContentView(R.layout.fragment_select_recent_contact);
        if (tabMenu != null) {
            // The presenter is dereferenced here without the lazy check, so it must already exist
            // when onCreateContent runs.
            presenter.onFilterChanged(tabMenu.getUrl());
        }
        if (null != shareParam) {
            presenter.setShareParam(shareParam);
        }
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChatSelectAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        presenter.loadFirstPage();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads on becoming visible only when the contact list is null or empty, so pages
        // already loaded are kept when the user switches back.
        if (isVisible && (null == presenter.getChatUserList() || presenter.getChatUserList().size() == 0)) {
            presenter.loadFirstPage();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFirstPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Both finish calls are made, so whichever indicator was running, refresh or load-more,
        // stops.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }
}
