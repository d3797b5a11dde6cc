/*
 * Bottom sheet that lists a room's applicants with pull-to-refresh and paging, driven by
 * ApplyUserPresenter and acting as its ApplyUserView. Refresh and load-more gestures go to the
 * presenter, which loads the data and calls back updateEmptyState, requestDataFinish, onLoadFailed
 * or onRemoved. Those callbacks stop the spinners, update the title, description and empty view,
 * redraw the list or close the dialog. The presenter is created lazily by getReleasable and shared
 * with the adapter.
 */
package app.lantaren.apply;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.views.HtmlTextView;
import com.module.lantaren.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class ApplyUserDialog extends BaseDialog implements OnRefreshLoadMoreListener, ApplyUserView {
    public TextView titleView, emptyView;
    public HtmlTextView descriptionView;
    public View rootView;
    public SwipeRecyclerView recyclerView;

    public ApplyUserAdapter adapter;
    public ApplyUserPresenter presenter;
    public SmartRefreshLayout refreshLayout;

    public ApplyUserDialog(Context context, FamilyLantaRenP room) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_voice_room_apply_user);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The dialog is anchored to the bottom at full width with no dimming behind it, and its
        // height follows the content.
        wlp.gravity = Gravity.BOTTOM;
        wlp.dimAmount = 0f;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        presenter.setRoom(room);
        initViews();
    }

    public View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_root) {
                dismiss();
            }
        }
    };

    @Override
    public void onLoadFailed() {
        dismiss();
    }

    @Override
    public void updateEmptyState(boolean isListEmpty) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            // Load-more ends in the no-more-data state once the presenter's latest result reports
            // its last page, which stops further load-more gestures.
            if (presenter.getAuthResult().isLastPaged()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        descriptionView.setHtmlText(presenter.getAuthResult().getDescribe());
        // When the list has entries, the title carries the count; for example, three applicants
        // give 申请列表(3). An empty list shows the plain title and the empty view.
        if (presenter.getUserList().size() > 0) {
            titleView.setText("申请列表(" + presenter.getUserList().size() + ")");
            setViewVisibility(emptyView, View.GONE);
        } else {
            titleView.setText("申请列表");
            setViewVisibility(emptyView, View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the dialog for a possibly different room and starts a fresh load. setRoom must run
     * before requestRefresh, because the presenter skips loading while its roomId is below 1.
     */
    public synchronized void showForRoom(FamilyLantaRenP room) {
        super.show();
        presenter.setRoom(room);
        requestRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestRefresh();
    }

    public void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rootView = findViewById(R.id.rl_root);
        titleView = findViewById(R.id.tv_title);
        emptyView = findViewById(R.id.tv_empty);
        descriptionView = findViewById(R.id.tv_bottom_title);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads from this same presenter, so changes to the presenter's list appear
        // once updateEmptyState calls notifyDataSetChanged.
        adapter = new ApplyUserAdapter(presenter);
        recyclerView.setAdapter(adapter);
        rootView.setOnClickListener(rootClickListener);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        refreshLayout.finishRefresh();
    }

    public void requestRefresh() {
        presenter.reloadUsers();
    }

    @Override
    public void onRemoved() {
        dismiss();
    }

    @Override
    public ApplyUserPresenter getReleasable() {
        if (presenter == null) {
            presenter = new ApplyUserPresenter(this);
        }
        return presenter;
    }
}
