package invite;

import app.base.BasePresenter;
import app.invite.FansAdapter;
import app.invite.InvitePresenter;
import app.invite.InviteView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.module.R;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.ShareParam;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 语音房邀请对话框：列出我的粉丝，点一个即邀请他进入本房间
 */
public class InviteDialog extends BaseDialog implements InviteView, OnRefreshLoadMoreListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FansAdapter adapter;
    public InvitePresenter presenter;

    public InviteDialog(Context context, int roomId) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.widget_select_friend_list_cmm);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = context.getResources().getDisplayMetrics().heightPixels / 2;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ShareParam param = new ShareParam();
        param.setId(String.valueOf(roomId));
        param.setType("live");
        getReleasable();
        presenter.setShareParam(param);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FansAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public BasePresenter getReleasable() {
        if (presenter == null) {
            presenter = new InvitePresenter(this);
        }
        return presenter;
    }

    @Override
    public synchronized void show() {
        super.show();
        presenter.refresh();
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
    public void requestDataFinish() {
        super.requestDataFinish();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onInviteSent() {
        dismiss();
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        refreshLayout.setEnableLoadMore(!presenter.getUserListPage().isLastPaged());
        findViewById(R.id.tv_empty).setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
