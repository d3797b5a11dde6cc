/*
 * Manages recorded voice quick replies: a pull-to-refresh list backed by QuickReplyAudioAdapter, a
 * commit button that opens a recording dialog, a remark editor and a delete confirmation.
 * QuickReplyPresenter owns the data and the widget reacts to its callbacks. A sent recording, a
 * saved remark and a pull all end in presenter.loadQuickReplies, whose results come back through
 * setEmptyState and requestDataFinish. A non-empty create tip from the presenter blocks recording
 * and is shown instead. The dialogs are created lazily and reused, and onDestroy releases the
 * adapter's player and the recording dialog.
 */
package k.i.w.i.m.quickreply;

import app.base.BasePresenter;
import app.quickreply.QuickReplyAudioAdapter;
import app.quickreply.QuickReplyPresenter;
import app.quickreply.QuickReplyView;

import app.ui.NormalClickListener;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.QuickReply;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.dialog.RecordAudioReplyDialog;
import com.bravatro.kiwi.dialog.RemarkDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class QuickReplyWidget extends BaseWidget implements QuickReplyView {

    public QuickReplyPresenter presenter;

    public RemarkDialog createDialog;

    public QuickReplyAudioAdapter adapter;

    /**
     * Launch parameter read in onAfterCreate; the first setEmptyState call consumes it and clears
     * it.
     */
    public String launchAction;

    public RecyclerView recyclerView;

    public RecordAudioReplyDialog replyDialog;

    public QuickReplyWidget(Context context) {
        super(context);
    }

    public QuickReplyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickReplyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDeleted(int id, int adapterPosition) {
        // Delete requests from the adapter go through a confirmation dialog first.
        showDeleteDialog(id, adapterPosition);
    }

    @Override
    public void showSuccess(String message) {
        // A successful action closes the remark editor, if it was ever opened, and reloads the
        // list so the change appears.
        if (createDialog != null) {
            createDialog.dismiss();
        }
        presenter.loadQuickReplies();
        showToast(message);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_commit, commitClickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on the first request and reused, so every later call returns the same presenter.
        if (presenter == null) {
            presenter = new QuickReplyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showRemarkDialog(QuickReply quickReply) {
        // One RemarkDialog serves every item. Its listener uses the reply the dialog passes back,
        // not this method's argument, and the limits, remark text and reply are set again before
        // each show.
        if (createDialog == null) {
            createDialog = new RemarkDialog(getActivity(), new RemarkDialog.OnRemarkListener() {

                @Override
                public void onRemark(String remark, ChatMsgDM msg, QuickReply reply) {
                    presenter.updateRemark(reply.getId(),remark);
                }
            });
        }
        createDialog.setRemarkLimits(presenter.getReplyList().getRemark_tip(),
                presenter.getReplyList().getMax_length(),presenter.getReplyList().getMin_length());
        createDialog.setRemark(quickReply.getRemark());
        createDialog.setReply(quickReply);
        createDialog.show();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The list is requested before launchAction is read; the recorder can only auto-open from
        // setEmptyState, which is where launchAction is checked.
        presenter.loadQuickReplies();
        launchAction = getParamStr();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_quickreply);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled; load-more paging is off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setPrimaryColors(Color.parseColor("#F5F6F9"));

        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are separated by a gap of 1 dp converted to pixels.
        int gap = Util.dip2px(1.0F);
        SpaceItemDecoration decoration = new SpaceItemDecoration(gap, 0,SpaceItemDecoration.TYPE_LIST);
        recyclerView.addItemDecoration(decoration);

        // The adapter receives the same presenter instance the widget uses.
        adapter = new QuickReplyAudioAdapter(getActivity(), presenter);
        recyclerView.setAdapter(adapter);
    }

    public void showRecordDialog() {
        // Built once and reused across opens; every sent recording reloads the list through
        // recordDialogListener.
        if (replyDialog == null) {
            replyDialog = new RecordAudioReplyDialog(getActivity());
            replyDialog.setSentListener(recordDialogListener);
        }
        replyDialog.show();
    }

    public RecordAudioReplyDialog.OnSentListener recordDialogListener = new RecordAudioReplyDialog.OnSentListener() {
        @Override
        public void onSent() {
            presenter.loadQuickReplies();
        }
    };

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.releasePlayer();
        }
        if (replyDialog != null) {
            // Stops any recording in progress and drops the dialog, so a later showRecordDialog
            // builds a new one.
            replyDialog.stopRecording();
            replyDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.loadQuickReplies();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            // Ends the pull-to-refresh indicator once the data request has finished.
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        setVisibility(R.id.tv_empty, isEmpty);
        // Rebinds all rows after each load.
        adapter.notifyDataSetChanged();

        // Opens the recorder once when the widget was launched with the "open_dialog" parameter
        if (TextUtils.isEmpty(presenter.getReplyList().getCreate_tip())
                && TextUtils.equals("open_dialog",launchAction)) {
            showRecordDialog();
        }
        // Cleared on every call, so a later load never reopens the recorder. For example, if the
        // widget is launched with open_dialog while the create tip is non-empty, the recorder
        // stays closed and does not open on the next refresh either.
        launchAction = null;
    }

    public NormalClickListener commitClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_commit) {
                // A non-empty create tip blocks a new recording and is shown as a toast; an empty
                // one opens the recorder.
                if(!TextUtils.isEmpty(presenter.getReplyList().getCreate_tip())) {
                    showToast(presenter.getReplyList().getCreate_tip());
                } else {
                    showRecordDialog();
                }
            }
        }
    };


    private void showDeleteDialog(final int deleteId, final int adapterPosition) {
        // Confirming deletes by reply id and also passes the adapter position. Cancelling does
        // nothing, and dismissal is forwarded to DialogNotifier.
        GeneralDialog dialog = new GeneralDialog(getContext(), "确定删除这条语音吗？", "",
                new GeneralDialog.GeneralDialogListener() {

                    @Override
                    public void onDismiss(String msg) {
                        DialogNotifier.onDismiss(this, msg);
                    }

                    @Override
                    public void onConfirm(String msg, String value) {
                        presenter.deleteReply(deleteId, adapterPosition);
                    }

                    @Override
                    public void onCancel(String msg) {
                    }
                });
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.setButtonsVisibility(View.VISIBLE);
        dialog.setConfirmColor(Color.parseColor("#000000"));
        dialog.show();
    }
}
