/*
 * Hosts a refreshable list of dynamic notifications with an inline chat input used to reply to a
 * selected comment. Pull-to-refresh and load-more events go to a lazily created presenter. The
 * presenter calls back through the view interface to show the reply box, report empty results,
 * mark a row as rung and confirm a sent comment. The input is revealed by showReply. Back,
 * scrolling and a successful send hide it again and drop the soft keyboard.
 */
package com.cyretor.dynamicnotify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.cyretor.dynamiclist.R;

import fl.Presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import restriction.ChatRestriction;

import app.dynamic.notice.NotifyAdapter;
import app.dynamic.notice.NotifyPresenter;
import app.dynamic.notice.NotifyView;

/**
 * 动态通知
 */
public class DynamicNotifyWidget extends BaseWidget implements NotifyView {

    public NotifyAdapter adapter;
    public NotifyPresenter presenter;
    public RecyclerView recyclerView;
    public ChatInput2 chatInput;

    public DynamicNotifyWidget(Context context) {
        super(context);
    }

    public DynamicNotifyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicNotifyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sends only when the restriction check passes and the presenter has a selected comment to
     * reply to. The type and mention ids from the input are not read.
     */
    public ChatInput2.Callback inputCallback = new ChatInput2.Callback() {
        @Override
        public void onSend(int type, String content, String mentionIds) {
            if (ChatRestriction.isRestricted()) {
                return;
            }
            if(presenter.getSelectedComment()!=null) {
                presenter.sendComment(content);
            }
        }
    };


    @Override
    public void addViewAction() {
        super.addViewAction();
        chatInput.setCallback(inputCallback);
        chatInput.setHint("有爱的评论，说点好听的!");
        // The bottom panel and the voice button are turned off, leaving a text-only reply box.
        chatInput.setShowBottom(false);
        chatInput.setShowVoiceBtn(false);
    }

    @Override
    public void showReply() {
        chatInput.setVisibility(VISIBLE);
        chatInput.hideInputPanels();
        // The hint names the selected comment's author. With no selection, the earlier hint stays.
        if(presenter.getSelectedComment()!=null)
            chatInput.setHint("回复@"+presenter.getSelectedComment().getNickname());
    }

    @Override
    public Presenter getPresenter() {
        // The presenter is created on the first call and then reused, so later calls and the
        // adapter share one instance.
        if(presenter==null){
            presenter = new NotifyPresenter(this);
        }
        return presenter;
    }

    //初始化recycleview
    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));//创建线性排版
        // The adapter gets the presenter field as it is at this moment, so getPresenter must have
        // run before this for the rows to hold a non-null presenter.
        adapter = new NotifyAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any drag or settling scroll closes an open reply box and its keyboard.
                if(newState!=RecyclerView.SCROLL_STATE_IDLE) {
                    if (chatInput != null && chatInput.getVisibility() == VISIBLE) {
                        chatInput.hideSoftInput();
                        chatInput.setVisibility(GONE);
                    }
                }
            }
        });
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.refresh();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_dynamic_notify);
        chatInput = findViewById(R.id.chat_input);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        initRecyclerView();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible reply box and consumes the key. Only when the box is hidden
        // does back reach the default handling.
        if(keyCode== KeyEvent.KEYCODE_BACK&&chatInput != null&& chatInput.getVisibility() == VISIBLE){
            chatInput.hideSoftInput();
            chatInput.setVisibility(GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    public void showEmpty(boolean isEmpty) {
        // The empty label is toggled and the rows are rebound, so an emptied list also clears
        // stale rows.
        setVisibility(R.id.tv_empty, isEmpty);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Forwards whether the presenter's list reports its last page to the overload that takes
        // that flag.
        requestDataFinish(presenter.getListData().isLastPaged());
    }

    @Override
    public void onCommentSent() {
        // Clearing the text keeps the sent content from reappearing when the box is next shown.
        chatInput.setContent("");
        chatInput.hideSoftInput();
        chatInput.setVisibility(GONE);
    }

    @Override
    public void setRinged(boolean isRinged, int position) {
        // The presenter has already flagged the comment, so the row is bound again to show it.
        adapter.notifyItemChanged(position);
    }
}
