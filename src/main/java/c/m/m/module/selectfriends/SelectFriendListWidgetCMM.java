/*
 * Shows a paged list of fans to send an invite to, driven by InvitePresenter. onCreateContent
 * inflates the layout and sets up the RecyclerView, and getPresenter lazily creates the presenter.
 * onAfterCreate uses both without null checks, so those two must have run before it; it passes the
 * ShareParam to the presenter, attaches a FansAdapter and starts the first refresh.
 * Pull-to-refresh and load-more go to the presenter, which reports back through showEmptyState and
 * onInviteSent.
 */
package c.m.m.module.selectfriends;

import app.base.BasePresenter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invite.FansAdapter;
import app.invite.InvitePresenter;
import app.invite.InviteView;

import c.m.m.module.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.ShareParam;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class SelectFriendListWidgetCMM extends BaseWidget implements InviteView{
    public RecyclerView recyclerView;
    public FansAdapter adapter;
    public InvitePresenter presenter;

    public SelectFriendListWidgetCMM(Context context) {
        super(context);
    }

    public SelectFriendListWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectFriendListWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new InvitePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The param must be a ShareParam; when it is absent, the widget closes before the
        // presenter, adapter or refresh are touched.
        ShareParam param = (ShareParam) getParam();
        if (param == null) { finish(); return; }
        presenter.setShareParam(param);
        // The adapter is built from the presenter rather than from a list, so showEmptyState only
        // has to notify it after each page arrives.
        adapter = new FansAdapter(presenter);
        recyclerView.setAdapter(adapter);

        presenter.refresh();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_select_friend_list_cmm);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, the full notifyDataSetChanged in showEmptyState redraws rows
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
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
    public void onInviteSent() {
        // Finishes 200 ms after the presenter reports the invite as sent, using a Handler on the
        // calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    @Override
    public void showEmptyState(boolean show) {
        // Tells the refresh layout whether the last page is reached so that paging can stop. The
        // empty view is toggled and every row is redrawn after each refresh or load-more result.
        requestDataFinish(presenter.getUserListPage().isLastPaged());
        setVisibility(R.id.tv_empty, show);
        adapter.notifyDataSetChanged();
    }
}
